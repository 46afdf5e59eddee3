/*
 * Draws its own floating hint: the platform hint is made transparent, and onDraw paints the hint
 * text either full size at the normal baseline or scaled by hintScale above the text.
 * onTextChanged notes when the text switches between empty and non-empty, sets animationState and
 * stamps animationStartTime. onDraw then interpolates the hint's size and position over 120 ms,
 * calling postInvalidate each frame until that time has passed. Any edit also clears the
 * validation state set by setValidation. The underline comes from an UnderlineDrawable background,
 * and computeUnderlineBounds places it in a Rect owned by the view.
 */
package com.privonex.health.hppatient.customview.edittext.floating_edittext;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.health.patient.core.DropDownStyleable;
import app.view.edittext.floating.UnderlineDrawable;

import com.asterdmhealthcare.astereconsult.R;

public class FloatingLineEditText extends AppCompatEditText {

    public float hintScale;

    public int normalColor;

    public int highlightedColor;

    public int errorColor;

    public int underlineHeight;

    public int underlineBottomPadding;

    public Paint hintPaint;

    /**
     * 0 draws the resting hint, 1 grows it back to the normal baseline, and 2 shrinks it above the
     * text; within this class 0 is only the starting value.
     */
    public int animationState = 0;

    /**
     * Holds whether the text was empty at the last change, so onTextChanged starts an animation
     * only when emptiness flips, not on every keystroke.
     */
    public boolean wasEmpty;

    public long animationStartTime;

    public boolean valid = true;

    public String validateMessage;

    public Rect underlineRect = new Rect();

