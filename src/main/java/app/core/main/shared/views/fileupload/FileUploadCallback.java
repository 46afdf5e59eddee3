package app.core.main.shared.views.fileupload;

import android.graphics.Bitmap;

import app.net.upload.FileUploader;

import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;

/**
 * Result of one attachment upload started by FileUploadView: a reply swaps the placeholder for the
 * uploaded file and counts the upload as done, a failure takes it back out of the pending count;
 * either way the next queued file starts.
 */
public class FileUploadCallback implements FileUploader.UploadCallback {
    /**
     * The upload view is shared and changed in place: each reply moves its counts and starts the
     * next queued file.
     */
    public final FileUploadView fileUploadView;
    public final Bitmap bitmap;
    public final String from;
    public final String imagePath;
    public final String attachmentId;

    public FileUploadCallback(FileUploadView fileUploadView, Bitmap bitmap, String from, String imagePath, String attachmentId) {
        this.fileUploadView = fileUploadView;
        this.bitmap = bitmap;
        this.from = from;
        this.imagePath = imagePath;
        this.attachmentId = attachmentId;
    }

    @Override
    public void responseSuccess(String responseString) {
        // The placeholder is swapped before the count rises and before the next queued file
        // starts.
        FileUploadView.handleUploadResponse(fileUploadView, responseString, bitmap, from, imagePath, attachmentId);
        fileUploadView.uploadedCount++;
        FileUploadView.uploadNextPending(fileUploadView);
    }

    @Override
    public void onError(Exception e) {
        // A failed file leaves the pending count without joining the uploaded count, so the queue
        // still moves on.
        fileUploadView.pendingCount--;
        FileUploadView.uploadNextPending(fileUploadView);
    }
}
