/*
 * A RelativeLayout that inflates a layout holding one SeekBar and reads a step count from a styled
 * attribute. The constructor gives both a change listener and a background drawable a reference to
 * this view. The paint is configured here and left public. getSeekPosition turns the bar's raw
 * progress into a step index.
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
import app.health.patient.core.view.seekbar.SeekBarSingleColorBackground;
import app.health.patient.core.view.seekbar.SeekBarSingleColorListener;

import com.asterdmhealthcare.astereconsult.R;

public class SeekBarSingleColor extends RelativeLayout
{
    public SingleColorSeekListener listener;
    public int minValue = 0;
    public int maxValue = 0;
    /**
     * Overwritten in the constructor by the attribute value, or by 6 when the attribute is absent,
     * so this initial 5 never survives construction.
     */
    public int stepCount = 5;
    public Paint paint;

    public SeekBar seekBar;


    public View rootView;

    public SeekBarSingleColor(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        // The TypedArray is recycled in the finally block, so it is returned even if reading the
        // value throws.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, DropDownStyleable.seekBarSingleColor);
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_seekbar_single_color, this);
        try
        {
            // Index 0 of the styleable array.
            stepCount = typedArray.getInteger(0, 6);

        }
        finally
        {
            typedArray.recycle();
        }

        seekBar = rootView.findViewById(R.id.seekBarCustomSingleColor);
        seekBar.setOnSeekBarChangeListener(new SeekBarSingleColorListener(this));

        RelativeLayout seekBarParent = findViewById(R.id.relativeLayoutSeekBarBase);
        SeekBarSingleColorBackground verticalLabelBackground = new SeekBarSingleColorBackground(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.floating_edit_text_error_color));
        // Paint text size is in raw pixels, with no density scaling.
        paint.setTextSize(30);


        setBackground(verticalLabelBackground);

    }

    public int getSeekPosition()
    {
        // Integer division assumes a 0..100 progress range. Example: stepCount 6 gives 100 / 6 =
        // 16, so progress 50 maps to 3 and progress 100 maps to 6. A stepCount of 0 or above 100
        // makes the divisor 0 and throws ArithmeticException.
        return (seekBar.getProgress()) / (100 / stepCount);
    }

    public void setOnSeekBarChangeListener(SingleColorSeekListener singleColorSeekListener)
    {
        this.listener = singleColorSeekListener;
    }

    public void setSeekPosition(int position)
    {
        // Takes raw progress, not a step index. With stepCount 6, setSeekPosition(3) makes
        // getSeekPosition return 0.
        seekBar.setProgress(position);
    }


    public interface SingleColorSeekListener
    {

    }

}
