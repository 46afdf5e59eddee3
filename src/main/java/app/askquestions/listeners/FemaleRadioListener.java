/*
 * Handles the female choice among the three gender radios on the new-question screen. It acts only
 * on a check, so an uncheck leaves personTypeCode at its last value until another radio is
 * checked.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

/**
 * Female radio: it clears the male and intersex radios and, when checked, sets gender code "2".
 */
public class FemaleRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) askNewQuestion.maleRadio.setChecked(false);
        if (isChecked) askNewQuestion.intersexRadio.setChecked(false);
        if (isChecked) askNewQuestion.personTypeCode = "2";
    }

    public final AskNewQuestion askNewQuestion;

    public FemaleRadioListener(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }


}
