/*
 * Handles the result of an image upload started from the edit page. On a true status it stores the
 * returned imageUrl as profileIconUrl, reloads profileImage from it, and deletes the local file
 * when the image came from the camera. After a success reply or an error, isImageUnchanged is set
 * back to true, and SaveClickListener requires that before it will submit.
 */
package app.jalsalio.healthprofile.listeners;

import android.widget.Toast;

import app.net.upload.FileUploader;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadResponseListener implements FileUploader.UploadCallback {
    public final MyHealthProfileDetailEditPage page;
    /**
     * imageSource is compared with "CAMERA", ignoring case; imagePath is the local file deleted in
     * that case.
     */
    public final String imageSource;
    public final String imagePath;

    @Override
    public void onError(Exception exception) {
        // Tells the user and releases the save lock after a failed upload so saving is not left
        // blocked.
        Toast.makeText(this.page, exception.toString(), Toast.LENGTH_SHORT).show();
        this.page.isImageUnchanged = true;
    }

    public FileUploadResponseListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage, String imageSource, String imagePath) {
        this.page = myHealthProfileDetailEditPage;
        this.imageSource = imageSource;
        this.imagePath = imagePath;
    }

    @Override
    public void responseSuccess(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.has("status") && responseJson.optBoolean("status")) {
                if (responseJson.has("attachmentId")) {
                    responseJson.optString("attachmentId");
                }
                if (responseJson.has("imageUrl")) {
                    this.page.profileIconUrl = responseJson.optString("imageUrl");
                    this.page.profileImage.loadImage(this.page.profileIconUrl, 2);
                }
                // Temporary camera captures are removed after upload
                if (this.imageSource.equalsIgnoreCase("CAMERA")) {
                    new File(this.imagePath).delete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try/catch, so a malformed reply also unlocks saving.
        this.page.isImageUnchanged = true;
    }
}
