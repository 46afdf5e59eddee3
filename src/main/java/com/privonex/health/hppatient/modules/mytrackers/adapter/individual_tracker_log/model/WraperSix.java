/*
 * Holds and fills the child views of one tracker log entry, building on BaseTrackerWraper, whose
 * constructor receives the same view first. The constructor looks up thirteen child views by id
 * through their setters. setTypeSixView then writes the title, the reading with its unit, the
 * posted info, the alert, the status, the attachment and the note state. Last, it passes the
 * entry's source to the inherited setIndicator.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
 * Fields are public but also have getters and setters, and binding reads the views through the
 * getters.
 */
public class WraperSix extends BaseTrackerWraper{
	public RelativeLayout attachmentBase;
	public RelativeLayout commentFromUserBase;
	public ImageView trackerTypeImage;
	public SmallTextView trackerNote;
	public View grayBaseLine;
	public MediumTextViewSecondary textViewTitle;
	public MediumTextViewSecondary textViewReading;
	public MediumTextView textViewReadingUnit;
	public SmallTextView textViewTime;
	public SmallTextView textViewBaseText;

	public ImageViewBase textViewStatus;
	public ImageView imageViewAlert;
	public ImageView imageViewArrow;

	/**
	 * The super call must come first in Java, so the base class sees the view before any field
	 * here is set. The view must contain every id below, or the matching field stays null and
	 * binding throws on it.
	 */
	public WraperSix(View view) {
		super(view);
		setTextViewTitle(view.findViewById(R.id.textViewTitle));
		setTextViewReading(view.findViewById(R.id.textViewReading));
		setTextViewTime(view.findViewById(R.id.textViewTime));
		setTextViewBaseText(view.findViewById(R.id.textViewBaseText));
		setTextViewReadingUnit(view.findViewById(R.id.textViewReadingUnit));
		setTextViewStatus(view.findViewById(R.id.textViewStatus));
		setCommentFromUserBase(view.findViewById(R.id.commentFromUserBase));
		setImageViewArrow(view.findViewById(R.id.imageViewArrow));
		setGrayBaseLine(view.findViewById(R.id.grayBaseLine));
		setAttachmentBase(view.findViewById(R.id.attachmentBase));
		setImageViewAlert(view.findViewById(R.id.imageViewAlert));
		setTrackerTypeImage(view.findViewById(R.id.trackerTypeImage));
		setTrackerNote(view.findViewById(R.id.trackerNote));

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



	public ImageView getImageViewAlert() {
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





	public void setImageViewAlert(ImageView imageViewAlert) {
		this.imageViewAlert = imageViewAlert;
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
	 * Fills the views of one model entry; every branch sets both visibility and content, so
	 * binding the same wrapper again leaves no state from an earlier entry.
	 */
	public void setTypeSixView(WraperSix wraperSix, final IndividualTrackerLogModel individualTrackerLogModel,final BaseActivity activity) {
		wraperSix.getTextViewTitle().setText(AppUtils.translateLabel(activity,individualTrackerLogModel.getTrackerName()));
		// The unit and time views are cleared because the reading line below already holds the
		// unit, time and date.
		wraperSix.getTextViewReadingUnit().setText("");
		wraperSix.getTextViewTime().setText("");
		wraperSix.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());

		// The first part is the value, a space and the translated unit; the second is the time,
		// zone and formatted date. For example, data 72 with unit label U, time 08:00 and zone GMT
		// give "72 U" and " @ 08:00 GMT, " followed by the formatted date.
		wraperSix.getTextViewReading().setText(
				AppUtils.buildColoredSpannable(activity, individualTrackerLogModel.getData() + " " + AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()),
						" @ " + individualTrackerLogModel.getRecordedTimeTimezone() + " " + individualTrackerLogModel.getTimezone() + ", "
								+ AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone()),R.color.app_label_color));
		wraperSix.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(activity));

		// A breached value shows the alert icon; otherwise it is GONE and takes no space in the
		// row.
		if(individualTrackerLogModel.isValueBreached()){
			wraperSix.getImageViewAlert().setVisibility(View.VISIBLE);
		}else{
			wraperSix.getImageViewAlert().setVisibility(View.GONE);
		}
		// The listener is set either way, but a GONE icon gets no clicks, so the dialog opens only
		// while the icon is visible.
		wraperSix.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.showValueBreachedDialog(activity);
			}
		});
		// Only a view status of exactly 1 shows the status image; INVISIBLE keeps its space so the
		// layout does not shift.
		if(individualTrackerLogModel.getViewStatus()==1){
			wraperSix.getTextViewStatus().setVisibility(View.VISIBLE);
		}else{
			wraperSix.getTextViewStatus().setVisibility(View.INVISIBLE);
		}
		// The size check ensures the list is non-empty at bind time, so get(0) in the listener has
		// an element to read.
		if (individualTrackerLogModel.getAttachments()!=null&&individualTrackerLogModel.getAttachments().size()>0) {
			getAttachmentBase().setVisibility(View.VISIBLE);
			getAttachmentBase().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On click show attachment
					Attachments attachments=individualTrackerLogModel.getAttachments().get(0);
					// Only the first attachment is opened, read from the captured model at click
					// time.
					AppUtils.openTrackerAttachment(attachments, activity, AppUtils.translateLabel(activity,individualTrackerLogModel.getTrackerName()), individualTrackerLogModel.getId());
				}
			});
		}else{
			getAttachmentBase().setVisibility(View.GONE);
		}
		// Null and empty comments are handled alike: the comment block is hidden and its text is
		// cleared.
		if(individualTrackerLogModel.getDataNoteCommentFromDr()!=null&&individualTrackerLogModel.getDataNoteCommentFromDr().length()!=0){
			wraperSix.getCommentFromUserBase().setVisibility(View.VISIBLE);
			wraperSix.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());
			// Comment is shown in full on the tracker detail history screen, elsewhere as a single line
			if(activity instanceof TrackerDetailViewWithHistory){
				wraperSix.getTrackerNote().setSingleLine(false);
			}else{
				wraperSix.getTrackerNote().setSingleLine(true);
				// Long comments are cut to one line with an ellipsis; the multi-line branch does
				// not reset ellipsize.
				wraperSix.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
			}
		}else{
			// The text is cleared as well as hidden, so a later rebind starts from an empty note.
			wraperSix.getTrackerNote().setText("");
			wraperSix.getCommentFromUserBase().setVisibility(View.GONE);

		}
		// Runs after all other views are filled and hands the entry's source value to the
		// inherited setIndicator.
		setIndicator(individualTrackerLogModel.getTakenFrom());
	}
}
