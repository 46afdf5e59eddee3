/*
 * Hosts the trackers screen as a three-page ViewPager inside this fragment. The page fragments
 * MyTrackersFragment, TrackerLogFragment and AllTrackersFragment are created in that order and
 * passed to a TrackerPagerAdapter. A shared-preference flag can open the second page. The pager is
 * then bound to a TrackerSlidingTabLayout, which builds one tab per page.
 */
package com.privonex.health.hppatient.modules.mytrackers.slidingfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.tracker.list.AllTrackersFragment;
import app.tracker.list.MyTrackersFragment;
import app.tracker.list.TrackerLogFragment;
import app.trackers.adapter.TrackerPagerAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.tracker_sliding_tab.TrackerSlidingTabLayout;

import java.util.Objects;
import java.util.Vector;

public class TrackerSlidingTabFragment extends Fragment {
    public ViewPager viewPager;
    public TrackerLogFragment trackerListFragment;
    public TrackerSlidingTabLayout slidingTabLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager_nw);
        Vector<Fragment> fragmentVector = new Vector<>();
        new Bundle();
        trackerListFragment = new TrackerLogFragment(this);
        MyTrackersFragment trackersListFragment = new MyTrackersFragment(this);
        AllTrackersFragment alltrackerList = new AllTrackersFragment();

        // The order of these adds sets the page indexes, so TrackerLogFragment is index 1, the
        // page the preference flag below opens.
        fragmentVector.add(trackersListFragment);
        fragmentVector.add(trackerListFragment);
        fragmentVector.add(alltrackerList);

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than the activity.
        TrackerPagerAdapter patientHealthViewPagerAdapter = new TrackerPagerAdapter(getChildFragmentManager(), fragmentVector, (BaseActivity) getActivity());
        // The adapter must be set before setViewPager below, which reads the adapter's page count
        // to build the tabs.
        viewPager.setAdapter(patientHealthViewPagerAdapter);

        // Reads the int "IHEALTHPAGE" from the private "CONTINUOUSCARE" preferences, defaulting to
        // 0. Only the value 1 changes the start page; any other value leaves page 0.
        int isIhealthOpen = getActivity().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getInt("IHEALTHPAGE", 0);
        if (isIhealthOpen == 1) {
            viewPager.setCurrentItem(1);
        }

        slidingTabLayout = view.findViewById(R.id.sliding_tabs_nw);
        // Removes any existing tabs, creates one tab per adapter page and makes the tab layout the
        // pager's own page-change listener.
        slidingTabLayout.setViewPager(viewPager);

        // This listener does not go to the pager itself; the tab layout forwards pager events to
        // it after updating its indicator.
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Objects.requireNonNull(TrackerSlidingTabFragment.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_all_tracker, container, false);
    }
}
