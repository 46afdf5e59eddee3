/*
 * A HorizontalScrollView that holds a SlidingTabStrip with one inflated tab view per ViewPager
 * page. setViewPager sizes each tab from the screen size captured in the constructor, fills in its
 * title, icon and notification badge from preferences, and registers PageChangeListener on the
 * pager. That listener keeps the strip's selection and scroll position in step with paging. It
 * also recolors titles and swaps icons when a page is selected, then forwards each callback to an
 * optional external listener. TabClickListener maps a tapped tab back to its page.
 * selectedPosition, tabViews and scrollState are shared between setViewPager and the listeners.
 */
package com.privonex.health.hppatient.customview.slidingtab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.handlers.AppUtils;
import app.storage.prefs.ContinuousCarePrefs;
import app.health.patient.core.view.slidingtab.SlidingTabStrip;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewTertiary;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import java.util.ArrayList;

import org.json.JSONObject;

public class SlidingTabLayout extends HorizontalScrollView
{

    public interface TabColorizer
    {
    }

    public ViewPager.OnPageChangeListener pageChangeListener;

    public int scrollOffset;
    public final SlidingTabStrip tabStrip;
    public ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        float density = getResources().getDisplayMetrics().density;
        // The offset is kept in pixels, for example 48 px at density 2.
        scrollOffset = (int) (24 * density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // ContinuousCareHome.instance must be non-null when this view is constructed, or the next
        // line throws NullPointerException. The display metrics give the screen size in pixels.
        Activity activity = ContinuousCareHome.instance;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int measuredWidth = metrics.widthPixels;
        int measuredHeight = metrics.heightPixels;
        screenWidth = measuredWidth;
        this.screenHeight = measuredHeight;
    }


    /**
     * Read by setViewPager to choose each title's color, and updated in onPageSelected.
     */
    public int selectedPosition = 0;
    /**
     * Entry i is the tab view for page i.
     */
    public ArrayList<View> tabViews = new ArrayList<>();
    public int screenWidth, screenHeight;

