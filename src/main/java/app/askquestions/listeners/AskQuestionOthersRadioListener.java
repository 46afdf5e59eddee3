/*
 * Handles the "others" radio on the new-question screen. Every change sets selfRadio to the
 * opposite state. A check stores "others" as the target person and hides the age options, and an
 * uncheck shows them again.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

/**
 * Mirrors the "self" listener: choosing "others" unchecks "self" and hides the age options.
 */
public class AskQuestionOthersRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
        // The paired radio is set to the opposite state so the two never stay selected together.
        askNewQuestion.selfRadio.setChecked(!isChecked);

        if (isChecked) {
            // The submit listener sends targetPerson as the "askFor" value. Only a check writes it
            // here; an uncheck leaves it unchanged.
            askNewQuestion.targetPerson = "others";
            AskNewQuestion.setAgeOptionsVisible(askNewQuestion, false);
        }
        else AskNewQuestion.setAgeOptionsVisible(askNewQuestion, true);
    }

    public final AskNewQuestion askNewQuestion;

    public AskQuestionOthersRadioListener(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }


}
