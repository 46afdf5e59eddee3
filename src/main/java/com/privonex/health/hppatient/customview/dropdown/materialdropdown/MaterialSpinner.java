/*
 * Makes an AutoCompleteTextView act like a spinner. Filtering always passes, focus hides the
 * keyboard and removes key input, and a short tap opens or closes the full list. The dropDownShown
 * flag is shared by the touch, item-click and focus callbacks so that each tap knows whether to
 * open or close.
 */
package com.privonex.health.hppatient.customview.dropdown.materialdropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.asterdmhealthcare.astereconsult.R;

import java.util.Calendar;

public class MaterialSpinner extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {

    /**
     * Time in milliseconds of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
     * long press.
     */
    public long lastTouchTime;
    public boolean dropDownShown;

    public MaterialSpinner(Context context, AttributeSet attr) {
        super(context, attr);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.app_font_path));
        setTypeface(typeface, Typeface.NORMAL);

        // AutoCompleteTextView holds one item click listener, so a later setOnItemClickListener
        // call, such as the one in MaterialDownView.setItems, replaces this one.
        setOnItemClickListener(this);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true lets an empty or short text still produce a list, so every item is shown.
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        /*
            Prevent keyboard from being shown when the AutoCompleteTextView is clicked.
         */

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // When focus arrives, filtering with an empty constraint restores the full list, key input
        // is removed so the field cannot be typed into, and any popup opened by focus is closed;
        // the tap handler opens it afterwards.
        if (focused) {
            // Hide soft keyboard.
            performFiltering("", 0);

            InputMethodManager methodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(getWindowToken(), 0);

            setKeyListener(null);
            dismissDropDown();
        } else {
            // Losing focus resets the flag, so the next tap opens the list instead of trying to
            // close it.
            dropDownShown = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Picking an item closes the list, so the flag is cleared to match.
        dropDownShown = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view neither toggles nor consumes the event.
            return false;
        }

        // A short tap toggles the drop down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = Calendar.getInstance().getTimeInMillis();
                break;

            case MotionEvent.ACTION_UP:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Example: down at 1000 ms and up at 1150 ms is 150 ms, below 200, so it toggles;
                // up at 1250 ms does nothing. Both times come from the wall clock.
                if ((currentTime - lastTouchTime) < 200) {
                    if (dropDownShown) {
                        dismissDropDown();
                        dropDownShown = false;
                    } else {
                        // Focus is requested before showing because the first focus change calls
                        // dismissDropDown; showing first would close the list at once.
                        requestFocus();
                        showDropDown();
                        dropDownShown = true;
                    }
                }
        }
        // The default text view touch handling still runs after the toggle, so focus and press
        // states behave as usual.
        return super.onTouchEvent(event);
    }
}
