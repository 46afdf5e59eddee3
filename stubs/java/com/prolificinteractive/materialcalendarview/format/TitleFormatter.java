// Stand-in for MaterialCalendarView 2.x (not served): TitleFormatter, the month title shown above the days.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {

    CharSequence format(CalendarDay day);
}
