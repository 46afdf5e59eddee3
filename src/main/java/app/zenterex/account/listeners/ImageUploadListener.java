/*
 * Receives the result of uploading a profile image for the add-account screen. On a JSON reply
 * with status true it stores attachmentId in tempText and imageUrl in tempText2, which
 * AddAccountSubmitListener sends as attachmentId and profileIcon. It also loads the URL into the
 * profile image and deletes the local file when the image came from the camera. Both success and
 * error set useCameraSource back to true, so saving works again.
 */
package app.zenterex.account.listeners;

import app.net.upload.FileUploader;

import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

import android.widget.Toast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadListener implements FileUploader.UploadCallback {
    public final AddAccountActivity activity;
    public final String imageSource;
    public final String imagePath;

    public ImageUploadListener(AddAccountActivity activity, String imageSource, String imagePath) {
        this.activity = activity;
        this.imageSource = imageSource;
        this.imagePath = imagePath;
    }

    @Override
    public void responseSuccess(String result) {
        try {
            JSONObject mainObject = new JSONObject(result);
            // A reply without status, or with status false, keeps the earlier upload values and
            // the local file.
            if (mainObject.has("status")) {
                if (mainObject.optBoolean("status")) {
                    if (mainObject.has("attachmentId"))
                        activity.tempText = mainObject.optString("attachmentId");
                    if (mainObject.has("imageUrl")) {
                        activity.tempText2 = mainObject.optString("imageUrl");
                        activity.profileImage.loadImage(activity.tempText2, 2);
                    }

                    // Only camera captures are deleted after upload. Gallery picks are left in
                    // place.
                    if (imageSource.equalsIgnoreCase("CAMERA")) {
                        File file = new File(imagePath);
                        file.delete();
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSON parse error, so a malformed reply still lets the user save
        // again.
        activity.useCameraSource = true;
    }

    @Override
    public void onError(Exception error) {
        String msg = error.toString();
        activity.useCameraSource = true;
        // The toast shows the raw exception text.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
