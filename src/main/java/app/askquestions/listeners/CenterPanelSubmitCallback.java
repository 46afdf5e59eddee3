/*
 * Handles the server's answer to a center panel question submit. Status true returns REFRESH true
 * to the caller, clears the question field and closes the panel; status false or a failed request
 * sets the panel's enabled flag again. A body without status, or one that is not JSON, changes
 * nothing.
 */
package app.askquestions.listeners;

import android.content.Intent;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;

public class CenterPanelSubmitCallback implements CachedApiService.CacheCallback {
    public final AskNewQuestionCenterPanel panel;

    public CenterPanelSubmitCallback(AskNewQuestionCenterPanel fragmentActivity) {
        panel = fragmentActivity;
    }

    @Override
    public void responseFromCache(String data) {}

    @Override
    public void responseFromLive(String data) {
        try {
            JSONObject responseJson = new JSONObject(data);
            if (responseJson.has("status")) {
                if (responseJson.optBoolean("status")) {
                    Intent intent = new Intent();
                    intent.putExtra("REFRESH", true);
                    // REFRESH true is the flag the list fragment's 1989 branch needs before it
                    // reloads.
                    panel.setResult(panel.minBirthYear, intent);
                    panel.questionEdit.setText("");
                    panel.finish();
                } else {
                    panel.enabled = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String data) {
        panel.enabled = true;
    }

}
