/*
 * Backs a list view of drop-down entries, where each row shows an entry's text, a separator and a
 * delete icon. getView reuses rows through a ViewHolder kept in the row's tag, sizes each row to
 * the screen height times heightRatio, and hides the separator on the last row. Tapping a row's
 * delete icon passes control to DeleteClickListener. That listener removes the entry from items
 * and calls updateListHeight, so items feeds both the rows and the list view's total height.
 */
package app.phr.medical.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.models.DropDownModel;

import app.dicom.size.ScreenSize;

import java.util.List;

public class DropDownAdapter extends BaseAdapter {
    public Activity activity;
    public List<DropDownModel> items;
    public LayoutInflater inflater;
    /**
     * Fraction of the screen height given to one row; updateListHeight also multiplies it by the
     * item count to size the whole list.
     */
    public double heightRatio;
    public ScreenSize screenHelper;
    public ListView listView;


    public DropDownAdapter(Activity activity, List<DropDownModel> dataList, ListView listView, double heigth) {
        this.activity = activity;
        items = dataList;
        inflater = LayoutInflater.from(activity);
        this.listView = listView;
        this.heightRatio = heigth;
        screenHelper = new ScreenSize(activity);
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
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // A reused view already carries its ViewHolder in its tag, so the id lookups run only once
        // for each inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_phr_add_medication, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.container.getLayoutParams().height = (int) (screenHelper.height * heightRatio);
        viewHolder.textView.setText(items.get(position).getText());

        // Only the last row hides its separator; INVISIBLE keeps the separator's space, so every
        // row keeps the same height.
        if (position == items.size() - 1) {
            viewHolder.separator.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.separator.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind because a reused row may now show a different
        // position.
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        return view;
    }

    public void updateListHeight() {
        notifyDataSetChanged();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The list height is the row height times the item count. For example, 2000 pixels × 0.05
        // × 3 items gives 300 pixels, and an empty list gives 0.
        params.height = (int) (((double) displayMetrics.heightPixels * heightRatio) * items.size());
    }

    public class ViewHolder {
        public RelativeLayout container;
        public View separator;
        public MediumTextViewSecondary textView;
        public ImageView deleteButton;

        public ViewHolder(View view) {
            container = view.findViewById(R.id.filterOptionBase);
            separator = view.findViewById(R.id.healthConditionSep);
            textView = view.findViewById(R.id.textViewMedication);
            deleteButton = view.findViewById(R.id.imageViewDelete);
        }
    }
}
