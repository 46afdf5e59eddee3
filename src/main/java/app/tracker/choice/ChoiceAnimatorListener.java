/*
 * Keeps the choice entry screen's lower layout and value controls in step with a show or hide
 * animation. At the start it slides belowValueLayout over 750 ms to zero or to the activity's
 * translationOffset, and when showing it makes the value field visible. After a hide animation
 * ends, both value controls become GONE and the slide is reset.
 */
package app.tracker.choice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerChoiceWithSingleField.AddTrackerChoiceWithSingleFieldActivity;

public class ChoiceAnimatorListener extends AnimatorListenerAdapter {

	public final AddTrackerChoiceWithSingleFieldActivity activity;
	public final boolean visible;

	public ChoiceAnimatorListener(AddTrackerChoiceWithSingleFieldActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// A show animation needs no work at its end, because the fields were made visible when it
		// started.
		if (!visible) {
			activity.valueField.setVisibility(View.GONE);
			activity.unitsDropDown.setVisibility(View.GONE);
			// The group has now shrunk by the hidden fields, so the slide is no longer needed.
			activity.belowValueLayout.animate().cancel();
			activity.belowValueLayout.setTranslationY(0);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.belowValueLayout.animate()
			.setDuration(750)
			.translationY(visible ? 0 : activity.translationOffset)
			.start();

		if (visible) {
			activity.valueField.setVisibility(View.VISIBLE);
			// The drop-down reappears only if its isViewActive tag is a Boolean true; a missing or
			// non-Boolean tag leaves it hidden.
			if (activity.unitsDropDown.getTag(R.id.isViewActive) != null &&
				activity.unitsDropDown.getTag(R.id.isViewActive) instanceof Boolean) {
				if ((Boolean) activity.unitsDropDown.getTag(R.id.isViewActive)) {
					activity.unitsDropDown.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
