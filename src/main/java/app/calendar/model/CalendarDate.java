package app.calendar.model;

import org.threeten.bp.LocalDate;

/**
 * A calendar day picked on the booking screen.
 */
public final class CalendarDate {

    public final LocalDate date;

    public CalendarDate(LocalDate date) {
        this.date = date;
    }

    public static CalendarDate from(LocalDate date) {
        return new CalendarDate(date);
    }
}
