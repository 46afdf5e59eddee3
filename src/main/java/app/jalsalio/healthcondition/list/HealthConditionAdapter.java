/*
 * Binds a list of health-condition models to rows of a ListView, each showing an icon, a title and
 * a diagnosed date built from the model's date, month and year parts. Each row gets a click
 * listener that opens the detail screen and a long-click listener that offers deletion. Both
 * listeners carry the adapter and the row position, and later read the adapter's public activity
 * and items fields.
 */
package app.jalsalio.healthcondition.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.health_condition.HealthConditionMainListModel;

import java.util.ArrayList;

public class HealthConditionAdapter extends BaseAdapter {
    /**
     * Kept so the row listeners can cast it to the list activity to start screens, show dialogs or
     * show toasts.
     */
    public Activity activity;


    /**
     * Held by reference; the listeners look rows up by position in this same list.
     */
    public ArrayList<HealthConditionMainListModel> items;


    public LayoutInflater inflater;

    public HealthConditionAdapter(Activity activity, ArrayList<HealthConditionMainListModel> items, ListView listView) {
        super();

        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call instead of reusing convertView, so each row's
        // listeners are bound to its current position.
        View myView = inflater.inflate(R.layout.adapter_health_condition_main_list_view, null);


        ImageView imageViewIcon = myView.findViewById(R.id.imageViewIcon);
        TextView textViewTitle = (MediumTextView) myView.findViewById(R.id.textViewTitle);


        imageViewIcon.setImageResource(items.get(position).getResorceId());
        textViewTitle.setText(items.get(position).getText());


        TextView subTitle = (SmallTextView) myView.findViewById(R.id.textViewSubTitle);
        String dmonth = items.get(position).getDiagnosedMonth();

        // Example: date "5", month "Mar" and year "2020" give "5 Mar 2020"; a null part is
        // concatenated as the text "null".
        subTitle.setText(items.get(position).getDiagnosedDate() + " " + items.get(position).getDiagnosedMonth() + " " + items.get(position).getDiagnosedYear());

        myView.setOnLongClickListener(new HealthConditionLongClickListener(this, position));

        myView.setOnClickListener(new HealthConditionClickListener(this, position));


        return myView;

    }


}
