/*
 * Acts as the process-wide Application singleton that other code reaches through getInstance or
 * getAppContext. onCreate stores the instance, configures the image loader, sets background status
 * to "0", sets the analytics properties and registers this class for activity lifecycle callbacks.
 * It then chooses API base URLs from saved preferences or from string resources. The Volley queue,
 * the image loader, the Jackson mapper and the socket service are each built on their first
 * request and reused afterwards. The lifecycle callbacks and onTrimMemory maintain the current
 * BaseActivity and a background flag, which getWasInBackground consumes.
 */
package com.privonex.health.hppatient.controller;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import app.config.ApiEndpoints;
import app.health.patient.core.service.device.AddDeviceCallback;
import app.health.patient.core.service.device.AddDeviceResponseListener;
import app.analytics.AnalyticsHelper;
import app.analytics.PropertyKey;
import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.socket.SocketListenerRegistry;
import app.socket.SocketService;
import app.socket.opentok.NoOpSocketClient;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioActivity;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppController extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Written only by the static activityPaused and activityResumed methods; the lifecycle
     * callbacks in this class never touch it.
     */
    private static boolean activityVisible = false;
    /**
     * Assigned in onCreate, so getInstance and getAppContext return null before that point.
     */
    private static AppController mInstance = null;
    /**
     * Epoch milliseconds of the last activityPaused call or explicit set; it is 0 until one
     * happens.
     */
    private static long lastPausedOn = 0;
    /**
     * The last BaseActivity seen by onActivityResumed; it is kept until another BaseActivity
     * resumes.
     */
    private BaseActivity activity;
    public static final boolean isUseCustomBleDevService = false;
    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private static ObjectMapper objectMapper;
    private SocketService socket;
    /**
     * Set true by a level-20 trim, and cleared by activity creation or destruction or by reading
     * it through getWasInBackground.
     */
    private boolean wasInBackground;
    private int wasInForeground = 0;
    public static final AtomicBoolean isLogin = new AtomicBoolean(false);
    public static final AtomicBoolean isShowUploadButton = new AtomicBoolean(false);


    /**
     * Synchronized, so concurrent first calls still create only one mapper. The enabled feature
     * lets a lone JSON value bind to a collection field: "a" read into a List<String> becomes
     * ["a"].
     */
    public static synchronized ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            ObjectMapper mapper = new ObjectMapper();
            objectMapper = mapper;
            // enable ACCEPT_SINGLE_VALUE_AS_ARRAY on the deserialization config
            mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        }
        return objectMapper;
    }


    /**
     * Sets up the Universal Image Loader singleton. Its disk cache holds 52428800 bytes (50 × 1024
     * × 1024, that is 50 MiB) under MD5-hashed file names. LIFO order starts the most recently
     * requested image first, and only one decoded size per image is kept in memory.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(52428800);
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(builder.build());
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityPaused() {
        AppController.activityVisible = false;
        // Records the pause time from Calendar in epoch milliseconds, for readers of
        // getLastPausedOnInMilli.
        AppController.setLastPausedOnInMilli(Calendar.getInstance().getTimeInMillis());
    }

    public static void activityResumed() {
        AppController.activityVisible = true;
    }

    public static Context getAppContext() {
        return AppController.mInstance;
    }

    private void setBasePropertiesForAnalytics() {
        AnalyticsHelper.putProperty(PropertyKey.PROPERTY_SOURCE, "android");
        AnalyticsHelper.putProperty(PropertyKey.PROPERTY_ANALYTICS_VERSION, "2.0");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede URL selection, because both fallback branches call getAppContext(), which
        // returns this field.
        mInstance = this;
        initImageLoader(this);
        // Resets to "0" on every process start; onTrimMemory sets it to "1" when the UI is hidden.
        ContinuousCarePrefs.setBackgroundStatus(this, "0");
        setBasePropertiesForAnalytics();
        registerActivityLifecycleCallbacks(this);
        try {
            // A non-empty saved APP_BASE_URL selects all three URLs from preferences, with flag
            // "1". An unset APP_CC_URL then becomes "". Otherwise all three come from string
            // resources with flag "0".
            if (!getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("APP_BASE_URL", "").equals("")) {
                ApiEndpoints.setBaseUrls(getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("APP_BASE_URL", ""), getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("APP_CC_URL", ""), getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("APP_OPERATIONS_URL", ""), "1");
            } else {
                ApiEndpoints.setBaseUrls(getAppContext().getResources().getString(R.string.BASE_URL), getAppContext().getResources().getString(R.string.BASE_URL_CC_API), getAppContext().getResources().getString(R.string.OPERATIONS_BASE_URL), "0");
            }
        } catch (Exception e) {
            // Any exception while reading preferences falls back to the resource URLs with flag
            // "0", exactly as the else branch does.
            ApiEndpoints.setBaseUrls(getAppContext().getResources().getString(R.string.BASE_URL), getAppContext().getResources().getString(R.string.BASE_URL_CC_API), getAppContext().getResources().getString(R.string.OPERATIONS_BASE_URL), "0");
        }
        this.loadBundle();
    }

    public void loadBundle() {
    }

    private void setCurrentActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public BaseActivity getCurrentActivity() {
        return this.activity;
    }

    /**
     * Built lazily without a lock: a disk cache in the "volley" subfolder of the app cache
     * directory, plus an HttpURLConnection-based network stack. The queue is started once and then
     * reused.
     */
    public RequestQueue getRequestQueue() {
        if (this.mRequestQueue == null) {
            Context context = this.getApplicationContext();
            File file = new File(context.getCacheDir(), "volley");
            RequestQueue queue = new RequestQueue(new DiskBasedCache(file), new BasicNetwork(new HurlStack()));
            // stops any running dispatchers, then starts the cache dispatcher and the network dispatchers
            queue.start();
            this.mRequestQueue = queue;
        }
        return this.mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Ensures mRequestQueue is non-null before it is handed to the ImageLoader.
        this.getRequestQueue();
        if (this.mImageLoader == null) {
            this.mImageLoader = new ImageLoader(this.mRequestQueue, new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to TAG, the class's simple name, so
        // cancelPendingRequests(TAG) also reaches requests added through the one-argument
        // overload.
        String requestTag = !TextUtils.isEmpty(tag) ? tag : TAG;
        request.setTag(requestTag);
        this.getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        this.getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        RequestQueue queue = this.mRequestQueue;
        if (queue != null) {
            // Throws only when a queue exists; a null tag before the first request does nothing.
            // Tags are compared by reference, not equals(), so the exact same tag object must be
            // passed.
            queue.cancelAll(tag);
        }
    }

    public static long getLastPausedOnInMilli() {
        return lastPausedOn;
    }

    public static void setLastPausedOnInMilli(long lastPausedOn) {
        AppController.lastPausedOn = lastPausedOn;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.wasInBackground = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Only BaseActivity subclasses are tracked; resuming any other activity leaves the previous
     * reference in place.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseActivity) {
            this.setCurrentActivity((BaseActivity)activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.wasInBackground = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Runs when the system asks the app to trim memory; only level 20 changes state here.
     */
    @Override
    public void onTrimMemory(int level) {
        // 20: the UI is hidden, the app went to the background
        if (level == 20) {
            // Marks the app as backgrounded and enables the remember flag before the session check
            // below.
            ContinuousCarePrefs.setBackgroundStatus(this, "1");
            this.wasInBackground = true;
            ContinuousCarePrefs.setAppRemember(true, this);
            // When APP_REMEMBER_SESSION is false, the current epoch time is stored as the default
            // time.
            if (!this.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("APP_REMEMBER_SESSION", false)) {
                Locale locale = AppUtils.currentLocale;
                ContinuousCarePrefs.setDefaultTime(Calendar.getInstance().getTimeInMillis(), this);
            }
        }
        super.onTrimMemory(level);
    }

    /**
     * Skips fetching settings while an ObriLioActivity is current. It passes the tracked activity,
     * which is null if no BaseActivity has resumed yet.
     */
    public void onApplicationEnteringForeground() {
        if (!(this.getCurrentActivity() instanceof ObriLioActivity)) {
            AppUtils.fetchAppSettings(this.getCurrentActivity());
        }
    }

    /**
     * Reads and clears the flag: after one trim to level 20, the first call returns true and later
     * calls return false until the next such trim.
     */
    public boolean getWasInBackground() {
        if (this.wasInBackground) {
            this.wasInBackground = false;
            return true;
        }
        return false;
    }

    @Override
    public void attachBaseContext(Context context) {
        MultiDex.install(getAppContext());
        super.attachBaseContext(context);
    }

    /**
     * Registers this device for push messages, but only when an auth token exists, the primary id
     * equals the user uuid, and the push token is non-empty; otherwise it returns without sending
     * anything.
     */
    public void addDeviceForUserWithUUID() {
        String token = ContinuousCarePrefs.getGcmToken(this.getAppContext());
        if (ContinuousCarePrefs.getUserAuthToken(this.getAppContext()).equals("")) {
            return;
        }
        if (!ContinuousCarePrefs.getPrimaryPid(this.getAppContext()).equals(ContinuousCarePrefs.getUserUuid(this.getAppContext())) || token == null || token.isEmpty() || ContinuousCarePrefs.getUserAuthToken(this.getAppContext()).equals("")) {
            return;
        }
        AddDeviceCallback callback = new AddDeviceCallback();
        String gcmToken = ContinuousCarePrefs.getGcmToken(this.getAppContext());
        // Keys and values are parallel arrays: pushToken gets the push token, deviceName the
        // literal "Android", uuid the FCM id with its suffix, and userId an empty string.
        String[] postParamKeys = new String[]{"pushToken", "deviceName", "uuid", "userId"};
        String deviceName = ApiEndpoints.deviceName;
        String fcmIdWithSuffix = AppUtils.getFcmIdWithSuffix(this.getAppContext());
        String[] postParamValues = new String[]{gcmToken, "Android", fcmIdWithSuffix, ""};
        for (int i = 0; i < 4; i++) {
            String key = postParamKeys[i];
            String value = postParamValues[i];
        }
        String postUrl = ApiEndpoints.addDeviceUuidUrl;
        // The server response goes to an AddDeviceResponseListener that wraps the new
        // AddDeviceCallback.
        new ApiService(postUrl, false, null).post(this.getAppContext(), postParamKeys, postParamValues, 1, new AddDeviceResponseListener(callback));
    }

    /**
     * Created lazily with a NoOpSocketClient and a fresh SocketListenerRegistry; later calls
     * return the same SocketService.
     */
    public SocketService getSocket() {
        if (this.socket == null) {
            SocketService.SocketConfig socketConfig = new SocketService.SocketConfig();
            String socketUrl = ApiEndpoints.communicateUrl;
            socketConfig.client = new NoOpSocketClient();
            socketConfig.handlers = new SocketListenerRegistry();
            this.socket = new SocketService(socketConfig, null);
        }
        return this.socket;
    }
}
