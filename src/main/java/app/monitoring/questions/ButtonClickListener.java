package app.monitoring.questions;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;

/**
 * Listener for the list view's action button; both the constructor and onClick are empty, so a
 * click here does nothing.
 */
public class ButtonClickListener implements RipplesButton.OnRippleClickListener {

    /**
     * Called when the ripples button is clicked.
     *
     * @param v The view that is clicked.
     */
    @Override
    public void onClick(View v)
    {
    }

    public ButtonClickListener(TrackerLogFragment trackerLogFragment) {

    }
}
