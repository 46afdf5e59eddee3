/*
 * A RelativeLayout that inflates a layout holding an image, a text view, a RippleView and a
 * PaperButton, then configures them from styled attributes. The attributes set the text colour and
 * size, the paper button colour, the image and optional text, and a mode value picks which of the
 * two click surfaces stays visible. setOnClickListener connects both surfaces to one listener,
 * which receives the inflated root view.
 */
package com.privonex.health.hppatient.customview.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.health.patient.core.DropDownStyleable;

import com.andexert.library.RippleView;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.RipplesButtonTextView;

public class RipplesButton extends RelativeLayout {

    public RipplesButtonTextView textView;
    public ImageView imageView;
    public RippleView rippleView;
    public View rootView;
    public PaperButton paperButton;

    public RipplesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout to this view and returns this, so
        // rootView is the button itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_ripples_button, this);
        setImageView(rootView.findViewById(R.id.imageView));
        setTextView(rootView.findViewById(R.id.textView));
        setRippleView(findViewById(R.id.rippleView));
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                DropDownStyleable.ripplesButtonAttrs);

        paperButton = rootView.findViewById(R.id.paper_button);

        try {
            // Indices refer to DropDownStyleable.ripplesButtonAttrs. A missing image id gives 0.
            int resId = typedArray.getResourceId(
                    1, 0);
            // Default 0xFFFFFF as an ARGB int has alpha 0, i.e. transparent white; the same
            // applies to the text colour default.
            int color = typedArray.getInteger(
                    0, 0xFFFFFF);
            String text = typedArray.getString(
                    3);
            int mode = typedArray.getInteger(
                    2, 1);
            int tcolor = typedArray.getInteger(
                    4, 0xFFFFFF);
            int tsize = typedArray.getInteger(
                    5, 18);
            textView.setTextColor(tcolor);
            // TextView.setTextSize treats this value as sp, defaulting to 18.
            textView.setTextSize(tsize);
            paperButton.setColor(color);
            imageView.setImageResource(resId);
            if (text != null) {
                textView.setText(text);
            }
            // Mode 0 shows the double ripple view, any other mode the paper button
            if (mode == 0) {
                rippleView.setRippleType(RippleView.RippleType.DOUBLE);
                paperButton.setVisibility(INVISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the hidden view still takes its layout space.
                rippleView.setVisibility(INVISIBLE);
            }
        } finally {
            typedArray.recycle();
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public RippleView getRippleView() {
        return rippleView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }


    /**
     * Both children report rootView, not the view that was tapped. Inside this anonymous class the
     * paperButton call takes View's OnClickListener, so it fires through PaperButton's
     * performClick on release.
     */
    public void setOnClickListener(final OnRippleClickListener listener) {
        rippleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(rootView);
            }
        });
        paperButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(rootView);
            }
        });
    }

    public void setRippleImage(int drawableId) {
        imageView.setImageResource(drawableId);
    }

    public void setRippleView(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    /**
     * Only the TextView changes; the PaperButton's own text is left as it is.
     */
    public void setText(String text) {
        textView.setText(text);

    }

    public void setTextView(RipplesButtonTextView textView) {
        this.textView = textView;
    }


    public interface OnRippleClickListener {
        void onClick(View view);
    }


}
