/*
 * Handles the live draft response for the draft detail screen. The JSON is read only when status
 * is true and a non-null draft object exists; it sets the content and the creation time and
 * rebuilds the screen's attachedImages list. Each attachment is tagged with the draft id and the
 * first organization id. JSON errors are printed and swallowed, after which the sizing and adapter
 * steps still run on whatever attachedImages holds.
 */
package app.askquestions.listeners;

import android.util.DisplayMetrics;

import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskDraftQuestionDetailView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.askquestion.upload.UploadImageAdapter;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

// Fills the draft detail screen from the draft response, then sizes the attachment strip
// to a tenth of the screen width per image.
public class DraftQuestionResponseHandler implements CachedApiService.CacheCallback {

	private final AskDraftQuestionDetailView draftDetailView;

	public DraftQuestionResponseHandler(AskDraftQuestionDetailView view) {
		this.draftDetailView = view;
	}

	@Override public void responseFromCache(String response) { }

	@Override
	public void responseFromLive(String response) {
		try {
			JSONObject resp = new JSONObject(response);
			if (resp.has("status") && resp.optBoolean("status")) {
				if (AppUtils.hasNonNullKey(resp, "draft")) {
					JSONObject data = resp.getJSONObject("draft");
					if (AppUtils.hasNonNullKey(data, "content"))
						draftDetailView.snippetText.setText(data.optString("content"));
					// A missing or null id leaves an empty string, and every attachment below
					// carries that as its content id.
					String draftId = AppUtils.hasNonNullKey(data, "id") ? data.optString("id") : "";
					String orgId = "";
					if (AppUtils.hasNonNullKey(data, "organizations")) {
						JSONArray orgsArray = data.getJSONArray("organizations");
						// Only the first organization is used; an empty array keeps orgId empty.
						if (orgsArray.length() > 0)
							orgId = orgsArray.getJSONObject(0).optString("id");
					}
					if (AppUtils.hasNonNullKey(data, "dateCreated"))
						draftDetailView.drNameText.setText(AppUtils.formatTimestamp(data.optString("dateCreated"), "EEE dd MMM yyyy")+" at "+AppUtils.formatTimestamp(data.optString("dateCreated"), "HH:mm a"));
					if (AppUtils.hasNonNullKey(data, "hasAttachments") && data.has("hasAttachments")) {
						JSONArray atts = data.getJSONArray("attachments");
						// A fresh list replaces any earlier one, so a repeated response does not
						// pile up duplicate attachments.
						draftDetailView.attachedImages = new ArrayList<>();
						for (int i = 0; i<atts.length(); i++) {
							JSONObject item = atts.getJSONObject(i);
							AttachImageModel iface = new AttachImageModel();
							iface.setAttachmentId(item.optString("id"));
							iface.setImageFilePath(item.optString("attachmentName"));
							iface.setTYPE("ON_BUBBLE");
							iface.setQuestionContentId(draftId);
							iface.setOrganizationId(orgId);
							draftDetailView.attachedImages.add(iface);
						}
					}
				}
			}
		} catch (JSONException e) { e.printStackTrace(); }
		ArrayList<AttachImageModel> imageArray = draftDetailView.attachedImages;
		HorizontalListView imageView = draftDetailView.imageListView;
		DisplayMetrics dm = new DisplayMetrics();
		draftDetailView.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		// Each image gets a tenth of the screen width. On a 1080-pixel-wide screen, three images
		// give a width of 3 × 108 = 324 pixels and a height of 108 pixels.
		imageView.getLayoutParams().width = (int)(imageArray.size() * ((double)w * 0.1));
		imageView.getLayoutParams().height = (int)((double)w * 0.1);
		// The adapter receives the same list whose size set the width above, so the strip fits its
		// items.
		UploadImageAdapter rightAdapter = new UploadImageAdapter(draftDetailView, imageView, imageArray);
		imageView.setAdapter(rightAdapter);
	}

	@Override public void responseFromLiveError(String response) { }
}
