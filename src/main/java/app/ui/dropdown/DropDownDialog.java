/*
 * Shows a title-less dialog that lists the text of each DropDownModel and reports the row the user
 * taps. onCreate sizes the list container from the item count. It then copies each model's text
 * into a string list in the same order, so row positions match indices in items. Finally it wires
 * up DropDownDialogItemListener, which looks up the item by that position, calls the listener and
 * dismisses.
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

public class DropDownDialog extends Dialog {

    public Activity             activity;
    public ListView             listView;
    public RelativeLayout       layout;
    public DropDownDialogCallback callback;
    public ArrayList<DropDownModel> items;

    public DropDownDialog(Activity activity, ArrayList<DropDownModel> items, DropDownDialogCallback callback) {
        super(activity);
        this.callback= callback;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dropdown_dialog_layout);

        layout = findViewById(R.id.listViewBase);

        // The container shows at most 10 rows of 41dp each. For example, 15 items at density 2.0
        // give min(15,10)=10 rows of 82px, 820px in total; an empty list gives a height of 0.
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

        DropDownDialogAdapter listAdapter = new DropDownDialogAdapter(activity, listItmes);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new DropDownDialogItemListener(this));
    }

    /**
     * This interface declares no methods and only types the callback. DropDownDialogItemListener
     * casts it to AppDropDownSelectionBridge, so that is the only implementation that works here.
     */
    public interface DropDownDialogCallback {
    }

    public class DropDownDialogAdapter extends BaseAdapter {

        public ArrayList<String> items;
        public LayoutInflater inflater;

        public DropDownDialogAdapter(Activity activity, ArrayList<String> items) {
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
            // Every row reports id 0, so the id cannot tell rows apart; the click listener uses
            // position instead.
            return 0;
        }

        // get TextView's Text from ArrayList and return it
        public View getView(int position, View convertView, ViewGroup parent) {

            // Identifie the TextView
            // inflate the layout
            if (convertView == null) {
                // A row is inflated only when no recycled view is supplied. With a null root, the
                // row's own layout parameters are not applied against the ListView.
                convertView = inflater.inflate(R.layout.adapter_custom_dropdown_list_row, null);
            }
            // Recycled rows come through here too, so the text is set on every call.
            TextView textView = convertView.findViewById(R.id.textView);

            // Set The Text in ListView
            textView.setText(items.get(position));

            return convertView;
        }
    }
}
