/*
 * Keeps panel.someoneRadio opposite to the self radio on the new-question panel, sets the relation
 * to "self" when checked, and toggles the detail fields.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

public class SelfRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    public final AskNewQuestionCenterPanel panel;

    public SelfRadioListener(AskNewQuestionCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // The other radio is always set to the opposite of this one.
        panel.someoneRadio.setChecked(!isChecked);
        if(isChecked)
        {
            panel.patientRelation = "self";
            // Details are shown for "self" and hidden when this radio is unchecked, the reverse of
            // OthersRadioListener.
            AskNewQuestionCenterPanel.setDetailsVisible(panel, true);
        }
        else
            AskNewQuestionCenterPanel.setDetailsVisible(panel, false);
    }
}
