package com.privonex.health.hppatient.customview.materialdropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner that shows the chosen entry of a list of strings and opens the list in a popup on tap;
 * the first entry is chosen when the items are set.
 */
public class MaterialSpinner extends AppCompatTextView {

    public List<String> items = new ArrayList<String>();
    public int selectedIndex;
    public OnItemSelectedListener onItemSelectedListener;
    public ListPopupWindow popupWindow;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Index and text change before the listener runs, so it reads the new selection.
                setText(items.get(position));
                popupWindow.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id, items.get(position));
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list opens no popup, so onItemClick only gets positions inside items.
                if (!items.isEmpty()) {
                    popupWindow.show();
                }
            }
        });
    }

    public void setItems(String... items) {
        // The strings are copied into a new list, so later writes to the caller's array do not
        // reach the adapter.
        this.items = new ArrayList<String>(Arrays.asList(items));
        popupWindow.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, this.items));
        // Each call resets the choice to the first entry without notifying the listener. With no
        // items, the text is empty and the index is still 0.
        selectedIndex = 0;
        setText(this.items.isEmpty() ? "" : this.items.get(0));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Told of each choice made in the popup; a listener that needs nothing keeps the empty default.
     */
    public interface OnItemSelectedListener {
        default void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        }
    }
}
