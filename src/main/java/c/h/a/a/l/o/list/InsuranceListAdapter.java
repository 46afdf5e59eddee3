/*
 * Adapter for the insurance list. Each row shows an item's provider and policy and gets two
 * listeners bound to its position: a click opens the detail screen and a long click offers
 * deletion. The adapter reads the models list it was given, which is shared with the caller rather
 * than copied here.
 */
package c.h.a.a.l.o.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.insurance.model.InsuranceModel;

import java.util.ArrayList;

public class InsuranceListAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<InsuranceModel> models;
    public LayoutInflater inflater;

    /**
     * The ListView argument is not kept.
     */
    public InsuranceListAdapter(Activity activity, ArrayList<InsuranceModel> models, ListView listView) {
        this.activity = activity;
        this.models = models;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The row count follows the models list, so an empty list gives no rows.
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.adapter_insurance_main_list_view, null);

        SmallTextView textViewName = view.findViewById(R.id.textViewTitle);
        SmallTextView textViewDesc = view.findViewById(R.id.textViewSub);

        textViewName.setText(models.get(i).getProvider());
        textViewDesc.setText(models.get(i).getPolicy());

        // New listeners are created with the current index each time a row is built, so each one
        // holds the position the row had when it was drawn.
        view.setOnLongClickListener(new ItemLongClickListener(this, i));
        view.setOnClickListener(new ItemClickListener(this, i));

        return view;
    }
}
