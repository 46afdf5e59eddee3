package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.listview.VerticalListView;

/**
 * Empty-state listener for the question list fragment that ignores both the fragment and every
 * change it reports.
 */
public class ListEmptyCallback implements VerticalListView.IsEmptyListener {

    public ListEmptyCallback(AskQuestionListFragment fragment) {}

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
    }
}
