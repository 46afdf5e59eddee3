/*
 * Handles the live reply to a thank-doctor request. When the status is true it shows a toast, then
 * refreshes the list fragment in place. When there is no list fragment, it closes the activity
 * with result code 1986 and a REFRESH extra. Cached replies and error replies are ignored.
 */
package app.askquestion.dialog;

import android.content.Intent;
import android.widget.Toast;

import app.askquestions.listeners.AskQuestionListFragment;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ThankDoctorResponseListener implements CachedApiService.CacheCallback {
    public final QuestionDialogs dialogs;

    public ThankDoctorResponseListener(QuestionDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {

        try {
            JSONObject json = new JSONObject(response);
            // A missing or false status does nothing at all: no toast and no refresh.
            if (json.has("status") && json.optBoolean("status")) {
                AppUtils.showCustomToast(dialogs.activity, dialogs.activity.getResources()
                        .getString(R.string.ask_question_thank_doctor_resp), Toast.LENGTH_SHORT);
                // A null fragment fails this check too, so the one-argument QuestionDialogs
                // constructor always leads to finishing the activity.
                if (dialogs.fragment instanceof AskQuestionListFragment)
                    ((AskQuestionListFragment) dialogs.fragment).reloadQuestions();
                else {
                    Intent intent = new Intent();
                    intent.putExtra("REFRESH", true);
                    dialogs.activity.setResult(1986, intent);
                    dialogs.activity.finish();
                }
            }
        } catch (JSONException e) {
            // A parse failure gives no toast and no refresh.
            e.printStackTrace();
        }


    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
