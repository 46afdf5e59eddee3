/*
 * Handles the result of one attachment upload for the new-question panel. A true status swaps in
 * the server's attachmentId through replaceAttachment and deletes the local file of camera
 * captures. Success and error both start uploadNextPending, so uploads run one after another. Only
 * the success path counts a finished upload.
 */
package app.askquestions.listeners;

import android.graphics.Bitmap;

import app.net.upload.FileUploader;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentUploadCallback implements FileUploader.UploadCallback {
    public final AskNewQuestionCenterPanel panel;
    /**
     * Passed back to replaceAttachment together with fileName once the server returns an id.
     */
    public final Bitmap bitmap;
    public final String source;
    public final String filePath;
    public final String fileName;

    public AttachmentUploadCallback(AskNewQuestionCenterPanel panel, Bitmap bitmap, String source, String filePath, String fileName) {
        this.panel = panel;
        this.bitmap = bitmap;
        this.source = source;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void responseSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A false or missing status skips both the replacement and the file deletion, but the
            // upload still counts as finished below.
            if (json.has("status") && json.optBoolean("status")) {
                if (json.has("attachmentId")) {
                    // Without an attachmentId the panel keeps its current attachment entry.
                    panel.replaceAttachment(bitmap, json.optString("attachmentId"), fileName);
                }
                // The comparison ignores case, so "camera" also matches; files from other sources
                // stay on disk.
                if (source.equalsIgnoreCase("CAMERA")) {
                    new File(filePath).delete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so status false and malformed JSON also count as finished.
        panel.finishedUploads++;
        AskNewQuestionCenterPanel.uploadNextPending(panel);
    }

    @Override
    public void onError(Exception e) {
        e.toString();
        // finishedUploads is not incremented here, but the next pending upload still starts, so
        // one failure does not stop the queue.
        AskNewQuestionCenterPanel.uploadNextPending(this.panel);
    }
}
