package app.askquestions.listeners;

import android.graphics.Color;
import android.view.View;

import app.askquestion.dialog.EmptyDialogListener;
import app.askquestion.dialog.QuestionDialogs;
import app.consultation.dialog.FourViewDialog;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

/**
 * Shows an information dialog about community questions, with a title, a description, an empty
 * third slot and an OK label.
 */
public class CommunityQuestionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        QuestionDialogs questionDialogs =  new QuestionDialogs(askQuestionDetail);
        String[] details2 = new String[4];
        details2[0] = askQuestionDetail.getResources().getString(R.string.question_community_question_title);
        details2[1] = questionDialogs.activity.getResources().getString(R.string.question_community_question_desc);
        // The third slot is left empty, so the dialog shows only the title, the description and
        // the OK action.
        details2[2] = "";
        details2[3] = questionDialogs.activity.getResources().getString(R.string.question_community_question_ok);
        // Each text color index lines up with the matching details2 entry; the description uses
        // the secondary label color.
        int[] fourViewTextColor = new int[4];
        fourViewTextColor[0] = questionDialogs.activity.getResources().getColor(R.color.app_label_color);
        fourViewTextColor[1] = questionDialogs.activity.getResources().getColor(R.color.app_label_color_secondary);
        fourViewTextColor[2] = questionDialogs.activity.getResources().getColor(R.color.app_label_color);
        fourViewTextColor[3] = questionDialogs.activity.getResources().getColor(R.color.app_label_color);
        FourViewDialog fourViewDialog = new FourViewDialog(questionDialogs.activity, details2, fourViewTextColor, new EmptyDialogListener(questionDialogs));
        // Applies the window settings for the dialog.
        StringUtils.showDialog(Color.TRANSPARENT,fourViewDialog.getWindow(),fourViewDialog);

    }

    public final AskQuestionDetailView askQuestionDetail;

    public CommunityQuestionClickListener(AskQuestionDetailView askQuestionDetail1) {
        askQuestionDetail = askQuestionDetail1;
    }


}
