/*
 * Runnable posted 500 ms after the remote-monitoring tab is chosen. It opens
 * NewRemoteMonitoringOnDashboard and clears the cached PHR fragment. It then reselects the
 * previously recorded tab, since TabSelectTask returns before storing this one.
 */
package com.privonex.health.hppatient.home;

import android.content.Intent;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

public class RemoteMonitoringLauncher implements Runnable {
    public final TabSelectTask task;

    public RemoteMonitoringLauncher(TabSelectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            final Intent intent = new Intent(task.owner, NewRemoteMonitoringOnDashboard.class);
            task.owner.startActivity(intent);
            task.owner.phrFragment = null;
            task.owner.bottomBar.selectTab(task.owner.selectedTab, true);
        } catch (final Exception e) {
            // Any failure while launching or reselecting is only printed.
            e.printStackTrace();
        }

    }
}
