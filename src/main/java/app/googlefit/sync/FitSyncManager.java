/*
 * Reads health readings from the Google Fit history API for one tracker type and drives a progress
 * dialog while they sync. checkPermissions builds the fitness and sign-in options, then either
 * asks for access or reports CONNECTED through resultListener. startSync shows the dialog and
 * starts a ProgressThread that animates toward the shared progress field. It then sends a read
 * request covering the span from the last stored entry time to now, and hands the results to
 * GoogleFitDataUploader. SyncResponseCallback sets progress, failed, hasSynced and successCount,
 * which ProgressThread reads to close the dialog and report EMPTY or RECEIVED. subscribeToTask
 * signs out and clears the stored sync times for "all" and the seven type keys.
 */
package app.googlefit.sync;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import app.ihealth.dialog.SyncProgressDialog;
import app.journal.callback.StringCallback;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.HealthDataTypes;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FitSyncManager {



    /** Results passed to resultListener. */
    public final String CONNECTED = "CONNECTED", RECEIVED = "RECEIVED", EMPTY = "EMPTY";
    /**
     * Assigned only in checkPermissions; startSync passes it to getAccountForExtension, so
     * checkPermissions has to run first.
     */
    public FitnessOptions fitOptions = null;
    public BaseActivity activity;

    public SyncProgressDialog progressDialog;
    /**
     * Target percentage: 8 when a sync starts and 100 once the upload answers or fails.
     * ProgressThread reads it to pace the number shown, and writes go through updateProgress or
     * setProgress, which both lock this manager.
     */
    public int progress = 0;
    public String type;

    /**
     * Keeps ProgressThread looping; set before that thread starts and cleared by it once progress
     * and the shown value reach 100.
     */
    public boolean syncing = false;
    public GoogleSignInAccount account = null;
    public GoogleSignInOptions signInOptions;
    public boolean failed = false;
    /**
     * Set by SyncResponseCallback after a reply with a true status; without it ProgressThread
     * closes the dialog but calls no listener.
     */
    public boolean hasSynced = false;
    /**
     * Sum of the server's successCount values; zero makes ProgressThread report EMPTY instead of
     * RECEIVED.
     */
    public int successCount;
    public StringCallback resultListener;
    public GoogleSignInClient signInClient;
    public ArrayList<BulkTrackerEntryData> dataPoints;

    public FitSyncManager(BaseActivity activity, String type) {
        this.activity = activity;

        this.dataPoints = new ArrayList<>();
        this.type = type;
    }

    /**
     * Locks on the manager, the same monitor that the synchronized updateProgress takes, so the
     * two writers of progress exclude each other.
     */
    public static void setProgress(FitSyncManager manager, int progress, String message) {
        synchronized (manager) {
            manager.progress = progress;
        }
    }

    public String getStoredValue(String key) {
        return ContinuousCarePrefs.getGoogleFitLastSync(activity, key);
    }

    /**
     * An empty stored value, as left by subscribeToTask, is returned unchanged; any other value
     * must parse as epoch milliseconds, or Long.parseLong throws.
     */
    public String getLastSyncText(String key) {
        String value = ContinuousCarePrefs.getGoogleFitLastSync(activity, key);
        if (!value.trim().isEmpty()) {
            Date date = AppUtils.toDate(Long.parseLong(value));
            value = "Last synced on: " + AppUtils.formatDate(date, "d MMM yyyy, h:mm a");
        }
        return value;
    }

    public final synchronized void updateProgress(int progress, String message) {
        this.progress = progress;
    }

    public void startSync() {
        // Display a progress dialog
        progressDialog = new SyncProgressDialog(activity);
        StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, progressDialog.getWindow());
        progressDialog.show();

        updateProgress(8, "");
        // syncing must be true before the thread starts, since its loop exits at once when the
        // flag is false; the dialog must also exist already, because the thread writes into it.
        syncing = true;

        SecureRandom secureRandom = new SecureRandom();
        ProgressThread progressThread = new ProgressThread(this, secureRandom);
        progressThread.start();

        failed = false;
        // Sync from google fit api
        dataPoints.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The window ends now, and the same endTime is handed to GoogleFitDataUploader.
        long endTime = calendar.getTimeInMillis();

        // minimum start date
        calendar.set(2014, 9, 28);
        // Calendar.set with year, month and day keeps the current time of day, so hour and minute
        // are cleared here; the month index is zero-based.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // This fixed start applies only when neither this type nor "all" has a stored last-entry
        // time; a stored value for the type wins over the "all" value.
        long startTime = calendar.getTimeInMillis();

        // set startTime to last sync
        if (ContinuousCarePrefs.getLastEntryGoogleFit(type, activity) != 0) {
            startTime = ContinuousCarePrefs.getLastEntryGoogleFit(type, activity);
        } else if (ContinuousCarePrefs.getLastEntryGoogleFit("all", activity) != 0) {
            startTime = ContinuousCarePrefs.getLastEntryGoogleFit("all", activity);
        }
        Log.e("startTime", startTime + " " + endTime);

        DataReadRequest.Builder requestBuilder = new DataReadRequest.Builder();
        // Types "3", "1", "2", "45", "43" and "8" each read one data type. Any other type reads
        // HealthDataTypes.TYPE_OXYGEN_SATURATION.
        DataType dataType;
        if (this.type.equals("3")) {
            dataType = HealthDataTypes.TYPE_BLOOD_GLUCOSE;
        } else if (this.type.equals("1")) {
            dataType = HealthDataTypes.TYPE_BLOOD_PRESSURE;
        } else if (this.type.equals("2")) {
            dataType = DataType.TYPE_WEIGHT;
        } else if (this.type.equals("45")) {
            dataType = DataType.TYPE_HEIGHT;
        } else if (this.type.equals("43")) {
            dataType = HealthDataTypes.TYPE_BODY_TEMPERATURE;
        } else if (this.type.equals("8")) {
            dataType = DataType.TYPE_HEART_RATE_BPM;
        } else {
            // any type other than "15" also reads every other supported data type
            if (!this.type.equals("15")) {
                requestBuilder.read(HealthDataTypes.TYPE_BLOOD_PRESSURE);
                requestBuilder.read(DataType.TYPE_WEIGHT);
                requestBuilder.read(DataType.TYPE_HEIGHT);
                requestBuilder.read(DataType.TYPE_HEART_RATE_BPM);
                requestBuilder.read(HealthDataTypes.TYPE_BLOOD_GLUCOSE);
                requestBuilder.read(HealthDataTypes.TYPE_BODY_TEMPERATURE);
            }
            // Example: type "15" reads only oxygen saturation, while a key such as "all", or any
            // other unlisted key, reads all seven types.
            dataType = HealthDataTypes.TYPE_OXYGEN_SATURATION;
        }

        // Server queries let the read include data not held on the device; the range runs in
        // milliseconds from startTime to endTime.
        DataReadRequest readRequest = requestBuilder
                .read(dataType)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .enableServerQueries()
                .build();
        // The read is asynchronous, so startSync returns at once; the dialog stays up until
        // progress reaches 100 and ProgressThread closes it.
        Task<DataReadResponse> response = Fitness.getHistoryClient(activity, GoogleSignIn.getAccountForExtension(activity, fitOptions))
                .readData(readRequest);

        response.addOnSuccessListener(new GoogleFitDataUploader(this, endTime));
        response.addOnFailureListener(GoogleFitErrorLogger.INSTANCE);

    }


    public void checkPermissions() {
        Log.e("GFI", "checkGoogleFitPermissions");
        // Read access to the seven data types startSync can request; the implied scopes decide
        // whether a permission prompt is needed.
        fitOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
                .addDataType(HealthDataTypes.TYPE_BLOOD_PRESSURE, FitnessOptions.ACCESS_READ)
                .addDataType(HealthDataTypes.TYPE_BLOOD_GLUCOSE, FitnessOptions.ACCESS_READ)
                .addDataType(HealthDataTypes.TYPE_BODY_TEMPERATURE, FitnessOptions.ACCESS_READ)
                .addDataType(HealthDataTypes.TYPE_OXYGEN_SATURATION, FitnessOptions.ACCESS_READ)
                .build();
        signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();


        account = GoogleSignIn.getAccountForExtension(activity, fitOptions);
        if (!GoogleSignIn.hasPermissions(
                account,
                fitOptions.getImpliedScopes().toArray(new Scope[]{}))) {
            Log.e("GFI", "request GoogleFitPermissions");
            // Request code 101 lets the activity's result handler recognise the reply to this
            // prompt; no listener is called on this branch.
            GoogleSignIn.requestPermissions(
                    activity,
                    101,
                    account, fitOptions);
        } else {
            Log.e("GFI", "checkGoogleFitPermissions: ok");
            // Called synchronously when access is already granted, so resultListener must be set
            // before checkPermissions runs.
            resultListener.onSuccess("CONNECTED");
        }

    }

    /**
     * Uses the signInOptions built by checkPermissions, so it must run after that. Once sign-out
     * completes, whether or not it succeeded, the last-sync texts become empty and the last-entry
     * times become 0 for "all" and each type key. The next startSync then falls back to the fixed
     * earliest start, and getLastSyncText returns an empty string.
     */
    public void subscribeToTask(Activity activity) {
        signInClient = GoogleSignIn.getClient(activity, signInOptions);
        Task<Void> signOut = signInClient.signOut();
        signOut.addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                ContinuousCarePrefs.setGoogleFitLastSync("all", "", activity);
                ContinuousCarePrefs.setGoogleFitLastSync("1", "", activity);
                ContinuousCarePrefs.setGoogleFitLastSync("3", "", activity);
                ContinuousCarePrefs.setGoogleFitLastSync("2", "", activity);
                ContinuousCarePrefs.setGoogleFitLastSync("45", "", activity);
                ContinuousCarePrefs.setGoogleFitLastSync("8", "", activity);
                ContinuousCarePrefs.setGoogleFitLastSync("43", "", activity);
                ContinuousCarePrefs.setGoogleFitLastSync("15", "", activity);

                ContinuousCarePrefs.setLastEntryGoogleFit("all", 0L, activity);
                ContinuousCarePrefs.setLastEntryGoogleFit("1", 0L, activity);
                ContinuousCarePrefs.setLastEntryGoogleFit("3", 0L, activity);
                ContinuousCarePrefs.setLastEntryGoogleFit("2", 0L, activity);
                ContinuousCarePrefs.setLastEntryGoogleFit("45", 0L, activity);
                ContinuousCarePrefs.setLastEntryGoogleFit("8", 0L, activity);
                ContinuousCarePrefs.setLastEntryGoogleFit("43", 0L, activity);
                ContinuousCarePrefs.setLastEntryGoogleFit("15", 0L, activity);
            }
        });
    }
}
