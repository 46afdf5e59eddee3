package app.health.patient.core.view.seekbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.privonex.health.hppatient.customview.seekbar.SeekBarWithLabel;

/**
 * Draws the values from minValue to maxValue under the bar, each below its step position, with the
 * view's paint.
 */
public class SeekBarWithLabelBackground extends Drawable {
    public final SeekBarWithLabel view;

    public SeekBarWithLabelBackground(SeekBarWithLabel view) {
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas) {
        int steps = view.maxValue - view.minValue;
        // Guards the division by steps and a missing paint; when min equals max nothing is drawn.
        if (steps <= 0 || view.paint == null) {
            return;
        }
        float left = view.seekBar.getLeft() + view.seekBar.getPaddingLeft();
        float width = view.seekBar.getWidth() - view.seekBar.getPaddingLeft() - view.seekBar.getPaddingRight();
        // The baseline is raised by the descent, so descenders stay inside the bounds.
        float y = getBounds().bottom - view.paint.descent();
        for (int i = 0; i <= steps; i++) {
            String label = String.valueOf(view.minValue + i);
            // Each label is centred on its position: minValue 1 and maxValue 5 give labels 1 to 5,
            // a quarter of the width apart.
            float x = left + width * i / steps - view.paint.measureText(label) / 2;
            canvas.drawText(label, x, y, view.paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        view.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        view.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
