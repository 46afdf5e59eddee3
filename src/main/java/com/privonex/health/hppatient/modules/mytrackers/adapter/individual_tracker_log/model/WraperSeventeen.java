/*
 * Holds the child views of one tracker log entry and fills them from an IndividualTrackerLogModel.
 * The constructor looks up each view by id once and stores it in a field that the getters return.
 * setTypeSeventeenView then reads the model and writes the title, the combined reading text, the
 * status, the note comment, the attachment and the alert state into the wrapper it is given. The
 * constructor must therefore run before any binding. showImageDialog is separate: it opens an
 * image dialog for a URL on the given activity.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.consultation.dialog.ImageShowDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

/**
 * Fields are public but also have getters and setters, and binding reads every view through the
 * getters.
 */
public class WraperSeventeen {
	public ImageView trackerTypeImage;
	public SmallTextView trackerNote;
	public RelativeLayout attachmentBase;
	public RelativeLayout commentFromUserBase;
	public View grayBaseLine;
	public MediumTextViewSecondary textViewTitle;
	public MediumTextViewSecondary textViewReading;
	public MediumTextView textViewReadingUnit;
	public SmallTextView textViewTime;
	public SmallTextView textViewBaseText;
	public ImageViewBase textViewStatus;
	public ImageView imageViewArrow;

	/**
	 * Private with no setter, so the constructor is its only writer; a plain View is enough
	 * because binding only changes its visibility and click listener.
	 */
	private View imageViewAlert;

	/**
	 * The parent must contain all thirteen ids looked up here; a missing id leaves that field
	 * null, and binding then throws a NullPointerException on it.
	 */
	public WraperSeventeen(View parent) {
		setTextViewTitle(parent.findViewById(R.id.textViewTitle));
		setTextViewReading(parent.findViewById(R.id.textViewReading));
		setTextViewTime(parent.findViewById(R.id.textViewTime));
		setTextViewBaseText(parent.findViewById(R.id.textViewBaseText));
		setTextViewReadingUnit(parent.findViewById(R.id.textViewReadingUnit));
		setTextViewStatus(parent.findViewById(R.id.textViewStatus));
		setCommentFromUserBase(parent.findViewById(R.id.commentFromUserBase));
		setAttachmentBase(parent.findViewById(R.id.attachmentBase));
		setImageViewArrow(parent.findViewById(R.id.imageViewArrow));
		setGrayBaseLine(parent.findViewById(R.id.grayBaseLine));
		setTrackerTypeImage(parent.findViewById(R.id.trackerTypeImage));
		setTrackerNote(parent.findViewById(R.id.trackerNote));
		imageViewAlert = parent.findViewById(R.id.imageViewAlert);
	}

	public RelativeLayout getAttachmentBase() {
		return attachmentBase;
	}

	public RelativeLayout getCommentFromUserBase() {
		return commentFromUserBase;
	}

	public View getGrayBaseLine() {
		return grayBaseLine;
	}

	public View getImageViewAlert() {
		return imageViewAlert;
	}

	public ImageView getImageViewArrow() {
		return imageViewArrow;
	}

	public SmallTextView getTextViewBaseText() {
		return textViewBaseText;
	}

	public MediumTextViewSecondary getTextViewReading() {
		return textViewReading;
	}

	public MediumTextView getTextViewReadingUnit() {
		return textViewReadingUnit;
	}

	public ImageViewBase getTextViewStatus() {
		return textViewStatus;
	}

