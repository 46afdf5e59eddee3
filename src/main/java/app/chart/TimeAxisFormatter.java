/*
 * Formats chart axis values as labels. The integer part of a value is an index into a label list,
 * and a nonzero fractional part is read as a time of day and shown in 12-hour form.
 */
package app.chart;

import app.ui.handlers.AppUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.charts.LineChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeAxisFormatter extends ValueFormatter {

    public List<String> labels;

    public TimeAxisFormatter(List<String> labels, LineChart lineChart) {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.75 selects index 2. A value past the end, such as
        // 3.5 with three labels, returns an empty label.
        int index = (int) value;

        // Ensure index is within bounds
        if (index < 0 || index >= labels.size()) return "";

        float fractionalPart = value % 1;

        if (fractionalPart != 0) {

            Locale currentLanguage = AppUtils.currentLocale;

            // The fraction is scaled to minutes of a day: 2.25 gives 0.25 × 1440 = 360 minutes, so
            // 6 hours and 0 minutes, which is "6:00" and is then shown as "06:00 AM".
            int totalMinutes = (int) (24 * 60 * fractionalPart);

            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;

            Date date = null;
            try {
                // Build an H:mm string from the fraction of the day and parse it
                String timeString = hours + ":" + String.format("%02d", minutes);
                date = new SimpleDateFormat("H:mm").parse(timeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

            return sdf.format(date);

        } else {
            return labels.get(index);
        }
    }
}
