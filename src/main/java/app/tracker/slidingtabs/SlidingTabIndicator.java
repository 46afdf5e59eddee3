package app.tracker.slidingtabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.tracker_sliding_tab.TrackerSlidingTabLayout;

/**
 * Designed for use by {@link TrackerSlidingTabLayout}.
 */
public class SlidingTabIndicator extends LinearLayout {
    public final Paint selectedIndicatorPaint;
    public final Paint dividerPaint;
    public final float dividerHeightRatio;
    public final Paint bottomBorderPaint;
    public final int bottomBorderColor;
    public final int bottomBorderThickness;
    public final int selectedIndicatorThickness;
    public final DefaultTabColorizer defaultTabColorizer;
    public TrackerSlidingTabLayout.TabColorizer customTabColorizer;
    public int selectedPosition;
    public float selectionOffset;

    public SlidingTabIndicator(Context context) {
        super(context,null);
        // LinearLayout skips onDraw by default, so this is needed for any of the indicator to
        // appear.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,outValue,true);
        int themeForegroundColor = outValue.data;

        // The border uses the theme foreground color at 15% alpha: 255 * 0.15 = 38.25, truncated
        // to 38.
        bottomBorderColor = Color.argb((int) (255 * 0.15),Color.red(themeForegroundColor),Color.green(themeForegroundColor),Color.blue(themeForegroundColor));

        defaultTabColorizer = new DefaultTabColorizer();
        defaultTabColorizer.selectedIndicatorColors = new int[]{getResources().getColor(R.color.app_main_menu_slider_bar_color)};
        defaultTabColorizer.dividerColors = new int[]{Color.argb(32,Color.red(themeForegroundColor),Color.green(themeForegroundColor),Color.blue(themeForegroundColor))};


        // Thickness values are in pixels, truncated from dp; at density 1.5 the border is 3 px and
        // the indicator 6 px.
        bottomBorderThickness = (int) (2 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        selectedIndicatorThickness = (int) (4 * density);
        selectedIndicatorPaint = new Paint();

        dividerHeightRatio = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }
    @SuppressLint("MissingSuperCall")
    @SuppressWarnings("MissingSuperCall")
    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // The ratio is clamped to 0..1 before scaling; with ratio 0.5 and a 48 px strip the
        // dividers are 24 px tall.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f,dividerHeightRatio),1f) * height);
        final TrackerSlidingTabLayout.TabColorizer tabColorizer = customTabColorizer instanceof DefaultTabColorizer ? customTabColorizer : defaultTabColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // selectedPosition must be a valid child index here, or getChildAt returns null and
            // getLeft throws.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // Colors are read from the colorizer's arrays, so it has to be a DefaultTabColorizer
            DefaultTabColorizer colorizer = (DefaultTabColorizer) tabColorizer;
            // Colors cycle by position, so a one-color array gives every tab the same indicator
            // color.
            int color = colorizer.selectedIndicatorColors[selectedPosition % colorizer.selectedIndicatorColors.length];

            // The blend runs only while swiping toward a next tab; the last tab has none.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colorizer.selectedIndicatorColors[(selectedPosition + 1) % colorizer.selectedIndicatorColors.length];
                if (color != nextColor) {
                    // Blend both colors by the selection offset
                    final float inverseRatio = 1f - selectionOffset;
                    float r = (Color.red(nextColor) * selectionOffset) + (Color.red(color) * inverseRatio);
                    float g = (Color.green(nextColor) * selectionOffset) + (Color.green(color) * inverseRatio);
                    float b = (Color.blue(nextColor) * selectionOffset) + (Color.blue(color) * inverseRatio);
                    // Alpha is dropped here, so a blended color is always opaque.
                    color = Color.rgb((int) r,(int) g,(int) b);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of edges; at offset 0.25, left 100 and next left 200 give
                // 125.
                left = (int) ((selectionOffset * nextTitle.getLeft()) +
                        ((1.0f - selectionOffset) * left));
                right = (int) ((selectionOffset * nextTitle.getRight()) +
                        ((1.0f - selectionOffset) * right));
            }

            selectedIndicatorPaint.setColor(color);

            // The indicator is drawn before the border, so the border paints over its bottom rows.
            canvas.drawRect(left,height - selectedIndicatorThickness,right,
                    height,selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0,height - bottomBorderThickness,getWidth(),height,bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // One divider after every tab but the last, drawn at each child's right edge.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            int[] dividerColors = ((DefaultTabColorizer) tabColorizer).dividerColors;
            dividerPaint.setColor(dividerColors[i % dividerColors.length]);
            canvas.drawLine(child.getRight(),separatorTop,child.getRight(),
                    separatorTop + dividerHeightPx,dividerPaint);
        }
    }

    /**
     * Sets the colors which are used for the tops of the selected indicators
     *
     * @param colors Array of color codes, one color per tab
     */
    public void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customTabColorizer = null;
        // An empty array here makes the modulo in onDraw divide by zero.
        defaultTabColorizer.selectedIndicatorColors = colors;
        invalidate();
    }

    /**
     * Sets the colors which are used for the dividers drawn between the tabs
     *
     * @param colors Array of color codes, one color per tab
     */
    public void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customTabColorizer = null;
        defaultTabColorizer.dividerColors = colors;
        invalidate();
    }

    /**
     * Set the {@link TrackerSlidingTabLayout.TabColorizer} to be used when drawing the selected indicator between
     * tabs.
     */
    public void setCustomTabColorizer(TrackerSlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Holds plain color arrays that onDraw reads directly; both must be non-null and non-empty
     * when drawn.
     */
    public static class DefaultTabColorizer implements TrackerSlidingTabLayout.TabColorizer {
        public int[] selectedIndicatorColors;
        public int[] dividerColors;
    }
}
