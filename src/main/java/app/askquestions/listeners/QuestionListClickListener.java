/*
 * Click handler on the question list fragment that opens the HP list screen with TYPE set to
 * QUESTIONS, starting it through AppUtils' debounced starter.
 */
package app.askquestions.listeners;

import android.content.Intent;
import android.view.View;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

public class QuestionListClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Intent questionTab = new Intent(owner.getActivity(), HPListTypeList.class);
        questionTab.putExtra("TYPE", "QUESTIONS");
        // The cast requires the fragment's activity to be a BaseActivity.
        AppUtils.startActivityDebounced((BaseActivity)owner.getActivity(), questionTab);
    }

    public final AskQuestionListFragment owner;

    public QuestionListClickListener(AskQuestionListFragment owner) {
        this.owner = owner;
    }


}
