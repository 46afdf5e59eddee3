package app.askquestions.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;

import app.storage.prefs.ContinuousCarePrefs;

/**
 * Sets the floating button's visibility whenever the list's empty state changes, taking it only
 * from the question status preference.
 */
public class ListEmptyVisibilityListener implements VerticalListView.IsEmptyListener {
    public final AskQuestionsListMain main;

    public ListEmptyVisibilityListener(AskQuestionsListMain activity) {
        main = activity;
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        // isEmpty is not read; the button shows whenever the preference is on and hides whenever
        // it is off.
        int displayValue = View.VISIBLE;
        if (!ContinuousCarePrefs.getQuestionStatus(main.context)) {
            displayValue = View.GONE;
        }
        main.floatingButton.setVisibility(displayValue);
    }
}
