/*
 * Swipe refresh for the main questions activity: it resets the offset and fetches the first page
 * of pageSize items live, not from cache.
 */
package app.askquestions.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;

public class QuestionsListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AskQuestionsListMain main;

    public QuestionsListRefreshListener(AskQuestionsListMain askQuestionsListMain) {
        main = askQuestionsListMain;
    }

    @Override
    public void onRefresh() {
        main.offset = 0;
        main.fetchQuestions(main.offset, main.pageSize, true, false);
    }
}
