/*
 * Builds and shows the ask-question confirmation dialogs, using the activity for strings, colors
 * and as the dialog context. A positive click builds a request URL from an ApiEndpoints base,
 * query parameters and the user's auth token. It loads that URL through CachedApiService with a
 * response listener that receives this instance. Those listeners read the activity, fragment and
 * listener fields, so these fields are state shared with them. Every dialog gets a transparent
 * window background before it is shown.
 */
package app.askquestion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.askquestions.listeners.AskQuestionListFragment;
import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.consultation.dialog.ImageShowDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionChatModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskDraftQuestionDetailView;

/**
 * Dialog orchestration for ask-question screens.
 *
 * <ul>
 *   <li>Cancel draft — {@link #showCancelDraftDialog()}, then {@link CancelDraftResponseListener}.</li>
 *   <li>Send reminder — {@link #showSendReminderDialog(BaseModel, ReminderListener)} / {@link ReminderResponseListener}.</li>
 *   <li>Thank doctor — {@link #showThankDoctorDialog(BaseModel)} / {@link ThankDoctorResponseListener}.</li>
 * </ul>
 */
public class QuestionDialogs {
    /**
     * Called by ReminderResponseListener: onReminderSent when the reply's status is true, and
     * onReminderFailed when the status is missing or false.
     */
    public interface ReminderListener {
        void onReminderSent();
        void onReminderFailed();
    }

    /**
     * Besides supplying resources and the token, this activity is closed through setResult and
     * finish by the cancel-draft and thank-doctor response listeners.
     */
    public Activity activity;
    /**
     * Set only by showSendReminderDialog, and replaced on each call, so it is null until a
     * reminder dialog has been opened.
     */
    public ReminderListener listener;
    /**
     * Stays null with the one-argument constructor; the instanceof checks in the response
     * listeners are then false, which sends them down the activity path.
     */
    public Fragment fragment;

    public QuestionDialogs(Activity activity) {
        this.activity = activity;
    }

