/*
 * Shows a two-page ViewPager (tracker log and plan detail) under a sliding tab strip.
 * onViewCreated looks up the pager and tab strip and hooks page selection. onActivityCreated runs
 * afterwards: it derives the package id and model from the arguments, gives one shared bundle to
 * the fragments it builds, and connects adapter, pager and tabs.
 */
package app.monitoring.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import app.monitoring.questions.MonitoringQuestionsFragment;
import app.monitoring.questions.TrackerLogFragment;
import app.monitoring.pager.MonitoringPagerAdapter;
import app.monitoring.plan.ui.MonitoringPlanDetailFragment;
import remote.monitoring.dashboard.RemoteDashboardStubCallbacks;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.monitoring_sliding_tab.MonitoringSlidingTabLayout;

import java.util.Objects;

public class MonitoringTabsFragment extends Fragment {

    public ViewPager viewPager;
    public Fragment summaryFragment;
    public Fragment detailFragment;
    public MonitoringPlanDetailFragment planFragment;
    public MonitoringSlidingTabLayout slidingTabs;
    /**
     * Stays null until it is assigned from outside; while it is null, page changes trigger
     * nothing.
     */
    public TabSelectionListener tabSelectionListener;

    public interface TabSelectionListener{
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitoring_fragment, container, false);

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        viewPager =  view.findViewById(R.id.viewpager_nw);
        slidingTabs = view.findViewById(R.id.sliding_tabs_nw);
        slidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any listener that is not a RemoteDashboardStubCallbacks makes this cast throw
                // ClassCastException on the next page selection.
                if (tabSelectionListener != null) {
                    // The registered listener must be the dashboard callbacks
                    Objects.requireNonNull((RemoteDashboardStubCallbacks) tabSelectionListener);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String packageId = "";
        Bundle args = getArguments();
        CCPackageModel model=null;

        // packageId comes from key "2" unless key "1" holds a CCPackageModel, whose id then
        // replaces it; without arguments, model stays null.
        if (args != null) {
            if(args.getSerializable("2")!=null) {
                packageId=args.getString("2");
            }

            if(args.getSerializable("1")!=null && args.getSerializable("1") instanceof CCPackageModel) {
                model = (CCPackageModel) args.getSerializable("1");
                packageId = model.getCcPackageId();
            }


        }

        // The same bundle, carrying a possibly null model under "1", is given to every fragment
        // built below.
        Bundle mBundleToBeSend = new Bundle();
        mBundleToBeSend.putSerializable("1", model);
        mBundleToBeSend.putSerializable("2", packageId);


        summaryFragment = new TrackerLogFragment();
        summaryFragment.setArguments(mBundleToBeSend);


        detailFragment = new MonitoringQuestionsFragment();
        detailFragment.setArguments(mBundleToBeSend);

        planFragment = new MonitoringPlanDetailFragment();
        planFragment.setArguments(mBundleToBeSend);

        // Two entries, so the adapter reports a count of 2 and only the titles for positions 0 and
        // 1 are used.
        Fragment[] pages = new Fragment[]{
                summaryFragment, planFragment
        };
        MonitoringPagerAdapter mScreenSlidePagerAdapter = new MonitoringPagerAdapter(getChildFragmentManager(),

                pages, (BaseActivity) getActivity());

        // With only two pages, the ViewPager default offscreen limit of 1 already keeps both pages
        // created.
        viewPager.setAdapter(mScreenSlidePagerAdapter);
        slidingTabs.setViewPager(viewPager);
    }
}
