/*
 * Receives the result of a profile image upload and passes it to the edit activity together with
 * the stored name and avatar path. An upload error is shown as a short toast of the exception
 * text.
 */
package app.alreno.profile.callbacks;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.net.upload.FileUploader;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;

public class ProfileImageUploadCallback implements FileUploader.UploadCallback {
    public final AlreNoUserProfileEdit editActivity;

    public final Bitmap bitmap;
    public final String token;
    public final String name;
    public final String avatarPath;

    public ProfileImageUploadCallback(AlreNoUserProfileEdit editActivity, Bitmap bitmap, String healthConditions, String avatarPath, String token) {
        this.editActivity = editActivity;
        this.bitmap = bitmap;
        // The name field holds the value passed in as healthConditions.
        this.name = healthConditions;
        this.avatarPath = avatarPath;
        this.token = token;
    }

    @Override
    public void responseSuccess(String result) {
        editActivity.handleUploadResponse(result, name, avatarPath);
    }

    @Override
    public void onError(Exception ex) {
        Toast.makeText(editActivity, ex.toString(), Toast.LENGTH_SHORT).show();
    }
}
