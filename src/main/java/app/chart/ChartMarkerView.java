package app.chart;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.asterdmhealthcare.astereconsult.R;

import java.util.List;

/**
 * Custom implementation of the MarkerView.
 */
public class ChartMarkerView extends MarkerView {

    public TextView contentView;


    public List<String> labels;

    public ChartMarkerView(Activity context, int layoutResource, List<String> labels) {
        super(context, layoutResource);

        this.labels = labels;

        // find your layout components
        contentView = findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // For a candle entry the marker always shows "0".
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            contentView.setText("0");

        } else {
            e.getX();
            // The label is picked by the entry's x value cast to int, so that value must be a
            // valid index into labels.
            contentView.setText(e.getY() + ", " + labels.get((int) e.getX()) + "@" + e.getData().toString());
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Offset centres the marker horizontally and puts it fully above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
