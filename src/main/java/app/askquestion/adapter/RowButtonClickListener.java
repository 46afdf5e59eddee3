/*
 * Handles taps on a question row's action buttons by comparing the tapped TextView's text with the
 * button label resources and running the matching action. It depends on AskQuestionListAdapter
 * having set those labels for the row's status. The adapter's fragment and activity decide whether
 * an action goes through the question list fragment or the monitoring dashboard's questions
 * fragment. Model and position are fixed when the row is bound.
 */
package app.askquestion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.askquestion.dialog.QuestionDialogs;
import app.askquestions.listeners.AskQuestionListFragment;
import app.monitoring.questions.MonitoringQuestionsFragment;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;
import com.privonex.health.hppatient.modules.askquestions.ui.RecommendDoctor;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class RowButtonClickListener implements View.OnClickListener {

    /**
     * Captured at bind time; the adapter supplies the activity and fragment used to start screens
     * and dialogs.
     */
    public final AskQuestionListAdapter adapter;
    public final AskQuestionModel model;
    public final int position;

    public RowButtonClickListener(AskQuestionListAdapter askQuestionListAdapter, AskQuestionModel model, int position) {

        this.adapter = askQuestionListAdapter;
        this.model = model;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        // Only TextViews get this listener, so the cast holds. The action is chosen from the text
        // alone, so changing a label string changes which branch runs.
        TextView textView = (TextView) view;
        // Check If it is Recommend
        if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_RECOMMEND, textView.getText().toString())) {

            // RecommendDoctor receives the whole model under the "MODEL" extra.
            Intent intent = new Intent(adapter.activity, RecommendDoctor.class);
            intent.putExtra("MODEL", model);
            adapter.activity.startActivity(intent);

        }

        // Check if it is Send Reminder
        else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_SEND_REMINDER, textView.getText().toString())) {
            // The reminder dialog is handed a ReminderCallback that holds this listener.
            new QuestionDialogs(adapter.activity).showSendReminderDialog(model, new ReminderCallback(this));


        }


        // Check if it is Thank Doctor
        else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_THANK, textView.getText().toString())) {
            new QuestionDialogs(adapter.fragment, adapter.activity).showThankDoctorDialog(model);
        }

        // Check if it is Pay
        else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_PAY, textView.getText().toString())) {

            boolean draft = model.getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT");

            // From the list fragment, payment starts through the fragment with request code 1987,
            // so the result returns to that fragment's onActivityResult.
            if (adapter.fragment instanceof AskQuestionListFragment){
                AskQuestionListFragment listFragment = (AskQuestionListFragment) adapter.fragment;
                Intent intent = new Intent(listFragment.mActivity, AppPaymentGatewayActivity.class);
                intent.putExtra("MODEL", model);
                listFragment.startActivityForResult(intent, 1987, null);
            }
            else {
                // On the dashboard the questions fragment opens payment itself; a failed cast or
                // null is caught and printed, and any other host does nothing.
                if (adapter.activity instanceof NewRemoteMonitoringOnDashboard){
                    try {
                        MonitoringQuestionsFragment monitoringQuestions = (MonitoringQuestionsFragment) ((NewRemoteMonitoringOnDashboard) adapter.activity).monitoringFragment.questions;
                        monitoringQuestions.openPayment(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else return;
            }

        }

        // Check if it is Cancel
        else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_CANCEL, textView.getText().toString())) {
            // Cancel only applies to drafts
            if (model.getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT")) {
                // The draft check is repeated here, so a cancel label on a row that is not a draft
                // opens no dialog.
                new QuestionDialogs(adapter.fragment, adapter.activity).showCancelDraftDialog();
            }
        }

        // Check if it is Respond
        else if (StringUtils.matchesResource(adapter.activity, R.string.ask_empty_buton_text_RESPOND, textView.getText().toString())) {

            // From the list fragment the detail screen gets the question id under "QUESTIONID" and
            // request code 1986, so its result returns to the fragment.
            if(adapter.fragment instanceof AskQuestionListFragment){
                AskQuestionListFragment listFragment = (AskQuestionListFragment) adapter.fragment;
                String id = model.getId();
                Intent intent = new Intent(listFragment.mActivity, AskQuestionDetailView.class);
                intent.putExtra("QUESTIONID", id);
                listFragment.startActivityForResult(intent, 1986, null);
            }
            else {
                if(adapter.activity instanceof NewRemoteMonitoringOnDashboard){
                    try{
                        MonitoringQuestionsFragment monitoringQuestions = (MonitoringQuestionsFragment) ((NewRemoteMonitoringOnDashboard) adapter.activity).monitoringFragment.questions;
                        // On the dashboard the questions fragment opens the detail by id; failures
                        // are caught and printed.
                        monitoringQuestions.openQuestionDetail(model.getId());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }


        }

    }
}
