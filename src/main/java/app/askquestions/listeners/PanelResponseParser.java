package app.askquestions.listeners;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

/**
 * Reads a flat JSON object by hand into the panel's attachmentParams.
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
        String response = AppUtils.removeWhitespace(data);
        // Drops the first character and the last two, so the response must end with a brace and
        // one more character.
        response = response.substring(1, response.length() - 2);
        String[] params = response.split(",");
        for (int i = 0; i < params.length; i++) {
            // A value holding a comma or colon is split wrongly, and a pair with no colon throws.
            String[] keys = params[i].split(":");
            panel.attachmentParams.put(keys[0].replaceAll("\"", ""), keys[1].replaceAll("\"", ""));
        }
    }

    @Override
    public void responseFromLiveError(String data) {
    }

}
