/*
 * List adapter for the prescription summary list. Each row shows the date, doctor name, doctor
 * image and medicines, and clicking the row opens that prescription's details through
 * PrescriptionItemClickListener. Rendering the last row asks the hosting
 * PrescriptionsMainListActivity for the next page. It reads and updates that activity's offset,
 * pageSize and currentPage fields so that the same list size does not trigger a second request.
 */
package app.prescription.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.prescriptions.model.PrescriptionMainListModel;
import com.privonex.health.hppatient.modules.prescriptions.ui.PrescriptionsMainListActivity;

import java.util.ArrayList;

/**
 * Adapter for the main list of prescriptions; reaching the last row loads the next page.
 **/
public class PrescriptionMainListAdapter extends BaseAdapter
{
	public ArrayList<PrescriptionMainListModel> prescriptions;
	public LayoutInflater inflater;

	public Activity activity;

	public PrescriptionMainListAdapter(Activity act, ArrayList<PrescriptionMainListModel> prescripModels)
	{
		this.activity = act;
		this.prescriptions = prescripModels;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount()
	{
		return this.prescriptions.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.prescriptions.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids carry no information about the item.
		return 0;
	}

	@Override
	public int getViewTypeCount()
	{
		return 4;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = inflater.inflate(R.layout.adapter_prescription_main_list_view, null);
		TextView txtTime = (TextViewBase) rowView.findViewById(R.id.textViewDate);
		TextView txtTmtType = (SmallTextView) rowView.findViewById(R.id.textViewDrname);
		TextView medicene = (SmallTextView) rowView.findViewById(R.id.textViewMedicine);
		CachedCircularImageView imageView = rowView.findViewById(R.id.imageViewIcon);
		txtTime.setText(this.prescriptions.get(position).getPrescriptionDate());
		txtTmtType.setText(this.prescriptions.get(position).getDoctorName());
		try
		{
			imageView.errorResId = R.drawable.default_doctor_icon_on_error_2;
			imageView.loadingResId = R.drawable.loading;
			// A null, empty or literal "null" profile string is replaced with an empty string
			// before calling loadImage. Any exception while setting up the image is swallowed, so
			// the row still gets its medicine text and click listener.
			imageView.loadImage((this.prescriptions.get(position).getDoctorProfile() == null) || (this.prescriptions.get(position).getDoctorProfile().length() == 0) ||
					(this.prescriptions.get(position).getDoctorProfile().equalsIgnoreCase("null")) ?
					"" : this.prescriptions.get(position).getDoctorProfile(), 2);
		}
		catch (Exception e)
		{
		}
		medicene.setText(this.prescriptions.get(position).getFullMedcine());
		// The listener keeps the position rather than the item, so it opens whatever sits at that
		// index in the list when the row is clicked.
		rowView.setOnClickListener(new PrescriptionItemClickListener(this, position));
		if (this.prescriptions.size() == position + 1)
		{
			if (activity instanceof PrescriptionsMainListActivity)
			{
				int size = this.prescriptions.size();
				PrescriptionsMainListActivity presactvity = (PrescriptionsMainListActivity) this.activity;
				// currentPage holds the list size at which the last page was requested. For
				// example, with 10 rows and currentPage 0, offset grows by pageSize, the load
				// starts and currentPage becomes 10. Rendering row 10 again therefore sends no
				// request until the list grows past 10.
				if (presactvity.currentPage < size)
				{
					presactvity.offset = presactvity.offset + presactvity.pageSize;
					presactvity.loadPrescriptions(presactvity.offset, presactvity.pageSize);
					presactvity.currentPage = size;
				}
			}
		}
		return rowView;
	}

}
