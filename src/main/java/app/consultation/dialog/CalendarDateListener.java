package app.consultation.dialog;

/**
 * Date change callback registered on the calendar in CalendarDialog. It only holds the owning
 * dialog.
 */
public final class CalendarDateListener implements c.l.a.o {
    public final CalendarDialog calendarDialog;

    public CalendarDateListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }
}
