/*
 * Backs a ListView with a list of health profile entries, each row showing an icon and a title
 * taken from the model. getCount, getItem and getView read the profiles list directly, so changes
 * to that list appear the next time the list is drawn.
 */
package app.tracker.profile.adapter;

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
import com.privonex.health.hppatient.modules.jalsalio.models.health_profile.MyHealthProfileModel;

import java.util.ArrayList;

public class HealthProfileAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<MyHealthProfileModel> profiles;
    public Fragment fragment;

    /**
     * The inflater is built from the activity context, so rows are inflated with that activity's
     * theme.
     */
    public HealthProfileAdapter(Activity context,ArrayList<MyHealthProfileModel> profiles, ListView layout) {
        this.profiles = profiles;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Inflates a new row on each call instead of reusing the passed view; with a null parent,
        // the layout params on the row root in XML are not applied.
        view = inflater.inflate(R.layout.adapter_health_select_tracker, null);

        ImageView imageView = view.findViewById(R.id.imageViewIcon);
        MediumTextViewSecondary textView = view.findViewById(R.id.textViewTitle);

        // getResorceId gives the drawable resource for the icon and getText the title, both read
        // for this position.
        imageView.setImageResource(profiles.get(position).getResorceId());
        textView.setText(profiles.get(position).getText());

        return view;
    }
}
