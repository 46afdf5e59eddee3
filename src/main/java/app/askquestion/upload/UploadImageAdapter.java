/*
 * Feeds a horizontal strip of attachment thumbnails, where each row shows a ready bitmap, a remote
 * image loaded through CachedImageView, or a PDF or text icon, plus a close button. Remote URLs
 * carry the organization, question-content and attachment ids and the user's auth token, unless
 * the item supplies its own download URL. Tapping a thumbnail opens the image dialog or the PDF
 * viewer through the listener classes in this package. Removing an item calls updateVisibility,
 * which hides the list when it is empty, refreshes the rows and, when a FileUploadView is
 * attached, updates that view's touch area and notifies its files-changed listener.
 */
package app.askquestion.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.models.AttachImageModel;

import app.askquestion.upload.holder.UploadImageViewHolder;
import app.config.ApiEndpoints;
import app.dicom.size.ScreenSize;
import app.storage.prefs.ContinuousCarePrefs;

import java.util.List;

public class UploadImageAdapter extends BaseAdapter {
	
	public List<AttachImageModel> images;
	public LayoutInflater inflater;
	/**
	 * Reassigned on every getView call to the current row's holder, so it only refers to the row
	 * most recently bound.
	 */
	public UploadImageViewHolder viewHolder = null;
	public BaseActivity activity;
	/**
	 * Screen width in pixels, read once at construction; row sizes are fractions of it.
	 */
	public int screenWidth = 0;
	public ScreenSize sessionStore;
	public HorizontalListView listView;
	public FileUploadView uploadView;

	public UploadImageAdapter(BaseActivity activity,
			HorizontalListView listviews, List<AttachImageModel> images) {
		this.images = images;
		this.activity = activity;
		this.listView = listviews;
		this.inflater = LayoutInflater.from(activity);
		sessionStore = new ScreenSize(activity);
		screenWidth = sessionStore.width;
	}

	/**
	 * Same as the three-argument constructor, but also keeps a FileUploadView so that
	 * updateVisibility can refresh its touch area and listener after a removal.
	 */
	public UploadImageAdapter(BaseActivity activity,
			HorizontalListView listviews, List<AttachImageModel> images,FileUploadView fileUploadView) {
		this.images = images;
		this.activity = activity;
		this.listView = listviews;
		this.inflater = LayoutInflater.from(activity);
		sessionStore = new ScreenSize(activity);
		screenWidth = sessionStore.width;
		this.uploadView = fileUploadView;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return this.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in the view's tag is reused.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.adapter_ask_question_upload_image_view,
							null);

			viewHolder = new UploadImageViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (UploadImageViewHolder) convertView.getTag();

		// An in-memory bitmap wins over any remote or file-based display.
		if (images.get(position).getBitmap() != null) {
			viewHolder.imageView.getImageView().setImageBitmap(
					images.get(position).getBitmap());
		} else {
			CachedImageView imgview = viewHolder.imageView;
			AttachImageModel image=images.get(position);
			String imageFilePath = image.getImageFilePath();

			// Default URL built from the attachment ids plus the current auth token.
			String fileurl = ApiEndpoints.getQuestionAttachmentUrl +
                    "organizationId=" + image.getOrganizationId() +
                    "&questionContentId=" + image.getQuestionContentId() +
                    "&attachmentId=" + image.getAttachmentId() +
                    "&token=" + ContinuousCarePrefs.getUserAuthToken(activity);

			// A non-blank download URL from the item replaces the built one entirely.
			if (image.getDownloadURL()!= null && !image.getDownloadURL().trim().isEmpty()) {
				fileurl = image.getDownloadURL();
			}

			// The item's own error icon is used only when it is non-zero.
			int imageIcon = R.drawable.image_icon;
			if (image.getDefaultErrorIcon() != 0) {
				imageIcon = image.getDefaultErrorIcon();
			}
			// The type is chosen by substring, not by suffix, so for example "a.png.txt" counts as
			// an image. An empty or null path leaves the image unset.
			if (imageFilePath != null && imageFilePath.length() != 0) {
				// Determine the picture type
				if (imageFilePath.contains(".jpg") || imageFilePath.contains(".jpeg")
						|| imageFilePath.contains(".png")) {
					
					viewHolder.imageView.errorResId = imageIcon;
					viewHolder.imageView.loadingResId = R.drawable.loading;

					viewHolder.imageView.loadImage(fileurl, 2);
					viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

					imgview.setOnClickListener(new AttachmentDownloadListener(this, fileurl));

				} else {
					// Splits on the last dot only, so "report.pdf" gives ["report", "pdf"] (length
					// 2, clickable), while "notes" gives ["notes"] and gets no open listener.
					String parts[] = imageFilePath.split("\\.(?=[^\\.]+$)");
					int iconresId = R.drawable.text_icon;

					if (imageFilePath.contains(".pdf")){
						iconresId = R.drawable.pdf_icon;
					}
					viewHolder.imageView.imageView.setImageResource(iconresId);
					viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					if (parts.length == 2){
						imgview.setOnClickListener(new FileOpenListener(this, fileurl));
					}
				}
			}
		}
		
    	// isclosebutton true hides the close button; false shows it.
    	if(images.get(position).isclosebutton()){
    		viewHolder.closeButton.setVisibility(View.INVISIBLE);
    	}
    	else{
    		viewHolder.closeButton.setVisibility(View.VISIBLE);
    	}
		
		
		// Bubble rows are 10% of the screen width, e.g. 1080 → 108 px, with no close button. Other
		// rows are 22%, e.g. 1080 → 237 px.
		if ("ON_BUBBLE".equalsIgnoreCase(images.get(position).getTYPE())) {
			viewHolder.imageView.getLayoutParams().width = (int) (screenWidth * 0.10);
			viewHolder.imageView.getLayoutParams().height = (int) (screenWidth * 0.10);
			viewHolder.baseLayout.getLayoutParams().width = (int) (screenWidth * 0.10);
			viewHolder.baseLayout.getLayoutParams().height = (int) (screenWidth * 0.10);
			viewHolder.closeButton.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.imageView.getLayoutParams().width = (int) (screenWidth * 0.22);
			viewHolder.imageView.getLayoutParams().height = (int) (screenWidth * 0.22);
		}
		viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Captures this row's position at bind time. Temp images stay put; other items are removed
		// by index and the UI is refreshed.
		viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Temp images are not removed
				if (!images.get(position).isTempImage()) {
                    images.remove(position);
                    updateVisibility();
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Hides the list when it is empty and refreshes the rows. The upload view's touch area is
	 * hidden once attachImages reaches maxFiles, and otherwise follows its hidden flag.
	 */
	public void updateVisibility() {

	    if (this.images.size() > 0) {
	    	this.listView.setVisibility(View.VISIBLE);
        } else {
        	this.listView.setVisibility(View.GONE);
        } 
		notifyDataSetChanged();

		if (this.uploadView != null) {
			if (this.uploadView.attachImages.size() >= this.uploadView.maxFiles){
				this.uploadView.touchArea.setVisibility(View.GONE);
			}
			else{
				this.uploadView.touchArea.setVisibility(this.uploadView.hidden ? View.GONE : View.VISIBLE);
			}

			if (this.uploadView.filesChangedListener != null){
				this.uploadView.filesChangedListener.onFilesChanged(this.uploadView.attachImages);
			}
		}
	}

}
