/*
 * Feeds the review-notes list: each row shows an image loaded from the model's getResorceUrl, the
 * note text, the getNameEmp value and the created date formatted for display. A row is inflated
 * afresh on every getView call and gets a click listener holding its position, which opens that
 * note's detail screen. Count and items come straight from the list passed to the constructor.
 */
package app.phr.reviewnotes.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.review_notes.ReviewNotesMainListModel;

import app.ui.handlers.AppUtils;

import java.util.ArrayList;

public class ReviewNotesAdapter extends BaseAdapter {

    public ArrayList<ReviewNotesMainListModel> items;
    public Activity activity;
    public LayoutInflater inflater;
    public VerticalListView listView;
    public ArrayList<ReviewNotesMainListModel> extraItems;


    public ReviewNotesAdapter(Activity activity, ArrayList<ReviewNotesMainListModel> items, VerticalListView listView) {
        this.activity = activity;
        this.items = items;

        inflater = LayoutInflater.from(activity);
        this.listView = listView;
        extraItems = new ArrayList<ReviewNotesMainListModel>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position instead of reusing convertView, so no image,
        // text or listener from another position can linger on it.
        convertView = inflater.inflate(R.layout.adapter_review_notes_main_list_view, null);
        CachedImageView icon = convertView.findViewById(R.id.imageViewIcon);
        MediumTextView label = convertView.findViewById(R.id.textViewTitle);
        MediumTextViewSecondary secLabel = convertView.findViewById(R.id.textViewSubTitle);
        SmallTextView date = convertView.findViewById(R.id.textViewDate);

        icon.loadImage(items.get(position).getResorceUrl(), 2);
        // CENTER_CROP fills the whole icon area, cropping whichever dimension overflows instead of
        // leaving empty bands.
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        label.setText(items.get(position).getText());
        // The pattern gives a two-digit day, an abbreviated month name and a four-digit year; how
        // the raw value is read is up to AppUtils.formatTimestamp.
        date.setText(AppUtils.formatTimestamp(items.get(position).getDateCreated(), "dd MMM yyyy"));
        secLabel.setText(items.get(position).getNameEmp());
        // The listener stores the position, not the model, so it reads items at click time; if the
        // list changes without a redraw, the click resolves to whatever now sits at that index.
        convertView.setOnClickListener(new ReviewNotesItemClickListener(this, position));
        return convertView;

    }

}
