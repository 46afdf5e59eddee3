/*
 * Inline span showing a TextView with a count label, drawn in the given color at a text size in
 * pixels. The padding argument becomes ViewSpan's width, which caps the label's measured width.
 */
package app.ui.completion;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import app.util.StringUtils;

public class PlusCountSpan extends ViewSpan {
    public String text = "";

    public PlusCountSpan(int count, Context context, int color, int size, int padding) {
        super(new TextView(context), padding);
        final TextView tv = (TextView) view;
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        updateCount(count);
    }

    public void updateCount(int count) {
        // StringUtils builds the label from "+" and the count; the result is kept in text and
        // shown on the TextView.
        text = StringUtils.concatWithTrailingInt("+", count);
        ((TextView) view).setText(text);
    }
}
