/*
 * Feeds a horizontal list with one thumbnail per attachment. getView reuses rows through the
 * holder kept in each view's tag, then chooses what to show from the attachment title. Image
 * titles load a remote picture from the attachment URL, titles containing .pdf show a PDF icon,
 * and other titles show a text icon. Every thumbnail is sized as a square one tenth of the screen
 * width, which is read once at construction.
 */
package trackers.attachments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import app.dicom.size.ScreenSize;

import java.util.List;

public class AttachmentsAdapter extends BaseAdapter {
    public int thumbnailBaseSize = 0;
    public BaseActivity activity;
    public LayoutInflater inflater;
    public List<Attachments> attachments;
    public ScreenSize sizeHelper;

    public AttachmentsAdapter(BaseActivity mActivity, HorizontalListView listView, List<Attachments> attachments) {
        this.attachments = attachments;
        activity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        sizeHelper = new ScreenSize(mActivity);
        // The screen width is read once here, and getView derives every row's thumbnail side from
        // it.
        thumbnailBaseSize = sizeHelper.width;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AttachmentViewHolder holder;
        // A row is inflated only when the list offers no recycled view, and its holder is stored
        // in the tag so later passes skip the lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_attachment_file_image_view, null);
            holder = new AttachmentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AttachmentViewHolder) view.getTag();
        }
        CachedImageView newUploadedImageView = holder.imageView;
        Attachments doc = attachments.get(position);
        String docName = doc.getTitle();
        // A row whose title is null or empty gets no new picture or listener, so a recycled view
        // keeps whatever its previous row set; only the sizing below is applied.
        if (!(docName == null || docName.length() == 0)) {
            View.OnClickListener imageClickListener;
            // These are case-sensitive substring checks, so "photo.JPG" falls to the icon branch
            // while "a.png.txt" is loaded as an image.
            if (docName.contains(".jpg") || docName.contains(".jpeg") || docName.contains(".png")) {
                String docUrl = doc.getUrl();
                newUploadedImageView.errorResId = R.drawable.image_icon;
                newUploadedImageView.loadingResId = R.drawable.loading;
                newUploadedImageView.loadImage(doc.getUrl(), 2);
                newUploadedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageClickListener = new ImageAttachmentClickListener(this);
                newUploadedImageView.setOnClickListener(imageClickListener);
            } else {
                // The lookahead allows no further dot after the match, so the split happens only
                // at the last dot: "report.final.pdf" gives two parts, and a title with no dot
                // stays one part.
                String[] attachmentNameSplit = docName.split("\\.(?=[^\\.]+$)");
                int attachmentResId;
                if (docName.contains(".pdf")) {
                    attachmentResId = R.drawable.pdf_icon;
                } else {
                    attachmentResId = R.drawable.text_icon;
                }
                newUploadedImageView.imageView.setImageResource(attachmentResId);
                newUploadedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A click listener is attached only when the title has an extension.
                if (attachmentNameSplit.length == 2) {
                    imageClickListener = new FileAttachmentClickListener(this);
                    newUploadedImageView.setOnClickListener(imageClickListener);
                }
            }
        }
        // With a screen width of 1080 the cast gives a side of 108 pixels; width and height use
        // the same value, so thumbnails stay square.
        holder.imageView.getLayoutParams().width = (int) (((double) thumbnailBaseSize) * 0.1d);
        holder.imageView.getLayoutParams().height = (int) (((double) thumbnailBaseSize) * 0.1d);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
}
