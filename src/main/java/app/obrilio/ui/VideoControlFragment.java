/*
 * Overlay of in-call controls for the video chat activity: mute, end call, and a button that
 * pauses or resumes the timed session, plus a progress bar and a remaining-time title. The host
 * must be a VideoChatWindowActivity implementing ControlsListener, and button actions are
 * forwarded to it. Pausing goes through a confirmation dialog whose listener calls
 * reportSessionSeconds. Resuming calls the start endpoint, and AppointmentResponseListener then
 * starts a CountdownTask that updates remainingSeconds, progressBar and titleView.
 */
package app.obrilio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.obrilio.callbacks.ContractCallback;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;
import com.opentok.android.PublisherKit;

@SuppressLint({"ValidFragment"})
public class VideoControlFragment extends Fragment implements View.OnClickListener, ContractCallback {



    public VideoChatWindowActivity chatActivity;
    public ControlsListener listener = null;
    public RelativeLayout publisherContainer;
    public boolean controlsVisible = true;
    public boolean playing = true;

    // Empty unless the three-argument constructor sets it. It goes into every session URL built
    // here.
    public String sessionId = "";

    // Posted by resetHideTimer on the activity's handler and run seven seconds after the last
    // reset.
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(true);
            chatActivity.onControlsTimeout();
        }
    };
    public ImageView swapButton;
    public ImageView muteButton;
    public TextView titleView;
    public ImageView endCallButton;
    public ProgressBar progressBar;
    // Session length in seconds. CountdownTask divides by it, so it must not be 0 once the
    // countdown runs.
    public int totalSeconds = 0;
    // Decremented once a second by CountdownTask; a value below 1 ends the session through
    // onTimeUp.
    public int remainingSeconds = 0;
    // Shared with CountdownTask and the listeners: true keeps the countdown loop running, and
    // false stops it.
    public boolean ticking = true;

    // Android uses this constructor when it recreates the fragment, which leaves sessionId empty
    // and both counters at 0.
    public VideoControlFragment() {
    }

    @SuppressLint({"ValidFragment"})
    public VideoControlFragment(String sessionId, String sessionDuration, String sessionSeconds) {

        this.sessionId = sessionId;
        // sessionDuration is in minutes and sessionSeconds is the time already used. For example,
        // "30" and "450" give totalSeconds 1800 and remainingSeconds 1350. A null or non-numeric
        // string throws NumberFormatException.
        this.totalSeconds = Integer.parseInt(sessionDuration) * 60;
        this.remainingSeconds = this.totalSeconds - Integer.parseInt(sessionSeconds);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast comes first, so a host of another type fails with ClassCastException before the
        // interface check.
        this.chatActivity = (VideoChatWindowActivity) activity;
        if (activity instanceof ControlsListener) {
            this.listener = (ControlsListener) activity;
            return;
        }
        throw new IllegalStateException("Activity must implement fragment's callback");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_pub_control, container, false);
        // Found in the activity's layout rather than in rootView, so the container must already be
        // in the activity's view tree.
        this.publisherContainer = chatActivity.findViewById(R.id.fragment_pub_container);
        this.muteButton = rootView.findViewById(R.id.mutePublisher);
        this.muteButton.setOnClickListener(this);

        this.swapButton = rootView.findViewById(R.id.swapCamera);
        this.swapButton.setOnClickListener(this);

        this.endCallButton = rootView.findViewById(R.id.endCall);
        this.endCallButton.setOnClickListener(this);

        titleView = rootView.findViewById(R.id.textViewTitle);
        progressBar = rootView.findViewById(R.id.seekBar);
        progressBar.setMax(100);

        return rootView;
    }

    public void resetHideTimer() {
        // Cancelling first restarts the seven-second delay instead of queueing a second run. The
        // mute icon is refreshed from the publisher's current audio state, so the publisher must
        // be non-null.
        this.chatActivity.handler.removeCallbacks(this.hideControlsRunnable);
        this.chatActivity.handler.postDelayed(this.hideControlsRunnable, 7000);
        this.muteButton.setImageResource(this.chatActivity.publisher.getPublishAudio() ? R.drawable.unmute_pub : R.drawable.mute_pub);
    }

    public void setControlsVisible(boolean visible) {
        RelativeLayout relativeLayout = this.publisherContainer;
        if (relativeLayout != null) {
            relativeLayout.clearAnimation();
            this.controlsVisible = visible;
            int visibility = View.VISIBLE;
            if (visible) {
                this.endCallButton.setClickable(true);
                this.swapButton.setClickable(true);
                this.muteButton.setClickable(true);
                relativeLayout = this.publisherContainer;
            } else {
                this.endCallButton.setClickable(false);
                this.swapButton.setClickable(false);
                this.muteButton.setClickable(false);
                relativeLayout = this.publisherContainer;
                // Hidden controls are also made unclickable so invisible buttons cannot be hit.
                visibility = View.GONE;
            }
            relativeLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatch by view id. endCall reaches the last line, mutePublisher reaches the mute
        // block, swapCamera toggles pause and resume, and any other id is ignored.
        if (id != R.id.endCall) {

            if (id != R.id.mutePublisher) {
                if (id == R.id.swapCamera) {
                    final ImageView toggleIcon = (ImageView) view;
                    // While playing, pausing needs confirmation. PauseDialogListener flips playing
                    // only on confirm, and cancelling restores the pause icon.
                    if (this.playing) {
                        toggleIcon.setImageResource(R.drawable.play);
                        FourViewDialog fourViewDialog = new FourViewDialog(getActivity(), new String[]{"", getResources().getString(R.string.pause_session), getResources().getString(R.string.logout_dialog_cancel), getResources().getString(R.string.logout_dialog_ok)}, new int[]{getResources().getColor(R.color.app_label_color), getResources().getColor(R.color.app_label_color_secondary), getResources().getColor(R.color.app_label_color), getResources().getColor(R.color.app_label_color)}, new PauseDialogListener(this, toggleIcon));
                        fourViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        fourViewDialog.show();
                        // Not cancelable, so the user must pick one of the dialog's buttons.
                        fourViewDialog.setCancelable(false);
                        return;
                    }
                    // Resuming flips playing here without a dialog and asks the server to start
                    // the session. The reply starts a new countdown.
                    playing = !playing;
                    toggleIcon.setImageResource(R.drawable.pause);
                    ContinuousCarePrefs.getUserAuthToken(getActivity());
                    StringBuilder sb = new StringBuilder();
                    sb.append(ApiEndpoints.startVideoSessionUrl);
                    sb.append(sessionId);
                    sb.append("&token=");
                    sb.append(ContinuousCarePrefs.getUserAuthToken(getActivity()));
                    String url = sb.toString();
                    new CachedApiService(getActivity(), url, false, null).load(false, 1, new AppointmentResponseListener(this));
                    listener.onSessionResumed();
                }
                return;
            }
            VideoChatWindowActivity videoChatWindowActivity = this.chatActivity;
            // Mute acts only once both a publisher and a subscriber exist. In a call that is not
            // video, audio cannot be turned off and a toast says so.
            if (videoChatWindowActivity.publisher != null && videoChatWindowActivity.subscriber != null) {
                if (!((VideoChatWindowActivity) getActivity()).isVideoCall) {
                    AppUtils.showCustomToast(getActivity(), getString(R.string.Audio_cannot_be_disabled), Toast.LENGTH_SHORT);
                    return;
                }
                // The activity toggles audio, and the icon is then set from the publisher's new
                // state.
                listener.onPublisherMuted();
                try {
                    PublisherKit publisherKit = chatActivity.publisher;
                    if (publisherKit != null) {
                        muteButton.setImageResource(publisherKit.getPublishAudio() ? R.drawable.unmute_pub : R.drawable.mute_pub);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Only the endCall id reaches this line.
        listener.onEndCall(sessionId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the CountdownTask loop, which would otherwise keep reading this fragment after
        // detach.
        this.ticking = false;
    }


    // Pauses the session. It tells the listener, stops the countdown, then sends sessionSeconds
    // (the time already used) and the auth token to the live-session endpoint. The reply is
    // ignored, whether live, cached or an error.
    public final void reportSessionSeconds(String sessionId, String sessionSeconds) {
        listener.onSessionPaused();
        ticking = false;
        Activity activity = getActivity();
        StringBuilder urlBuilder = new StringBuilder();
        StringUtils.appendFourStrings(urlBuilder, ApiEndpoints.liveVideoSessionUrl, sessionId, "&sessionSeconds=", sessionSeconds);
        urlBuilder.append("&token=");
        urlBuilder.append(ContinuousCarePrefs.getUserAuthToken(getActivity()));
        String url = urlBuilder.toString();
        new CachedApiService(activity, url, false, null).load(false, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String response) {
            }

            @Override
            public void responseFromLiveError(String error) {
            }
        });
    }

    // Callbacks the host activity must implement. The fragment forwards end call, mute, pause,
    // resume and the end of the countdown through them.
    public interface ControlsListener {
        void onEndCall(String sessionId);

        void onTimeUp();

        void onSessionPaused();

        void onPublisherMuted();

        void onSessionResumed();
    }
}
