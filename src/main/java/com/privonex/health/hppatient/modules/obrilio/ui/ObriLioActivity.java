/*
 * Hosts a video consultation screen. It reads appointment and participant details from the
 * launching intent into a DTO, hands that DTO to a fragment and records a started-consultation
 * analytics event. On pause it binds to ConsultationService; once connected it starts that service
 * and posts an ongoing notification that reopens this activity with the same extras. Resume, stop
 * and destroy unbind and cancel the notification, and isBound keeps each unbind paired with an
 * earlier bind. The back key opens a hold dialog instead of leaving the screen.
 */
package com.privonex.health.hppatient.modules.obrilio.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.ui.handlers.AppUtils;
import app.consultation.dialog.FourViewDialog;
import app.priralin.listeners.ObriLioHoldDialogListener;
import app.obrilio.ui.ObriLioFragment;
import app.health.patient.core.services.ConsultationService;
import app.util.StringUtils;

import androidx.fragment.app.FragmentTransaction;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.obrilio.model.ObriLioFragmentDTO;

public class ObriLioActivity extends BaseActivity {
    public static final String TAG = ObriLioActivity.class.getSimpleName();

    /**
     * Built in onCreate from the intent extras and left null when the intent has no extras.
     */
    public ObriLioFragmentDTO consultationDto;
    /**
     * Taken from the "state" extra and sent only as an analytics property.
     */
    public String sessionState;

    public ObriLioFragment obriLioFragment;
    /**
     * Rebuilt on every onPause and read later inside onServiceConnected, so the posted
     * notification uses the builder from the most recent pause.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Created on the first pause and reused after that; onServiceDisconnected sets it back to null
     * so the next pause builds a new one.
     */
    public ServiceConnection serviceConnection;
    /**
     * Set to true right after bindService, before the connection callback runs, so a second pause
     * cannot bind again until some lifecycle step unbinds.
     */
    public boolean isBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // Keeps the display awake for the whole call while this window is shown.
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();

        // Each key is read as a string, so a missing key leaves the matching DTO field null.
        if (intent.getExtras() != null) {
            sessionState = getIntent().getStringExtra("state");
            String sessionId = intent.getExtras().getString("APPOINTMENTID");
            String sessionDuration = intent.getExtras().getString("SESSIONDURATION");
            String sessionSeconds = intent.getExtras().getString("SESSIONSECONDS");
            String drName = intent.getExtras().getString("DRNAME");
            String imagePullSuffix = intent.getExtras().getString("drProfileIcon");
            String patientProfileIcon = intent.getExtras().getString("patientProfileIcon");
            String offeringType = intent.getExtras().getString("offeringType");
            String uuid = intent.getExtras().getString("uuid");
            String employeeId = intent.getExtras().getString("employeeId");
            String patientUUID = intent.getExtras().getString("patientUUID");
            String practiceLocationId = intent.getExtras().getString("practiceLocationId");
            String serviceId = intent.getExtras().getString("serviceId");
            ObriLioFragmentDTO obriLioFragmentDTO = new ObriLioFragmentDTO();
            obriLioFragmentDTO.setSessionSeconds(sessionSeconds);
            obriLioFragmentDTO.setSessionDuration(sessionDuration);
            obriLioFragmentDTO.setSessionId(sessionId);
            obriLioFragmentDTO.setDrName(drName);
            obriLioFragmentDTO.setUuid(uuid);
            obriLioFragmentDTO.setEmployeeId(employeeId);
            obriLioFragmentDTO.setPatientUUID(patientUUID);
            obriLioFragmentDTO.setPracticeLocationId(practiceLocationId);
            obriLioFragmentDTO.setServiceId(serviceId);
            obriLioFragmentDTO.setOfferingType(offeringType);
            obriLioFragmentDTO.setDrProfileIcon(imagePullSuffix);
            obriLioFragmentDTO.setPatientProfileIcon(patientProfileIcon);


            consultationDto = obriLioFragmentDTO;
        }
        // Adds the appointment id and the session state to the payload returned for the started
        // event.
        AnalyticsHelper.EventPayload eventProperties = trackWithProperties(AnalyticsEvent.EVENT_VIDEO_CONSULTATION_STARTED);
        eventProperties.properties.put("appointment_Id", consultationDto.getSessionId());
        eventProperties.properties.put("state", sessionState);

