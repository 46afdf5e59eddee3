/*
 * Holds the title, content and icon views of a type-eleven tracker log row and fills them from an
 * IndividualTrackerLogModel's title, subject and image resource.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class WraperEleven {
	public ImageView imageViewTypeIcon;
	public MediumTextViewSecondary textViewTitle;
	public SmallTextView textViewContent;

	/**
	 * The setters assume the layout's views with these ids have their parameter types; otherwise construction
	 * throws.
	 */
	public WraperEleven(View base) {
		this.setTextViewTitle(base.findViewById(R.id.textViewTitle));
		this.setTextViewContent(base.findViewById(R.id.textViewContent));
		this.setImageViewTypeIcon(base.findViewById(R.id.imageViewTypeIcon));
	}

	public ImageView getImageViewTypeIcon() {
		return imageViewTypeIcon;
	}

	public SmallTextView getTextViewContent() {
		return textViewContent;
	}

	public MediumTextViewSecondary getTextViewTitle() {
		return textViewTitle;
	}

	public void setImageViewTypeIcon(ImageView imageViewTypeIcon) {
		this.imageViewTypeIcon = imageViewTypeIcon;
	}

	public void setTextViewContent(SmallTextView textViewContent) {
		this.textViewContent = textViewContent;
	}

	public void setTextViewTitle(MediumTextViewSecondary textViewTitle) {
		this.textViewTitle = textViewTitle;
	}

	/**
	 * Works on the wraper passed in, not on this. The three views are used without null checks, so
	 * wraper's layout must contain all three ids. getImageResorce must return a valid drawable
	 * resource id, or setImageResource fails.
	 */
	public void setTypeElevenView(WraperEleven wraper, IndividualTrackerLogModel individualTrackerLogModel,
			BaseActivity baseActivity) {
		wraper.getTextViewTitle().setText(individualTrackerLogModel.getTitle());
		wraper.getTextViewContent().setText(individualTrackerLogModel.getSubject());
		wraper.getImageViewTypeIcon().setImageResource(individualTrackerLogModel.getImageResorce());
	}
}
