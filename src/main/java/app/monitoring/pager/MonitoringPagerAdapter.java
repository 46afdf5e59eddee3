/*
 * Feeds a ViewPager from a fixed array of fragments built in advance. The page count is the array
 * length, and titles are looked up by position in the activity's string resources.
 */
package app.monitoring.pager;

import android.content.res.Resources;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class MonitoringPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Static, so every adapter instance shares it. It holds the last position passed to
     * getPageTitle, which need not be the page on screen.
     */
    public static int currentPosition;
    public Fragment[] pages;
    public BaseActivity activity;

    public MonitoringPagerAdapter(FragmentManager fm, Fragment[] pages, BaseActivity activity) {
        super(fm);
        this.pages = pages;
        this.activity=activity;
    }


    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int pos) {
        // Returns the stored instance rather than a new one; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return pages[pos];
    }


    @Override
    public CharSequence getPageTitle(int position) {
        currentPosition=position;
        Resources resources;
        // Only positions 0 to 2 have titles; any other page gets an empty title.
        switch (position) {
            case 0:
                resources = activity.getResources();
                return resources.getString(R.string.monitoring_HealthLine);
            case 1:
                resources = activity.getResources();
                return resources.getString(R.string.monitoring_plan_plan_info_title);
            case 2:
                resources = activity.getResources();
                return resources.getString(R.string.ask_question_list_title);
            default:
                return "";
        }
    }
}
