package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

/**
 * Option 3 radio: it clears the male and female radios and, when checked, sets gender code "3".
 */
public class Option3RadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(boolean isChecked) {
        askNewQuestion.maleRadio.setChecked(!isChecked);
        askNewQuestion.femaleRadio.setChecked(!isChecked);
        if (isChecked) askNewQuestion.personTypeCode = "3";
    }

    public final AskNewQuestion askNewQuestion;

    public Option3RadioListener(AskNewQuestion askNewQuestion1) {
        askNewQuestion = askNewQuestion1;
    }


}
