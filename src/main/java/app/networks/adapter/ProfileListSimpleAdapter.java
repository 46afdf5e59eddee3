/*
 * Renders profile sections in a ListView using three row layouts picked by each item's type
 * string: single text with an icon, title and text with a loaded icon, and a location row with a
 * resource icon. getItemViewType and getView apply the same test, so recycled views only reach
 * rows with a matching layout. The row count is fixed by the constructor rather than taken from
 * items.
 */
package app.networks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.modules.doctorsprofile.models.ProfileListItemModel;

import java.util.ArrayList;

public class ProfileListSimpleAdapter extends BaseAdapter {

	public ArrayList<ProfileListItemModel> items;

	public LayoutInflater inflater;

	/**
	 * Rows shown. It must be at most items.size(), since every position below it is used to index
	 * items.
	 */
	public int count=0;

	public ProfileListSimpleAdapter(BaseActivity context, ArrayList<ProfileListItemModel> array, int count) {

		this.items = array;
		inflater = LayoutInflater.from(context);
		this.count=count;
	}


	@Override
	public int getCount() {
		return count;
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
	public int getViewTypeCount() {
		// Three matches the values 0, 1 and 2 that getItemViewType can return.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Unmatched types, for example "location", fall into type 2, the same else branch getView
		// uses. A null type throws here.
		String type = items.get(position).getType();
		if (type.equalsIgnoreCase("single_text")) {
			return 0;
		}
		else if (type.equalsIgnoreCase("two_text")) {
			return 1;
		}
		return 2;
	}

	@Override
	public View getView( int position,  View convertView,  ViewGroup parent) {

			// Recycled views are only handed back for rows of the same type (see getItemViewType),
			// so each branch gets a view inflated from its own layout.
			if (items.get(position).getType().equalsIgnoreCase("single_text")) {
					if (convertView == null) {
						convertView = inflater.inflate(
								R.layout.adapter_doctor_profile_list_item_row, null);
					}
				((TextView) convertView.findViewById(R.id.textViewContent)).setText(items.get(position).getItemText());
				CachedImageView imageViewIcon = (CachedImageView) convertView
						.findViewById(R.id.imageViewIcon);

				// Single-text rows use a doctor placeholder on error, while two_text rows below
				// use the generic no-image drawable.
				imageViewIcon.errorResId = R.drawable.default_doctor_icon_on_error;
				imageViewIcon.loadingResId = R.drawable.loading;

					// Loads the url when it is non-null and non-empty; otherwise it shows the
					// item's resource id and then calls clearBackgrounds.
					if(items.get(position).getImageUrl() != null && items.get(position).getImageUrl().length() > 0) {
						imageViewIcon.loadImage(items.get(position).getImageUrl(), 3);
					}
					else {
						int imageRes = items.get(position).getImageResorseId();
						imageViewIcon.imageView.setImageResource(imageRes);
						imageViewIcon.clearBackgrounds();
					}

				return convertView;
			}
			else if (items.get(position).getType().equalsIgnoreCase("two_text")) {

					if (convertView == null) {
						convertView = inflater.inflate(
								R.layout.adapter_doctor_profile_list_item_second_type_row,
								null);
					}

				TextView textViewTitle = (TextView) convertView
						.findViewById(R.id.textViewTitle);
				((TextView) convertView.findViewById(R.id.textViewContent)).setText(items.get(position).getItemText());
				CachedImageView imageViewIcon = (CachedImageView) convertView
						.findViewById(R.id.imageViewIcon);
				textViewTitle.setText(items.get(position).getItemTitle());

				imageViewIcon.errorResId = R.drawable.no_image_error;
				imageViewIcon.loadingResId = R.drawable.loading;
				// Two-text rows pass the url straight to loadImage without the null or empty check
				// used above.
				imageViewIcon.loadImage(items.get(position).getImageUrl(), 2);

				return convertView;
			}
			else {
					if (convertView == null) {
						convertView = inflater.inflate(
								R.layout.adapter_doctor_profile_list_item_location_type_row,
								null);
					}

				TextView textViewTitle = (TextView) convertView
						.findViewById(R.id.textViewTitle);
				TextView textViewContent = (TextView) convertView
						.findViewById(R.id.textViewContent);
				textViewContent.setText(items.get(position).getItemText());
				String contentText = "textViewContent" + textViewContent.getText();
				CachedImageView imageViewIcon = (CachedImageView) convertView
						.findViewById(R.id.imageViewIcon);
				textViewTitle.setText(items.get(position).getItemTitle());

				((RelativeLayout) convertView.findViewById(R.id.relBaseLocation))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});


				// Location rows never load a url; the icon always comes from the resource id.
				int imageRes = items.get(position).getImageResorseId();
            	imageViewIcon.imageView.setImageResource(imageRes);
            	imageViewIcon.clearBackgrounds();
				return convertView;
			}


	}

}
