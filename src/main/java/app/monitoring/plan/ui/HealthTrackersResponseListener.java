package app.monitoring.plan.ui;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.remote_monitoring.model.GetPackageDetailsForUserResponseModel;

import app.net.upload.CachedApiService;

import java.io.IOException;

/**
 * A callback listener for handling responses related to health tracker data
 * for monitoring plans. This class processes the response from cached or live
 * API calls and updates the corresponding fragment.
 */
public class HealthTrackersResponseListener implements CachedApiService.CacheCallback {

	/**
	 * The fragment associated with this listener. It's used to update the UI
	 * based on the response data.
	 */
	public final MonitoringPlanHealthTrackersFragment fragment;

	/**
	 * Constructs a new instance of {@link HealthTrackersResponseListener}.
	 *
	 * @param fragment The {@link MonitoringPlanHealthTrackersFragment} associated with this listener.
	 */
	public HealthTrackersResponseListener (MonitoringPlanHealthTrackersFragment fragment) {
		// Holds the fragment so responses can write its package and rebind its views.
		this.fragment = fragment;
	}

	/**
	 * Called when the response is received from the live server.
	 *
	 * @param response The response string from the live server.
	 */
	@Override
	public void responseFromLive (String response) {
		handleResponse (response);
	}

	/**
	 * Called when the response is retrieved from the cache.
	 *
	 * @param response The response string from the cache.
	 */
	@Override
	public void responseFromCache (String response) {
		handleResponse (response);
	}

	/**
	 * Called when there is an error in receiving a response from the live server.
	 *
	 * @param errorMessage The error message indicating the issue.
	 */
	@Override
	public void responseFromLiveError (String errorMessage) {
		// Errors are ignored.
	}

	/**
	 * Handles the response by deserializing the JSON string and updating the UI.
	 *
	 * @param response The response string to be processed.
	 */
	public final void handleResponse (String response) {
		try {
			final GetPackageDetailsForUserResponseModel detailsResponse =
					AppController.getObjectMapper ().readValue (response,
							GetPackageDetailsForUserResponseModel.class);

			// Ignores responses without a true status or without a trackables list, so an earlier
			// binding stays on screen; the cached and live responses may both bind in turn.
			if (detailsResponse.getStatus () != null && detailsResponse.getStatus ()) {
				if (detailsResponse.getCcPackage () != null && detailsResponse.getCcPackage ()
						.getSubscription () != null && detailsResponse.getCcPackage ()
						.getSubscription ().getTrackables () != null) {
					fragment.ccPackage = detailsResponse.getCcPackage ();
					// Binds only while the host activity is alive; the stored package is kept
					// either way.
					if (fragment.getActivity () != null && !fragment.getActivity ().isDestroyed ())
						fragment.bindPackage (fragment.ccPackage);
				}
			}
		} catch (IOException e) {
			e.printStackTrace ();
		}
	}
}
