/*
 * Profile fragment that fills a view pager with a single timeline page and ties a sliding tab
 * strip to it. It builds a fresh TimelineFragment with an empty arguments bundle and a no-op
 * callback, wraps it in TalteViaPagerAdapter with the child fragment manager and the hosting
 * BaseActivity, then binds the tab strip to the pager. On each page selection it checks that
 * pageListener, when one is set, is the profile activity's tab handler.
 */
package app.networks.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import app.taltevia.clicks.TalteViaPagerAdapter;
import app.networks.timeline.TimelineFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.slidingtab.SlidingTabLayout;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;

import java.util.Objects;
import java.util.Vector;

public class AlreNoProfileFragment extends Fragment {
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    /**
     * Set from outside the fragment; while null, page selection does nothing.
     */
    public AlreNoProfileFragment.ProfileTabListener pageListener;

    public interface ProfileTabListener {
        void onLoaded(String followerCount, String recommendedCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_network_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager_nw);

        Vector<Fragment> pages = new Vector<Fragment>();
        Bundle args = new Bundle();
        TimelineFragment timelineFragment = new TimelineFragment();
        timelineFragment.callback = new TimelineFragment.TimelineListener() {};
        // The bundle must be set even when empty, because TimelineFragment.onCreate reads from
        // getArguments() and would throw on null.
        timelineFragment.setArguments(args);
        pages.add(timelineFragment);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        TalteViaPagerAdapter adapter = new TalteViaPagerAdapter(getChildFragmentManager(), pages, (BaseActivity) getActivity());
        viewPager.setAdapter(adapter);

        tabLayout = view.findViewById(R.id.sliding_tabs_nw);
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) {
                final ProfileTabListener listener = pageListener;
                if (listener != null) {
                    // The listener is expected to be the profile activity's tab handler
                    Objects.requireNonNull((AlreNoProfileActivity.ProfileTabHandler) listener);
                }
            }
        });
    }
}