        obriLioFragment = new ObriLioFragment();
        Bundle args = new Bundle();
        // The DTO travels as a Serializable under the key "model", which the fragment reads from
        // its arguments.
        args.putSerializable("model", consultationDto);
        obriLioFragment.setArguments(args);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragment = supportFragmentManager.beginTransaction();
        // Uses replace rather than add, so whatever fragment is already in the container is
        // swapped out.
        fragment.replace(R.id.fragmentContainer, obriLioFragment);
        fragment.commit();
        // Cached here for the cancel calls in onResume, onStop and onDestroy, which rely on
        // onCreate having run first.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default back handling never runs and the
        // dialog's listener decides what happens next.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            int transparentLightTextColor = AppUtils.getColor(this, R.color.app_label_color);
            int blackNinetyPercenteLightTextColor = AppUtils.getColor(this, R.color.app_label_color_secondary);
            int orangeCTATextColor = AppUtils.getColor(this, R.color.app_dialog_label_color);
            int okTextColor = AppUtils.getColor(this, R.color.app_dialog_label_color);
            // Strings and colours are matched by position: title, description, cancel button, ok
            // button.
            FourViewDialog fourDiologView = new FourViewDialog(this, new String[]{getString(R.string.video_consultation_hold_dialog_title), getString(R.string.video_consultation_hold_dialog_desc), getString(R.string.logout_dialog_cancel), getString(R.string.logout_dialog_ok)}, new int[]{transparentLightTextColor, blackNinetyPercenteLightTextColor, orangeCTATextColor, okTextColor},
                    new ObriLioHoldDialogListener(this));
            StringUtils.showDialog(Color.TRANSPARENT, fourDiologView.getWindow(), fourDiologView);
            return true;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This channel id has to match the channel that onServiceConnected creates on Android O
        // and later.
        notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01");
        notificationBuilder.setContentTitle(getTitle());
        notificationBuilder.setContentText(getString(R.string.notification));
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        // flag 2 marks the notification as ongoing
        notificationBuilder.setOngoing(true);
        // Copying the current extras lets onCreate rebuild the same DTO. CLEAR_TOP together with
        // SINGLE_TOP brings an existing instance forward instead of stacking a new one.
        Intent notiIntent = new Intent(this, ObriLioActivity.class);
        notiIntent.putExtras(getIntent());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses request code 0. An explicit mutability flag is required for PendingIntents on
        // Android 12 and later.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notiIntent,
                PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(intent);
        if (serviceConnection==null)
        {
            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast assumes the service hands back its LocalBinder. Any other binder
                    // type throws a ClassCastException.
                    ConsultationService.LocalBinder binder = (ConsultationService.LocalBinder) service;
                    binder.service.startService(new Intent(ObriLioActivity.this, ConsultationService.class));
                    NotificationManager notificationManager = (NotificationManager) ObriLioActivity.this
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // From Android O onward a notification needs a channel: the app's push channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(new NotificationChannel("my_channel_01",
                                getString(R.string.app_name_cc), NotificationManager.IMPORTANCE_DEFAULT));
                    }

                    // Uses the shared notificationId so the cancel calls in this activity remove
                    // exactly this notification.
                    notificationManager.notify(ConsultationService.notificationId,
                            notificationBuilder.build());
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clearing the field makes the next onPause create a fresh connection.
                    serviceConnection = null;
                }
            };
        }
        // Example sequence: pause binds, and the notification is posted once the service connects;
        // stop unbinds but leaves the notification in place; resume then cancels the notification.
        if (!isBound)
        {
            bindService(new Intent(this, ConsultationService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            isBound = true;
            startService(notiIntent);
        }

    }

    @Override
    public String getActivityId() {
        // Returns the same value as TAG.
        return ObriLioActivity.class.getSimpleName();
    }



    @Override
    public int getLayoutResourceId() {
        // This layout has to contain fragmentContainer, the view that onCreate replaces.
        return R.layout.activity_video_consultation;
    }



    @Override
    public void onDestroy() {
        // The notification is cancelled before the binding is released.
        notificationManager.cancel(ConsultationService.notificationId);
        if (isBound)
        {
            // Unbinds only when a bind is still outstanding, since unbinding a connection that is
            // not bound throws.
            unbindService(serviceConnection);
            isBound = false;
        }
        super.onDestroy();
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, the binding and the ongoing notification are no longer needed.
        if (isBound)
        {
            unbindService(serviceConnection);
            isBound = false;
        }
        notificationManager.cancel(ConsultationService.notificationId);

    }

    @Override
    public void onStop() {
        super.onStop();
        if (isBound)
        {
            unbindService(serviceConnection);
            isBound = false;
        }
        // When the activity is only being backgrounded, the notification stays so the user can get
        // back to the call.
        if (this.isFinishing()) {
            notificationManager.cancel(ConsultationService.notificationId);
        }
    }
}
