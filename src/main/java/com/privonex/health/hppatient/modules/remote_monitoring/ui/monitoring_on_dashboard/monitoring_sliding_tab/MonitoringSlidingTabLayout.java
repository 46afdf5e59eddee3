package com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.monitoring_sliding_tab;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.monitoring.slidingtab.SlidingTabStrip;

import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * Horizontally scrolling row of tabs, one TextView per ViewPager page, kept in step with the
 * pager's scroll position.
 */
public class MonitoringSlidingTabLayout extends HorizontalScrollView {

    //Implementation method for colorizing a particular thing
    public interface TabColorizer {
    }

    //Defining offset
    private static final int TITLE_OFFSET_DIPS = 24;

    //Offset definition
    public int titleOffset;

    //Defining the custom view
    public final SlidingTabStrip tabStrip;

    //View Pager instance
    public ViewPager viewPager;

    //OnPageChangeListener instance
    public ViewPager.OnPageChangeListener pageChangeListener;

    public int displayWidth;

    /**
     * The context must be a BaseActivity, or the cast below throws ClassCastException.
     */
    public MonitoringSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setHorizontalScrollBarEnabled(false);
        // Fill the viewport so the strip stretches to full width when the tabs are narrower than
        // the screen.
        setFillViewport(true);

        //Get the density of the display
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        //Create a new instance for the tab strip
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //Get the new screen width
        Activity acity = (BaseActivity) context;
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen width in pixels, used to size each tab to half the screen.
        acity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayWidth = metrics.widthPixels;
    }

    //Attach the view pager and create one tab per page
    public void setViewPager(ViewPager viewPager) {

        //Remove all the views
        tabStrip.removeAllViews();

        //Assign view pager to global view pager
        this.viewPager = viewPager;

        // A null pager leaves the strip empty, because the old tabs were already removed above.
        if (viewPager != null) {
            //Register a page change listener
            viewPager.setOnPageChangeListener(new InternalPageChangeListener());
            PagerAdapter adapter = viewPager.getAdapter();
            TabClickListener tabClickListener = new TabClickListener();

            // Assumes the pager has an adapter; with none, getCount throws NullPointerException.
            for (int i = 0; i < adapter.getCount(); i++)
            {

                //GET THE CONTEXT
                Context context = getContext();
                final TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                final TypedValue outValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                textView.setBackgroundResource(outValue.resourceId);
                textView.setAllCaps(true);

                //ADJUSTING THE SCREEN AND THE PADDING FOR DIFFERENT SCREEN SIZES
                int padding = (int) (16 * getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);


                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(ll);
                // Each tab is half the display wide, e.g. 540px on a 1080px screen, so two tabs
                // fill it and a third scrolls.
                textView.getLayoutParams().width = (int) (0.5 * displayWidth);

                //ATTACHING THE TEXT TO THE TABLAYOUT
                textView.setText(adapter.getPageTitle(i));



                String text = "02Jul2015 TExt "+adapter.getPageTitle(i);
                // One shared listener finds the clicked tab by its index in the strip.
                textView.setOnClickListener(tabClickListener);
                tabStrip.addView(textView);
            }
        }
    }

    /*
    Function for scrolling at position
     */
    public final void scrollToTab(int tabIndex, int positionOffset) {
        // Scrolls so the tab at tabIndex, plus positionOffset pixels, sits titleOffset pixels from
        // the left edge.
        final int tabStripChildCount = tabStrip.getChildCount();

        // Out-of-range indexes are ignored rather than throwing.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // The first tab at offset 0 is not shifted, so the scroll never goes negative at the
            // start.
            if (tabIndex > 0 || positionOffset > 0) {
                //If we are not at the first child, change the scroll position,
                //get an offset tp force the text over to the right
                targetScrollX -= titleOffset;


            }
            scrollTo(targetScrollX, 0);


        }
    }

    // Check for tab attached to window
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restores the scroll to the current page once the view is laid out in a window.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    //Colorize the tab
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    //defining the custom colors of the tab
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    //Set the custom divider colors
    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    //Attach the page change listener
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives the pager events after the strip has handled them.
        this.pageChangeListener = listener;
    }

    //Internal Page change listener class
    public class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

        public int scrollState;

        /**
         * Moves the indicator by a fraction of a tab while the page is dragged, e.g. offset 0.5 on
         * a 540px tab scrolls 270px.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int tabStripChildCount = tabStrip.getChildCount();

            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.selectedPosition = position;
            tabStrip.positionOffset = positionOffset;
            tabStrip.invalidate();

            View selectedTitle = tabStrip.getChildAt(position);
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }

        }



        @Override
        public void onPageSelected(int position) {
            // While a drag or settle is in progress, onPageScrolled already places the indicator,
            // so it is only snapped here when idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.selectedPosition = position;
                tabStrip.positionOffset = 0f;
                tabStrip.invalidate();
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    //Add Implementation method for Tab clicks
    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Matched by reference; setCurrentItem then fires the page listener, which moves
                // the indicator.
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;

                }
            }
        }
    }
}
