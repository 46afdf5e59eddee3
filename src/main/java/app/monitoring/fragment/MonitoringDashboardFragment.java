/*
 * Hosts a three-page ViewPager (tracker log, plan detail, questions) under a sliding tab strip.
 * onViewCreated finds the pager and tab strip and hooks page selection. onActivityCreated runs
 * after onViewCreated in the Fragment lifecycle, so the view fields are already set when it uses
 * them. It reads the package id and model from the arguments, builds one argument bundle for all
 * three pages, then connects the adapter to the pager and the pager to the tabs.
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
import remote.monitoring.dashboard.NewDashboardStubCallbacks;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.monitoring_sliding_tab.MonitoringSlidingTabLayout;

import java.util.Objects;

/**
 * Builds the tab layout of the other tabs fragment plus the questions page, but checks for a different
 * callback type.
 */
public class MonitoringDashboardFragment extends Fragment {

    public ViewPager viewPager;
    public Fragment summaryFragment;
    public Fragment questions;
    public MonitoringPlanDetailFragment planFragment;
    public MonitoringSlidingTabLayout slidingTabs;
    /**
     * Null unless assigned by outside code; while it is null, selecting a page does nothing.
     */
    public TabChangeListener tabChangeListener;


    public interface TabChangeListener{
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
                // The cast throws ClassCastException if a listener of any other type is set;
                // requireNonNull itself cannot fail, because the null case is excluded just above.
                if(tabChangeListener!=null){
                    // The registered listener must be the dashboard callbacks
                    Objects.requireNonNull((NewDashboardStubCallbacks) tabChangeListener);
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
        // Key "1" wins over key "2": with "2" holding "A" and "1" holding a model whose id is "B",
        // packageId ends as "B". Without arguments, model stays null and packageId keeps its
        // initial value.
        if (args != null) {
            if(args.getSerializable("2")!=null) {
                packageId=args.getString("2");
            }

            // A value under "1" of any other type is ignored, which leaves model null.
            if(args.getSerializable("1")!=null && args.getSerializable("1") instanceof CCPackageModel) {
                 model = (CCPackageModel) args.getSerializable("1");
                 packageId = model.getCcPackageId();
            }
        }

        // One bundle object carries model (possibly null) under "1" and packageId under "2" to
        // every page built below.
        Bundle mBundleToBeSend = new Bundle();
        mBundleToBeSend.putSerializable("1", model);
        mBundleToBeSend.putSerializable("2", packageId);

        summaryFragment=new TrackerLogFragment();
        summaryFragment.setArguments(mBundleToBeSend);

        questions=new MonitoringQuestionsFragment();
        questions.setArguments(mBundleToBeSend);

        planFragment=new MonitoringPlanDetailFragment();
        planFragment.setArguments(mBundleToBeSend);

        // The page order must match the adapter's titles: tracker log first, then plan, then questions.
        Fragment[] pages = new Fragment[]{
                summaryFragment, planFragment, questions
        };
        // The pages become child fragments of this fragment. The host activity must be a
        // BaseActivity, since the cast throws otherwise.
        MonitoringPagerAdapter mScreenSlidePagerAdapter = new MonitoringPagerAdapter(getChildFragmentManager(),

                pages, (BaseActivity) getActivity());

        // From tab 0 the questions page is two positions away, so a limit of 2 covers it; the
        // ViewPager default of 1 would not.
        viewPager.setOffscreenPageLimit(2); // every page stays created, so the bottom bar's ask button reaches the questions page from any tab
        viewPager.setAdapter(mScreenSlidePagerAdapter);
        slidingTabs.setViewPager(viewPager);
    }

    public Fragment getSummaryFragment() {
        return summaryFragment;
    }
}
