/*
 * Hosts the signed-in home screen. onCreate first checks for a stored auth token and sends the
 * user to login when none is found. Otherwise it fills the primary-profile preferences, asks for
 * notification permission and a one-time battery-optimisation exemption, builds the toolbar and
 * drawer, and maps each bottom-bar tab id to its tab. Every tab change goes through selectTab,
 * which posts a TabSelectTask; that task swaps the fragment in the container and records
 * selectedTab, and onResume reselects that tab. The static instance and the public fields are
 * shared state that the task classes read and write. Badge counts come from the stored
 * notification JSON.
 */
package com.privonex.health.hppatient.home;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.Fragment;

import app.account.ui.HomeDrawerListener;
import app.account.ui.HomeNavigationListener;
import app.account.ui.HomeTabListener;
import app.account.ui.HomeTemplateResponseListener;
import app.config.ApiEndpoints;
import app.consultation.detail.render.ConsultationServiceFragment;
import app.hplist.doctor.DoctorListFragment;
import app.net.upload.ApiService;
import app.net.upload.CachedApiService;
import app.profile.HealthDashboardFragment;
import app.profile2.ProfileHolder;
import app.socket.SocketEvent;
import app.socket.SocketService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.coordinator.BottomBarTab;
import app.ui.handlers.AppUtils;
import app.ui.handlers.ResponseErrorLogger;
import app.ui.listener.NotificationRouter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.bottombar.BottomBar;
import com.privonex.health.hppatient.fragments.NavigationDrawerFragment;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;

import org.json.JSONObject;

