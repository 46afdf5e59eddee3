/*
 * Wraps a MaterialSpinner from an inflated layout and styles it from DropDownStyleable attributes:
 * text color, text size, hint, popup width and whether the underline shows. setItems loads a list
 * of strings into an ArrayAdapter. It also gives separate item-click and dismiss listener classes
 * this view, the caller's MaterialItemListener and the list. The text, hint and error accessors
 * all forward to the spinner.
 */
package com.privonex.health.hppatient.customview.dropdown.materialdropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import app.health.patient.core.DropDownStyleable;
import app.view.dropdown.DropDownDismissListener;
import app.view.dropdown.DropDownItemClickListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

public class MaterialDownView extends RelativeLayout {

    public MaterialSpinner spinner;

    public int textColor;
    public float textSize;
    /**
     * A value of 0 means no width attribute was given, and the spinner keeps its default popup
     * width.
     */
    public int dropDownWidth = 0;

    public MaterialDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater factory = LayoutInflater.from(context);
        factory.inflate(R.layout.custom_material_drop_down_view, this);

        TypedArray a = context.obtainStyledAttributes(attrs, DropDownStyleable.attributes);
        textColor = a.getColor(4, getResources().getColor(R.color.app_label_color_secondary));
        // Arrow color attribute is read but not applied.
        a.getColor(2, getResources().getColor(R.color.app_label_color_secondary));
        // Uses the same convention as LineDropDownView: the unset fallback 17 is applied as is,
        // while a set dimension in pixels is divided by the density, so 51 px at density 3.0
        // becomes 17.
        textSize = a.getDimension(0, 17);
        dropDownWidth = a.getDimensionPixelSize(6, 0);
        // The underline shows unless the attribute is explicitly false.
        boolean showUnderline = a.getBoolean(5, true);

        spinner = findViewById(R.id.spinner);

        if (dropDownWidth != 0) {
            spinner.setDropDownWidth(dropDownWidth);
        }

        spinner.setTextColor(textColor);

        int densityTextSize = (int) (textSize / getResources().getDisplayMetrics().density);

        spinner.setTextSize(textSize != 17 ? densityTextSize : textSize);

        String hint;
        // The hint is read last because the array is recycled right after, even if the read
        // throws.
        try {
            hint = a.getString(1);
        } finally {
            a.recycle();
        }
        setHint(hint);

        if (!showUnderline) {
            findViewById(R.id.dropDownBaseLine).setVisibility(GONE);
        }

    }

    public void setItems(ArrayList<String> items, final MaterialItemListener itemListener) {
        if (items != null && items.size() > 0) {
            // A null or empty list leaves the current adapter and listeners unchanged; each row is
            // laid out with layout_material_spinner.
            ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.layout_material_spinner, items);
            spinner.setAdapter(adapter);

            // Listener for item click on drop down view.
            spinner.setOnItemClickListener(new DropDownItemClickListener(MaterialDownView.this, itemListener, items));

            // Listener for drop down view dismiss.
            spinner.setOnDismissListener(new DropDownDismissListener(MaterialDownView.this));
        }
    }

    public String getText() {
        return spinner.getText().toString();
    }

    public void setEnabledUpdated(Boolean enable) {

    }

    public void setError(String error) {
        spinner.setError(error);
    }

    public void setHint(String string) {
        spinner.setHint(string);
    }

    public void setText(String string) {
        // Passing false as the filter flag sets the text without filtering, so setting a value
        // does not pop up the list.
        spinner.setText(string, false);
    }

    /**
     * The default empty body lets callers implement the interface without overriding selected.
     */
    public interface MaterialItemListener {
        default void selected(DropDownModel selected) {
        }
    }

}
