/*
 * Shows the full catalogue of trackers and starts loading it as soon as its view is created.
 * onCreateView makes an empty list, gives that same list to the adapter, and passes itself to
 * AllTrackersCallback, which fills the list in place and refreshes the empty state. The host
 * activity must be a MyTrackersActivity, because its progress view is passed to the request.
 */
package app.tracker.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.trackers.adapter.AllTrackersAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;

import java.util.ArrayList;

public class AllTrackersFragment extends Fragment {

    public VerticalListView listView;
    public AllTrackersAdapter adapter;
    public ArrayList<AllTrackersModel> trackers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_tracker_list_view, container, false);

        listView = v.findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_log_avatar);
        // The first two info texts are the empty string resource, so only the last message carries
        // text.
        listView.setInfoText(new int[]{R.string.empty, R.string.empty, R.string.no_trackers_available});

        // The list is created before the adapter and the request, so the rows the callback writes
        // land in the list the adapter shows.
        trackers = new ArrayList<>();
        adapter = new AllTrackersAdapter(getActivity(), this, trackers, listView.getListViewCustom());
        listView.setAdapter(adapter);

        String urlPath = ApiEndpoints.trackablesUrl;
        String token = ApiEndpoints.emptyValue;
        // The request carries only apiVersion=1 and no user token.
        String baseUrl = urlPath + "&apiVersion=1";

        new CachedApiService(getActivity(), baseUrl, false, ((MyTrackersActivity)getActivity()).getProgressViewLayout()).load(true, 1, new AllTrackersCallback(this));

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
