/*
 * Turns search box events into list reloads. Submitting restarts from the first page with the
 * current key, and clearing the text reloads the unfiltered list.
 */
package app.hplist.doctor;

import androidx.appcompat.widget.SearchView;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final DoctorListFragment fragment;

    public SearchQueryListener(DoctorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // `searchKey` has already been set by `onQueryTextChange`, so this reload uses the
        // submitted text.
        fragment.doctors.clear();
        fragment.offset = 0;
        fragment.pageSize = 10;
        fragment.loadDoctors(fragment.getActivity());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        fragment.searchKey = query;
        if (query.length() == 0) {
            fragment.offset = 0;
            fragment.pageSize = 10;
            fragment.doctors.clear();
            fragment.loadDoctors(fragment.getActivity());
        }
        // Returning false lets the search view apply its default handling to text changes.
        return false;
    }


}
