/*
 * Holds the views of a type-fifteen tracker log row and binds an IndividualTrackerLogModel into
 * them. The constructor looks each view up once. setTypeFifteenView then writes the name, reading,
 * unit, added and recorded lines and a Reviewed/New status. It also wires two click handlers: one
 * opens a FourViewDialog showing the note, the other opens the model's first attachment through
 * AppUtils.openTrackerAttachment. showImageDialog separately shows an image dialog for a URL, with
 * buttons that do nothing.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.consultation.dialog.FourViewDialog;
import app.consultation.dialog.ImageShowDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import trackers.switching.ActivityHolder;
import trackers.switching.NoOpDialogListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class WraperFifteen {
	public SmallTextView textViewTitle;
	public MediumTextView textViewReading;
	public SmallTextView textViewTime;
	public MediumTextView textViewStatus;
	public SmallTextView textViewBaseText;
	public MediumTextView textViewReadingUnit;
	public RelativeLayout commentFromUserBase;
	public ImageView imageViewArrow;
	public View grayBaseLine;
	public RelativeLayout attachmentBase;

	/**
	 * Views are looked up once; a view of the wrong type throws here, and a missing id leaves its
	 * field null.
	 */
	public WraperFifteen(View base) {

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

	public ImageView getImageViewArrow() {
		return imageViewArrow;
	}

	public SmallTextView getTextViewBaseText() {
		return textViewBaseText;
	}

	public MediumTextView getTextViewReading() {
		return textViewReading;
	}

	public MediumTextView getTextViewReadingUnit() {
		return textViewReadingUnit;
	}

	public MediumTextView getTextViewStatus() {
		return textViewStatus;
	}

	public SmallTextView getTextViewTime() {
		return textViewTime;
	}

	public SmallTextView getTextViewTitle() {
		return textViewTitle;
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

	public void setTextViewReading(MediumTextView textViewReading) {
		this.textViewReading = textViewReading;
	}

	public void setTextViewReadingUnit(MediumTextView textViewReadingUnit) {
		this.textViewReadingUnit = textViewReadingUnit;
	}

	public void setTextViewStatus(MediumTextView textViewStatus) {
		this.textViewStatus = textViewStatus;
	}

	public void setTextViewTime(SmallTextView textViewTime) {
		this.textViewTime = textViewTime;
	}

	public void setTextViewTitle(SmallTextView textViewTitle) {
		this.textViewTitle = textViewTitle;
	}

	/**
	 * The text views and comment block are reached through wraper, while the attachment block is
	 * reached through this instance's own getter. None of them is null-checked.
	 */
	public void setTypeFifteenView(WraperFifteen wraper, final IndividualTrackerLogModel individualTrackerLogModel,
			final BaseActivity baseActivity) {
		wraper.getTextViewTitle().setText(individualTrackerLogModel.getTrackerName());
		// Only the unit goes through translateLabel here; the name and reading are shown as the
		// model holds them.
		wraper.getTextViewReadingUnit().setText(
				AppUtils.translateLabel(baseActivity, individualTrackerLogModel.getDataUnit()));
		wraper.getTextViewReading().setText(individualTrackerLogModel.getData());
		// The label prefix, which ends in a space, is joined straight onto the date.
		wraper.getTextViewBaseText().setText(baseActivity.getResources().getString(R.string.wraperFifteen_added_on) + individualTrackerLogModel.getAddedDate());
		// The recorded line joins the label string, the recorded date, a space and the timezone,
		// e.g. label + "12-03 09:15" + " " + "UTC".
		wraper.getTextViewTime().setText(
				baseActivity.getResources().getString(R.string.wraperFifteen_recorded_on) + individualTrackerLogModel.getRecordedDateTimezone() + " "
						+ individualTrackerLogModel.getTimezone());

		// When the review list is null the status view is left untouched, so it keeps whatever
		// text and color it had before. A non-empty list shows Reviewed; an empty one shows New,
		// each with its own color resource.
		if (individualTrackerLogModel.getReviewCommentses() != null) {
			if (individualTrackerLogModel.getReviewCommentses().size() > 0) {
				wraper.getTextViewStatus().setText(R.string.wraperFifteen_Reviewed);
				wraper.getTextViewStatus().setTextColor(baseActivity.getResources().getColor(R.color.app_tracker_log_list_reviewed));
			} else {
				wraper.getTextViewStatus().setText(R.string.wrapperFifteen_New);
				wraper.getTextViewStatus().setTextColor(baseActivity.getResources().getColor(R.color.app_tracker_log_list_new));
			}
		}
		
		// A null note and a zero-length note both hide the comment block.
		if(individualTrackerLogModel.getDataNoteCommentFromDr() != null && individualTrackerLogModel.getDataNoteCommentFromDr().length() != 0) {
			wraper.getCommentFromUserBase().setVisibility(View.VISIBLE);
			wraper.getCommentFromUserBase().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener reads the note from the model when clicked, not when bound, so
					// it shows the model's note as it stands at click time.
					final ActivityHolder holder = new ActivityHolder(baseActivity);
					String[] texts = { baseActivity.getResources().getString(R.string.tracker_show_note),
							individualTrackerLogModel.getDataNoteCommentFromDr(), "",
			                holder.activity.getResources().getString(R.string.tracker_show_note_dialog_ok_button_text) };
					int[] colors = { holder.activity.getResources().getColor(R.color.app_label_color),
							holder.activity.getResources().getColor(R.color.app_label_color_secondary),
							holder.activity.getResources().getColor(R.color.app_label_color),
							holder.activity.getResources().getColor(R.color.app_label_color) };
					// The dialog gets a listener built on the holder, not a callback from this
					// class, so neither dialog button runs code here.
					NoOpDialogListener noOpDialogListener = new NoOpDialogListener(holder);
					FourViewDialog fDialog = new FourViewDialog(holder.activity, texts, colors, noOpDialogListener);
					// The transparent color, the dialog's window and the dialog are all handed to
					// StringUtils.showDialog, which displays it.
					StringUtils.showDialog(Color.TRANSPARENT, fDialog.getWindow(), fDialog);
				}
			});
		} else {
			// INVISIBLE keeps the block's space in the row. The click listener from an earlier
			// bind is not removed.
			wraper.getCommentFromUserBase().setVisibility(View.INVISIBLE);
		}
		// A null or empty attachment list hides the attachment block; otherwise clicking it opens
		// one attachment.
		if (individualTrackerLogModel.getAttachments() != null && individualTrackerLogModel.getAttachments().size() > 0) {
			getAttachmentBase().setVisibility(View.VISIBLE);
			getAttachmentBase().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the first attachment is opened, and the list is read again from the
					// model at click time.
					Attachments attachments = individualTrackerLogModel.getAttachments().get(0);
					String trackerTypeName = individualTrackerLogModel.getTrackerName();
					// The tracker name is translated for the opened view's label, and the model's
					// id is passed along with the attachment.
					AppUtils.openTrackerAttachment(attachments, baseActivity, 
							AppUtils.translateLabel(baseActivity, trackerTypeName), individualTrackerLogModel.getId());
				}
			});
		} else {
			getAttachmentBase().setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds four texts and four matching colors: a title, two blanks and an OK label. Both
	 * callbacks are empty, so the buttons run no code here.
	 */
	public void showImageDialog(String attachmenturl, BaseActivity baseActivity) {
		String[] texts = { baseActivity.getResources().getString(R.string.ask_question_view_image_attachments), "",
				"", baseActivity.getResources().getString(R.string.ask_question_view_image_ok) };
		int[] colors = { baseActivity.getResources().getColor(R.color.app_label_color),
				baseActivity.getResources().getColor(R.color.app_label_color_secondary),
				baseActivity.getResources().getColor(R.color.app_label_color),
				baseActivity.getResources().getColor(R.color.app_label_color) };

		ImageShowDialog gDialog = new ImageShowDialog(baseActivity, texts, colors, attachmenturl, new ImageShowDialog.ImageDialogCallback() {

			@Override
			public void positiveClicked() {
			}

			@Override
			public void negativeClicked() {
			}
		});
		// The window background is cleared to transparent before show(), so only the dialog's own
		// content is drawn.
		gDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gDialog.show();
	}
}
