/*
 * Notification-routing callback that stores the target's tab id in the home screen's selectedTab
 * field and does nothing else.
 */
package app.account.ui;

import app.ui.listener.NotificationRouter;

import com.privonex.health.hppatient.home.ContinuousCareHome;

public class HomeTabListener
implements NotificationRouter.NavigationCallback {
    public final ContinuousCareHome home;

    @Override
    public void onNavigate(NotificationRouter.NavigationTarget navigationTarget) {
        this.home.selectedTab = navigationTarget.tabId;
    }

    public HomeTabListener(ContinuousCareHome continuousCareHome) {
        this.home = continuousCareHome;
    }
}
