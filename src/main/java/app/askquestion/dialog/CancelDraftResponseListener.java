/*
 * Handles the live server reply to a discard-draft request. A true "status" reloads the question
 * list when the owning QuestionDialogs holds an AskQuestionListFragment. When the activity is the
 * draft detail screen, the screen is closed with result code 1986 and a REFRESH extra. Cached
 * replies and error replies are ignored.
 */
package app.askquestion.dialog;

import android.app.Activity;
import android.content.Intent;

import app.askquestions.listeners.AskQuestionListFragment;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.askquestions.ui.AskDraftQuestionDetailView;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelDraftResponseListener implements CachedApiService.CacheCallback {

    /**
     * Read only for its fragment field, which is null when QuestionDialogs was built with the
     * one-argument constructor.
     */
    public final QuestionDialogs dialogs;
    public final Activity activity;

    public CancelDraftResponseListener(QuestionDialogs dialogs, Activity activity) {
        this.dialogs = dialogs;
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {

        try {

            JSONObject json = new JSONObject(response);
            // The key must be present, non-null and true; any other reply leaves both screens
            // untouched.
            if (AppUtils.hasNonNullKey(json, "status") && json.optBoolean("status")) {
                if (dialogs.fragment instanceof AskQuestionListFragment)
                    ((AskQuestionListFragment) dialogs.fragment).reloadQuestions();
                // This check is independent of the fragment check, so both branches can run for
                // one reply.
                if (activity instanceof AskDraftQuestionDetailView) {
                    Intent intent = new Intent();
                    intent.putExtra("REFRESH", true);
                    // ThankDoctorResponseListener sets the same code 1986 and REFRESH extra, so
                    // either flow gives the caller the same result.
                    activity.setResult(1986, intent);
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, so nothing refreshes and the screen stays open.
            e.printStackTrace();
        }

    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
