/*
 * Opens the HPListTypeList screen for the "VIDEO_CONSULTATION" type when the view is clicked,
 * launched from the fragment's host activity through the debounced helper.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

public class HomeVideoListClickListener implements View.OnClickListener {
    public final ObriLioListFragment fragment;

    public HomeVideoListClickListener(ObriLioListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {

        Intent intent = new Intent(fragment.getActivity(), HPListTypeList.class);
        intent.putExtra("TYPE", "VIDEO_CONSULTATION");
        // The host activity must be a BaseActivity for this cast to succeed.
        AppUtils.startActivityDebounced((BaseActivity) fragment.getActivity(), intent);
    }
}
