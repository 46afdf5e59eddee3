/*
 * Hosts a tabbed remote monitoring screen. onCreate resolves a package and an optional
 * notification model from the launching intent, may forward a notification to a tracker screen,
 * then adds a MonitoringTabsFragment and requests the user's package subscriptions.
 * onPackagesLoaded swaps the placeholder status for the fragment container, fills the header
 * drop-down with one entry per subscription, and shows the update button only when the relevant
 * subscription has trackables. scheduleSetup polls until the child summary and plan fragments are
 * ready and loads the selected package into them, and onActivityResult refreshes the summary when
 * screens started from here return.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.monitoring.plan.ui.MonitoringPlanDetailFragment;
import remote.monitoring.dashboard.RemoteDashboardActivityListener;
import remote.monitoring.dashboard.RemoteDashboardPackagesCallback;
import remote.monitoring.dashboard.RemoteDashboardStubCallbacks;
import remote.monitoring.dashboard.RemoteDashboardUpdateClickListener;
import app.monitoring.packages.PackagesInfoRepository;
import app.monitoring.questions.TrackerLogFragment;
import app.monitoring.fragment.MonitoringTabsFragment;
import trackers.intent.TrackerIntentFactory;
import app.storage.prefs.ContinuousCarePrefs;
import app.health.patient.client.ui.header.DropDownItemListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.models.GCMModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.models.PackagesInfoForUser;

import java.util.ArrayList;

/**
 * Activity that shows the remote monitoring feature on the dashboard.
 * The header drop-down and the summary and care plan fragments are managed here.
 */

public class RemoteMonitoringOnDashboard extends BaseActivity
{
    /**
     * Package model taken from intent extra "1"; reset to null when a notification model is
     * present, and passed on as the fragment's "1" argument even when null.
     */
    public CCPackageModel ccPackage=null;

    /**
     * Tabs fragment whose summaryFragment and planFragment fields receive the selected package;
     * created once in onCreate.
     */
    public MonitoringTabsFragment monitoringFragment;

    public static final int DEFAULT_VALUE = 0;
    public  View fragmentContainer;
    public  View updateTrackerButton;
    public  View statusLayout;
    public ImageView statusImage;
    public TextViewBase statusLabel1;
    public TextViewBase statusLabel2;
    public ToolbarController header;        //Toolbar section inflated at the top of the monitoring view

    /**
     * Resolved in onCreate in order from extra "2", the model in extra "1", then the
     * notification's package id, so the last one present wins.
     */
    public String packageId;

    public View progressView;