	public SmallTextView getTextViewTime() {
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




	public void setImageViewArrow(ImageView imageViewArrow) {
		this.imageViewArrow = imageViewArrow;
	}


	public void setTextViewBaseText(SmallTextView textViewBaseText) {
		this.textViewBaseText = textViewBaseText;
	}


	public void setTextViewReading(MediumTextViewSecondary textViewReading) {
		this.textViewReading = textViewReading;
	}


	public void setTextViewReadingUnit(MediumTextView textViewReadingUnit) {
		this.textViewReadingUnit = textViewReadingUnit;
	}


	public void setTextViewStatus(ImageViewBase textViewStatus) {
		this.textViewStatus = textViewStatus;
	}


	public void setTextViewTime(SmallTextView textViewTime) {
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
	 * Binds into the wraper argument rather than into this, so the caller chooses which wrapper's
	 * views are filled. Every branch below sets both visibility and content, so binding again with
	 * another model leaves no stale state from the previous one.
	 */
	public void setTypeSeventeenView(final WraperSeventeen wraper, final IndividualTrackerLogModel individualTrackerLogModel,final BaseActivity activity) {
		wraper.getTextViewTitle().setText(AppUtils.translateLabel(activity,individualTrackerLogModel.getTrackerName()));
		// The unit and time views are cleared because the reading line below already carries the
		// time and date.
		wraper.getTextViewReadingUnit().setText("");
		wraper.getTextViewTime().setText("");
		// The value plus a space is the first part, and the time, zone and date the second; for
		// example, data 5, time 09:15, zone GMT and date D give "5 " and " @ 09:15 GMT, D". The
		// date is used unformatted here.
		wraper.getTextViewReading().setText(
				AppUtils.buildColoredSpannable(activity, individualTrackerLogModel.getData()+" ", " @ " + individualTrackerLogModel.getRecordedTimeTimezone() + " " + individualTrackerLogModel.getTimezone() + ", "
						+ individualTrackerLogModel.getRecordedDateTimezone(), R.color.app_label_color));

		wraper.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());
		wraper.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(activity));
		// Only a view status of exactly 1 shows the status image; any other value hides it.
		if(individualTrackerLogModel.getViewStatus()==1){
			wraper.getTextViewStatus().setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the image's space, so the row layout stays the same
			// either way.
			wraper.getTextViewStatus().setVisibility(View.INVISIBLE);
		}
		// Null and empty comments are handled alike: the comment block is hidden.
		if(individualTrackerLogModel.getDataNoteCommentFromDr()!=null&&individualTrackerLogModel.getDataNoteCommentFromDr().length()!=0){
			wraper.getCommentFromUserBase().setVisibility(View.VISIBLE);
			wraper.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());
			// Comment is shown in full on the tracker detail history screen, elsewhere as a single line
			if(activity instanceof TrackerDetailViewWithHistory){
				wraper.getTrackerNote().setSingleLine(false);
			}else{
				wraper.getTrackerNote().setSingleLine(true);
				// Long comments are cut to one line ending in an ellipsis; the multi-line branch
				// does not reset ellipsize.
				wraper.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
			}
		}else{
			// The text is cleared as well as hidden, so a later rebind starts from an empty note.
			wraper.getTrackerNote().setText("");
			wraper.getCommentFromUserBase().setVisibility(View.GONE);

		}
		// The size check ensures the list is non-empty at bind time, so get(0) in the listener has
		// an element to read.
		if (individualTrackerLogModel.getAttachments()!=null&&individualTrackerLogModel.getAttachments().size()>0) {
			wraper.getAttachmentBase().setVisibility(View.VISIBLE);
			wraper.getAttachmentBase().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On click show attachment
					Attachments attachments=individualTrackerLogModel.getAttachments().get(0);
					// Only the first attachment is opened, and the list is read from the captured
					// model when the click happens, not when binding.
					AppUtils.openTrackerAttachment(attachments, activity, AppUtils.translateLabel(activity,individualTrackerLogModel.getTrackerName()), individualTrackerLogModel.getId());
				}
			});
		}else{
			wraper.getAttachmentBase().setVisibility(View.GONE);
		}


		// A breached value shows the alert icon; otherwise it is GONE and takes no space.
		wraper.getImageViewAlert().setVisibility(individualTrackerLogModel.isValueBreached()?View.VISIBLE:View.GONE);
		// The listener is set in both cases, but a GONE view receives no clicks, so the dialog
		// only opens while the icon is visible.
		wraper.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.showValueBreachedDialog(activity);
			}
		});
	}

	/**
	 * Builds an ImageShowDialog for the URL on the activity and shows it at once.
	 */
	public void showImageDialog(String imageUrl, final BaseActivity activity) {
		// The four labels match the four colors below by index, so both arrays must keep the same
		// length and order.
		String[] buttonNames = { activity.getResources().getString(R.string.ask_question_view_image_attachments), "", "",
				activity.getResources().getString(R.string.ask_question_view_image_ok) };

		int[] btnBackgroundColors = { activity.getResources().getColor(R.color.app_label_color),
				activity.getResources().getColor(R.color.app_label_color_secondary),
				activity.getResources().getColor(R.color.app_label_color),
				activity.getResources().getColor(R.color.app_label_color) };

		// Both callbacks are empty, so pressing either button has no effect beyond what the dialog
		// itself does.
		Dialog imageContentShow = new ImageShowDialog(activity, buttonNames, btnBackgroundColors,imageUrl,
				new ImageShowDialog.ImageDialogCallback() {

					@Override
					public void positiveClicked() {
					}

					@Override
					public void negativeClicked() {
						// Do nothing
					}
				});
		// A transparent window background lets only the dialog's own layout show, without the
		// default window frame.
		imageContentShow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		imageContentShow.show();
	}
}
