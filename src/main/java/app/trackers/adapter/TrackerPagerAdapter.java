/*
 * Pages through a fixed list of fragments with a FragmentStatePagerAdapter. Positions 0, 1 and 2
 * get the Active, Log and All Trackers titles. getPageTitle also records the position it was asked
 * about.
 */
package app.trackers.adapter;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.util.List;

public class TrackerPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    /**
     * Static, so the value is shared by all instances. It holds the position passed to the most
     * recent getPageTitle call.
     */
    public static int lastPosition;
    public BaseActivity activity;

    public TrackerPagerAdapter(FragmentManager fm, List<Fragment> fragments, BaseActivity activity) {
        super(fm);
        this.fragments = fragments;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        lastPosition = position;
        switch (position) {
            case 0:
                return activity.getResources().getString(R.string.tracker_Active);
            case 1:
                return activity.getResources().getString(R.string.tracker_Log);
            case 2:
                return activity.getResources().getString(R.string.tracker_All_Trackers);

            // Any page beyond the third gets an empty title.
            default:
                return "";
        }
    }

}
