/*
 * Draws a View inside text. Both getSize and draw measure and lay out the view first, with width
 * as the most it may take. getSize widens the line's font metrics so the view fits, and draw
 * centers the view vertically in the line.
 */
package app.ui.completion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

/** Shows a View inside text using a {@link ReplacementSpan}. */
public class ViewSpan extends ReplacementSpan {
    public View view;
    /**
     * Upper bound in pixels on the view's measured width; the height is unconstrained.
     */
    public int width;

    public ViewSpan(View view, int width) {
        this.width = width;
        this.view = view;
        this.view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void measureAndLayout() {
        final int wSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        final int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(wSpec, hSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        measureAndLayout();
        canvas.save();
        // Example: top 0, bottom 60 and a view 40 high give trans 10 and a translation to y 10,
        // leaving 10 pixels above and below the view.
        final int trans = (bottom - top - view.getBottom()) / 2;
        canvas.translate(x, bottom - view.getBottom() - trans);
        view.draw(canvas);
        // an IllegalStateException from restore() is swallowed
        try {
            canvas.restore();
        } catch (IllegalStateException e) {
            String className = ViewSpan.this.getClass().getSimpleName();
            e.getMessage();
        }
    }

    @Override public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        measureAndLayout();
        if (fm != null) {
            final int measuredHeight = view.getMeasuredHeight();
            final int textHeight = fm.descent - fm.ascent;
            // Example: measured height 60 with ascent -40 and descent 10 gives extra 10, split 5
            // above and 5 below, so ascent becomes -45 and descent 15. A view shorter than the
            // text leaves the metrics as they are.
            final int extraHeight = measuredHeight - textHeight;

            if (extraHeight > 0) {
                final int topExtra = extraHeight / 2;
                final int bottomExtra = extraHeight - topExtra;
                fm.descent += bottomExtra;
                fm.ascent -= topExtra;
                fm.bottom += bottomExtra;
                fm.top -= topExtra;
            }
        }
        // The view is laid out at x 0, so right equals the measured width, which becomes the
        // span's advance.
        return view.getRight();
    }
}
