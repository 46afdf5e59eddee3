/*
 * Sends the empty-list action button to the fragment's video booking flow.
 */
package app.home.listeners;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;

public final class HomeEmptyListListener implements CustomRecyclerView.OnActionButtonClickListener {
    public final ObriLioListFragment fragment;

    public HomeEmptyListListener(ObriLioListFragment obriLioListFragment) {
        this.fragment = obriLioListFragment;
    }

    @Override
    public final void onActionButtonClick() {
        // Passes the fixed label "empty list" to openVideoBooking as its only argument.
        this.fragment.openVideoBooking("empty list");
    }
}
