/*
 * Base for the app's text views: it reads a font style number from the layout attributes and loads
 * the matching font from assets. Subclasses set their color after this constructor returns.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;

public class TextViewBase extends AppCompatTextView {


    /**
     * Style number read from XML; it is 0 when the attribute is absent, which selects the regular
     * font.
     */
    public int fontStyle = 0;


    public TextViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                DropDownStyleable.textViewBaseAttrs);

        try {
            // Index 0 is the first entry of textViewBaseAttrs; recycling in finally returns the
            // array even if the read throws.
            fontStyle = typedArray.getInteger(0, 0);
        } finally {
            typedArray.recycle();
        }

        setFontStyle(fontStyle);
    }

    public void setFontStyle(int position)
    {
        switch (position)
        {
            // Handles 0 and every number other than 1 to 3 by loading the regular font; each case
            // reads its asset path from a string resource.
            default:
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.app_font_path)));
                break;
            case 1:
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.app_font_path_bold)));
                break;
            case 2:
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.app_font_path_italic)));
                break;
            case 3:
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.app_font_path_bold_italic)));
                break;
        }
    }
}
