/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification
 * that opens the app on a matching screen. onMessageReceived parses the JSON held in the "context"
 * data entry and reads its "linkToContext" object. From that object's module and action it picks a
 * screen label, an id and usually a GCMModel, and passes them to showNotification.
 * showNotification targets the home screen when an auth token is stored and the login screen
 * otherwise. The patientUuid field is shared state: onMessageReceived sets it for each message
 * before calling showNotification, which reads it. onNewToken stores the installation id and the
 * new registration token in the "CONTINUOUSCARE" preferences.
 */
package com.privonex.health.hppatient.firebase_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.RemoteMessage;
import app.account.ui.HomeLoadTask;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;
import com.privonex.health.hppatient.models.GCMModel;

import java.io.IOException;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    /**
     * Used only on Android O and later, where the channel with this id is registered just before
     * each notification is posted.
     */
    public String channelId = "my_channel_01";
    /**
     * Carries the dependent patient id from onMessageReceived to showNotification; when logged
     * out, a non-empty value also decides whether a pending notification is stored.
     */
    public String patientUuid="";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        String fromText = "FCM From: " + remoteMessage;

        // Only messages with data entries are routed; a message with an empty data map builds no
        // notification here.
        if (remoteMessage.getData().size() > 0) {

            String messageStatic = remoteMessage.getData().get("message");
            String titleStatic = remoteMessage.getData().get("title");
            String context = remoteMessage.getData().get("context");
            String dynamicData = remoteMessage.getData().get("context");
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("message");
            patientUuid = "";


            try {
                // A "context" entry that is not valid JSON makes this constructor throw; the outer
                // catch logs it and no notification is shown.
                JSONObject jobj = new JSONObject(dynamicData);

                // Without a non-null "linkToContext", the message still gets a generic
                // notification with an empty label and id (the final else branch).
                if (AppUtils.hasNonNullKey(jobj,"linkToContext")) {
                    JSONObject ctx_obj = jobj.optJSONObject("linkToContext");
                    // Both default to empty strings, so the equalsIgnoreCase checks below never
                    // see null, and a missing module falls through to the generic notification.
                    String module = "", action = "";

                    if (AppUtils.hasNonNullKey(ctx_obj,"module"))
                        module = ctx_obj.optString("module");

                    if (AppUtils.hasNonNullKey(ctx_obj,"action"))
                        action = ctx_obj.optString("action");
                    // patientUuid is a field; it is cleared for each data message, so it stays
                    // empty when a message has no "dependentPatientId".
                    if (AppUtils.hasNonNullKey(ctx_obj,"dependentPatientId"))
                        patientUuid =  ctx_obj.optString("dependentPatientId");

                    // Module and action match ignoring case; appointmentType "1" maps to
                    // MY_APPOINTMENTS and "2" to VIDEO_CONSULTATION. Example: module
                    // "Appointment", action "ViewAppointment", appointmentType "2", appointmentId
                    // "A7" gives a VIDEO_CONSULTATION notification with id "A7". Any other type or
                    // action shows nothing.
                    if (module.equalsIgnoreCase("appointment")) {
                        String id = "", consTYpe = "";
                        if (action.equalsIgnoreCase("viewappointment")) {
                            // The model stays empty here; the appointment id reaches the
                            // notification only through the id argument.
                            GCMModel gcmModel = new GCMModel();
                            if (AppUtils.hasNonNullKey(ctx_obj,"appointmentId"))

                                id = ctx_obj.optString("appointmentId");
                            if (AppUtils.hasNonNullKey(ctx_obj,"appointmentType"))
                                consTYpe = ctx_obj.optString("appointmentType");
                            if (consTYpe.equalsIgnoreCase("1")) {
                                showNotification(message, title, "MY_APPOINTMENTS", id, gcmModel);
                            } else if (consTYpe.equalsIgnoreCase("2")) {
                                showNotification(message, title, "VIDEO_CONSULTATION", id, gcmModel);
                            }
                        }
                    } else if (module.equalsIgnoreCase("question")) {
                        String id = "", quesType = "";
                        if (action.equalsIgnoreCase("viewquestion")) {
                            // The question id is placed both on the model and in the id argument,
                            // while action and packageId go only on the model.
                            GCMModel gcmModel = new GCMModel();
                            if (AppUtils.hasNonNullKey(ctx_obj,"questionId"))
                            {
                                id = ctx_obj.optString("questionId");
                                gcmModel.setQuestionId(id);
                            }
                            if (AppUtils.hasNonNullKey(ctx_obj,"questionType"))
                            {
                                quesType = ctx_obj.optString("questionType");


                            }
                            if (AppUtils.hasNonNullKey(ctx_obj,"action"))
                            {
                                gcmModel.setAction(ctx_obj.optString("action"));


                            }
                            if (AppUtils.hasNonNullKey(ctx_obj,"packageId"))
                            {
                                gcmModel.setPackageId(ctx_obj.optString("packageId"));


                            }
                            // Only question types "1" and "5" produce a notification; any other
                            // type is dropped without one.
                            if (quesType.equalsIgnoreCase("1")||quesType.equalsIgnoreCase("5")) {
                                showNotification(message, title, "HEALTH_QUESTIONS", id, gcmModel);
                            }
                        }
                    } else if (module.equalsIgnoreCase("z")) {
                        // The item id goes in the id argument; profile id, item type and item URL
                        // travel on the model under the HEALTH_NETWORK label.
                        if (action.equalsIgnoreCase("viewitem")) {
                            if (action.equalsIgnoreCase("item") || action.equalsIgnoreCase("viewitem")) {
                                String itemId = "", network = "", itemType = "", itemUrl = "";

                                if (AppUtils.hasNonNullKey(ctx_obj,"itemId"))
                                    itemId = ctx_obj.optString("itemId");
                                if (AppUtils.hasNonNullKey(ctx_obj,"profileId"))
                                    network = ctx_obj.optString("profileId");
                                if (AppUtils.hasNonNullKey(ctx_obj,"itemType"))
                                    itemType = ctx_obj.optString("itemType");
                                if (AppUtils.hasNonNullKey(ctx_obj,"itemUrl"))
                                    itemUrl = ctx_obj.optString("itemUrl");

                                GCMModel gcmModel = new GCMModel();
                                gcmModel.setItemType(itemType);
                                gcmModel.setProfileId(network);
                                gcmModel.setItemUrl(itemUrl);

                                showNotification(message, title, "HEALTH_NETWORK", itemId, gcmModel);
                            }
                        }

                    } else if (module.equalsIgnoreCase("tracker")) {
                        GCMModel gcmModel = null;
                        try {
                            String strData = ctx_obj.toString();
                            // The whole linkToContext object is mapped onto a GCMModel by the
                            // shared object mapper. An IOException from mapping is logged, and no
                            // notification is shown. The target ids travel on the model, so the id
                            // argument is empty.
                            gcmModel = AppController.getObjectMapper().readValue(ctx_obj.toString(),GCMModel.class);
                            String trackerID = gcmModel.getTrackerEntryId();
                            showNotification(message,title, "TRACKER", "", gcmModel);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    } else if ("medicalreport".equalsIgnoreCase(module)) {

                        GCMModel gcmModel =null;
                        try {
                            // Mapped the same way as tracker messages; the report is identified
                            // through the model, with an empty id argument.
                            gcmModel =  AppController.getObjectMapper().readValue(ctx_obj.toString(), GCMModel.class);
                            String reportId = gcmModel.getReportId();
                            showNotification(message,title, "MEDICAL_REPORT", "", gcmModel);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }



                    }else if (module.equalsIgnoreCase("carepackage")) {
                        try {
                            String strData = ctx_obj.toString();
                            // Care package messages are shown under the ADHERENCEREMINDER label,
                            // with the mapped model and an empty id.
                            GCMModel r = AppController.getObjectMapper().readValue(ctx_obj.toString(),GCMModel.class);
                            String trackerID = r.getTrackerEntryId();
                            showNotification(message,title, "ADHERENCEREMINDER", "", r);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    } else if (module.equalsIgnoreCase("notification")) {
                        // Posts no system notification. The object is saved to preferences, and if
                        // a home screen instance is currently set, a HomeLoadTask is run against
                        // it.
                        ContinuousCarePrefs.setNotificationJson(ctx_obj.toString(),this);
                        ContinuousCareHome homeAct = ContinuousCareHome.instance;
                        if(null!=homeAct) {
                            new HomeLoadTask(homeAct).execute();
                        }
                    } else if (module.equalsIgnoreCase("remoteMonitoring")) {
                        GCMModel gcmModel = null;
                        try {
                            String strData = ctx_obj.toString();
                            // Remote monitoring messages map to the MONITORING label, with the id
                            // carried on the model.
                            gcmModel = AppController.getObjectMapper().readValue(ctx_obj.toString(), GCMModel.class);
                            showNotification(message,title, "MONITORING", "", gcmModel);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    } else if (module.equalsIgnoreCase("credit")) {
                        GCMModel r = null;
                        try {
                            String strData = ctx_obj.toString();
                            r = AppController.getObjectMapper().readValue(ctx_obj.toString(),GCMModel.class);
                            showNotification(message,title, "CREDIT", "", r);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }else   if (module.equalsIgnoreCase("blog")||module.equalsIgnoreCase("HealthPost")||module.equalsIgnoreCase("HealthTip")) {
                        GCMModel r = null;
                        try {
                            r = AppController.getObjectMapper().readValue(ctx_obj.toString(), GCMModel.class);
                            String id="";
                            if (module.equalsIgnoreCase("HealthTip")) {
                                if (AppUtils.hasNonNullKey(ctx_obj,"healthTipId"))
                                    id = ctx_obj.optString("healthTipId");

                            } else  if (module.equalsIgnoreCase("HealthPost")) {
                                if (AppUtils.hasNonNullKey(ctx_obj,"postId"))
                                    id = ctx_obj.optString("postId");

                            } else if (module.equalsIgnoreCase("blog")){
                                if (AppUtils.hasNonNullKey(ctx_obj,"blogId"))
                                    id = ctx_obj.optString("blogId");

                            }
                            showNotification(message,title, module, id, r);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }else   if (module.equalsIgnoreCase("logconsultation")) {
                        GCMModel r = null;
                        try {
                            r = AppController.getObjectMapper().readValue(ctx_obj.toString(), GCMModel.class);
                            String id="";

                            // The id argument is always empty for this module; any details reach
                            // the screen only through the model.
                            showNotification(message,title, "LOGCONSULTATION", id, r);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }else   if (module.equalsIgnoreCase("selrelor")) {
                        GCMModel r = null;
                        try {
                            r = AppController.getObjectMapper().readValue(ctx_obj.toString(), GCMModel.class);
                            String id="";
                            // The creator id becomes the notification id when present; otherwise
                            // the id stays empty.
                            if (AppUtils.hasNonNullKey(ctx_obj,"creatorId"))
                                id = ctx_obj.optString("creatorId");


                            showNotification(message,title, "SELRELOR", id, r);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    } else {
                        // An unrecognised module still gets a notification, with an empty label
                        // and id and a null model.
                        showNotification(message,title, "", "", null);
                    }
                } else {
                    showNotification(message,title, "", "", null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        if (remoteMessage.getNotification() != null) {
            String notificationBody = remoteMessage.getNotification().getBody();
        }

    }
    /**
     * Called when a new token is issued; stores the installation id and the token in preferences.
     */
    @Override
    public void onNewToken(String s)
    {

        try
        {
            // getResult reads the installation-id Task directly and throws if that task has not
            // completed. The catch then logs it, so USER_FCMID is not written, but the token below
            // is still saved.
            String fid = FirebaseInstallations.getInstance(FirebaseApp.getInstance()).getId().getResult();
            SharedPreferences prefs = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("USER_FCMID", fid);
            // commit writes synchronously, so the value is persisted before the method continues.
            editor.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        SharedPreferences prefs = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Stored outside the try, so the token is saved even when the installation id could not be
        // read.
        edit.putString("GCMTOKEN", s);
        edit.commit();
        prefs = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        edit = prefs.edit();
        edit.putString("GCMTOKEN", s);
        edit.commit();
    }

    /*
     * Build and issue Android Notification.
     * */
    public final void showNotification(String message,String title,String module, String id, GCMModel model)
    {
        // The current time in milliseconds, cast to int (its low 32 bits), is both the
        // notification id and the PendingIntent request code. Calls made in different milliseconds
        // therefore get separate notifications and separate PendingIntents. A call in the same
        // millisecond reuses the id and replaces the earlier notification.
        int notificationID = (int) System.currentTimeMillis();
        Intent mainActivity = null;

        // A non-empty stored auth token counts as signed in and sends the tap to the home screen.
        if (ContinuousCarePrefs.getUserAuthToken(MyFirebaseMessagingService.this).length() != 0) {
            mainActivity = new Intent(this, ContinuousCareHome.class);
            try {

                // Refreshes the unread count on the current home instance; any exception is
                // swallowed so the notification is still posted.
                BaseActivity.getunreadCount(ContinuousCareHome.instance);
            }catch (Exception e){

            }
        } else {
            // When signed out and a dependent patient id is set, the parameters are joined with
            // commas and stored. The model contributes its toString text, or "null". Example:
            // label "TRACKER", id "", patient "p1" gives "TRACKER,," + model text + ",p1".
            if(!patientUuid.equals("")){
               String notificationParameters = module + ","+id+","+model+","+patientUuid;
                ContinuousCarePrefs.storePendingNotification(this,notificationParameters);
            }

            mainActivity = new Intent(this, LoginPageWithSingleField.class);
        }
            // The same extras are set for either target screen, so both receive the label, id,
            // model and dependent patient id.
            mainActivity.putExtra("IS_NOTIFICATION", true);
            mainActivity.putExtra("MODULE", module);
            mainActivity.putExtra("ID", id);
            mainActivity.putExtra("MODEL", model);
            mainActivity.putExtra("patientUUID",patientUuid);
            // If the target activity is already in the task, the activities above it are finished
            // and it is reused instead of a new copy being stacked.
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // An explicit mutability flag is required when targeting Android 12 or later;
            // immutable means the receiver cannot change the extras set above.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationID, mainActivity, PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            // The builder starts with no channel; a channel is assigned below only on Android O
            // and later, where one is required.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, null);

            int currentapiVersion = Build.VERSION.SDK_INT;
            notificationBuilder.setSmallIcon(R.drawable.cc__trans);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setColor(AppUtils.getColor(AppController.getAppContext(),  R.color.app_logo_color));
            notificationBuilder.setContentText(message);
            // Removes the notification once the user taps it.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);


                // Big-text style lets the full message show when the notification is expanded,
                // instead of one truncated line.
                NotificationCompat.BigTextStyle summaryStyle = new NotificationCompat.BigTextStyle();
                summaryStyle.bigText(message);

        notificationBuilder.setStyle(summaryStyle);
                notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager  notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (currentapiVersion >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset the importance or settings
            // the user chose, so this can run for every notification.
            NotificationChannel channel = new NotificationChannel(channelId, getResources().getString(R.string.app_name_cc), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channelId);
        }
        notificationManager.notify(notificationID, notificationBuilder.build());



    }

}
