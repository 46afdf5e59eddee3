/*
 * Holds a reference to the full-list screen and can be passed wherever a
 * ProfileListAdapter.ProfileItemListener is expected; it declares no methods.
 */
package app.doctorprofile.listeners;

import app.networks.adapter.ProfileListAdapter;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;

public class FullListViewBinder implements ProfileListAdapter.ProfileItemListener {
    public final DoctorProfileDetailFullListView fullListView;

    public FullListViewBinder(DoctorProfileDetailFullListView activity) {
        fullListView = activity;
    }
}