    /**
     * Package shown by the child fragments; once set, later onPackagesLoaded calls keep it rather
     * than resetting it to the first subscription.
     */
    public CCPackageModel selectedPackage =null;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_remote_monitoring_dashboard_main;
    }

    @Override
    public String getActivityId() {
        return RemoteMonitoringOnDashboard.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header=new ToolbarController(this);
        header.setButtonIcons(R.drawable.logo_back,DEFAULT_VALUE,DEFAULT_VALUE,DEFAULT_VALUE);
        header.setTitle(R.string.remote_monitoring_title_bar_text_2);
        progressView=header.progressLayout;
        setProgressViewLayout(progressView);
        //Listener for the toolbar actions of the monitoring dashboard
        header.setToolbarListener(new RemoteDashboardActivityListener(this));
        if (getIntent() != null) {
            // getStringExtra returns null when the stored value is not a String, even though
            // presence was tested with getSerializableExtra.
            if(getIntent().getSerializableExtra("2")!=null)
                this.packageId = getIntent().getStringExtra("2");

            if(getIntent().getSerializableExtra("1")!=null) {
                if(getIntent().getSerializableExtra("1") instanceof CCPackageModel) {
                    ccPackage = (CCPackageModel) getIntent().getSerializableExtra("1");
                    this.packageId = ccPackage.getCcPackageId();
                }
            }

            // A notification model overrides both earlier sources and clears ccPackage, so the
            // fragment works from the id alone.
            if(getIntent().getSerializableExtra("GCMMODEL")!=null){
                ccPackage=null;
                this.packageId = ((GCMModel) getIntent().getSerializableExtra("GCMMODEL")).getPackageId();

                GCMModel gcmModel=(GCMModel)getIntent().getSerializableExtra("GCMMODEL");
                // Actions are compared ignoring case. For viewitem the history screen opens with
                // the notification attached; this activity is not finished, so it stays below that
                // screen and onCreate continues.
                if(gcmModel.getAction().equalsIgnoreCase("viewitem")){
                    GCMModel gcmModelTracker=(GCMModel)getIntent().getSerializableExtra("GCMMODEL");
                    gcmModelTracker.getTrackerEntryId();

                    Intent intent = new Intent(RemoteMonitoringOnDashboard.this, TrackerDetailViewWithHistory.class);
                    intent.putExtra("TYPE",gcmModelTracker.getTrackerName());
                    intent.putExtra("TRACKER_ID",gcmModelTracker.getTrackableId());
                    intent.putExtra("HAS_ATTACHMENT",gcmModelTracker.getHasAttachment());
                    intent.putExtra("GCMMODEL",gcmModelTracker);
                    startActivity(intent);
                }else if(!gcmModel.getAction().equalsIgnoreCase("adherencereminder") && !gcmModel.getAction().equalsIgnoreCase("viewquestion") && !gcmModel.getAction().equalsIgnoreCase("healthline")){

                    // Reached for every action except viewitem, adherencereminder, viewquestion
                    // and healthline; request code 1991 lets onActivityResult reload the summary
                    // on RESULT_OK.
                    TrackerIntentFactory factory = new TrackerIntentFactory(this);

                    Intent intent = factory.intentFor(gcmModel.getTrackableId());

                    intent.putExtra("TYPE",gcmModel.getTrackerName());
                    intent.putExtra("TRACKER_ID",gcmModel.getTrackableId());
                    intent.putExtra("HAS_ATTACHMENT",gcmModel.getHasAttachment());
                    startActivityForResult(intent,1991);
                }
            }
        }
        // commit() does not run at once, so the tabs fragment and its children may not exist yet;
        // scheduleSetup polls for them.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();

        monitoringFragment=new MonitoringTabsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("1", ccPackage);
        arguments.putSerializable("2", packageId);
        monitoringFragment.setArguments(arguments);
        monitoringFragment.tabSelectionListener = new RemoteDashboardStubCallbacks(this); //Listens to the change of tabs

        tx.replace(R.id.containerMonitoringr_n, monitoringFragment);
        tx.commit();


        fragmentContainer =findViewById(R.id.containerMonitoringr_n);
        findViewById(R.id.bottomBar);
        findViewById(R.id.btnAskQuestion);
        updateTrackerButton =findViewById(R.id.btnUpdateTracker);
        statusLayout =findViewById(R.id.lytStatus);
        statusLabel1 =findViewById(R.id.lblStatus1);
        statusImage =findViewById(R.id.imgStatus);
        statusLabel2 =findViewById(R.id.lblStatus2);

        fragmentContainer.setVisibility(View.GONE);
        // INVISIBLE keeps the button's layout space while hidden; onPackagesLoaded later turns it
        // VISIBLE or GONE depending on trackables.
        updateTrackerButton.setVisibility(View.INVISIBLE);
        showStatus(216);
        // Only the update-tracker button gets a listener here.
        RemoteDashboardUpdateClickListener updateListener=new RemoteDashboardUpdateClickListener(this);
        updateTrackerButton.setOnClickListener(updateListener);

        statusLayout.setOnClickListener(null);

        clearUserUnreadNotificationBubbleCount("missedTrackerEntry");
        // Requests the subscriptions with the stored auth token; the callback object receives this
        // activity.
        PackagesInfoRepository.getInstance().loadPackages(this, ContinuousCarePrefs.getUserAuthToken(this),new RemoteDashboardPackagesCallback(this));
    }
    /**
     * Each branch casts summaryFragment to TrackerLogFragment unchecked. 1991 with RESULT_OK and
     * 1990 with any result reload selectedPackage with false; 1992 with any result and 911 with
     * RESULT_OK call reload().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1991 && resultCode == RESULT_OK){
            ((TrackerLogFragment)(monitoringFragment.summaryFragment)).loadPackage(selectedPackage,false);
        }
        if(requestCode == 1992){
            ((TrackerLogFragment)monitoringFragment.summaryFragment).reload();
        }

        if(requestCode == 1990){
            ((TrackerLogFragment)(monitoringFragment.summaryFragment)).loadPackage(selectedPackage,false);
        }

        if(requestCode == 911 && resultCode == RESULT_OK){
            ((TrackerLogFragment)monitoringFragment.summaryFragment).reload();
        }
    }

    public void onPackagesLoaded(PackagesInfoForUser packagesInfo){

        // An empty list leaves the status view, button and header as onCreate set them, and only
        // scheduleSetup runs.
        if(packagesInfo.getCcPackageSubscriptionList().size()!=0) {
            showStatus(218);
            // Visibility is decided by the first subscription's trackables, whichever package is
            // currently selected.
            if(!packagesInfo.getCcPackageSubscriptionList().get(0).getTrackables().isEmpty())
                updateTrackerButton.setVisibility(View.VISIBLE);
            else
                updateTrackerButton.setVisibility(View.GONE);
            ArrayList<DropDownModel> dropDownMenu = new ArrayList<>();
            for (CCPackageSubscriptionModel packageSubscriptionModel : packagesInfo.getCcPackageSubscriptionList()) {
                DropDownModel dModel = new DropDownModel();
                dModel.setText(packageSubscriptionModel.getContinuousCarePackage().getName());
                dModel.setObject(packageSubscriptionModel);
                dropDownMenu.add(dModel);
            }
            // A default is chosen only while nothing is selected: the first subscription's
            // package, given that subscription's trackables. Example: with [A, B], the first load
            // selects A; after the user picks B, a reload keeps B.
            if(selectedPackage==null) {
                selectedPackage =packagesInfo.getCcPackageSubscriptionList().get(0).getContinuousCarePackage();
                selectedPackage.setTrackables(packagesInfo.getCcPackageSubscriptionList().get(0).getTrackables());
            }
            packagesInfo.getCcPackageSubscriptionList().get(0).getRemainingQuestionsCount();
            if(dropDownMenu.size()!=0) {
                header.titleView.setVisibility(View.GONE);
                // Each choice takes the package from the chosen subscription; if the summary
                // fragment is already a TrackerLogFragment it is loaded at once, otherwise
                // scheduleSetup retries.
                ToolbarController.DropDownListener dropDownListener = dropDownModel -> {

                    selectedPackage = ((CCPackageSubscriptionModel) dropDownModel.getObject()).getContinuousCarePackage();
                    ((CCPackageSubscriptionModel) dropDownModel.getObject()).getRemainingQuestionsCount();

                    // Trackables are copied onto the package only when the subscription has some;
                    // with an empty list the package keeps whatever trackables it already held and
                    // the button is hidden.
                    if (!((CCPackageSubscriptionModel) dropDownModel.getObject()).getTrackables().isEmpty()) {
                        selectedPackage.setTrackables(((CCPackageSubscriptionModel) dropDownModel.getObject()).getTrackables());
                        updateTrackerButton.setVisibility(View.VISIBLE);
                    } else
                        updateTrackerButton.setVisibility(View.GONE);

                    if(monitoringFragment!=null && monitoringFragment.summaryFragment instanceof TrackerLogFragment) {
                        ((TrackerLogFragment) (monitoringFragment.summaryFragment)).loadPackage(selectedPackage, true);
                        if(monitoringFragment!=null && monitoringFragment.planFragment!=null) {
                            // Only the plan load is guarded; an exception from it is printed while
                            // the summary load above stays done.
                            try {
                                monitoringFragment.planFragment.loadPackage(selectedPackage!=null?selectedPackage.getCcPackageId():null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            // With no plan fragment yet, the polled setup later loads the summary
                            // again as well as the plan.
                            scheduleSetup();
                        }
                    } else {
                        scheduleSetup();
                    }
                };
                header.dropDownView.setVisibility(View.VISIBLE);
                header.dropDownView.setOptions((BaseActivity) header.activity, dropDownMenu, new DropDownItemListener(header, dropDownListener));
                header.setButtonIcons(R.drawable.logo_back,DEFAULT_VALUE,DEFAULT_VALUE,DEFAULT_VALUE);
                // After a reload this may name a package other than the first, since the earlier
                // selection is kept.
                header.dropDownView.setText(selectedPackage.getName());
            }
        }
        // Runs after every load, even an empty one, so the child fragments receive whatever
        // selectedPackage holds, possibly null.
        scheduleSetup();
    }

    /**
     * Retries every 100 ms until the summary and plan fragments are ready, then loads the selected package into them.
     */
    public final void scheduleSetup() {
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Re-posts every 100 ms until both fragments exist and the summary is visible, or
                // until the screen is destroyed.
                if (isDestroyed()) return;
                if(monitoringFragment!=null && monitoringFragment.summaryFragment instanceof TrackerLogFragment){
                        // The summary fragment must be visible, not just attached, before anything
                        // is loaded.
                        if(monitoringFragment.summaryFragment.isVisible()) {
                            ((TrackerLogFragment) monitoringFragment.summaryFragment).loadPackage(selectedPackage, true);
                            // The summary load has already run, so each 100 ms retry while the
                            // plan fragment is missing loads the summary again.
                            if(monitoringFragment!=null && monitoringFragment.planFragment instanceof MonitoringPlanDetailFragment) {
                                MonitoringPlanDetailFragment mpdFragment = monitoringFragment.planFragment;
                                mpdFragment.loadPackage(selectedPackage!=null?selectedPackage.getCcPackageId():null);
                            } else {
                                scheduleSetup();
                            }
                        }else {
                            scheduleSetup();
                        }

                }else {
                    scheduleSetup();
                }
            }
        }, 100);
    }

    /**
     * Shows a status view according to the provided status code:
     * Empty case in Trackable overview tab (216),
     * No data in monitoring log tab (217),
     * Hide status views when showing fragment (218)
     * @param status status code
     */
    public final void showStatus(int status){
        // 218 hides the status layout and shows the fragment; any other code shows the status
        // layout, and codes other than 216 or 217 leave its image and labels unchanged.
        if(status==218){
            statusLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }else {
            statusLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            switch (status) {
                //Empty case in Trackable overview tab
                case 216:
                    statusImage.setImageResource(R.drawable.empty_case_log_avatar);
                    // Emptied so a first label left by status 217 does not remain.
                    statusLabel1.setText("");
                    statusLabel2.setText(R.string.monitoring__text_data_init2);
                    break;


                //No data in the monitoring log tab
                case 217:
                    statusImage.setImageResource(R.drawable.monitoring_log_empty_case_icon);
                    statusLabel1.setText(R.string.monitoring_text_data_log_1);
                    statusLabel2.setText(R.string.monitoring__text_data_log_2);
                    break;
            }
        }
    }

}
