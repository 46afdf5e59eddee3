// Stand-in for the RippleView library's com.andexert.library.RippleView (traex/RippleEffect), which is
// not served: a RelativeLayout that draws a circle growing from the touch point and passes taps on to
// an AdapterView parent, with the members the app calls (RippleType, setRippleType, animateRipple,
// sendClickEvent).
package com.andexert.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    public enum RippleType {
        SIMPLE, DOUBLE, RECTANGLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private RippleType rippleType = RippleType.SIMPLE;
    private final int rippleDuration = 400;
    private float x, y, radiusMax;
    private long startTime = -1;

    public RippleView(Context context) {
        this(context, null);
    }

    /**
     * Only the base layout reads attrs here, so every view starts SIMPLE, white at alpha 90 and
     * 400 ms; the library takes type, color and duration from the layout's attributes.
     */
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setAlpha(90);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                animateRipple(event);
                sendClickEvent(true);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public void setRippleType(RippleType rippleType) {
        this.rippleType = rippleType;
    }

    public void animateRipple(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        radiusMax = (float) Math.hypot(getWidth(), getHeight());
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void sendClickEvent(Boolean isLongClick) {
        if (getParent() instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) getParent();
            int position = adapterView.getPositionForView(this);
            long id = adapterView.getItemIdAtPosition(position);
            if (isLongClick) {
                if (adapterView.getOnItemLongClickListener() != null) {
                    adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, this, position, id);
                }
            } else {
                adapterView.performItemClick(this, position, id);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            animateRipple(event);
            sendClickEvent(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (startTime < 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (elapsed >= rippleDuration) {
            startTime = -1;
            return;
        }
        float fraction = elapsed / (float) rippleDuration;
        if (rippleType == RippleType.RECTANGLE) {
            paint.setAlpha((int) (90 * (1 - fraction)));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else {
            paint.setAlpha(90);
            canvas.drawCircle(x, y, radiusMax * fraction, paint);
            if (rippleType == RippleType.DOUBLE) {
                canvas.drawCircle(x, y, radiusMax * fraction * 0.5f, paint);
            }
        }
        postInvalidateOnAnimation();
    }
}
