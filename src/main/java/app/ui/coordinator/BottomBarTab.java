package app.ui.coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the home bottom bar, holding the icon and title views its layout declares, plus an
 * unread badge that shows while the count is above 0.
 */
public class BottomBarTab extends LinearLayout {

    public TextView badgeView;
    public int badgeCount = 0;

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setBadgeCount(int count) {
        badgeCount = count;
        if (badgeView == null) {
            badgeView = new TextView(getContext());
            // Created on first use and put at index 0, above the icon and title in this vertical
            // layout.
            addView(badgeView, 0);
        }
        badgeView.setText(String.valueOf(count));
        // Counts of 0 or less hide the badge, though the number is still set.
        badgeView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void removeBadge() {
        setBadgeCount(0);
    }
}
