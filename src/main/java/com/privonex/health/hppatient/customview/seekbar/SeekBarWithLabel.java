/*
 * A RelativeLayout that inflates a layout holding one SeekBar and reads a min and max value from
 * styled attributes. The constructor gives both a change listener and a background drawable a
 * reference to this view. getSeekPosition maps the bar's 0..100 progress onto the min..max range.
 * The setters keep min no greater than max and request a redraw, and the LabelSeekListener
 * interface mirrors the SeekBar callbacks.
 */
package com.privonex.health.hppatient.customview.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.health.patient.core.DropDownStyleable;
import app.health.patient.core.view.seekbar.SeekBarWithLabelBackground;
import app.health.patient.core.view.seekbar.SeekBarWithLabelListener;

import com.asterdmhealthcare.astereconsult.R;

public class SeekBarWithLabel extends RelativeLayout
{

    public LabelSeekListener listener;
    public int barWidth = 0;
    public int barHeight = 0;
    public int maxValue = 6;
    public int minValue = 0;
    public Paint paint;

    public SeekBar seekBar;


    public View rootView;

    public SeekBarWithLabel(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        // The TypedArray is read before the layout is inflated and is recycled in finally even if
        // a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, DropDownStyleable.seekBarWithLabel);
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_seekbar_with_label, this);
        try
        {
            // Index 0 is max (default 6) and index 1 is min (default 0).
            maxValue = typedArray.getInteger(0, 6);
            minValue = typedArray.getInteger(1, 0);
        }
        finally
        {
            typedArray.recycle();
        }

        seekBar = rootView.findViewById(R.id.seekBarCustom);
        seekBar.setOnSeekBarChangeListener(new SeekBarWithLabelListener(this));

        RelativeLayout seekBarParent = findViewById(R.id.relativeLayoutSeekBarBase);
        SeekBarWithLabelBackground verticalLabelBackground = new SeekBarWithLabelBackground(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.app_small_label_color));
        paint.setTextSize(30);


        setBackground(verticalLabelBackground);

    }

    public SeekBar getProgressBar()
    {
        return seekBar;
    }

    public int getSeekPosition()
    {
        // Integer math. Example: min 0, max 6 gives 100 / 6 = 16, so progress 50 yields 3 and 100
        // yields 6. Min 2, max 5 gives 33, so progress 70 yields 2 + 2 = 4. max - min must be
        // between 1 and 100; otherwise the divisor is 0 and ArithmeticException is thrown.
        return minValue + (seekBar.getProgress()) / (100 / (maxValue - minValue));
    }

    public void setMaxValue(int maxValue)
    {
        // Checked against the current min, and equal values pass. To move the range from 0..6 to
        // 8..10, call setMaxValue before setMinValue.
        if (minValue > maxValue)
            throw new IllegalArgumentException("max value cannot be lesser than min value.");
        this.maxValue = maxValue;
        // invalidate requests a redraw so the view reflects the new range.
        invalidate();
    }

    public void setMinValue(int minValue)
    {
        // Checked against the current max; equal values are allowed.
        if (minValue > maxValue)
            throw new IllegalArgumentException("min value cannot be greater than max value.");
        this.minValue = minValue;
        invalidate();
    }

    public void setOnSeekBarChangeListener(LabelSeekListener labelSeekListener)
    {
        this.listener = labelSeekListener;
    }

    public void setSeekPosition(int position)
    {
        // Sets raw progress, not a value in min..max, so it is not the inverse of getSeekPosition.
        seekBar.setProgress(position);
    }

    public interface LabelSeekListener
    {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
