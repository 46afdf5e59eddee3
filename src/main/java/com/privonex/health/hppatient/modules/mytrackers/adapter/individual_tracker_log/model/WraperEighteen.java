/*
 * Holds the views of one tracker log row in the type-eighteen layout and fills them from an
 * IndividualTrackerLogModel. The constructor looks each view up once from the inflated row.
 * setTypeEighteenView then writes the title, reading, icon, posted info and time line, and shows
 * or hides the unseen marker, the note block and the attachment strip. Attachments go through
 * setImageOnList, which sizes the horizontal list from the screen width and installs an
 * AttachmentsAdapter. showImageDialog is a separate entry point that opens an image dialog for a
 * given URL.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.consultation.dialog.ImageShowDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import trackers.attachments.AttachmentsAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

import java.util.ArrayList;

/**
 * The fields are public and also have getters and setters; the binding method reaches the views
 * only through the getters of the wraper it is given.
 */
@SuppressWarnings("ALL")
public class WraperEighteen{
	public ImageView trackerTypeImage;
	public MediumTextViewSecondary textViewTitle;
	public MediumTextView textViewReading;
	public MediumTextViewSecondary textViewTime;
	public SmallTextView textViewBaseText, trackerNote;
	public MediumTextView textViewReadingUnit;
    public ImageViewBase textViewStatus;
    public RelativeLayout commentFromUserBase;
	public ImageView imageViewArrow;
	public View grayBaseLine;
	public RelativeLayout attachmentBase;
    public LinearLayout linearLayout4;
	public HorizontalListView horizontalImageListView;

	/**
	 * Each setter assumes the layout's view with that id has its parameter type; a layout using a
	 * different widget for an id fails here with a ClassCastException, and a layout lacking an id
	 * leaves the field null until it is first used.
	 */
	public WraperEighteen(View base) {
		this.setTextViewTitle(base.findViewById(R.id.textViewTitle));
		this.setTextViewReading(base.findViewById(R.id.textViewReading));
		this.setTextViewTime(base.findViewById(R.id.textViewTime));
		this.setTextViewBaseText(base.findViewById(R.id.textViewBaseText));
		this.setTextViewReadingUnit(base.findViewById(R.id.textViewReadingUnit));
        this.setTextViewStatus(base.findViewById(R.id.textViewStatus));
        this.setCommentFromUserBase(base.findViewById(R.id.commentFromUserBase));
		this.setAttachmentBase(base.findViewById(R.id.attachmentBase));
		this.setImageViewArrow(base.findViewById(R.id.imageViewArrow));
		this.setGrayBaseLine((base.findViewById(R.id.grayBaseLine)));
		this.setHorizontalImageListView(base.findViewById(R.id.horizontalImageListView));
        this.setLinearLayout4(base.findViewById(R.id.linearLayout4));
		this.setTrackerTypeImage(base.findViewById(R.id.trackerTypeImage));
		this.setTrackerNote(base.findViewById(R.id.trackerNote));
	}

	public RelativeLayout getAttachmentBase() {
		return attachmentBase;
	}

    public RelativeLayout getCommentFromUserBase() {
		return commentFromUserBase;
	}

	public View getGrayBaseLine() { return grayBaseLine; }

	public HorizontalListView getHorizontalImageListView() { return horizontalImageListView; }

	public ImageView getImageViewArrow() { return imageViewArrow; }

	public LinearLayout getLinearLayout4() {
		return linearLayout4;
	}

	public SmallTextView getTextViewBaseText() { return textViewBaseText; }

	public MediumTextView getTextViewReading() {
		return textViewReading;
	}

	public MediumTextView getTextViewReadingUnit() {
		return textViewReadingUnit;
	}

    public ImageViewBase getTextViewStatus() {
		return textViewStatus;
	}

	public MediumTextViewSecondary getTextViewTime() {
		return textViewTime;
	}

	public MediumTextViewSecondary getTextViewTitle() {
		return textViewTitle;
	}

	public SmallTextView getTrackerNote() {
		return trackerNote;
	}

	public ImageView getTrackerTypeImage() {
		return trackerTypeImage;
	}

	public void setAttachmentBase(RelativeLayout attachmentBase) {
		this.attachmentBase = attachmentBase;
	}

	public void setCommentFromUserBase(RelativeLayout commentFromUserBase) {
		this.commentFromUserBase = commentFromUserBase;
	}

	public void setGrayBaseLine(View grayBaseLine) {
		this.grayBaseLine = grayBaseLine;
	}

	public void setHorizontalImageListView(HorizontalListView horizontalImageListView) {
		this.horizontalImageListView = horizontalImageListView;
	}

	public void setImageViewArrow(ImageView imageViewArrow) {
		this.imageViewArrow = imageViewArrow;
	}

    public void setLinearLayout4(LinearLayout linearLayout4) {
		this.linearLayout4 = linearLayout4;
	}

	public void setTextViewBaseText(SmallTextView textViewBaseText) { this.textViewBaseText = textViewBaseText; }

	public void setTextViewReading(MediumTextView textViewReading) {
		this.textViewReading = textViewReading;
	}

	public void setTextViewReadingUnit(MediumTextView textViewReadingUnit) {
		this.textViewReadingUnit = textViewReadingUnit;
	}

    public void setTextViewStatus(ImageViewBase textViewStatus) {
		this.textViewStatus = textViewStatus;
	}

	public void setTextViewTime(MediumTextViewSecondary textViewTime) {
		this.textViewTime = textViewTime;
	}

	public void setTextViewTitle(MediumTextViewSecondary textViewTitle) {
		this.textViewTitle = textViewTitle;
	}

