/*
 * Answers the pause-confirmation dialog. Cancelling restores the pause icon. Confirming reports
 * the elapsed seconds, which also stops the countdown, and then flips the fragment's playing flag.
 */
package app.obrilio.ui;

import android.widget.ImageView;

import app.consultation.dialog.FourViewDialog;

import com.asterdmhealthcare.astereconsult.R;

public class PauseDialogListener implements FourViewDialog.ActionListener {

    public final VideoControlFragment fragment;

    public final ImageView imageView;

    @Override
    public void negativeClicked() {
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.pause);
        }
    }

    @Override
    public void positiveClicked() {
        // Elapsed seconds are totalSeconds − remainingSeconds, for example 1800 − 1350 = 450.
        fragment.reportSessionSeconds(this.fragment.sessionId, String.valueOf(this.fragment.totalSeconds - this.fragment.remainingSeconds));
        this.fragment.playing = !this.fragment.playing;
    }

    public PauseDialogListener(VideoControlFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

}
