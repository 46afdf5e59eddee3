/*
 * Builds a tap-to-pick field from an inflated layout holding a label, a down arrow and a base
 * line, styled from DropDownStyleable attributes. Nothing opens until setOptions attaches the same
 * click handler to the label and to the base layout. A tap opens a DropDownDialog over the given
 * items, with an AppDropDownSelectionBridge built from this view and the caller's listener. The
 * enabled flag is shared by setEnabledUpdated and both handlers, so disabling takes effect on the
 * next tap without removing any listener.
 */
package com.privonex.health.hppatient.customview.dropdown;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.health.patient.core.DropDownStyleable;
import app.ui.dropdown.AppDropDownSelectionBridge;
import app.ui.dropdown.DropDownDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

public class AppDropDownView extends RelativeLayout {
    public View rootView;
    public TextViewBase chosenLabel;
    public RelativeLayout baseLayout;
    public ImageView downArrow;
    public View baseLine;
    /**
     * Checked by both click handlers before a dialog opens; set to true at the end of the
     * constructor.
     */
    public Boolean enabled ;
    public int textColor,baseLineColor;
    public float textSize;


    public AppDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater factory = LayoutInflater.from(context);
        rootView = factory.inflate(R.layout.custom_appdrop_down_view, this);

        // In this constructor, index 0 gives the text size, 1 the hint, 2 the arrow color, 3 the
        // base line color and 4 the text color.
        TypedArray a = context.obtainStyledAttributes(attrs, DropDownStyleable.attributes);

        textColor = a.getColor(4, getResources().getColor(R.color.black_grey));
        // Arrow color attribute is read but not applied.
        a.getColor(2, getResources().getColor(R.color.app_label_color_secondary));
        baseLineColor = a.getColor(3, getResources().getColor(R.color.textBoxcolor));
        // Stays 0 when the attribute is absent, which the check below treats as "keep the layout's
        // own size".
        textSize = a.getDimensionPixelSize(0, 0);

        chosenLabel = rootView.findViewById(R.id.textViewChoseLabelDropDown);
        chosenLabel.setTextColor(getResources().getColor(R.color.floating_edit_text_highlighted_color));
        baseLayout = rootView.findViewById(R.id.baseLayoutDropdown);
        downArrow= rootView.findViewById(R.id.downArrow);
        baseLine=rootView.findViewById(R.id.dropDownBaseLine);


        chosenLabel.setTextColor(textColor);
        baseLine.setBackgroundColor(baseLineColor);

        // getDimensionPixelSize already returned pixels, so the size is applied with
        // COMPLEX_UNIT_PX rather than sp; for example, 18dp at density 2.0 arrives as 36 and is
        // set as 36 px.
        if(textSize!=0)
            chosenLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        String hint;
        // All other attribute reads happen above because the array is recycled here; the finally
        // block returns it even if getString throws, and an unset hint gives null.
        try {
            hint = a.getString(1);
        } finally {
            a.recycle();
        }
        setHint(hint);

        enabled = true;

    }


    /**
     * The dialog window's default background is made transparent so only the dialog's own layout
     * is drawn.
     */
    public static void showDialog(final AppDropDownView dropDownView, final BaseActivity activity, final ArrayList<DropDownModel> items, final OnAppDropDownSelectListener listener) {
        Dialog dialog = new DropDownDialog(activity, items, new AppDropDownSelectionBridge(dropDownView,listener));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    public void setOptions(final BaseActivity activity, final ArrayList<DropDownModel> items, final OnAppDropDownSelectListener listener) {
        // An empty list attaches no handlers, so taps do nothing; a second call replaces earlier
        // handlers, and the list is kept by reference, so later changes to it appear in the next
        // dialog.
        if (items.size() > 0) {
            chosenLabel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(enabled) {
                        showDialog(AppDropDownView.this, activity, items, listener);
                       }


                }
            });


            baseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(enabled) {
                        showDialog(AppDropDownView.this, activity, items, listener);
                     }

                }
            });

                   }
    }

    public String getText(){
        return chosenLabel.getText().toString();
    }

    /**
     * Disabling also removes the arrow with GONE, so the arrow's space collapses, and the click
     * handlers skip the dialog.
     */
    public void setEnabledUpdated(Boolean enable){
           enabled = enable;
        downArrow.setVisibility( enabled?View.VISIBLE:View.GONE);

       }


    public void setHint(String string){
        chosenLabel.setHint(string);
    }


    public void setText(String string) {
        chosenLabel.setText(string);
    }


    /**
     * Handed to the selection bridge when a dialog is shown.
     */
    public interface OnAppDropDownSelectListener {
        void onSelected(DropDownModel selectedItem);
    }

}
