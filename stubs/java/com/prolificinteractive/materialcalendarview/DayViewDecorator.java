// Stand-in for MaterialCalendarView 2.x (not served): DayViewDecorator, which picks days and styles them through a
// DayViewFacade.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
