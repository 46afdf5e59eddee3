/*
 * Shared base for the app's screens, covering screen setup, session handling, sign-out,
 * permissions, date and time pickers, and file downloads and saves. onCreate inflates the subclass
 * layout and then runs init, hideSoftKey and setBg in that order, because the later two need the
 * baseLayout view that init binds. onResume and onPause register and unregister the download
 * helper, and onResume also signs the user out after an idle period unless remember-session is
 * stored. Sign-out goes through signout, then postSignOut, then clearCache, which blanks the
 * session keys in the "CONTINUOUSCARE" preference file, closes the app-wide socket and reopens the
 * login screen. Most methods read or write that same preference file, so its key names must stay
 * identical everywhere they appear.
 */
package com.privonex.health.hppatient.controller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import app.util.ResourceUtils;
import app.consultation.dialog.DatePickerFragment;
import app.consultation.dialog.MinDateDatePickerFragment;
import app.consultation.dialog.MandatoryUpdateDialog;
import app.consultation.dialog.TimePickerFragment;
import app.consultation.dialog.PermissionDialog;
import app.consultation.dialog.FourViewDialog;
import app.socket.SocketService;
import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.AppUtils;
import app.config.ApiEndpoints;
import app.config.NumericConstants;
import app.activity.callback.ActivityCallback;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.analytics.PropertyKey;
import app.analytics.model.ValueHolder;
import app.download.DownloadHelper;
import app.net.upload.ApiService;
import app.net.upload.CachedApiService;
import app.ui.listener.ActivityHolder;
import app.ui.listener.EmptyResponseListener;
import app.ui.popup.AnchoredPopup;
import app.ui.popup.DismissRunnable;
import app.storage.prefs.ContinuousCarePrefs;
import app.profile2.ProfileHolder;
import app.socket.SocketEvent;
import app.model.SimpleModel;
import app.googlefit.sync.FitSyncManager;
import app.journal.callback.StringCallback;
import app.ihealth.sync.IHealthSync;

import com.asterdmhealthcare.astereconsult.R;
import com.google.android.material.snackbar.Snackbar;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.SplashActivity;
import com.privonex.health.hppatient.home.VPSubscriptionExpiredActivity;
import com.privonex.health.hppatient.home.login_flow.ChooseNewAccountActivity;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;
import com.privonex.health.hppatient.managers.internet.NetworkChangedBroadcastReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for the app's activities: shared layout setup, language and phone code settings,
 * permissions, downloads and sign-out.
 */
