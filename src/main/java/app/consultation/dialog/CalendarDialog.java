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

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.ConsultationTimingsModel;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Month calendar in which only future days whose weekday appears in timings are selectable.
 */
public class CalendarDialog extends Dialog {
    public Context context;
    public c.l.a.b_2 selectedDay;
    public ArrayList<ConsultationTimingsModel> timings;
    public CalendarSelectionListener listener;
    public MaterialCalendarView calendarView;
    public SelectedDateDecorator selectedDecorator;
    public DisabledDateDecorator disabledDecorator;

    public CalendarDialog(Context context, ArrayList<ConsultationTimingsModel> timings, c.l.a.b_2 selectedDay, CalendarSelectionListener listener) {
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
        ConstraintLayout clRoot = (ConstraintLayout) findViewById(R.id.clRoot);
        calendarView = (MaterialCalendarView) findViewById(R.id.calanderView);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
        // The width is the full screen width minus a fixed 150 pixels.
        layoutParams.width = (int) ((double) ((float) displaymetrics.widthPixels));
        layoutParams.width -= 150;
        calendarView.setLayoutParams(layoutParams);
        selectedDecorator = new SelectedDateDecorator(context);
        calendarView.setTitleFormatter(new c.l.a.x.f_2(context.getResources().getTextArray(R.array.custom_months)));
        LocalDate current = LocalDate.now();
        MaterialCalendarView.f_2 state = calendarView.O;
        MaterialCalendarView.g_2 stateBuilder = calendarView.new g_2(state, null);
        // Subtracting dayOfMonth minus one gives the first of the month. For example, the 17th
        // minus 16 days is the 1st.
        stateBuilder.d = c.l.a.b_2.a(current.minusDays((long) (current.getDayOfMonth() - 1)));
        stateBuilder.a();
        calendarView.setOnDateChangedListener(new CalendarDateListener(this));
        disabledDecorator = new DisabledDateDecorator(new CalendarTimingsListener(this));
        // Order matters. Later decorators are applied after earlier ones, so the selected-day
        // style overrides the disabled style.
        c.l.a.i[] decorators = {new SelectorDrawableDecorator(context), disabledDecorator, selectedDecorator};
        List<c.l.a.i> decoratorList = Arrays.asList(decorators);
        if (decoratorList != null) {
            calendarView.x.addAll(decoratorList);
            c.l.a.e_2 adapter = calendarView.s_2;
            adapter.r = calendarView.x;
            adapter.s();
        }
        calendarView.getLeftArrow().setTint(b.h.c.a_2.d_2.a(context, R.color.app_title_bar_color));
        calendarView.getRightArrow().setTint(b.h.c.a_2.d_2.a(context, R.color.app_title_bar_color));
        // Scrolls to the preselected day's month, selects it and marks it for the white text
        // style.
        if (selectedDay != null) {
            int position = calendarView.s_2.o(selectedDay);
            calendarView.r.z(position, true);
            calendarView.h();
            calendarView.g(selectedDay, true);
            selectedDecorator.selectedDay = c.l.a.b_2.a(selectedDay.n);
        }
    }

    /**
     * Disables past days and days whose weekday has no entry in timings. A null or empty timings
     * list disables every future day.
     */
    public class DisabledDateDecorator implements c.l.a.i {
        public AvailabilityListener listener;
        public LocalDate today;
        public boolean notifyOnce = true;

        @Override
        public boolean b(c.l.a.b_2 day) {
            if (today.getYear() > day.d()) {
                return true;
            }
            // Covers the same year and earlier months. This branch returns true through the else
            // below.
            if (today.getYear() != day.d() || today.getMonthValue() <= day.c()) {
                if (today.getYear() == day.d() && today.getMonthValue() == day.c() && today.getDayOfMonth() > day.b()) {
                    return true;
                }
                for (ConsultationTimingsModel model : timings) {
                    // Compares against the uppercase enum name, for example "MONDAY". The model
                    // values must use that exact form.
                    if (model.getDayOfWeek().equals(day.n.getDayOfWeek().name())) {
                        // Fires only for the first enabled day found during the decorator's
                        // lifetime.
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
        public void a(c.l.a.j view) {
            int color = b.h.c.a_2.d_2.a(context, R.color.checkbox_desable_color);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            if (view.d != null) {
                view.d.add(new c.l.a.j.a_2((Object) span));
                view.a = true;
            }
            view.e = true;
            view.a = true;
        }

        public DisabledDateDecorator(AvailabilityListener timingsListener) {
            this.listener = timingsListener;
            today = LocalDate.now();
        }
    }

    /**
     * Applies the selector background to every day.
     */
    public class SelectorDrawableDecorator implements c.l.a.i {
        public Drawable drawable;

        public SelectorDrawableDecorator(Context context) {
            this.drawable = context.getResources().getDrawable(R.drawable.date_selector);
        }

        @Override
        public boolean b(c.l.a.b_2 day) {
            return true;
        }

        @Override
        public void a(c.l.a.j view) {
            if (this.drawable == null) {
                throw new IllegalArgumentException("Cannot be null");
            }
            view.c = this.drawable;
            view.a = true;
        }
    }

    /**
     * Only the day stored in selectedDay gets white text. A null selection matches nothing.
     */
    public class SelectedDateDecorator implements c.l.a.i {
        public Context context;
        public c.l.a.b_2 selectedDay;

        public SelectedDateDecorator(Context context) {
            this.context = context;
        }

        @Override
        public boolean b(c.l.a.b_2 day) {
            return this.selectedDay != null && day.equals(this.selectedDay);
        }

        @Override
        public void a(c.l.a.j view) {
            ForegroundColorSpan span = new ForegroundColorSpan(b.h.c.a_2.d_2.a(this.context, R.color.white));
            if (view.d != null) {
                view.d.add(new c.l.a.j.a_2((Object) span));
                view.a = true;
            }
        }
    }

    public interface AvailabilityListener {
    }

    public interface CalendarSelectionListener {
    }
}
