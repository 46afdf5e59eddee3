package app.chart;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import c.e.a.a.c.h;
import c.e.a.a.d.f_2;
import c.e.a.a.d.i;
import c.e.a.a.f.b_2;
import c.e.a.a.j.d_2;
import c.e.a.a.j.g_2;

import com.asterdmhealthcare.astereconsult.R;

import java.util.List;

/**
 * Custom implementation of the MarkerView.
 */
public class ChartMarkerView extends h {

    public TextView contentView;


    public List<String> labels;

    public ChartMarkerView(Activity context, int layoutResource, List<String> labels1) {
        super(context, layoutResource);

        labels = labels1;

        // find your layout components
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void a(i e, b_2 highlight) {

        // For an f_2 entry the marker always shows "0".
        if (e instanceof f_2) {
            f_2 ce = (f_2) e;
            DisplayMetrics metrics = g_2.a;
            contentView.setText("0");

        } else {
            e.b();
            // The label is picked by the entry's b() value cast to int, so that value must be a
            // valid index into labels.
            contentView.setText(e.a() + ", " + labels.get((int) e.b()) + "@" + e.o.toString());
        }
        super.a(e, highlight);
    }

    @Override
    public d_2 getOffset() {
        // Offset centres the marker horizontally and puts it fully above the touched point.
        return new d_2(-(getWidth() / 2), -getHeight());
    }
}
