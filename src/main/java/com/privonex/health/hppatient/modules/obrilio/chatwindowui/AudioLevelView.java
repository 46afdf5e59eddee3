/*
 * Draws an audio-level meter as circles centred on the view's top-right corner: a fixed background
 * circle, an optional icon, then a level circle scaled by audioLevel. setMeterValue turns an
 * average power into a 0-to-1 level and invalidates the view so onDraw repaints. onSizeChanged
 * gives the level paint a radial gradient sized to the view.
 */
package com.privonex.health.hppatient.modules.obrilio.chatwindowui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;

public class AudioLevelView extends View {

    public float audioLevel = 0.f;
    public Bitmap icons;
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect bounds = new Rect();

    public AudioLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.black_grey));
        levelPaint.setStyle(Paint.Style.FILL);
        levelPaint.setColor(getResources().getColor(R.color.init_gradient));


    }

    @Override
    public void onDraw(Canvas canvas) {

        // Centre (width, 0) sits on the top-right corner, so only the circle's lower-left quarter
        // shows.
        canvas.drawCircle(getWidth(), 0, 250, backgroundPaint);

        if (icons != null) {
            canvas.drawBitmap(icons,getWidth() - icons.getWidth() - 30,icons.getHeight() * 0.3f, backgroundPaint);
        }

        // Drawn last, so it covers the icon; a level of 1 gives the same 250-pixel radius as the
        // background.
        canvas.drawCircle(getWidth(), 0, 250 * (audioLevel), levelPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.left = (int) (0 + w * 0.1);
        bounds.top = (int) (0 + h * 0.1);
        bounds.right = (int) (w * 0.9);
        bounds.bottom = (int) (h * 0.9);

        levelPaint.setShader(new RadialGradient(w/2, h/2, h/2, getResources().getColor(R.color.color0_gradient),getResources().getColor(R.color.color1_gradient), Shader.TileMode.CLAMP));
    }

    public void setMeterValue(float avePower) {
        // Converts power to decibels: 0.1 gives -20 dB, which maps below to (-20+40)/40 = 0.5, and
        // 1 gives 0 dB and 1.0, while powers above 1 give more than 1. Zero gives negative
        // infinity and a negative power gives NaN; both end at 0 because neither is above -40.
        audioLevel = (float) (20.0 * Math.log10(avePower));
        int textMin = -40;
        int textMax = 0;

        audioLevel = audioLevel > textMin ? (audioLevel - textMin) / (float) (textMax - textMin) : 0.f;
        invalidate();
    }

    public void setIcons(Bitmap icons) {
        this.icons = icons;
    }
}
