/*
 * Click handler for the add-attachment control on the new-question screen. It opens the image
 * picker while fewer than five images are attached, and otherwise only hides the age options
 * container.
 */
package app.askquestions.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

public class AttachImageAddClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        int attach_size = askNewQuestion.attachmentUploadView.getAttachImages().size();
        // The limit is checked on each click: with 4 images attached the picker opens, and with 5
        // or more it does not.
        if (attach_size < 5) {
            askNewQuestion.ageOptionsContainer.setVisibility(View.VISIBLE);
            askNewQuestion.attachmentUploadView.showPickerDialog(askNewQuestion);

        } else {
            askNewQuestion.ageOptionsContainer.setVisibility(View.GONE);
        }
    }

    public final AskNewQuestion askNewQuestion;

    public AttachImageAddClickListener(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }


}
