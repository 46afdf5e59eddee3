/*
 * Lets the user pick a doctor specialization from a map of names to ids, in a title-less dialog
 * whose list area is three quarters of the screen height. onCreate turns each map entry into an
 * item, gives the dialog's own item list to the adapter, attaches the click listener and then
 * sorts that list by name. The dialog, the adapter and the listener all use one list instance, so
 * the sort reorders what all of them see and a clicked position picks the matching item.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DoctorSpecializationDialog extends Dialog{

	public ListView			                listView;

	public RelativeLayout          listContainer;
	public DoctorSpecializationCallback     callback;

	public Activity    activity;
	
	/**
	 * Starts empty and is filled from specializations in onCreate; it is the same list that the
	 * adapter sorts and shows.
	 */
	public ArrayList<DoctorSpecializationItem> items;
	
	/**
	 * Keys are display names and values are ids, as onCreate reads them.
	 */
	public Map<String, String> specializations;

	public DoctorSpecializationDialog(Activity activity, Map<String, String> specializations, DoctorSpecializationCallback callback)
	{
		super(activity);

		this.callback = callback;

		this.activity = activity;

		this.specializations = specializations;
		
		this.items = new ArrayList<DoctorSpecializationItem>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_doctors_specialization_dialog_view);

		this.listView                   = findViewById(R.id.listView2);
		
		this.listContainer          = findViewById(R.id.listViewBase);

		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenHeight = metrics.heightPixels;

		ViewGroup.LayoutParams layoutParams = this.listContainer.getLayoutParams();
		// Example: on a 2400-pixel-high screen the container becomes 1800 pixels tall.
		layoutParams.height = (int)(screenHeight*.75);
		
		// Entries arrive in the map's own iteration order; the sort below makes the shown order
		// independent of it.
		Iterator iterator = this.specializations.entrySet().iterator();
		
		while(iterator.hasNext()) 
		{
	        Entry entry = (Entry)iterator.next();
	        
	        DoctorSpecializationItem item = new DoctorSpecializationItem();
	        item.name = (String)entry.getKey();
	        item.setId( (String)entry.getValue());
	        this.items.add(item);
	    }
		
		DoctorSpecializationAdapter adapter = new DoctorSpecializationAdapter(this.activity, this.items);
		
		this.listView.setAdapter(adapter);

		this.listView.setOnItemClickListener(new DoctorSpecializationItemClickListener(this) );
		
		// The sort happens after setAdapter, so notifyDataSetChanged is needed for the list to
		// redraw its rows in the new order.
		Collections.sort(adapter.items, new DoctorNameComparator(adapter));
		adapter.notifyDataSetChanged();
	}
	/**
	 * Declares no methods; the click listener casts the callback to a holder type, so callers must
	 * pass that type.
	 */
	public interface DoctorSpecializationCallback
	{
		
	}
	
	public class DoctorSpecializationItem extends BaseModel
	{
		public String name;
		
	}
	
	public class DoctorSpecializationAdapter extends BaseAdapter 
	{    
	     
	   
		public ArrayList<DoctorSpecializationItem> items;
	  
	      

		public LayoutInflater inflater;

		public DoctorSpecializationAdapter(Activity activity, ArrayList<DoctorSpecializationItem> items)
		{
			
			this.items = items;
			
			this.inflater = LayoutInflater.from(activity);
		}

		public int getCount() 
		{
			return items.size();
		}

		public Object getItem(int position) 
		{
			return items.get(position);
		}

		public long getItemId(int position) 
		{
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{ 
		    View view = convertView;
		    // Reuses a recycled row when one is given; otherwise inflates a new row without a
		    // parent.
		    if (view == null) 
		    {

		        view = this.inflater.inflate(R.layout.adapter_doctor_specialization_row, null);;
		        
		    }

		    TextView textView = view.findViewById(R.id.textView);

		    textView.setText(items.get(position).name);

			return view;
		}

		
	}

}
