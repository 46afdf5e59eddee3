/*
 * Shows a month calendar in a dialog where a consultation day is picked, greying out and disabling
 * days before today and weekdays that have no entry in the timings list. onCreate sizes the
 * calendar to the screen and sets the first day of the current month as the earliest date. It then
 * adds three decorators: a selection drawable on every day, the disabled-day check, and white text
 * on the picked day. CalendarDateListener writes the picked day into selectedDay and the selected
 * decorator, reports it through listener and closes the dialog. The context must be an Activity
 * because its window manager supplies the screen width.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.ConsultationTimingsModel;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalDate;

public class CalendarDialog extends Dialog {
    public Context context;
    /**
     * Day to preselect when the dialog opens; may be null, and is replaced by the day the user
     * picks.
     */
    public CalendarDay selectedDay;
    /**
     * Consultation timings whose day-of-week strings decide which weekdays stay enabled; null
     * disables every day.
     */
    public ArrayList<ConsultationTimingsModel> timings;
    public CalendarSelectionListener listener;
    public MaterialCalendarView calendarView;
    public SelectedDateDecorator selectedDecorator;
    public DisabledDateDecorator disabledDecorator;

    public CalendarDialog(Context context, ArrayList<ConsultationTimingsModel> timings, CalendarDay selectedDay, CalendarSelectionListener listener) {
        super(context);
        this.context = context;
        this.selectedDay = selectedDay;
        this.listener = listener;
        this.timings = timings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calendar);
        ConstraintLayout clRoot = findViewById(R.id.clRoot);
        calendarView = findViewById(R.id.calanderView);
        // The context is cast to Activity on the next line, so a non-Activity context throws
        // ClassCastException here.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
        // Calendar width is the full screen width minus 150 pixels, e.g. a 1080 px wide screen
        // gives 930 px.
        layoutParams.width = (int) ((double) ((float) displaymetrics.widthPixels));
        layoutParams.width -= 150;
        calendarView.setLayoutParams(layoutParams);
        selectedDecorator = new SelectedDateDecorator(context);
        calendarView.setTitleFormatter(new MonthArrayTitleFormatter(context.getResources().getTextArray(R.array.custom_months)));
        LocalDate current = LocalDate.now();
        MaterialCalendarView.State state = calendarView.state();
        MaterialCalendarView.StateBuilder stateBuilder = state.edit();
        // Subtracting day-of-month minus one lands on the first of this month: on day 17, going 16
        // days back gives day 1, so earlier months cannot be browsed.
        stateBuilder.setMinimumDate(CalendarDay.from(current.minusDays((long) (current.getDayOfMonth() - 1))));
        stateBuilder.commit();
        calendarView.setOnDateChangedListener(new CalendarDateListener(this));
        disabledDecorator = new DisabledDateDecorator(new CalendarTimingsListener(this));
        // A new SelectorDrawableDecorator puts the date_selector drawable behind every day; the
        // other two decorators are kept in fields so listeners can reach them.
        DayViewDecorator[] decorators = {new SelectorDrawableDecorator(context), disabledDecorator, selectedDecorator};
        List<DayViewDecorator> decoratorList = Arrays.asList(decorators);
        if (decoratorList != null) {
            calendarView.addDecorators(decoratorList);
        }
        calendarView.getLeftArrow().setTint(ContextCompat.getColor(context, R.color.app_title_bar_color));
        calendarView.getRightArrow().setTint(ContextCompat.getColor(context, R.color.app_title_bar_color));
        // With a preselected day, the calendar scrolls to its month, marks it selected and gives
        // the decorator an equal CalendarDay so that day is drawn in white.
        if (selectedDay != null) {
            calendarView.setCurrentDate(selectedDay, true);
            calendarView.setDateSelected(selectedDay, true);
            selectedDecorator.selectedDay = CalendarDay.from(selectedDay.getDate());
        }
    }

    /**
     * Marks a day disabled when it falls before today or its weekday has no timing; today is read
     * once, when the decorator is built.
     */
    public class DisabledDateDecorator implements DayViewDecorator {
        public AvailabilityListener listener;
        public LocalDate today;
        public boolean notifyOnce = true;

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Checks run earliest first: an earlier year, then through the else branch an earlier
            // month of this year, then an earlier day of this month each disable the day.
            if (today.getYear() > day.getYear()) {
                return true;
            }
            if (today.getYear() != day.getYear() || today.getMonthValue() <= day.getMonth()) {
                if (today.getYear() == day.getYear() && today.getMonthValue() == day.getMonth() && today.getDayOfMonth() > day.getDay()) {
                    return true;
                }
                // Without timings no day from today on can be booked.
                if (timings == null) {
                    return true;
                }
                for (ConsultationTimingsModel model : timings) {
                    // Matching is an exact string compare against the enum name, so timings must
                    // use upper-case English names; e.g. a Tuesday stays enabled only if some
                    // model returns TUESDAY.
                    if (model.getDayOfWeek().equals(day.getDate().getDayOfWeek().name())) {
                        // notifyOnce limits the post to the first matching day this decorator
                        // sees.
                        if (notifyOnce && listener != null) {
                            notifyOnce = false;
                            CalendarTimingsListener timingsListener = (CalendarTimingsListener) listener;
                            timingsListener.calendarDialog.calendarView.post(new NoOpRunnable(timingsListener));
                        }
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Disabled days get the disabled color on their text and cannot be tapped.
            int color = ContextCompat.getColor(context, R.color.checkbox_desable_color);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            view.addSpan(span);
            view.setDaysDisabled(true);
        }

        public DisabledDateDecorator(AvailabilityListener timingsListener) {
            this.listener = timingsListener;
            today = LocalDate.now();
        }
    }

    public class SelectorDrawableDecorator implements DayViewDecorator {
        public Drawable drawable;

        public SelectorDrawableDecorator(Context context) {
            this.drawable = context.getResources().getDrawable(R.drawable.date_selector);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(this.drawable);
        }
    }

    public class SelectedDateDecorator implements DayViewDecorator {
        public Context context;
        public CalendarDay selectedDay;

        public SelectedDateDecorator(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Nothing is highlighted until a day is set; CalendarDay equality is used, so a
            // different instance for the same date still matches.
            return this.selectedDay != null && day.equals(this.selectedDay);
        }

        @Override
        public void decorate(DayViewFacade view) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.white));
            view.addSpan(span);
        }
    }

    public interface AvailabilityListener {
    }

    public interface CalendarSelectionListener {
        void onDateSelected(CalendarDay day);
    }
}
