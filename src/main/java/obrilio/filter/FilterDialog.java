/*
 * Shows an untitled, non-cancelable dialog listing consultation status filters as single-choice
 * checkboxes. onCreate builds one FilterItem per label and value pair, preselects the first
 * ("All", value "0") and gives the list to FilterAdapter. The adapter tracks the checked box and
 * its value and keeps exactly one box checked. The OK listener passes the adapter's value to the
 * FilterSelectionListener, while the cancel listener only dismisses the dialog.
 */
package obrilio.filter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;

import java.util.ArrayList;

public class FilterDialog extends Dialog {

    public ListView listView;
    public Button cancelButton, okButton;

    public Activity activity;

    public FilterSelectionListener listener;

    /**
     * The two arrays are parallel: the label at index i is reported as the value at index i, so
     * both must keep the same order. The values are not consecutive, for example "In Progress"
     * maps to "7".
     */
    public String[] filterLabels = {"All","Open","Confirmed","Canceled","Rescheduled","Rejected","In Progress","Completed", "Concluded","Past Consultations"};
    public String[] filterValues = {"0","1","2","3","4","5","7","8","10","666"};
    public FilterAdapter adapter;
    public FilterDialog(Activity activity, FilterSelectionListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter_dialog_layout);

        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        this.setCancelable(false);

        listView = findViewById(R.id.listViewFilter);
        cancelButton = findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new FilterCancelListener(this));
        okButton = findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new FilterOkListener(this));

        ArrayList<FilterItem> items = new ArrayList<>();
        // The loop runs over the labels, so the values array must be at least as long or indexing
        // it throws.
        for(int i=0;i<filterLabels.length;i++){
            FilterItem item = new FilterItem();
            item.label = filterLabels[i];
            item.value = filterValues[i];
            if(i==0){
                item.checked = true;
            }else {
                item.checked = false;
            }
            items.add(item);
        }
        adapter = new FilterAdapter(items, activity);
        listView.setAdapter(adapter);

    }

    public class FilterItem{
        public boolean checked;
        public String label;
        public String value;
    }

    public interface FilterSelectionListener {
        void onFilterSelected(String status);
    }

    public class FilterAdapter extends BaseAdapter {

        public ArrayList<FilterItem> items;
        public LayoutInflater inflater;
        /**
         * selectedBox is the checkbox view currently shown as checked, kept so it can be unchecked
         * when another is chosen. selectedValue starts at "0" to match the preselected first item,
         * and it is what OK reports.
         */
        public CheckBox selectedBox = null;
        public String selectedValue = "0";
        public FilterAdapter(ArrayList<FilterItem> items, Activity activity) {
            super();
            this.items = items;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            // Rows are recycled, so the text and checked state are reset from the item on every
            // bind.
            if (null == vi) {
                vi = inflater.inflate(R.layout.adapter_video_consultation_filter_list_row,
                        null);
            }

            TextView textView = vi.findViewById(R.id.textView);
            textView.setText(items.get(position).label);
            CheckBox checkBox = vi.findViewById(R.id.checkBox);
            checkBox.setChecked(items.get(position).checked);
            // The first row becomes selectedBox at bind time only while its item is checked; any
            // other row becomes selectedBox only when clicked.
            if(position==0 &&checkBox.isChecked()){
                selectedBox = checkBox;
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox)v;
                    // A click toggles the box before this runs, so isChecked() is the new state.
                    // For example, clicking "Confirmed" unchecks "All", clears every item's flag,
                    // marks item 2 and sets selectedValue to "2".
                    if(cb.isChecked()){
                        if(selectedBox!=null){
                            selectedBox.setChecked(false);
                        }
                        selectedBox = cb;

                        for(FilterItem item:items){
                            item.checked = false;
                        }
                        items.get(position).checked = true;
                        selectedValue = items.get(position).value;
                        String selectedLabel = items.get(position).label;
                    }else{
                        // keep exactly one filter selected
                        selectedBox.setChecked(true);
                    }
                }
            });

            return vi;
        }

    }

}
