/*
 * On pull-to-refresh, restarts loading of the doctor list from the first page.
 */
package app.hplist.doctor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DoctorListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final DoctorListFragment screen;

    public DoctorListRefreshListener(DoctorListFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        // Skipped while a load is running, so two pulls never overlap.
        if (!screen.loading) {
            screen.loading = true;
            screen.listView.updateEmptyState();

            // Cleared because the response handler appends to this list.
            screen.doctors.clear();

            screen.lastPage = 0;
            screen.offset = 0;
            screen.pageSize = 10;

            screen.loadDoctors(screen.getActivity());
        }
    }
}
