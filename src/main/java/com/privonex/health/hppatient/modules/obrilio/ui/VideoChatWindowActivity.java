/*
 * Runs the patient's side of a video consultation over an OpenTok session. onCreate adds the
 * control and status fragments and asks the server to start the session. joinVideoSession then
 * builds and connects a Session from stored credentials; onConnected publishes the camera, and
 * onStreamReceived subscribes to the first remote stream. The control fragment drives pause,
 * resume, mute, end and time-up through the listener methods. session, publisher and subscriber
 * are shared across these callbacks and are nulled in onDisconnected, which lets a later join
 * build a fresh session.
 */
package com.privonex.health.hppatient.modules.obrilio.ui;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.obrilio.ui.ArchivingStatusFragment;
import app.obrilio.ui.VideoChatController;
import app.obrilio.ui.VideoControlFragment;
import app.priralin.listeners.ConfirmEndCallListener;
import app.priralin.listeners.VideoChatAudioDevice;
import app.priralin.listeners.VideoChatEmptyCallback;
import app.priralin.listeners.VideoChatEndedCallback;
import app.priralin.listeners.VideoChatJoinCallback;
import app.priralin.listeners.VideoChatPublisherRunnable;
import app.priralin.listeners.VideoChatQualityRunnable;
import app.priralin.listeners.VideoChatSessionListener;
import app.priralin.listeners.VideoChatSubscriberRunnable;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import opentok.config.OpenTokSessionConfig;

import com.asterdmhealthcare.astereconsult.R;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * A video call window for one appointment: publishes the patient's camera, shows the doctor's
 * stream, and carries the call controls (mute, pause/resume, end) with a countdown of the booked
 * time. Opened with "APPOINTMENTID", "SESSIONDURATION" (minutes) and "SESSIONSECONDS" (seconds used).
 */
public class VideoChatWindowActivity extends BaseActivity implements VideoControlFragment.ControlsListener, Session.SessionListener {
    /**
     * Stays empty when the window opens without extras, and is then sent as it is in every server
     * URL.
     */
    public String appointmentId = "";
    /**
     * Created with the activity, on the main thread, so posted runnables run there after the
     * current callback returns.
     */
    public Handler handler = new Handler();
    public Session session;
    public Publisher publisher;
    public Subscriber subscriber;
    public VideoChatAudioDevice audioDevice;
    public VideoChatController videoChatController;
    /**
     * qualityMonitor and placeholder point to the same controller as videoChatController, so
     * setActive on placeholder acts on that one object.
     */
    public VideoChatController qualityMonitor;
    public VideoChatController placeholder;
    public VideoChatController.VideoQuality videoQuality = VideoChatController.VideoQuality.High;
    public boolean lowQualityMode;
    public boolean videoPaused;
    public boolean isConnected;
    public boolean isAudioCall;
    public boolean isVideoCall = true;
    public RelativeLayout publisherView;
    public RelativeLayout subscriberView;
    public VideoControlFragment controlFragment;
    public ArchivingStatusFragment statusFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults go to the control fragment when the window opens without extras.
        String sessionDuration = "0";
        String sessionSeconds = "0";
        if (getIntent().getExtras() != null) {
            appointmentId = getIntent().getExtras().getString("APPOINTMENTID", "");
            sessionDuration = getIntent().getExtras().getString("SESSIONDURATION", "0");
            sessionSeconds = getIntent().getExtras().getString("SESSIONSECONDS", "0");
        }
        publisherView = findViewById(R.id.publisherView);
        subscriberView = findViewById(R.id.subscriberView);
        videoChatController = new VideoChatController(this);
        qualityMonitor = videoChatController;
        placeholder = videoChatController;

