package com.privonex.health.hppatient.customview.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top to a percentage (0 to 100), with the percentage written
 * in its centre; used for a plan's tracker adherence.
 */
public class DonutProgress extends View {

    /**
     * Anti-aliasing keeps the curved stroke and the digits smooth at the small sizes this view is
     * drawn at.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    /**
     * Values outside 0 to 100 are clamped; a null value counts as 0.
     */
    public void setDonut_progress(Number percentage) {
        float value = percentage == null ? 0 : percentage.floatValue();
        // Clamping keeps the sweep between 0 and 360 degrees; for example, 130 draws a full ring
        // and -5 draws none.
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Its natural size, when the layout gives none, is 64dp on each side. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 64dp only when the parent leaves the size open. An AT_MOST limit below
        // it wins, and so does an EXACTLY size.
        int size = Math.round(64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width. Without
        // that, half the ring would be clipped at the view's edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        box.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(box, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(76, 175, 80));
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts at 12 o'clock.
        // Progress 25 sweeps 90 degrees, from the top to the right.
        canvas.drawArc(box, -90, 360 * progress / 100f, false, ringPaint);
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // and centres the digits vertically.
        canvas.drawText(Math.round(progress) + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
