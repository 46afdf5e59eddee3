/*
 * Adapter for a horizontal list of review-note attachments, sized from the screen width. Each row
 * shows either an image thumbnail loaded from the URL or a PDF or text icon, chosen by the file
 * name. Image rows open AttachmentOpenListener's dialog on click, and other files with an
 * extension open AttachmentDownloadListener's PDF viewer. Both listeners reach the activity
 * through the adapter's public activity field.
 */
package app.reviewnotes.attachments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;

import java.util.ArrayList;

import app.dicom.size.ScreenSize;
import app.reviewnotes.model.ReviewNoteAttachment;

public class AttachmentListAdapter extends BaseAdapter {
    public BaseActivity activity;
    public LayoutInflater inflater;
    public ArrayList<ReviewNoteAttachment> items;
    public int imageWidth = 0;
    public ScreenSize screenInfo;

    public AttachmentListAdapter(BaseActivity a, HorizontalListView listView, ArrayList<ReviewNoteAttachment> items) {
        this.items = items;
        this.activity = a;
        inflater = LayoutInflater.from(a);
        screenInfo = new ScreenSize(a);
        // Full screen width; the thumbnail sides below are fractions of it.
        imageWidth = screenInfo.width;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, whatever its position.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; the holder is stored as the
        // tag so that reuse skips the findViewById lookups.
        if (convertView == null) {
            v = inflater.inflate(R.layout.adapter_doctor_notes_upload_image_view, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        CachedImageView thumb_image = holder.image;

        ReviewNoteAttachment att = items.get(position);
        String name = att.fileName;
        String url = att.url;
        // A recycled view's thumbnail and listener are cleared first, so an empty or null name
        // leaves the row blank and without a click listener.
        holder.image.setOnClickListener(null);
        thumb_image.imageView.setImageDrawable(null);
        if (name != null && name.length() != 0) {
            // Matching is case-sensitive and can occur anywhere in the name, so "scan.jpg.pdf"
            // takes the image path while "SCAN.JPG" gets the text icon.
            if (name.contains(".jpg") || name.contains(".jpeg") || name.contains(".png")) {
                thumb_image.errorResId = R.drawable.image_icon;
                thumb_image.loadingResId = R.drawable.loading;
                thumb_image.loadImage(url, 2);
                thumb_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setOnClickListener(new AttachmentOpenListener(this, url));
            } else {
                // splits off the file extension
                String[] tim = name.split("\\.(?=[^\\.]+$)");
                int drawableId = name.contains(".pdf") ? R.drawable.pdf_icon : R.drawable.text_icon;
                thumb_image.imageView.setImageResource(drawableId);
                thumb_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The split is at the last dot: "report.v2.pdf" gives two parts and gets a
                // listener, while "notes" gives one and stays unclickable.
                if (tim.length == 2) {
                    holder.image.setOnClickListener(new AttachmentDownloadListener(this, url));
                }
            }
        }

        // type must be non-null here. With a 1080-pixel width, ON_BUBBLE rows get a 108-pixel
        // image and container, and other rows a 280-pixel image (0.26 × 1080 = 280.8, truncated).
        if (items.get(position).type.equalsIgnoreCase("ON_BUBBLE")) {
            holder.image.getLayoutParams().width = (int) (imageWidth * .1);
            holder.image.getLayoutParams().height = (int) (imageWidth * .1);
            holder.container.getLayoutParams().width = (int) (imageWidth * .1);
            holder.container.getLayoutParams().height = (int) (imageWidth * .1);
        } else {
            holder.image.getLayoutParams().width = (int) (imageWidth * .26);
            holder.image.getLayoutParams().height = (int) (imageWidth * .26);
        }

        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return v;
    }


    /**
     * Caches the thumbnail and its surrounding layout, looked up once from the inflated row.
     */
    public class ViewHolder {
        public CachedImageView image;
        public RelativeLayout container;
        public ViewHolder(View v) {
            image = v.findViewById(R.id.imageViewAskQstnUpload);
            container = v.findViewById(R.id.imageViewAskQstnUploadBase);
        }
    }
}
