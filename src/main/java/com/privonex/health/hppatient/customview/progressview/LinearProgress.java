/*
 * Draws a horizontal progress bar: a faint full-width track with a solid line over it whose length
 * follows a percentage. The constructor reads color and thickness from styled attributes, falling
 * back to resources, and builds the paints. setProgress stores the value and invalidates. onDraw
 * works out the filled length from the current width on every pass, so nothing is cached between
 * draws.
 */
package com.privonex.health.hppatient.customview.progressview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;

public class LinearProgress extends View {
    public int color;
    public int lineWidth;
    public Paint progressPaint, backgroundPaint, ghostPaint;
    /**
     * Percentage of the width to fill; the default of 1 shows a sliver before any setProgress
     * call.
     */
    public int progress = 1;

    public LinearProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ghostPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DropDownStyleable.LinearProgress);
        color = typedArray.getColor(0,
                getResources().getColor(R.color.linear_progress_color));
        lineWidth = typedArray.getDimensionPixelSize(2,
                getResources().getDimensionPixelSize(R.dimen.circular_progress_border_width));
        typedArray.recycle();
        backgroundPaint.setColor(color);
        // Alpha 60 out of 255 makes the track a translucent form of the color that the progress
        // line draws opaque.
        backgroundPaint.setAlpha(60);
        backgroundPaint.setStrokeWidth(lineWidth);
        ghostPaint.setColor(color);
        ghostPaint.setAlpha(60);
        progressPaint.setColor(color);
        progressPaint.setStrokeWidth(lineWidth);
    }

    @SuppressWarnings("unused")
    private void setColor(int color) {
        this.color = color;
        backgroundPaint.setColor(color);
        ghostPaint.setColor(this.color);
        progressPaint.setColor(this.color);
        invalidate();
    }

    @SuppressWarnings("unused")
    private void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        backgroundPaint.setStrokeWidth(lineWidth);
        progressPaint.setStrokeWidth(this.lineWidth);
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = (float) getWidth();
        // The filled length is the width times progress/100: a 400-pixel view at progress 25 ends
        // the line at x = 100.
        float offset = width * (((float) progress) / 100.0f);
        // The track is drawn first so the progress line paints over it, both along the vertical
        // center.
        canvas.drawLine(0.0f, (float) (getHeight() / 2), (float) getWidth(), (float) (getHeight() / 2), backgroundPaint);
        canvas.drawLine(0.0f, (float) (getHeight() / 2), offset, (float) (getHeight() / 2), progressPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

}
