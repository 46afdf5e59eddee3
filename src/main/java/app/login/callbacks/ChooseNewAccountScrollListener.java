/*
 * End-of-list handler for the activity's CustomRecyclerView. When the user scrolls to the bottom,
 * it asks ChooseNewAccountActivity to load more organizations, passing true, unless reachedEnd is
 * set.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.home.login_flow.ChooseNewAccountActivity;

public final class ChooseNewAccountScrollListener implements CustomRecyclerView.OnEndReachedListener {
    private final ChooseNewAccountActivity activity;

    public ChooseNewAccountScrollListener(ChooseNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEndReached() {
        // reachedEnd is shared with the refresh listener, which sets it back to false.
        if (!activity.reachedEnd) activity.loadOrganizations(true);
    }
}
