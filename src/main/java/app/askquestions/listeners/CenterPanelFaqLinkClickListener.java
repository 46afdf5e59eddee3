/*
 * Opens the FAQ and guidelines activity when the link text in the center panel is tapped. The
 * panel supplies both the Intent context and startActivity, so the listener keeps no other state.
 */
package app.askquestions.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;
import com.privonex.health.hppatient.modules.askquestions.ui.FaqAndGuidelines;

/**
 * Link listener that opens FAQ and guidelines, tagged with the center panel as the source screen.
 */
public class CenterPanelFaqLinkClickListener implements LinkTypeText.LinkClickListener {
    public final AskNewQuestionCenterPanel panel;

    public CenterPanelFaqLinkClickListener(AskNewQuestionCenterPanel fragmentActivity) {
        panel = fragmentActivity;
    }

    @Override
    public void onClick(View widget) {
        Intent faq = new Intent(panel, FaqAndGuidelines.class);
        // The "FROM" extra tells the FAQ screen which screen opened it.
        faq.putExtra("FROM", "ASK_NEW_QUESTION_CENTER_PANEL");
        // The FAQ screen opens on top of the panel, which is not finished, so going back returns
        // to it.
        panel.startActivity(faq);
    }
}
