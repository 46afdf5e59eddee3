/*
 * Action-click listener for a vertical list view that opens the question listing. It builds the
 * same TYPE=QUESTIONS intent as QuestionListClickListener and starts it through
 * AppUtils.startActivityDebounced.
 */
package app.askquestions.listeners;

import android.content.Intent;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

public class QuestionListOpenListener implements VerticalListView.ActionClickListener {
    @Override
    public void onActionClick() {
        Intent questionTab = new Intent(owner.getActivity(), HPListTypeList.class);
        questionTab.putExtra("TYPE", "QUESTIONS");
        // The owner fragment's activity must be a BaseActivity, or this cast throws.
        AppUtils.startActivityDebounced((BaseActivity)owner.getActivity(), questionTab);
    }

    public final AskQuestionListFragment owner;

    public QuestionListOpenListener(AskQuestionListFragment owner) {
        this.owner = owner;
    }


}