	public void setTrackerNote(SmallTextView trackerNote) {
		this.trackerNote = trackerNote;
	}

	public void setTrackerTypeImage(ImageView trackerTypeImage) {
		this.trackerTypeImage = trackerTypeImage;
	}

	/**
	 * Every view is reached through wraper's getters with no null checks, so wraper must have been
	 * built from a layout holding all these ids. The model and the activity must be non-null too.
	 */
	public void setTypeEighteenView(final WraperEighteen wraper, final IndividualTrackerLogModel individualTrackerLogModel,
			final BaseActivity baseActivity) {
		// The tracker name goes through AppUtils.translateLabel with the activity before display,
		// while the reading shows the model's data as it is.
		wraper.getTextViewTitle().setText(AppUtils.translateLabel(baseActivity, individualTrackerLogModel.getTrackerName()));
		// The unit is set to an empty string, so this row shows the reading with no unit text
		// beside it.
		wraper.getTextViewReadingUnit().setText("");
        wraper.getTextViewReading().setText(individualTrackerLogModel.getData());
		wraper.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());
		wraper.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(baseActivity));
		// The time text is " @ " + recorded time + " " + timezone + ", " + the formatted recorded
		// date, e.g. " @ 10:30 UTC, " followed by the date. It is passed to buildColoredSpannable
		// with an empty first part and app_label_color.
		wraper.getTextViewTime().setText(
                AppUtils.buildColoredSpannable(baseActivity, "", StringUtils.createBuilder(" @ ")
					.append(individualTrackerLogModel.getRecordedTimeTimezone()).append(" ")
					.append(individualTrackerLogModel.getTimezone()).append(", ")
					.append(AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone())).toString(),
				R.color.app_label_color)
        );

		// view status 1 marks an entry that has not been seen yet
		if (individualTrackerLogModel.getViewStatus() == 1) {
			wraper.getTextViewStatus().setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
			// shift between seen and unseen entries.
			wraper.getTextViewStatus().setVisibility(View.INVISIBLE);
		}
		
		// A null note and a zero-length note both count as no note.
		if(individualTrackerLogModel.getDataNoteCommentFromDr() != null && individualTrackerLogModel.getDataNoteCommentFromDr().length() != 0) {
			wraper.getCommentFromUserBase().setVisibility(View.VISIBLE);
			wraper.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());
			// Outside TrackerDetailViewWithHistory the note is cut to one line ending in an
			// ellipsis. There it may wrap. Both branches set the line mode, so the result does not
			// depend on what an earlier call left on the same view.
			if(!(baseActivity instanceof TrackerDetailViewWithHistory)) {
				wraper.getTrackerNote().setSingleLine(true);
				wraper.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
			} else {
				wraper.getTrackerNote().setSingleLine(false);
			}
		} else {
			// The note text is cleared as well as its block hidden, and GONE also removes the
			// block's space from the row.
			wraper.getTrackerNote().setText("");
			wraper.getCommentFromUserBase().setVisibility(View.GONE);
		}
		
		// A null or empty attachment list hides the strip; otherwise the strip is shown and handed
		// to setImageOnList.
		if (individualTrackerLogModel.getAttachments() != null && individualTrackerLogModel.getAttachments().size() > 0) {
			wraper.getHorizontalImageListView().setVisibility(View.VISIBLE);
			setImageOnList(individualTrackerLogModel.getAttachments(), wraper.getHorizontalImageListView(), baseActivity);
		} else {
			wraper.getHorizontalImageListView().setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes the list from the display width, then gives it a new adapter on every call. The list's
	 * layout params must already exist, or writing width and height fails.
	 */
	private void setImageOnList(ArrayList<Attachments> attachments, HorizontalListView horizontalImageListView,
			BaseActivity baseActivity) {
		DisplayMetrics metrics = new DisplayMetrics();
		baseActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int width = metrics.widthPixels;
		// Each attachment gets a tenth of the screen width. With 1080 px and 3 attachments, width
		// is 1080 * 0.10 * 3 = 324 and height is (int) 118.8 = 118; the cast truncates.
		horizontalImageListView.getLayoutParams().width = (int) (width * 0.10 * attachments.size());
		horizontalImageListView.getLayoutParams().height = (int) (width * 0.11);
		AttachmentsAdapter attachmentsAdapter = new AttachmentsAdapter(baseActivity , horizontalImageListView, attachments);
		// setAdapter replaces any adapter set by an earlier call rather than updating it.
		horizontalImageListView.setAdapter(attachmentsAdapter);
		
	}

	/**
	 * Opens an image dialog for attachmenturl. The first text is a title string, the last is an OK
	 * label and the middle two are blank; colors has one entry per text. Both button callbacks do
	 * nothing.
	 */
	public void showImageDialog(String attachmenturl, BaseActivity baseActivity) {
		String[] texts = { baseActivity.getResources().getString(R.string.ask_question_view_image_attachments), "",
				"", baseActivity.getResources().getString(R.string.ask_question_view_image_ok) };
		int[] colors = { baseActivity.getResources().getColor(R.color.app_label_color),
				baseActivity.getResources().getColor(R.color.app_label_color_secondary),
				baseActivity.getResources().getColor(R.color.app_label_color),
				baseActivity.getResources().getColor(R.color.app_label_color) };

		Dialog otpDialog = new ImageShowDialog(baseActivity, texts, colors, attachmenturl, new ImageShowDialog.ImageDialogCallback()
			{
				@Override public void negativeClicked()
				{
					return;
				}

				@Override public void positiveClicked()
				{
					return;
				}
			});

		// The window background is made transparent before show(), so the window's default
		// background is not drawn behind the dialog's content.
		otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		otpDialog.show();
	}
}
