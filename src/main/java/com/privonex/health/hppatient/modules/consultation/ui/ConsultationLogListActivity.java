/*
 * Shows the consultation log list. On creation it puts a new ConsultationLogListFragment, with an
 * empty argument bundle, into the fragmentContainer view. It then sets up the toolbar with a back
 * icon and a title, and sends the toolbar's button events to an ActivityCloseListener bound to
 * this activity.
 */
package com.privonex.health.hppatient.modules.consultation.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.consultation.detail.render.ActivityCloseListener;
import app.consultation.detail.render.ConsultationLogListFragment;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class ConsultationLogListActivity extends BaseActivity {


    /**
     * Created anew on every onCreate, so after recreation this points at the fresh fragment.
     */
    public ConsultationLogListFragment consultationLogFragment;

    @Override
    public String getActivityId() {
        return "ConsultationLogListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_consultation_log_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consultationLogFragment = new ConsultationLogListFragment();
        Bundle args = new Bundle();
        consultationLogFragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The replace call removes any fragment already in the container, such as one restored by
        // super.onCreate, so only the new list is shown.
        ft.replace(R.id.fragmentContainer, consultationLogFragment);
        ft.commit();

        ToolbarController toolbarHelper = new ToolbarController(this);


        // Only the first slot gets an icon; the other three are passed 0.
        toolbarHelper.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarHelper.setTitle(R.string.log_consultatin);
        // The base activity keeps the toolbar's progress layout for screens that show loading.
        setProgressViewLayout(toolbarHelper.progressLayout);

        toolbarHelper.setToolbarListener(new ActivityCloseListener(this));

    }
}
