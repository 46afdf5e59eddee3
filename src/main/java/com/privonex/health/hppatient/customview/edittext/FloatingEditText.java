/*
 * Draws its own hint text on the canvas instead of the platform hint, and animates it between a
 * small raised position and the full-size text baseline whenever the field switches between empty
 * and non-empty. onTextChanged detects that switch, picks the direction and stamps lastChangeTime.
 * onDraw then works out size and position from the elapsed time and calls postInvalidate each
 * frame until 120 ms have passed. Any edit clears the validation state set through
 * setValidateResult. Colours, hint scale and underline heights come from styled attributes, and
 * the background is a FloatingHintDrawable built around this view.
 */
package com.privonex.health.hppatient.customview.edittext;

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
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.health.patient.core.DropDownStyleable;

import app.view.edittext.FloatingHintDrawable;

import com.asterdmhealthcare.astereconsult.R;

public class FloatingEditText extends AppCompatEditText {

    private static final int NONE = 0;
    private static final int FLOAT = 1;
    private static final int SINK = 2;

    private static final int ANIMATION_DURATION = 120;
    /**
     * Time of the last empty/non-empty switch; it stays 0 until the first switch, so an initial
     * SINK state draws the finished raised hint at once.
     */
    public long lastChangeTime;

    public int animationState = NONE;

    /**
     * Fraction of the text size used for the raised hint, 0.5 unless styled otherwise.
     */
    public float hintScale;
    public boolean wasEmpty;

    public boolean valid = true;
    public String validateMessage;

    public int normalColor;
    public int highlightedColor;
    public int errorColor;

    public int underlineHeight;
    public int underlineHighlightedHeight;

    public Paint hintPaint;
    public Rect hintBounds = new Rect();

