package com.privonex.health.hppatient.customview.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box whose ClickListener runs after a tap has toggled it, so isChecked() already gives the
 * new state.
 */
public class CompoundCheckBox extends AppCompatCheckBox {

    /**
     * Adds no method; it marks listeners that read the already-toggled checked state in onClick.
     */
    public interface ClickListener extends View.OnClickListener {
    }

    public CompoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
