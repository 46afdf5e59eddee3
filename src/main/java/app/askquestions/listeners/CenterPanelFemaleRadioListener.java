/*
 * Handles the female radio on the center panel. It flips maleRadio to the opposite state and
 * writes the matching gender code into the panel's relationCode.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

// Keeps the sibling radio in the opposite state and stores the matching gender code.
public class CenterPanelFemaleRadioListener implements RadioButtonCustom.OnCheckedChangeListener {

	/**
	 * The panel whose maleRadio and relationCode this listener writes. It is set once in the
	 * constructor.
	 */
	private final AskNewQuestionCenterPanel questionPanel;

	public CenterPanelFemaleRadioListener(AskNewQuestionCenterPanel panel) {
		this.questionPanel = panel;
	}

	@Override
	public void onCheckedChanged(boolean isChecked) {
		// Checking this radio unchecks the male radio and the reverse, so exactly one stays
		// checked.
		questionPanel.maleRadio.setChecked(!isChecked);
		// Checked stores gender code "2", unchecked stores "1".
		questionPanel.relationCode = isChecked
				? "2"
				: "1";
	}
}
