/*
 * Turns an intent flagged as a notification into navigation inside the app. handleNotification
 * reads MODULE, ID and patientUUID from the host activity's extras and decides whose notification
 * it is. For the stored user, or when no patient is given, routeByModule runs at once; for the
 * primary account a FamilySwitchDialog is shown. Otherwise the related-user list (FAU) is
 * searched, from preferences and then from the server, and a match opens a switch dialog.
 * handleNotification must run first, since it sets module, itemId, callback and the static
 * instance the other methods use.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import app.analytics.AnalyticsEvent;
import app.config.ApiEndpoints;
import app.consultation.dialog.FamilySwitchDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.BlogPostDetailView;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.models.GCMModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;
import com.privonex.health.hppatient.modules.consultation.ui.ConsultationLogListActivity;
import com.privonex.health.hppatient.modules.creditspayment.ui.CreditsPaymentActivity;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportDetailViewActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanDetailActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationRouter {
    /**
     * Static, so it holds whichever router last ran handleNotification. matchRelatedUser hands it
     * to FamilySwitchDialog.
     */
    public static NotificationRouter instance;
    public BaseActivity activity;
    public NavigationCallback callback;
    public String module, itemId;
    /**
     * Model of the patient offered in the most recent switch dialog; it is replaced each time a
     * dialog is built.
     */
    public ZalveTixModel zalveTix;

    public interface NavigationCallback {
        void onNavigate(NavigationTarget target);
    }

    public void handleNotification(NavigationCallback callback) {
        // Any exception during the checks or routing is caught and dropped, so the notification is
        // then not routed. One example is a missing patientUUID extra, which getString returns as
        // null.
        try {
            // Set before any routing, because routeByModule, openContinuousCareTab and
            // matchRelatedUser read callback and instance.
            instance = this;
            this.callback = callback;
            // Only intents whose IS_NOTIFICATION extra is true are handled. Any other intent
            // leaves module and itemId unchanged.
            if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getBoolean("IS_NOTIFICATION", false)) {
                module = activity.getIntent().getExtras().getString("MODULE");
                itemId = activity.getIntent().getExtras().getString("ID");
                String patUuid = activity.getIntent().getExtras().getString("patientUUID");

                // The checks run in this order. An empty or matching patient id routes now, and
                // the primary patient id shows the switch dialog. A non-empty cached FAU string is
                // searched with loadIfFauNull 1, which fetches from the server when no entry
                // matches. With no cached list, the fetch starts directly.
                if (patUuid.equals("") || ContinuousCarePrefs.getUserUuid(activity).equals(patUuid)) {
                    this.routeByModule();
                } else if (ContinuousCarePrefs.getPrimaryPid(activity).equals(patUuid)) {
                    // The model is filled from the primary account's stored name, token and id.
                    // The dialog is built with mode 4 and the switch-to-primary alert text, and no
                    // routing is done in this branch.
                    zalveTix = new ZalveTixModel();
                    zalveTix.setPatientName(ContinuousCarePrefs.getPrimaryUserFullName(activity));
                    zalveTix.setToken(ContinuousCarePrefs.getPrimaryToken(activity));
                    zalveTix.setRelatedPatientId(ContinuousCarePrefs.getPrimaryPid(activity));

                    Dialog dialog = new FamilySwitchDialog(activity, zalveTix, 4, activity.getResources().getString(R.string.fa_switchPrimary_alert));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                } else if (!ContinuousCarePrefs.getFau(activity).equals(""))
                    this.matchRelatedUser(ContinuousCarePrefs.getFau(activity), patUuid, 1);
                else
                    this.fetchRelatedUsers(patUuid);


            }
        } catch (Exception x) {

        }
    }

    /**
     * Each branch either sets target.tabId and falls through to onNavigate at the end, or
     * navigates itself and returns. Example: PHR only sets the PHR tab and reaches onNavigate,
     * while an unknown module returns with no navigation at all.
     */
    public void routeByModule() {
        NavigationTarget target = new NavigationTarget();
        Intent intent;

        if (module.equalsIgnoreCase("VIDEO_CONSULTATION")) {
            // Product flavor code 3 goes to the appointments tab. Every other flavor opens the
            // consultation tab on the named fragment type and returns, since openContinuousCareTab
            // already calls onNavigate.
            if (activity.getString(R.string.product_flavor_code).equalsIgnoreCase("3"))
                target.tabId = R.id.tabAppointments;
            else {
                openContinuousCareTab(target, "VIDEO_CONSULTATION");
                return;
            }
        }

        else if (module.equalsIgnoreCase("PHYSICAL_CONSULTATION")) {
            if (activity.getString(R.string.product_flavor_code).equalsIgnoreCase("3"))
                target.tabId = R.id.tabAppointments;
            else {
                openContinuousCareTab(target, "PHYSICAL_CONSULTATION");
                return;
            }
        }

        else if (module.equalsIgnoreCase("HEALTH_QUESTIONS")) {
            // On flavor 3 the PHR tab is chosen and the remote monitoring dashboard starts with
            // the notification's model, then onNavigate runs at the end. On other flavors the
            // questions tab opens, and for a non-empty itemId the question detail view opens as
            // well.
            if (activity.getString(R.string.product_flavor_code).equalsIgnoreCase("3")) {
                target.tabId = R.id.tabPHR;
                GCMModel model = (GCMModel) activity.getIntent().getExtras().getSerializable("MODEL");
                Intent remoteMonIntent = new Intent(activity, NewRemoteMonitoringOnDashboard.class);
                remoteMonIntent.putExtra("GCMMODEL", model);
                activity.startActivity(remoteMonIntent);
            } else {
                openContinuousCareTab(target, "QUESTIONS");
                if (itemId.equals(""))
                    return;
                intent = new Intent(activity, AskQuestionDetailView.class);
                intent.putExtra("QUESTIONID", itemId);
                activity.startActivity(intent);
                return;
            }
        }

        else if (module.equalsIgnoreCase("MY_APPOINTMENTS")) {
            if (activity.getString(R.string.product_flavor_code).equalsIgnoreCase("3"))
                target.tabId = R.id.tabAppointments;
            else {
                // Appointments on other flavors reuse the PHYSICAL_CONSULTATION fragment type.
                openContinuousCareTab(target, "PHYSICAL_CONSULTATION");
                return;
            }
        }

        else if (module.equalsIgnoreCase("TRACKER")) {
            // Tracker and adherence reminder notifications both start the dashboard with the model
            // and then select the PHR tab through onNavigate.
            target.tabId = R.id.tabPHR;
            GCMModel model = (GCMModel) activity.getIntent().getExtras().getSerializable("MODEL");
            model.getTrackerEntryId();
            Intent remoteMonIntent = new Intent(activity, NewRemoteMonitoringOnDashboard.class);
            remoteMonIntent.putExtra("GCMMODEL", model);
            activity.startActivity(remoteMonIntent);
        }

        else if (module.equalsIgnoreCase("ADHERENCEREMINDER")) {
            target.tabId = R.id.tabPHR;
            GCMModel model = (GCMModel) activity.getIntent().getExtras().getSerializable("MODEL");
            Intent remoteMonIntent = new Intent(activity, NewRemoteMonitoringOnDashboard.class);
            remoteMonIntent.putExtra("GCMMODEL", model);
            activity.startActivity(remoteMonIntent);
        }

        else if ("MEDICAL_REPORT".equalsIgnoreCase(module)) {
            // Medical report, remote monitoring, monitoring and credit notifications only start an
            // activity and return, so the callback is not called for them.
            intent = new Intent(activity, MedicalReportDetailViewActivity.class);
            intent.putExtra("GCMMODEL", activity.getIntent().getExtras().getSerializable("MODEL"));
            activity.startActivity(intent);
            return;
        }

        else if ("REMOTE_MONITORING".equalsIgnoreCase(module)) {
            GCMModel model = (GCMModel) activity.getIntent().getExtras().getSerializable("MODEL");
            Intent remoteMonIntent = new Intent(activity, MonitoringPlanDetailActivity.class);
            remoteMonIntent.putExtra("2", model.getPackageId());
            activity.startActivity(remoteMonIntent);
            return;
        }

        else if (module.equalsIgnoreCase("HEALTH_NETWORK")) {
            target.tabId = R.id.tabBlog;
            GCMModel model = (GCMModel) activity.getIntent().getExtras().getSerializable("MODEL");

            // POST and HEALTH_TIP items open the post view; any other item type, for example
            // ARTICLE, opens the article view. The blog tab id is set, but the branch returns, so
            // onNavigate is not called.
            if (model.getItemType().equalsIgnoreCase("POST") || model.getItemType().equalsIgnoreCase("HEALTH_TIP"))
                intent = new Intent(activity, TalteViaDetailViewPost.class);
            else
                intent = new Intent(activity, TalteViaDetailViewArticle.class);

            intent.putExtra("NODEID", model.getProfileId());
            intent.putExtra("ITEMID", itemId);
            intent.putExtra("TYPE", model.getItemType());
            intent.putExtra("FROM", "push");
            activity.startActivity(intent);
            activity.trackWithProperties(AnalyticsEvent.EVENT_PUSH_NOTIFICATION_CLICKED).properties.put("type", "health network");

            return;
        }

        else if (module.equalsIgnoreCase("MONITORING")) {
            intent = new Intent(activity, NewRemoteMonitoringOnDashboard.class);
            activity.startActivity(intent);
            return;
        }

        else if (module.equalsIgnoreCase("CREDIT")) {
            intent = new Intent(activity, CreditsPaymentActivity.class);
            activity.startActivity(intent);
            return;
        }

        else if (module.equalsIgnoreCase("blog") || module.equalsIgnoreCase("HealthPost") || module.equalsIgnoreCase("HealthTip")) {
            target.tabId = R.id.tabBlog;
            // The tab switch is sent before the detail screen starts. The item id is passed only
            // by storing it with setBlogId, while the intent carries just the module as header.
            callback.onNavigate(target);
            ContinuousCarePrefs.setBlogId(activity, this.itemId);
            intent = new Intent(activity, BlogPostDetailView.class);
            intent.putExtra("header", module);
            activity.startActivity(intent);
            return;
        }

        else if (module.equalsIgnoreCase("LOGCONSULTATION")) {
            target.tabId = R.id.jalsaLio;
            callback.onNavigate(target);
            intent = new Intent(activity, ConsultationLogListActivity.class);
            activity.startActivity(intent);
            return;
        }

        else if (module.equalsIgnoreCase("SELRELOR")) {
            target.tabId = R.id.jalsaLio;
            callback.onNavigate(target);
            intent = new Intent(activity, MySelreLor.class);
            activity.startActivity(intent);
            return;
        }

        else if (module.equalsIgnoreCase("PHR")) {
            target.tabId = R.id.tabPHR;
        }

        else
            return;

        callback.onNavigate(target);
    }

    public void openContinuousCareTab(NavigationTarget target, String tabName  ) {
        // The cast throws ClassCastException when the host activity is not a ContinuousCareHome;
        // that happens outside the try, so it reaches the caller. fragmentType is set before
        // selectTab runs. An exception from selectTab or the callback is dropped, and if selectTab
        // throws, onNavigate is skipped.
        ContinuousCareHome ccHome  = ( (ContinuousCareHome) activity) ;
        ccHome.fragmentType = tabName;
        target.tabId = R.id.tabConsultation;
        try {
            ccHome.selectTab(R.id.tabConsultation, true);
            callback.onNavigate(target);
        } catch (Exception x) {

        }
    }

    public NotificationRouter(BaseActivity activity) {
        // Only stores the activity; handleNotification must run before routeByModule or
        // matchRelatedUser is used.
        this.activity = activity;
    }

    public void fetchRelatedUsers(final String patUuid) {
        // Example: with organization o1 and primary patient p1, the URL ends in
        // o1/p1/listAsDictionary?.
        String url = ApiEndpoints.relatedUserUrl + ContinuousCarePrefs.getOrganizationUuid(activity) + "/" + ContinuousCarePrefs.getPrimaryPid(activity) + "/listAsDictionary?";

        CachedApiService service = new CachedApiService(activity, url, false, activity == null ? null : activity.getProgressViewLayout());
        service.load(true, 1, new CachedApiService.CacheCallback() {
            // A cached copy is ignored, as are live errors below; only a live response leads
            // anywhere.
            @Override
            public void responseFromCache(String result) {

            }

            @Override
            public void responseFromLive(String result) {
                try {
                    // The live list is stored as FAU in the CONTINUOUSCARE preferences. getFau's
                    // value is then matched with loadIfFauNull 0, so a second miss does not fetch
                    // again.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
                    editor.putString("FAU", result);
                    editor.apply();
                    matchRelatedUser(ContinuousCarePrefs.getFau(activity), patUuid, 0);
                } catch (Exception x) {

                }
            }

            @Override
            public void responseFromLiveError(String result) {

            }
        });
    }

    /**
     * Expects a JSON object whose relatedUsers array holds entries with relatedPatientId,
     * firstName, lastName and id. An empty string does nothing, and a missing key or bad JSON is
     * caught and dropped.
     */
    public void matchRelatedUser(String resp, String patientUuid, int loadIfFauNull) {
        try {
            if (!resp.equals("")) {
                boolean loaded = false;
                JSONArray relatedUsers = new JSONObject(resp).getJSONArray("relatedUsers");
                // An empty list returns early only when no refetch is wanted. With loadIfFauNull
                // 1, it still reaches the fetch below.
                if (relatedUsers.length() == 0 && loadIfFauNull != 1)
                    return;

                for (int i = 0; i < relatedUsers.length(); i++) {
                    JSONObject relatedUser = relatedUsers.getJSONObject(i);
                    // The first entry whose relatedPatientId equals the patient id wins. Its model
                    // gets the full name, an empty token and the entry id, and a mode-1 switch
                    // dialog is shown with the shared instance.
                    if (relatedUser.getString("relatedPatientId").equals(patientUuid)) {
                        zalveTix = new ZalveTixModel();
                        zalveTix.setPatientName(relatedUser.getString("firstName") + " " + relatedUser.getString("lastName"));
                        zalveTix.setToken("");
                        zalveTix.setRelatedPatientId(patientUuid);
                        zalveTix.setId(relatedUser.getString("id"));
                        Dialog dialog = new FamilySwitchDialog(activity, instance, zalveTix, 1);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        loaded = true;
                        break;
                    }
                }

                // Only a search with flag 1 that found nothing triggers a fetch. The fetched list
                // is searched with flag 0, so one handleNotification call leads to at most one
                // fetch.
                if (loadIfFauNull == 1 && !loaded)
                    this.fetchRelatedUsers(patientUuid);
            }
        } catch (Exception x) {

        }
    }

    /**
     * Inner class carrying only the tab resource id the callback should select. Every path here
     * sets it before calling onNavigate.
     */
    public class NavigationTarget {
        public int tabId;
    }
}
