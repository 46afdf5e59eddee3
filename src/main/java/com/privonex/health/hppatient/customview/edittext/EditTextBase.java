/*
 * Applies the font asset named by the app_font_path string when constructed, and reports a fixed
 * text size through getTextSize.
 */
package com.privonex.health.hppatient.customview.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.asterdmhealthcare.astereconsult.R;

public class EditTextBase extends EditText {

    public float defaultTextSize = 20F;

    public EditTextBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.app_font_path)), Typeface.NORMAL);
    }

    @Override
    public float getTextSize() {
        // Returns the field rather than the paint's real size, so this reads 20 whatever
        // setTextSize applied.
        return defaultTextSize;
    }
}