public class ContinuousCareHome extends BaseActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Set to the running activity in onCreate once the login check passes, and used later in the
     * same method to reach the CONTINUOUSCARE preferences.
     */
    public static ContinuousCareHome instance;
    public HealthDashboardFragment phrFragment;
    public ConsultationServiceFragment consultationFragment;
    /**
     * Resource id of the last tab TabSelectTask recorded. It starts at 0, which matches no case in
     * TabSelectTask, so an onResume before any real selection falls to that task's default branch
     * and leaves it at 0.
     */
    public int selectedTab = 0;
    public NavigationDrawerFragment navigationDrawer;
    public ToolbarController toolbar;
    public DrawerLayout drawerLayout;
    /**
     * Fragment currently placed in R.id.container by TabSelectTask; it is set to null when the
     * HealthLine tab is chosen.
     */
    public Fragment currentFragment = null;
    /**
     * Time of the previous back press in milliseconds, used for the two-press exit window in
     * onBackPressed.
     */
    public long lastBackPressTime = 0L;
    /**
     * Passed to the consultation fragment as its TYPE argument; PendingTransactionTask sets it
     * back to empty after each committed switch.
     */
    public String fragmentType = "";
    /**
     * Bottom-bar tabs keyed by their resource ids, filled once in onCreate.
     */
    public SparseArray<BottomBarTab> tabsById;
    public BottomBar bottomBar;
    public CoordinatorLayout coordinatorLayout;

    public BottomBarTab remoteMonitoringTab, phrTab, myDoctorsTab, contactsTab,
            healthLineTab, consultationTab;
    public BottomBarTab appointmentsTab,blogTab;

    public ZalveTixModel zalveTixModel;
    public DoctorListFragment myDoctorsFragment;
    public View toolbarLayout;

    /**
     * Copies the logged-in user's uuid, auth token and profile full name into the primary-profile
     * preferences. ProfileHolder.instance must already hold a profile, or the name lookup throws.
     */
    public void applyUserProfile() {
        ContinuousCarePrefs.setPrimaryPid(this, ContinuousCarePrefs.getUserUuid(ContinuousCareHome.this));
        ContinuousCarePrefs.setPrimaryToken(this, ContinuousCarePrefs.getUserAuthToken(ContinuousCareHome.this));
        ContinuousCarePrefs.setPrimaryUserFullName(ProfileHolder.instance.profile.getProfileInfo().getFullName(), ContinuousCareHome.this);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, and the exit timer is left untouched.
        if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
        } else {
            // A second press within 2000 ms of the last one leaves the screen. For example,
            // presses at 10000 and 11500 differ by 1500, so the second exits; a press at 12500
            // after one at 10000 only shows the toast.
            if (Long.parseLong(AppUtils.getCurrentMillisString()) - lastBackPressTime < 2000L) {
                super.onBackPressed();
            } else {
                AppUtils.showCustomToast(this, getResources().getString(R.string.Please_again_to_exit), Toast.LENGTH_SHORT);
            }
            // Recorded on every press that reaches this branch, whether or not it exits, so each
            // press restarts the 2000 ms window.
            lastBackPressTime = Long.parseLong(AppUtils.getCurrentMillisString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContinuousCarePrefs.setAppRemember(true,this);
        // An empty auth token means there is no session. The cache is cleared, login opens with
        // CLEAR_TOP, this activity finishes, and the return skips all setup below.
        if (ContinuousCarePrefs.getUserAuthToken(this).length() == 0) {
            clearCache();
            final Intent intent = new Intent(this, LoginPageWithSingleField.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        } else {
            try {
                // The primary profile is filled only when its pid is empty. If reading it throws,
                // the catch fills it anyway.
                if (ContinuousCarePrefs.getPrimaryPid(ContinuousCareHome.this).equals("")) {
                  applyUserProfile();

                }
            } catch (Exception e) {
              applyUserProfile();
            }

        }

        // The primary reference is cleared on every creation of the home screen.
        ContinuousCarePrefs.setPrimaryReference(this, "");

        // On Android 13 and later the notification permission is requested with request code 1910.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BaseActivity.checkNeededPermissions(ContinuousCareHome.this, new String[]{Manifest.permission.POST_NOTIFICATIONS
                }, 1910);
            // The battery-optimisation exemption screen opens at most once. The consent flag is
            // written right after that screen is launched, whatever the user then chooses there.
            boolean ignoreOptimization=  getSharedPreferences("CONTINUOUSCARE",MODE_PRIVATE).getBoolean("BATTERY_OPTIMIZATION_USER_CONSENT",false);
                if (!ignoreOptimization){
                    Intent intent = new Intent();
                    String packageName = this.getPackageName();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                    SharedPreferences.Editor userConsent = getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE).edit();
                    userConsent.putBoolean("BATTERY_OPTIMIZATION_USER_CONSENT", true);
                    userConsent.apply();

                }


        }

        // instance must be set before the first-run block below, which reads and writes
        // preferences through it.
        instance = this;
        tabsById = new SparseArray<>();
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
        toolbar.setTitle(R.string.home_title_bar_text_phr);
        toolbar.setNotificationCount("0", this);
        toolbar.showFamilySwitch();

        // The toolbar's progress layout serves as this activity's progress view and as the loader
        // view for the template request.
        toolbarLayout = toolbar.progressLayout;

        setProgressViewLayout(toolbarLayout);

        toolbar.setToolbarListener(new HomeDrawerListener(this));

        //Changing the navigation drawer width to 80% of the display width
        final View drawerView = findViewById(R.id.navigation_drawer);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int widthPixels = metrics.widthPixels;
        final ViewGroup.LayoutParams params = drawerView.getLayoutParams();
        // The drawer width is set to 80% of the display width; a 1080 px wide screen gives
        // (int)(1080 * 0.8) = 864 px.
        params.width = (int) (widthPixels * 0.8);

        // The drawer is found through the framework fragment manager, while TabSelectTask places
        // tab fragments through the support fragment manager.
        navigationDrawer = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        getTitle();

        drawerLayout = findViewById(R.id.DrawerLayoutbaseLayout);

        // Binds the drawer fragment to its container id and the DrawerLayout; onBackPressed and
        // onOptionsItemSelected rely on this for isDrawerOpen and closeDrawer.
        navigationDrawer.setUp(
                R.id.navigation_drawer,
                drawerLayout);



        bottomBar = findViewById(R.id.bottomBar);
        // Taps on bottom-bar tabs are handled by HomeNavigationListener.
        bottomBar.setOnTabSelectListener(new HomeNavigationListener(this));
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        coordinatorLayout.setVisibility(View.VISIBLE);
        remoteMonitoringTab = bottomBar.getTabWithId(R.id.tabRemoteMonitoring);

        phrTab = bottomBar.getTabWithId(R.id.tabPHR);

        healthLineTab = bottomBar.getTabWithId(R.id.tabHealthLine);
        healthLineTab = bottomBar.getTabWithId(R.id.tabHealthLine);
        myDoctorsTab = bottomBar.getTabWithId(R.id.tabMyDoctors);
        consultationTab = bottomBar.getTabWithId(R.id.tabConsultation);
        contactsTab = bottomBar.getTabWithId(R.id.tabContacts);
        appointmentsTab = bottomBar.getTabWithId(R.id.tabAppointments);
        blogTab=bottomBar.getTabWithId(R.id.tabBlog);

        // Each tab is stored under its own resource id, the same kind of id that selectTab and
        // TabSelectTask receive.
        tabsById.put(R.id.tabPHR, phrTab);
        tabsById.put(R.id.tabHealthLine, healthLineTab);
        tabsById.put(R.id.tabRemoteMonitoring, remoteMonitoringTab);
        tabsById.put(R.id.tabMyDoctors, myDoctorsTab);
        tabsById.put(R.id.tabConsultation, consultationTab);
        tabsById.put(R.id.tabBlog, blogTab);
        tabsById.put(R.id.tabContacts, contactsTab);
        tabsById.put(R.id.tabAppointments,appointmentsTab);
        // Device registration for the user runs only when checkManifestPermition reports
        // READ_PHONE_STATE as granted.
        if (checkManifestPermition("android.permission.READ_PHONE_STATE"))
            AppController.getInstance().addDeviceForUserWithUUID();

        //Notification router callback
        new NotificationRouter(this).handleNotification(new HomeTabListener(this));

        // The flag is written before the requests are sent. The block therefore runs only until
        // API_CALL_FIRST_TIME is stored, even if a request then fails.
        final Boolean apiCallingFlag = instance.getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE)
                .getBoolean("API_CALL_FIRST_TIME", false);
        if (!apiCallingFlag) {
            final SharedPreferences.Editor userConsent = instance.getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE).edit();
            userConsent.putBoolean("API_CALL_FIRST_TIME", true);
            userConsent.apply();
            // Requests the tracker template for android with no loader; the response goes to
            // HomeTemplateResponseListener.
            final String url = ApiEndpoints.trackerTemplateUrl + "&appCategory=android";
            final boolean isLoader = false;
            final CachedApiService apiService = new CachedApiService(this, url, isLoader, toolbarLayout);
            apiService.load(false, 1, new HomeTemplateResponseListener(this));

            // Also done only on the first run, inside the same flag check.
            BaseActivity.appFeature(ContinuousCareHome.this);


            //Update the device language to the dashboard
            final String uuId = instance
                    .getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE)
                    .getString("UUID", "");

            // Sends the device language code for the stored UUID as a PUT with no parameters. Any
            // exception while building or sending it is swallowed.
            try {
                final ApiService languageCodeService = new ApiService(ApiEndpoints.languageCodeUrl + uuId + "?languageCode=" + ContinuousCarePrefs.getLanguageCode(ContinuousCareHome.this),
                        false, null);
                languageCodeService.put(this, new String[]{}, new Object[]{}, 1, new ResponseErrorLogger());
            } catch (final Exception e) {
            }
        }

        // A new SocketEvent is sent on the activity's socket each time the activity is created.
        final SocketService socket = getSocket();
        final SocketEvent socketEvent = new SocketEvent();
        socket.sendEvent(socketEvent);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home button opens the drawer when it is closed and closes it when it is open.
        if (item.getItemId() == android.R.id.home) {
            if (navigationDrawer.isDrawerOpen()) {
                navigationDrawer.closeDrawer();
            } else {

                navigationDrawer.drawerLayout.openDrawer(navigationDrawer.fragmentContainerView);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Update bottom bar tab badges based on the web notification json
     */
    public final void updateTabBadges() {
        try {
            // With an empty stored notification JSON nothing changes, so badges keep their
            // previous counts. A key missing from the JSON reads as 0 through optInt.
            if (ContinuousCarePrefs.getNotificationJson(instance).length() > 0) {

                JSONObject webNotifications = new JSONObject(ContinuousCarePrefs.getNotificationJson(this));
                try {
                    if (phrTab != null) {
                        int missedHraCount = webNotifications.optInt("totalPhrCount");
                    }
                    // HealthLine shows missedTrackerEntryCount, remote monitoring shows
                    // trackersUnreadCount, consultation shows totalConsultationCount, and My
                    // Doctors is always set to 0.
                    if (healthLineTab != null) {
                        healthLineTab.setBadgeCount(webNotifications.optInt("missedTrackerEntryCount"));
                    }
                    int trackersUnreadMessagesCount = webNotifications.optInt("trackersUnreadCount");
                    if (remoteMonitoringTab != null) {
                        remoteMonitoringTab.setBadgeCount(webNotifications.optInt("trackersUnreadCount"));
                    }
                    if (consultationTab != null) {
                        int totalConsultationCount = webNotifications.optInt("totalConsultationCount");
                        consultationTab.setBadgeCount(webNotifications.optInt("totalConsultationCount"));
                    }
                    if (myDoctorsTab != null) {

                        myDoctorsTab.setBadgeCount(0);
                    }
                    // When the consultation fragment is on screen, it is also asked to refresh its
                    // own badge counts.
                    if (currentFragment != null && currentFragment instanceof ConsultationServiceFragment) {
                        ConsultationServiceFragment consultationServiceFragment = (ConsultationServiceFragment) currentFragment;
                        consultationServiceFragment.updateBadgeCounts();
                    }
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } catch (final Exception e) {
            // Any other failure, such as a stored string that is not valid JSON, is printed, and
            // the badges are left as they were.
            e.printStackTrace();
        }
    }

    /**
     * Selects the bottom bar tab on the given identifier
     *
     */
    public void selectTab(int tabId, boolean closeDrawer) {
        try {
            // Puts the doctor list into resume state 1 before every tab switch.
            DoctorListFragment.resumeState = 1;
        } catch (Exception e) {

        }

        // Open respective fragments based on the selected tab clicks
        Handler handler = new Handler();
        // The switch runs 200 ms later on this thread's looper through TabSelectTask. closeDrawer
        // becomes that task's animate flag, which decides whether the drawer is closed.
        handler.postDelayed(new TabSelectTask(this, tabId, closeDrawer), 200L);
    }

    @Override
    public String getActivityId() {
        return "ContinuousCareHome";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_continuous_care_home;
    }

    @Override
    public void onDestroy() {
        // The remember flag is set to true again on destroy, as it is in onCreate.
        ContinuousCarePrefs.setAppRemember(true,this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reselects the last recorded tab each time the activity returns, which rebuilds or
            // reattaches its fragment. Failures are only printed.
            bottomBar.selectTab(selectedTab);
            selectTab(selectedTab, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Badges are refreshed after the tab reselect has been posted.
        updateTabBadges();
        // On each resume the tracker value is cleared and the health page and identification are
        // reset to 0.
        ContinuousCarePrefs.setPreferenceValue("", ContinuousCareHome.this, "TRACKER_VALUE");
        ContinuousCarePrefs.setHealthPage(0, this);
        ContinuousCarePrefs.setIdentification(this, 0);
        toolbar.showFamilySwitch();
        // Fetches the unread count for the toolbar on every resume.
        BaseActivity.getunreadCount(ContinuousCareHome.this);
    }


    public void refreshContent() {
    }


}
