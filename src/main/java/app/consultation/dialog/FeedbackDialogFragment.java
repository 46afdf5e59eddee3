/*
 * Full-screen dialog fragment that collects a star rating and a comment about a consultation and
 * posts them as feedback. The host activity and the consultation are static fields. They must be
 * assigned before submit is pressed, and every instance shares them. Submit sends only when there
 * is a nonzero rating or a non-empty comment, and the response goes to a FeedbackResponseHandler.
 * Skip finishes the host activity. Rating changes recolor the submit button through the comment
 * field, using the same rule as submit.
 */
package app.consultation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExtCount;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.obrilio.model.ObriLioFragmentDTO;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioActivity;

import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.util.StringUtils;

public class FeedbackDialogFragment extends DialogFragment {
    /**
     * Because this is static, a value set for one fragment is seen by all later ones until it is
     * overwritten.
     */
    public static BaseActivity activity;
    public static ObriLioFragmentDTO consultation;
    public SquareEditTextExtCount commentEdit;
    public RatingBar ratingBar;
    public Toolbar toolbar;
    public TextViewBase skipButton, submitButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and then no window is
        // sized.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window fills the screen in both width and height.
            dialog.getWindow().setLayout(matchParent, matchParent);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feedback_dialog, container, false);
        this.toolbar =  rootView.findViewById(R.id.toolbar);
        this.skipButton =   rootView.findViewById(R.id.buttonSkip);
        this.submitButton = rootView.findViewById(R.id.buttonSubmit);
        this.commentEdit =  rootView.findViewById(R.id.editTextComment);
        this.ratingBar =    rootView.findViewById(R.id.ratingView);
        // Ratings range from 0 to 5 stars, and 0 counts as no rating in the submit and enable
        // checks below.
        this.ratingBar.setMax(5);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.toolbar.setNavigationOnClickListener(ObriLioCloseListener.INSTANCE);
        this.toolbar.setTitle(getString(R.string.feedback_text));
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs a nonzero rating or a comment; with neither, the press does
                // nothing and no request is sent. A comment alone still posts a rating of 0.0.
                if (FeedbackDialogFragment.this.ratingBar.getRating() != 0.0f || !FeedbackDialogFragment.this.commentEdit.getText().equalsIgnoreCase("")) {
                    FeedbackDialogFragment feedbackDialogFragment = FeedbackDialogFragment.this;
                    String employeeRatingUrl = ApiEndpoints.employeeRatingUrl;
                    // Keys and values are paired by index, eight of each, and must stay in the
                    // same order. The consultation's UUID goes out as interactionId and its
                    // patient UUID as customerId.
                    String[] keys = {"employeeId", "interactionId", "offeringType", "rating", "comment", "customerId", "practiceLocationId", "serviceId"};
                    Object[] values = {FeedbackDialogFragment.consultation.getEmployeeId(), FeedbackDialogFragment.consultation.getUuid(), FeedbackDialogFragment.consultation.getOfferingType(), feedbackDialogFragment.ratingBar.getRating(), feedbackDialogFragment.commentEdit.getText(), FeedbackDialogFragment.consultation.getPatientUUID(), FeedbackDialogFragment.consultation.getPracticeLocationId(), FeedbackDialogFragment.consultation.getServiceId()};
                    for(int i = 0 ; i < 8; i ++) {
                        String message = StringUtils.createBuilder("23Jan2015 Name ").append(keys[i]).append(" VAlue ").append(values[i]).toString();
                    }
                    new ApiService(employeeRatingUrl, false, FeedbackDialogFragment.activity.getProgressViewLayout()).postJson(FeedbackDialogFragment.activity, keys, values, 1, new FeedbackResponseHandler(feedbackDialogFragment));
                }
            }
        });
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ObriLioActivity) FeedbackDialogFragment.activity).finish();
            }
        });
        this.commentEdit.setButtonSetting(this.submitButton);
        this.commentEdit.setRatingBar(this.ratingBar);
        // The button starts in the disabled color before any rating or comment is entered.
        this.commentEdit.updateButtonColor(false);
        this.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (FeedbackDialogFragment.this.submitButton != null) {
                    boolean isEnabled = true;
                    // Uses the same rule as submit: the disabled color shows only when the rating
                    // is 0 and the comment is empty. For example, rating 3 with no comment enables
                    // it.
                    if (FeedbackDialogFragment.this.ratingBar.getRating() == 0.0f && FeedbackDialogFragment.this.commentEdit.getText().equalsIgnoreCase("")) {
                        isEnabled = false;
                    }
                    FeedbackDialogFragment.this.commentEdit.updateButtonColor(isEnabled);
                }
            }
        });
    }
}
