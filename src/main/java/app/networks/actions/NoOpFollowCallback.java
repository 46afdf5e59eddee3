/*
 * A follow-result listener that does nothing on success or error and keeps no reference to the
 * presenter it is given.
 */
package app.networks.actions;

import app.stream.actions.StreamActions;

public class NoOpFollowCallback implements StreamActions.ActionListener {
    public NoOpFollowCallback(TalteViaPresenter presenter) {
    }

    @Override
    public void onError(String msg) {
        // no-op
    }

    @Override
    public void onSuccess(String msg) {
        // no-op
    }
}
