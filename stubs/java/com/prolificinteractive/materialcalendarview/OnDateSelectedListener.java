// Stand-in for MaterialCalendarView 2.x (not served): OnDateSelectedListener, told when the user picks a day.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
