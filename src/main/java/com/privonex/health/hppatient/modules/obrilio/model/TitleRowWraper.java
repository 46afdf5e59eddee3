/*
 * Caches the title TextView of a list row, so binding a recycled row only sets text.
 */
package com.privonex.health.hppatient.modules.obrilio.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.asterdmhealthcare.astereconsult.R;

/**
 * Holder for a row that shows only a title, looked up once in the constructor.
 */
public class TitleRowWraper extends RecyclerView.ViewHolder {
    private  TextView textViewTitle;
    public  View view;

    public TitleRowWraper(View view) {
        super(view);
        this.view = view;
        // Null if the layout has no textViewTitle; a non-TextView at that id throws here.
        setTextViewTitle(view.findViewById(R.id.textViewTitle));
    }

    public TextView getTextViewTitle() {
        return this.textViewTitle;
    }

    public void setTextViewTitle(TextView textView) {
        this.textViewTitle = textView;
    }
}
