/*
 * Shows profile sections in a ListView using three row layouts chosen by each item's type string:
 * single text with an icon, title plus text with a read-more link, and a location row.
 * getItemViewType and getView apply the same type test, so the list only recycles a view into rows
 * that share its layout. The row count comes from the constructor rather than from items.
 * Read-more clicks go through the public listener, which must be a FullListViewBinder, to open the
 * detail screen at that row.
 */
package app.networks.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.doctorprofile.listeners.FullListViewBinder;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.modules.doctorsprofile.models.ProfileListItemModel;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailView;

import java.util.ArrayList;

public class ProfileListAdapter extends BaseAdapter {

    public ArrayList<ProfileListItemModel> items;

    public LayoutInflater inflater;

    /**
     * Number of rows shown. It must not exceed items.size(), since getItem and getView index items
     * by every position below it. For example, count 3 with five items shows only the first three.
     */
    public int count = 0;

    public ProfileListAdapter(BaseActivity context,
                              ArrayList<ProfileListItemModel> array, int count) {
        this.items = array;
        inflater = LayoutInflater.from(context);
        this.count = count;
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
        // Must equal the number of distinct values getItemViewType can return: 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Matching ignores case, so "TWO_TEXT" gives 1. Any other string, such as "location",
        // gives 2, the same case getView's else branch handles. A null type throws here.
        String type = items.get(position).getType();
        if (type.equalsIgnoreCase("single_text")) {
            return 0;
        } else if (type.equalsIgnoreCase("two_text")) {
            return 1;
        }
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled views reach only rows of the same view type, and only a null view is inflated,
        // so the layout has the ids this branch looks up.
        if (items.get(position).getType().equalsIgnoreCase("single_text")) {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapter_doctor_profile_list_item_row, null);
            }
            ((TextView) convertView.findViewById(R.id.textViewContent)).setText(items.get(position)
                    .getItemText());
            CachedImageView imageViewIcon = (CachedImageView) convertView
                    .findViewById(R.id.imageViewIcon);

            imageViewIcon.errorResId = R.drawable.no_image_error;
            imageViewIcon.loadingResId = R.drawable.loading;

            // A non-null, non-empty url is loaded. Otherwise the item's resource id is set
            // directly and clearBackgrounds is called on the view.
            if(items.get(position).getImageUrl() != null && items.get(position).getImageUrl().length() > 0) {
                imageViewIcon.loadImage(items.get(position).getImageUrl(), 3);
            }
            else {
                int imageRes = items.get(position).getImageResorseId();
                imageViewIcon.imageView.setImageResource(imageRes);
                imageViewIcon.clearBackgrounds();
            }

            return convertView;
        } else if (items.get(position).getType().equalsIgnoreCase("two_text")) {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapter_doctor_profile_full_list_item_second_type_row,
                        null);
            }

            TextView textViewTitle = (TextView) convertView
                    .findViewById(R.id.textViewTitle);
            ((TextView) convertView.findViewById(R.id.textViewContent)).setText(items.get(position)
                    .getItemText());
            CachedImageView imageViewIcon = (CachedImageView) convertView
                    .findViewById(R.id.imageViewIcon);
            textViewTitle.setText(items.get(position)
                    .getItemTitle());
            TextView textViewReadMore = (TextView) convertView
                    .findViewById(R.id.textViewReadMore);

            // Rows whose typeFrom is "TIMONIALS" hide the read-more link and remove the icon from
            // layout. Other rows set both visible again, since a recycled view may come from a
            // hidden row. typeFrom must be non-null.
            if (items.get(position).getTypeFrom().equalsIgnoreCase("TIMONIALS")) {
                textViewReadMore.setVisibility(View.INVISIBLE);
                imageViewIcon.setVisibility(View.GONE);
            } else {
                textViewReadMore.setVisibility(View.VISIBLE);
                imageViewIcon.setVisibility(View.VISIBLE);
            }

            // position is final and captured per bind, so a click opens the detail view at the row
            // that set this listener. Nothing happens while listener is null.
            textViewReadMore
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                int i = position;
                                // the listener is the profile screen's binder; open the detail view from it
                                FullListViewBinder binder = (FullListViewBinder) listener;
                                // The detail screen receives the binder's full item array, its
                                // title and the clicked index, under the keys "ARRAY", "TITLE" and
                                // "POSITON" exactly as spelled.
                                Intent intent = new Intent(binder.fullListView, DoctorProfileDetailView.class);
                                intent.putExtra("ARRAY", binder.fullListView.profileItems);
                                intent.putExtra("TITLE", binder.fullListView.listTitle);
                                intent.putExtra("POSITON", i);
                                binder.fullListView.startActivity(intent);
                            }
                        }
                    });


            imageViewIcon.errorResId = R.drawable.no_image_error;
            imageViewIcon.loadingResId = R.drawable.loading;
            // Two-text rows always load from the url, unlike single_text rows, which fall back to
            // a resource id.
            imageViewIcon.loadImage(items.get(position).getImageUrl(), 2);

            return convertView;
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapter_doctor_profile_list_item_location_type_row,
                        null);
            }

            TextView textViewTitle = (TextView) convertView
                    .findViewById(R.id.textViewTitle);
            ((TextView) convertView.findViewById(R.id.textViewContent)).setText(items.get(position)
                    .getItemText());
            CachedImageView imageViewIcon = (CachedImageView) convertView
                    .findViewById(R.id.imageViewIcon);
            textViewTitle.setText(items.get(position)
                    .getItemTitle());

            ((RelativeLayout) convertView.findViewById(R.id.relBaseLocation))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });


            // Location rows take their icon only from the item's resource id; no url is loaded.
            int imageRes = items.get(position).getImageResorseId();
            imageViewIcon.imageView.setImageResource(imageRes);
            imageViewIcon.clearBackgrounds();
            return convertView;
        }


    }


    /**
     * Assigned by the caller after construction. Read-more clicks cast it to FullListViewBinder,
     * so any other implementation throws ClassCastException on click.
     */
    public ProfileItemListener listener;

    /**
     * Declares no methods; the adapter reaches the binder's fields through a cast instead.
     */
    public interface ProfileItemListener {
    }

}
