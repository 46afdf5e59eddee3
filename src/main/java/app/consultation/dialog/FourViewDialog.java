/*
 * A dialog with a title, a subtitle and up to two buttons that can switch to a spinner with a wait
 * message. Text and colours are supplied at construction. onCreate binds the views and applies the
 * colours, and every onStart refills the text and applies the current state. The state field
 * chooses between the info and progress layouts, and setCancelable remembers the info-state cancel
 * choice so progress mode can block cancelling and later restore it. Button taps go to listeners
 * that receive this dialog.
 */
package app.consultation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

/**
 * This Dialog will show
 * Title, Subtitle,Cancel and Ok action
 */
public class FourViewDialog extends Dialog {
    /**
     * Values for state and applyState: info shows the text and buttons, progress shows the spinner
     * and wait text.
     */
    private final static int STATE_INFO = 0;
    private final static int STATE_PROGRESS = 1;
    /**
     * UI LABELS HOLDS TITLE,SUBTITE,LEFTSIDE BUTTON,RIGHTSIDE BUTTON
     */
    public CharSequence[] labels;
    /**
     * Four colours in order: title and spinner, subtitle and wait text, ok button, cancel button.
     * onCreate reads all four indexes, and 0 keeps the layout's own colour.
     */
    public int[] colors;
    public TextView titleView;
    public TextView subjectView;
    public ProgressBar progressBar;
    public DialogOkCancelTextView cancelButton, okButton;
    public TextViewBase waitText;
    public ActionListener listener;
    public View infoLayout, progressLayout, buttonLayout;
    /**
     * Read by onStart and by setCancelable; the cancel choice is only remembered while this is not
     * STATE_PROGRESS.
     */
    public int state = STATE_INFO;
    public Object result = null;
    public boolean cancelable;

    // Constructor Method
    public FourViewDialog(Context context, CharSequence[] labels, int[] colors, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.labels = labels;
        this.colors = colors;
    }

    // Method overriden
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_four_view_dialog_layout);
        setCancelable(true);
        titleView = findViewById(R.id.viewTextTitle);
        subjectView = findViewById(R.id.viewTextSubjt);
        progressBar = findViewById(R.id.progressBar);
        cancelButton = findViewById(R.id.buttonCancel);
        okButton = findViewById(R.id.buttonOk);
        waitText = findViewById(R.id.lblWaitText);
        infoLayout = findViewById(R.id.lytInfo);
        progressLayout = findViewById(R.id.lytProgress);
        buttonLayout = findViewById(R.id.lytbutton);
        cancelButton.setOnClickListener(new FourViewNegativeClickListener(this));
        okButton.setOnClickListener(new FourViewPositiveClickListener(this));
        if (colors[0] != 0) {
            titleView.setTextColor(colors[0]);
            progressBar.getIndeterminateDrawable().setColorFilter(colors[0], PorterDuff.Mode.MULTIPLY);
        }

        if (colors[1] != 0) {
            subjectView.setTextColor(colors[1]);
            waitText.setTextColor(colors[1]);
        }

        if (colors[2] != 0) {
            okButton.setTextColor(colors[2]);
        }
        if (colors[3] != 0) {
            cancelButton.setTextColor(colors[3]);
        }
        infoLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Progress mode always blocks back and outside cancel, and info mode restores the remembered
     * choice. Set the state field to STATE_PROGRESS before calling this with it, or the remembered
     * choice is overwritten with false.
     */
    public final void applyState(int state) {
        switch (state) {
            case STATE_INFO:
                infoLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                setCancelable(cancelable);
                break;
            case STATE_PROGRESS:
                infoLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                setCancelable(false);
                break;
        }
    }

    /**
     * A label that is missing or empty hides its view; each labels entry that is present must be
     * non-null, since its length is read.
     */
    public final void populateViews() {
        if (labels.length > 0 && labels[0].length() != 0) {
            titleView.setText(labels[0]);
            waitText.setText(labels[0]);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            waitText.setVisibility(View.GONE);
        }

        // The subtitle goes INVISIBLE rather than GONE, so it still takes up its space.
        if (labels.length > 1 && labels[1].length() != 0) {
            subjectView.setText(labels[1]);
            subjectView.setVisibility(View.VISIBLE);
        } else {
            subjectView.setVisibility(View.INVISIBLE);
        }
        // The button row starts hidden and reappears if either button has a label; a single
        // missing button turns INVISIBLE so the other keeps its place.
        buttonLayout.setVisibility(View.GONE);
        if (labels.length > 2 && labels[2].length() != 0) {
            cancelButton.setText(labels[2]);
            cancelButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.INVISIBLE);
        }

        if (labels.length > 3 && labels[3].length() != 0) {
            okButton.setText(labels[3]);
            okButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on each show, so labels changed while the dialog was hidden appear the next time it is
     * shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        populateViews();
        applyState(state);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (state != STATE_PROGRESS) {
            this.cancelable = cancelable;
        }
        super.setCancelable(cancelable);
    }

    /**
     * Exceptions from showing are printed and swallowed, so a failed show does not reach the
     * caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Listener interface to assign actions to left and right buttons
     */
    public interface ActionListener {
        void positiveClicked();
        void negativeClicked();
    }
}
