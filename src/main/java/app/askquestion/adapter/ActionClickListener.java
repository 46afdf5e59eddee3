/*
 * Handles a tap on one of a question row's action buttons and picks the action by comparing the
 * tapped view's current text with localized button labels. AskQuestionsAdapter writes those labels
 * onto the same three buttons according to each question's status. Recommend, Send Reminder and
 * Thank act directly on the model. Pay and Respond are routed by the type of the adapter's
 * activity: the question list screen starts an activity for a result, while the remote monitoring
 * dashboard hands off to its questions page. The adapter, model and position are fixed when the
 * row is bound.
 */
package app.askquestion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.askquestion.dialog.QuestionDialogs;
import app.monitoring.questions.MonitoringQuestionsFragment;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;
import com.privonex.health.hppatient.modules.askquestions.ui.RecommendDoctor;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class ActionClickListener implements View.OnClickListener {
    /**
     * Gives access to the host activity and, through ReminderCallback, to the question list that a
     * sent reminder updates.
     */
    public final AskQuestionsAdapter adapter;
    /**
     * Question bound to the row, passed as the MODEL extra to RecommendDoctor and to the payment
     * screen, and handed to the dialogs.
     */
    public final  AskQuestionModel model;
    /**
     * Row index captured at bind time; ReminderCallback uses it to index adapter.questions, so it
     * points at the wrong item if the list changes before the callback runs.
     */
    public final  int position;

    public ActionClickListener(AskQuestionsAdapter adapter, AskQuestionModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast requires a TextView; AskQuestionsAdapter only attaches this listener through
        // setActionListener, which takes TextView buttons.
        TextView button = (TextView) v;

        // Each check reads the label from the same string resource the adapter used to set it, so
        // the button text and the dispatch stay aligned under any translation.
        if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_RECOMMEND, button.getText().toString())) {
            Intent intent = new Intent(adapter.activity, RecommendDoctor.class);
            intent.putExtra("MODEL", model);

            adapter.activity.startActivity(intent);

        } else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_SEND_REMINDER, button.getText().toString())) {
            // ReminderCallback keeps this listener so that, once the reminder is sent, it can
            // clear the overdue flag on adapter.questions at position and refresh the list.
            new QuestionDialogs(adapter.activity).showSendReminderDialog(model, new ReminderCallback(this));

        } else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_THANK, button.getText().toString())) {
            new QuestionDialogs(adapter.activity).showThankDoctorDialog(model);

        } else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_PAY, button.getText().toString())) {
            model.getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT");
            // On the list screen, the result of the payment activity returns to
            // AskQuestionsListMain under request code 1987.
            if (adapter.activity instanceof AskQuestionsListMain) {
                AskQuestionsListMain fragment = (AskQuestionsListMain) adapter.activity;
                Intent intent = new Intent(fragment, AppPaymentGatewayActivity.class);
                intent.putExtra("MODEL", model);
                fragment.startActivityForResult(intent, 1987);
            } else if (adapter.activity instanceof NewRemoteMonitoringOnDashboard) {
                // The dashboard's questions page is reached through monitoringFragment; a null or
                // a differently typed page throws here, the exception is printed, and the tap does
                // nothing.
                try {
                    MonitoringQuestionsFragment fragment = (MonitoringQuestionsFragment) ((NewRemoteMonitoringOnDashboard) adapter.activity).monitoringFragment.questions;
                    fragment.openPayment(model);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }

        } else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_CANCEL, button.getText().toString())) {
            // Cancel only acts on drafts; for any other display status the tap does nothing.
            if (model.getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT"))
                new QuestionDialogs(adapter.activity).showCancelDraftDialog();
        } else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_RESPOND, button.getText().toString())) {
            // Respond opens the detail screen by question id with request code 1986, or delegates
            // to the monitoring questions page; any other host type ignores the tap.
            if (adapter.activity instanceof AskQuestionsListMain) {
                AskQuestionsListMain fragment = (AskQuestionsListMain) adapter.activity;
                Intent intent = new Intent(fragment, AskQuestionDetailView.class);
                intent.putExtra("QUESTIONID", model.getId());
                fragment.startActivityForResult(intent, 1986);
            } else if (adapter.activity instanceof NewRemoteMonitoringOnDashboard) {
                try {
                    MonitoringQuestionsFragment fragment = (MonitoringQuestionsFragment) ((NewRemoteMonitoringOnDashboard) adapter.activity).monitoringFragment.questions;
                    fragment.openQuestionDetail(model.getId());
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }

        }
    }
}
