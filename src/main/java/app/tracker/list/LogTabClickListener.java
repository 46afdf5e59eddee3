/*
 * Tapping the log list's action button switches the parent tab fragment's view pager to page index
 * 2. A null parent or one that is not a TrackerSlidingTabFragment throws inside the try, and the
 * exception is only printed.
 */
package app.tracker.list;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.slidingfragment.TrackerSlidingTabFragment;

public class LogTabClickListener implements RipplesButton.OnRippleClickListener {

    public final TrackerLogFragment fragment;

    public LogTabClickListener(TrackerLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            TrackerSlidingTabFragment tabFragment = (TrackerSlidingTabFragment) fragment.parentFragment;
            tabFragment.viewPager.setCurrentItem(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
