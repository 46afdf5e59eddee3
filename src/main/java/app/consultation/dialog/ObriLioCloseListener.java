package app.consultation.dialog;

import android.view.View;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioActivity;

/**
 * Shared stateless instance that finishes the activity held by FeedbackDialogFragment. That
 * activity must be a ObriLioActivity, or the cast fails.
 */
public final class ObriLioCloseListener implements View.OnClickListener {
    public static final ObriLioCloseListener INSTANCE = new ObriLioCloseListener();

    @Override
    public final void onClick(View view) {
        ((ObriLioActivity) FeedbackDialogFragment.activity).finish();
    }
}
