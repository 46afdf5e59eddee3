package app.consultation.dialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

/**
 * Date change callback registered on the calendar in CalendarDialog. It only holds the owning
 * dialog.
 */
public final class CalendarDateListener implements OnDateSelectedListener {
    public final CalendarDialog calendarDialog;

    public CalendarDateListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }

    /**
     * Keeps the picked day on the dialog, gives it the selected-day style and hands it to the
     * dialog's listener.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        calendarDialog.selectedDay = date;
        calendarDialog.selectedDecorator.selectedDay = date;
        widget.invalidateDecorators();
        // The picked day goes to the screen that opened the calendar, and the calendar closes.
        calendarDialog.listener.onDateSelected(date);
        calendarDialog.dismiss();
    }
}
