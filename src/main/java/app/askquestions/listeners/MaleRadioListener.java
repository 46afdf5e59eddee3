/*
 * Handles the male choice among the three gender radios. Like the female and intersex listeners,
 * it reacts only to a check. It clears the other two radios and leaves personTypeCode untouched on
 * an uncheck.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

/**
 * Male radio: it clears the other two gender radios and, when checked, sets gender code "1".
 */
public class MaleRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) askNewQuestion.femaleRadio.setChecked(false);
        if (isChecked) askNewQuestion.intersexRadio.setChecked(false);
        // The code is sent as the "gender" parameter when the question is submitted.
        if (isChecked) askNewQuestion.personTypeCode = "1";
    }

    public final AskNewQuestion askNewQuestion;

    public MaleRadioListener(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }


}
