/*
 * Handles the intersex choice among the three gender radios on the new-question screen. An uncheck
 * does nothing, so the radios and personTypeCode change only when one of them is checked.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

/**
 * Intersex radio: when checked, it clears the male and female radios and sets gender code "3".
 */
public class IntersexRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            askNewQuestion.maleRadio.setChecked(false);
            askNewQuestion.femaleRadio.setChecked(false);
            askNewQuestion.personTypeCode = "3";
        }
    }

    /**
     * The screen whose gender radios and code are written.
     */
    public final AskNewQuestion askNewQuestion;

    public IntersexRadioListener(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }


}
