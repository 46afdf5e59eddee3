/*
 * Pager adapter that serves fragments by index from a supplied list. It titles the first three
 * pages from string resources or a literal and leaves any later page untitled.
 */
package app.taltevia.clicks;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.util.List;

public class TalteViaPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> pages;

    public BaseActivity activity;

    /**
     * Static and overwritten by every getPageTitle call, so it holds the last position whose title
     * was requested, shared by all instances.
     */
    public static int currentPosition;

    public TalteViaPagerAdapter(FragmentManager fragmentManager, List<Fragment> pages, BaseActivity activity) {
        super(fragmentManager);
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance itself, and the page count is the list size, so the
        // list order must match the titles below.
        return pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        currentPosition = position;

        return switch (position) {
            case 0 -> activity.getResources().getString(R.string.health_networks_My_Timeline);
            case 1 -> activity.getResources().getString(R.string.health_networks_My_Posts);
            case 2 -> "Demo 1";
            default -> "";
        };
    }
}
