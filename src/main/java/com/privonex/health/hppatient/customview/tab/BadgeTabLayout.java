package com.privonex.health.hppatient.customview.tab;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab layout whose tabs show an icon tinted in the tab's colour and, when asked, an unread count
 * beside it. getTab(i) returns the same BadgeTab for a tab each time; changes show after apply().
 */
public class BadgeTabLayout extends TabLayout {

    public BadgeTabLayout(Context context) {
        super(context);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The badge state of the tab at index, or null when there is no such tab.
     */
    public BadgeTab getTab(int index) {
        TabLayout.Tab tab = getTabAt(index);
        if (tab == null) {
            return null;
        }
        // The tag caches the BadgeTab, so each tab's custom view is built only once. A null tag,
        // or a tag of another type, is replaced.
        if (!(tab.getTag() instanceof BadgeTab)) {
            tab.setTag(new BadgeTab(tab));
        }
        return (BadgeTab) tab.getTag();
    }

    /**
     * One tab's icon, colour and badge.
     */
    public class BadgeTab {
        public final TabLayout.Tab tab;
        public boolean showBadge;
        public int badgeCount;
        public int badgeColor;
        public int iconRes;
        public final ImageView iconView;
        public final TextView countView;

        public BadgeTab(TabLayout.Tab tab) {
            this.tab = tab;
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            iconView = new ImageView(getContext());
            countView = new TextView(getContext());
            // This padding is in raw pixels and is not scaled by screen density.
            countView.setPadding(8, 0, 0, 0);
            layout.addView(iconView);
            layout.addView(countView);
            // The custom view takes the place of the tab's standard icon and text. The icon has to
            // be set with setIconRes.
            tab.setCustomView(layout);
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
            iconView.setImageResource(iconRes);
        }

        /**
         * Shows the icon in badgeColor and the count when showBadge is set and it is above zero.
         */
        public void apply() {
            // A badgeColor of 0 leaves the colours alone. The filter is never cleared, so a colour
            // applied earlier stays until a new non-zero one is set.
            if (badgeColor != 0) {
                iconView.setColorFilter(badgeColor, PorterDuff.Mode.SRC_IN);
                countView.setTextColor(badgeColor);
            }
            countView.setText(badgeCount > 0 ? String.valueOf(badgeCount) : "");
            // A count of zero or less blanks the text and hides it, even when showBadge is set.
            countView.setVisibility(showBadge && badgeCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
