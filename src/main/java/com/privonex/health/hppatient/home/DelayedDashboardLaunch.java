/*
 * Runnable that TabSelectTask posts 500 ms after the HealthLine tab is chosen. It opens
 * NewRemoteMonitoringOnDashboard and drops the cached PHR fragment so it is rebuilt later. It then
 * reselects the previously recorded tab, because TabSelectTask returns before storing HealthLine.
 */
package com.privonex.health.hppatient.home;

import android.content.Intent;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

public class DelayedDashboardLaunch implements Runnable {
    public final TabSelectTask task;

    public DelayedDashboardLaunch(TabSelectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(task.owner, NewRemoteMonitoringOnDashboard.class);
            task.owner.startActivity(intent);
            task.owner.phrFragment = null;
            task.owner.bottomBar.selectTab(task.owner.selectedTab, true);
        } catch (Exception e) {
            // Any failure while launching or reselecting is only printed.
            e.printStackTrace();
        }

    }
}
