/*
 * Shows a fading banner telling the user that the call is being archived. The host activity
 * supplies the banner container, the Handler and dp conversion. setArchiving(true) sets the label
 * and icon, fades the banner in and schedules hideRunnable. After seven seconds that runnable
 * fades the banner out and tells the activity the controls timed out.
 */
package app.obrilio.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

public class ArchivingStatusFragment extends Fragment {
    public VideoChatWindowActivity chatActivity;
    public RelativeLayout statusContainer;
    public boolean visible = false;
    public boolean archiving = false;
    public ImageButton archivingButton;
    public TextView statusLabel;
    /**
     * Posted on the activity's handler by scheduleHide, so it runs on that handler's thread.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibleAnimated(false);
            chatActivity.onControlsTimeout();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast comes before the check, so the host must be a VideoChatWindowActivity and also
        // implement VideoControlFragment.ControlsListener.
        this.chatActivity = (VideoChatWindowActivity) activity;
        if (!(activity instanceof VideoControlFragment.ControlsListener)) {
            throw new IllegalStateException("Activity must implement fragment's callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_pub_status, container, false);
        // Looked up in the activity rather than in rootView, so the container must already be in
        // the activity's layout.
        this.statusContainer = this.chatActivity.findViewById(R.id.fragment_pub_status_container);
        this.archivingButton = rootView.findViewById(R.id.archiving);
        this.statusLabel = rootView.findViewById(R.id.statusLabel);
        // in landscape the container spans the screen width minus a 48dp margin
        if (this.chatActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // container must be non-null and carry RelativeLayout.LayoutParams here, or this
            // throws.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.chatActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            layoutParams.width = displayMetrics.widthPixels - this.chatActivity.dpToPx(48);
            container.setLayoutParams(layoutParams);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void scheduleHide() {
        // Removing the pending run first means repeated calls restart the seven-second delay
        // instead of stacking several hides.
        this.chatActivity.handler.removeCallbacks(this.hideRunnable);
        this.chatActivity.handler.postDelayed(this.hideRunnable, 7000);
    }

    public void setArchiving(boolean archivingOn) {
        this.archivingButton = this.chatActivity.findViewById(R.id.archiving);
        this.archiving = archivingOn;
        if (archivingOn) {
            this.statusLabel.setText(getResources().getString(R.string.video_consultation_archivingOn));
            this.archivingButton.setImageResource(R.drawable.archiving_on);
            setVisibleAnimated(true);
            scheduleHide();
            return;
        }
        // Turning archiving off fades the banner out but leaves an already scheduled hideRunnable
        // pending.
        setVisibleAnimated(false);
    }

    public void setVisibleAnimated(boolean show) {
        // Does nothing until onCreateView has stored the container.
        RelativeLayout relativeLayout = this.statusContainer;
        if (relativeLayout != null) {
            relativeLayout.clearAnimation();
            this.visible = show;
            float visibility = 0.0f;
            // Alpha goes from 0 to 1 when showing and from 1 to 0 when hiding, over 500 ms.
            // fillAfter keeps the final alpha once the animation ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            this.statusContainer.startAnimation(alphaAnimation);
            // Cast to int, 8 is View.GONE and 0 is View.VISIBLE. The container stays visible only
            // when showing while archiving is on, and the visibility is applied at once rather
            // than after the fade.
            if (!show || !this.archiving) {
                visibility = 8.0f;
            }
            this.statusContainer.setVisibility((int) visibility);
        }
    }
}
