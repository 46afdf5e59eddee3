package com.privonex.health.hppatient.controller;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import b.k.d_2;
import b.s.b_2;

import c.b.b.l;
import c.b.b.m;
import c.b.b.t.f_2;
import c.d.a.c.h;
import c.d.a.c.r;
import c.f.a.c.a_2;
import c.j.a.b.e_2;
import c.j.a.c.c_2;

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

/**
 * Application class holding the process-wide instance, the lazily built request queue, image
 * loader and socket, and the background and foreground flags.
 */
public class AppController extends b_2 implements Application.ActivityLifecycleCallbacks {
    private static boolean activityVisible = false;
    private static AppController mInstance = null;
    private static long lastPausedOn = 0;
    private BaseActivity activity;
    public static final boolean isUseCustomBleDevService = false;
    public static final String TAG = AppController.class.getSimpleName();
    private m mRequestQueue;
    private f_2 mImageLoader;
    private static r objectMapper;
    private SocketService socket;
    private boolean wasInBackground;
    private int wasInForeground = 0;
    public static final d_2 isLogin = new d_2(false);
    public static final d_2 isShowUploadButton = new d_2(false);


    /**
     * Builds the shared mapper once; synchronized so two callers cannot create separate instances.
     */
    public static synchronized r getObjectMapper() {
        if (objectMapper == null) {
            r mapper = new r(null, null, null);
            objectMapper = mapper;
            // enable ACCEPT_SINGLE_VALUE_AS_ARRAY on the deserialization config
            h feature = h.ACCEPT_SINGLE_VALUE_AS_ARRAY;
            c.d.a.c.f_2 config = mapper.u;
            int features = config.A;
            // Feature bits are ORed into the config mask; if the bit is already set the config
            // object is kept unchanged.
            int newFeatures = features | feature.o;
            mapper.u = newFeatures != features ? new c.d.a.c.f_2(config, config.n_2, newFeatures, config.B, config.C, config.D, config.E) : config;
        }
        return objectMapper;
    }