public abstract class BaseActivity extends AppCompatActivity implements NumericConstants,
        DatePickerDialog.OnDateSetListener, NetworkChangedBroadcastReceiver.NetworkChangeListener, TimePickerDialog.OnTimeSetListener {


    /**
     * Used as the intent extra key under which postSignOut passes the sign-out code to the login
     * screen.
     */
    public static final String AUTO_LOG_OUT_REASON = "1";
    public static String metaData;
    /**
     * Set by showDateDialog or showDateDialogUpdated and read by onDateSet, which calls it without
     * a null check. One must be set before a picker reports, and each new dialog replaces the
     * previous receiver.
     */
    public DateSetListiner dateSetListiner;
    /**
     * Set by showTimeDialog and called unguarded by onTimeSet, so it must be assigned before a
     * time picker can report.
     */
    public TimeSetListiner timeSetListiner;
    /**
     * Created in init during onCreate, registered in onResume and unregistered in onPause.
     * startDownload reads its activity, preferences and download manager.
     */
    public DownloadHelper fileDownloadManager;
    public FileDownloadListiner fileDownloadListiner;
    public final int REQUEST_READ_ENTRY_FROM_DNURSE = 227;
    public final int REQUEST_ADD_TRACKER_FROM_GRAPH = 705;
    public String mLangaugeSelected = "US";
    /**
     * Supplies the labels for showPopUpListLanguage. It must be filled before that dialog opens,
     * because the chosen index is looked up in this array.
     */
    public String[] listLanguages;
    private boolean ignoreSession = false;
    private boolean activityRestarted;

    private boolean hideInAppNotification;
    public View progressViewLayout;

    /**
     * Static, so one stack is shared by every activity instance. It is created lazily by
     * getActivityStack and emptied by clearActivityStack.
     */
    private static Stack<String> activityList;

    private long SESSION_TIMEOUT;
    public View baseLayout;
    /**
     * Created lazily by showMandatoryUpdate(String) and then reused. oninitNativeResponse
     * dismisses it once the installed version is no longer below the mandatory one.
     */
    private MandatoryUpdateDialog mandatoryUpdateDialog;

    /**
     * Passed to setContentView before init runs. The layout must contain a view with id
     * baseLayout, because hideSoftKey and setBg call methods on it straight away.
     */
    public abstract int getLayoutResourceId();

    /**
     * setCoachMarkInBase switches on this value, so returning null would throw a
     * NullPointerException during onCreate.
     */
    public abstract String getActivityId();

    /**
     * Shows the prompt only on ContinuousCareHome, only on API 30 and above, only while the check
     * flag is still false, and only when the app is not exempt from automatic permission
     * revocation. Either dialog answer sets the flag, so the user is asked just once.
     */
    private void checkForAutoRevokePermission() {

        if (this instanceof ContinuousCareHome) {
            SharedPreferences prefs = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            if (!prefs.getBoolean("AUTO_REVOKE_PERMISSION_CHECK_STATUS", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!getPackageManager().isAutoRevokeWhitelisted()) {
                        showDialogForAutoRevokePermission();
                    }
                }
            }
        }

    }

    /**
     * Returns true only when every permission is already granted. Otherwise it starts a request
     * and returns false, and the outcome reaches onRequestPermissionsResult under actionId, so
     * callers must retry from there.
     */
    public static boolean checkNeededPermissions(Activity activity, String[] neededPermissions, int actionId) {
        ArrayList remainingPermission = new ArrayList();
        for (String permission : neededPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                remainingPermission.add(permission);
            }
        }
        if (remainingPermission.size() > 0) {
            boolean shouldShowRationale = false;
            // Each pass overwrites shouldShowRationale, so only the last missing permission
            // decides the branch. For example, with A and B both missing and a rationale due for B
            // only, just A is requested.
            for (String permission : (ArrayList<String>) remainingPermission) {

                shouldShowRationale = activity.shouldShowRequestPermissionRationale(permission);
            }

            // When a rationale is due, only the first missing permission is requested; otherwise
            // all missing ones are requested in one call.
            if (shouldShowRationale) {
                ActivityCompat.requestPermissions(activity, new String[]{(String) remainingPermission.get(0)}, actionId);
            } else {
                String[] data = new String[remainingPermission.size()];
                for (int i = 0; i < remainingPermission.size(); i++) {
                    data[i] = (String) remainingPermission.get(i);
                }
                requestNeededPermissions(activity, data, actionId);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false without copying when the destination already exists. Otherwise it creates the
     * file and copies the whole source in one transferFrom call. An IOException thrown while
     * closing either channel reaches the caller.
     */
    public static Boolean copyFile(File source, File destination) throws IOException {
        if (!destination.exists()) {
            boolean result = destination.createNewFile();
        } else {
            return false;
        }

        FileChannel in = null;
        FileChannel out = null;

        try {
            in = new FileInputStream(source).getChannel();
            out = new FileOutputStream(destination).getChannel();
            out.transferFrom(in, 0, in.size());

            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally
        {
            if (in != null)
            {
                in.close();
            }
            if (out != null)
            {
                out.close();
            }
        }
        return true;

    }

    /**
     * Returns true when the permission is granted. Otherwise it returns false and either shows the
     * phone-permission dialog, if a rationale is due, or requests the permission with code 6000,
     * which onRequestPermissionsResult handles.
     */
    public boolean checkManifestPermition(String permission) {
        ContextCompat.checkSelfPermission(this, permission);
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                AppUtils.showPhonePermissionDialog(this);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 6000);
            }
            return false;
        } else
            return true;
    }

    /**
     * Resets everything tied to the signed-in user: the auth token, cached texts, notification
     * counts, organization data, user ids, tracker values, device sync data, the socket token and
     * connection, the profile, and the sync markers. postSignOut calls it before opening the login
     * screen.
     */
    public void clearCache() {

        ContinuousCarePrefs.setUserAuthToken("", this);
        SharedPreferences.Editor lastBleEntryEditor = getSharedPreferences("CONTINUOUSCARE",
                Context.MODE_PRIVATE).edit();
        lastBleEntryEditor.putString("LAST_ENTRY_ID_BLE_BG", "");
        lastBleEntryEditor.commit();

        // Every counter is stored as 0, so badge readers see zero counts instead of the previous
        // user's values.
        ContinuousCarePrefs.setNotificationJson("{\"module\":\"notification\",\"phrUnreadCount\":0,\"trackersUnreadCount\":0,\"reviewNotesUnreadCount\":0,\"questionReplyUnreadCount\":0," +
                "\"questionCount\":0,\"videoAppointmentCount\":0,\"inPersonAppointmentCount\":0,\"questionAnswerCount\":0," +
                "\"videoAppointmentConfirmCount\":0,\"inPersonAppointmentConfirmCount\":0,\"totalConsultationCount\":0,\"totalPhrCount\":0,\"missedTrackerEntryCount\":0}", this);
        ContinuousCarePrefs.setSelreLorTextCache("", this);

        SharedPreferences.Editor questionCacheEditor = getSharedPreferences("CONTINUOUSCARE",
                Context.MODE_PRIVATE).edit();
        questionCacheEditor.putString("ASKQUESTIONTEXTCACHE", "");
        questionCacheEditor.commit();

        SharedPreferences.Editor centerQuestionCacheEditor = getSharedPreferences("CONTINUOUSCARE",
                Context.MODE_PRIVATE).edit();
        centerQuestionCacheEditor.putString("ASKCENTERQUESTIONTEXTCACHE", "");
        centerQuestionCacheEditor.commit();

        ContinuousCarePrefs.setIxdadexHem9210Enabled(this, false);
        ContinuousCarePrefs.setHasBloodPressure(this, false);
        ContinuousCarePrefs.setHasBloodSugar(this, false);

        ContinuousCarePrefs.setSensorPulseDataRequestPayload("", this);
        ContinuousCarePrefs.setSensorPulseDataRequestPayloadDateTime("", this);
        ContinuousCarePrefs.setOrganizationContacts(this, "{}");
        ContinuousCarePrefs.setOrganizationId("", this);
        ContinuousCarePrefs.setOrganizationUuid("", this);
        ContinuousCarePrefs.setOrganizationName(this, "");
        ContinuousCarePrefs.setOrganizationAdminAddress(this, "");
        ContinuousCarePrefs.setUserUuid("", this);

        ContinuousCarePrefs.setPrimaryPid(this, "");
        ContinuousCarePrefs.setPrimaryToken(this, "");
        ContinuousCarePrefs.setBackgroundStatus(this, "");
        ContinuousCarePrefs.setUuid("", this);

        SharedPreferences.Editor creditEditor = getSharedPreferences("CONTINUOUSCARE",
                Context.MODE_PRIVATE).edit();
        creditEditor.putString("CREDIT", "false");
        creditEditor.commit();

        // These are the tracker names whose cached values are kept per key; each one is blanked.
        String[] prefKey = {"Blood Sugar", "Temperature", "Waist Measurement", "Weight", "Height"};
        for (String s : prefKey) {
            ContinuousCarePrefs.setPreferenceValue("", this, s);
        }

        // Clears the user data held by the device sync helper, which keeps its own store apart
        // from these preferences.
        IHealthSync cc = new IHealthSync(this);
        cc.clearUserData();


        // Passing null is accepted because setPeople never reads its argument.
        setPeople(null);


        SharedPreferences.Editor socketTokenEditor = getSharedPreferences("CONTINUOUSCARE",
                Context.MODE_PRIVATE).edit();
        socketTokenEditor.putString("SOCKET_TOKEN", "");
        socketTokenEditor.commit();
        // The socket belongs to AppController and is shared by every screen. Its token is blanked
        // first, so onNetworkChanged will not send an event for the signed-out user after this
        // close.
        getSocket().client.close();

        // Clears the shared profile. Code that reads ProfileHolder.instance.profile afterwards
        // must expect null, as setUpUserDetailsForAnalyticsFromSharedPreference does inside its
        // try block.
        ProfileHolder.instance.profile = null;
        SharedPreferences.Editor pipStatusEditor = getSharedPreferences("CONTINUOUSCARE",
                Context.MODE_PRIVATE).edit();
        pipStatusEditor.putBoolean("PIPSTATUS", false);
        pipStatusEditor.apply();

        SharedPreferences.Editor firstApiCallEditor = getSharedPreferences("CONTINUOUSCARE",
                Context.MODE_PRIVATE).edit();
        firstApiCallEditor.putBoolean("API_CALL_FIRST_TIME", false);
        firstApiCallEditor.apply();


        ContinuousCarePrefs.setGoogleFitEnabled(false, this);
        // Sync markers are reset key by key. The list of last-entry keys below uses the same keys
        // except the empty one, so a new key must be added to both lists.
        ContinuousCarePrefs.setGoogleFitLastSync("", "",this);
        ContinuousCarePrefs.setGoogleFitLastSync("all", "",this);
        ContinuousCarePrefs.setGoogleFitLastSync("1", "",this);
        ContinuousCarePrefs.setGoogleFitLastSync("3", "",this);
        ContinuousCarePrefs.setGoogleFitLastSync("2", "",this);
        ContinuousCarePrefs.setGoogleFitLastSync("45", "",this);
        ContinuousCarePrefs.setGoogleFitLastSync("8", "",this);
        ContinuousCarePrefs.setGoogleFitLastSync("43", "",this);
        ContinuousCarePrefs.setGoogleFitLastSync("15", "",this);

        ContinuousCarePrefs.setLastEntryGoogleFit("all",0L,this);
        ContinuousCarePrefs.setLastEntryGoogleFit("1",0L,this);
        ContinuousCarePrefs.setLastEntryGoogleFit("3",0L,this);
        ContinuousCarePrefs.setLastEntryGoogleFit("2",0L,this);
        ContinuousCarePrefs.setLastEntryGoogleFit("45",0L,this);
        ContinuousCarePrefs.setLastEntryGoogleFit("8",0L,this);
        ContinuousCarePrefs.setLastEntryGoogleFit("43",0L,this);
        ContinuousCarePrefs.setLastEntryGoogleFit("15",0L,this);

        BaseActivity activity = BaseActivity.this;

        // After clearing, a sync manager for "all" rechecks permissions. Only a CONNECTED result
        // acts, by subscribing through this activity. Any exception is swallowed, so sign-out goes
        // on regardless.
        try {
            FitSyncManager googleFitActions = new FitSyncManager(this,"all");
            googleFitActions.resultListener = new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    if (result.equalsIgnoreCase("CONNECTED")) {
                        googleFitActions.subscribeToTask((Activity) activity);
                    } else if (result.equalsIgnoreCase("RECEIVED")) {
                    } else if (result.equalsIgnoreCase("EMPTY")) {
                    }
                }

                public void onFailure(String result) {

                }
            };

            googleFitActions.checkPermissions();
        } catch (Exception e) {
            e.getMessage();
        }


    }

    /**
     * Sets two fixed analytics properties, the source and the analytics version. The passed holder
     * is not read.
     */
    public static final void setPeople(ValueHolder vh) {
        AnalyticsHelper.putProperty(PropertyKey.PROPERTY_SOURCE, "android");
        AnalyticsHelper.putProperty(PropertyKey.PROPERTY_ANALYTICS_VERSION, "2.0");
    }


    /**
     * Builds the request address by appending the tab and the user id; for featureCode "phr" the
     * address ends in "&tab=phr&id=" followed by the stored user id. It then sends a PUT with
     * empty parameter arrays. Errors thrown while building or sending are swallowed.
     */
    public void clearUserUnreadNotificationBubbleCount(String featureCode) {

        ActivityHolder holder = new ActivityHolder(this);

        try {

            String[] name = {};
            String[] value = {};
            String url = ApiEndpoints.clearReadStatesUrl + "&tab=" + featureCode + "&id=" + ContinuousCarePrefs.getUserId(holder.activity);
            ApiService apiService = new ApiService(url, false, null);
            apiService.put(holder.activity, name, value, 1, new EmptyResponseListener(holder));
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences userPreference = getSharedPreferences("CONTINUOUSCARE",
                Context.MODE_PRIVATE);

        // The default of 30 * 60 * 1000 gives 1,800,000 ms when no timeout has been stored.
        SESSION_TIMEOUT = userPreference.getLong("APP_SESSION_TIMEOUT", (30 * 60 * 1000L));

        setContentView(getLayoutResourceId());

        checkForAutoRevokePermission();

        getActivityId();
        // init must run before hideSoftKey and setBg, because both call methods on the baseLayout
        // that init binds.
        init();
        hideSoftKey();
        // setBg also applies the stored language (Locale.US when none is stored) and its phone
        // code. Every activity creation goes through this path.
        setBg();
        ArrayList<ActivityCallback> activityCallbacks = new ArrayList<ActivityCallback>();

        setCoachMarkInBase();

        // This only acts on the login screen, and only when no auth token is stored.
        showMandatoryUpdate(this);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the login and account-choice screens, the stored customer app id is blanked each time
        // the screen resumes.
        if (this instanceof LoginPageWithSingleField || (this instanceof ChooseNewAccountActivity)) {
            ContinuousCarePrefs.setCustomerAppId("", getApplicationContext());
        }
        AppController.activityResumed();

        if (fileDownloadManager != null) {
            // Registration is undone in onPause, so the helper listens only while this screen is
            // in the foreground.
            fileDownloadManager.register();
        }

        try {
            SharedPreferences userPreference = getSharedPreferences(
                    "CONTINUOUSCARE", Context.MODE_PRIVATE);
            boolean rememberSession = userPreference.getBoolean("APP_REMEMBER_SESSION", false);
            // The check runs only when remember-session is off and a nonzero timestamp is stored.
            // The timestamp is then reset to 0, so one stored time leads to at most one check.
            if(!rememberSession && ContinuousCarePrefs.getDefaultTime(this) != 0){
                long screenOnTime = Calendar.getInstance().getTimeInMillis();
                // Elapsed minutes are found by integer division. For example, 1,860,000 ms gives
                // 31, which is above 30 and triggers sign-out, while 1,859,000 ms gives 30 and
                // does not.
                long defaultTime = screenOnTime - ContinuousCarePrefs.getDefaultTime(this);
                // Signs out after more than 30 minutes away
                if (defaultTime/(60 * 1000) > 30){
                    signout(1899);
                }
                ContinuousCarePrefs.setDefaultTime(0L,this);

            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: it reports the pause to AppController and unregisters the download
        // helper.
        AppController.activityPaused();
        if (fileDownloadManager != null) {
            fileDownloadManager.unregister();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // AppController tracks whether the whole app was in the background. Its own handler runs
        // first, then the subclass hook onApplicationEnterForeground.
        if (AppController.getInstance().getWasInBackground()) {
            AppController.getInstance().onApplicationEnteringForeground();
            onApplicationEnterForeground();
        }


    }

    /**
     * Empty by default. Subclasses override it to act when the app comes back to the foreground.
     */
    public void onApplicationEnterForeground() {

    }

    /**
     * Applies the app settings response. It stops if "status" is absent, acts only when status is
     * true, and stores the counts, country id, organization data and feedback flag. It may then
     * open the expired-subscription screen and check the mandatory version. A JSONException is
     * only printed, so the steps after the failing one are skipped.
     */
    public void oninitNativeResponse(String response) {
        try {
            JSONObject responseJSON = new JSONObject(response);
            if (!AppUtils.hasNonNullKey(responseJSON, "status")) {
                return;
            }
            if (responseJSON.optBoolean("status")) {
                JSONObject updateInfo = responseJSON.optJSONObject("updateInfo");

               if(AppUtils.hasNonNullKey(responseJSON,"alreNoCount")){
                   SharedPreferences.Editor res = getSharedPreferences("CONTINUOUSCARE",
                           Context.MODE_PRIVATE).edit();
                   res.putString("HEALTHNETWORKCOUNT", responseJSON.optString("alreNoCount"));
                   res.commit();
               }

               if (AppUtils.hasNonNullKey(responseJSON, "countryId")) {
                    SharedPreferences.Editor res = getSharedPreferences("CONTINUOUSCARE",
                            Context.MODE_PRIVATE).edit();
                   res.putString("COUNTRYID", responseJSON.optString("countryId"));
                    res.commit();
                }
                if (AppUtils.hasNonNullKey(responseJSON, "organization")) {
                    // Stores the organization value as raw text for later readers, apart from the
                    // single fields saved below.
                    ContinuousCarePrefs.setOrganizationContacts(this, responseJSON.optString("organization"));
                }


                if (AppUtils.hasNonNullKey(responseJSON, "organization")) {
                    JSONObject organization = responseJSON.optJSONObject("organization");



                    if (organization != null){

                        // Contact email and uuid are stored only when "organization" parses as an
                        // object. Missing inner keys are stored as "".
                        ContinuousCarePrefs.setOrganizationAdminAddress(this,organization.optString("contactEmail",""));

                        ContinuousCarePrefs.setOrganizationUuid(organization.optString("uuid",""),this);

                        if (AppUtils.hasNonNullKey(organization, "configuration")) {
                            // A configuration without patientFeedbackEnabled stores false, and
                            // the remaining steps still run.
                            JSONObject onfigurationObject = organization.getJSONObject("configuration");
                            boolean reviewNotes = onfigurationObject.optBoolean("patientFeedbackEnabled", false);
                            SharedPreferences.Editor editor = getSharedPreferences("CONTINUOUSCARE",
                                    Context.MODE_PRIVATE).edit();
                            editor.putBoolean("FEEDBACK_STATUS", reviewNotes);
                            editor.apply();
                        }
                    }



                    ContinuousCarePrefs.setOrganizationId(organization.optString("id",""), this);

                    ContinuousCarePrefs.setOrganizationName(this, organization.optString("name",""));

                }

                if (AppUtils.hasNonNullKey(responseJSON, "vpRestricted") ) {
                    // A true vpRestricted opens the subscription-expired screen in a fresh task.
                    // Parsing continues, so the version check still runs.
                    if (responseJSON.optBoolean("vpRestricted",false)) {

                        Intent intent = new Intent(this, VPSubscriptionExpiredActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                        this.startActivity(intent);
                    }
                }
              if (AppUtils.hasNonNullKey(updateInfo, "mandatoryVersion")) {
                    // A positive comparison opens the update dialog when an updateUrl is present.
                    // Any other result closes the dialog if it is showing, so a later response can
                    // lift the block.
                    Integer versionComparison = AppUtils.compareVersions(updateInfo.optString("mandatoryVersion"),
                            AppUtils.getAppVersionName(this));
                    if (versionComparison > 0) {
                        if (AppUtils.hasNonNullKey(updateInfo, "updateUrl")) {
                            showMandatoryUpdate(updateInfo.optString("updateUrl"));
                        }
                    } else {
                        if (mandatoryUpdateDialog != null && mandatoryUpdateDialog.isShowing()) {
                            mandatoryUpdateDialog.dismiss();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores the language code, sets the app locale, derives the phone code from it and applies
     * the resource configuration. On splash it clears FirstLANGUAGECODE. On the login screen,
     * while that flag is false, it sets the flag and recreates the screen; the recreated onCreate
     * calls this again with the flag now true, so recreation happens only once.
     */
    public void setLang(String langCode) {
        ContinuousCarePrefs.setLanguage(this, langCode);
        ResourceUtils.setAppLocale(getApplicationContext(), langCode);
        setPhoneCode(langCode);
        setLanguage(this, ContinuousCarePrefs.getLanguageCode(this));

        if (this instanceof SplashActivity) {

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("CONTINUOUSCARE",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("FirstLANGUAGECODE", false);
            editor.apply();

        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        boolean firstLang = prefs.getBoolean("FirstLANGUAGECODE", false);
        if ((!firstLang) && (this instanceof LoginPageWithSingleField)) {
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("CONTINUOUSCARE",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("FirstLANGUAGECODE", true);
            editor.apply();
            LocaleHelperBaseActivity(langCode);
        }


    }

    public void setMixPanelEntry(String[][] entries) {
        ArrayList entryList = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            String key = entries[i][0];
            String value = entries[i][1];
            entryList.add(new SimpleModel(key, value));
        }
    }

    public void setUpUserDetailsForAnalyticsFromSharedPreference() {
        ValueHolder valueHolder = new ValueHolder();
        String userDetail = ContinuousCarePrefs.getUserId(this);
        if (userDetail != null && !userDetail.trim().isEmpty()) {
            valueHolder.userId = userDetail;
        }
        try {
            ProfileHolder profileHolder = ProfileHolder.instance;
            if (profileHolder.profile.getProfileInfo() != null) {
                userDetail = profileHolder.profile.getProfileInfo().getFullName();
            }
            if (userDetail != null) {
                userDetail.trim().isEmpty();
            }
            String username = profileHolder.profile.getProfileInfo().getUsername();
            if (username != null) {
                username.trim().isEmpty();
            }
            String phone = profileHolder.profile.getPatient().getPhone();
            if (phone != null) {
                phone.trim().isEmpty();
            }
            setPeople(valueHolder);
        } catch (Exception e) {
        }
    }

    /**
     * Places a text popup near the anchor and closes it after 3000 ms. For a below position with
     * the anchor at y=400 and a layout height of 100, y becomes 480 and the popup shows at y=510,
     * after the 30 px offset on both axes. A wrap_content height of -2 moves y by only about one
     * pixel.
     */
    public void showSingleTextPopup(String message, AnchoredPopup.Corner position, View anchorView) {
        AnchoredPopup popup = new AnchoredPopup(this);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Point point = new Point();
        point.x = location[0];
        int ordinal = position.ordinal();
        // The first two positions place the popup below the anchor, the other two above it
        if (ordinal == 0 || ordinal == 1) {
            point.y = (int) (anchorView.getLayoutParams().height * 0.8 + location[1]);
        } else if (ordinal == 2 || ordinal == 3) {
            point.y = (int) (location[1] - anchorView.getLayoutParams().height * 0.8);
        }

        RelativeLayout container = popup.activity.findViewById(R.id.popup_element);
        View popupView = ((LayoutInflater) popup.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_popup_layout, container);
        TextView messageView = (MediumTextViewSecondary) popupView.findViewById(R.id.textViewMessage);
        RelativeLayout backgroundLayout = popupView.findViewById(R.id.bgLayout);
        switch (position.ordinal()) {
            case 0:
                backgroundLayout.setBackgroundResource(R.drawable.pop_up_background_top_right);
                break;
            case 1:
                backgroundLayout.setBackgroundResource(R.drawable.pop_up_background_top_left);
                break;
            case 2:
                backgroundLayout.setBackgroundResource(R.drawable.pop_up_background_bottom_right);
                break;
            case 3:
                backgroundLayout.setBackgroundResource(R.drawable.pop_up_background_bottom_left);
                break;
            default:
                break;
        }
        messageView.setText(message);
        // Measuring with unspecified specs gives the text's natural size, which then sets the
        // popup size: 1.3 times the width and 2.5 times the height.
        messageView.measure(0, 0);
        popup.popupWindow.setContentView(popupView);
        popup.popupWindow.setWidth((int) (messageView.getMeasuredWidth() * 1.3));
        popup.popupWindow.setHeight((int) (messageView.getMeasuredHeight() * 2.5));
        popup.popupWindow.setFocusable(true);
        popup.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popup.popupWindow.showAtLocation(popupView, 0, point.x + 30, point.y + 30);
        new Handler().postDelayed(new DismissRunnable(popup), 3000L);
    }

    public void showSnackBarMessage(String message) {
        // Uses baseLayout as the Snackbar's parent, so it only works after onCreate has run init.
        Snackbar snackbar = Snackbar.make(getBaseLayout(), message, Snackbar.LENGTH_LONG);
        ColorStateList tintList = ColorStateList.valueOf(getResources().getColor(R.color.app_title_bar_color));
        snackbar.getView().setBackgroundTintList(tintList);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text))
                .setTextColor(getResources().getColor(R.color.app_title_bar_text_color));
        snackbar.show();
    }

    /**
     * Applies the locale, then recreates the screen. The new onCreate runs setBg, which applies
     * the stored language and phone code again.
     */
    public void LocaleHelperBaseActivity(String language) {

        ResourceUtils.setAppLocale(this, language);
        setLanguage(this, ContinuousCarePrefs.getLanguageCode(this));

        this.recreate();

    }

    public void VPlistValidation() {
        // Requests the first page of the feature list, offset 0 and limit 10. Only the live
        // response acts; cached and error responses are ignored.
        CachedApiService cachedApiService = new CachedApiService(this, ApiEndpoints.appFeatureVpListUrl + "&offset=0&limit=10", false, progressViewLayout);
        cachedApiService.load(false, 0, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {

            }

            @Override
            public void responseFromLive(String response) {
                BaseActivity.this.parseMTPApiResponse(response);
            }

            @Override
            public void responseFromLiveError(String response) {

            }
        });
    }

    public void parseMTPApiResponse(String response) {
        try {
            // The JSONObject is built only to check the text. Invalid JSON throws, is printed, and
            // the account-choice screen is not opened.
            new JSONObject(response);
            Intent intent = new Intent(this, ChooseNewAccountActivity.class);
            intent.putExtra("resp", response);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIgnoreSession(boolean ignoreSession) {
        this.ignoreSession = ignoreSession;
    }

    /**
     * Binds the base layout and creates the download helper.
     */
    private void init() {
        baseLayout = findViewById(R.id.baseLayout);
        fileDownloadManager = new DownloadHelper(this);
    }

    public static void showMandatoryUpdate(BaseActivity baseActivity) {

        if (!(baseActivity instanceof LoginPageWithSingleField)) {
            return;
        }


        // App settings are fetched only while no auth token is stored, that is, before sign-in.
        if (ContinuousCarePrefs.getUserAuthToken(baseActivity).equalsIgnoreCase("")) {
            AppUtils.fetchAppSettings(baseActivity);
        }

    }


    /**
     * The dialog is created once and keeps the updateUrl from its first creation, so later calls
     * with a different url show that first dialog again.
     */
    public void showMandatoryUpdate(String updateUrl) {
        if (mandatoryUpdateDialog == null) {
            mandatoryUpdateDialog = new MandatoryUpdateDialog(this, null, updateUrl);
            mandatoryUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (!mandatoryUpdateDialog.isShowing()) {
            mandatoryUpdateDialog.show();
        }
    }

    public static void enableiHealth(View view, Activity activity) {
        view.setVisibility(View.GONE);
    }

    public static void enableBLEBG( View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static boolean readDeviceStatus() {
        return false;
    }


    public static boolean showReact() {
        return false;
    }

    public static int readFAUHelp() {
        return R.drawable.cc_help_icon_white;
    }


    public static boolean showCredits() {
        return false;
    }

    public static boolean showEmergency() {
        return true;
    }

    public static void enableGoogleFit( View view) {
        view.setVisibility(View.GONE);
    }

    public final void startTimer(AnalyticsEvent event) {
        String message = "Timer started for " + event;
    }

    public final AnalyticsHelper.EventPayload trackWithProperties(AnalyticsEvent event) {
        return new AnalyticsHelper.EventPayload(event);
    }

    public final AnalyticsHelper.EventPayload stopTimerWithProperties(AnalyticsEvent event) {
        return new AnalyticsHelper.EventPayload(event);
    }

    public final void stopTimer(AnalyticsEvent event) {
        String message = "Timer stopped for " + event;
    }

    public final void track(AnalyticsEvent event) {
    }

    public static void appFeature(final BaseActivity activity) {

        // Runs only with a stored auth token. A successful response is stored as-is under
        // FEATURE_MATRIX, and failures leave the previous value in place.
        if (!ContinuousCarePrefs.getUserAuthToken(activity).equals("")) {


            String url = ApiEndpoints.appFeatureVpListUrl;
            ApiService apiService = new ApiService(url, false, null);
            apiService.get(activity, 1, new ApiService.ResponseCallback() {
                @Override
                public void responseSuccess(String response) {
                    String result = response.toString();
                    SharedPreferences.Editor editor = activity.getSharedPreferences("CONTINUOUSCARE",
                            Context.MODE_PRIVATE).edit();
                    editor.putString("FEATURE_MATRIX", result);
                    editor.commit();

                }

                @Override
                public void responseFailure(VolleyError error) {
                    error.getMessage();
                    error.getLocalizedMessage();
                }
            });
        }
    }

    private static Stack<String> getActivityStack() {
        if (activityList == null) {
            activityList = new Stack<>();
        }
        return activityList;
    }

    public void clearActivityStack() {
        getActivityStack().clear();
    }

    /**
     * Posts the user uuid with user type CUSTOMER and sets the toolbar badge from the "value"
     * field. The context is cast to ContinuousCareHome, so any other caller's response fails
     * inside the catch and no badge is set.
     */
    public static void getunreadCount(final Context activity) {


        try {
            if (!ContinuousCarePrefs.getUserAuthToken(activity).equals("")) {


                String[] nameParams = new String[]{"userId", "userType"};
                Object[] valueParams = new Object[]{ContinuousCarePrefs.getUserUuid(activity), "CUSTOMER"};

                String url = ApiEndpoints.unreadNotificationCountUrl;
                for (int i = 0; i < nameParams.length; i++) {
                    String name = "name" + nameParams;
                    String value = "value" + valueParams;
                }
                ApiService apiService = new ApiService(url, false, null);
                apiService.postJson(activity, nameParams, valueParams, 1, new ApiService.ResponseCallback() {
                    @Override
                    public void responseSuccess(String response) {
                        String result = response;
                        JSONObject jsonUnreadNotificationResponse;
                        try {
                            jsonUnreadNotificationResponse = new JSONObject(result);
                            if (AppUtils.hasNonNullKey(jsonUnreadNotificationResponse, "value")) {
                                String value = jsonUnreadNotificationResponse.optString("value");
                                ((ContinuousCareHome) activity).toolbar.setNotificationCount(value, (ContinuousCareHome) activity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void responseFailure(VolleyError response) {
                    }
                });
            }
        } catch (Exception e) {

        }

    }


    public void setProgressViewLayout(View progressViewLayout) {
        this.progressViewLayout = progressViewLayout;
    }

    public View getProgressViewLayout() {
        return progressViewLayout;
    }

    public View getBaseLayout() {
        return baseLayout;
    }

    /**
     * Returns the app-wide socket kept by AppController, so every screen uses the same connection.
     */
    public SocketService getSocket() {
        return AppController.getInstance().getSocket();
    }

    private void hideSoftKey() {

        // Background taps on the base layout go to ActivityClickListener.
        baseLayout.setOnClickListener(new ActivityClickListener(this));

    }

    /**
     * Checks in order whether location is on, whether Bluetooth is on (a null adapter counts as
     * on) and whether the location permissions are granted. It returns true only when all three
     * pass. Every other path starts a dialog, a request or a settings screen and returns false, so
     * the caller has to retry.
     */
    public boolean checkBluetoothDeviceConnectionProcedure(Activity activity, BluetoothAdapter adapter, int actionId) {

        if (AppUtils.isLocationEnabled(activity)) {
            if (adapter == null || adapter.isEnabled()) {
                return BaseActivity.checkNeededPermissions(activity, AppUtils.getRequiredLocationPermissions(), actionId);
            } else {
                // On Android 12 and above, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are requested
                // first. The enable request needs BLUETOOTH_CONNECT on these versions, so this
                // path returns before asking to turn Bluetooth on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                        BaseActivity.checkNeededPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, actionId);
                        return false;
                    }
                }
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(intent);
                return false;
            }
        } else {
            AppUtils.showEnableGpsDialog(activity);
            return false;
        }
    }

    private static void requestNeededPermissions(final Activity activity, final String[] neededPermissions, final int actionId) {
        ActivityCompat.requestPermissions(activity, neededPermissions, actionId);
    }


    private void setBg() {

        // The phone code "IN" written below is overwritten straight away by setLang, through
        // setPhoneCode, for any language stored from the list.
        baseLayout.setBackgroundColor(getResources().getColor(R.color.app_bg));

        ContinuousCarePrefs.setDefaultPhoneCode("IN", getApplicationContext());
        // The language chosen in the language list stays; with none stored, Locale.US ("en_US")
        // matches no branch in setPhoneCode, so the phone code ends up as "IN".
        setLang(ContinuousCarePrefs.getLanguage(this).isEmpty() ? Locale.US.toString() : ContinuousCarePrefs.getLanguage(this));

    }

    private void setCoachMarkInBase() {
        // No coach mark is set for either screen
        switch (getActivityId()) {
            case "ContinuousCareHome":

                break;
            case "RemoteMonitoringOnDashboard":

                break;

            default:
                break;
        }
    }


    private void showDialogForAutoRevokePermission() {

        // The dialog cannot be cancelled, so the user must choose. Both buttons set the check
        // flag. YES also opens the system auto-revoke settings for this package.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.auto_revoke_permission)).
                setMessage(getResources().getString(R.string.disable_auto_revoke_permission)).
                setCancelable(false).
                setPositiveButton(getResources().getString(R.string.YES), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences.Editor editor = AppController.getAppContext().
                                getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("AUTO_REVOKE_PERMISSION_CHECK_STATUS", true);
                        editor.apply();
                        Intent intent = new Intent(Intent.ACTION_AUTO_REVOKE_PERMISSIONS,Uri.fromParts("package",BaseActivity.this.getApplicationContext().getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseActivity.this.startActivity(intent);

                    }
                }).setNegativeButton(getResources().getString(R.string.NO), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences.Editor editor = AppController.getAppContext().
                        getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
                editor.putBoolean("AUTO_REVOKE_PERMISSION_CHECK_STATUS", true);
                editor.apply();
                dialog.dismiss();

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showVerifyPhoneNumberDialog(String message) {
        Dialog dialog = new PermissionDialog(this, message, new PermissionDialog.PermissionListener() {
            @Override
            public void negativeClicked() {

            }

            @Override
            public void positiveClicked() {
                // Opens this app's details in system settings. Request code 6002 comes back to
                // onActivityResult.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", BaseActivity.this.getPackageName(), null));
                BaseActivity.this.startActivityForResult(intent, 6002);
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void setLanguage(Context context, String languageCode) {
        // "pt-br" is mapped to "pt". Every other code becomes the Locale's language field
        // unchanged apart from lowercasing.
        String updatedLangCode = languageCode.equals("pt-br") ? "pt" : languageCode;
        Locale locale = new Locale(updatedLangCode);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public final void showInAppNotification(String message) {
        // Messages are dropped while hideInAppNotification(true) is in effect.
        if (!hideInAppNotification) {
            Snackbar.make(baseLayout, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public void hideInAppNotification(boolean hideInAppNotification) {
        this.hideInAppNotification = hideInAppNotification;
    }




    public void showDateDialog(DateSetListiner dateSetListiner) {
        this.dateSetListiner = dateSetListiner;
        FragmentManager manager = getSupportFragmentManager();
        // The fragment gets this activity as its listener, so its result reaches onDateSet below,
        // which forwards it to dateSetListiner.
        DatePickerFragment newFragment = new DatePickerFragment(this);
        newFragment.show(manager, "date_picker");
    }

    public void showDateDialogUpdated(DateSetListiner dateSetListiner) {
        this.dateSetListiner = dateSetListiner;
        FragmentManager manager = getSupportFragmentManager();
        // Same flow as showDateDialog but uses the min-date picker fragment. Both use the tag
        // "date_picker".
        MinDateDatePickerFragment newFragment = new MinDateDatePickerFragment(this);
        newFragment.show(manager, "date_picker");
    }


    public void showTimeDialog(TimeSetListiner timeSetListiner) {
        this.timeSetListiner = timeSetListiner;
        FragmentManager manager = getSupportFragmentManager();
        TimePickerFragment newFragment = new TimePickerFragment(this);
        newFragment.show(manager, "time_picker");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are 0-based, so January arrives as 0 and is passed on as 1. Receivers
        // get months 1 to 12.
        dateSetListiner.onDateReceive(view, year, monthOfYear + 1, dayOfMonth);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        timeSetListiner.onTimeReceive(view, hourOfDay, minute);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        // Sends only when connected and a non-blank socket token is stored. clearCache blanks the
        // token at sign-out, so nothing is sent afterwards.
        if (isConnected && !ContinuousCarePrefs.getSocketToken(this).trim().isEmpty()) {
            SocketService socket = getSocket();
            SocketEvent socketEvent = new SocketEvent();
            ContinuousCarePrefs.getSocketToken(this);
            socket.sendEvent(socketEvent);
        }
    }

    public void onReceivingSocketMessage(String payload, Object data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only code 6000, the request code used by checkManifestPermition, is handled here.
            // Other codes go to super so fragments still receive their results.
            if (requestCode != 6000) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                String permission = permissions[0];
                AppUtils.showPhonePermissionDialog(this);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        activityRestarted = true;

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void patientDataConsentRequestDialog(final Activity activity) {
        // texts and colors are parallel arrays. FourViewDialog pairs them by index: title,
        // description, negative button, positive button.
        String[] texts = {getResources().getString(R.string.consent_request),
                getResources().getString(R.string.consent_request_description),
                getResources().getString(R.string.Not_now), getResources().getString(R.string.agree_caps)};
        int[] colors = {AppUtils.getColor(this, R.color.app_label_color),
                AppUtils.getColor(this, R.color.app_label_color_secondary),
                AppUtils.getColor(this, R.color.app_dialog_label_color), AppUtils.getColor(this, R.color.skip_gray)};
        FourViewDialog consentDialog = new FourViewDialog(this, texts, colors, new FourViewDialog.ActionListener() {
            @Override
            public void negativeClicked() {
                SharedPreferences.Editor editor = activity.getSharedPreferences("CONTINUOUSCARE",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", false);
                editor.apply();
                // Declining stores false and closes every activity in this task through
                // finishAffinity.
                BaseActivity.this.finishAffinity();
            }

            @Override
            public void positiveClicked() {
                SharedPreferences.Editor editor = activity.getSharedPreferences("CONTINUOUSCARE",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true);
                editor.apply();
                // Agreeing stores true and then asks for phone-state permission, using request
                // code 6000 when it is missing.
                BaseActivity.this.checkManifestPermition("android.permission.READ_PHONE_STATE");
            }
        });
        consentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        consentDialog.show();
        consentDialog.setCancelable(false);
    }

    public void showPopUpListLanguage(Integer currentLanguage)
    {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        // currentLanguage is the preselected index. The chosen label is compared with localized
        // strings, so labels must come from the same resources.
        dlgAlert.setSingleChoiceItems(listLanguages, currentLanguage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String selected = listLanguages[which];

                if(selected.equalsIgnoreCase(getResources().getString(R.string.Russian))){
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"ru-rRU");
                    // recreate reruns setBg, which sets the phone code again from the stored
                    // language through setPhoneCode. The codes written in each branch must match
                    // setPhoneCode's mapping.
                    LocaleHelperBaseActivity("ru-rRU");
                    ContinuousCarePrefs.setDefaultPhoneCode("RU",getApplicationContext());

                }
                else if(selected.equalsIgnoreCase(getResources().getString(R.string.BrazilianPortuguese))){
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"pt_BR");
                    LocaleHelperBaseActivity("pt_BR");
                    ContinuousCarePrefs.setDefaultPhoneCode("BR",getApplicationContext());
                }
                else if(selected.equalsIgnoreCase(getResources().getString(R.string.French))){
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"fr");
                    LocaleHelperBaseActivity("fr");
                    ContinuousCarePrefs.setDefaultPhoneCode("FR",getApplicationContext());
                }
                else if(selected.equalsIgnoreCase(getResources().getString(R.string.Spanish))){
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"es-rES");
                    LocaleHelperBaseActivity("es-rES");
                    ContinuousCarePrefs.setDefaultPhoneCode("ES",getApplicationContext());
                }
                else if(selected.equalsIgnoreCase(getResources().getString(R.string.Thai))){
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"th");
                    LocaleHelperBaseActivity("th");
                    ContinuousCarePrefs.setDefaultPhoneCode("TH",getApplicationContext());
                }
                else if (selected.equalsIgnoreCase(getResources().getString(R.string.hindi))) {
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"hi");
                    LocaleHelperBaseActivity("hi");
                    ContinuousCarePrefs.setDefaultPhoneCode("IN",getApplicationContext());

                }
                else if(selected.equalsIgnoreCase(getResources().getString(R.string.Lativian))){
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"lv");
                    LocaleHelperBaseActivity("lv");
                    ContinuousCarePrefs.setDefaultPhoneCode("LV",getApplicationContext());
                }
                else if (selected.equalsIgnoreCase(getResources().getString(R.string.Italian))) {
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"it-rIT");
                    LocaleHelperBaseActivity("it-rIT");
                    ContinuousCarePrefs.setDefaultPhoneCode("IT",getApplicationContext());
                }
                else{
                    // Any label that matches none of the branches falls back to en_US with phone
                    // code IN.
                    ContinuousCarePrefs.setLanguage(getApplicationContext(),"en_US");
                    LocaleHelperBaseActivity("en_US");
                    ContinuousCarePrefs.setDefaultPhoneCode("IN",getApplicationContext());
                }

                dialog.dismiss();
            }
        });
        dlgAlert.create().show();
    }

    public interface TimeSetListiner {
        void onTimeReceive(TimePicker view, int hourOfDay, int minute);
    }

    public interface DateSetListiner {
        /**
         * Months arrive 1-based because onDateSet adds 1 to the picker value.
         */
        void onDateReceive(DatePicker view, int year, int month, int dayOfMonth);
    }

    public interface FileDownloadListiner {
        void downLoadCompleted(String fileLink);
    }


    public void startDownload(String fileName) {
        DownloadHelper fileDownloadManager = this.fileDownloadManager;
        ActivityCallback downloadCallback = new ActivityCallback(this);
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 33 and above, only READ_MEDIA_IMAGES is checked. Below that,
        // WRITE_EXTERNAL_STORAGE and then READ_EXTERNAL_STORAGE are checked. A missing permission
        // starts a request and nothing is downloaded, so the caller must call again after the
        // grant.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU || ((BaseActivity) fileDownloadManager.activity)
                .checkManifestPermition("android.permission.WRITE_EXTERNAL_STORAGE")) {
            BaseActivity downloadActivity = (BaseActivity) fileDownloadManager.activity;
            if (downloadActivity.checkManifestPermition(sdkInt >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                    : "android.permission.READ_EXTERNAL_STORAGE")) {
                fileDownloadManager.callback = downloadCallback;
                Uri uri = Uri.parse(fileName);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                File file = new File(fileName);
                String mimeType = AppUtils.getMimeType(fileName);
                request.setMimeType(mimeType == null ? "application/pdf" : mimeType);
                String name = file.getName();
                String extension;
                try {
                    // A dot at index 0, as in ".hidden", counts as no extension, the same as
                    // having no dot.
                    if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0) {
                        extension = name.substring(name.lastIndexOf(".") + 1);
                    } else {
                        extension = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    extension = "";
                }
                fileDownloadManager.fileName = extension.length() != 0 ? file.getName()
                        : "" + Calendar.getInstance().getTimeInMillis();
                request.setDescription(fileDownloadManager.activity.getString(R.string.downloading_info_text));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Activity activity = fileDownloadManager.activity;
                AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.downloading_info_text), Toast.LENGTH_SHORT);
                try {
                    String title;
                    // Names without a document extension are saved as PDF, cut before the token part
                    if (!file.getName().endsWith(".pdf") && !file.getName().endsWith(".txt")
                            && !file.getName().endsWith(".html") && !file.getName().endsWith(".doc")
                            && !file.getName().endsWith(".docx") && !file.getName().endsWith(".xls")
                            && !file.getName().endsWith(".xlsx") && !file.getName().endsWith(".ppt")
                            && !file.getName().endsWith(".pptx")) {
                        String[] nameParts = file.getName().split("token");
                        request.setDestinationInExternalFilesDir(fileDownloadManager.activity, Environment.DIRECTORY_DOWNLOADS,
                                nameParts[0].replace("?", "").replace("&", "") + ".pdf");
                        title = nameParts[0].replace("?", "").replace("&", "") + ".pdf";
                    } else {
                        request.setDestinationInExternalFilesDir(fileDownloadManager.activity, Environment.DIRECTORY_DOWNLOADS,
                                fileDownloadManager.fileName);
                        title = fileDownloadManager.fileName;
                    }
                    request.setTitle(title);
                } catch (Exception e) {
                    // If building the name throws, the download falls back to the helper's file
                    // name for both the destination and the title.
                    request.setDestinationInExternalFilesDir(fileDownloadManager.activity, Environment.DIRECTORY_DOWNLOADS,
                            fileDownloadManager.fileName);
                    request.setTitle(fileDownloadManager.fileName);
                }
                long downloadId = fileDownloadManager.downloadManager.enqueue(request);
                SharedPreferences.Editor editor = fileDownloadManager.preferences.edit();
                // Only one id is kept under PREF_DOWNLOAD_ID, so starting a new download replaces
                // the previous id.
                editor.putLong("PREF_DOWNLOAD_ID", downloadId);
                editor.commit();
            }
        }
    }




    public void setFileDownloadListiner(String FileId, Activity activity, FileDownloadListiner fileDownloadListiner) {
        // The listener is stored before the download starts, so it is in place for any completion
        // the helper reports.
        this.fileDownloadListiner = fileDownloadListiner;
        startDownload(FileId);
    }

    public void signout(int AUTOLOGOUT){
        String logoutUrl;
        // Code 401 adds clearToken=1 to the sign-out address; every other code sends only the
        // token.
        if (AUTOLOGOUT == 401){
            logoutUrl = ApiEndpoints.signOutUrl  + "clearToken=1&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        }
        else{
            logoutUrl = ApiEndpoints.signOutUrl + "token=" + ContinuousCarePrefs.getUserAuthToken(this);
        }

        // Only codes 1899 and 401 call the server. The call is asynchronous and its result is
        // ignored. The token was read into the address above, before postSignOut's clearCache
        // blanks it.
        if (AUTOLOGOUT == 1899 || AUTOLOGOUT == 401) {

            CachedApiService cachedApiService = new CachedApiService(this,logoutUrl, false, getProgressViewLayout());
            cachedApiService.load(false, 1, new CachedApiService.CacheCallback() {
                @Override
                public void responseFromLive(String response) {

                }

                @Override
                public void responseFromCache(String response) {

                }

                @Override
                public void responseFromLiveError(String response) {

                }

                private void parseApiLogOutResponse(String response) {
                    try {
                        JSONObject logoutResponseJSON = new JSONObject(response);
                        if (logoutResponseJSON.has("status")) {
                            boolean status = logoutResponseJSON.optBoolean("status");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        postSignOut(AUTOLOGOUT);
    }

    public void postSignOut(int AUTOLOGOUT) {
        // clearCache runs before the login screen starts, so that screen opens with no auth token
        // stored.
        clearCache();

        Intent response = new Intent(this, LoginPageWithSingleField.class);
        response.putExtra(AUTO_LOG_OUT_REASON, AUTOLOGOUT);
        response.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setFlags replaces the flags added so far, so the intent ends up with CLEAR_TOP and
        // NEW_TASK. finishAffinity then closes the activities of this task.
        response.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      response.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(response);
        finishAffinity();
        finish();


    }


   public Uri saveFile(Context context, String sourceFilename) {
       Log.e("security-2021", "saveFile: " + sourceFilename );
       String mimeType = AppUtils.getMimeType(sourceFilename);

       // The display name is the text after the last "/". A name ending in "/" gives an empty name
       // and the method returns null.
       String displayName = sourceFilename.substring(sourceFilename.lastIndexOf("/") + 1);
        if (displayName.length() == 0) {
            return null;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            final ContentValues contentValues = new ContentValues();

            contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
            // DATE_ADDED is in seconds while DATE_TAKEN is in milliseconds, so 5,000 ms is stored
            // as 5 for the first.
            contentValues.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());

            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            // A pending item stays hidden from other apps until the update below clears
            // IS_PENDING.
            contentValues.put(MediaStore.Downloads.IS_PENDING, true);
            contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName);

            final Uri contentUri;

            // Only PDF types get a Downloads entry. Other types leave contentUri null, and the
            // method returns null.
            if (mimeType.endsWith("pdf")) {
                contentUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), contentValues);

            } else {
                contentUri = null;
            }

            Uri savedUri = null;

            if (contentUri != null) {
                try {
                    Uri attachmentUri = Uri.parse(sourceFilename);
                    File file = new File(attachmentUri.getPath());

                    // getUriForFile throws when the file lies outside the provider's configured
                    // paths or the authority does not match. The catch then leaves savedUri null.
                    Uri sourceUri = FileProvider.getUriForFile(context, "com.asterdmhealthcare.astereconsult.provider", file);
                    ContentResolver contentResolver = context.getContentResolver();
                    InputStream inputStream = contentResolver.openInputStream(sourceUri);
                    OutputStream outputStream = contentResolver.openOutputStream(contentUri);
                    saveFileToStream(inputStream, outputStream);
                    contentValues.put(MediaStore.Files.FileColumns.IS_PENDING,false);
                    context.getContentResolver().update(contentUri, contentValues, null, null);
                    savedUri = contentUri;

                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }


            }

            return savedUri;
        }
        else {
            try {
                // Before Android 10 the file is copied into the app's internal files directory
                // under Downloads, and the method returns null.
                File dest = new File(getApplicationContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS + File.separator + displayName);
                dest.getParentFile().mkdirs();
                File source = new File(sourceFilename);
                copyFile(source, dest);
            }catch (Exception e){
                e.printStackTrace();
                e.getMessage();
            }
            try {
                File dest = new File(getApplicationContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS + File.separator + displayName);
                File source = new File(sourceFilename);
                copyFile(source, dest);
            }catch (Exception e){
                e.printStackTrace();
                e.getMessage();
            }

        }

       return null;
   }

    private void saveFileToStream(InputStream fromStream, OutputStream toStream) throws IOException {

        try {


            try {
                // Writes only the bytesRead count from each 4096-byte read, so the last partial
                // buffer is not padded.
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = fromStream.read(buffer)) != -1) {
                    toStream.write(buffer, 0, bytesRead);
                }

                toStream.flush();
            } finally {
                // The output is flushed and closed before the input. Read and write errors are
                // printed, not thrown, but an error closing the input in the outer finally reaches
                // the caller.
                toStream.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            fromStream.close();
        }
    }

    /**
     * Maps a stored language code to a default phone code, ignoring case; for example, "pt_BR"
     * gives BR, and "en_US" matches nothing and gives IN. It must stay consistent with the codes
     * written by showPopUpListLanguage, because recreation reapplies this mapping.
     */
    public void setPhoneCode(String langaugeList){

        if (langaugeList.equalsIgnoreCase("ru-rRU")) {
            ContinuousCarePrefs.setDefaultPhoneCode("RU",getApplicationContext());
        } else if (langaugeList.equalsIgnoreCase("pt_BR")) {
            ContinuousCarePrefs.setDefaultPhoneCode("BR",getApplicationContext());
        } else if (langaugeList.equalsIgnoreCase("fr")) {
            ContinuousCarePrefs.setDefaultPhoneCode("FR",getApplicationContext());
        } else if (langaugeList.equalsIgnoreCase("es-rES")) {
            ContinuousCarePrefs.setDefaultPhoneCode("ES",getApplicationContext());
        } else if (langaugeList.equalsIgnoreCase("th")) {
            ContinuousCarePrefs.setDefaultPhoneCode("TH",getApplicationContext());
        } else if (langaugeList.equalsIgnoreCase("hi")) {
            ContinuousCarePrefs.setDefaultPhoneCode("IN",getApplicationContext());
        }
        else if (langaugeList.equalsIgnoreCase("lv")) {
            ContinuousCarePrefs.setDefaultPhoneCode("LV",getApplicationContext());
        }
        else if (langaugeList.equalsIgnoreCase("it-rIT")) {
            ContinuousCarePrefs.setDefaultPhoneCode("IT",getApplicationContext());
        }
        else {
            ContinuousCarePrefs.setDefaultPhoneCode("IN",getApplicationContext());
        }

    }

}
