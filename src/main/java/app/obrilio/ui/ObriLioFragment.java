/*
 * Runs a patient-side video consultation screen on the OpenTok Android SDK. It connects a Session,
 * publishes the local camera, subscribes to one remote stream and mirrors call state into labels,
 * avatars, buttons and timers. Participant state travels as JSON signals through a SocketService
 * that wraps an OpenTokSocketClient: helper handler classes receive incoming signals, and
 * toSignalJson builds outgoing ones from the shared participants list. sessionStatus, onHold,
 * participants and messageStack are shared by session callbacks, click handling and lifecycle
 * methods. onCreateView must run before onActivityCreated, which reads the consultation argument
 * and calls connectSession, and onConnected then builds the publisher.
 */
package app.obrilio.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.analytics.PropertyKey;
import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.socket.SocketService;
import app.socket.SocketSignal;
import app.socket.opentok.OpenTokSocketClient;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.priralin.listeners.VideoChatAudioDevice;
import app.util.StringUtils;
import opentok.config.OpenTokSessionConfig;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.asterdmhealthcare.astereconsult.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.managers.internet.NetworkChangedBroadcastReceiver;
import com.privonex.health.hppatient.modules.obrilio.model.ConsultationDetails;
import com.privonex.health.hppatient.modules.obrilio.model.MessageStack;
import com.privonex.health.hppatient.modules.obrilio.model.Participant;
import com.privonex.health.hppatient.modules.obrilio.model.ObriLioFragmentDTO;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.OpenTokConfig;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One instance listens to session, publisher, subscriber, video, archive, click and connectivity
 * events, so every callback below reads and writes the same fields.
 */
