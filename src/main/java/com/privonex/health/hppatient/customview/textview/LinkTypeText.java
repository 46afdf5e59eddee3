/*
 * Text view styled as a link that switches to a pressed color while touched and reports a tap when
 * the finger lifts.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;

public class LinkTypeText extends TextViewBase {

    public LinkTypeText(Context context, AttributeSet attrs) {

        super(context, attrs);

        setTextColor(getResources().getColor(R.color.link_type_textview));

        SpannableString content = new SpannableString(this.getText());

        setText(content);
    }


    public interface LinkClickListener {
        public void onClick(View view);
    };

    /**
     * Installs a touch listener that replaces any earlier one; the listener must not be null,
     * because it is called on ACTION_UP.
     */
    public void setOnClickListener(final LinkClickListener listener) {

        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        setTextColor(getResources().getColor(R.color.link_type_textview_click));

                        // Consuming DOWN makes the view receive the UP or CANCEL that follows.
                        return true;

                    case MotionEvent.ACTION_UP:

                        // No break here: after the callback, control falls into the CANCEL case,
                        // which restores the normal color.
                        listener.onClick(LinkTypeText.this);

                    case MotionEvent.ACTION_CANCEL:

                        setTextColor(getResources().getColor(R.color.link_type_textview));

                        return true;
                }

                return false;
            }
        });
    }
}
