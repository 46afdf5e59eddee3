/*
 * Handles the live server reply to a follow-up post. On a true status it lowers the remaining
 * follow-up count, rewrites the count label, refreshes follow-up visibility, and then hands the
 * response to the detail screen's posted-question handler. Cached replies and errors are ignored.
 */
package app.askquestions.listeners;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

import app.net.upload.CachedApiService;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowUpResponseCallback implements CachedApiService.CacheCallback {
    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status")) {
                if (jsonObject.optBoolean("status")) {
                    // The count drops only while it is positive, so it never goes below zero. For
                    // example, 2 becomes 1, and the label shows 1 between the two resource
                    // strings.
                    if (askQuestionDetail.followupsLeft > 0) {
                            askQuestionDetail.followupsLeft -= 1;
                            askQuestionDetail.remainingFollowupsText.setText(askQuestionDetail.getResources().getString(R.string.ask_question_detail_followup_rem_cound_1) + " " + askQuestionDetail.followupsLeft + " " + askQuestionDetail.getResources().getString(R.string.ask_question_detail_followup_rem_cound_2));
                            askQuestionDetail.updateFollowupVisibility(askQuestionDetail.questionStatus, askQuestionDetail.followupsLeft);
                    }
                    // This runs for every true status, even when no follow-ups were left to
                    // subtract.
                    AskQuestionDetailView.onQuestionPosted(askQuestionDetail, response);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the screen stays unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String error) {

    }

    public final AskQuestionDetailView askQuestionDetail;

    public FollowUpResponseCallback(AskQuestionDetailView askQuestionDetail) {
        this.askQuestionDetail = askQuestionDetail;
    }


}
