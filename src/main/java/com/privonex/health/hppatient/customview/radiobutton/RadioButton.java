/*
 * A radio-style toggle drawn by hand: an outlined ring, a center dot when checked, and a ripple
 * circle while touched. onTouchEvent moves animState between idle, pressed and released and stamps
 * lastTouchTime. onDraw reads both to size the ripple and dot over a 200 ms span, and posts
 * further redraws while animating. A release that has not left the pressed bounds reports the new
 * state to the listener and then toggles the check.
 */
package com.privonex.health.hppatient.customview.radiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;

public class RadioButton extends CompoundButton {
    /**
     * Pixel sizes loaded from dimension resources in the constructor; width and height are the
     * minimum measured size.
     */
    public int width, height, borderRadius, thumbRadius,rippleRadius, strokeWidth;
    public int checkedColor, uncheckedColor;
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * View bounds in parent coordinates, captured on ACTION_DOWN and tested on each ACTION_MOVE.
     */
    public Rect bounds;
    /**
     * Set when the finger leaves the bounds, so the following ACTION_UP does not toggle.
     */
    public boolean cancelled;
    // 1 = idle, 2 = pressed (ripple grows), 3 = released (ripple fades)
    public int animState = 1;
    public long lastTouchTime;
    public RadioButtonClickListener listener;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DropDownStyleable.RadioButton);
        uncheckedColor = typedArray.getColor(1,
                getResources().getColor(R.color.radio_color));
        checkedColor = typedArray.getColor(0,
                getResources().getColor(R.color.radio_checked_color));
        typedArray.getString(2);
        typedArray.recycle();
        width = getResources().getDimensionPixelSize(R.dimen.radio_width);
        height = getResources().getDimensionPixelSize(R.dimen.radio_height);
        borderRadius = getResources().getDimensionPixelSize(R.dimen.radio_border_radius);
        thumbRadius = getResources().getDimensionPixelSize(R.dimen.radio_thumb_radius);
        rippleRadius = getResources().getDimensionPixelSize(R.dimen.radio_ripple_radius);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.radio_stroke_width);

        checkedPaint.setColor(checkedColor);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(25);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // An exact size is kept unless it is below the minimum; any other mode takes the minimum
        // itself. With a 48-pixel minimum, an exact 20 becomes 48 and a wrap_content width also
        // becomes exactly 48.
        if (measureSpecMode == MeasureSpec.EXACTLY) {
            if (measureWidth < width) {
                measureWidth = width;
            }
        } else {
            measureWidth = width;
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        measureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (measureSpecMode == MeasureSpec.EXACTLY) {
            if (measureHeight < height) {
                measureHeight = height;
            }
        } else {
            measureHeight = height;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelled = false;
                animState = 2;
                bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (cancelled) {
                    return true;
                }
                if (listener != null) {
                    // The listener receives the state the button is about to take, before
                    // setChecked applies it.
                    listener.onClick(!isChecked());
                }
                animState = 3; // release animation
                setChecked(!isChecked());
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are local, so adding getLeft and getTop puts them in the same
                // parent space as bounds; staying inside returns early without a redraw.
                boolean contains = bounds.contains(getLeft() + (int) event.getX(), getTop() + (int) event.getY());
                if (contains) {
                    return true;
                }
                // Leaving the bounds cancels the press: the ripple goes back to idle and the later
                // ACTION_UP is ignored.
                cancelled = true;
                animState = 1;
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
                animState = 1;
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public final int dimColor(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Keeps the RGB and scales alpha to a fifth, so an opaque 255 becomes 51.
        alpha = Math.round(alpha * 0.2f);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int thumbRadius = RadioButton.this.thumbRadius;
        if (!isChecked()) {
            thumbRadius = 0;
        }
        int circle = 0;
        long timePassed = System.currentTimeMillis() - lastTouchTime;
        switch (animState) {
            case 2: {
                ripplePaint.setAlpha(255);
                if (timePassed < 200) {
                    // The ripple grows linearly over 200 ms: with rippleRadius 40, 100 ms gives
                    // 20, and it stays at 40 while the press is held.
                    circle = Math.round(timePassed * rippleRadius / 200);
                } else {
                    circle = rippleRadius;
                }
                // Redraw requests continue while pressed, so the ripple is redrawn every frame
                // until the state changes.
                postInvalidate();
            }
            break;
            case 3: {
                // On release the ripple shrinks with the time left: 50 ms in with rippleRadius 40
                // gives difference 150 and radius 30.
                if (timePassed < 200) {
                    long difference = 200 - timePassed;
                    int alpha = Math.round(255 * difference / 200);
                    ripplePaint.setAlpha(alpha);
                    circle = Math.round(rippleRadius * difference / 200);
                    // The check was already toggled on ACTION_UP, so a newly checked button grows
                    // its dot from zero and a newly unchecked one shrinks it.
                    thumbRadius = isChecked() ? Math.round(timePassed * this.thumbRadius / 200) : Math.round(difference * this.thumbRadius / 200);
                } else {
                    animState = 1;
                    ripplePaint.setAlpha(0);
                }
                postInvalidate();
            }
            break;
        }
        if (isChecked()) {
            // The ring and ripple follow the checked state; the ripple uses the dimmed variant of
            // the same color.
            ripplePaint.setColor(dimColor(checkedColor));
            strokePaint.setColor(checkedColor);
        } else {
            ripplePaint.setColor(dimColor(uncheckedColor));
            strokePaint.setColor(uncheckedColor);
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // Drawn back to front on the view center: ripple, then ring, then dot.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circle, ripplePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, strokePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, thumbRadius, checkedPaint);
    }

    public void setOnClickListener(RadioButtonClickListener listener) {
        this.listener = listener;
    }


    public interface RadioButtonClickListener {
        void onClick(boolean checked);
    }
}
