/*
 * Handles the server's answer to a question submitted from AskNewQuestion; only a live response
 * with status true has an effect, and cached or failed responses are ignored. On success it shows
 * the server's optional message and a success toast, clears the text field, and may restart the
 * home screen on the questions module. It then parses the body into a question model and either
 * finishes and opens the payment gateway, or returns the model to the caller and finishes.
 */
package app.askquestions.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.hplist.doctor.DoctorListFragment;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class AskQuestionSubmitCallback implements CachedApiService.CacheCallback {
    /**
     * The ask screen this callback reads from and closes; it supplies the toasts' context, the
     * text field, fromScreen and the result.
     */
    public final AskNewQuestion question;

    public AskQuestionSubmitCallback(AskNewQuestion askNewQuestion) {
        question = askNewQuestion;
    }

    @Override
    public void responseFromCache(String data) {}

    @Override
    public void responseFromLive(String data) {
        // A body that is not JSON, or lacks status, or has status false, leaves the screen open
        // with its text as it was.
        try {
            JSONObject responseJson = new JSONObject(data);
            if (responseJson.has("status")) {
                if (responseJson.optBoolean("status")) {
                    // The server's message is shown only when the key is present, non-null and not
                    // blank after trimming, and comes before the fixed success toast.
                    if (AppUtils.hasNonNullKey(responseJson, "questionAddedMessage")) {
                        String message = responseJson.optString("questionAddedMessage");
                        if (message != null && !message.trim().isEmpty()) {
                            AppUtils.showCustomToast(question.activity, message.trim(), Toast.LENGTH_LONG);
                        }
                    }
                    AppUtils.showCustomToast(question, question.getResources().getString(R.string.ask_question_successfull), Toast.LENGTH_SHORT);
                    question.reasonEditText.setText("");
                    // Only when the ask screen was opened from this source is the home screen
                    // restarted on the questions module, with FLAG_ACTIVITY_CLEAR_TOP and blank
                    // ID, MODEL and patientUUID extras.
                    if("DoctorListRNClass".equals(question.fromScreen)){
                        try {
                            Intent questionIntent = new Intent(question, ContinuousCareHome.class);
                            questionIntent.putExtra("IS_NOTIFICATION", true);
                            questionIntent.putExtra("MODULE", "HEALTH_QUESTIONS");
                            questionIntent.putExtra("ID", "");
                            questionIntent.putExtra("MODEL", "");
                            questionIntent.putExtra("patientUUID", "");
                            questionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            question.startActivity(questionIntent);
                        }catch(Exception e){
                            DoctorListFragment.currentActivity.finish();
                        }
                    }
                    // The whole response body is parsed into the model, not just one field of it.
                    AskQuestionModel model = AskNewQuestion.parseQuestionModel(question, new JSONObject(data));
                    // A question awaiting payment closes the ask screen and opens the gateway with
                    // the model, under request code 1987.
                    if (model.getQuestionStatusName().equalsIgnoreCase("payment_pending")) {
                        question.finish();
                        question.reasonEditText.setText("");
                        Intent paymentIntent = new Intent(question, AppPaymentGatewayActivity.class);
                        paymentIntent.putExtra("MODEL", model);
                        question.startActivityForResult(paymentIntent, 1987);
                    } else {
                        Intent intent = new Intent();
                        // The body is parsed a second time into the returned model; the list
                        // fragment reads it as RESPONSEOBJECT when handling request 1983.
                        intent.putExtra("RESPONSEOBJECT", AskNewQuestion.parseQuestionModel(question, new JSONObject(data)));
                        question.setResult(1983, intent);
                        question.reasonEditText.setText("");
                        question.finish();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String data) {
    }

}
