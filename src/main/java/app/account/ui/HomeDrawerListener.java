/*
 * Toolbar listener for the home screen. Back toggles the navigation drawer. The menu-item button
 * opens the consultation list, but only while the consultation tab is selected. The list type is
 * picked by comparing the current toolbar title with three localized strings, so the result
 * depends on whatever title was last shown.
 */
package app.account.ui;

import android.content.Intent;
import android.widget.Toast;

import app.profile2.ProfileHolder;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.NavigationDrawerFragment;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

import java.util.Locale;

public class HomeDrawerListener
implements ToolbarController.ToolbarListener {
    public final ContinuousCareHome home;

    @Override
    public void onBack() {
        // An open drawer is closed. Otherwise the code tries to open it.
        if (this.home.navigationDrawer.isDrawerOpen()) {
            this.home.navigationDrawer.closeDrawer();
        } else {
            Locale locale = AppUtils.currentLocale;
            // the drawer only opens once the profile has been loaded
            if (ProfileHolder.instance.profile != null) {
                NavigationDrawerFragment navigationDrawerFragment = this.home.navigationDrawer;
                navigationDrawerFragment.drawerLayout.openDrawer(navigationDrawerFragment.fragmentContainerView);
            } else {
                ContinuousCareHome continuousCareHome = this.home;
                // With no profile loaded, the user sees only a short please-wait toast and the
                // drawer stays closed.
                Toast.makeText(continuousCareHome, continuousCareHome.getResources().getString(R.string.action_please_wait_loading), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onMenuItemClick() {
        if (this.home.selectedTab == R.id.tabConsultation) {
            // The intent is built with the static ContinuousCareHome.instance rather than the held
            // home reference.
            Intent intent = new Intent(ContinuousCareHome.instance, HPListTypeList.class);
            String title = this.home.toolbar.titleView.getText().toString();
            String type;
            // Example: a title equal to the Video_Consultations string sends TYPE
            // VIDEO_CONSULTATION. A title matching none of the three strings returns before any
            // activity starts.
            if (title.equals(this.home.getString(R.string.Video_Consultations))) {
                type = "VIDEO_CONSULTATION";
            } else if (title.equals(this.home.getString(R.string.Clinic_Consultations))) {
                type = "PHYSICAL_CONSULTATION";
            } else {
                if (!title.equals(this.home.getString(R.string.Text_Consultations))) return;
                type = "QUESTIONS";
            }
            intent.putExtra("TYPE", type);
            // The same static instance is passed as the starting context to the debounced launch
            // helper.
            AppUtils.startActivityDebounced(ContinuousCareHome.instance, intent);
        }
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    public HomeDrawerListener(ContinuousCareHome continuousCareHome) {
        this.home = continuousCareHome;
    }
}