        // The control fragment receives the duration and the used seconds as strings, and calls
        // back through ControlsListener methods such as onTimeUp.
        controlFragment = new VideoControlFragment(appointmentId, sessionDuration, sessionSeconds);
        statusFragment = new ArchivingStatusFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_pub_container, controlFragment);
        transaction.add(R.id.fragment_pub_status_container, statusFragment);
        // commit is asynchronous; the fragments attach after onCreate returns.
        transaction.commit();

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.Video_Consultations);
        // The base activity's progress view is the toolbar's progress layout.
        setProgressViewLayout(toolbarController.progressLayout);
        toolbarController.setToolbarListener(new VideoChatSessionListener(this));

        // The session is marked started on the server first; the answer opens the call.
        String url = ApiEndpoints.startVideoSessionUrl + appointmentId + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        // The id and token are appended unencoded after the endpoint constant, which must end in
        // the parameter that takes the id.
        new CachedApiService(this, url, false, null).load(false, 1, new VideoChatJoinCallback(this, appointmentId));
    }

    /**
     * Connects the window to the video session whose credentials the join answer stored.
     */
    public static void joinVideoSession(VideoChatWindowActivity activity, String appointmentId) {
        // Only one session exists at a time: a repeat call is ignored until onDisconnected sets
        // session back to null.
        if (activity.session != null) {
            return;
        }
        // The audio device is process-wide and is set before the Session is built. An existing
        // VideoChatAudioDevice is reused; a device of any other kind leaves audioDevice null.
        if (AudioDeviceManager.getAudioDevice() == null) {
            activity.audioDevice = new VideoChatAudioDevice(activity);
            AudioDeviceManager.setAudioDevice(activity.audioDevice);
        } else if (AudioDeviceManager.getAudioDevice() instanceof VideoChatAudioDevice) {
            activity.audioDevice = (VideoChatAudioDevice) AudioDeviceManager.getAudioDevice();
        }
        // connect only starts the connection; onConnected or onError reports the outcome later.
        activity.session = new Session.Builder(activity, OpenTokSessionConfig.apiKey, OpenTokSessionConfig.sessionId).build();
        activity.session.setSessionListener(activity);
        activity.session.connect(OpenTokSessionConfig.token);
    }

    @Override
    public void onConnected(Session session) {
        isConnected = true;
        // The published stream is named with the patient's user id.
        publisher = new Publisher.Builder(this).name(ContinuousCarePrefs.getUserId(this)).build();
        // The fill style crops the video to cover the full-size view rather than letterboxing it.
        publisherView.addView(publisher.getView(), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        publisher.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
        session.publish(publisher);
        // Posted, so the runnable runs after this callback has returned.
        handler.post(new VideoChatPublisherRunnable(this));
    }

    @Override
    public void onDisconnected(Session session) {
        // Everything is cleared so joinVideoSession can build a new session. audioDevice is set
        // only when this window installed or adopted a VideoChatAudioDevice.
        isConnected = false;
        if (publisher != null) {
            publisherView.removeView(publisher.getView());
        }
        if (subscriber != null) {
            subscriberView.removeView(subscriber.getView());
        }
        publisher = null;
        subscriber = null;
        this.session = null;
        if (audioDevice != null) {
            audioDevice.setActive(false);
        }
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        // Only the first remote stream is shown; other streams are ignored while a subscriber
        // exists.
        if (subscriber != null) {
            return;
        }
        subscriber = new Subscriber.Builder(this, stream).build();
        session.subscribe(subscriber);
        handler.post(new VideoChatSubscriberRunnable(this));
        // The quality runnable waits 1000 ms, one second after the subscribe call.
        handler.postDelayed(new VideoChatQualityRunnable(this), 1000);
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        // Streams are compared by reference, so dropping any other stream changes nothing; after
        // removal, the next received stream gets subscribed.
        if (subscriber != null && subscriber.getStream() == stream) {
            subscriberView.removeView(subscriber.getView());
            subscriber = null;
        }
    }

    @Override
    public void onError(Session session, OpentokError error) {
        // Only shows the message; the session state is left as it is.
        AppUtils.showCustomToast(this, error.getMessage(), Toast.LENGTH_SHORT);
    }

    /**
     * Puts the subscriber's video into the window, replacing any view shown before.
     */
    public void attachSubscriber(Subscriber subscriber) {
        // Removing the view first keeps addView from failing when the view is already a child
        // here; removing a view that is not a child does nothing.
        subscriberView.removeView(subscriber.getView());
        subscriberView.addView(subscriber.getView(), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        subscriber.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
    }

    public void setSubscriberVisible(boolean visible) {
        subscriberView.setVisibility(visible ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
    }

    /**
     * Sends video again after a pause.
     */
    public void resumeVideo() {
        videoPaused = false;
        if (publisher != null) {
            publisher.setPublishVideo(true);
        }
        // placeholder is the shared controller, turned off here and turned on in onSessionPaused.
        placeholder.setActive(false);
    }

    /**
     * Asks the patient to confirm ending the call.
     */
    public void endSession() {
        // The texts and the colors go in the same order: title, description, cancel, confirm.
        FourViewDialog dialog = new FourViewDialog(this,
                new String[]{getString(R.string.video_consultation_stop_dialog_title), getString(R.string.video_consultation_stop_dialog_desc),
                        getString(R.string.logout_dialog_cancel), getString(R.string.video_consultation_stop_positive_button)},
                new int[]{AppUtils.getColor(this, R.color.app_label_color), AppUtils.getColor(this, R.color.app_label_color_secondary),
                        AppUtils.getColor(this, R.color.app_dialog_label_color), AppUtils.getColor(this, R.color.app_dialog_label_color)},
                new ConfirmEndCallListener(this, appointmentId));
        // A transparent window background lets the dialog's own layout shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Tells the server the call has ended, by whom; the answer closes the window.
     */
    public void endCall(String appointmentId, String by) {
        // "by" names who ended the call, and onTimeUp passes "patient"; all values are appended
        // unencoded, as in the start URL.
        String url = ApiEndpoints.endVideoSessionUrl + appointmentId + "&by=" + by + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        new CachedApiService(this, url, false, null).load(false, 1, new VideoChatEndedCallback(this));
    }

    public void onControlsTimeout() {
    }

    public int dpToPx(int dp) {
        // Scales by screen density and truncates: 16 dp at density 2.0 gives 32 px, and 10 dp at
        // 1.33 gives 13.3, which becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onEndCall(String sessionId) {
        // The session id is ignored; ending the call always goes through the confirmation dialog.
        endSession();
    }

    @Override
    public void onTimeUp() {
        // When time runs out, the call ends without asking: the local connection closes first,
        // then the server is told.
        if (session != null) {
            session.disconnect();
        }
        endCall(appointmentId, "patient");
    }

    @Override
    public void onSessionPaused() {
        // Stops sending video but keeps the audio and the connection; resumeVideo undoes this.
        videoPaused = true;
        if (publisher != null) {
            publisher.setPublishVideo(false);
        }
        placeholder.setActive(true);
    }

    @Override
    public void onPublisherMuted() {
        if (publisher != null) {
            // Each call flips audio publishing; before onConnected there is no publisher, so
            // nothing happens.
            publisher.setPublishAudio(!publisher.getPublishAudio());
        }
    }

    @Override
    public void onSessionResumed() {
        // Reposts the publisher runnable and tells the server the session is live again.
        handler.post(new VideoChatPublisherRunnable(this));
        String url = ApiEndpoints.liveVideoSessionUrl + appointmentId + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        new CachedApiService(this, url, false, null).load(false, 1, new VideoChatEmptyCallback(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_video_chat_window;
    }

    @Override
    public String getActivityId() {
        return "VideoChatWindowActivity";
    }

    @Override
    public void onDestroy() {
        // Leaving the window closes any open connection before the base activity is torn down.
        if (session != null) {
            session.disconnect();
        }
        super.onDestroy();
    }
}
