/*
 * Opens a question when a row of AskQuestionListAdapter is tapped. It reaches the owning
 * AskQuestionListFragment by casting the adapter's host to OwnerBoundListener, then reads the row
 * at the stored position. Drafts open the draft detail screen with no extras, and other questions
 * open the detail screen with the question id. Both start for a result with request code 1986, and
 * nothing happens when the adapter has no host.
 */
package app.askquestion.adapter;

import android.content.Intent;
import android.view.View;

import app.askquestions.listeners.AskQuestionListFragment;
import app.askquestions.listeners.OwnerBoundListener;

import com.privonex.health.hppatient.modules.askquestions.ui.AskDraftQuestionDetailView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

public class QuestionClickListener implements View.OnClickListener {
    public final AskQuestionListAdapter host;
    public final int position;

    public QuestionClickListener(AskQuestionListAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AskQuestionListAdapter.AdapterHost listener = host.host;
        if (listener != null) {
            // Throws ClassCastException if the host is any other AdapterHost implementation.
            OwnerBoundListener owner = (OwnerBoundListener) listener;
            boolean isDraft = owner.owner.questions.get(position).getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT");
            AskQuestionListFragment fragment = owner.owner;
            if (!isDraft) {
                String id = fragment.questions.get(position).getId();
                Intent intent = new Intent(fragment.mActivity, AskQuestionDetailView.class);
                intent.putExtra("QUESTIONID", id);
                fragment.startActivityForResult(intent, 1986, null);
            } else {
                fragment.startActivityForResult(new Intent(fragment.mActivity, AskDraftQuestionDetailView.class), 1986, null);
            }
        }
    }
}
