package com.health.app.core.modules.videoconsult.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

/**
 * Lets the timings list scroll inside the scrolling video booking form: while the list is touched,
 * its parents may not take the gesture over.
 */
public class TimingsListTouchListener implements View.OnTouchListener {
    public final BookNewVideoAppointment appointment;

    public TimingsListTouchListener(BookNewVideoAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This is asked on every event, down included, so no scrolling parent can intercept
        // mid-gesture. Returning false lets the list handle the event itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
