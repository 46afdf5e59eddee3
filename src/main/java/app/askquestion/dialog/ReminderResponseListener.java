/*
 * Handles the live reply to a send-reminder request. When the status is true it shows a toast and
 * calls onReminderSent on the listener stored in QuestionDialogs; otherwise it calls
 * onReminderFailed. Cached replies and error replies are ignored.
 */
package app.askquestion.dialog;

import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderResponseListener implements CachedApiService.CacheCallback {

    /**
     * Must have had showSendReminderDialog called first, since dialogs.listener is used unchecked.
     */
    public final QuestionDialogs dialogs;

    public ReminderResponseListener(QuestionDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {

        try {
            JSONObject json = new JSONObject(response);
            // This uses has rather than hasNonNullKey; a missing key or a false value goes to
            // onReminderFailed.
            if (json.has("status") && json.optBoolean("status"))
            {
                AppUtils.showCustomToast(dialogs.activity, dialogs.activity.getResources().getString(R.string.ask_question_send_reminder_resp), Toast.LENGTH_SHORT);
                dialogs.listener.onReminderSent();
            }
            else
                dialogs.listener.onReminderFailed();
        } catch (JSONException e) {
            // A parse failure calls neither callback, so the caller hears nothing.
            e.printStackTrace();
        }

    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
