package app.view.edittext.floating;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingLineEditText;

/**
 * Draws the underline of a FloatingLineEditText: highlighted while focused, in the error colour
 * with the validation message below it while invalid.
 */
public class UnderlineDrawable extends Drawable {
    public final FloatingLineEditText editText;

    public UnderlineDrawable(FloatingLineEditText editText) {
        this.editText = editText;
    }

    @Override
    public void draw(Canvas canvas) {
        // While valid, the underline is highlighted only when focused. While invalid, it is in the
        // error colour whether focused or not, with the message drawn below it.
        if (editText.valid) {
            Rect underline;
            if (editText.isFocused()) {
                underline = FloatingLineEditText.computeUnderlineBounds(editText, canvas);
                editText.hintPaint.setColor(editText.highlightedColor);
            } else {
                // The unfocused bounds are written into the shared underlineRect: from the left
                // padding to the full width, underlineHeight tall, ending 16dp above the canvas
                // bottom.
                editText.underlineRect.left = editText.getPaddingLeft();
                editText.underlineRect.top = canvas.getHeight() - editText.underlineHeight - FloatingLineEditText.dpToPx(16);
                editText.underlineRect.right = editText.getWidth();
                editText.underlineRect.bottom = canvas.getHeight() - FloatingLineEditText.dpToPx(16);
                underline = editText.underlineRect;
                editText.hintPaint.setColor(editText.normalColor);
            }
            canvas.drawRect(underline, editText.hintPaint);
        } else {
            Rect underline = FloatingLineEditText.computeUnderlineBounds(editText, canvas);
            editText.hintPaint.setColor(editText.errorColor);
            canvas.drawRect(underline, editText.hintPaint);

            // The message uses the same paint at 10dp, keeping the error colour just set for the
            // underline.
            editText.hintPaint.setTextSize(FloatingLineEditText.dpToPx(10));
            float x = editText.getCompoundPaddingLeft();
            // The font metrics' top is negative, so subtracting it lowers the baseline by the
            // ascent and the top of the text sits 4dp below the underline.
            float y = underline.bottom + FloatingLineEditText.dpToPx(4) - editText.hintPaint.getFontMetricsInt().top;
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
        return PixelFormat.TRANSPARENT;
    }
}
