/*
 * Supplies rows for a ListView of medical reports, backed by the list of report models passed in.
 * Each row shows the report's icon, its title and its test date run through
 * AppUtils.reformatDateWithFallback. Every row gets a new click listener and long-click listener
 * bound to its index. Those listeners read back this adapter's public activity and reports fields
 * to reach the host screen and the tapped report.
 */
package medicalreport.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.medical_reports.MedicalReportsMainListModel;

import java.util.ArrayList;

public class MedicalReportsAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Activity activity;

    public ArrayList<MedicalReportsMainListModel> reports;

    /**
     * The ListView argument is not stored. The medications argument is the report list itself,
     * kept by reference, so changes the caller makes to it show up after the list is refreshed.
     */
    public MedicalReportsAdapter(Activity activity, ArrayList<MedicalReportsMainListModel> medications, ListView medicationListView) {
        this.activity = activity;
        reports = medications;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int index) {
        return reports.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every item reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // row always gets listeners holding its current index.
        View v = inflater.inflate(R.layout.adapter_medical_report_main_list_view,null);
        ImageView image = v.findViewById(R.id.imageViewIcon);
        TextView textView = (MediumTextView) v.findViewById(R.id.textViewTitle);
        TextView textViewDescription = (SmallTextView) v.findViewById(R.id.textViewSubTitle);
        image.setImageResource(reports.get(index).getResorceId());
        textView.setText(reports.get(index).getText());
        textViewDescription.setText(AppUtils.reformatDateWithFallback(reports.get(index).getTestTakenDate(),"dd MMM yyyy","dd/MM/yyyy"));
        v.setOnLongClickListener(new MedicalReportLongClickListener(this, index));
        v.setOnClickListener(new MedicalReportClickListener(this, index));
        return v;
    }
}
