/*
 * Ties the drawer's open and close events to the owning NavigationDrawerFragment. Both events
 * return early once the fragment is detached and otherwise invalidate the activity's options menu.
 * Opening also refreshes the avatar and the name labels from ProfileHolder. The first open also
 * records, in memory and in shared preferences, that the user has seen the drawer.
 */
package app.drawer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.legacy.app.ActionBarDrawerToggle;

import app.profile2.ProfileHolder;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.fragments.NavigationDrawerFragment;

public class DrawerToggle extends ActionBarDrawerToggle {
    public final NavigationDrawerFragment drawerFragment;

    /* Called when a drawer has settled in a completely closed state. */
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // A fragment that is no longer added has no activity to invalidate, so the call is
        // skipped.
        if (!drawerFragment.isAdded()) {
            return;
        }
        drawerFragment.getActivity().invalidateOptionsMenu();
    }

    /* Called when a drawer has settled in a completely open state. */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!drawerFragment.isAdded()) {
            return;
        }

        // With no usable icon string, a gender-based default icon is shown; otherwise the icon is
        // loaded. Exceptions are swallowed so missing profile data cannot stop the label or
        // preference steps below.
        try {
            if(!AppUtils.isMeaningfulString(ProfileHolder.instance.profile.getProfileInfo().getProfileIcon())) {
                String gender = ProfileHolder.instance.profile.getProfileInfo().getPersonalHealthRecord().getGender();
                gender = AppUtils.getGenderCode(drawerFragment.getActivity(), gender);
                drawerFragment.profileImageView.imageView.setImageResource(AppUtils.getGenderIconRes(gender));
            }else{
                    drawerFragment.profileImageView.loadImage(ProfileHolder.instance.profile.getProfileInfo().getProfileIcon(), 2);
            }
        }catch (Exception exception){exception.toString();}
        try {

            if(ProfileHolder.instance.profile.getProfileInfo() != null)
                drawerFragment.fullNameView.setText(ProfileHolder.instance.profile.getProfileInfo().getFullName());
            drawerFragment.userNameView.setText(ProfileHolder.instance.profile.getProfileInfo().getUsername());
        }catch (Exception ignored){}


        // The in-memory flag is set along with the stored preference, so later opens skip the
        // write.
        if (!drawerFragment.userLearnedDrawer) {
            drawerFragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(drawerFragment.getActivity());
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        drawerFragment.getActivity().invalidateOptionsMenu();
    }

    public DrawerToggle(NavigationDrawerFragment drawerFragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawerFragment = drawerFragment;
    }
}
