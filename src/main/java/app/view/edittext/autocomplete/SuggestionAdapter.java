/*
 * Backs an autocomplete list shown in an anchored popup. It keeps a full list of suggestions and a
 * filtered list that the ListView displays. filter narrows the list by case-insensitive substring,
 * then shows or dismisses the popup depending on whether anything matched. A tap on a row passes
 * its displayed text to the listener. No row appears until filter runs, because the constructor
 * empties the visible list.
 */
package app.view.edittext.autocomplete;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.ui.popup.AnchoredPopup;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SuggestionAdapter extends BaseAdapter {

    public interface SuggestionListener {
        void selected(String text);
    }

    /**
     * May be null, in which case row taps are ignored. It is set from outside after construction.
     */
    public SuggestionListener listener;
    public ArrayList<Suggestion> all;
    public ArrayList<Suggestion> filtered;
    public LayoutInflater inflater;
    public ListView listView;
    public AnchoredPopup popup;

    public SuggestionAdapter(BaseActivity activity, AnchoredPopup popup, ListView lv,
                             ArrayList<Suggestion> objects) {
        this.popup = popup;
        // The caller's list becomes the filtered list and is cleared once its contents are copied
        // into all. The caller's own list object is therefore left empty.
        this.filtered = objects;
        all = new ArrayList<Suggestion>();
        all.addAll(filtered);
        filtered.size();
        filtered.clear();

        all.size();
        filtered.size();

        inflater = LayoutInflater.from(activity);
        listView = lv;
    }

    @Override
    public int getCount() {
        return filtered.size();
    }

    @Override
    public Object getItem(int position) {
        return filtered.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. The click listener is replaced on each bind, so a reused row always
        // reports its current text.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_helath_condition_auto_complete_row, null);
        }
        try {
            final MediumTextViewSecondary textView
                    = convertView.findViewById(R.id.textViewAutoText);
            // Angle brackets display as parentheses, and filter maps typed parentheses back to
            // angle brackets. Example: a stored "Asthma <mild>" shows as "Asthma (mild)", and
            // typing "(mild" becomes "<mild", which matches. The listener receives the
            // parenthesised form.
            textView.setText(filtered.get(position).text.replace("<", "(").replace(">", ")"));

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.selected(textView.getText().toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void filter(String charText) {
        filtered.clear();
        // An empty query leaves filtered empty, which hides the list and dismisses the popup
        // below.
        if (charText.length() > 0) {
            // A suggestion matches when its text contains the query anywhere, ignoring case.
            // Pattern.quote keeps characters such as '.' or '*' in the query literal.
            for (Suggestion suggestion : all) {
                // CHECKSTYLE OFF EscapeChar
                charText = charText.replaceAll("\\)", ">").replaceAll("\\(", "<");
                // CHECKSTYLE ON EscapeChar
                if (suggestion.text.matches("(?i).*" + Pattern.quote(charText) + ".*")) {
                    filtered.add(suggestion);
                }
            }
        }
        // The notification comes before the show-or-hide step, so the list already holds the new
        // rows when the popup appears.
        notifyDataSetChanged();
        if (filtered.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            AnchoredPopup popup = this.popup;
            Activity activity = popup.activity;
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            try {
                // Gravity 0 places the popup from the window's top-left at 10% of the screen width
                // and 25% of its height. Example: a 1080x2400 display puts it at (108, 600).
                popup.popupWindow.showAtLocation(popup.anchorView, 0,
                        (int) (widthPixels * 0.1), (int) (heightPixels * 0.25));
            } catch (WindowManager.BadTokenException e) {
                // the window is not ready to show the popup; skip it
            }
        } else {
            // With no match, the list is hidden and the popup is dismissed together.
            listView.setVisibility(View.GONE);
            popup.popupWindow.dismiss();
        }
    }
}
