/*
 * A horizontally scrolling tab bar for a ViewPager, holding a SlidingTabIndicator with one
 * TextView tab per pager page. setViewPager builds the tabs and installs an internal listener on
 * the pager. That listener moves the indicator and the scroll position as pages move, then
 * forwards each event to the optional listener given to setOnPageChangeListener. Tab clicks map
 * the clicked view back to its index and switch the pager. The pager must already have an adapter
 * when setViewPager is called.
 */
package com.privonex.health.hppatient.modules.mytrackers.tracker_sliding_tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.tracker.slidingtabs.SlidingTabIndicator;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;

public class TrackerSlidingTabLayout extends HorizontalScrollView {

    /**
     * 24dp in pixels, e.g. 48 at density 2. It is subtracted from the scroll target so the
     * selected tab sits a little in from the left edge.
     */
    public int tabScrollOffset;
    public int screenWidth;
    public final SlidingTabIndicator tabStrip;
    public ViewPager viewPager;

    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * An empty type, only passed on to the indicator through setCustomTabColorizer.
     */
    public interface TabColorizer {
    }

    public TrackerSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        this.tabScrollOffset = (int) (getResources().getDisplayMetrics().density * 24);
        this.tabStrip = new SlidingTabIndicator(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The screen width comes from the activity in ContinuousCareHome.instance, so that
        // activity must be set before this view is inflated.
        Activity activity = ContinuousCareHome.instance;
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Used in setViewPager to size each tab, e.g. a 1080px screen gives tabs 356px wide.
        screenWidth = displaymetrics.widthPixels;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first means a repeated call rebuilds the tabs instead of appending duplicates.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // This replaces the pager's listener; outside code gets events only through
            // setOnPageChangeListener.
            viewPager.setOnPageChangeListener(new InternalPageChangeListener());
            PagerAdapter adapter = viewPager.getAdapter();
            TabClickListener tabClickListener = new TabClickListener();
            for (int i = 0; i < adapter.getCount(); i++) {
                Context context = getContext();
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(context.getResources().getColor(R.color.app_gray));
                TypedValue outValue = new TypedValue();
                // Resolves the theme's selectableItemBackground so each tab gets the theme's touch
                // feedback.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                textView.setBackgroundResource(outValue.resourceId);
                textView.setAllCaps(true);
                // 16dp of padding on every side, e.g. 32px at density 2.
                int padding = (int) (16 * getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // each tab takes a third of the screen width
                textView.getLayoutParams().width = (int) (screenWidth * 0.33);
                textView.setText(adapter.getPageTitle(i));
                String str_text = "02Jul2015" + " TExt " + adapter.getPageTitle(i);
                // One listener instance is shared by all tabs; it finds the index by comparing the
                // clicked view with each child.
                textView.setOnClickListener(tabClickListener);
                tabStrip.addView(textView);
            }
        }
    }

    /**
     * The second argument is an extra pixel offset into the tab, used while a page is partly
     * dragged. Indexes outside the current tab range are ignored.
     */
    public final void scrollToTab(int tabIndex, int i) {
        int tabCount = tabStrip.getChildCount();
        if (tabCount != 0 && tabIndex >= 0 && tabIndex < tabCount) {
            View selectedChild = tabStrip.getChildAt(tabIndex);
            if (selectedChild != null) {
                int targetScrollX = selectedChild.getLeft() + i;
                // Only the first tab with no drag offset keeps its raw left edge. For example, a
                // tab at left 712 with offset 0 and density 2 scrolls to 712 - 48 = 664.
                if (tabIndex > 0 || i > 0) {
                    targetScrollX -= this.tabScrollOffset;
                }
                scrollTo(targetScrollX, 0);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the strip to the pager's current page once attached. This covers a page
            // chosen before setViewPager ran, such as the fragment's setCurrentItem(1).
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDividerColors(int... iArr) {
        tabStrip.setDividerColors(iArr);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // The listener is only stored; the internal listener calls it after its own handling.
        this.pageChangeListener = onPageChangeListener;
    }

    public void setSelectedIndicatorColors(int... iArr) {
        tabStrip.setSelectedIndicatorColors(iArr);
    }

    public class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        public int scrollState;

        private InternalPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tabStrip.getChildCount();
            int i = 0;
            if (tabCount != 0 && position >= 0 && position < tabCount) {
                // The indicator fields are set directly, and invalidate makes it redraw at the new
                // position.
                tabStrip.selectedPosition = position;
                tabStrip.selectionOffset = positionOffset;
                tabStrip.invalidate();
                View selectedView = tabStrip.getChildAt(position);
                if (selectedView != null) {
                    // The drag offset is the tab width times the page fraction, e.g. a 356px tab
                    // at 0.5 gives 178px.
                    i = (int) (((float) selectedView.getWidth()) * positionOffset);
                }
                scrollToTab(position, i);
                // Events for positions outside the tab range are not forwarded.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The last state is kept so onPageSelected can tell whether a drag or settle is in
            // progress.
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already places the indicator, so it only
            // snaps here when the selection happens while idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.selectedPosition = position;
                tabStrip.selectionOffset = 0.0f;
                tabStrip.invalidate();
                scrollToTab(position, 0);
            }
            // The selection is forwarded in every scroll state, even when the indicator was left
            // to onPageScrolled.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    public class TabClickListener implements OnClickListener {
        private TabClickListener() {
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    // The pager's listener, set to the internal listener in setViewPager, then
                    // moves the indicator.
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
