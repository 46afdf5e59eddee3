/*
 * Draws a filled circle with a drop shadow and an optional centred bitmap icon, and acts as a
 * clickable button. The constructor reads the colour, shadow and icon from styled attributes into
 * fillPaint and icon, and onDraw uses them on every frame. While the button is pressed,
 * onTouchEvent swaps fillPaint's colour for a darker shade and restores color afterwards. It fires
 * performClick only when the finger lifts without having left the view. onMeasure forces an exact
 * size that is never smaller than the circle_button dimensions.
 */
package com.privonex.health.hppatient.customview.floatingcircular;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;

public class FloatingCircleButton extends View {
    /**
     * fillPaint holds the current circle colour, which changes during touches, plus the shadow
     * layer; bitmapPaint only draws the icon.
     */
    public Paint fillPaint, bitmapPaint;
    /**
     * color keeps the unpressed colour so the touch handling can restore it after darkening
     * fillPaint.
     */
    public int buttonWidth, buttonHeight, color;
    public Bitmap icon;
    public Rect bounds;
    /**
     * Set when a gesture leaves the button's bounds, and it stops the click on ACTION_UP.
     */
    public boolean moved;

    public FloatingCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // fetching default circlebutton width and height given in dimensions.xml
        buttonWidth = getResources().getDimensionPixelSize(R.dimen.circle_button_width);
        buttonHeight = getResources().getDimensionPixelSize(R.dimen.circle_button_height);

        // fetching params from custom xml attributes
        TypedArray attributes = context.obtainStyledAttributes(attrs, DropDownStyleable.FloatingCircleButton);
        color = attributes.getColor(0, getResources().getColor(R.color.circle_button_color));
        float shadowRadius = attributes.getFloat(5, 7);
        float shadowDx = attributes.getFloat(3, 0);
        float shadowDy = attributes.getFloat(4, 5);
        int shadowColor = attributes.getColor(2, getResources().getColor(R.color.circle_button_shadow_color));
        // The icon attribute must resolve to a BitmapDrawable, since the cast below throws for any
        // other drawable type.
        Drawable drawable = attributes.getDrawable(1);

        if(drawable != null) {
            icon = ((BitmapDrawable) drawable).getBitmap();
        }
        attributes.recycle();

        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);

        // to add a shadow to this circlebutton (drawn on a software layer, see below)
        fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        // handler functions of the View class to manipulate hardware acceleration.
        setWillNotDraw(false);
        // A software layer lets the paint's shadow layer render around the circle; on older
        // Android versions, hardware rendering draws paint shadow layers only for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // bounds stores the view's rectangle in parent coordinates at press time, and
                // ACTION_MOVE converts each touch point into the same coordinates by adding
                // getLeft and getTop.
                bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                // Scaling the HSV value by 0.8 darkens the fill, so a colour with value 1.0 is
                // drawn at 0.8 while pressed. Returning true claims the gesture so the later MOVE
                // and UP events arrive here.
                hsv[2] *= 0.8f; // value component
                fillPaint.setColor(Color.HSVToColor(hsv));
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                // still inside the button: keep the pressed colour
                if(bounds.contains(getLeft() + (int) event.getX(), getTop() + (int) event.getY())) {
                    return true;
                }
                // Once the finger leaves, moved stays true for the rest of the gesture, so coming
                // back inside neither darkens the circle again nor allows a click.
                moved = true;
                // falls through to restore the normal colour
            case MotionEvent.ACTION_CANCEL:
                fillPaint.setColor(color);
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                fillPaint.setColor(color);
                invalidate();
                // The normal colour is restored before clicking, and a click fires only for
                // gestures that never left the bounds.
                if(!moved)
                    performClick();

                return true;
        }

        // Every other action is consumed as well.
        return true;
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // The radius is width / 2.6 rather than width / 2, which leaves space inside the view
        // around the circle; a 130 px wide view gets a 50 px circle.
        float radius = (float) (getWidth() / 2.6);
        canvas.drawCircle(cx, cy, radius, fillPaint);

        if(icon != null) {
            // The icon is centred by offsetting half the spare space on each axis and is drawn
            // over the circle at its own pixel size, without scaling.
            float leftOffset = (getWidth() - icon.getWidth()) / 2;
            float topOffset = (getHeight() - icon.getHeight()) / 2;
            canvas.drawBitmap(icon, leftOffset, topOffset, bitmapPaint);
        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidth, newHeight;

        int width, height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact size below the default is raised to the default, while AT_MOST and UNSPECIFIED
        // ignore the given size. With a default width of 60 px, an exact spec of 40 yields 60, one
        // of 80 yields 80, and wrap_content yields 60.
        if (widthMode == MeasureSpec.EXACTLY) {
            newWidth = width < buttonWidth? buttonWidth : width;
        } else {
            newWidth = buttonWidth;
        }
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);


        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            newHeight = height < buttonHeight? buttonHeight : height;
        } else {
            newHeight = buttonHeight;
        }
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);




        // Both dimensions are passed on as EXACTLY specs, so View's default measurement adopts
        // them unchanged.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }
}