    public FloatingLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);

        setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.app_font_path)), Typeface.NORMAL);

        TypedArray a = context.obtainStyledAttributes(attrs,
                DropDownStyleable.floatingLineAttributes);

        // With no value for this attribute, the floated hint is half the text size.
        hintScale = a.getFloat(3, 0.5f);
        normalColor = a.getColor(0,
                getResources().getColor(R.color.textBoxcolor));
        highlightedColor = a.getColor(2,
                getResources().getColor(R.color.textBoxlinecolor));
        errorColor = a.getColor(1,
                getResources().getColor(R.color.floating_edit_text_error_color));
        underlineHeight = a.getDimensionPixelSize(4,
                getResources().getDimensionPixelSize(R.dimen.floating_edit_text_underline_height_line));
        // Without its own attribute, the bottom padding falls back to the same dimension as the
        // underline height.
        underlineBottomPadding = a.getDimensionPixelSize(5,
                getResources().getDimensionPixelSize(R.dimen.floating_edit_text_underline_height_line));

        // The platform hint stays laid out but invisible, so only the copy drawn in onDraw shows.
        setHintTextColor(Color.TRANSPARENT);
        wasEmpty = TextUtils.isEmpty(getText());
        // Text present at construction starts in state 2 while animationStartTime is still 0, so
        // the elapsed time is far past 120 ms and the first draw shows the hint already floated,
        // with no animation.
        if (!wasEmpty)
            animationState = 2;

        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);

        setBackground(new UnderlineDrawable(this));
        setPadding(0, dpToPx(16), 0, dpToPx(10));
    }

    public void setValidation(boolean valid, String message) {
        // An invalid result must carry a message, while a valid one may pass null.
        if (!valid && message == null)
            throw new IllegalStateException("Must have a validate result message.");

        this.valid = valid;
        validateMessage = message;
        invalidate();
    }

    public String getValidateMessage() {
        return validateMessage;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(getHint())) {
            hintPaint.set(getPaint());

            // Get padding,text size, text baseline
            float normalTextSize = getTextSize();
            float floatedTextSize = getTextSize() * hintScale;
            float normalTextBaseLine = getBaseline();
            // fontMetrics top is negative, so this baseline sits one font ascent plus 4 dp above
            // the text baseline, shifted by the vertical scroll.
            float floatedTextBaseLine = getScrollY() + getBaseline() + getPaint().getFontMetricsInt().top - dpToPx(4);
            int paddingStart = getCompoundPaddingLeft();

            float startX = paddingStart + getScrollX();
            float startY, currentTextSize;
            long elapsedTime = System.currentTimeMillis() - animationStartTime;

            switch (animationState) {
                case 0: // Idle / after animation
                    hintPaint.setColor(normalColor);
                    hintPaint.setTextSize(normalTextSize);
                    canvas.drawText(getHint().toString(), startX,
                            normalTextBaseLine, hintPaint);
                    break;
                case 1: // Scale up
                    if (elapsedTime >= 120) {
                        hintPaint.setColor(normalColor);
                        hintPaint.setTextSize(normalTextSize);
                        canvas.drawText(getHint().toString(), startX,
                                normalTextBaseLine, hintPaint);
                        // finish animation
                    } else {
                        // do the animation
                        currentTextSize = (normalTextSize - floatedTextSize) * elapsedTime
                                / 120f + floatedTextSize;
                        startY = (normalTextBaseLine - floatedTextBaseLine)
                                * elapsedTime / 120f + floatedTextBaseLine;
                        hintPaint.setColor(highlightedColor);
                        hintPaint.setTextSize(currentTextSize);
                        canvas.drawText(getHint().toString(), startX, startY, hintPaint);
                        // Requests another frame so the animation advances without further input;
                        // once 120 ms have passed, no more frames are requested.
                        postInvalidate();
                    }
                    break;
                case 2: // Scale down
                    if (elapsedTime >= 120) {
                        // At rest above the text, the hint keeps the highlighted color only while
                        // the field has focus.
                        if (isFocused())
                            hintPaint.setColor(highlightedColor);
                        else
                            hintPaint.setColor(normalColor);
                        hintPaint.setTextSize(floatedTextSize);
                        canvas.drawText(getHint().toString(), startX,
                                floatedTextBaseLine, hintPaint);
                        // finish animation
                    } else {
                        // do the animation
                        currentTextSize = normalTextSize
                                - (normalTextSize - floatedTextSize) * elapsedTime
                                / 120f;
                        startY = (normalTextBaseLine - (normalTextBaseLine - floatedTextBaseLine)
                                * elapsedTime / 120f);

                        hintPaint.setColor(highlightedColor);
                        hintPaint.setTextSize(currentTextSize);
                        canvas.drawText(getHint().toString(), startX, startY, hintPaint);
                        postInvalidate();
                    }
                    break;
            }
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system density and truncates: at density 2.75, 16 dp gives 44 px and 10 dp
        // gives 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Reset validation
        valid = true;
        validateMessage = null;

        // Ready for animation
        boolean isEmpty = TextUtils.isEmpty(getText());
        if (wasEmpty != isEmpty) {
            wasEmpty = isEmpty;
            // Going empty animates the hint down only while the view is shown; every other flip
            // takes the else branch and starts the float-up animation.
            if (isEmpty && isShown()) {
                animationState = 1;
                animationStartTime = System.currentTimeMillis();
            } else {
                animationState = 2;
                animationStartTime = System.currentTimeMillis();
            }
        }
    }

    public void setHighlightedColor(int color) {
        highlightedColor = color;
        invalidate();
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    @Override
    public String toString() {
        return getText().toString();
    }

    /**
     * Writes into the view's own underlineRect and returns that same object, so each call
     * overwrites the previous result. The rect spans from the left padding to the full width, ends
     * 16 dp above the canvas bottom and is underlineBottomPadding tall: a 150 px canvas at density
     * 2 with padding 3 gives a top of 115 and a bottom of 118.
     */
    public static Rect computeUnderlineBounds(FloatingLineEditText view, Canvas canvas) {

        view.underlineRect.left = view.getPaddingLeft();
        view.underlineRect.top = canvas.getHeight() - view.underlineBottomPadding - dpToPx(16);
        view.underlineRect.right = view.getWidth();
        view.underlineRect.bottom = canvas.getHeight() - dpToPx(16);

        return view.underlineRect;
    }
}
