package app.health.patient.core.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.privonex.health.hppatient.customview.slidingtab.SlidingTabLayout;

/**
 * Row of tab views under a SlidingTabLayout: draws a thin bottom border, dividers between the tabs
 * and a thick indicator under the selected tab that slides towards the next one while the pager is
 * swiped (selectedIndex and selectionOffset).
 */
public class SlidingTabStrip extends LinearLayout {

    public static final int DEFAULT_COLOR = 0xFF33B5E5;

    public int selectedIndex;
    public float selectionOffset;
    public int[] indicatorColors = {DEFAULT_COLOR};
    public int[] dividerColors = {Color.argb(0x20, 0, 0, 0)};
    public SlidingTabLayout.TabColorizer customTabColorizer;

    public final int bottomBorderThickness;
    public final int indicatorThickness;
    public final Paint bottomBorderPaint = new Paint();
    public final Paint indicatorPaint = new Paint();
    public final Paint dividerPaint = new Paint();

    public SlidingTabStrip(Context context) {
        super(context);
        // LinearLayout skips onDraw by default; without this the indicator, border and dividers
        // are never drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Thicknesses are 2dp and 3dp, cut to whole pixels once: at density 1.5 that is 3 and 4
        // pixels.
        bottomBorderThickness = (int) (2 * density);
        indicatorThickness = (int) (3 * density);
        bottomBorderPaint.setColor(Color.argb(0x26, 0, 0, 0));
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    public void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    public void setDividerColors(int... colors) {
        dividerColors = colors;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        // An index at or past the tab count draws no indicator, only the border and dividers.
        if (childCount > 0 && selectedIndex < childCount) {
            View selectedTitle = getChildAt(selectedIndex);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // Colours repeat when there are fewer colours than tabs: with two colours, tab 2 uses
            // the first.
            int color = indicatorColors[selectedIndex % indicatorColors.length];
            // The last tab never slides, since there is no next tab to move towards.
            if (selectionOffset > 0f && selectedIndex < childCount - 1) {
                int nextColor = indicatorColors[(selectedIndex + 1) % indicatorColors.length];
                if (color != nextColor) {
                    // selectionOffset 0.25 gives a quarter of the next colour and three quarters
                    // of the current one.
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTitle = getChildAt(selectedIndex + 1);
                // The edges move in a straight line: offset 0.5 with lefts 0 and 200 puts the left
                // edge at 100.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }
        // The border is drawn after the indicator, so it paints over the indicator's lower part.
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        // Dividers span the middle half of the height: with a height of 48 they run from 12 to 36.
        int separatorTop = height / 4;
        // One divider at the right edge of every tab but the last.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(dividerColors[i % dividerColors.length]);
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(), height - separatorTop, dividerPaint);
        }
    }

    /**
     * Mixes two colours; a ratio of 1 gives color1 and 0 gives color2.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Alpha is dropped; the result is always opaque.
        float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
