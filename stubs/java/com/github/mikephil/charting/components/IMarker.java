// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.IMarker): what a chart asks of the marker it shows on a touched value.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The library's IMarker also declares draw and getOffsetForDrawingAtPoint.
 */
public interface IMarker {

    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
