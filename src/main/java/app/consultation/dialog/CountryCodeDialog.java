/*
 * Lists country code entries from a string array resource in a title-less dialog sized to three
 * quarters of the screen height. onCreate copies the array into one list that goes to both the
 * adapter and the item-click listener, so a row position maps to the same entry in each. The
 * listener reports the part before the first comma through CountryCodeCallback and dismisses.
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

import java.util.ArrayList;

public class CountryCodeDialog extends Dialog
{
	public ListView                listView;
	public RelativeLayout          container;
	public CountryCodeCallback     callback;
	
	public Activity    activity;

	public CountryCodeDialog(Activity activity, CountryCodeCallback callback)
	{
		super(activity);

		this.callback = callback;
		
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_country_code_dialog_layout);

		this.container          = findViewById(R.id.listViewBase);

		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenHeight = metrics.heightPixels;

		ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
		// Example: a 1920-pixel-high screen gives 1440; the cast drops any fraction.
		layoutParams.height = (int)(screenHeight*.75);

		this.listView		 	= findViewById(R.id.listView2);

		// Raw list that holds the resource strings in array order; the same instance goes to the
		// adapter and to the click listener.
		ArrayList countryCodes = new ArrayList();
		String[] list = activity.getResources().getStringArray(R.array.CountryCodes);
		
		for (String s : list) 
		{
			countryCodes.add(s);
		}

		CountryCodeAdapter adapter = new CountryCodeAdapter(this.activity, countryCodes);
		this.listView.setAdapter(adapter);

		this.listView.setOnItemClickListener(new CountryCodeItemClickListener(this, countryCodes));
	}

	public interface CountryCodeCallback
	{
		public void onCountrySelected(String countryDiv);
	}

	/**
	 * Adapter over the country strings; each row shows the whole entry text, commas included.
	 */
	public class CountryCodeAdapter extends BaseAdapter 
	{    
		public ArrayList<String>  countryCodes;
		public LayoutInflater      inflater;

		public CountryCodeAdapter(Activity activity, ArrayList<String> countryCodes)
		{
			this.countryCodes = countryCodes;
			this.inflater = LayoutInflater.from(activity);
		}

		public int getCount() 
		{
			return countryCodes.size();
		}

		public Object getItem(int position) 
		{
			return countryCodes.get(position);
		}

		public long getItemId(int position) 
		{
			// Every row reports id 0, so the click listener works from the position and not from
			// the id.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;
			// Reuses a recycled row view when the list supplies one and inflates a new row only
			// otherwise.
			if (view == null)
				view = this.inflater.inflate(R.layout.custom_country_code_list_row, null);

			TextView nameText = view.findViewById(R.id.textView);
			
			String countryCodeStr = countryCodes.get(position);

			nameText.setText(countryCodeStr);

			return view;
		}
	}
}
