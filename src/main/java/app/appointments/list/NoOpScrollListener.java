package app.appointments.list;

import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;

/**
 * Shared stateless {@link CustomRecyclerView.IsEmptyListener} instance without any behaviour.
 */
public final class NoOpScrollListener implements CustomRecyclerView.IsEmptyListener {
    /**
     * One shared instance suffices because the listener holds no state.
     */
    public static final NoOpScrollListener INSTANCE = new NoOpScrollListener();
}
