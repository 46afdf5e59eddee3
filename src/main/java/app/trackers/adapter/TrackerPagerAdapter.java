package app.trackers.adapter;

import b.n.c.e0;
import b.n.c.m;
import b.n.c.z;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.util.List;

/**
 * Pager over a fixed fragment list; titles exist for the first three positions only.
 */
public class TrackerPagerAdapter extends e0 {
    public List<m> fragments;
    public static int lastPosition;
    public BaseActivity activity;

    public TrackerPagerAdapter(z fm, List<m> fragments, BaseActivity activity) {
        super(fm);
        this.fragments = fragments;
        this.activity = activity;
    }

    @Override
    public m l(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        // Stores the last position asked for a title, which is not necessarily the page on screen,
        // in a static field shared by all instances.
        lastPosition = position;
        switch (position) {
            case 0:
                return activity.getResources().getString(R.string.tracker_Active);
            case 1:
                return activity.getResources().getString(R.string.tracker_Log);
            case 2:
                return activity.getResources().getString(R.string.tracker_All_Trackers);

            default:
                // Positions past 2 get an empty title.
                return "";
        }
    }

}
