/*
 * Hosts an inflated floating edit text and hooks it to an autocomplete text watcher and a focus
 * listener, both of which receive this view. setStringArray turns plain strings into the shared
 * suggestions list, builds a SuggestionAdapter over it, and fills the AnchoredPopup's window with
 * a list layout sized from the screen. Choosing an entry through the adapter's listener writes the
 * text back into the field and dismisses the popup. The hosting context must be a BaseActivity,
 * because the constructor builds the popup and setStringArray builds the adapter by casting to it.
 */
package com.privonex.health.hppatient.customview.edittext.autocompleteedittext;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.health.patient.core.DropDownStyleable;
import app.ui.popup.AnchoredPopup;
import app.view.edittext.autocomplete.AutoCompleteFocusListener;
import app.view.edittext.autocomplete.AutoCompleteTextWatcher;
import app.view.edittext.autocomplete.Suggestion;
import app.view.edittext.autocomplete.SuggestionAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;

import java.util.ArrayList;

public class AutoCompleteEditText extends RelativeLayout {

    public FloatingEditText editText;
    public ListView suggestionList;
    /**
     * One list object serves for the view's lifetime; setStringArray clears and refills it in
     * place and hands it to each new adapter.
     */
    public ArrayList<Suggestion> suggestions;
    public SuggestionAdapter adapter;
    public String hintText;
    public AnchoredPopup popupHelper;
    public View inflatedView;
    public boolean popupShowing = false;
    public boolean autoCompleteEnabled = true;

    public AutoCompleteEditText(Context c, AttributeSet attrs) {
        super(c, attrs);

        // Passing this as the root attaches the inflated layout to this view, which is why
        // findViewById on this view can find the suggestion list further down.
        inflatedView = LayoutInflater.from(c).inflate(R.layout.custom_auto_complete_edittext, this);

        TypedArray a = c.obtainStyledAttributes(attrs,
                DropDownStyleable.attributeStyleable);
        setEditTextAutoComplete(inflatedView.findViewById(R.id.editTextAutoComplete));

        try {
            // Index 0 of the styleable holds the hint, and a missing attribute yields null; the
            // finally recycles the array even if setHint throws.
            hintText = a.getString(0);
            getEditTextAutoComplete().setHint(hintText);
        } finally {
            a.recycle();
        }

        getEditTextAutoComplete().setHint(hintText);
        suggestionList = findViewById(R.id.listViewAutoSuggestion);
        suggestions = new ArrayList<Suggestion>();
        // Throws ClassCastException when the view is inflated with a context that is not a
        // BaseActivity.
        popupHelper = new AnchoredPopup((BaseActivity)getContext());

        // AutoComplete text watcher
        getEditTextAutoComplete().addTextChangedListener(new AutoCompleteTextWatcher(this));

        // set on focus listener for edittext
        getEditTextAutoComplete().setOnFocusChangeListener(new AutoCompleteFocusListener(this));

    }

    public String getText() {
        return getEditTextAutoComplete().getText().toString();
    }

    public FloatingEditText getEditTextAutoComplete() {
        return editText;
    }

    public void setEditTextAutoComplete(FloatingEditText editTextAutoComplete) {
        this.editText = editTextAutoComplete;
    }

    public void setText(String txt) {
        this.getEditTextAutoComplete().setText(txt);
    }

    /**
     * Rebuilds the suggestions and the popup content on every call, so the latest array replaces
     * any earlier one; a null array fails at its length, and an empty one gives an empty list.
     */
    public void setStringArray(String[] strings) {

        this.suggestions.clear();

        for (int i = 0; i < strings.length; i++) {
            Suggestion s = new Suggestion();
            s.text = strings[i];
            suggestions.add(s);
        }

        // The adapter wraps the same suggestions list, so it sees the entries just added above.
        adapter = new SuggestionAdapter((BaseActivity) getContext(), popupHelper, suggestionList, this.suggestions);

        AnchoredPopup popup = this.popupHelper;
        View anchor = getEditTextAutoComplete();

        // Position of the anchor on screen
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Point point = new Point();
        point.x = location[0];
        double anchorY = location[1];
        point.y = (int) (anchor.getLayoutParams().height * 0.1 + anchorY);

        RelativeLayout popupRoot = popup.activity.findViewById(R.id.popup_element);
        LayoutInflater layoutInflater = (LayoutInflater) popup.activity.getSystemService("layout_inflater");
        // popup_element is the popup layout's own root, so the activity holds none: popupRoot is
        // null and contentView is the inflated list layout.
        popup.contentView = layoutInflater.inflate(R.layout.custom_popup_layout_auto_complete_list, popupRoot);
        ListView listView = popup.contentView.findViewById(R.id.listViewAutoCompleteListVIew);
        ((RelativeLayout) popup.contentView.findViewById(R.id.bgLayout)).setBackgroundResource(R.drawable.white_background_card);
        listView.setAdapter(adapter);
        // The popup window shows the freshly inflated list layout, replacing any content an
        // earlier call set.
        popup.popupWindow.setContentView(popup.contentView);
        popup.popupWindow.setFocusable(true);

        // Popup takes 80% of the screen width and 30% of its height
        Activity activity = popup.activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        // On a 1080 by 1920 pixel display the popup is 864 pixels wide and 576 high, with
        // fractions dropped by the int casts.
        popup.popupWindow.setWidth((int) (widthPixels * 0.8));
        popup.popupWindow.setHeight((int) (heightPixels * 0.3));
        popup.popupWindow.setFocusable(false);
        popup.popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // setText in the callback fires the AutoCompleteTextWatcher registered in the constructor,
        // just as typing would, so the watcher also sees the chosen text.
        adapter.listener = new SuggestionAdapter.SuggestionListener() {
            @Override
            public void selected(String text) {
                // The picked suggestion replaces the typed text and closes the popup.
                setText(text);
                popupHelper.popupWindow.dismiss();
            }
        };
    }
}
