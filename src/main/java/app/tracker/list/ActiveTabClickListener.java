/*
 * Handles a tap on the action button of the active-trackers list by switching the parent tab
 * fragment's view pager to page index 2. A null parent or a parent of another type throws inside
 * the try, and the exception is only printed.
 */
package app.tracker.list;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.slidingfragment.TrackerSlidingTabFragment;

public class ActiveTabClickListener implements RipplesButton.OnRippleClickListener{

    public final MyTrackersFragment fragment;

    public ActiveTabClickListener(MyTrackersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            TrackerSlidingTabFragment trackerSlidingTabFragment = (TrackerSlidingTabFragment) fragment.parentFragment;
            trackerSlidingTabFragment.viewPager.setCurrentItem(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
