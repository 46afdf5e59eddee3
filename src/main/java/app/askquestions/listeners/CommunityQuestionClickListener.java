/*
 * Click handler that explains community questions in a four-slot dialog. The dialog text comes
 * from string resources, with a parallel array of text colors. A QuestionDialogs wrapper built
 * around the detail screen supplies the activity used for resources and as the dialog's owner, and
 * an EmptyDialogListener around that wrapper is passed as the dialog's listener.
 */
package app.askquestions.listeners;

import android.graphics.Color;
import android.view.View;

import app.askquestion.dialog.EmptyDialogListener;
import app.askquestion.dialog.QuestionDialogs;
import app.consultation.dialog.FourViewDialog;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

public class CommunityQuestionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // A new wrapper is created on each click; its activity field is the source of resources
        // for the later entries.
        QuestionDialogs questionDialogs =  new QuestionDialogs(askQuestionDetail);
        String[] details = new String[4];
        details[0] = askQuestionDetail.getResources().getString(R.string.question_community_question_title);
        details[1] = questionDialogs.activity.getResources().getString(R.string.question_community_question_desc);
        // The third slot gets an empty string, so only the title, description and OK slots carry
        // text.
        details[2] = "";
        details[3] = questionDialogs.activity.getResources().getString(R.string.question_community_question_ok);
        // Each text color index lines up with the matching details entry; the description uses
        // the secondary label color.
        int[] fourViewTextColor = new int[4];
        fourViewTextColor[0] = questionDialogs.activity.getResources().getColor(R.color.app_label_color);
        fourViewTextColor[1] = questionDialogs.activity.getResources().getColor(R.color.app_label_color_secondary);
        fourViewTextColor[2] = questionDialogs.activity.getResources().getColor(R.color.app_label_color);
        fourViewTextColor[3] = questionDialogs.activity.getResources().getColor(R.color.app_label_color);
        FourViewDialog fourViewDialog = new FourViewDialog(questionDialogs.activity, details, fourViewTextColor, new EmptyDialogListener(questionDialogs));
        // The dialog is shown through StringUtils, passing a transparent color together with the
        // dialog's window.
        StringUtils.showDialog(Color.TRANSPARENT,fourViewDialog.getWindow(),fourViewDialog);

    }

    public final AskQuestionDetailView askQuestionDetail;

    public CommunityQuestionClickListener(AskQuestionDetailView askQuestionDetail) {
        this.askQuestionDetail = askQuestionDetail;
    }


}
