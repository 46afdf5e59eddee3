/*
 * Handles taps on the questions list by looking up the question at the tapped position in the
 * fragment's shared list. It opens that question's detail only when its patient display status is
 * not DRAFT, compared ignoring case.
 */
package app.monitoring.questions;

import android.view.View;

import app.askquestion.adapter.AskQuestionsAdapter;

public class EntryClickListener implements AskQuestionsAdapter.OnItemClickListener {
    public final MonitoringQuestionsFragment fragment;

    public EntryClickListener(MonitoringQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (!fragment.questions.get(pos).getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT")) {
            fragment.openQuestionDetail(fragment.questions.get(pos).getId());
        }
    }
}