    /**
     * Set the {@link ViewPager} for use in this view. The adapter present in the {@link ViewPager} is used to
     * populate each of the Tabs used for navigation.
     * @param viewPager the view pager whose pages become tabs
     */
    public void setViewPager(ViewPager viewPager) {

        // Only the strip is cleared. tabViews keeps its entries, so on a repeated call the new
        // tabs are inserted at 0..n-1, ahead of the earlier ones.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // This replaces the pager's listener; other code should register through
            // setOnPageChangeListener on this view to receive forwarded callbacks.
            viewPager.setOnPageChangeListener(new PageChangeListener());
            // The pager must already have an adapter, since its count is read below.
            PagerAdapter adapter = viewPager.getAdapter();
            View.OnClickListener tabClickListener = new TabClickListener();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Slot i is filled with null and then found null, so every pass inflates a fresh
                // tab view at index i.
                tabViews.add(i, null);
                if (tabViews.get(i) == null) {
                    tabViews.remove(i);

                    View tmp = LayoutInflater.from(getContext()).inflate(R.layout.adapter_home_top_slider_view, null);
                    tmp.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                    // Each tab is 25% of the screen width and 8% of its height; a 1080x1920 screen
                    // gives 270 x 153 px.
                    tmp.getLayoutParams().width = (int) ((screenWidth) * .25f);
                    tmp.getLayoutParams().height = (int) ((screenHeight) * .08);
                    tabViews.add(i, tmp);

                }
                RelativeLayout tabView = null;
                // The lookups below depend on the inflated root being a RelativeLayout.
                if (tabViews.get(i) instanceof RelativeLayout)
                    tabView = (RelativeLayout) tabViews.get(i);

                ImageView sliderImage = tabView.findViewById(R.id.imageViewSliderImage);
                TextView sliderText = tabView.findViewById(R.id.textViewSliderText);
                TextViewTertiary countText = tabView.findViewById(R.id.textViewNotificationCount);
                RelativeLayout countBaseText = tabView.findViewById(R.id.notificationBaseLayout);


                sliderText.setText(adapter.getPageTitle(i));



                // With stored notification JSON, the badges and gray or blue icons are set and a
                // click listener is attached. Without it, only static menu icons are set, no badge
                // is touched and the tab gets no click listener.
                if (ContinuousCarePrefs.getNotificationJson(ContinuousCareHome.instance).length() > 0) {

                    try {
                        // A parse error lands in the catch at the end of this block. The tab keeps
                        // its title, gets no icon or click listener from this branch, and is still
                        // added to the strip.
                        JSONObject jsonObj = new JSONObject(ContinuousCarePrefs.getNotificationJson(ContinuousCareHome.instance));
                        jsonObj.toString();
                        // Titles are matched case-insensitively. Each branch compares
                        // selectedPosition with a fixed index (My PHR 0, Health Network 1, My
                        // Healthcare providers 2, Consultations 3), so the adapter's page order
                        // must match those indices.
                        if (adapter.getPageTitle(i).toString().equalsIgnoreCase("Health Network"))
                        {
                           // This badge count comes from the CONTINUOUSCARE shared preferences,
                           // not from the JSON. The default "0" hides it. INVISIBLE keeps the
                           // badge's space in the layout.
                           if(!ContinuousCareHome.instance.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).
                                   getString("HEALTHNETWORKCOUNT","0").equalsIgnoreCase("0"))
                           {
                               countText.setText(ContinuousCareHome.instance.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).
                                       getString("HEALTHNETWORKCOUNT","0"));
                               countBaseText.setVisibility(View.VISIBLE);
                           }
                            else
                           {
                               countBaseText.setVisibility(View.INVISIBLE);

                           }

                            sliderText.setTextColor(selectedPosition ==1 ? Color.parseColor("#0192ff") : Color.parseColor("#a9a9a9"));
                            sliderImage.setImageResource(R.drawable.sliding_my_health_network_gray);

                        }
                        else if (adapter.getPageTitle(i).toString().equalsIgnoreCase("My PHR"))
                        {
                            // The count is shown only when the key passes AppUtils.hasNonNullKey
                            // and its string value is not "0".
                            if (AppUtils.hasNonNullKey(jsonObj,"totalPhrCount") && !jsonObj.optString("totalPhrCount").equalsIgnoreCase("0"))
                            {
                                countText.setText(jsonObj.optString("totalPhrCount"));
                                countBaseText.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                countBaseText.setVisibility(View.INVISIBLE);

                            }

                            sliderText.setTextColor(selectedPosition ==0? Color.parseColor("#0192ff") : Color.parseColor("#a9a9a9"));
                            sliderImage.setImageResource(R.drawable.sliding_my_jalsalio);

                        }
                        else if (adapter.getPageTitle(i).toString().equalsIgnoreCase("Consultations"))
                        {
                            if (AppUtils.hasNonNullKey(jsonObj,"totalConsultationCount") && !jsonObj.optString("totalConsultationCount").equalsIgnoreCase("0"))
                            {
                                countText.setText(jsonObj.optString("totalConsultationCount"));
                                countBaseText.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                countBaseText.setVisibility(View.INVISIBLE);

                            }

                            sliderText.setTextColor(selectedPosition==3? Color.parseColor("#0192ff") : Color.parseColor("#a9a9a9"));
                            sliderImage.setImageResource(R.drawable.sliding_my_consultations_gray);

                        }
                        else if (adapter.getPageTitle(i).toString().equalsIgnoreCase("My Healthcare providers"))
                        {
                            if (AppUtils.hasNonNullKey(jsonObj,"mydoctors") && !jsonObj.optString("mydoctors").equalsIgnoreCase("0"))
                            {
                                countText.setText(jsonObj.optString("mydoctors"));
                                countBaseText.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                countBaseText.setVisibility(View.INVISIBLE);

                            }

                           sliderText.setTextColor(selectedPosition==2 ? Color.parseColor("#0192ff") : Color.parseColor("#a9a9a9"));
                            sliderImage.setImageResource(R.drawable.sliding_my_doctors_gray);

                        }
                        else
                        {
                            sliderImage.setImageResource(R.drawable.sample_icon);
                        }

                        String tmp = "02Jul2015 TExt "+adapter.getPageTitle(i);

                        tabViews.get(i).setOnClickListener(tabClickListener);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                else
                {

                    // This branch checks for the title "Health Networks", so a page titled "Health
                    // Network" falls to the sample icon here.
                    if(adapter.getPageTitle(i).toString().equalsIgnoreCase("Health Networks"))
                    {
                        sliderImage.setImageResource(R.drawable.main_menuhealth_network);

                    }
                    else if(adapter.getPageTitle(i).toString().equalsIgnoreCase("My PHR"))
                    {
                        sliderImage.setImageResource(R.drawable.main_men_my_phr);

                    }
                    else if(adapter.getPageTitle(i).toString().equalsIgnoreCase("Consultations"))
                    {
                        sliderImage.setImageResource(R.drawable.main_men_my_consultations);

                    }
                    else if(adapter.getPageTitle(i).toString().equalsIgnoreCase("My Healthcare providers"))
                    {
                        sliderImage.setImageResource(R.drawable.main_men_myappointments);

                    }
                    else
                    {
                        sliderImage.setImageResource(R.drawable.sample_icon);

                    }

                }

                // Tabs are added in page order, so strip child i is page i, which TabClickListener
                // relies on.
                tabStrip.addView(tabViews.get(i));
            }
        }
    }

    public final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an out-of-range index leaves the scroll position unchanged.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // The target is shifted back by scrollOffset except at the very first tab with no
            // offset. Example: tab left 540, offset 0 and scrollOffset 48 give scrollTo(492);
            // scrollTo clamps to the scrollable range.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure
                // we obey the offset
                targetScrollX -= scrollOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // On attach, the strip scrolls to the pager's current page with no offset.
        if (viewPager != null)
            scrollToTab(viewPager.getCurrentItem(), 0);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer)
    {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDividerColors(int... colors)
    {
        tabStrip.setDividerColors(colors);
    }

    /**
     * The stored listener receives each pager callback after this view has handled it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors)
    {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last scroll state reported by the pager; onPageSelected reads it.
         */
        public int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            // Hands the strip the page and the fraction toward the next page, then invalidates it
            // so it redraws.
            tabStrip.selectedIndex = position;
            tabStrip.selectionOffset = positionOffset;
            tabStrip.invalidate();

            View selectedTitle = tabStrip.getChildAt(position);
            // The fraction is scaled by the tab width; for example 0.5 of a 270 px tab gives 135
            // px, so the strip scrolls smoothly between tabs.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {
            scrollState = i;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(i);
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Updates selectedPosition first, so the loop below gives the selected color only to
            // tab k == position.
            selectedPosition = position;
            tabViews.size();

            for(int k = 0; k < tabViews.size(); k++)
            {

                if(tabViews.get(k)!=null) {
                    View selectedTab = tabViews.get(k);
                    TextView textView = selectedTab.findViewById(R.id.textViewSliderText);
                    String tmp = " 22Mar2016 slider Text "+textView.getText();
                    textView.setTextColor(Color.parseColor(selectedPosition==k ?"#0192ff": "#a9a9a9"));
                }
            }

            // These branches index tabViews 0 to 3 directly, so they need at least four tabs;
            // positions above 3 leave the icons unchanged.
            if (position == 0) {
                ((ImageView) tabViews.get(0).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_jalsalio);
                ((ImageView) tabViews.get(1).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_health_network_gray);
                ((ImageView) tabViews.get(2).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_doctors_gray);
                ((ImageView) tabViews.get(3).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_consultations_gray);

            } else if (position == 1) {
                ((ImageView) tabViews.get(0).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_jalsalio_gray);
                ((ImageView) tabViews.get(1).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_health_network_blue);
                ((ImageView) tabViews.get(2).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_doctors_gray);
                ((ImageView) tabViews.get(3).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_consultations_gray);



            } else if (position == 2) {
                ((ImageView) tabViews.get(0).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_jalsalio_gray);
                ((ImageView) tabViews.get(1).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_health_network_gray);
                ((ImageView) tabViews.get(2).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_doctors_blue);
                ((ImageView) tabViews.get(3).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_consultations_gray);

            } else if (position == 3) {


                ((ImageView) tabViews.get(0).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_jalsalio_gray);
                ((ImageView) tabViews.get(1).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_health_network_gray);
                ((ImageView) tabViews.get(2).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_doctors_gray);
                ((ImageView) tabViews.get(3).findViewById(R.id.imageViewSliderImage)).setImageResource(R.drawable.sliding_my_consultations_blue);

            }


            // When the selection arrives with the pager idle, onPageScrolled may not have moved
            // the strip, so it is snapped here with zero offset.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.selectedIndex = position;
                tabStrip.selectionOffset = 0f;
                tabStrip.invalidate();
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    public class TabClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // Finds the tapped view's index among the strip children; because tabs were added in
            // page order, that index is the page to show.
            for (int i = 0; i < tabStrip.getChildCount(); i++)
            {
                if (v == tabStrip.getChildAt(i))
                {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

}
