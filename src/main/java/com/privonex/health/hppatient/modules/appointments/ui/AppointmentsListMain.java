/*
 * Hosts the appointments list screen: it reads launch options from the intent, builds an analytics
 * payload for certain booking sources, and passes the relevant options to a newly created
 * AppointmentsListFragment placed in the container. It then configures the toolbar with a back
 * icon, a title, its progress layout and a back listener.
 */
package com.privonex.health.hppatient.modules.appointments.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.appointments.booking.callbacks.HeaderBackListener;
import app.appointments.list.AppointmentsListFragment;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class AppointmentsListMain extends BaseActivity {
    /**
     * Taken from the toolbar in onCreate and also handed to setProgressViewLayout; null before
     * onCreate.
     */
    public View progressViewLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_appointment_main_list;
    }

    /**
     * Stays null unless the intent carries ASK_CLICK_FROM; a blank value is stored but treated as
     * absent for analytics and for the fragment's isvalue flag.
     */
    public String askClickFrom = null;

    @Override
    public String getActivityId() {
        return "AppointmentsListMain";
    }

    /**
     * Set only when the GO extra equals BOOKNEWAPPOINTMENT ignoring case, so "bookNewAppointment"
     * also matches.
     */
    public boolean bookNewAppointment = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // Checking for null first avoids a NullPointerException from equalsIgnoreCase when GO
            // is absent.
            if (getIntent().getExtras().getString("GO") != null) {
                if (getIntent().getExtras().getString("GO").equalsIgnoreCase("BOOKNEWAPPOINTMENT")) {
                    bookNewAppointment = true;
                }
            }
            if (getIntent().getExtras().getString("ASK_CLICK_FROM") != null) {

                askClickFrom = getIntent().getExtras().getString("ASK_CLICK_FROM");
                if (askClickFrom != null && !askClickFrom.trim().isEmpty()) {

                    // Only these two sources, compared ignoring case, build the payload; any other
                    // non-blank source still sets isvalue below.
                    if (askClickFrom.equalsIgnoreCase("doctor profile") || askClickFrom.equalsIgnoreCase("my doctors")) {
                        AnalyticsHelper.EventPayload propertiesBuilder =
                                trackWithProperties(AnalyticsEvent.EVENT_BOOK_APPOINTMENT_CLICKED);
                        propertiesBuilder.properties.put("from", askClickFrom);
                        propertiesBuilder.properties.put("type", "video");
                        int trackingState = AnalyticsHelper.defaultValue;
                    }
                }
            }
        }
        // Runs on every onCreate, including recreation, so a new fragment replaces whatever the
        // container held and the intent options are read again.
        listFragment = new AppointmentsListFragment();
        Bundle bundle = new Bundle();
        if (bookNewAppointment) {
            // GO is forwarded with the fixed uppercase value, whatever case the intent used.
            bundle.putString("GO", "BOOKNEWAPPOINTMENT");
        }
        bundle.putBoolean("isvalue", askClickFrom != null && !askClickFrom.trim().isEmpty());
        listFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, listFragment);
        // commit schedules the transaction rather than running it at once, so the fragment is not
        // yet attached while the toolbar is set up below.
        fragmentTransaction.commit();

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.appointment_title_bar_text);
        progressViewLayout = toolbarController.progressLayout;
        setProgressViewLayout(progressViewLayout);
        toolbarController.setToolbarListener(new HeaderBackListener(this));
    }

    /**
     * Replaced by a new instance on each onCreate; null before then.
     */
    public AppointmentsListFragment listFragment;
}
