/*
 * Opens the HPListTypeList screen with TYPE set to "VIDEO_CONSULTATION" when the list's action
 * button is clicked, starting it through the debounced helper.
 */
package app.home.listeners;

import android.content.Intent;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

import java.util.Objects;

public final class HomeObriLioClickListener implements CustomRecyclerView.OnActionButtonClickListener {
    /**
     * Holds a fragment despite its name; the fragment's host activity is used as the launch
     * context.
     */
    public final ObriLioListFragment activity;

    public HomeObriLioClickListener(ObriLioListFragment obriLioListFragment) {
        activity = obriLioListFragment;
    }

    @Override
    public final void onActionButtonClick() {
        ObriLioListFragment obriLioListFragment = activity;
        Objects.requireNonNull(obriLioListFragment);
        Intent intent = new Intent(obriLioListFragment.getActivity(), HPListTypeList.class);
        intent.putExtra("TYPE", "VIDEO_CONSULTATION");
        // The cast requires the fragment's host activity to be a BaseActivity; any other host
        // throws ClassCastException here.
        AppUtils.startActivityDebounced((BaseActivity) obriLioListFragment.getActivity(), intent);

    }
}
