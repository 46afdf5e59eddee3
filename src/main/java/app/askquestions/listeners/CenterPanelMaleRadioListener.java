/*
 * Handles the male radio on the center panel, the counterpart of the female listener. Both
 * listeners write relationCode, so the most recent change decides the stored code.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

/**
 * Checked maps to code "1", unchecked to "2", and femaleRadio is set to the opposite state.
 */
public class CenterPanelMaleRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    /**
     * The shared panel whose femaleRadio and relationCode are written.
     */
    public final AskNewQuestionCenterPanel panel;

    public CenterPanelMaleRadioListener(AskNewQuestionCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        panel.femaleRadio.setChecked(!isChecked);
        if(isChecked)
            panel.relationCode = "1";
        else
            panel.relationCode = "2";
    }
}
