/*
 * Swipe refresh for the question list fragment: it resets the offset and repeats the fragment's
 * first-page fetch with the same flags.
 */
package app.askquestions.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class QuestionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AskQuestionListFragment fragment;

    public QuestionsRefreshListener(AskQuestionListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onRefresh() {
        fragment.offset = 0;
        fragment.fetchQuestions(fragment.offset, fragment.pageSize, true, false);
    }
}