    /**
     * Sets up the image loader with 3 threads, LIFO task order, MD5 file names and a 50 MB disk
     * cache, then fills unset options with defaults.
     */
    public static void initImageLoader(Context context) {
        e_2.b_2 builder = new e_2.b_2(context);
        if (builder.b != null || builder.c_4 != null) {
            c_2.c(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.f = 3;
        builder.g = true;
        c.j.a.a.a.c.c_2 md5FileNameGenerator = new c.j.a.a.a.c.c_2();
        if (builder.k != null) {
            c_2.c(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        builder.l = md5FileNameGenerator;
        if (builder.k != null) {
            c_2.c(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 52428800 bytes is 50 × 1024 × 1024, i.e. 50 MB.
        builder.i = 52428800;
        c.j.a.b.m.g_2 processingType = c.j.a.b.m.g_2.LIFO;
        if (builder.b != null || builder.c_4 != null) {
            c_2.c(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.h = processingType;
        c.j.a.b.d_2 imageLoader = c.j.a.b.d_2.e();
        // fill in defaults for everything not configured above
        if (builder.b == null) {
            builder.b = a_2.l(3, builder.f, builder.h);
        } else {
            builder.d = true;
        }
        if (builder.c_4 == null) {
            builder.c_4 = a_2.l(3, builder.f, builder.h);
        } else {
            builder.e = true;
        }
        if (builder.k == null) {
            if (builder.l == null) {
                builder.l = new c.j.a.a.a.c.b_2();
            }
            Context appContext = builder.a;
            c.j.a.a.a.c.a_2 nameGenerator = builder.l;
            long cacheSize = builder.i;
            File cacheDir = a_2.t(appContext, false);
            File reserveCacheDir = new File(cacheDir, "uil-images");
            // If the "uil-images" folder cannot be created, the cache directory itself is used
            // instead.
            if (!reserveCacheDir.exists() && !reserveCacheDir.mkdir()) {
                reserveCacheDir = cacheDir;
            }
            c.j.a.a.a.a_2 diskCache;
            createDiskCache: {
                File reserveDir;
                // A positive size gives a size-limited cache; with size 0 or below, or if that
                // cache throws IOException, an unbounded cache is used.
                if (cacheSize <= 0L) {
                    reserveDir = reserveCacheDir;
                } else {
                    File individualRoot = a_2.t(appContext, true);
                    File individualDir = new File(individualRoot, "uil-images");
                    File lruCacheDir = !individualDir.exists() && !individualDir.mkdir() ? individualRoot : individualDir;
                    reserveDir = reserveCacheDir;
                    try {
                        diskCache = new c.j.a.a.a.b.c.b_2(lruCacheDir, reserveCacheDir, nameGenerator, cacheSize, 0);
                        break createDiskCache;
                    } catch (IOException e) {
                        c_2.b(e);
                    }
                }
                File unlimitedCacheDir = a_2.t(appContext, true);
                diskCache = new c.j.a.a.a.b.b_2(unlimitedCacheDir, reserveDir, nameGenerator);
            }
            builder.k = diskCache;
        }
        if (builder.j == null) {
            Context appContext = builder.a;
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
            int memoryClass = activityManager.getMemoryClass();
            // 0x100000 is the large heap flag of the application info
            int memoryCacheSize = ((appContext.getApplicationInfo().flags & 0x100000) != 0
                    ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            builder.j = new c.j.a.a.b.b.b_2(memoryCacheSize);
        }
        if (builder.g) {
            builder.j = new c.j.a.a.b.b.a_2(builder.j, new c.j.a.c.d_2());
        }
        if (builder.m == null) {
            Context appContext = builder.a;
            builder.m = new c.j.a.b.p.a_2(appContext);
        }
        if (builder.n == null) {
            builder.n = new c.j.a.b.n.a_2(false);
        }
        if (builder.o == null) {
            builder.o = new c.j.a.b.c_2.b_2().a();
        }
        e_2 configuration = new e_2(builder, null);
        // Only the first configuration takes effect; later calls just log a warning and change
        // nothing.
        synchronized (imageLoader) {
            if (imageLoader.a == null) {
                c_2.a("Initialize ImageLoader with configuration");
                imageLoader.b = new c.j.a.b.g_2(configuration);
                imageLoader.a = configuration;
            } else {
                c_2.c(5, null, "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * Records the pause time in epoch milliseconds along with clearing the visible flag.
     */
    public static void activityPaused() {
        AppController.activityVisible = false;
        AppController.setLastPausedOnInMilli(Calendar.getInstance().getTimeInMillis());
    }

    public static void activityResumed() {
        AppController.activityVisible = true;
    }

    /**
     * Returns null before onCreate sets the instance.
     */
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
        // The instance must be set before the base URL fallback, which reads resources through
        // getAppContext().
        mInstance = this;
        initImageLoader(this);
        ContinuousCarePrefs.setBackgroundStatus(this, "0");
        setBasePropertiesForAnalytics();
        registerActivityLifecycleCallbacks(this);
        try {
            // A stored APP_BASE_URL wins, with flag "1"; if it is empty or reading fails, the
            // bundled resource URLs are used with flag "0".
            if (!getSharedPreferences("CONTINUOUSCARE", 0).getString("APP_BASE_URL", "").equals("")) {
                ApiEndpoints.setBaseUrls(getSharedPreferences("CONTINUOUSCARE", 0).getString("APP_BASE_URL", ""), getSharedPreferences("CONTINUOUSCARE", 0).getString("APP_CC_URL", ""), getSharedPreferences("CONTINUOUSCARE", 0).getString("APP_OPERATIONS_URL", ""), "1");
            } else {
                ApiEndpoints.setBaseUrls(getAppContext().getResources().getString(R.string.BASE_URL), getAppContext().getResources().getString(R.string.BASE_URL_CC_API), getAppContext().getResources().getString(R.string.OPERATIONS_BASE_URL), "0");
            }
        } catch (Exception e) {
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
     * Lazily builds the request queue in the cache "volley" folder and starts its dispatchers; not
     * synchronized, so it should be called from one thread.
     */
    public m getRequestQueue() {
        if (this.mRequestQueue == null) {
            Context context = this.getApplicationContext();
            File file = new File(context.getCacheDir(), "volley");
            int index = 0;
            try {
                String packageName = context.getPackageName();
                int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {}
            c.b.b.t.e_2 stack = new c.b.b.t.e_2();
            c.b.b.t.a_2 network = new c.b.b.t.a_2(stack);
            m queue = new m(new c.b.b.t.c_2(file), network);
            // stop any dispatchers that are already running
            c.b.b.c_2 cacheDispatcher = queue.j;
            if (cacheDispatcher != null) {
                cacheDispatcher.r = true;
                cacheDispatcher.interrupt();
            }
            for (int stopIndex = 0; stopIndex < queue.i.length; stopIndex++) {
                if (queue.i[stopIndex] != null) {
                    c.b.b.g_2 dispatcher = queue.i[stopIndex];
                    dispatcher.r = true;
                    dispatcher.interrupt();
                }
            }
            // start the cache dispatcher and the network dispatchers
            (queue.j = new c.b.b.c_2(queue.d, queue.e, queue.f, queue.h)).start();
            // One network dispatcher is started per slot of the dispatcher array.
            for (; index < queue.i.length; index++) {
                c.b.b.g_2 dispatcher = new c.b.b.g_2(queue.e, queue.g, queue.f, queue.h);
                queue.i[index] = dispatcher;
                dispatcher.start();
            }
            this.mRequestQueue = queue;
        }
        return this.mRequestQueue;
    }

    public f_2 getImageLoader() {
        // Makes sure the queue exists before the image loader is built on it.
        this.getRequestQueue();
        if (this.mImageLoader == null) {
            this.mImageLoader = new f_2(this.mRequestQueue, new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    public <T> void addToRequestQueue(l<T> request, String tag) {
        // An empty or null tag falls back to TAG, so those requests are cancelled along with
        // untagged ones.
        String requestTag = !TextUtils.isEmpty(tag) ? tag : TAG;
        request.A = requestTag;
        this.getRequestQueue().a(request);
    }

    public <T> void addToRequestQueue(l<T> request) {
        request.A = TAG;
        this.getRequestQueue().a(request);
    }

    public void cancelPendingRequests(Object tag) {
        m queue = this.mRequestQueue;
        if (queue != null) {
            // Throws only when a queue exists; a null tag before the first request does nothing.
            if (tag == null) {
                throw new IllegalArgumentException("Cannot cancelAll with a null tag");
            }
            synchronized (queue.c_4) {
                for (l request : queue.c_4) {
                    // Tags are compared by reference, not equals(), so the exact same tag object
                    // must be passed.
                    if (request.A == tag) {
                        request.v = true;
                    }
                }
            }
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

    @Override
    public void onTrimMemory(int level) {
        // 20: the UI is hidden, the app went to the background
        if (level == 20) {
            ContinuousCarePrefs.setBackgroundStatus(this, "1");
            this.wasInBackground = true;
            ContinuousCarePrefs.setAppRemember(true, this);
            if (!this.getSharedPreferences("CONTINUOUSCARE", 0).getBoolean("APP_REMEMBER_SESSION", false)) {
                Locale locale = AppUtils.currentLocale;
                ContinuousCarePrefs.setDefaultTime(Calendar.getInstance().getTimeInMillis(), this);
            }
        }
        super.onTrimMemory(level);
    }

    public void onApplicationEnteringForeground() {
        if (!(this.getCurrentActivity() instanceof ObriLioActivity)) {
            AppUtils.fetchAppSettings(this.getCurrentActivity());
        }
    }

    /**
     * Reports the background flag once and then clears it, so a second call returns false.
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
        // getAppContext() is still null here because onCreate has not run yet.
        b.s.a_2.e(getAppContext());
        super.attachBaseContext(context);
    }

    /**
     * Registers the push token only when the user is signed in, the primary pid matches the user
     * uuid, and a token exists.
     */
    public void addDeviceForUserWithUUID() {
        String token = ContinuousCarePrefs.getGcmToken((Context)this.getAppContext());
        if (ContinuousCarePrefs.getUserAuthToken((Context)this.getAppContext()).equals("")) {
            return;
        }
        if (!ContinuousCarePrefs.getPrimaryPid((Context)this.getAppContext()).equals(ContinuousCarePrefs.getUserUuid((Context)this.getAppContext())) || token == null || token.isEmpty() || ContinuousCarePrefs.getUserAuthToken((Context)this.getAppContext()).equals("")) {
            return;
        }
        AddDeviceCallback callback = new AddDeviceCallback();
        String gcmToken = ContinuousCarePrefs.getGcmToken((Context)this.getAppContext());
        String[] postParamKeys = new String[]{"pushToken", "deviceName", "uuid", "userId"};
        String deviceName = ApiEndpoints.deviceName;
        String fcmIdWithSuffix = AppUtils.getFcmIdWithSuffix(this.getAppContext());
        String[] postParamValues = new String[]{gcmToken, "Android", fcmIdWithSuffix, ""};
        for (int i = 0; i < 4; i++) {
            String key = postParamKeys[i];
            String value = postParamValues[i];
        }
        String postUrl = ApiEndpoints.addDeviceUuidUrl;
        // userId is sent empty and deviceName is fixed to "Android"; the response goes to
        // AddDeviceCallback.
        new ApiService(postUrl, false, null).post(this.getAppContext(), postParamKeys, postParamValues, 1, new AddDeviceResponseListener(callback));
    }

    public SocketService getSocket() {
        // Built once and reused; the socket client set here is a NoOpSocketClient.
        if (this.socket == null) {
            SocketService.SocketConfig socketConfig = new SocketService.SocketConfig();
            String socketUrl = ApiEndpoints.socketUrl;
            socketConfig.client = new NoOpSocketClient();
            socketConfig.handlers = new SocketListenerRegistry();
            this.socket = new SocketService(socketConfig, null);
        }
        return this.socket;
    }
}
