/*
 * Loads, adds and saves health journal entries over the network for the journal screens.
 * loadJournals builds a GET URL from the auth token, offset and max, and fetches it through
 * CachedApiService; a cached or live reply sets the two privacy indicators and swaps in a new list
 * adapter. submitComment posts parallel key/value arrays, and the public field mode decides what a
 * successful reply does. Mode 1 clears the compose box, the text cache and any pending
 * attachments, then reloads. Mode 2 finishes the activity with RESULT_OK. Mode 3 only reloads.
 */
package app.selrelor.controller;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.askquestion.upload.UploadImageAdapter;
import app.config.ApiEndpoints;
import app.selrelor.parser.JournalParser;
import app.journal.adapter.JournalAdapter;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Health Journal controller
 *
 * Responsible for loading the list of journal entries,
 * submitting a new entry, and updating an existing entry.
 */
public class JournalController {

    /**
     * Owning screen; submitComment casts it to MySelreLor when mode is 1, so mode 1 is only
     * valid for that activity.
     */
    public BaseActivity activity;
    public VerticalListView list;
    public ImageView privateIcon;
    public View privateLabel;
    public UploadImageAdapter comments;
    /**
     * Read inside the callbacks when the reply arrives, not when the post is sent, so callers set
     * it before submitComment and must not change it until the reply comes back.
     */
    public int mode;
    /**
     * Set by the sender when the posted entry carries an attachment; cleared here only after a
     * successful mode 1 post.
     */
    public boolean attachmentPending;

    /**
     * The views are looked up in the activity's current layout, so that layout must already hold
     * these ids or the fields stay null.
     */
    public JournalController(BaseActivity activity, UploadImageAdapter comments) {
        this.activity = activity;
        this.list = activity.findViewById(R.id.lstHealthJournals);
        this.privateIcon = activity.findViewById(R.id.icnPrivateSecure);
        this.privateLabel = activity.findViewById(R.id.lblPrivate);
        this.comments = comments;
        this.attachmentPending = false;
    }

    /**
     * The token is appended with no leading separator, so the base URL must already end with one.
     * For example, offset 0 and max -1 add "token=<t>&offset=0&max=-1", which is the full reload
     * used after a successful post.
     */
    public void loadJournals(int offset, int max) {
        String upUrl = ApiEndpoints.getAllDailyLogsUrl;
        upUrl += "token=" + ContinuousCarePrefs.getUserAuthToken(activity);
        upUrl += "&offset=" + offset + "&max=" + max;

        final CachedApiService ajax = new CachedApiService(activity, upUrl,
                false, activity.getProgressViewLayout());
        ajax.load(false, 1, new CachedApiService.CacheCallback() {

            // Shared by the cached and live replies, so the list can be rebuilt twice per load; a
            // reply that is not valid JSON leaves the screen unchanged.
            private void handleResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // If the key is missing it counts as true, so the indicators stay hidden.
                    boolean viewPatient = jsonObj.optBoolean("viewDailyLogFromPatient", true);
                    // Both the icon and the label are shown only when the log is private
                    privateIcon.setVisibility(viewPatient ? View.INVISIBLE : View.VISIBLE);
                    privateLabel.setVisibility(viewPatient ? View.INVISIBLE : View.VISIBLE);
                    // Each reply replaces the adapter and its entries instead of appending to
                    // them.
                    list.setAdapter(new JournalAdapter(
                            activity,
                            JournalParser.parseJournalList(response)
                    ));
                    list.updateEmptyState();
                } catch (JSONException e) {
                }
            }

            @Override
            public void responseFromCache(String apiResponse) { handleResponse(apiResponse); }

            @Override
            public void responseFromLive(String apiResponse) { handleResponse(apiResponse); }

            // A failed live request leaves whatever the list already shows.
            @Override
            public void responseFromLiveError(String apiResponse) {
            }
        });
    }

    public final void submitComment(
            String upUrl,
            String[] upParmKeys,
            String[] upParmVals
    ) {
        final CachedApiService ajax = new CachedApiService(activity, upUrl,
                false, activity.getProgressViewLayout());
        ajax.post(upParmKeys, upParmVals, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String apiResponse) {}

            @Override
            public void responseFromLive(String apiResponse) {
                // The flag is cleared before parsing, so a failed or malformed reply still lets
                // the user send again.
                if (JournalController.this.mode == 1)
                    ((MySelreLor) JournalController.this.activity).hasPendingChanges = false;
                try {

                    JSONObject jsonObj = new JSONObject(apiResponse);
                    boolean success = AppUtils.hasNonNullKey(jsonObj, "status");
                    // Success needs the status key to be present, non-null and true.
                    if (success && jsonObj.optBoolean("status")) {
                        switch (JournalController.this.mode) {
                            case 1:
                                final EditText chatText = activity.findViewById(R.id.chatText);
                                chatText.setText("");
                                ContinuousCarePrefs.setSelreLorTextCache("", activity);
                                if (attachmentPending) {
                                    JournalController.this.comments.images.clear();
                                    JournalController.this.comments.updateVisibility();
                                    attachmentPending = false;
                                }
                                break;
                            // Returns before the reload because the screen is closing.
                            case 2:
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                                return;
                            case 3:
                                break;
                            // Any other mode, including the initial 0, does nothing after success.
                            default:
                                return;
                        }
                        loadJournals(0, -1);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void responseFromLiveError(String apiResponse) {
                // Also clears the busy flag on error so the send button works again.
                if (JournalController.this.mode == 1)
                    ((MySelreLor) JournalController.this.activity).hasPendingChanges = false;
            }

        });
    }
}
