/*
 * Link click handler on the new-question screen that opens the FAQ and guidelines screen. It
 * forwards the response text that QuestionPriceCallback stores in submitText.
 */
package app.askquestions.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;
import com.privonex.health.hppatient.modules.askquestions.ui.FaqAndGuidelinesForm;

public class FaqLinkClickListener implements LinkTypeText.LinkClickListener {


    @Override
    public void onClick(View view) {
        // Nothing opens while submitText is empty, for example before that response has been
        // stored.
        if (!askNewQuestion.submitText.equals("")) {
            Intent intent = new Intent(askNewQuestion.activity, FaqAndGuidelinesForm.class);
            intent.putExtra("RESPONSE", askNewQuestion.submitText);
            askNewQuestion.startActivity(intent);
        }
    }

    public final AskNewQuestion askNewQuestion;

    public FaqLinkClickListener(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }








}
