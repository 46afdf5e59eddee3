/*
 * Opens the cancel-draft confirmation when the ripple button on the draft detail screen is
 * clicked.
 */
package app.askquestions.listeners;

import android.view.View;

import app.askquestion.dialog.QuestionDialogs;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.askquestions.ui.AskDraftQuestionDetailView;

public class DraftSendClickListener implements RipplesButton.OnRippleClickListener {
    public final AskDraftQuestionDetailView view;

    public DraftSendClickListener(AskDraftQuestionDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The one-argument constructor leaves fragment null. The draft screen's progress view is
        // then used, and on success CancelDraftResponseListener closes this screen.
        new QuestionDialogs(view).showCancelDraftDialog();
    }
}
