/*
 * Hosts the provider list screen: onCreate optionally seeds the stored search filter from a TYPE
 * extra, then places a DoctorListFragment in the container and sets up the toolbar. The filter
 * string in ContinuousCarePrefs is the state shared with HpFilterActivity, which parses it; going
 * back clears it, and a result with request code 1991 swaps in a new fragment so the list is built
 * again.
 */
package com.privonex.health.hppatient.modules.hplist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.hplist.doctor.DoctorListFragment;
import app.hplist.doctor.ListTypeFinishListener;
import app.ui.handlers.AppUtils;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class HPListTypeList extends BaseActivity {
    /**
     * Static references to the latest created instance, set in onCreate; they outlive the activity
     * until the next onCreate overwrites them.
     */
    public static BaseActivity activity;
    public static HPListTypeList instance = null;
    public static ToolbarController toolbar;
    public View progressView;
    public Fragment fragment = null;

    @Override
    public String getActivityId() {
        return "HPListTypeList";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_appointment_main_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        activity = this;

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("TYPE") != null) {
            // The filter holds four comma-separated slots that HpFilterActivity reads as location,
            // department, offering and service; a TYPE of VIDEO_CONSULTATION stores
            // -1,-1,-1,VIDEO_CONSULTATION.
            ContinuousCarePrefs.setSearchFilter(this, "-1,-1,-1," + getIntent().getExtras().getString("TYPE"));
        }
        AppUtils.cachedValue = getClass().getSimpleName();
        this.fragment = new DoctorListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, this.fragment);
        fragmentTransaction.commit();
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
        toolbar.actionBar.setElevation(0.0f);
        toolbar.setTitle(R.string.select_a_provider);
        this.progressView = toolbar.progressLayout;
        setProgressViewLayout(this.progressView);
        toolbar.setToolbarListener(new ListTypeFinishListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the filter to an empty string, which HpFilterActivity treats as -1 for all four
        // selections.
        ContinuousCarePrefs.setSearchFilter(this, "");
        finish();
    }

    @Override
    public void onActivityResult(int actionCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(actionCode, resultCode, dataIntent);
        ContinuousCarePrefs.getSearchFilter(activity);
        // Only request code 1991 replaces the fragment; any other result leaves the current list
        // in place.
        if (actionCode == 1991) {
            this.fragment = new DoctorListFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, this.fragment);
            fragmentTransaction.commit();
        }
    }
}
