package app.health.patient.core.view.recyclerview;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;

/**
 * Passes a tap on the empty-list action button on to the list's action listener.
 */
public class ActionButtonClickAdapter implements RipplesButton.OnRippleClickListener {
    public final CustomRecyclerView.OnActionButtonClickListener listener;

    public ActionButtonClickAdapter(CustomRecyclerView.OnActionButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is dropped; the listener learns only that the button was pressed.
        listener.onActionButtonClick();
    }
}
