package app.monitoring.plan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.net.upload.CachedApiService;
import app.monitoring.views.MonitoredTrackablesAdapter;
import app.monitoring.views.MonitoringPlanCardHolder;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.MonitoredTrackablesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment for displaying the health trackers associated with a monitoring plan.
 * This fragment fetches the health trackers for a given care continuity package (monitoring plan)
 * and displays them in a list view.
 */
@SuppressWarnings("ALL")
public class MonitoringPlanHealthTrackersFragment extends Fragment {

	/**
	 * A view to display the information about the monitoring plan.
	 */
	public MonitoringPlanCardHolder planInfoView;

	/**
	 * The care continuity package (monitoring plan) associated with this fragment.
	 */
	public CCPackageModel ccPackage;

	/**
	 * A list of trackables (health trackers) associated with the monitoring plan.
	 */
	public List<MonitoredTrackablesModel> trackables;

	/**
	 * A vertical list view to display the health trackers.
	 */
	public VerticalListView trackersList;

	/**
	 * Reads the package or package ID from the arguments, shows the package
	 * and loads its details from the API.
	 *
	 * @param savedInstanceState Bundle containing the fragment's saved state.
	 */
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String packageId = "";

		if (getArguments() != null) {
			// Retrieve the package ID from the arguments Bundle.
			if (getArguments().getSerializable ("2") != null)
				packageId = getArguments().getString ("2");

			// If the arguments include a CCPackageModel, use it directly.
			if (getArguments().getSerializable ("1") != null && getArguments().getSerializable ("1") instanceof CCPackageModel) {
				ccPackage = (CCPackageModel) getArguments().getSerializable ("1");
				// Unlike the detail fragment, a package here replaces the id unconditionally; W
				// binds the package straight away, before w0 has run.
				packageId = ccPackage.getCcPackageId ();
			}
		}

		// If a CCPackageModel was provided, bind it to the view.
		if (ccPackage != null) {
			bindPackage (ccPackage);
		}

		// Load package details from the API if a valid package ID is present.
		if (packageId != null && !packageId.trim ().isEmpty ()) {
			// Prepare the API URL to fetch package details.
			final String url = ApiEndpoints.packageDetailsUrl + "&" + "token=" +
					ContinuousCarePrefs.getUserAuthToken (getActivity ()) +
					"&packageId=" + packageId;

			// Execute the API call to retrieve package details.
			new CachedApiService (getActivity (), url, false, ((BaseActivity) getActivity ()).getProgressViewLayout ())
					.load (true, 1, new HealthTrackersResponseListener (this));
		}
	}

	/**
	 * Called when the view is created to initialize the UI components.
	 * In this method, we set up the monitoring plan info view and the health trackers list.
	 *
	 * @param view The fragment's view.
	 * @param savedInstanceState Bundle containing the fragment's saved state.
	 */
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		// Initialize the UI components.
		planInfoView = new MonitoringPlanCardHolder (view.findViewById (R.id.lytMonitoringPlanInfo));
		trackersList = view.findViewById (R.id.verticalListView);

		// Initialize the list of trackables and set the adapter for the list view.
		trackables = new ArrayList<> ();
		trackersList.setAdapter (new MonitoredTrackablesAdapter (this, trackables, getActivity ()));
		trackersList.updateEmptyState ();
	}

	/**
	 * Binds the package data to the fragment views.
	 * This includes setting the plan information and updating the health trackers list.
	 *
	 * @param pkg The CCPackageModel to be bound to the views.
	 */
	public final void bindPackage (CCPackageModel pkg) {
		planInfoView.bind (pkg); // Bind the package information to the plan info view.
		// The adapter holds this same list, so it is cleared and refilled in place rather than
		// replaced.
		trackables.clear (); // Clear the current list of trackables.

		// If the package has subscriptions and trackables, update the list.
		if (pkg.getSubscription () != null && pkg.getSubscription ().getTrackables () != null &&
				!pkg.getSubscription ().getTrackables ().isEmpty ()) {
			trackables.addAll (pkg.getSubscription ().getTrackables ()); // Add trackables to the list view.
			trackersList.setVisibility (View.VISIBLE); // Show the list view.
		} else {
			trackersList.setVisibility (View.GONE); // Hide the list view if no trackables exist.
		}

		// Called on both paths so the list's empty state matches the current contents.
		trackersList.updateEmptyState (); // Update the empty state if necessary.
	}

	/**
	 * Inflates the fragment's layout.
	 *
	 * @param inflater The LayoutInflater object to inflate views.
	 * @param container The parent view that the fragment's UI will be attached to.
	 * @param savedInstanceState Bundle containing the fragment's saved state.
	 * @return The fragment's root view.
	 */
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
							  Bundle savedInstanceState) {
		View v = inflater.inflate (R.layout.fragment_monitoring_plan_health_trackers,
				container, false);
		return v;
	}
}
