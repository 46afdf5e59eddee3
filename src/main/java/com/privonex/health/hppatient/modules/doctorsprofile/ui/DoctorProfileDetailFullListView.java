/*
 * Shows a full list of profile items passed in through the intent, under a title that is also
 * passed in. onCreate sets up the toolbar and its listeners, then reads the ARRAY and TITLE
 * extras. When both are present, the items go into a ProfileListAdapter and the title replaces the
 * default one; otherwise a short toast is shown. A FullListViewBinder is attached as the adapter's
 * listener only when there is at least one item.
 */
package com.privonex.health.hppatient.modules.doctorsprofile.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.doctorprofile.listeners.FullListNoOpCallbacks;
import app.doctorprofile.listeners.FullListViewBinder;
import app.doctorprofile.listeners.FullListViewCallbacks;
import app.networks.adapter.ProfileListAdapter;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.doctorsprofile.models.ProfileListItemModel;

import java.util.ArrayList;

public class DoctorProfileDetailFullListView extends BaseActivity {

    public ListView listView;
    public String listTitle;
    public ToolbarController toolbarHelper;
    public ArrayList<ProfileListItemModel> profileItems;
    public ProfileListAdapter itemsAdapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_doctor_profile_detail_full_list_view_ui;
    }

    @Override
    public String getActivityId() {
        return "DoctorProfileDetailFullListView";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = findViewById(R.id.listView);
        toolbarHelper = new ToolbarController(this);
        toolbarHelper.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarHelper.setTitle(R.string.doctors_profile_title_texe);
        RelativeLayout headerView = toolbarHelper.progressLayout;
        toolbarHelper.setToolbarListener(new FullListViewCallbacks(this));
        toolbarHelper.searchStateListener = new FullListNoOpCallbacks(this);

        if (getIntent().getExtras() != null) {


            // Both extras are required: with only one of them the list gets no adapter and the
            // toast appears. When the bundle itself is null, neither the list nor the toast is set
            // up.
            if (getIntent().getExtras().getSerializable("ARRAY") != null && getIntent().getExtras().getString("TITLE") != null) {

                // Unchecked cast: a serializable value that is not an ArrayList fails here with
                // ClassCastException.
                profileItems = (ArrayList<ProfileListItemModel>) getIntent().getExtras().getSerializable("ARRAY");
                itemsAdapter = new ProfileListAdapter(this, profileItems, profileItems.size());
                listView.setAdapter(itemsAdapter);

                listTitle = getIntent().getExtras().getString("TITLE");
                // Replaces the resource title set above with the TITLE extra.
                toolbarHelper.titleView.setText(listTitle);

            } else {
                AppUtils.showCustomToast(this, "No items to show", Toast.LENGTH_SHORT);
            }
        }

        if (itemsAdapter != null && !itemsAdapter.isEmpty()) {

            itemsAdapter.listener = new FullListViewBinder(this);
        }

    }
}