    /**
     * Writes into the view's single hintBounds rectangle and returns it, so each call overwrites
     * the previous result. The strip is the highlighted underline's height tall, ends 16dp above
     * the canvas bottom and spans from the left padding to the view width.
     */
    public static Rect computeHintBounds(FloatingEditText editText, Canvas canvas) {
        editText.hintBounds.left = editText.getPaddingLeft();
        editText.hintBounds.top = canvas.getHeight() - editText.underlineHighlightedHeight - dpToPx(16);
        editText.hintBounds.right = editText.getWidth();
        editText.hintBounds.bottom = canvas.getHeight() - dpToPx(16);
        return editText.hintBounds;
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.app_font_path)), Typeface.NORMAL);
        // Index 3 is the hint scale, indices 0, 2 and 1 the normal, highlighted and error colours,
        // and 4 and 5 the two underline heights, each falling back to an app resource.
        TypedArray attributes = context.obtainStyledAttributes(attrs, DropDownStyleable.floatingEditText);
        this.hintScale = attributes.getFloat(3, 0.5F);
        this.normalColor = attributes.getColor(0, getResources().getColor(R.color.floating_edit_text_color));
        this.highlightedColor = attributes.getColor(2, getResources().getColor(R.color.floating_edit_text_highlighted_color));
        this.errorColor = attributes.getColor(1, getResources().getColor(R.color.floating_edit_text_error_color));
        this.underlineHeight = attributes.getDimensionPixelSize(4, getResources().getDimensionPixelSize(R.dimen.floating_edit_text_underline_height));
        this.underlineHighlightedHeight = attributes.getDimensionPixelSize(5, getResources().getDimensionPixelSize(R.dimen.floating_edit_text_underline_highlighted_height));
        // Hides the built-in hint so only the copy painted in onDraw is visible.
        setHintTextColor(Color.TRANSPARENT);
        this.wasEmpty = TextUtils.isEmpty(getText());
        // Text already present when constructed starts the hint in the raised position.
        if (!this.wasEmpty)
            animationState = SINK;
        this.hintPaint = new Paint();
        this.hintPaint.setAntiAlias(true);
        setBackground(new FloatingHintDrawable(this));
        // Replaces all padding, dropping any horizontal padding and leaving room above for the
        // raised hint and below for the underline.
        setPadding(0, dpToPx(12), 0, dpToPx(20));
    }

    /**
     * Uses the system display density and truncates; at density 2.75, 16dp gives 44px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public void showKeyboard() {
        requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setValidateResult(boolean validateResult, String message) {
        // A failed result must carry a message, while a passed result may have null.
        if (!validateResult && message == null)
            throw new IllegalStateException("Must have a validate result message.");
        this.valid = validateResult;
        this.validateMessage = message;
        invalidate();
    }

    public String getValidateMessage() {
        return this.validateMessage;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(getHint())) {
            this.hintPaint.set(getPaint());
            float textSize = getTextSize();
            // Size of the raised hint; with 20px text and the default 0.5 scale this is 10px.
            float textScale = getTextSize() * this.hintScale;
            float baseline = getBaseline();
            int topRaw = getBaseline() + getPaint().getFontMetricsInt().top;
            // The raised hint sits 4dp above the top of the first line of text.
            float top = topRaw + getScrollY() - dpToPx(4);
            float left = getCompoundPaddingLeft() + getScrollX();
            long changeInterval = System.currentTimeMillis() - lastChangeTime;
            switch (animationState) {
                case SINK:
                    if (changeInterval < ANIMATION_DURATION) {
                        // Shrinks from full size toward the scaled size and rises from the
                        // baseline toward top; halfway through (60 ms) a 20px hint with scale 0.5
                        // is 15px.
                        textScale = textSize - (textSize - textScale) * changeInterval / ANIMATION_DURATION;
                        baseline -= (baseline - top) * changeInterval / ANIMATION_DURATION;
                    } else {
                        // Animation finished: the hint rests raised and small, highlighted only
                        // while focused.
                        hintPaint.setColor(isFocused() ? this.highlightedColor : this.normalColor);
                        hintPaint.setTextSize(textScale);
                        canvas.drawText(this.getHint().toString(), left, top, hintPaint);
                        return;
                    }
                    hintPaint.setColor(this.highlightedColor);
                    hintPaint.setTextSize(textScale);
                    canvas.drawText(this.getHint().toString(), left, baseline, hintPaint);
                    // Schedules the next frame; frames stop being requested once the interval
                    // reaches the duration.
                    postInvalidate();
                    break;
                case FLOAT:
                    if (changeInterval < ANIMATION_DURATION) {
                        // Reverse of SINK: grows from the scaled size back to full size while
                        // moving down from top to the baseline, then falls through to NONE once
                        // time is up.
                        textScale += (textSize - textScale) * changeInterval / ANIMATION_DURATION;
                        top += (baseline - top) * changeInterval / ANIMATION_DURATION;
                        hintPaint.setColor(this.highlightedColor);
                        hintPaint.setTextSize(textScale);
                        canvas.drawText(this.getHint().toString(), left, top, hintPaint);
                        postInvalidate();
                        break;
                    }
                    // once the animation is over the hint rests on the baseline
                case NONE:
                    hintPaint.setColor(this.normalColor);
                    hintPaint.setTextSize(getTextSize());
                    canvas.drawText(this.getHint().toString(), left, baseline, hintPaint);
                    break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Any edit clears a previous validation failure.
        this.valid = true;
        this.validateMessage = null;

        boolean isEmptyNow = TextUtils.isEmpty(getText());
        // Only a change between empty and non-empty restarts the animation; ordinary typing leaves
        // the state alone.
        if (this.wasEmpty != isEmptyNow) {
            this.wasEmpty = isEmptyNow;
            // Becoming empty while not shown takes SINK, so the hint stays raised instead of
            // lowering.
            if (isEmptyNow && isShown()) {
                animationState = FLOAT;
            } else {
                animationState = SINK;
            }
            lastChangeTime = System.currentTimeMillis();
        }
    }

    public void setHighlightedColor(int color) {
        this.highlightedColor = color;
        invalidate();
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        invalidate();
    }

    @Override
    public String toString() {
        return getText().toString();
    }
}
