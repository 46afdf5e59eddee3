/*
 * Handles taps on a RipplesButton in a chat-question row. It picks the action by comparing the
 * button's current text, ignoring case, with the Recommend, Send Reminder and Thank labels.
 * Recommend opens RecommendDoctor with the chat model as the MODEL extra, and Thank shows the
 * thank-doctor dialog.
 */
package app.askquestions.buttons;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionChatModel;
import com.privonex.health.hppatient.modules.askquestions.ui.RecommendDoctor;

import app.askquestion.dialog.QuestionDialogs;

public class ActionButtonClickListener implements RipplesButton.OnRippleClickListener {
    public final AskQuestionChatAdapter adapter;
    public final  RipplesButton button;
    public final  AskQuestionChatModel model;
    /**
     * Index into adapter.questions captured at bind time; the reminder callback uses it rather
     * than model, so the item at that index must still be this question when the reminder
     * completes.
     */
    public final  int position;

    public ActionButtonClickListener(AskQuestionChatAdapter adapter, RipplesButton button, AskQuestionChatModel model, int position) {
        this.adapter = adapter;
        this.button = button;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (button.getTextView().getText().toString().equalsIgnoreCase(adapter.activity.getResources().getString(R.string.ask_empty_buton_text_RECOMMEND))) {
            Intent intent = new Intent(adapter.activity, RecommendDoctor.class);
            intent.putExtra("MODEL", model);
            adapter.activity.startActivity(intent);
        } else if (button.getTextView().getText().toString().equalsIgnoreCase(adapter.activity.getResources().getString(R.string.ask_empty_buton_text_SEND_REMINDER))) {
            // On success the overdue flag is cleared and the adapter refreshed, which is what
            // hides Send Reminder; a failure leaves everything as it was.
            new QuestionDialogs(adapter.activity).showSendReminderDialog(model, new QuestionDialogs.ReminderListener() {
                @Override
                public void onReminderSent() {
                    adapter.questions.get(position).setIsOverDue(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onReminderFailed() {

                }
            });
        } else if (button.getTextView().getText().toString().equalsIgnoreCase(adapter.activity.getResources().getString(R.string.ask_empty_buton_text_THANK))) {
            new QuestionDialogs(adapter.activity).showThankDoctorDialog(model);
        } else {
            button.getTextView().getText().toString().equalsIgnoreCase(adapter.activity.getResources().getString(R.string.ask_empty_buton_text_PAY));
        }


    }
}
