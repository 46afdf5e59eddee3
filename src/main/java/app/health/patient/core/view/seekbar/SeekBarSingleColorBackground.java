package app.health.patient.core.view.seekbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.privonex.health.hppatient.customview.seekbar.SeekBarSingleColor;

/**
 * Draws a dot under each of the bar's step positions with the view's paint.
 */
public class SeekBarSingleColorBackground extends Drawable {
    public final SeekBarSingleColor view;

    public SeekBarSingleColorBackground(SeekBarSingleColor view) {
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas) {
        // Guards the division by stepCount below and a paint not set yet.
        if (view.stepCount <= 0 || view.paint == null) {
            return;
        }
        float left = view.seekBar.getLeft() + view.seekBar.getPaddingLeft();
        float width = view.seekBar.getWidth() - view.seekBar.getPaddingLeft() - view.seekBar.getPaddingRight();
        // The dots sit 6 pixels above the bottom edge, with radius 4.
        float y = getBounds().bottom - 6;
        for (int i = 0; i <= view.stepCount; i++) {
            // stepCount + 1 dots across the track: with stepCount 4 and a width of 200 they sit 0,
            // 50, 100, 150 and 200 past left.
            canvas.drawCircle(left + width * i / view.stepCount, y, 4, view.paint);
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
