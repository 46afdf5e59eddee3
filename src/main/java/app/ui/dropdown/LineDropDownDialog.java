/*
 * Shows a title-less list dialog of DropDownModel texts for a LineDropDownView and reports the
 * tapped row. onCreate sizes the list container from the item count. It then copies each model's
 * text into a string list in the same order, so adapter positions index items directly.
 * LineDropDownItemListener then uses that position, clears the view's error, notifies the listener
 * and dismisses.
 */
package app.ui.dropdown;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

public class LineDropDownDialog extends Dialog {

    public Activity             activity;
    public ListView             listView;
    public RelativeLayout       layout;
    public LineDropDownCallback callback;
    public ArrayList<DropDownModel> items;

    public LineDropDownDialog(Activity activity, ArrayList<DropDownModel> items, LineDropDownCallback callback) {
        super(activity);
        this.callback= callback;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android rejects window features
        // requested once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dropdown_dialog_layout);

        layout = findViewById(R.id.listViewBase);

        // The height caps at 10 rows of 41dp. For example, 4 items at density 3.0 give 4 rows of
        // 123px, 492px; 0 items give a height of 0.
        int maxVisibleItems = 10;
        int visibleItems = Math.min(items.size(), maxVisibleItems);
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP ,41, activity.getResources().getDisplayMetrics());
        int contentHeight = visibleItems * itemHeight;

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
        layout.setLayoutParams(relativeParams);

        listView = findViewById(R.id.listView2);

        ArrayList<String> listItmes = new ArrayList<>();

        for (DropDownModel textModel : items) {
            listItmes.add(textModel.getText());
        }

        LineDropDownAdapter listAdapter = new LineDropDownAdapter(activity, listItmes);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new LineDropDownItemListener(this));
    }

    /**
     * This interface has no methods. LineDropDownItemListener casts the callback to
     * LineDropDownSelectionBridge, so only that type works here.
     */
    public interface LineDropDownCallback {
    }

    public class LineDropDownAdapter extends BaseAdapter {

        public ArrayList<String> items;
        public LayoutInflater inflater;

        public LineDropDownAdapter(Activity activity, ArrayList<String> items) {
            this.items = items;
            inflater = LayoutInflater.from(activity);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            // All rows share id 0; the item listener relies on position only.
            return 0;
        }

        // get TextView's Text from ArrayList and return it
        public View getView(int position, View convertView, ViewGroup parent) {

            // Identifie the TextView
            // inflate the layout
            if (convertView == null) {
                // This inflates only when nothing is recycled. Passing null as the root discards
                // the row's layout parameters relative to the ListView.
                convertView = inflater.inflate(R.layout.adapter_custom_dropdown_list_row, null);
            }
            // Reused rows also pass through here, so the text is always reassigned.
            TextView textView = convertView.findViewById(R.id.textView);

            // Set The Text in ListView
            textView.setText(items.get(position));

            return convertView;
        }
    }
}
