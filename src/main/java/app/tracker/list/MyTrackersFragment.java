/*
 * Shows the user's active trackers and loads them through an authenticated request when its view
 * is created. The adapter and MyTrackersCallback share one list: the callback fills it from live
 * or cached responses and refreshes the empty state. The empty-state action button uses
 * ActiveTabClickListener, which reads parentFragment at click time to switch tabs. The host
 * activity must be a MyTrackersActivity.
 */
package app.tracker.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.trackers.adapter.MyTrackersAdapter;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.mytrackers.models.MyTrackerModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MyTrackersFragment extends Fragment {

    /**
     * This is set only by the one-argument constructor. After the no-argument constructor it stays
     * null, and the tab-switch click then fails inside the listener's catch.
     */
    public Fragment parentFragment;
    public MyTrackersAdapter adapter;
    public ArrayList<MyTrackerModel> trackers;
    public VerticalListView listView;

    /**
     * The framework recreates fragments through this public no-argument constructor, and in that
     * case parentFragment is null.
     */
    public MyTrackersFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyTrackersFragment(Fragment fragment) {
        parentFragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_active_tracker_view, container, false);
        listView = v.findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_log_avatar);
        // The three resources are the two info lines and the action button text shown in the empty
        // state.
        listView.setInfoText(new int[]{R.string.tracker_text_active_tracker_1, R.string.tracker__text_active_tracker_2, R.string.tracker_active_tracker_buton_text});
        // The list comes from StringUtils.prepareList, and the adapter and callback both work on
        // this same instance.
        trackers = StringUtils.prepareList(listView, 0);
        adapter = new MyTrackersAdapter(getActivity(), this, trackers, listView.getListViewCustom());
        listView.setAdapter(adapter);

        String url_path = ApiEndpoints.paypalResponseTrackersUrl;
        String token = ContinuousCarePrefs.getUserAuthToken(getActivity());
        String emptyValue = ApiEndpoints.emptyValue;
        // The user's auth token from preferences goes straight into the query string next to
        // apiVersion=1.
        String baseUrl = url_path + "&token=" + token + "&apiVersion=1";

        new CachedApiService(getActivity(), baseUrl, false, ((MyTrackersActivity)getActivity()).getProgressViewLayout())
                .load(true, 1, new MyTrackersCallback(this));

        // The listener holds this fragment rather than the parent, so parentFragment is read only
        // when the button is tapped.
        listView.getDoActionButtonVList().setOnClickListener(new ActiveTabClickListener(this));

        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
