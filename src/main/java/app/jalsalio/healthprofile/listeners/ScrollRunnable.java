package app.jalsalio.healthprofile.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

public class ScrollRunnable implements Runnable {
    public final MyHealthProfileDetailPage page;

    public ScrollRunnable(MyHealthProfileDetailPage myHealthProfileDetailPage) {
        this.page = myHealthProfileDetailPage;
    }

    @Override
    public void run() {
        // This scrolls to the bottom; it is meant to be posted after layout.
        this.page.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
