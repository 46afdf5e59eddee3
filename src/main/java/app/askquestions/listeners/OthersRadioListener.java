/*
 * Keeps the "others" radio and panel.selfRadio opposite to each other on the new-question panel,
 * records the patient relation, and toggles the detail fields.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

public class OthersRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    public final AskNewQuestionCenterPanel panel;

    public OthersRadioListener(AskNewQuestionCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // The self radio is always set to the opposite of this one.
        panel.selfRadio.setChecked(!isChecked);
        if(isChecked)
        {
            // Nothing clears the relation when this radio is unchecked; SelfRadioListener sets
            // "self" when its radio is checked.
            panel.patientRelation = "others";
            // Details are hidden for "others" and shown again when this radio is unchecked.
            AskNewQuestionCenterPanel.setDetailsVisible(panel, false);
        }
        else
            AskNewQuestionCenterPanel.setDetailsVisible(panel, true);
    }
}
