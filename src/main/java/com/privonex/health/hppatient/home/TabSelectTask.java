/*
 * Performs a tab switch for ContinuousCareHome after selectTab posts it. Fragment tabs choose a
 * fragment, reusing the cached PHR and consultation instances and building the others anew.
 * Arguments are set only on a fragment that is not yet added, and the replace into R.id.container
 * is committed 500 ms later by PendingTransactionTask. The remote-monitoring and HealthLine tabs
 * post a launcher for another activity and return early, as does an unknown id, so selectedTab is
 * not changed for them.
 */
package com.privonex.health.hppatient.home;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.appointments.list.AppointmentsListFragment;
import app.consultation.detail.render.ConsultationServiceFragment;
import app.contacts.ContactsFragment;
import app.health.networks.blog.BlogListFragment;
import app.hplist.doctor.DoctorListFragment;
import app.profile.HealthDashboardFragment;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

public class TabSelectTask implements Runnable {
    public final ContinuousCareHome owner;
    public final int tabId;
    public final boolean animate;

    public TabSelectTask(ContinuousCareHome owner, int tabId, boolean animate) {
        this.owner = owner;
        this.tabId = tabId;
        this.animate = animate;
    }

    @Override
    public void run() {
        // Without the drawer fragment no fragment is switched, but selectedTab is still recorded
        // below.
        if (null != owner.navigationDrawer) {
            final Bundle bundle = new Bundle();
            switch (tabId) {

                case R.id.tabBlog:
                    owner.currentFragment = new BlogListFragment();

                    break;

                case R.id.tabRemoteMonitoring:
                    final Handler handler = new Handler();
                    // The return skips the fragment swap and the selectedTab update;
                    // RemoteMonitoringLauncher reselects the old tab.
                    handler.postDelayed(new RemoteMonitoringLauncher(this), 500L);
                    return;

                case R.id.tabPHR:

                    // The PHR fragment is cached on the owner and reused until a launcher clears
                    // it.
                    if (owner.phrFragment == null) {
                        owner.phrFragment = new HealthDashboardFragment();
                    }
                    owner.currentFragment = owner.phrFragment;
                    break;
                case R.id.tabHealthLine:
                    owner.currentFragment = null;
                    final Handler dashboardHandler = new Handler();
                    dashboardHandler.postDelayed(new DelayedDashboardLaunch(this), 500L);
                    return;

                case R.id.tabConsultation:
                    // The consultation fragment receives fragmentType as TYPE. Because
                    // setArguments runs only while the fragment is not added, a reused fragment
                    // that is already added keeps its earlier arguments.
                    bundle.putString("TYPE", owner.fragmentType);
                    if (owner.consultationFragment == null) {
                        owner.consultationFragment = new ConsultationServiceFragment();
                    }
                    owner.currentFragment = owner.consultationFragment;
                    break;


                case R.id.tabAppointments:
                    owner.currentFragment = new AppointmentsListFragment();
                    bundle.putBoolean("1", false);
                    break;

                case R.id.tabMyDoctors:
                    AppUtils.cachedValue = owner.getClass().getSimpleName();
                    if (owner.myDoctorsFragment == null) {
                        // The search filter is cleared only while no doctor list has been made
                        // yet; a new DoctorListFragment is still built on every selection.
                        ContinuousCarePrefs.setSearchFilter(owner, "");
                    }
                    owner.myDoctorsFragment = new DoctorListFragment();
                    owner.currentFragment = owner.myDoctorsFragment;
                    break;

                case R.id.tabContacts:
                    owner.currentFragment = new ContactsFragment();
                    break;

                default:
                    return;
            }

            if (null == owner.currentFragment) {
                return;
            }

            Fragment currentFragment = owner.currentFragment;
            try {
                // Arguments are applied only to a fragment that is not added, and any exception
                // from setArguments is ignored.
                if (!currentFragment.isAdded()) {
                    owner.currentFragment.setArguments(bundle);
                }
            } catch (Exception e) {

            }
            FragmentManager fragmentManager = owner.getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, owner.currentFragment);

            final Handler transactionHandler = new Handler();

            // The commit runs 500 ms later in PendingTransactionTask, not during this call.
            transactionHandler.postDelayed(new PendingTransactionTask(this, transaction), 500);
            //close the drawer on tab item tap
            if (animate) {
                owner.navigationDrawer.closeDrawer();
            }
        }
        owner.selectedTab = tabId;
    }
}
