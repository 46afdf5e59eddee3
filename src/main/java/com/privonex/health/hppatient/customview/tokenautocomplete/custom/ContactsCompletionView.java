package com.privonex.health.hppatient.customview.tokenautocomplete.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.label.LabelPair;
import app.ui.completion.CompletionTextView;

import com.asterdmhealthcare.astereconsult.R;

/**
 * Token input whose tokens are LabelPair objects, each shown as a small inflated layout.
 */
public class ContactsCompletionView extends CompletionTextView {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the token view showing the contact's name.
     */
    @Override
    public View createTokenView(Object token) {
        // The cast assumes every token is a LabelPair; any other type throws ClassCastException.
        LabelPair person = (LabelPair) token;
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view to it. The layout's root must be a LinearLayout.
        LinearLayout view = (LinearLayout) l.inflate(R.layout.tokenautocomplete_contact_token, (ViewGroup) getParent(), false);

        ((TextView) view.findViewById(R.id.name)).setText(person.name);

        return view;
    }

    /**
     * Creates a name pair from the typed text, using the text for both of its values.
     */
    @Override
    public Object createTokenFromText(String completionText) {

        // Free text becomes a LabelPair with the typed string in both fields, so an unmatched entry
        // still forms a token.
        return new LabelPair(completionText, completionText);
    }
}
