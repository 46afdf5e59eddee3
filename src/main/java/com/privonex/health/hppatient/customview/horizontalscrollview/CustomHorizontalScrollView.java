/*
 * Horizontal scroll view that, on every scroll change, tracks whether scrolling happened recently
 * and updates a fragment's next arrow button through the listener attached with
 * setOnScrollListener. That listener must be a ScrollIndicatorListener, because onScrollChanged
 * casts it and reaches into its fragment's dateScrollView, timingsAdapter and nextButton. The
 * arrow tasks are posted to nextButton, so they run later on its message queue, while the rotation
 * and tag changes happen immediately.
 */
package com.privonex.health.hppatient.customview.horizontalscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.appointments.booking.callbacks.ArrowDownTask;
import app.appointments.booking.callbacks.ArrowUpTask;
import app.appointments.booking.callbacks.ResetArrowTask;
import app.appointments.booking.callbacks.ScrollIndicatorListener;

public class CustomHorizontalScrollView  extends HorizontalScrollView{

    /**
     * Threshold for horizontal movement: any change in the left position greater than zero counts
     * as scrolling.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Listener notified from {@link #onScrollChanged(int, int, int, int)}.
     */
    public interface OnScrollListener {

    }

    // pending callback, cleared once scrolling has paused for 200 ms
    public Runnable scrollEndRunnable;
    public OnScrollListener scrollListener;
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        //user is scrolling
        super.onScrollChanged(l, t, oldl, oldt);
        // Each horizontal move cancels the pending runnable and posts a new one. As a result,
        // scrollEndRunnable stays non-null while moves keep arriving less than 200 ms apart and
        // becomes null 200 ms after the last one.
        if(Math.abs(oldl - l) > DEFAULT_VALUE){
            if(scrollEndRunnable!=null)
                this.removeCallbacks(scrollEndRunnable);
            this.postDelayed(scrollEndRunnable= new Runnable() {
                @Override
                public void run() {
                    scrollEndRunnable=null;
                }
            }, 200);
        }

        if(scrollListener!=null) {
            ScrollIndicatorListener listener= ((ScrollIndicatorListener)scrollListener);
            // off is the right edge of the dateScrollView's last child minus that view's width
            // plus t. With a right edge of 1000, a width of 400 and t of 0, off is 600, and the up
            // branch runs when l equals 600.
            int off = listener.fragment.dateScrollView.getChildAt(listener.fragment.dateScrollView.getChildCount() - 1).getRight()
                    - (listener.fragment.dateScrollView.getWidth() + t);
            // Fewer than 16 timing items takes the reset branch whatever the scroll position is.
            if(listener.fragment.timingsAdapter.getItemCount()<16){
                listener.fragment.nextButton.post(new ResetArrowTask(listener));

            }
            else if(off == l) {
                listener.fragment.nextButton.post(new ArrowUpTask(listener));

                // nextButton's tag must already be set to the Integer 0 or 1, because it records
                // the current orientation. The rotation changes only when the tag flips from 0 to
                // 1 here, or from 1 to 0 below.
                if (!listener.fragment.nextButton.getTag().equals(0))
                    return;

                listener.fragment.nextButton.setRotation(180);
                listener.fragment.nextButton.setTag(1);
            }
            else {
                listener.fragment.nextButton.post(new ArrowDownTask(listener));

                if (!listener.fragment.nextButton.getTag().equals(1))
                    return;
                listener.fragment.nextButton.setRotation(0);
                listener.fragment.nextButton.setTag(0);
            }
        }
    }


    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                break;
        }

        // All touch events, including moves, go to HorizontalScrollView's own handling.
        return super.onTouchEvent(event);

    }
}
