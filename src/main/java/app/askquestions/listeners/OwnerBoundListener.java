/*
 * Adapter host for the question list adapter that only holds the list fragment it was constructed
 * with.
 */
package app.askquestions.listeners;

import app.askquestion.adapter.AskQuestionListAdapter;

public class OwnerBoundListener implements AskQuestionListAdapter.AdapterHost{

    public final AskQuestionListFragment owner;

    public OwnerBoundListener(AskQuestionListFragment owner) {
        this.owner = owner;
    }


}
