/*
 * Binds health-profile models to ListView rows that show an icon, a title and a subtitle, each
 * taken from the model at that position. Rows are inflated anew on each call and no listeners are
 * set on them here.
 */
package app.jalsalio.healthprofile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.health_profile.MyHealthProfileModel;

import java.util.ArrayList;

public class MyHealthProfileAdapter extends BaseAdapter {
    /**
     * Held by reference; after changing it the adapter must be notified before the list shows the
     * new contents.
     */
    public ArrayList<MyHealthProfileModel> items;

    public Fragment fragment;

    public LayoutInflater inflater;

    public MyHealthProfileAdapter(Activity activity, ArrayList<MyHealthProfileModel> items, ListView listView) {
        super();
        this.items = items;
        this.fragment = fragment;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated without a parent and without reusing convertView, so each call returns a new
        // view.
        View myView = inflater.inflate(R.layout.adapter_my_health_profile_list_view, null);


        ImageView imageViewIcon = myView.findViewById(R.id.imageViewIcon);
        // The cast requires the layout's title view to be a MediumTextViewSecondary; any other
        // type throws ClassCastException.
        TextView textViewTitle = (MediumTextViewSecondary) myView.findViewById(R.id.textViewTitle);


        imageViewIcon.setImageResource(items.get(position).getResorceId());
        textViewTitle.setText(items.get(position).getText());

        TextView textViewSubTitle = (SmallTextView) myView.findViewById(R.id.textViewSubTitle);
        textViewSubTitle.setText(items.get(position).getSubTitle());


        return myView;

    }


}
