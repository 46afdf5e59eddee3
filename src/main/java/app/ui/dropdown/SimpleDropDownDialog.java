/*
 * Shows a title-less list dialog of DropDownModel texts and reports the tapped model through
 * SimpleDropDownCallback. onCreate sizes the list container from the item count. It then copies
 * texts into a string list in matching order, so each adapter position also indexes items.
 * SimpleDropDownItemListener then calls onItemSelected directly, with no cast, and dismisses.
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

public class SimpleDropDownDialog extends Dialog {

    public Activity             activity;
    public ListView             listView;
    public RelativeLayout       layout;
    public SimpleDropDownCallback callback;
    public ArrayList<DropDownModel> items;

    public SimpleDropDownDialog(Activity activity, ArrayList<DropDownModel> items, SimpleDropDownCallback callback) {
        super(activity);
        this.callback= callback;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is required before setContentView, because Android throws if a window feature is
        // requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dropdown_dialog_layout);

        layout = findViewById(R.id.listViewBase);

        // At most 10 rows of 41dp are shown. For example, 12 items at density 1.5 give 10 rows of
        // 61px (41×1.5 = 61.5, truncated by the int cast), 610px in total; an empty list gives a
        // height of 0.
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

        SimpleDropDownAdapter listAdapter = new SimpleDropDownAdapter(activity, listItmes);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new SimpleDropDownItemListener(this));
    }

    public interface SimpleDropDownCallback {
        /**
         * The item listener calls this with no null check, so the callback given to the
         * constructor must be non-null.
         */
        public void onItemSelected(DropDownModel item);
    }

    public class SimpleDropDownAdapter extends BaseAdapter {

        public ArrayList<String> items;
        public LayoutInflater inflater;

        public SimpleDropDownAdapter(Activity activity, ArrayList<String> items) {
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
            // Each row's id is 0; selection relies on position alone.
            return 0;
        }

        // get TextView's Text from ArrayList and return it
        public View getView(int position, View convertView, ViewGroup parent) {

            // Identifie the TextView
            // inflate the layout
            if (convertView == null) {
                // A row is inflated only when no recycled view exists. A null root means the row's
                // layout parameters are not resolved against the ListView.
                convertView = inflater.inflate(R.layout.adapter_custom_dropdown_list_row, null);
            }
            // Recycled rows are rebound here, so setting the text each time keeps stale labels
            // from showing.
            TextView textView = convertView.findViewById(R.id.textView);

            // Set The Text in ListView
            textView.setText(items.get(position));

            return convertView;
        }
    }
}
