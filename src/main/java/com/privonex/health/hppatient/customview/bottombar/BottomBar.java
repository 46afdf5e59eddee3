package com.privonex.health.hppatient.customview.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.coordinator.BottomBarTab;
import app.ui.coordinator.TabSelectListener;

/**
 * Home screen's bottom bar: a row of the BottomBarTab children declared in its layout. Tapping a
 * tab, or selecting one by its view id, marks it selected and tells the TabSelectListener.
 */
public class BottomBar extends LinearLayout {

    public TabSelectListener listener;
    public int currentTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only BottomBarTab children get the click handler; other children can never become
        // selected.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarTab) {
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectTab(view.getId());
                    }
                });
            }
        }
    }

    /**
     * The first tab counts as selected from the start, and the listener hears about it at once.
     */
    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
        // The first tab is picked only while nothing is selected, so setting a listener after a
        // selection does not notify again.
        if (currentTabId == View.NO_ID) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof BottomBarTab) {
                    selectTab(getChildAt(i).getId());
                    return;
                }
            }
        }
    }

    public BottomBarTab getTabWithId(int tabId) {
        // findViewById also searches nested views, so the id only counts if it belongs to a
        // BottomBarTab.
        View tab = findViewById(tabId);
        return tab instanceof BottomBarTab ? (BottomBarTab) tab : null;
    }

    public void selectTab(int tabId) {
        selectTab(tabId, false);
    }

    /**
     * Unknown ids change nothing; the bar draws no animation.
     */
    public void selectTab(int tabId, boolean animate) {
        if (getTabWithId(tabId) == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is updated, not only tabs, so only the child with this id stays
            // selected.
            getChildAt(i).setSelected(getChildAt(i).getId() == tabId);
        }
        currentTabId = tabId;
        if (listener != null) {
            // The listener is called even when the tab was already selected, so it must cope with
            // repeats.
            listener.onTabSelected(tabId);
        }
    }

    public int getCurrentTabId() {
        return currentTabId;
    }
}
