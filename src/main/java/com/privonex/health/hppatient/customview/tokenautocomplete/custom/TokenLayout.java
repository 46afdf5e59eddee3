/*
 * Token chip layout that shows a delete icon beside its name while selected.
 */
package com.privonex.health.hppatient.customview.tokenautocomplete.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;

public class TokenLayout extends LinearLayout {

    public TokenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // A child with id name must exist, because it is used without a null check.
        TextView nameView = findViewById(R.id.name);

        if (selected) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.delete_tokenautocomplete, 0);
        } else {
            // Passing zeros clears every compound drawable, which removes the delete icon.
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
