/*
 * The health trackers screen. onCreate sets up the toolbar with a back icon, a title, a progress
 * view and callbacks. On a fresh start it places a TrackerSlidingTabFragment in the container. It
 * then records an entry through setMixPanelEntry and clears the unread bubble count for "tracker".
 * Each onResume blanks two tracker-related preference values.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_main;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.toolbar.ToolbarController;
import app.tracker.mainlisteners.TrackersActivityCallbacks;
import app.tracker.mainlisteners.TrackersActivityNoopCallbacks;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.slidingfragment.TrackerSlidingTabFragment;

public class MyTrackersActivity extends BaseActivity {


    public TrackerSlidingTabFragment trackerFragment;

    public View progressViewLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_tracker_data_ui;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.Health_Trackers);

        // The toolbar owns the progress layout; it is handed to the base class through
        // setProgressViewLayout.
        progressViewLayout = toolbarController.progressLayout;
        setProgressViewLayout(progressViewLayout);

        toolbarController.setToolbarListener(new TrackersActivityCallbacks(this));
        toolbarController.searchStateListener = new TrackersActivityNoopCallbacks(this);

        // After a recreation the fragment manager restores the fragment itself, so a new one is
        // made only on first creation, and trackerFragment stays null in the restored case.
        if (savedInstanceState == null) {

            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                trackerFragment = new TrackerSlidingTabFragment();
                ft.replace(R.id.containerTracker_n, trackerFragment);
                ft.commit();
            } catch (Exception ex) {
            }
        }
        // A single key/value pair whose "type" value comes from a string resource.
        setMixPanelEntry(new String[][]{
                {"type", getResources().getString(R.string.Clicked_Log_Tab_from_Trackers)},
        });

        clearUserUnreadNotificationBubbleCount("tracker");
    }

    @Override
    public void onReceivingSocketMessage(String msg, Object object) {
        AppUtils.showCustomToast(MyTrackersActivity.this, null, Toast.LENGTH_SHORT);
    }

    @Override
    public String getActivityId() {
        // The simple class name, "MyTrackersActivity", serves as the id.
        return MyTrackersActivity.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();

        // PAGE_ID and TRACKER_VALUE are reset to empty strings every time the activity returns to
        // the foreground.
        ContinuousCarePrefs.setPreferenceValue("", MyTrackersActivity.this, "PAGE_ID");
        ContinuousCarePrefs.setPreferenceValue("", MyTrackersActivity.this, "TRACKER_VALUE");

    }

}
