/*
 * Carries the calendar dialog so DisabledDateDecorator can post onto its calendar view.
 */
package app.consultation.dialog;

public class CalendarTimingsListener implements CalendarDialog.AvailabilityListener {
    public final CalendarDialog calendarDialog;

    public CalendarTimingsListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }
}
