/*
 * Opens the health provider type list for questions when its view is clicked, passing TYPE
 * QUESTIONS and starting the activity through the debounced helper, which guards against repeated
 * taps.
 */
package app.askquestions.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

import app.ui.handlers.AppUtils;

public class HealthListOpenClickListener implements View.OnClickListener {
    public final AskQuestionsListMain main;

    public HealthListOpenClickListener(AskQuestionsListMain activity) {
        main = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(main, HPListTypeList.class);
        intent.putExtra("TYPE", "QUESTIONS");
        AppUtils.startActivityDebounced(main, intent);
    }
}
