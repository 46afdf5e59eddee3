/*
 * Handles the home screen's bottom-tab selections. For each known tab id, it sets the drawer icon
 * and picks the toolbar title. For some tabs, it also picks the name of a counter kept in the
 * stored notification JSON. Unknown ids return before anything changes. After the switch, it
 * clears the tab's badge, zeroes that stored counter, shows the title and finally calls selectTab
 * to switch the content.
 */
package app.account.ui;

import app.analytics.AnalyticsEvent;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.coordinator.TabSelectListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeNavigationListener
implements TabSelectListener {
    public final ContinuousCareHome home;

    @Override
    public void onTabSelected(int tabId) {
        ContinuousCareHome continuousCareHome = this.home;
        // key of the stored unread counter that is reset for the selected tab
        String countKey = null;
        // Every case that reaches the code below assigns title, so showTitle never receives an
        // unset value.
        String title;
        switch (tabId) {
            case R.id.tabAppointments: {
                // Every case sets this same drawer icon with no other toolbar buttons. Only the
                // title, the counter key and, for monitoring, an analytics event differ.
                continuousCareHome.toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
                title = continuousCareHome.getString(R.string.home_title_bar_text_my_appointments);
                // A blank key, like the null kept by the blog and contacts tabs, means no stored
                // counter is reset for this tab.
                countKey = "";
                break;
            }
            case R.id.tabBlog: {
                continuousCareHome.toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
                title = continuousCareHome.getString(R.string.home_title_bar_text_my_blog);
                break;
            }
            case R.id.tabConsultation: {
                continuousCareHome.toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
                title = continuousCareHome.getString(R.string.home_title_bar_text_my_consultation);
                countKey = "totalConsultationCount";
                break;
            }
            case R.id.tabContacts: {
                continuousCareHome.toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
                title = continuousCareHome.getString(R.string.home_title_bar_text_my_contacts);
                break;
            }
            case R.id.tabHealthLine: {
                continuousCareHome.toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
                title = continuousCareHome.getString(R.string.home_title_bar_text_health_line);
                countKey = "missedTrackerEntryCount";
                break;
            }
            case R.id.tabMyDoctors: {
                continuousCareHome.toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
                title = continuousCareHome.getString(R.string.home_title_bar_text_my_doctors);
                countKey = "mydoctors";
                break;
            }
            case R.id.tabPHR: {
                continuousCareHome.toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
                title = continuousCareHome.getString(R.string.home_title_bar_text_phr);
                countKey = "totalPhrCount";
                break;
            }
            case R.id.tabRemoteMonitoring: {
                continuousCareHome.toolbar.setButtonIcons(R.drawable.ic_drawer, 0, 0, 0);
                title = continuousCareHome.getString(R.string.home_title_bar_text_monitoring);
                // Opening the monitoring tab also records an analytics event tagged with
                // from=dashboard.
                continuousCareHome.trackWithProperties(AnalyticsEvent.EVENT_HEALTH_NETWORK_MONITORING).properties.put("from", "dashboard");
                countKey = "trackersUnreadCount";
                break;
            }
            default: {
                // An unknown tab id leaves the toolbar, the badges and the selection unchanged.
                return;
            }
        }
        // The visible badge is cleared even when the tab has no stored counter.
        if (continuousCareHome.tabsById.get(tabId) != null) {
            continuousCareHome.tabsById.get(tabId).setBadgeCount(0);
        }
        // Example: selecting tabPHR reads the stored JSON. If it holds totalPhrCount, say 5, the
        // value is written back as 0. If the key is absent, the preferences are not rewritten.
        if (countKey != null && !countKey.trim().isEmpty()) {
            try {
                JSONObject json = new JSONObject(ContinuousCarePrefs.getNotificationJson(continuousCareHome));
                if (json.has(countKey)) {
                    json.put(countKey, 0);
                    ContinuousCarePrefs.setNotificationJson(json.toString(), continuousCareHome);
                }
            }
            catch (JSONException e) {
                // stored counters are left as they are if they cannot be parsed
            }
        }
        continuousCareHome.toolbar.showTitle(title);
        continuousCareHome.selectTab(tabId, true);
    }

    public HomeNavigationListener(ContinuousCareHome continuousCareHome) {
        this.home = continuousCareHome;
    }
}
