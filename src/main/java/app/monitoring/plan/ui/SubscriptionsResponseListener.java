package app.monitoring.plan.ui;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.remote_monitoring.model.GetPackageDetailsForUserResponseModel;

import app.net.upload.CachedApiService;

import java.io.IOException;

/**
 * A callback listener for handling package detail responses for the plan info
 * fragment. This class processes the response from cached or live API calls
 * and updates the corresponding fragment with the package details.
 */
public class SubscriptionsResponseListener implements CachedApiService.CacheCallback {

	/**
	 * The fragment associated with this listener. It's used to update the UI
	 * based on the response data.
	 */
	public final MonitoringPlanInfoFragment fragment;

	/**
	 * Constructs a new instance of {@link SubscriptionsResponseListener}.
	 *
	 * @param fragment The {@link MonitoringPlanInfoFragment} associated with this listener.
	 */
	public SubscriptionsResponseListener (MonitoringPlanInfoFragment fragment) {
		// Holds the info fragment whose packageModel and details this listener updates.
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

			// Any true-status response replaces packageModel, including one with no package, and
			// then repopulates.
			if (detailsResponse.getStatus () != null && detailsResponse.getStatus ()) {
				fragment.packageModel = detailsResponse.getCcPackage ();
				// Views are populated only while the host activity is alive; a failed parse is
				// logged and leaves the current details shown.
				if (fragment.getActivity () != null && !fragment.getActivity ().isDestroyed ())
					fragment.populateDetails (fragment.packageModel);
			}
		} catch (IOException e) {
			e.printStackTrace ();
		}
	}
}
