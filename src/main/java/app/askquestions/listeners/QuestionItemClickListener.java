/*
 * Opens a question from the main questions list. Items whose patient-facing status is DRAFT,
 * compared case-insensitively, open the draft detail screen without an id; all others open the
 * detail screen with QUESTIONID. Both are started for a result under request code 1986.
 */
package app.askquestions.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.askquestions.ui.AskDraftQuestionDetailView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;

import app.askquestion.adapter.AskQuestionsAdapter;

public class QuestionItemClickListener implements AskQuestionsAdapter.OnItemClickListener {
    public final AskQuestionsListMain main;

    public QuestionItemClickListener(AskQuestionsListMain askQuestionsListMain) {
        main = askQuestionsListMain;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes main.questions directly, so it must match that list's current contents.
        if (!main.questions.get(position).getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT")) {
            String id = main.questions.get(position).getId();
            Intent intent = new Intent(main, AskQuestionDetailView.class);
            intent.putExtra("QUESTIONID", id);
            main.startActivityForResult(intent, 1986);
        } else {
            Intent intent = new Intent(main, AskDraftQuestionDetailView.class);
            main.startActivityForResult(intent, 1986);
        }
    }
}
