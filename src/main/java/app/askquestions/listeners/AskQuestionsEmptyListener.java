/*
 * Reports an ask-question click tagged "empty list" to the question list screen when the action on
 * the empty list view is tapped.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;

public class AskQuestionsEmptyListener implements VerticalListView.ActionClickListener {

    public final AskQuestionsListMain list;

    public AskQuestionsEmptyListener(AskQuestionsListMain list){
        this.list = list;
    }

    @Override
    public void onActionClick() {
        list.trackAskClick("empty list");
    }

}
