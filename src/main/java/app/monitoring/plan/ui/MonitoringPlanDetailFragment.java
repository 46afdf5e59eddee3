/*
 * Shows one monitoring package: the toolbar title, the plan card, tracker names, the subscription
 * price and status, the description and the monitoring-questions count, and opens detail screens
 * when a section is tapped. onCreateView finds the views and wires the clicks. onActivityCreated
 * takes a package or its ID from the arguments and binds a passed package at once. onResume then
 * calls loadPackage with the ID, which fetches package details through CachedApiService and
 * rebinds on each successful cached or live response. bindPackage and showTrackables write to the
 * view fields, so they need onCreateView to have run first.
 */
package app.monitoring.plan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.ui.handlers.AppUtils;
import app.storage.prefs.ContinuousCarePrefs;
import app.net.upload.CachedApiService;
import app.monitoring.views.MonitoringPlanCardHolder;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanDetailActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanHealthTrackersActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanInfoActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanSubscriptionsActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.GetPackageDetailsForUserResponseModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.InvoiceModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.MonitoredTrackablesModel;

import java.io.IOException;
import java.util.List;

/**
 * A fragment for displaying the details and actions for a specific care continuity package.
 */
@SuppressWarnings("ALL")
public class MonitoringPlanDetailFragment extends Fragment
		implements View.OnClickListener {

	public View monitoredTrackersLayout;

	public View medicationsLayout;

	public View subscriptionsLayout;

	public View planInfoLayout;

	public TextViewBase trackersLabel;

	public TextViewBase subscriptionLabel;

	public TextViewBase planInfoLabel;

	public MonitoringPlanCardHolder planInfoView;

	/**
	 * Comes from argument "1" or from the latest successful response, and may be null until then;
	 * the click handlers read it at tap time.
	 */
	public CCPackageModel ccPackage;

	/**
	 * Comes from argument "2" or from the package's own ID; onResume reloads only when this is
	 * non-null.
	 */
	public String packageId;

	public View questionsLayout;

	public TextViewBase questionsLabel;
	
	/**
	 * Shown as the progress view for a load that starts while no package is bound; onClick has no
	 * case for its id, so taps on it do nothing.
	 */
	public View loadingView;

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments() != null) {
			if (getArguments().getSerializable ("2") != null)
				packageId = getArguments().getString ("2");
			// The package is read after argument "2", so when both are present the package's own
			// ID replaces the one passed under "2".
			if (getArguments().getSerializable ("1") != null && getArguments().getSerializable ("1") instanceof CCPackageModel) {
				ccPackage = (CCPackageModel) getArguments().getSerializable ("1");
				packageId = ccPackage == null ? "" : ccPackage.getCcPackageId ();
			}
		}
		// Binding here shows the passed package right away, before the load started in onResume
		// replaces it.
		if (ccPackage != null) {
			bindPackage (ccPackage);
		}
	}

	/**
	 * Accepts null: then the title, trackers, subscription and description are left untouched and
	 * only the questions section is hidden.
	 */
	public final void bindPackage (CCPackageModel ccPackage) {

		// The title is set only when the host is MonitoringPlanDetailActivity and the package has
		// a name.
		if (getActivity () != null && getActivity () instanceof MonitoringPlanDetailActivity)
			if (ccPackage != null && ccPackage.getName () != null)
				((MonitoringPlanDetailActivity) getActivity ()).toolbarBuilder.titleView.setText (
						AppUtils.translateLabel (getActivity (), ccPackage.getName ()));

		planInfoView.bind (ccPackage);

		if (ccPackage != null) {
			// A failure while listing trackers is printed and swallowed, so the subscription and
			// description below still bind.
			try {
				if (ccPackage.getSubscription () != null)
					showTrackables (ccPackage.getSubscription ().getTrackables ());
				else
					showTrackables (null);
			} catch (Exception e) {
				e.printStackTrace ();
			}

			CCPackageSubscriptionModel subscriptionModel = ccPackage.getSubscription ();
			if (subscriptionModel != null) {
				// builder holds the price part, either the free label or the currency code plus
				// the amount; paymentStatus stays empty unless the invoice is unpaid.
				StringBuilder builder = new StringBuilder ();
				SpannableString paymentStatus = new SpannableString ("");
				InvoiceModel lastInvoice = subscriptionModel.getLastInvoice ();
				
				if (lastInvoice != null) {
					if (lastInvoice.getIsFree () != null && lastInvoice.getIsFree ()) {
						builder.append (getString(R.string.monitoring_plan_detail_subscription_detail_plan_info_free));
					} else if (lastInvoice.getTotalAmount () != null) {
						if (lastInvoice.getCurrencyCode () != null && !lastInvoice.getCurrencyCode ()
								.trim ().isEmpty ()) {
							builder.append (lastInvoice.getCurrencyCode ());
						}
						// The space is added only after a code of two or more characters, for
						// example "USD" gives "USD 12.50", while an empty code gives just "12.50".
						if (builder.toString ().trim ().length () > 1)
							builder.append (" ");
						// Always two decimals in the current locale, for example 12.5 becomes
						// "12.50", and its digits are then localized.
						String amount = String.format (AppUtils.currentLocale, "%.02f", lastInvoice.getTotalAmount ());
						amount = AppUtils.formatNumberLocalized (getActivity (), amount);
						builder.append (amount);
					}
					// The unpaid label applies only to a non-free invoice whose payment status
					// reads "1", ignoring case.
					if (!Boolean.TRUE.equals (lastInvoice.getIsFree ())) {
						if (lastInvoice.getPaymentStatus ().toString ().equalsIgnoreCase ("1")) {
							paymentStatus = new SpannableString (getString(R.string.UnPaid_smallcaps));
						}
					}
				}
				
				// A frequency of "Monthly" becomes "(Monthly)"; a null or blank one becomes "".
				String frequencyVal = subscriptionModel.getPaymentFrequency () == null || subscriptionModel
						.getPaymentFrequency ().trim ().isEmpty () ? "" : String.format ("(%s)",
						subscriptionModel.getPaymentFrequency ());
				
				SpannableString subscriptionValue = AppUtils.getSubscriptionStatusSpan (getContext (), subscriptionModel.getSubscriptionStatus (),
						subscriptionModel.getShowExpiry ());
				
				// Only the outer ends are trimmed. For example, a paid invoice gives " USD 12.50
				// (Monthly)", which becomes "USD 12.50 (Monthly)", and an unpaid one gives "Unpaid
				// USD 12.50 (Monthly)".
				SpannableString status = new SpannableString (String.format ("%s %s %s", paymentStatus,
						builder.toString ().trim (), frequencyVal).trim ());
				
				// The same unpaid test as above decides whether the leading part is colored.
				if (lastInvoice != null && !Boolean.TRUE.equals (lastInvoice.getIsFree ()))
					if (lastInvoice.getPaymentStatus ().toString ().equalsIgnoreCase ("1")) {
						int textColor = AppUtils.getColor (getActivity (), R.color.color_unpaid);
						ForegroundColorSpan fcs = new ForegroundColorSpan (textColor);
						int spannableLength = paymentStatus.length ();
						// Colors the unpaid label, its space and the amount text; the end index
						// assumes the layout built by the format above and is capped at the text
						// length, as the trim drops that space when nothing follows the label.
						status.setSpan (fcs, 0, Math.min (spannableLength + builder.length () + 1, status.length ()), 0);
					}
				
				// The " - " separator is added only when both the price text and the status span
				// are non-blank; concat keeps the spans of both parts.
				SpannableString finalSpan = new SpannableString (
						TextUtils.concat (status, ((status.toString ().trim ().isEmpty () || subscriptionValue.toString ().trim ()
								.isEmpty ()) ? "" : " - "), subscriptionValue));
				subscriptionLabel.setText (finalSpan);
				subscriptionLabel.setVisibility (View.VISIBLE);
			} else {
				subscriptionLabel.setVisibility (View.GONE);
			}
			
			String info = ccPackage.getDescription ();
			if (info != null && !info.trim ().isEmpty ()) {
				planInfoLabel.setText (info.trim ());
				planInfoLabel.setVisibility (View.VISIBLE);
			} else {
				planInfoLabel.setVisibility (View.GONE);
			}
		}

		// The questions section shows only when getHasMonitoringQuestions is exactly 1.
		if (ccPackage == null) {
			questionsLayout.setVisibility (View.GONE);
		} else {
			if (ccPackage.getHasMonitoringQuestions () == 1)
				questionsLayout.setVisibility (View.VISIBLE);
			else
				questionsLayout.setVisibility (View.GONE);


			// A count of exactly 1 uses the singular string; any other count, 0 included, fills
			// the plural string with the count as text.
			String questionsCountLabel = ccPackage.getMonitoringQuestionsCount () == 1 ?
					getString(R.string.monitoring_plan_detail_questions_count_singular) :
					getString(R.string.monitoring_plan_detail_questions_count_plural,
							"" + ccPackage.getMonitoringQuestionsCount ());

			questionsLabel.setText (questionsCountLabel);
		}

	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
							  Bundle savedInstanceState) {
		View v = inflater.inflate (R.layout.fragment_monitoring_plan_detail,
				container, false);

		planInfoView = new MonitoringPlanCardHolder (v.findViewById (R.id.lytMonitoringPlanInfo));
		loadingView = v.findViewById (R.id.loadingScreen);

		monitoredTrackersLayout = v.findViewById (R.id.lytMonitoredTrackers);
		medicationsLayout = v.findViewById (R.id.lytMonitoredMedications);
		subscriptionsLayout = v.findViewById (R.id.lytSubscriptionDetails);
		planInfoLayout = v.findViewById (R.id.lytPlanInfo);
		questionsLayout = v.findViewById (R.id.lytMonitoringQuestions);

		trackersLabel = v.findViewById (R.id.lblMonitoredTrackers);

		TextViewBase medicationsLabel = v.findViewById (R.id.lblMonitoredMedications);

		subscriptionLabel = v.findViewById (R.id.lblSubscriptionDetails);

		planInfoLabel = v.findViewById (R.id.lblPlanInfo);

		questionsLabel = v.findViewById (R.id.lblMonitoringQuestions);

		baseLayout = v.findViewById (R.id.monitoringPlanDetailBase);
		emptyView =  v.findViewById (R.id.baseListViewEmpty);

		// The medications section always stays hidden, which is why onMedicationsClicked has
		// nothing to do.
		medicationsLayout.setVisibility (View.GONE);
		
		monitoredTrackersLayout.setOnClickListener (this);
		medicationsLayout.setOnClickListener (this);
		subscriptionsLayout.setOnClickListener (this);
		planInfoLayout.setOnClickListener (this);
		loadingView.setOnClickListener (this);
		
		return v;
	}

	/**
	 * Each branch that opens a screen passes the package under "1" and its ID under "2", the same
	 * keys onActivityCreated reads.
	 */
	@Override
	public void onClick (View v) {
		switch (v.getId ()) {
			case R.id.lytMonitoredTrackers: {
				CCPackageModel pkg = ccPackage;
				try {
					Intent intent = new Intent (getActivity (), MonitoringPlanHealthTrackersActivity.class);
					intent.putExtra ("1", pkg);
					// Any failure here, including a null package before loading finishes, is
					// silently ignored; the other two branches skip a null package instead.
					intent.putExtra ("2", pkg.getCcPackageId ());
					getActivity ().startActivity (intent);
				}
				catch (Exception e) {
				}
				break;
			}
				
			case R.id.lytMonitoredMedications:
				onMedicationsClicked ();
				break;
				
			case R.id.lytSubscriptionDetails: {
				CCPackageModel pkg = ccPackage;
				// Before the first bind or load there is no package to pass, so the tap is
				// ignored.
				if (pkg == null)
					break;
				Intent intent = new Intent (getActivity (), MonitoringPlanSubscriptionsActivity.class);
				intent.putExtra ("1", pkg);
				intent.putExtra ("2", pkg.getCcPackageId ());
				getActivity ().startActivity (intent);
				
				break;
			}
				
			case R.id.lytPlanInfo: {
				CCPackageModel pkg = ccPackage;
				if (pkg == null)
					break;
				Intent intent = new Intent (getActivity (), MonitoringPlanInfoActivity.class);
				intent.putExtra ("1", pkg);
				intent.putExtra ("2", pkg.getCcPackageId ());
				getActivity ().startActivity (intent);
				
				break;
			}
		}
	}

	public final void onMedicationsClicked () {
		// The medications section is hidden, so there is nothing to open.
	}

	public LinearLayout baseLayout;
	public RelativeLayout emptyView;

	/**
	 * This reloads on every resume, so returning from a detail screen refreshes the data. An empty
	 * ID still reaches loadPackage, which then shows the empty view.
	 */
	@Override
	public void onResume () {
		super.onResume();
		if (packageId != null)
			loadPackage (packageId);
	}

	public void loadPackage (String packageId) {
		// A null or blank ID swaps the content for the empty view and makes no request.
		if (packageId == null || packageId.trim ().isEmpty ()) {
			baseLayout.setVisibility (View.GONE);
			emptyView.setVisibility (View.VISIBLE);
			
			return;
		}
		
		this.packageId = packageId;
		
		baseLayout.setVisibility (View.VISIBLE);
		emptyView.setVisibility (View.GONE);
		
		// The token from ContinuousCarePrefs and the package ID are appended as query parameters
		// to the package-details endpoint.
		final String url = ApiEndpoints.packageDetailsUrl + "&" + "token=" +
				ContinuousCarePrefs.getUserAuthToken (getActivity ()) +
				"&packageId=" + packageId;


		// With no package shown yet, the fragment's own loading screen covers the content.
		// Otherwise the host's progress layout is used, which requires the host activity to be a
		// BaseActivity.
		new CachedApiService (getActivity (), url, false, ccPackage ==
				null ? loadingView :
						((BaseActivity) getActivity ()).getProgressViewLayout ())
				.load (true, 1, new CachedApiService.CacheCallback () {
					@Override
					public void responseFromLive (String response) {
						handleResponse (response);
					}

					@Override
					public void responseFromCache (String response) {
						handleResponse (response);
					}

					@Override
					public void responseFromLiveError (String errorMessage) {

					}

					// A successful response replaces ccPackage even when it carries no package.
					// Binding is skipped once the activity is gone or destroyed, but the stored
					// package is kept for the next bind.
					private void handleResponse (String response) {
						try {
							final GetPackageDetailsForUserResponseModel detailsResponse =
									AppController.getObjectMapper ().readValue (response,
											GetPackageDetailsForUserResponseModel.class);
							if (detailsResponse.getStatus () != null &&
									detailsResponse.getStatus ()) {
								ccPackage = detailsResponse.getCcPackage ();
								if (getActivity() != null && !getActivity().isDestroyed ())
									bindPackage (ccPackage);
							}
						}
						catch (IOException e) {
							e.printStackTrace ();
						}
					}
				});
	}
	
	/**
	 * Names are joined with ", " and null or blank names are skipped, for example "Steps", null
	 * and "Weight" give "Steps, Weight". Each name is translated, and then the joined text is
	 * translated again. If every name is skipped, the label is still shown, with empty text.
	 */
	public final void showTrackables (List<MonitoredTrackablesModel> trackables) {
		if (trackables == null || trackables.isEmpty ()) {
			trackersLabel.setVisibility (View.GONE);
			return;
		}
		
		StringBuilder trackerNames = new StringBuilder ();
		for (MonitoredTrackablesModel model : trackables) {
			if (model.getTrackable () == null || model.getTrackable ()
					.getTrackerDisplayName () == null || model.getTrackable ()
					.getTrackerDisplayName ().trim ().isEmpty ())
				continue;
			
			// The separator depends on text already being written, so skipped leading entries add
			// no stray comma.
			if(!trackerNames.toString ().trim ().isEmpty ())
				trackerNames.append (", ");
			
			trackerNames.append (AppUtils.translateLabel (getActivity (), model.getTrackable ()
					.getTrackerDisplayName ()));
		}
		
		trackersLabel.setText (AppUtils.translateLabel (getActivity (), trackerNames.toString ()));
		trackersLabel.setVisibility (View.VISIBLE);
	}
}
