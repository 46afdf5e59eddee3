/*
 * Text view for dialog OK and Cancel labels that keeps TextViewBase's font and applies the dialog
 * label color after construction.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.asterdmhealthcare.astereconsult.R;

public class DialogOkCancelTextView extends TextViewBase {
    public DialogOkCancelTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        setTextColor(getResources().getColor(R.color.app_dialog_label_color));
    }



}
