package app.askquestions.listeners;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

/**
 * Reads a flat JSON object into the panel's attachmentParams.
 */
public class PanelResponseParser implements CachedApiService.CacheCallback {
    public final AskNewQuestionCenterPanel panel;

    public PanelResponseParser(AskNewQuestionCenterPanel fragmentActivity) {
        panel = fragmentActivity;
    }

    @Override
    public void responseFromCache(String data) {}

    @Override
    public void responseFromLive(String data) {
        // Whitespace is dropped from keys and values alike; a body that is no JSON object adds
        // nothing.
        try {
            JSONObject response = new JSONObject(AppUtils.removeWhitespace(data));
            for (Iterator<String> keys = response.keys(); keys.hasNext(); ) {
                String key = keys.next();
                panel.attachmentParams.put(key, response.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String data) {
    }

}
