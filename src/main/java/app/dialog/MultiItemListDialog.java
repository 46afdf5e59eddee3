package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

import app.ui.handlers.AppUtils;
import remote.monitoring.dashboard.trackers.TrackableListAdapter;
import app.monitoring.questions.TrackableDialogListener;

/**
 * A dialog showing a title, a list of items and a cancel button.
 */
public class MultiItemListDialog extends Dialog {

	/**
	 * Marker type for what the dialog lists; the shown code always casts it to
	 * TrackableDialogListener to reach its adapter.
	 */
	public interface Items {
	
	}
	
	public Items items;
	public String title;
	public Activity activity;

	/**
	 * The title view of this list dialog.
	 */
	public TextViewBase titleView;

	/**
	 * The list view of this list dialog.
	 */
	public VerticalListView listView;

	/**
	 * The cancel button of this list dialog.
	 */
	public DialogOkCancelTextView cancelButton;

    /**
     * Creates a new instance of a list dialog.
     *
     * @param activity the owning activity
     * @param title the title of the dialog
     * @param items the items whose adapter fills the list
     */
    public MultiItemListDialog(Activity activity,String title, Items items){
        super(activity);
		this.activity = activity;

		this.items = items;
		this.title = title;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_multi_item_list);
		this.setCancelable(true);
		
		titleView = findViewById(R.id.lblTitle);

		listView = findViewById(R.id.verticalRecyclerView);
		cancelButton = findViewById(R.id.btnCancel);
		View toggleButton = findViewById(R.id.btnAddItem);
		ListItemHolder holder = new ListItemHolder(toggleButton, null);

		// The add button stays hidden even though it gets a listener when items is set.
		toggleButton.setVisibility(View.GONE);
		if (items != null) {
			holder.titleView.setText("");
			holder.iconView.setImageResource(0);
			toggleButton.setOnClickListener(new ToggleDismissListener(this));
		}

		cancelButton.setTextColor(AppUtils.getColor(getContext(), R.color.app_label_color));
		
		// This cast and the adapter access need items to be a non-null TrackableDialogListener, so
		// null items fail here.
		TrackableListAdapter adapter = ((TrackableDialogListener)items).adapter;

		if (adapter != null) {
			listView.setAdapter(adapter);
			listView.updateEmptyState();
			// The list height follows the adapter count at creation; show recomputes it.
			updateListHeight(((TrackableDialogListener)items).adapter.getCount());
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
		
		titleView.setText(title);
		cancelButton.setOnClickListener(new DismissClickListener(this));
	}

	/**
	 * Refreshes the empty state and height so items added after creation are reflected when shown.
	 */
	@Override public void show(){
		if(listView != null)
			listView.updateEmptyState();
		// Runs even before onCreate; updateListHeight then does nothing because listView is still
		// null.
		updateListHeight(((TrackableDialogListener)items).adapter.getCount());
		super.show();
	}

	/**
	 * Sets the height of the list view to fit the given number of items,
	 * at most six, each 36dp high.
	 *
	 * @param sizeInItems the number of items in the list
	 */
	public final void updateListHeight(int sizeInItems) {
		int dipHeight = 0;
		int listItemHeight = 36;
		// Beyond six items the list keeps a fixed height and scrolls.
		if(sizeInItems > 6)
			sizeInItems=6;
		// Converts 36dp to pixels; at a density of 2.0 this gives 72px, so four items make a 288px
		// list.
		dipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, listItemHeight, activity.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizeInItems* dipHeight);

		if(listView != null) listView.setLayoutParams(listLayout);
	}

	
	/**
	 * Sets the title of this list dialog to the given string.
	 *
	 * @param resId the id of the string resource
	 */
	@Override
	public void setTitle(int resId) {
		// Before onCreate titleView is null and this throws.
		titleView.setText(resId);
	}

}
