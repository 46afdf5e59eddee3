/*
 * Click listener that ignores the clicked view and asks its fragment to open the doctor list.
 */
package app.appointments.list;

import android.view.View;

/**
 * Click listener that opens the doctor list screen.
 */
public class RetryClickListener implements View.OnClickListener {

    /**
     * Fragment whose openDoctorList runs on each click.
     */
    public final AppointmentsListFragment fragment;

    public RetryClickListener(AppointmentsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int i = AppointmentsListFragment.DEFAULT_ITEM_TYPE;
        this.fragment.openDoctorList();
    }
}
