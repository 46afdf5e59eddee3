/*
 * Draws the underline of a FloatingEditText and reads all of its state from that view. When valid,
 * it draws a highlighted rectangle if focused and a normal-colored one near the bottom if not.
 * When invalid, it draws an error rectangle plus the validation message. Each draw recolors the
 * view's shared hintPaint, and the error path also changes its text size, so anything else using
 * that paint sees these settings. setAlpha and setColorFilter also go straight to the same paint.
 */
package app.view.edittext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.util.StringUtils;

import com.privonex.health.hppatient.customview.edittext.FloatingEditText;

public class FloatingHintDrawable extends Drawable {
    public final FloatingEditText editText;

    public FloatingHintDrawable(FloatingEditText editText) {
        this.editText = editText;
    }

    @Override
    public void draw(Canvas canvas) {
        if (editText.valid) {
            Rect hintBounds;
            if (editText.isFocused()) {
                hintBounds = FloatingEditText.computeHintBounds(editText, canvas);

                editText.hintPaint.setColor(editText.highlightedColor);
            } else {
                // Unfocused bounds are written into the view's own hintBounds rect, which is
                // reused instead of allocated on each draw. Example: if dpToPx(16) gives 32, with
                // canvas height 120 and underlineHeight 4, the top is 84 and the bottom is 88.
                editText.hintBounds.left = editText.getPaddingLeft();
                editText.hintBounds.top = canvas.getHeight() - editText.underlineHeight - FloatingEditText.dpToPx(16);
                editText.hintBounds.right = editText.getWidth();
                editText.hintBounds.bottom = canvas.getHeight() - FloatingEditText.dpToPx(16);
                hintBounds = editText.hintBounds;

                editText.hintPaint.setColor(editText.normalColor);
            }

            canvas.drawRect(hintBounds, editText.hintPaint);
        } else {
            Rect hintBounds = FloatingEditText.computeHintBounds(editText, canvas);

            editText.hintPaint.setColor(editText.errorColor);
            canvas.drawRect(hintBounds, editText.hintPaint);

            // The text size set here stays on the shared paint after this draw, because nothing
            // resets it.
            editText.hintPaint.setColor(editText.errorColor);
            // CHECKSTYLE OFF MagicNumber
            editText.hintPaint.setTextSize(FloatingEditText.dpToPx(10));
            // CHECKSTYLE ON MagicNumber
            float x = editText.getCompoundPaddingLeft();
            // CHECKSTYLE OFF MagicNumber
            float y = StringUtils.subtractDivideAdd(FloatingEditText.dpToPx(16),
                    editText.hintPaint.getFontMetricsInt().top, 2, hintBounds.bottom);
            // CHECKSTYLE ON MagicNumber
            canvas.drawText(editText.validateMessage, x, y, editText.hintPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        editText.hintPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        editText.hintPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reports TRANSPARENT whatever the paint's alpha is or whatever draw paints.
        return PixelFormat.TRANSPARENT;
    }
}
