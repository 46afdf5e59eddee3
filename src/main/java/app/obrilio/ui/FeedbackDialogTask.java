/*
 * Decides what happens when a consultation screen closes, using a boolean "FEEDBACK_STATUS" stored
 * in the private "CONTINUOUSCARE" shared preferences. When it is true, the task shows a feedback
 * dialog tied to the fragment's activity and consultation. Otherwise it finishes the hosting
 * activity.
 */
package app.obrilio.ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.consultation.dialog.FeedbackDialogFragment;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.obrilio.model.ObriLioFragmentDTO;

public class FeedbackDialogTask
implements Runnable {
    public final ObriLioFragment fragment;

    public FeedbackDialogTask(ObriLioFragment obriLioFragment) {
        this.fragment = obriLioFragment;
    }

    @Override
    public void run() {
        if (this.fragment.getContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("FEEDBACK_STATUS", false)) {
            FragmentManager fragmentManager = this.fragment.activity.getSupportFragmentManager();
            ObriLioFragment obriLioFragment = this.fragment;
            BaseActivity activity = obriLioFragment.activity;
            ObriLioFragmentDTO consultation = obriLioFragment.consultation;
            // show() only queues the fragment transaction, so the static activity and consultation
            // fields set just after it are already filled when the dialog is actually created;
            // being static, they are shared by every instance of the dialog.
            new FeedbackDialogFragment().show(fragmentManager, "FeedbackDialog");
            FeedbackDialogFragment.activity = activity;
            FeedbackDialogFragment.consultation = consultation;
            return;
        }
        // Reached when the flag is false or was never stored, since the default passed is false.
        this.fragment.activity.finish();
    }
}