public class ObriLioFragment extends Fragment implements
        Session.SessionListener, Session.StreamPropertiesListener,
        PublisherKit.PublisherListener, SubscriberKit.VideoListener, Session.ArchiveListener,
        SubscriberKit.SubscriberListener, View.OnClickListener,
        NetworkChangedBroadcastReceiver.NetworkChangeListener {

    public static final String TAG = ObriLioFragment.class.getSimpleName();
    /**
     * Request code passed when asking for permissions; onRequestPermissionsResult repeats the
     * permission step only for this code.
     */
    private static final int RC_VIDEO_APP_PERM = 124;
    /**
     * onDisconnected compares this with "patient" ignoring case. Any other value, including this
     * default, shows the concluded toast and feedback dialog instead of finishing the activity. It
     * is also sent as the "by" analytics property.
     */
    public String userType = "doctor";
    public BaseActivity activity;
    public LinearLayout archiveLayout;
    public RelativeLayout subscriberContainer;
    public RelativeLayout publisherContainer;
    public RelativeLayout bottomTaskBar;
    public CachedCircularImageView subscriberAvatar;
    public CachedImageView publisherAvatar;
    public TextViewBase warningLabel;
    public TextViewBase subscriberNameLabel;
    public TextViewBase timerLabel;
    public ImageView micButton;
    public ImageView cameraButton;
    public ProgressBar progressBar;
    /**
     * Holds the status texts for the warning area; onCreateView attaches a StackUpdateListener to
     * it.
     */
    public MessageStack<String> messageStack;
    public ImageView stopButton;
    public ProgressBar loadingSpinner;
    public RelativeLayout extendedTimeLayout;
    public TextViewBase extendedTimerLabel;
    public String onHoldMessage = "";
    public String streamDroppedMessage = "";
    public String videoDisabledMessage = "";
    /**
     * onActivityCreated fills this with the two video-disabled messages so that
     * handleVideoStateChange can pop both at once when remote video returns.
     */
    public List<String> statusMessages;
    public String sessionPausedMessage = "";
    public String videoDisabledQualityMessage = "";
    /**
     * Call state: 0 active, 1 paused, -1 just subscribed, -2 remote stream dropped, -3 stopped or
     * detached, -4/-5/-6 connection refused/dropped/failed, -99 any other session error. A
     * negative value makes onClick ignore camera, mic and camera-switch taps and makes onResume
     * skip applySessionState.
     */
    public int sessionStatus;
    /**
     * Stream names already handled. onConnected adds the local user id, so onStreamReceived skips
     * a stream with that name, and it skips repeats of a remote name until onStreamDropped removes
     * it.
     */
    public List<String> streamNames;
    /**
     * Set when a remote stream is subscribed; only then does the stop button open the end-call
     * dialog.
     */
    public boolean subscriberActive;
    /**
     * When true, the disconnect, drop and video-off paths show the on-hold text instead of the
     * dropped or disabled text.
     */
    public boolean onHold;

    /**
     * Shared list of known participants. toSignalJson inserts or replaces entries, the paused and
     * stopped checks read it, and onDisconnected clears it.
     */
    public List<Participant> participants;
    public SocketService eventBus;
    public Handler handler;
    public Session session;
    public Publisher publisher;
    public Subscriber subscriber;
    /**
     * Local audio, video, pause and stop flags; onConnected replaces this object, and every
     * outgoing signal includes it.
     */
    public Participant localParticipant;

    /**
     * Read from the "model" argument. Its session id feeds analytics, URLs and signals, so most
     * callbacks assume it is non-null.
     */
    public ObriLioFragmentDTO consultation;

    public long extendedElapsedMillis = 0;
    /**
     * Wall-clock origin of the overtime timer; updateRemainingTime moves it back by the overtime
     * already passed so the runnable counts on from there.
     */
    private long extendedStartMillis = 0;
    public Handler timerHandler = new Handler();
    /**
     * Timer Runnable
     */
    public Runnable extendedTimerRunnable = new Runnable() {
        // Elapsed overtime is recomputed from extendedStartMillis on every tick, so delays in the
        // 500 ms re-posting do not add up. Example: 125000 ms is 125 s, which gives 2 minutes and
        // 5 seconds, shown as "02 m 05 s". Under 60 s, minutes stays 0.
        public void run() {
            int seconds;
            int minutes;
            extendedElapsedMillis = System.currentTimeMillis() - extendedStartMillis;

            if (extendedElapsedMillis / 1000 < 60) {
                seconds = (int) (extendedElapsedMillis / 1000);
                minutes = 0;
            } else {
                minutes = (int) ((extendedElapsedMillis / 1000) / 60);
                seconds = (int) ((extendedElapsedMillis / 1000) % 60);
            }
            // The label is written only after updateRemainingTime has seen overtime and cleared
            // firstTimerUpdate; until then the runnable keeps re-posting without changing the
            // text.
            if (!firstTimerUpdate) {
                extendedTimerLabel.setText(String.format("%02d m %02d s", minutes, seconds));
            }
            String msg = "extendedTimerRunnable" + extendedTimerLabel.getText();

            // Re-posts itself every 500 ms until onDestroy or applySessionState removes it from
            // timerHandler.
            timerHandler.postDelayed(this, 500);
        }
    };

    /**
     * Stays true until the first overtime update; it gates the one-time extension toast and the
     * runnable's label writes.
     */
    public boolean firstTimerUpdate = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having already set the views, the collections and the activity
        // field.
        Bundle bundle = getArguments();
        if (bundle != null) {
            consultation = (ObriLioFragmentDTO) bundle.getSerializable("model");
        }
        if (consultation != null && consultation != null) {
            // A non-blank doctor name fills the labels and the on-hold, dropped and disabled
            // messages. A blank name hides the avatar and name label, and those messages stay
            // empty strings.
            if (consultation.getDrName() != null) {
                if (!consultation.getDrName().trim().isEmpty()) {
                    String text = "";
                    if (consultation.getDrName() != null && !consultation.getDrName().trim().isEmpty()) {
                        text = getResources().getString(R.string.video_consultations_session)
                                + " " + consultation.getDrName().trim();
                    }
                    subscriberNameLabel.setText(text);
                    subscriberNameLabel.setVisibility(View.VISIBLE);
                    subscriberAvatar.setVisibility(View.VISIBLE);
                    warningLabel.setText(getString(R.string.video_consultation_welcome_message,
                            consultation.getDrName().trim()));
                    warningLabel.setVisibility(View.VISIBLE);
                    onHoldMessage = getString(R.string.video_consultation_session_on_hold);
                    streamDroppedMessage = getString(R.string.video_consultation_stream_dropped,
                            consultation.getDrName().trim());
                    videoDisabledMessage = getString(R.string.video_consultation_video_disabled,
                            consultation.getDrName().trim());
                } else {
                    subscriberAvatar.setVisibility(View.INVISIBLE);
                    subscriberNameLabel.setVisibility(View.GONE);
                }
                // Both avatars load in either case, using the same fallback drawable for the
                // loading and error states.
                CachedCircularImageView doctorAvatar = subscriberAvatar;
                doctorAvatar.errorResId = R.drawable.default_doctor_icon_on_error_2;
                doctorAvatar.loadingResId = R.drawable.default_doctor_icon_on_error_2;
                doctorAvatar.loadImage(consultation.getDrProfileIcon(), 2);
                CachedImageView patientAvatar = publisherAvatar;
                patientAvatar.errorResId = R.drawable.app_user_neutral;
                patientAvatar.loadingResId = R.drawable.app_user_neutral;
                patientAvatar.loadImage(consultation.getPatientProfileIcon(), 2);
                sessionPausedMessage = getString(R.string.video_consultation_session_paused);
                // Draws the countdown and the progress bar from the remaining seconds in the
                // consultation data.
                updateRemainingTime(consultation.getRemainingTime());
                videoDisabledQualityMessage = getString(R.string.video_consultation_video_disabled_quality);
                // Cleared before adding so the list holds exactly these two messages.
                statusMessages.clear();
                statusMessages.add(videoDisabledMessage);
                statusMessages.add(videoDisabledQualityMessage);
            }
        }

        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(true);


        try {
            // Either installs the custom audio device or asks for camera, microphone and related
            // permissions.
            requestPermissions();
        } catch (Exception e) {
        }

        // Does nothing on first creation, because onConnected is the only place that builds the
        // publisher.
        attachPublisherView(publisher);

        // With zero delay, ResubscribeTask still runs on a later pass of the main handler, after
        // this method returns.
        handler.postDelayed(new ResubscribeTask(this), 0);


        try {
            // Creates and connects a session only when none exists yet.
            connectSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void connectSession() {
        // The null check makes repeated calls harmless: onNetworkChanged can call this often, and
        // a new session is built only after onDisconnected has cleared the old one.
        if (session == null) {

            session = new Session.Builder(activity, OpenTokSessionConfig.apiKey, OpenTokSessionConfig.sessionId).build();

            // Listeners are set before connect so that onConnected and the stream callbacks reach
            // this fragment.
            session.setSessionListener(this);
            session.setStreamPropertiesListener(this);
            session.setArchiveListener(this);

            // Session signals go to the socket client, which the SocketService wraps; the handlers
            // registered below receive signals by type name.
            OpenTokSocketClient openTokSocketClient = new OpenTokSocketClient(session);

            session.setSignalListener(openTokSocketClient);

            SocketService.SocketConfig config = new SocketService.SocketConfig();
            config.client = openTokSocketClient;
            eventBus = new SocketService(config, null);

            eventBus.client.on("newParticipant", new ParticipantUpdateHandler(this));

            eventBus.client.on("sessionOnHold", new ReadyFlagHandler(this));

            // One handler instance serves both "updateDetails" and "sessionStateChanged", so both
            // signal types are processed the same way.
            ParticipantListHandler participantListHandler = new ParticipantListHandler(this);
            eventBus.client.on("updateDetails", participantListHandler);
            eventBus.client.on("sessionStateChanged", participantListHandler);


            session.connect(OpenTokSessionConfig.token);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.vp_fragment_video_consultation, container, false);
        // The collections and the handler are created here because onActivityCreated and the
        // session callbacks use them right away.
        statusMessages = new ArrayList();
        streamNames = new ArrayList();
        participants = new ArrayList();
        handler = new Handler();
        messageStack = new MessageStack();
        activity = (BaseActivity) getActivity();
        localParticipant = new Participant();
        subscriberContainer = rootView.findViewById(R.id.subscriberView);
        publisherContainer = rootView.findViewById(R.id.publisherView);
        RelativeLayout topTaskBar = rootView.findViewById(R.id.topTaskBar);
        RelativeLayout bottomBarContainer = rootView.findViewById(R.id.publisherContainer);
        bottomTaskBar = rootView.findViewById(R.id.bottomTaskBar);
        subscriberAvatar = rootView.findViewById(R.id.imgSubscriberDP);
        publisherAvatar = rootView.findViewById(R.id.imgPublisherDP);
        warningLabel = rootView.findViewById(R.id.lblWarning);
        subscriberNameLabel = rootView.findViewById(R.id.lblSubscribersName);
        timerLabel = rootView.findViewById(R.id.lblTimer);
        extendedTimeLayout = rootView.findViewById(R.id.extendedTimelayout);
        extendedTimeLayout.setVisibility(View.GONE);
        archiveLayout = rootView.findViewById(R.id.relArchive);
        extendedTimerLabel = rootView.findViewById(R.id.extendedTimer);
        // Mic, camera and stop get no click listener here. Stop becomes clickable on any
        // setControlsEnabled call; mic and camera only when it is called with true.
        micButton = rootView.findViewById(R.id.btnMic);
        cameraButton = rootView.findViewById(R.id.btnCamera);
        stopButton = rootView.findViewById(R.id.btnStop);
        loadingSpinner = rootView.findViewById(R.id.loadingSpinner);
        ImageView cameraSwitchButton = rootView.findViewById(R.id.btnCameraSwitch);
        // The camera-switch button is wired at once, and setControlsEnabled never disables it.
        cameraSwitchButton.setOnClickListener(this);
        progressBar = rootView.findViewById(R.id.progressBar);
        messageStack.setStackListener(new StackUpdateListener(this));

        // The receiver is only created here; onResume registers it once a session exists.
        networkReceiver = new NetworkChangedBroadcastReceiver();
        networkReceiver.listener = this;

        return rootView;
    }

    public final void showConcludedAndExit() {
        // The toast text starts with the subscriber name label, followed by the concluded message.
        Toast.makeText(activity, subscriberNameLabel.getText().toString()
                + " " +
                getString(R.string.video_consultation_session_concluded_message), Toast.LENGTH_LONG).show();
        // Waits one second so the toast is on screen before FeedbackDialogTask runs.
        new Handler().postDelayed(new FeedbackDialogTask(this), 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the overtime runnable before leaving the session so it stops posting label updates
        // for a destroyed fragment.
        timerHandler.removeCallbacks(extendedTimerRunnable);

        if (session != null) {
            session.disconnect();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Marks the call as stopped so the sessionStatus check in onClick ignores any later tap.
        sessionStatus = -3;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("LifeCycle", "onDestroyView ------------------: ObriLioFragment");
    }

    @Override
    public void onClick(View v) {

        // Stop is handled before the sessionStatus check, so the end-call dialog opens even after
        // an error. This happens only once a remote stream was subscribed. The tap only opens a
        // confirmation dialog, and EndCallDialogListener receives the session id.
        if (subscriberActive && v.getId() == R.id.btnStop) {
            final String sessionId = consultation.getSessionId();
            String[] titles = new String[]{
                    getString(R.string.video_consultation_stop_dialog_title),
                    getString(R.string.video_consultation_stop_dialog_desc),
                    getString(R.string.logout_dialog_cancel),
                    getString(R.string.video_consultation_stop_positive_button)};

            // The colors match the four titles one to one: title, description, cancel, confirm.
            int[] colors = new int[]{
                    AppUtils.getColor(activity, R.color.app_label_color),
                    AppUtils.getColor(activity, R.color.app_label_color_secondary),
                    AppUtils.getColor(activity, R.color.app_dialog_label_color),
                    AppUtils.getColor(activity, R.color.app_dialog_label_color)};
            FourViewDialog stopDialog = new FourViewDialog(activity, titles, colors, new EndCallDialogListener(ObriLioFragment.this, sessionId));

            StringUtils.showDialog(Color.TRANSPARENT, stopDialog.getWindow(), stopDialog);


            return;
        }

        // Camera, mic and camera-switch taps are dropped while the status is negative.
        if (sessionStatus < 0) return;

        SocketSignal socketSignal = new SocketSignal();
        // Each path below announces the updated local flags to the other side as a
        // sessionStateChanged signal.
        socketSignal.type = "sessionStateChanged";

        switch (v.getId()) {
            case R.id.btnCamera: {
                // Only the local flag and analytics change here; applySessionState sets what the
                // publisher actually sends.
                localParticipant.setIsVideoEnabled(!localParticipant.getIsVideoEnabled());
                AnalyticsEvent eventType = localParticipant.getIsVideoEnabled() ?
                        AnalyticsEvent.EVENT_VIDEO_CONSULTATION_CAMERA_SWITCHED_ON :
                        AnalyticsEvent.EVENT_VIDEO_CONSULTATION_CAMERA_SWITCHED_OFF;
                AnalyticsHelper.EventPayload reporter = activity.trackWithProperties(eventType);
                String sessionId = consultation.getSessionId();
                reporter.properties.put("appointment_Id", sessionId);


                break;
            }
            case R.id.btnMic: {
                localParticipant.setIsAudioEnabled(!localParticipant.getIsAudioEnabled());
                AnalyticsEvent eventType = localParticipant.getIsAudioEnabled() ?
                        AnalyticsEvent.EVENT_VIDEO_CONSULTATION_MIC_SWITCHED_ON :
                        AnalyticsEvent.EVENT_VIDEO_CONSULTATION_MIC_SWITCHED_OFF;
                AnalyticsHelper.EventPayload reporter = activity.trackWithProperties(eventType);
                String sessionId = consultation.getSessionId();
                reporter.properties.put("appointment_Id", sessionId);


                break;
            }
            case R.id.btnCameraSwitch:
                // With no publisher the tap is ignored and no signal is sent.
                if (publisher == null) return;
                publisher.swapCamera();
                // Sends the signal itself and returns, so the signal after the switch is not sent
                // a second time.
                socketSignal.data = toSignalJson(participants, localParticipant);
                eventBus.client.sendSignal(socketSignal);
                return;
        }

        socketSignal.data = toSignalJson(participants, localParticipant);
        eventBus.client.sendSignal(socketSignal);
    }

    /**
     * Disabling both tints the icon and removes the listener, so a disabled button ignores taps
     * instead of only looking grey.
     */
    public final void setButtonEnabled(ImageView button, boolean enabled) {
        if (enabled) {
            button.clearColorFilter();
            button.setOnClickListener(this);
        } else {
            button.setColorFilter(AppUtils.getColor(activity, R.color.disabled_icons));
            button.setOnClickListener(null);
        }
    }

    public final void setControlsEnabled(boolean enabled) {
        setButtonEnabled(cameraButton, enabled);
        setButtonEnabled(micButton, enabled);
        // The stop button stays clickable in every state, so the end-call dialog can always be
        // reached.
        setButtonEnabled(stopButton, true);
    }

    public final void updateParticipantControls(Participant participant, boolean hasPausedParticipant) {
        if (participant == null) return;

        // The icons reflect the local flags, not what the publisher is currently sending.
        micButton.setImageResource(participant.getIsAudioEnabled() ? R.drawable.unmute_pub : R.drawable.mute_pub);
        cameraButton.setImageResource(participant.getIsVideoEnabled() ? R.drawable.video_on : R.drawable.video_off);

        // The paused message is pushed or popped by value, so the stack follows the pause state
        // across calls.
        if (hasPausedParticipant) {
            messageStack.push(sessionPausedMessage);
        } else {
            messageStack.pop(sessionPausedMessage);
        }
        // The publisher avatar shows when local video is off or the session is paused. Example:
        // video on while paused still shows the avatar.
        publisherAvatar.setVisibility(participant.getIsVideoEnabled() && !hasPausedParticipant ? View.GONE : View.VISIBLE);
        publisherContainer.setVisibility(participant.getIsVideoEnabled() ? View.VISIBLE : View.GONE);

        if (publisher != null) {
            publisher.getView().setVisibility(participant.getIsVideoEnabled() ? View.VISIBLE : View.GONE);

        }

        // If the remote stream has no video and the session is not paused, the avatar and the
        // disabled message cover the empty subscriber area.
        if (!hasPausedParticipant && subscriber != null &&
                !subscriber.getStream().hasVideo()) {
            subscriberAvatar.setVisibility(View.VISIBLE);
            messageStack.push(videoDisabledMessage);
        }
        // Controls are disabled while paused; stop stays enabled through setControlsEnabled.
        setControlsEnabled(!hasPausedParticipant);

    }

    public final void handleVideoStateChange(boolean isVideoEnabled, String videoType) {
        // Ignored while any participant is paused, so the avatar and messages set for the pause
        // stay as they are.
        if (!hasPausedParticipant(participants)) {
            if (isVideoEnabled) {
                subscriberAvatar.setVisibility(View.INVISIBLE);
                warningLabel.setVisibility(View.GONE);
                // Pops both disabled messages at once, whichever one was pushed.
                messageStack.pop(statusMessages);
            } else {
                subscriberAvatar.setVisibility(View.VISIBLE);

                // On hold, the text is set directly and the controls are locked instead of pushing
                // a message.
                if (onHold) {
                    warningLabel.setText(onHoldMessage);
                    setControlsEnabled(false);
                } else {
                    // "quality" gets its own message, the subscribe and publish reasons share the
                    // generic one, and any other reason pushes nothing.
                    switch (videoType) {
                        case "quality":
                            messageStack.push(videoDisabledQualityMessage);
                            break;
                        case "subscribeToVideo":
                        case "publishVideo":
                            messageStack.push(videoDisabledMessage);
                            break;
                    }

                }
            }
        }
    }

    @Override
    public void onConnected(Session session) {
        // The publisher is built once per session; onDisconnected clears it so that a reconnect
        // builds a new one.
        if (publisher == null) {
            // The stream name is the user id, which is why that id is also added to streamNames
            // below.
            publisher = new Publisher.Builder(activity)
                    .name(getPublisherName())
                    .resolution(Publisher.CameraCaptureResolution.HIGH)
                    .frameRate(Publisher.CameraCaptureFrameRate.FPS_7)
                    .build();

            // A new participant record starts with audio and video on, not paused or stopped, and
            // error code 0.
            localParticipant = new Participant();
            localParticipant.setUserId(ContinuousCarePrefs.getUserId(activity));
            localParticipant.setUserType("2");
            localParticipant.setConnectionId(this.session.getConnection().getConnectionId());
            localParticipant.setIsAudioEnabled(true);
            localParticipant.setIsVideoEnabled(true);
            localParticipant.setIsPause(false);
            localParticipant.setIsStopped(false);
            localParticipant.setJsonVersion(OpenTokSessionConfig.defaultVolume);
            localParticipant.setErrorCode(0);
            // Keeps onStreamReceived from subscribing to a stream that carries the local user's
            // name.
            streamNames.add(getPublisherName());


            // Announces the local participant before publishing, using the same participant-list
            // JSON as the other signals.
            SocketSignal socketSignal = new SocketSignal();
            socketSignal.type = "newParticipant";
            socketSignal.data = toSignalJson(participants, localParticipant);
            eventBus.client.sendSignal(socketSignal);


            publisher.setPublisherListener(this);
            attachPublisherView(publisher);
            // Publishing comes after the listener and view are attached, so onStreamCreated and
            // the preview have what they need.
            this.session.publish(publisher);

            try {
                // Turns on SDK logging; failures here are ignored so they cannot stop the call.
                OpenTokConfig.setWebRTCLogs(true);
                OpenTokConfig.setOTKitLogs(true);
                OpenTokConfig.setJNILogs(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDisconnected(Session session) {
        PropertyKey getPropertyApi = PropertyKey.PROPERTY_APPOINTMENT_ID;
        try {

            // Renderer views are removed so that a later session can attach new ones to empty
            // containers.
            if (publisher != null) {
                publisherContainer.removeView(publisher.getRenderer().getView());
            }
            if (subscriber != null) {
                subscriberContainer.removeView(subscriber.getRenderer().getView());
            }


            subscriberAvatar.setVisibility(View.VISIBLE);
            warningLabel.setVisibility(View.VISIBLE);

            // A stopped participant means the consultation has ended. The stop analytics timer is
            // closed with who ended it and the appointment id.
            if (hasStoppedParticipant(participants)) {
                AnalyticsHelper.EventPayload payload = activity.stopTimerWithProperties(AnalyticsEvent.EVENT_VIDEO_CONSULTATION_STOPPED);
                payload.properties.put(PropertyKey.PROPERTY_BY.propertyName, userType);
                String sessionId = consultation.getSessionId();
                payload.properties.put(getPropertyApi.propertyName, sessionId);

                warningLabel.setText(getString(R.string.video_consultation_session_stopped_message));

                // The "patient" user type finishes the activity at once; any other value shows the
                // concluded toast and then the feedback dialog.
                if (!userType.equalsIgnoreCase("patient")) {
                    showConcludedAndExit();
                } else {
                    activity.finish();
                }

            } else {
                if (onHold) {
                    warningLabel.setText(onHoldMessage);
                } else {
                    warningLabel.setText(streamDroppedMessage);

                    // Error code 0 means no onError has recorded a failure, so an interruption is
                    // logged only once per failure.
                    if (localParticipant.getErrorCode() == 0) {
                        AnalyticsHelper.EventPayload payload = activity.trackWithProperties(AnalyticsEvent.EVENT_VIDEO_CONSULTATION_INTERRUPTED);
                        String sessionId = consultation.getSessionId();
                        payload.properties.put(getPropertyApi.propertyName, sessionId);

                    }
                }
            }

            setControlsEnabled(false);

            // Clearing these lets connectSession and onConnected rebuild everything on the next
            // network change.
            publisher = null;
            subscriber = null;
            this.session = null;
            streamNames.clear();
            participants.clear();
            messageStack.clear();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        stream.getName();
        // A null name or a name already in streamNames returns early. This allows one subscription
        // per stream name and skips the local stream.
        if (stream.getName() != null && !streamNames.contains(stream.getName())) {
            streamNames.add(stream.getName());
        } else {
            return;
        }
        // Only one remote stream is subscribed at a time; later streams are ignored while a
        // subscriber exists.
        if (subscriber == null) {
            subscriberActive = true;
            subscriber = new Subscriber.Builder(activity, stream).build();
            subscriber.setSubscriberListener(this);
            subscriber.setVideoListener(this);
            this.session.subscribe(subscriber);
            // -1 blocks camera and mic taps until a non-negative status is set, for example by
            // applySessionState.
            sessionStatus = -1;

            boolean paused = hasPausedParticipant(participants);

            // With video, the spinner shows until the subscriber's onConnected hides it or
            // onVideoDataReceived attaches the view. Without video, the view is attached at once
            // with the disabled or paused message.
            if (subscriber.getStream().hasVideo()) {
                if (!paused) {
                    loadingSpinner.setVisibility(View.VISIBLE);
                } else {
                    messageStack.push(sessionPausedMessage);
                }
            } else {
                attachSubscriberView(subscriber);
                messageStack.push(!paused ? videoDisabledMessage : sessionPausedMessage);
            }


            BlockingQueue<Runnable> mDecodeWorkQueue = new LinkedBlockingQueue<>(80);
            ThreadPoolExecutor mDecodeThreadPool = new ThreadPoolExecutor(60, 80, 10, TimeUnit.SECONDS, mDecodeWorkQueue);

            // SessionTimerTask receives 1 when the session is paused and 0 otherwise.
            new SessionTimerTask(this, paused ? 1 : 0).executeOnExecutor(mDecodeThreadPool);


            // The bottom bar fades in over 500 ms only the first time it becomes visible;
            // fill-after keeps it fully opaque.
            if (bottomTaskBar.getVisibility() != View.VISIBLE) {
                bottomTaskBar.clearAnimation();
                Animation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(500);
                fadeIn.setFillAfter(true);
                bottomTaskBar.startAnimation(fadeIn);
                bottomTaskBar.setVisibility(View.VISIBLE);
            }

            updateParticipantControls(localParticipant, hasPausedParticipant(participants));
        }
    }

    @Override
    public void onStreamDropped(Session session, final Stream stream) {
        // Only the current subscriber's stream matters; drops of other streams change nothing.
        if (subscriber != null && stream.equals(subscriber.getStream())) {
            messageStack.clear();
            subscriberAvatar.setVisibility(View.VISIBLE);
            warningLabel.setText(onHold ? onHoldMessage : streamDroppedMessage);
            warningLabel.setVisibility(View.VISIBLE);
            // Removing the name lets a stream with the same name be subscribed again if it
            // returns; -2 then blocks camera and mic taps.
            streamNames.remove(stream.getName().trim());
            sessionStatus = -2;
        }

        if (subscriber != null && subscriber.getStream().equals(stream)) {
            streamNames.remove(stream.getName().trim());
            subscriberContainer.removeView(subscriber.getView());
            setControlsEnabled(false);
            // Clearing the subscriber lets onStreamReceived subscribe to the next stream.
            subscriber = null;
            try {
                // Reports the end of the call with the consultation's session seconds; failures
                // are printed and ignored.
                reportSessionEnd(consultation.getSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onStreamCreated(PublisherKit publisher, Stream stream) {
        // Once the local stream exists, the server is asked to alert the remote party, passing the
        // session id, the auth token and actor=patient.
        String url = ApiEndpoints.alertRemotePartyUrl + consultation.getSessionId()
                + "&token=" + ContinuousCarePrefs.getUserAuthToken(activity) + "&actor=" + "patient";
        CachedApiService cachedApiService = new CachedApiService(activity, url, false, null);

        cachedApiService.load(false, 1, new SilentResponseCallback(this));
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onArchiveStarted(Session session, String id, String name) {
        // The archive indicator is shown while the session is being recorded and hidden when
        // onArchiveStopped fires.
        archiveLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onArchiveStopped(Session session, String id) {
        archiveLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio) {
        if (subscriber == null) return;
        if (!stream.equals(subscriber.getStream())) return;

        hasPausedParticipant(participants);
    }

    @Override
    public void onError(Session session, OpentokError error) {
        String msg = "session error message: " + error.getMessage() + " (" + error.getErrorCode() + ")";

        subscriberAvatar.setVisibility(View.VISIBLE);
        warningLabel.setVisibility(View.VISIBLE);
        // Each connection error gets its own negative status and message, and any other error
        // becomes -99; all of them block onClick taps.
        if (error.getErrorCode().equals(OpentokError.ErrorCode.ConnectionRefused)) {
            sessionStatus = -4;
            warningLabel.setText(R.string.err_opentok_session_connection_refused);
        } else if (error.getErrorCode().equals(OpentokError.ErrorCode.ConnectionDropped)) {
            sessionStatus = -5;
            warningLabel.setText(R.string.err_opentok_session_connection_dropped);
        } else if (error.getErrorCode().equals(OpentokError.ErrorCode.ConnectionFailed)) {
            sessionStatus = -6;
            warningLabel.setText(R.string.err_opentok_session_connection_failed);
        } else {
            sessionStatus = -99;
            warningLabel.setText(R.string.err_opentok_session_others);
        }

        // Logged as an interruption, with the error text and code as the reason.
        AnalyticsHelper.EventPayload payload = activity.trackWithProperties(AnalyticsEvent.EVENT_VIDEO_CONSULTATION_INTERRUPTED);
        String sessionId = consultation.getSessionId();
        payload.properties.put("appointment_Id", sessionId);
        String reason = error.getMessage() + " (" + error.getErrorCode() + ")";
        payload.properties.put("reason", reason);

        // Once this code is set, onDisconnected skips its own interruption event, which it logs
        // only while the code is 0.
        localParticipant.setErrorCode(error.getErrorCode().getErrorCode());
    }


    /**
     * Publisher errors only log analytics and record the code; the UI and sessionStatus stay
     * unchanged.
     */
    @Override
    public void onError(PublisherKit publisherKit, OpentokError error) {
        String msg = "publisher error message: " + error.getMessage() + " (" + error.getErrorCode() + ")";

        AnalyticsHelper.EventPayload payload = activity.trackWithProperties(AnalyticsEvent.EVENT_VIDEO_CONSULTATION_INTERRUPTED);
        String sessionId = consultation.getSessionId();
        payload.properties.put("appointment_Id", sessionId);
        String reason = error.getMessage() + " (" + error.getErrorCode() + ")";
        payload.properties.put("reason", reason);

        localParticipant.setErrorCode(error.getErrorCode().getErrorCode());
    }

    @Override
    public void onVideoDataReceived(SubscriberKit subscriber) {
        // Uses the field subscriber. attachSubscriberView removes that view before adding it, so
        // calling this again does not stack duplicate views.
        attachSubscriberView(this.subscriber);


    }

    /**
     * Subscriber errors, like publisher errors, only log analytics and record the error code.
     */
    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError error) {
        String msg = "Subscriber exception: " + error.getMessage() + " (" + error.getErrorCode() + ")";

        AnalyticsHelper.EventPayload payload = activity.trackWithProperties(AnalyticsEvent.EVENT_VIDEO_CONSULTATION_INTERRUPTED);
        String sessionId = consultation.getSessionId();
        payload.properties.put("appointment_Id", sessionId);
        String reason = error.getMessage() + " (" + error.getErrorCode() + ")";
        payload.properties.put("reason", reason);

        localParticipant.setErrorCode(error.getErrorCode().getErrorCode());
    }

    @Override
    public void onVideoDisabled(SubscriberKit subscriberKit, String reason) {
        // Only the current subscriber drives the avatar and messages, but the warning label
        // becomes visible for any subscriber.
        if (subscriber == subscriberKit) {
            handleVideoStateChange(false, reason);
        }
        warningLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoEnabled(SubscriberKit subscriberKit, String reason) {

        if (subscriber == subscriberKit) {
            handleVideoStateChange(true, reason);
        }
    }


    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        // Hides the spinner once the subscriber connects, even before any video frame arrives.
        loadingSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onVideoDisableWarning(SubscriberKit subscriberKit) {
    }

    @Override
    public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) {
    }

    @Override
    public void onStreamHasVideoChanged(Session session, Stream stream, boolean isVideoPreset) {
    }

    @Override
    public void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height) {
    }

    @Override
    public void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType) {
    }

    public final void attachPublisherView(Publisher publisher) {
        // A null publisher is a no-op, which lets onActivityCreated call this before onConnected.
        if (publisher == null) return;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        publisherContainer.addView(publisher.getView(), layoutParams);
        publisherContainer.setDrawingCacheEnabled(true);
        // The fill style scales the video to cover the whole container.
        publisher.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
        // A GLSurfaceView renderer is placed on top in Z order so the publisher preview draws
        // above the subscriber's surface.
        if (publisher.getView() instanceof GLSurfaceView)

            ((GLSurfaceView) publisher.getView()).setZOrderOnTop(true);
    }

    public final void attachSubscriberView(Subscriber subscriber) {
        // While paused, the warning and avatar are left unchanged so the paused message stays
        // visible.
        if (!hasPausedParticipant(participants)) {
            warningLabel.setText("");
            warningLabel.setVisibility(View.GONE);
            subscriberAvatar.setVisibility(View.INVISIBLE);
        }

        loadingSpinner.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        // Removing the view first keeps only one subscriber view in the container when this runs
        // again.
        subscriberContainer.removeView(this.subscriber.getView());
        subscriberContainer.addView(subscriber.getView(), layoutParams);
        subscriber.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
    }

    /**
     * Returns true as soon as one participant has a non-null true stop flag; null flags and an
     * empty list give false.
     */
    public final boolean hasStoppedParticipant(List<Participant> participants) {
        for (Participant participant : participants) {
            if (participant.getIsStopped() != null && participant.getIsStopped()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the pause flag: one true flag is enough, and null flags count as not paused.
     */
    public final boolean hasPausedParticipant(List<Participant> participants) {
        for (Participant participant : participants) {
            if (participant.getIsPause() != null && participant.getIsPause()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user id serves as both the publisher's stream name and its streamNames entry.
     */
    public final String getPublisherName() {
        return ContinuousCarePrefs.getUserId(activity);
    }

    public final void applySessionState(List<Participant> participants, Participant participant) {
        // Nothing happens until at least one participant is known.
        if (participants == null) return;
        if (participants.isEmpty()) return;

        warningLabel.setVisibility(View.VISIBLE);

        boolean paused = hasPausedParticipant(participants);
        boolean stopped = hasStoppedParticipant(participants);

        // Stop wins over pause: status becomes -3, the overtime timer stops and the session
        // disconnects, and onDisconnected updates the UI.
        if (stopped) {
            messageStack.clear();
            sessionStatus = -3;
            timerHandler.removeCallbacks(extendedTimerRunnable);
            session.disconnect();
            return;
        } else if (paused) {
            sessionStatus = 1;
            publisher.setPublishAudio(false);
            publisher.setPublishVideo(false);
            timerHandler.removeCallbacks(extendedTimerRunnable);
        } else {
            sessionStatus = 0;
            publisher.setPublishAudio(participant.getIsAudioEnabled());
            // Video is published only when the local flag is on and the activity is visible.
            // Example: video enabled but app in background sends audio only.
            final boolean visibility = AppController.isActivityVisible();

            publisher.setPublishVideo(participant.getIsVideoEnabled() && visibility);
            // Restarts the overtime runnable at once.
            timerHandler.postDelayed(extendedTimerRunnable, 0);

        }

        // Controls and messages are refreshed for the active and paused states.
        updateParticipantControls(participant, paused);
    }

    /**
     * Convert socketData to json
     */
    public final String toSignalJson(List<Participant> participants, Participant participant) {
        // Inserts the participant or replaces an existing entry, found with indexOf, so matching
        // follows Participant.equals; the caller's list itself is changed.
        if (participant != null) {
            int position = participants.indexOf(participant);
            if (position == -1) {
                participants.add(participant);
            } else {
                participants.set(position, participant);
            }
        }

        ConsultationDetails consultationDetails = new ConsultationDetails();
        consultationDetails.setParticipants(participants);
        consultationDetails.setAppointmentId(consultation.getSessionId());
        // Every signal built here sends the time as "-1".
        consultationDetails.setTimeInSeconds("-1");
        consultationDetails.setSender(ContinuousCarePrefs.getUserId(activity));

        try {
            return AppController.getObjectMapper().writeValueAsString(consultationDetails);
        } catch (JsonProcessingException jsonProcessingException) {
            return "{}";
        }

    }

    /**
     * Update Remaining time
     */
    @SuppressLint("SetTextI18n")
    public final void updateRemainingTime(Integer remainingTime) {

        try {
            // A null value leaves the timer and progress as they were.
            if (remainingTime == null) {
                String msg = "reaminingtime Null" + timerLabel.getText() + " " + extendedTimerLabel.getText();

                return;
            }
            String msg = "updateTimerCount" + extendedTimerLabel.getText();

            // Progress is the percentage elapsed. Example: 900 s left of a 30-minute session gives
            // 90000 / 1800 = 50, so 100 - 50 = 50. A zero duration throws, and the catch leaves
            // everything unchanged.
            int percentage = 100 - ((remainingTime * 100) / (consultation.getSessionDurationAsInt() * 60));
            int seconds;
            // Integer division truncates toward zero: -125 s gives minutes -2 and seconds -5,
            // while -30 s gives minutes 0 and seconds -30.
            int minutes = (int) remainingTime / 60;
            seconds = (int) remainingTime % 60;
            progressBar.setProgress(percentage);

            // The countdown is shown only when both parts are non-negative, for example 900 s as
            // "15:00 min". Any negative part means the session is in overtime.
            if (minutes > -1 && seconds > -1) {
                timerLabel.setText(String.format("%02d:%02d min", minutes, seconds));
            } else {
                // The extension toast appears only on the first overtime update.
                if (firstTimerUpdate) {
                    extendedElapsedMillis = 0;
                    Toast.makeText(activity, R.string.Video_Extention_Message, Toast.LENGTH_LONG).show();
                }
                firstTimerUpdate = false;
                timerLabel.setText(consultation.getSessionDuration() + " mins " + getString(R.string.elapsed));
                String m = String.format("%02d", minutes);
                String s = String.format("%02d", seconds);
                // Stripping the sign turns "-2" and "-5" into 2 and 5. So -125 s moves
                // extendedStartMillis back by 125000 ms, and the label reads "2 m 5 s" until the
                // runnable reformats it.
                m = m.replace("-", "");
                s = s.replace("-", "");
                Integer mnew = Integer.parseInt(m);
                Integer snew = Integer.parseInt(s);
                extendedStartMillis = System.currentTimeMillis() - (mnew * 60L + snew) * 1000L;
                extendedTimerLabel.setText(m + " m " + s + " s");
                // Starts the runnable; each overtime update posts it again.
                timerHandler.postDelayed(extendedTimerRunnable, 500);
            }
        } catch (Exception ex) {
        }
    }



    /**
     * Permission handling
     **/
    private void requestPermissions() {


        try {


            // All four permissions must be granted before the audio device step runs.
            String[] perms = {Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH};
            if (hasPermissions(perms)) {
                // The custom audio device is installed only if none is set, so repeated calls keep
                // the first one.
                if (AudioDeviceManager.getAudioDevice() == null) {
                    AudioDeviceManager.setAudioDevice(new VideoChatAudioDevice(activity));
                }

            } else {
                // The answer returns through onRequestPermissionsResult with RC_VIDEO_APP_PERM.
                requestPermissions(perms, RC_VIDEO_APP_PERM);
            }
        } catch (RuntimeException ex) {
            // Runtime exceptions are shown to the user as a toast; other exceptions are ignored.
            AppUtils.showCustomToast(activity, ex.toString(), Toast.LENGTH_SHORT);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns false at the first permission that is not granted.
     */
    public final boolean hasPermissions(String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String msg = "onPermissionsGranted:" + requestCode + ": " + perms;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Splits the answer into granted and denied permissions and, once all are granted, runs the
        // permission step again so the audio device gets installed.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs each permission with the grant result at the same index.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty()) onPermissionsDenied(requestCode, denied);
        if (denied.isEmpty() && requestCode == RC_VIDEO_APP_PERM) requestPermissions();
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String msg = "onPermissionsDenied: " + requestCode + ": " + perms;
        // Shows the request code and the denied list as they are, in a long toast.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public NetworkChangedBroadcastReceiver networkReceiver;
    public boolean receiverRegistered;

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (null != session) {
                // Lets the SDK pause the session while the fragment is not in the foreground.
                session.onPause();
            }
            // The flag avoids unregistering a receiver that was never registered, which throws
            // IllegalArgumentException.
            if (receiverRegistered) {
                activity.unregisterReceiver(networkReceiver);
                receiverRegistered = false;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * Resume Communication with opentok server
         */
        try {
            if (null != session) {
                session.onResume();
                // Registered only when a session exists; once registered, it stays so until
                // onPause, even if the session is later cleared.
                activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                receiverRegistered = true;
            }
            // Reapplies the publish state for active or paused calls, for example turning video
            // back on now that the activity is visible again.
            if (sessionStatus >= 0) {
                applySessionState(participants, localParticipant);
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        // No reconnect after the consultation was stopped. Otherwise a restored connection calls
        // connectSession, which acts only if onDisconnected cleared the session.
        if (!hasStoppedParticipant(participants)) {
            if (isConnected) {
                connectSession();
            }
        }
    }

    /**
     * Reports the session length to the live-session endpoint; cache, live and error responses are
     * all ignored.
     */
    public void reportSessionEnd(String sessionId) {
        String url = ApiEndpoints.liveVideoSessionUrl
                + sessionId
                + "&sessionSeconds=" + consultation.getSessionSeconds()
                + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity());
        new CachedApiService(getActivity(), url, false, null)
                .load(false, 1, new CachedApiService.CacheCallback() {
                    @Override
                    public void responseFromCache(String response) {
                    }

                    @Override
                    public void responseFromLive(String response) {
                    }

                    @Override
                    public void responseFromLiveError(String message) {
                    }

                });

    }
}
