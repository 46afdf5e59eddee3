// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): draws the axes and each data set as a
// plain polyline with circles, up to the animator's X phase.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        float left = contentLeft(), top = contentTop(), right = contentRight(), bottom = contentBottom();
        if (mDrawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(1f);
        // Only the two axis lines are drawn, with no labels or grid lines whatever
        // setDrawGridLines says, unlike MPAndroidChart, which draws both.
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mRenderPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, mRenderPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mRenderPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, mRenderPaint);
        }
        float phaseX = mAnimator.getPhaseX();
        for (ILineDataSet set : mData.getDataSets()) {
            float lastX = 0, lastY = 0;
            int count = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixel(e.getX(), mXAxis, left, right, false);
                float py = toPixel(e.getY(), mAxisLeft, top, bottom, true);
                if (i > 0) {
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setStrokeWidth(set.getLineWidth());
                    mRenderPaint.setColor(set.getColor(i));
                    canvas.drawLine(lastX, lastY, px, py, mRenderPaint);
                }
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px, py, set.getCircleRadius(), mRenderPaint);
                lastX = px;
                lastY = py;
            }
        }
    }

    private static float toPixel(float value, AxisBase axis, float start, float end, boolean inverted) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        float share = range == 0 ? 0 : (value - axis.getAxisMinimum()) / range;
        return inverted ? end - share * (end - start) : start + share * (end - start);
    }
}
