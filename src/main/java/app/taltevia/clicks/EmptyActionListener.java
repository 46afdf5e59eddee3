/*
 * Lets a caller set a StreamActions listener that discards both success and error; the adapter
 * argument is not stored.
 */
package app.taltevia.clicks;

import app.stream.actions.StreamActions;

/// listener that does _nothing_
public class EmptyActionListener implements StreamActions.ActionListener {


    public EmptyActionListener(AlreNoAdapter adapter) {
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onError(String error) {

    }
}
