package com.privonex.health.hppatient.customview.switchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch whose OnCheckListener hears only the user's taps; setChecked from code changes the
 * state silently. The current state is also kept in the public checked field.
 */
public class Switch extends SwitchCompat {

    public class Thumb {
        // Moves the thumb to the current value of checked without calling the check listener.
        public void refresh(boolean animate) {
            lastChecked = checked;
            // Switch.super skips this class's override: checked already holds the value, and only
            // the widget's state needs to follow.
            Switch.super.setChecked(checked);
            if (!animate) {
                jumpDrawablesToCurrentState();
            }
        }
    }

    public interface OnCheckListener {
        void onCheck(Switch view, boolean checked);
    }

    // Left without an initializer: the super constructor may already have set it from XML.
    public boolean checked;
    // state the thumb was last drawn in
    public boolean lastChecked;
    public OnCheckListener onCheckListener;
    public Thumb thumb = new Thumb();

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOncheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The field is set before the widget, so checked is already current for any code the
        // widget runs while its state changes.
        this.checked = checked;
        super.setChecked(checked);
    }

    @Override
    public boolean performClick() {
        // CompoundButton toggles the state through setChecked inside performClick. checked
        // therefore holds the new value by the time the listener is called.
        boolean handled = super.performClick();
        if (onCheckListener != null) {
            onCheckListener.onCheck(this, checked);
        }
        return handled;
    }
}
