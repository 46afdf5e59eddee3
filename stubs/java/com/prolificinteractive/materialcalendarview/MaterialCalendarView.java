// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview, not served): a month view
// with past/next arrows, a title, and a grid of day cells styled by DayViewDecorators. It holds the selected day
// (single selection), keeps to the minimum date of its State and tells the OnDateSelectedListener when the
// user taps an enabled day. The arrows and the day cells carry framework ids (button1, button2, text1), so that each
// can be named.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class MaterialCalendarView extends LinearLayout {

    private static final int ROWS = 6;

    private final ImageView buttonPast;
    private final ImageView buttonFuture;
    private final TextView title;
    private final TextView[] cells = new TextView[ROWS * 7];
    private final List<DayViewDecorator> dayViewDecorators = new ArrayList<>();

    private State state = new State(new StateBuilder());
    private LocalDate currentMonth = LocalDate.now().withDayOfMonth(1);
    private CalendarDay selectedDate;
    private OnDateSelectedListener listener;
    private TitleFormatter titleFormatter = new TitleFormatter() {
        @Override
        public CharSequence format(CalendarDay day) {
            return DateTimeFormatter.ofPattern("MMMM yyyy").format(day.getDate());
        }
    };

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        LinearLayout topbar = new LinearLayout(context);
        topbar.setGravity(Gravity.CENTER_VERTICAL);
        buttonPast = new ImageView(context);
        buttonPast.setId(android.R.id.button1);
        buttonPast.setImageResource(android.R.drawable.ic_media_previous);
        buttonPast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMonth(currentMonth.minusMonths(1));
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        buttonFuture = new ImageView(context);
        buttonFuture.setId(android.R.id.button2);
        buttonFuture.setImageResource(android.R.drawable.ic_media_next);
        buttonFuture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMonth(currentMonth.plusMonths(1));
            }
        });
        topbar.addView(buttonPast, new LayoutParams(cellHeight, cellHeight));
        topbar.addView(title, new LayoutParams(0, cellHeight, 1));
        topbar.addView(buttonFuture, new LayoutParams(cellHeight, cellHeight));
        addView(topbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            // Labels always start at Sunday, as do the weeks in updateUi; the library takes the
            // first day of the week from its State, by default the locale's.
            label.setText(DayOfWeek.SUNDAY.plus(i).name().substring(0, 1));
            weekDays.addView(label, new LayoutParams(0, cellHeight, 1));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < ROWS; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final TextView cell = new TextView(context);
                cell.setId(android.R.id.text1);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CalendarDay day = (CalendarDay) v.getTag();
                        if (day != null) {
                            setDateSelected(day, true);
                            if (listener != null) {
                                listener.onDateSelected(MaterialCalendarView.this, day, true);
                            }
                        }
                    }
                });
                cells[row * 7 + col] = cell;
                week.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateUi();
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
        updateUi();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public Drawable getLeftArrow() {
        return buttonPast.getDrawable();
    }

    public Drawable getRightArrow() {
        return buttonFuture.getDrawable();
    }

    public void addDecorators(Collection<? extends DayViewDecorator> decorators) {
        if (decorators == null) {
            return;
        }
        dayViewDecorators.addAll(decorators);
        invalidateDecorators();
    }

    public void invalidateDecorators() {
        updateUi();
    }

    /**
     * useSmoothScroll is ignored and the month changes at once; the library's view pages to it,
     * animated when the flag is true.
     */
    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        if (day == null) {
            return;
        }
        goToMonth(day.getDate().withDayOfMonth(1));
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day == null) {
            return;
        }
        if (selected) {
            selectedDate = day;
        } else if (day.equals(selectedDate)) {
            selectedDate = null;
        }
        updateUi();
    }

    public State state() {
        return state;
    }

    /** Moves to the month of the given first day, kept from the minimum date on. */
    private void goToMonth(LocalDate month) {
        if (state.minDate != null && month.isBefore(state.minDate.getDate().withDayOfMonth(1))) {
            month = state.minDate.getDate().withDayOfMonth(1);
        }
        currentMonth = month;
        updateUi();
    }

    private boolean inRange(LocalDate date) {
        return state.minDate == null || !date.isBefore(state.minDate.getDate());
    }

    /** Redraws title, arrows and day cells of the current month, running every decorator on each day. */
    private void updateUi() {
        title.setText(titleFormatter.format(CalendarDay.from(currentMonth)));
        buttonPast.setEnabled(state.minDate == null || currentMonth.isAfter(state.minDate.getDate().withDayOfMonth(1)));

        // Sunday-first weeks: getValue() is 1 for Monday ... 7 for Sunday.
        int offset = currentMonth.getDayOfWeek().getValue() % 7;
        int length = currentMonth.lengthOfMonth();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > length) {
                cell.setTag(null);
                cell.setText("");
                cell.setBackground(null);
                cell.setSelected(false);
                cell.setEnabled(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(currentMonth.withDayOfMonth(dayOfMonth));
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : dayViewDecorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(String.valueOf(dayOfMonth));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            Drawable background = facade.selectionDrawable != null ? facade.selectionDrawable : facade.backgroundDrawable;
            cell.setBackground(background == null ? null : background.getConstantState() == null ? background : background.getConstantState().newDrawable(getResources()));
            boolean enabled = !facade.daysDisabled && inRange(day.getDate());
            cell.setEnabled(enabled);
            cell.setTag(enabled ? day : null);
            cell.setSelected(day.equals(selectedDate));
        }
    }

    /** The minimum date of the calendar; change it through edit(). */
    public class State {
        public final CalendarDay minDate;

        State(StateBuilder builder) {
            minDate = builder.minDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private CalendarDay minDate;

        StateBuilder() {
        }

        StateBuilder(State state) {
            minDate = state.minDate;
        }

        public StateBuilder setMinimumDate(CalendarDay date) {
            minDate = date;
            return this;
        }

        public void commit() {
            state = new State(this);
            goToMonth(currentMonth);
        }
    }
}
