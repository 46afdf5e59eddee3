/*
 * Turns the live FAQ reply into HTML and loads it into the FAQ screen's web view. The section to
 * read is chosen by guidelines.faqSource. Each question, answer and the disclaimer are appended to
 * guidelines.placeholder, which is never reset here, so a second reply appends after the first.
 * The web view is loaded even when parsing fails.
 */
package app.askquestions.listeners;

import com.asterdmhealthcare.astereconsult.R;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.modules.askquestions.ui.FaqAndGuidelines;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqResponseListener implements CachedApiService.CacheCallback {

    public final FaqAndGuidelines guidelines;

    public FaqResponseListener(FaqAndGuidelines guidelines) {
        this.guidelines = guidelines;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {

        try {
            JSONObject json = new JSONObject(response);
            if (AppUtils.hasNonNullKey(json, "status") && json.optBoolean("status")) {
                // Missing the faqSource section skips the questions but still allows the
                // disclaimer below.
                if (AppUtils.hasNonNullKey(json, guidelines.faqSource)) {
                    // The section is read as a string and parsed again, so it must be valid JSON
                    // object text.
                    JSONObject faqSourceJson = new JSONObject(json.optString(guidelines.faqSource));
                    if (AppUtils.hasNonNullKey(faqSourceJson, "faq")) {
                        // getJSONArray throws if "faq" is not an array, which aborts the loop and
                        // skips the disclaimer.
                        JSONArray faqArray = faqSourceJson.getJSONArray("faq");
                        for (int i = 0; i < faqArray.length(); i++) {
                            JSONObject faqJson = faqArray.getJSONObject(i);
                            // An entry missing either key is skipped; the other entries are still
                            // rendered.
                            if(AppUtils.hasNonNullKey(faqJson, "question") && AppUtils.hasNonNullKey(faqJson, "answer"))
                            {
                                String que = faqJson.optString("question");
                                String ans = faqJson.optString("answer");
                                // For question "Q" and answer "A" this appends
                                // "<b>Q</b><br><br>A<br><br><br>".
                                guidelines.placeholder = guidelines.placeholder + "<b>" + que + "</b><br><br>" + ans + "<br><br><br>";
                            }
                        }

                    }
                }
                // The disclaimer is added only when the status is true, after all FAQ entries.
                if (AppUtils.hasNonNullKey(json, "centralSiteQuestionDisclaimer")) {
                    guidelines.placeholder = guidelines.placeholder + "<b>" + guidelines.getResources().getString(R.string.disclaimer) + "</b><br><br>" + json.optString("centralSiteQuestionDisclaimer");
                }
            }
        } catch (JSONException e) {
            // Anything appended before the exception stays in placeholder and is still shown.
            e.printStackTrace();
        }
        // Runs even after a parse failure, loading whatever placeholder holds, possibly its
        // starting content only.
        guidelines.webView.loadData(guidelines.placeholder, "text/html", "utf-8");
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
