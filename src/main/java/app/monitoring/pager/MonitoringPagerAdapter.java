package app.monitoring.pager;

import android.content.res.Resources;

import b.n.c.e0;
import b.n.c.m;
import b.n.c.z;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * Supplies a fixed array of pages to the pager; position i always maps to pages[i].
 */
public class MonitoringPagerAdapter extends e0 {
    public static int currentPosition;
    public m[] pages;
    public BaseActivity activity;

    public MonitoringPagerAdapter(z fm, m[] pages, BaseActivity activity) {
        super(fm);
        this.pages = pages;
        this.activity=activity;
    }


    @Override
    public int c() {
        return pages.length;
    }

    @Override
    public m l(int pos) {
        return pages[pos];
    }


    @Override
    public CharSequence e(int position) {
        // The static field records the last position a title was asked for, shared by all adapter
        // instances.
        currentPosition=position;
        Resources resources;
        // Only positions 0 and 1 have titles; any other page gets an empty title.
        switch (position) {
            case 0:
                resources = activity.getResources();
                return resources.getString(R.string.monitoring_HealthLine);
            case 1:
                resources = activity.getResources();
                return resources.getString(R.string.monitoring_plan_plan_info_title);
            default:
                return "";
        }
    }
}
