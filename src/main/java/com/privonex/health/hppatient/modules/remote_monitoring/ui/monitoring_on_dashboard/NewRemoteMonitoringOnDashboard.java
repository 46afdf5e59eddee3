/*
 * Hosts the remote monitoring screen. onCreate resolves a package and an optional notification
 * model from the launching intent, may forward a notification to a tracker screen, then adds a
 * MonitoringDashboardFragment and requests the user's package subscriptions. onPackagesLoaded
 * swaps the placeholder status for the fragment container, fills the header drop-down with one
 * entry per subscription, and keeps selectedPackage and remainingQuestions in step with the user's
 * choice. scheduleSetup polls until the child summary, plan and questions fragments are ready and
 * then loads the selected package into them, and onActivityResult refreshes the summary when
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
import remote.monitoring.dashboard.NewDashboardActivityListener;
import remote.monitoring.dashboard.NewDashboardPackagesCallback;
import remote.monitoring.dashboard.NewDashboardStubCallbacks;
import remote.monitoring.dashboard.NewDashboardUpdateClickListener;
import app.monitoring.packages.PackagesInfoRepository;
import app.monitoring.questions.MonitoringQuestionsFragment;
import app.monitoring.questions.TrackerLogFragment;
import app.monitoring.fragment.MonitoringDashboardFragment;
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

public class NewRemoteMonitoringOnDashboard extends BaseActivity
{
    /**
     * Package model taken from intent extra "1"; reset to null when a notification model is
     * present, then handed to the dashboard fragment as its "1" argument, so the fragment may
     * receive null.
     */
    public CCPackageModel ccPackage=null;

    public MonitoringDashboardFragment getMonitoringFragment() {
        return monitoringFragment;
    }

    /**
     * Child fragment whose summaryFragment, planFragment and questions fields receive the selected
     * package; created once in onCreate and read by onActivityResult and scheduleSetup.
     */
    public MonitoringDashboardFragment monitoringFragment;

    public static final int DEFAULT_VALUE = 0;
    public  View fragmentContainer;
    public  View askQuestionButton;
    public  View updateTrackerButton;
    public  View statusLayout;
    public ImageView statusImage;
    public TextViewBase statusLabel1;
    public TextViewBase statusLabel2;
    public ToolbarController header;        //Toolbar section inflated at the top of the monitoring view

    /**
     * Resolved in onCreate from three sources in order: extra "2", the id of the model in extra
     * "1", then the notification's package id, so the last one present wins.
     */
    public String packageId;

    /**
     * -1 marks the count as unknown; onPackagesLoaded fills it only while it is still -1, and each
     * drop-down choice overwrites it.
     */
    public int remainingQuestions=-1;

    public View progressView;

    /**
     * Package whose data the summary, plan and questions fragments show; kept across reloads so a later
     * onPackagesLoaded does not reset the user's drop-down choice.
     */
    public CCPackageModel selectedPackage =null;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_remote_monitoring_dashboard_main;
    }

    @Override
    public String getActivityId() {
        return NewRemoteMonitoringOnDashboard.class.getSimpleName();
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
        header.setToolbarListener(new NewDashboardActivityListener(this));
        if (getIntent() != null) {
            // Presence is tested with getSerializableExtra but the value is read with
            // getStringExtra, which returns null when the stored value is not a String.
            if(getIntent().getSerializableExtra("2")!=null)
                this.packageId = getIntent().getStringExtra("2");

            if(getIntent().getSerializableExtra("1")!=null) {
                if(getIntent().getSerializableExtra("1") instanceof CCPackageModel) {
                    ccPackage = (CCPackageModel) getIntent().getSerializableExtra("1");
                    this.packageId = ccPackage.getCcPackageId();
                }
            }

            // A notification model overrides both earlier sources: ccPackage is cleared so the
            // fragment works from the id alone.
            if(getIntent().getSerializableExtra("GCMMODEL")!=null){
                ccPackage=null;
                this.packageId = ((GCMModel) getIntent().getSerializableExtra("GCMMODEL")).getPackageId();

                GCMModel gcmModel=(GCMModel)getIntent().getSerializableExtra("GCMMODEL");
                // Actions are compared ignoring case. For viewitem the tracker history screen
                // opens with the notification attached and finish() ends this screen, yet onCreate
                // still runs to its end, so the fragment is added and packages are still
                // requested.
                if(gcmModel.getAction().equalsIgnoreCase("viewitem")){
                    GCMModel gcmModelTracker=(GCMModel)getIntent().getSerializableExtra("GCMMODEL");
                    gcmModelTracker.getTrackerEntryId();

                    Intent intent = new Intent(NewRemoteMonitoringOnDashboard.this, TrackerDetailViewWithHistory.class);
                    intent.putExtra("TYPE",gcmModelTracker.getTrackerName());
                    intent.putExtra("TRACKER_ID",gcmModelTracker.getTrackableId());
                    intent.putExtra("HAS_ATTACHMENT",gcmModelTracker.getHasAttachment());
                    intent.putExtra("GCMMODEL",gcmModelTracker);
                    startActivity(intent);
                    finish();
                }else if(!gcmModel.getAction().equalsIgnoreCase("adherencereminder") && !gcmModel.getAction().equalsIgnoreCase("viewquestion") && !gcmModel.getAction().equalsIgnoreCase("healthline")){

                    // Reached for every action except viewitem, adherencereminder, viewquestion
                    // and healthline; the factory picks the tracker screen from the trackable id,
                    // and request code 1991 makes onActivityResult reload the summary on
                    // RESULT_OK.
                    TrackerIntentFactory factory = new TrackerIntentFactory(this);

                    Intent intent = factory.intentFor(gcmModel.getTrackableId());

                    intent.putExtra("TYPE",gcmModel.getTrackerName());
                    intent.putExtra("TRACKER_ID",gcmModel.getTrackableId());
                    intent.putExtra("HAS_ATTACHMENT",gcmModel.getHasAttachment());
                    startActivityForResult(intent,1991);
                }
            }
        }
        // commit() does not run the transaction at once, so the dashboard fragment and its
        // children may not exist when onCreate returns; scheduleSetup polls for them.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();

        monitoringFragment=new MonitoringDashboardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("1", ccPackage);
        arguments.putSerializable("2", packageId);
        monitoringFragment.setArguments(arguments);
        monitoringFragment.tabChangeListener = new NewDashboardStubCallbacks(this); //Listens to the change of tabs

        tx.replace(R.id.containerMonitoringr_n, monitoringFragment);
        tx.commit();


        fragmentContainer =findViewById(R.id.containerMonitoringr_n);
        askQuestionButton =findViewById(R.id.btnAskQuestion);
        updateTrackerButton =findViewById(R.id.btnUpdateTracker);
        statusLayout =findViewById(R.id.lytStatus);
        statusLabel1 =findViewById(R.id.lblStatus1);
        statusImage =findViewById(R.id.imgStatus);
        statusLabel2 =findViewById(R.id.lblStatus2);

        // Until packages arrive the container and update button stay hidden behind status 216;
        // onPackagesLoaded reveals them only if at least one subscription is returned.
        fragmentContainer.setVisibility(View.GONE);
        updateTrackerButton.setVisibility(View.GONE);
        showStatus(216);
        NewDashboardUpdateClickListener updateListener=new NewDashboardUpdateClickListener(this);
        askQuestionButton.setOnClickListener(updateListener);
        updateTrackerButton.setOnClickListener(updateListener);

        statusLayout.setOnClickListener(null);

        // Clears the missedTrackerEntry unread bubble count each time this screen is created.
        clearUserUnreadNotificationBubbleCount("missedTrackerEntry");
        PackagesInfoRepository.getInstance().loadPackages(this, ContinuousCarePrefs.getUserAuthToken(this),new NewDashboardPackagesCallback(this));
    }
    /**
     * Each request code is tested on its own and each branch casts summaryFragment to
     * TrackerLogFragment unchecked. 1991 with RESULT_OK and 1990 with any result reload
     * selectedPackage with false; 1992 with any result and 911 with RESULT_OK call reload().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1991 && resultCode == RESULT_OK){
            ((TrackerLogFragment)(monitoringFragment.summaryFragment)).loadPackage(selectedPackage,false);
        }
        if(requestCode==1992){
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

        // With an empty list the status view, update button and header stay as onCreate left them
        // and only scheduleSetup runs.
        if(packagesInfo.getCcPackageSubscriptionList().size()!=0) {
            showStatus(218);
            updateTrackerButton.setVisibility(View.VISIBLE);
            ArrayList<DropDownModel> dropDownMenu = new ArrayList<>();
            // Each entry shows the package name and carries the whole subscription, so the
            // listener can read its package, trackables and question count.
            for (CCPackageSubscriptionModel packageSubscriptionModel : packagesInfo.getCcPackageSubscriptionList()) {
                DropDownModel dModel = new DropDownModel();
                dModel.setText(packageSubscriptionModel.getContinuousCarePackage().getName());
                dModel.setObject(packageSubscriptionModel);
                dropDownMenu.add(dModel);
            }
            // A default is picked only while nothing is selected: the first subscription's
            // package, with that subscription's trackables set on it. Example: subscriptions [A,
            // B] select A on the first load; if the user then picks B, a later reload keeps B.
            if(selectedPackage==null) {
                selectedPackage =packagesInfo.getCcPackageSubscriptionList().get(0).getContinuousCarePackage();
                selectedPackage.setTrackables(packagesInfo.getCcPackageSubscriptionList().get(0).getTrackables());
            }
            // The packages callback has already set the count of the package it matched; when it
            // fell back to the first subscription the count is still -1 and is taken from that one.
            if (remainingQuestions == -1)
                remainingQuestions=packagesInfo.getCcPackageSubscriptionList().get(0).getRemainingQuestionsCount();
            if(dropDownMenu.size()!=0) {
                header.titleView.setVisibility(View.GONE);
                // On each choice the package, question count and trackables come from the chosen
                // subscription; if the summary fragment is already a TrackerLogFragment it is
                // loaded at once, otherwise scheduleSetup retries.
                ToolbarController.DropDownListener dropDownListener = dropDownModel -> {

                    selectedPackage = ((CCPackageSubscriptionModel) dropDownModel.getObject()).getContinuousCarePackage();
                    remainingQuestions=((CCPackageSubscriptionModel) dropDownModel.getObject()).getRemainingQuestionsCount();
                    selectedPackage.setTrackables(((CCPackageSubscriptionModel) dropDownModel.getObject()).getTrackables());
                    if(monitoringFragment!=null && monitoringFragment.summaryFragment instanceof TrackerLogFragment) {
                        ((TrackerLogFragment) (monitoringFragment.summaryFragment)).loadPackage(selectedPackage, true);
                        if(monitoringFragment!=null && monitoringFragment.planFragment!=null) {
                            // Plan and questions loads share one try block, so an exception from
                            // the plan load, or a questions fragment of another type, skips the
                            // questions load and is only printed.
                            try {
                                monitoringFragment.planFragment.loadPackage(selectedPackage!=null?selectedPackage.getCcPackageId():null);
                                ((MonitoringQuestionsFragment) monitoringFragment.questions).loadPackage(selectedPackage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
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
        // Runs after every load, even an empty one, in which case the child fragments receive
        // whatever selectedPackage already holds, possibly null.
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
                // Ends the polling chain once the activity is destroyed, so no later runnable
                // reaches its fragments.
                if (isDestroyed()) {
                    return;
                }
                // Keeps re-posting itself with no limit until both fragments exist and the summary
                // fragment's R() is true; if they never appear, the polling goes on until the
                // activity is destroyed.
                if(monitoringFragment!=null && monitoringFragment.summaryFragment instanceof TrackerLogFragment){
                        // Being attached is not enough; the summary fragment must be visible
                        // before anything is loaded.
                        if(monitoringFragment.summaryFragment.isVisible()) {
                            ((TrackerLogFragment) monitoringFragment.summaryFragment).loadPackage(selectedPackage, true);
                            // The summary load above has already run, so while the plan fragment
                            // is missing each 100 ms retry loads the summary again.
                            if(monitoringFragment!=null && monitoringFragment.planFragment instanceof MonitoringPlanDetailFragment) {
                                MonitoringPlanDetailFragment mpdFragment = monitoringFragment.planFragment;
                                mpdFragment.loadPackage(selectedPackage!=null?selectedPackage.getCcPackageId():null);
                                ((MonitoringQuestionsFragment) monitoringFragment.questions).loadPackage(selectedPackage);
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
        // layout, and codes other than 216 or 217 leave the image and labels unchanged.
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
