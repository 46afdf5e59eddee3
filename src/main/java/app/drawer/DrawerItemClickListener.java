/*
 * Turns a tapped drawer row position into an action on the shared ContinuousCareHome instance:
 * starting an activity, switching a bottom-bar tab or showing a dialog. Every row except position
 * 0 first closes the drawer, if home has one. Cases that only set an intent and break reach the
 * single startActivity call at the end; the rest start their own activity, select a tab or show a
 * dialog, then return. Positions outside 0 to 13 do nothing.
 */
package app.drawer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;

import signup.verify.AccountVerifyDialog;
import signup.verify.SignoutDialogListener;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.storage.prefs.ContinuousCarePrefs;
import app.profile2.ProfileHolder;
import app.ui.handlers.AppUtils;
import app.consultation.dialog.FamilySwitchDialog;
import app.consultation.dialog.FourViewDialog;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.NavigationDrawerFragment;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.creditspayment.ui.CreditsPaymentActivity;
import com.privonex.health.hppatient.modules.emergencycall.ui.EmergencyCallActivity;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;
import com.privonex.health.hppatient.modules.zenterex.ui.ZalveTixActivity;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;
import com.privonex.health.hppatient.modules.settings.ui.SettingsActivity;

public class DrawerItemClickListener implements AdapterView.OnItemClickListener{


    public DrawerItemClickListener(NavigationDrawerFragment navigationDrawerFragment){
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ContinuousCareHome home = ContinuousCareHome.instance;
        // Row 0 leaves the drawer open, and it stays open when row 0 then returns without opening
        // anything.
        if(home.navigationDrawer != null && position !=0){
            home.navigationDrawer.closeDrawer();
        }
        Intent intent = null;
        switch(position)
        {
            // The profile detail page opens only when the profile has a full name; otherwise the
            // tap is ignored. Profile info is read without a null check, so it must already be
            // loaded.
            case 0:
                if(ProfileHolder.instance.profile.getProfileInfo().getFullName() != null) {
                    intent = new Intent(home, MyHealthProfileDetailPage.class);
                }else
                    return;
                break;
            case 1:
                 intent = new Intent(home, ZalveTixActivity.class);
                break;
            // Builds a fresh ZalveTixModel from the primary user's stored name, token and pid. It
            // is stored on home, not in a local, so other code holding home can reach it, and is
            // then passed to the switch dialog.
            case 2:
                home.zalveTixModel = new ZalveTixModel();
                home.zalveTixModel.setPatientName(ContinuousCarePrefs.getPrimaryUserFullName(ContinuousCareHome.instance));
                home.zalveTixModel.setToken(ContinuousCarePrefs.getPrimaryToken(ContinuousCareHome.instance));
                home.zalveTixModel.setPatientId(ContinuousCarePrefs.getPrimaryPid(ContinuousCareHome.instance));
                Dialog responseDialog =
                        new FamilySwitchDialog(ContinuousCareHome.instance, home.zalveTixModel,3, home.getString(R.string.fa_switchPrimary_alert));
                // The background is made transparent before showing; the window is sized to full
                // width and content height only once the dialog is showing.
                responseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                responseDialog.show();
                responseDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                return;

            case 3:
                intent = new Intent(home, MySelreLor.class);
                break;
            // Resets the saved health page to 0, so the trackers screen starts on its first page.
            case 4:
                ContinuousCarePrefs.setHealthPage(0,home);
                intent = new Intent(home, MyTrackersActivity.class);

                break;
            case 5:
                home.bottomBar.selectTab(R.id.tabRemoteMonitoring);
                return;
            case 6:
                home.bottomBar.selectTab(R.id.tabMyDoctors);
                return;
            case 7:
                home.bottomBar.selectTab(R.id.tabConsultation);
                return;
            // Records the health-network event with a "from" = "drawer" attribute before switching
            // to the blog tab.
            case 8:
                home.trackWithProperties(AnalyticsEvent.EVENT_HEALTH_NETWORK_OPENED).attributes.put("from", "drawer");
                final int COMPANY_ID = AnalyticsHelper.defaultValue;
                home.bottomBar.selectTab(R.id.tabBlog);
                return;
            // Rows 9 to 12 start through the debounced helper and return, so the plain
            // startActivity at the end never runs for them.
            case 9:
                intent = new Intent(home, SettingsActivity.class);
                AppUtils.startActivityDebounced(home, intent);
                return;
            case 10:
                intent = new Intent(home, MyDevicesActivity.class);
                AppUtils.startActivityDebounced(home, intent);
                return;
            case 11:
                intent = new Intent(home, CreditsPaymentActivity.class);
                AppUtils.startActivityDebounced(home, intent);
                return;
            case 12:
                intent = new Intent(home, EmergencyCallActivity.class);
                AppUtils.startActivityDebounced(home, intent);
                return;
            // Builds the sign-out confirmation. The four strings (title, subtitle, cancel, ok) and
            // the four colours pair up by index, so both arrays must keep the same order and
            // length.
            case 13:
                AccountVerifyDialog dialog = new AccountVerifyDialog(home);
                String[] options = {home.getResources().getString(R.string.logout_dialog_title),
                        dialog.activity.getResources().getString(R.string.logout_dialog_sub),
                        dialog.activity.getResources().getString(R.string.logout_dialog_cancel),
                        dialog.activity.getResources().getString(R.string.logout_dialog_ok)};
                int[] colors = {AppUtils.getColor(dialog.activity, R.color.app_label_color),
                        AppUtils.getColor(dialog.activity, R.color.app_label_color_secondary),
                        AppUtils.getColor(dialog.activity, R.color.app_label_color),
                        AppUtils.getColor(dialog.activity, R.color.app_label_color)};
                FourViewDialog mDialog = new FourViewDialog(dialog.activity, options, colors, new SignoutDialogListener(dialog));
                StringUtils.showDialog(Color.TRANSPARENT, mDialog.getWindow(), mDialog);
                return;
            default:
                return;
        }
        // Reached only from rows 0, 1, 3 and 4, each of which has set a non-null intent.
        home.startActivity(intent);
    }

}
