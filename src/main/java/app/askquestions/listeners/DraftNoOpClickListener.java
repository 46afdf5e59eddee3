/*
 * A ripple click listener that does nothing; the view passed to its constructor is not kept.
 */
package app.askquestions.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.askquestions.ui.AskDraftQuestionDetailView;

public class DraftNoOpClickListener implements RipplesButton.OnRippleClickListener {
    public DraftNoOpClickListener(AskDraftQuestionDetailView view) {
    }

    @Override
    public void onClick(View view) {
    }
}
