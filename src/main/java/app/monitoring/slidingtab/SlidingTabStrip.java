/*
 * Draws the decoration for a horizontal row of tab title views: a colored indicator under the
 * selected title, a thin full-width bottom border and short vertical dividers between the titles.
 * onDraw reads the public selectedPosition and positionOffset fields, and from them it slides the
 * indicator between neighboring titles and blends its color. Colors come from a ColorTabColorizer,
 * either the built-in default or a custom one.
 */
package app.monitoring.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.monitoring_sliding_tab.MonitoringSlidingTabLayout;

public class SlidingTabStrip extends LinearLayout {

    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 2;
    private static final int DEFAULT_SELECTED_INDICATOR_THICKNESS_DIPS = 4;


    /**
     * Dividers span half the strip height, centered: in a 48 px strip they run from y=12 to y=36.
     */
    private static final float DEFAULT_SELECTED_INDICATOR_HEIGHT_RATIO = 0.5f;

    public final ColorTabColorizer defaultColorizer;

    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;

    public final int indicatorThickness;
    public final Paint indicatorPaint;

    public final int bottomBorderThickness;
    public final Paint bottomBorderPaint;
    public final int bottomBorderColor;

    public final Paint dividerPaint;
    public final float indicatorHeightRatio = DEFAULT_SELECTED_INDICATOR_HEIGHT_RATIO;

    /**
     * Index of the title the indicator starts from. When the strip has children it must be a valid
     * child index, since onDraw dereferences getChildAt(selectedPosition).
     */
    public int selectedPosition;
    public float positionOffset;

    public MonitoringSlidingTabLayout.TabColorizer customTabColorizer;

    public SlidingTabStrip(Context context) {
        super(context, null);
        // ViewGroups skip onDraw by default; clearing this flag lets the indicator, border and
        // dividers be drawn.
        setWillNotDraw(false);
        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        bottomBorderColor = setColorAlpha(themeForegroundColor, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

        defaultColorizer = new ColorTabColorizer();
        defaultColorizer.selectedIndicatorColors = new int[]{getResources().getColor(R.color.app_main_menu_slider_bar_color)};
        defaultColorizer.dividerColors = new int[]{setColorAlpha(themeForegroundColor, (byte) 0x20)};

        // Dip sizes scale by density: at density 3.0 the border is 6 px, the indicator 12 px and
        // the divider stroke 3 px.
        bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        indicatorThickness = (int) (DEFAULT_SELECTED_INDICATOR_THICKNESS_DIPS * density);
        indicatorPaint = new Paint();

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        int indicatorHeight = (int) (Math.min(Math.max(0f, indicatorHeightRatio), 1f) * height);
        // A custom colorizer that is not a ColorTabColorizer is ignored and the default is used.
        final MonitoringSlidingTabLayout.TabColorizer tabColorizer = customTabColorizer instanceof ColorTabColorizer ? customTabColorizer : defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // Colors are read from the colorizer's arrays, so it must be a ColorTabColorizer
            int[] indicatorColors = ((ColorTabColorizer) tabColorizer).selectedIndicatorColors;
            int color = indicatorColors[selectedPosition % indicatorColors.length];

            // The last title has no next one, so the offset is ignored there and the indicator
            // stays under it.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = indicatorColors[(selectedPosition + 1) % indicatorColors.length];
                if (color != nextColor) {
                    // blendColors weights its first color by the ratio, so at offset 0.25 the
                    // result is 25% next color and 75% current color.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // The edges are interpolated linearly: a current left of 0, a next left of 200 and
                // an offset of 0.25 give a left of 50.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);

            canvas.drawRect(left, height - indicatorThickness, right,
                    height, indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - indicatorHeight) / 2;
        // Draws childCount - 1 dividers, each at a title's right edge, so no divider follows the
        // last title.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            int[] dividerColors = ((ColorTabColorizer) tabColorizer).dividerColors;
            dividerPaint.setColor(dividerColors[i % dividerColors.length]);
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + indicatorHeight, dividerPaint);
        }
    }

    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Alpha is not carried over: Color.rgb returns a fully opaque color.
        return Color.rgb((int) r, (int) g, (int) b);
    }


    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Switches back to the default colorizer. At least one color must be given, because onDraw
     * indexes by modulo the array length and an empty array would divide by zero.
     */
    public void setDividerColors(int... colors) {
        customTabColorizer = null;
        defaultColorizer.dividerColors = colors;
        invalidate();
    }


    /**
     * Same rule as setDividerColors: any custom colorizer is dropped, and an empty argument would
     * make the modulo in onDraw throw.
     */
    public void setSelectedIndicatorColors(int... colors) {
        customTabColorizer = null;
        defaultColorizer.selectedIndicatorColors = colors;
        invalidate();
    }

    /**
     * A ColorTabColorizer passed here must have both arrays set and non-empty before the next
     * draw.
     */
    public void setCustomTabColorizer(MonitoringSlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Holds plain color arrays. onDraw picks entries by position modulo length, so a single color
     * applies to every tab.
     */
    public static class ColorTabColorizer implements MonitoringSlidingTabLayout.TabColorizer {

        public int[] selectedIndicatorColors;
        public int[] dividerColors;

    }

}
