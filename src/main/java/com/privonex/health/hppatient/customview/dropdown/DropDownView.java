/*
 * Builds the same tap-to-pick field as AppDropDownView, but with a MediumTextViewSecondary label
 * and the arrow tinted from the arrow color attribute. There are two ways to wire taps. setOptions
 * takes a BaseActivity and opens a SimpleDropDownDialog through a DropDownViewSelectionBridge,
 * gated by the enabled flag. setData takes any Activity and hands this view, the items and the
 * listener to separate open and toggle listener classes. showActivityDialog uses a
 * DropDownViewSelectionRelay instead of the bridge.
 */
package com.privonex.health.hppatient.customview.dropdown;

import android.app.Activity;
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
import app.ui.dropdown.DropDownViewSelectionBridge;
import app.ui.dropdown.DropDownViewSelectionRelay;
import app.ui.dropdown.SimpleDropDownDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

public class DropDownView extends RelativeLayout {
    public View rootView;
    public Context context;
    public MediumTextViewSecondary chosenLabel;
    public RelativeLayout baseLayout;
    public ImageView downArrow;
    public View baseLine;
    public Boolean enabled ;
    /**
     * arrowColor is applied to the arrow image as a color filter in the constructor.
     */
    public int textColor,arrowColor,baseLineColor;
    public float textSize;


    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater factory = LayoutInflater.from(context);
         rootView = factory.inflate(R.layout.custom_drop_down_view, this);

        // Indices are read as in the constructor below: 0 text size, 1 hint, 2 arrow color, 3 base
        // line color, 4 text color.
        TypedArray a = context.obtainStyledAttributes(attrs, DropDownStyleable.attributes);

        textColor = a.getColor(4, getResources().getColor(R.color.app_label_color_secondary));
        arrowColor = a.getColor(2, getResources().getColor(R.color.app_label_color_secondary));
        baseLineColor = a.getColor(3, getResources().getColor(R.color.drop_down_arrow_color));
        textSize = a.getDimensionPixelSize(0, 0);

        chosenLabel = rootView.findViewById(R.id.textViewChoseLabelDropDown);
        chosenLabel.setTextColor(getResources().getColor(R.color.floating_edit_text_highlighted_color));
        baseLayout = rootView.findViewById(R.id.baseLayoutDropdown);
        downArrow= rootView.findViewById(R.id.downArrow);
        baseLine=rootView.findViewById(R.id.dropDownBaseLine);


        chosenLabel.setTextColor(textColor);
        // setColorFilter tints the arrow image, so one drawable serves any arrow color.
        downArrow.setColorFilter(arrowColor);
        baseLine.setBackgroundColor(baseLineColor);

            // Zero means the size attribute was absent; any other value is already in pixels from
            // getDimensionPixelSize.
            if(textSize!=0)
                chosenLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        String hint;
        // Recycling in finally returns the array even if getString throws, which is why every
        // other attribute is read before this point.
        try {
            hint = a.getString(1);
        } finally {
            a.recycle();
        }

         setHint(hint);

           enabled = true;
    }


    /**
     * Used by setOptions: it needs a BaseActivity and pairs the dialog with the bridge class.
     */
    public static void showDialog(final DropDownView dropDownView, final BaseActivity activity, final ArrayList<DropDownModel> items, final OnDropDownSelectListener listener) {
        Dialog dialog = new SimpleDropDownDialog(activity, items, new DropDownViewSelectionBridge(dropDownView,listener));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Accepts any Activity and pairs the same dialog type with the relay class instead of the
     * bridge; the window is again made transparent before show.
     */
    public static void showActivityDialog(final DropDownView dropDownView, final Activity activity, final ArrayList<DropDownModel> items, final OnDropDownSelectListener listener){
        Dialog dialog = new SimpleDropDownDialog(activity, items, new DropDownViewSelectionRelay(dropDownView,listener));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


        public void setOptions(final BaseActivity activity, final ArrayList<DropDownModel> items, final OnDropDownSelectListener listener) {

        // A null or empty list leaves existing handlers in place, so earlier wiring still works.
        if (items != null && items.size() > 0) {
            chosenLabel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(enabled) {
                        showDialog(DropDownView.this, activity, items, listener);
                       }


                }
            });


            // The base layout gets the same gated handler as the label, so a tap on either one
            // opens the list.
            baseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(enabled) {
                        showDialog(DropDownView.this, activity, items, listener);
                     }

                }
            });



        }

    }

    /**
     * Same as setOptions for any Activity: taps on the label or the layout open the list through
     * showActivityDialog.
     */
    public void setData(final ArrayList<DropDownModel> items, final Activity activity, final OnDropDownSelectListener listener) {
        // Both listener objects receive this view, so they can read its state and update it; a
        // null or empty list attaches nothing.
        if (items != null && items.size() > 0) {
            chosenLabel.setOnClickListener(new app.ui.dropdown.DropDownOpenListener(this, activity, items, listener));
            baseLayout.setOnClickListener(new app.ui.dropdown.DropDownToggleListener(this, activity, items, listener));
        }
    }

    public String getText(){
        return chosenLabel.getText().toString();
    }

    /**
     * Hides the arrow with GONE when disabled, and the setOptions handlers then skip the dialog.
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


    public interface OnDropDownSelectListener {
        void onSelected(DropDownModel selectedItem);

    }

}
