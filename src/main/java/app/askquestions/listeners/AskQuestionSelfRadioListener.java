/*
 * Handles the "self" radio on the new-question screen. Every change sets someoneRadio to the
 * opposite state. A check stores "self" as the target person and shows the age options, and an
 * uncheck hides them.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

/**
 * Keeps "self" and "someone" mutually exclusive and shows the age options only while "self" is
 * selected.
 */
public class AskQuestionSelfRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Setting the other radio to the opposite state keeps exactly one of the two selected.
        askNewQuestion.someoneRadio.setChecked(!isChecked);
        if (isChecked) {
            // The submit listener reads targetPerson as the "askFor" value and skips every age
            // check while selfRadio is checked.
            askNewQuestion.targetPerson = "self";
            AskNewQuestion.setAgeOptionsVisible(askNewQuestion, true);
        }
        else AskNewQuestion.setAgeOptionsVisible(askNewQuestion, false);
    }

    public final AskNewQuestion askNewQuestion;

    public AskQuestionSelfRadioListener(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }


}
