package app.jalsalio.healthprofile.listeners;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

public class ScrollRunnable implements Runnable {
    public final MyHealthProfileDetailPage page;

    public ScrollRunnable(MyHealthProfileDetailPage myHealthProfileDetailPage) {
        this.page = myHealthProfileDetailPage;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN, so this scrolls to the bottom; it is meant to be posted after
        // layout.
        this.page.scrollView.fullScroll(130);
    }
}
