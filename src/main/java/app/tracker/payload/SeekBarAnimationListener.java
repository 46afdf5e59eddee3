package app.tracker.payload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerSeekBarWithSingleField.AddTrackerSeekBarWithSingleFieldActivity;

/** Shows or hides the single-field entry views when an animation starts or ends. */
public class SeekBarAnimationListener extends AnimatorListenerAdapter {

    public final AddTrackerSeekBarWithSingleFieldActivity activity;
    public final boolean showing;

    public SeekBarAnimationListener(AddTrackerSeekBarWithSingleFieldActivity activity, boolean showing) {
        this.activity = activity;
        this.showing = showing;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The slide always runs 750 ms. It returns to zero when showing and moves by the offset
        // computed earlier when hiding.
        activity.slidingView.animate()
                .setDuration(750)
                .translationY(showing ? 0 : activity.slideOffset)
                .start();
        // The reveal view appears at the start of a show so that it is visible while it slides in.
        if (showing) {
            activity.revealView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // On a hide the view is removed only once the animation ends, so it stays visible while it
        // moves out.
        if (!showing) {
            activity.revealView.setVisibility(View.GONE);
            // The anchor has now shrunk by the hidden view, so the slide is no longer needed.
            activity.slidingView.animate().cancel();
            activity.slidingView.setTranslationY(0);
        }
    }
}