    public QuestionDialogs(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Shows the image at url in an ImageShowDialog; both callbacks are empty, so the buttons
     * trigger no follow-up work here.
     */
    public void showImageAttachmentsDialog(String url) {
        // Four slots in the same order as the other dialogs: title, description, then two button
        // labels; the description and first button label are left empty.
        String[] words = {activity.getResources().getString(R.string.ask_question_view_image_attachments), "", "", activity.getResources().getString(R.string.ask_question_view_image_ok)};
        // Only the second slot, the description, uses the secondary label color.
        int[] colors = {activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color_secondary), activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color)};
        Dialog dialog = new ImageShowDialog(activity, words, colors, url, new ImageShowDialog.ImageDialogCallback() {
            @Override
            public void positiveClicked() {

            }

            @Override
            public void negativeClicked() {

            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The reply is handled by ReminderResponseListener, which calls the listener given here.
     */
    public void showSendReminderDialog(final BaseModel baseModel, ReminderListener listener) {
        // Stored before the dialog opens because ReminderResponseListener reads dialogs.listener
        // and calls it without a null check.
        this.listener = listener;
        // Stays empty when baseModel is neither model type, so the description becomes desc_1, two
        // spaces, then desc_2.
        String doctorName = "";
        if (baseModel instanceof AskQuestionModel) {
            doctorName = ((AskQuestionModel) baseModel).getDrName();
        } else if (baseModel instanceof AskQuestionChatModel) {
            doctorName = ((AskQuestionChatModel) baseModel).getDrName();
        }
        String[] words = {activity.getResources().getString(R.string.ask_question_send_reminder_dialog_title), activity.getResources().getString(R.string.ask_question_send_reminder_dialog_desc_1) + " " + doctorName + " " + activity.getResources().getString(R.string.ask_question_send_reminder_dialog_desc_2),
                activity.getResources().getString(R.string.logout_dialog_cancel), activity.getResources().getString(R.string.ask_question_send_reminder_button)};
        int[] colors = {activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color_secondary), activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color)};
        Dialog dialog = new FourViewDialog(activity, words, colors, new FourViewDialog.ActionListener() {
            @Override
            public void negativeClicked() {

            }

            @Override
            public void positiveClicked() {
                // No separator is added before questionId, so sendReminderUrl must already end
                // with one; with id 42 the tail reads "questionId=42&token=" followed by the
                // stored token.
                StringBuilder sb = new StringBuilder();
                sb.append(ApiEndpoints.sendReminderUrl);
                sb.append("questionId=" + baseModel.getId());
                sb.append("&token=");
                sb.append(ContinuousCarePrefs.getUserAuthToken(activity));
                String url = sb.toString();
                // No progress view is passed, unlike the cancel-draft request.
                CachedApiService apiService = new CachedApiService(activity, url, false, null);
                // The response listener gets this instance so it can reach the activity and the
                // stored listener.
                apiService.load(false, 1, new ReminderResponseListener(QuestionDialogs.this));
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Same request pattern as the reminder, but with thankDoctorQuestionUrl; it does not touch the
     * listener field.
     */
    public void showThankDoctorDialog(final BaseModel baseModel) {
        String[] words = {activity.getResources().getString(R.string.ask_question_thank_doctor_dialog_title), activity.getResources().getString(R.string.ask_question_thank_doctor_dialog_desc),
                activity.getResources().getString(R.string.ask_question_thank_doctor_button_neg), activity.getResources().getString(R.string.ask_question_thank_doctor_button)};
        int[] colors = {activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color_secondary), activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color)};
        Dialog dialog = new FourViewDialog(activity, words, colors, new FourViewDialog.ActionListener() {

            @Override
            public void positiveClicked() {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiEndpoints.thankDoctorQuestionUrl);
                sb.append("questionId=" + baseModel.getId());
                sb.append("&token=");
                sb.append(ContinuousCarePrefs.getUserAuthToken(activity));
                String url = sb.toString();
                CachedApiService apiService = new CachedApiService(activity, url, false, null);
                // ThankDoctorResponseListener either reloads the list fragment or closes the
                // activity, depending on the fragment field.
                apiService.load(false, 1, new ThankDoctorResponseListener(QuestionDialogs.this));
            }

            @Override
            public void negativeClicked() {

            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The request sends only the auth token and no question id.
     */
    public void showCancelDraftDialog() {
        String[] words = {activity.getResources().getString(R.string.ask_question_cancel_draft_dialog_title), activity.getResources().getString(R.string.ask_question_cancel_draft_dialog_desc),
                activity.getResources().getString(R.string.ask_question_cancel_draft_button_neg), activity.getResources().getString(R.string.ask_question_cancel_draft_button)};
        int[] colors = {activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color_secondary), activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color)};
        Dialog dialog = new FourViewDialog(activity, words, colors, new FourViewDialog.ActionListener() {

            @Override
            public void positiveClicked() {
                // Stays null from the list fragment or any other activity, so CachedApiService
                // gets no progress view there.
                View progressView = null;
                // Only the draft detail screen supplies a progress view; the list fragment does not.
                if (!(fragment instanceof AskQuestionListFragment) && activity instanceof AskDraftQuestionDetailView)
                    progressView = ((AskDraftQuestionDetailView) activity).progressView;
                String authToken = ContinuousCarePrefs.getUserAuthToken(activity);
                // Unlike the other two requests, no questionId is appended.
                String url = ApiEndpoints.discardDraftQuestionUrl + "token=" + authToken;
                CachedApiService apiService = new CachedApiService(activity, url, false, progressView);
                // The activity is passed separately so the listener can check whether it is the
                // draft detail screen.
                apiService.load(false, 1, new CancelDraftResponseListener(QuestionDialogs.this, activity));
            }

            @Override
            public void negativeClicked() {

            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
