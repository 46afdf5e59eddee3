/*
 * Click handler for the attach button on the question detail screen, keeping attachments to five
 * images and swapping the button icon to show whether more can be added.
 */
package app.askquestions.listeners;

import android.view.View;
import android.widget.Toast;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

public class AttachImageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        int attach_file = askQuestionDetail.attachmentUploadView.getAttachImages().size();
        // With fewer than five images the normal attach icon is set and the picker opens. At five
        // or more, a limit toast is shown and the button turns grey instead of opening the picker.
        if (attach_file < 5) {
            askQuestionDetail.attachButton.setImageResource(R.drawable.attach_a_file);
            askQuestionDetail.attachmentUploadView.showPickerDialog(askQuestionDetail);

        } else {
            AppUtils.showCustomToast(askQuestionDetail, askQuestionDetail.getString(R.string.info_upload_limit_reached), Toast.LENGTH_SHORT);
            askQuestionDetail.attachButton.setImageResource(R.drawable.add_attachment_pin_icon_grey);
        }
    }

    public final AskQuestionDetailView askQuestionDetail;

    public AttachImageClickListener(AskQuestionDetailView askQuestionDetail) {
        this.askQuestionDetail = askQuestionDetail;
    }


}
