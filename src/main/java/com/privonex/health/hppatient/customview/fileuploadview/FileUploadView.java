/*
 * A custom layout that lets the user attach images or PDFs from the camera or gallery, shows each
 * one as a thumbnail in a horizontal list, and uploads the files one at a time. showPickerDialog
 * launches the camera or file picker. The host must pass the result to onActivityResult, which is
 * not a framework callback here; it resolves a file path, checks the size and calls addFile.
 * addFile adds a loading placeholder and either uploads the file at once or queues it. uploadFile
 * picks an endpoint and starts FileUploader. On success, handleUploadResponse and updateAttachment
 * swap the placeholder for the real thumbnail, and uploadNextPending starts the next queued file.
 * pendingCount and uploadedCount track whether an upload is in flight, and the static canSubmit
 * flag is cleared while uploads run.
 */
package com.privonex.health.hppatient.customview.fileuploadview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.health.patient.core.DropDownStyleable;
import app.askquestion.upload.UploadImageAdapter;
import app.config.ApiEndpoints;
import app.config.NumericConstants;
import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.consultation.dialog.FourViewDialog;
import app.ui.handlers.AppUtils;
import app.net.upload.FileUploader;
import app.core.main.shared.views.fileupload.FileUploadCallback;
import app.core.main.shared.views.fileupload.TouchAreaClickListener;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.ImageUploadModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadView extends RelativeLayout implements NumericConstants {

    /**
     * Static, so one value is shared by every FileUploadView. Each upload branch of uploadFile
     * sets it to false, uploadNextPending sets it back to true, and callers read it through
     * getcanSubmit.
     */
    public static boolean canSubmit = true;
    public Context context;
    public FilesChangedListener filesChangedListener;
    /**
     * Set when the camera option is chosen in showPickerDialog and read back for request code 1984
     * in onActivityResult; if it is still null there, the camera result is ignored.
     */
    public File cameraImageFile;
    /**
     * Read from attribute index 3 with a default of 1; the constructor throws for values below 1
     * and uses it to choose the singular or plural default label.
     */
    public int maxFiles = 1;
    public TextViewBase labelView;
    public View touchArea;
    public TextViewBase hintView;
    public TextViewBase titleView;
    public ImageView iconView;
    public View rootView;
    public HorizontalListView imageListView;
    public UploadImageAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so other methods change it with clear and
     * addAll instead of replacing it. Placeholders and uploaded entries are matched by attachment
     * id.
     */
    public List<AttachImageModel> attachImages;
    /**
     * pendingCount goes up when an upload starts and uploadedCount when one succeeds; equal values
     * mean nothing is in flight, for example 2 and 2 lets addFile upload at once, while 3 and 2
     * makes it queue.
     */
    public int pendingCount = 0;
    public int uploadedCount = 0;
    /**
     * A first-in, first-out queue of files added while another upload was running;
     * uploadNextPending removes entries from index 0.
     */
    public List<ImageUploadModel> pendingUploads = new ArrayList<>();


    public FileUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        /**
         * Inflate layout for this view
         */
        TypedArray attributes = context.obtainStyledAttributes(attrs, DropDownStyleable.FILE_UPLOAD_VIEW);

        // Inflating with this as the root attaches the layout to this view, so rootView is this
        // layout and the lookups below search its children.
        rootView = inflater.inflate(R.layout.custom_file_upload_view, this);
        /**
         * Parse and handle custom attributes
         */
        String hint, label, title;
        Drawable icon = null;
        // Attributes are read by index: 0 hint, 1 icon, 2 label, 3 maximum files, 4 title. The
        // recycle in finally releases the TypedArray even if a read throws.
        try {
            icon = attributes.getDrawable(1);
            title = attributes.getString(4); //optional
            label = attributes.getString(2);
            maxFiles = attributes.getInteger(3, 1);
            hint = attributes.getString(0);
        } finally {
            attributes.recycle();
        }
        /**
         * When no icon, use default
         */
        if (icon == null) {
            icon = getResources().getDrawable(R.drawable.upload_attachment_icon);
        }
        /**
         * Now for views
         */
        touchArea = rootView.findViewById(R.id.touchArea);
        hintView = rootView.findViewById(R.id.hint);
        labelView = rootView.findViewById(R.id.label);
        titleView = rootView.findViewById(R.id.lblTitle);
        iconView = rootView.findViewById(R.id.icnUploadIcon);
        imageListView = rootView.findViewById(R.id.horizontalImageListView);


        setDefaultTitle(maxFiles);
        // Throwing here aborts the constructor, so a layout that declares a value below 1 fails to
        // inflate.
        if(maxFiles < 1) {
            throw new IllegalArgumentException("Max files cannot be less than 1");
        }
        // A blank or missing label gets a default. For example, maxFiles 3 with no label attribute
        // selects file_upload_label_multiple.
        if(label == null || label.trim().isEmpty()) {
            label = getResources().getString(maxFiles == 1? R.string.file_upload_label_single: R.string.file_upload_label_multiple);
        }
        // The context is cast to BaseActivity, so this view must be inflated from a BaseActivity
        // or a ClassCastException is thrown.
        setFileUploadLayout((BaseActivity)context);


        touchArea.setOnClickListener(new TouchAreaClickListener(this));
        setIcon(icon);
        setTitle(title);
        setLabel(label);
        setHint(hint);

    }

    private void setDefaultTitle(int maxFiles) {
    }

    private void setFileUploadLayout(final BaseActivity context) {
        // The adapter is given this list and the view, so the list's contents drive what the
        // horizontal list shows.
        attachImages = new ArrayList<AttachImageModel>();
        adapter = new UploadImageAdapter(context, imageListView,
                attachImages, this);
        imageListView.setAdapter(adapter);
    }


    public boolean hidden = false;

    /**
     * Hides the picker controls and texts but leaves the image list visible, so attached
     * thumbnails still show.
     */
    public void hideViews() {
        hidden = true;
        touchArea.setVisibility(GONE);
        hintView.setVisibility(GONE);
        labelView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        iconView.setVisibility(GONE);
    }

    /**
     * Return whether any files are still uploading
     *
     * @return boolean
     */
    public boolean isUploading() {
        // For example, pendingCount 2 and uploadedCount 1 returns true.
        return pendingCount != uploadedCount;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri=null;
        switch (requestCode) {

            // A camera capture is accepted only if getFileSizeKb reports at most 5000. The current
            // time in milliseconds becomes the placeholder's attachment id.
            case 1984://from camera
                if (resultCode == BaseActivity.RESULT_OK) {
                    if (cameraImageFile == null) {
                        return;
                    }
                    long sizeInKb = AppUtils.getFileSizeKb(cameraImageFile.toString());
                    if (sizeInKb <= 5000) {
                        addFile(cameraImageFile + "","CAMERA", AppUtils.getCurrentMillisString());
                    }else{
                        AppUtils.showToastDelayed(context,getResources().getString(R.string.attachment_should_not_exceed_size));
                    }
                }

                break;
            // Four path resolvers are tried in order. Each is wrapped so that an exception only
            // moves on to the next one, and the first non-null path wins. If all four fail, a
            // toast is shown and nothing is added.
            case 1983://from gallery
                if (resultCode == BaseActivity.RESULT_OK) {
                    uri = data.getData();
                    String path = uri.toString();
                    String filePath = null;
                    try {
                        filePath = AppUtils.getDataPathFromUri(context, uri);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    if(filePath == null) {
                        try {
                            filePath = AppUtils.getFilePathFromUri(context, uri);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(filePath == null) {
                        try {
                            filePath = AppUtils.copyUriToFile(context, uri);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(filePath == null) {
                        try {
                            filePath = AppUtils.getRealPathFromContentUri(context, uri);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(filePath == null) {
                        AppUtils.showToastDelayed(context,getResources().getString(R.string.error_image_path_missing_));
                    } else {
                        AppUtils.getFileSizeKb(filePath);
                        long sizeInKb = AppUtils.getFileSizeKb(filePath);
                        // The same 5000 KB limit as camera captures applies to gallery picks.
                        if (sizeInKb <= 5000) {
                            addFile(filePath, "GALLERY", "" + AppUtils.getCurrentMillisString());
                        } else {
                            AppUtils.showToastDelayed(context, getResources().getString(R.string.attachment_should_not_exceed_size));
                        }
                    }

                }

                break;
        }
    }

    public List<AttachImageModel> getAttachImages() {
        return attachImages;
    }

    /**
     * Splits on the last dot only. For example, "scan.report.pdf" gives ["scan.report", "pdf"],
     * while a path with no dot gives one part and is rejected with a toast before anything is
     * added.
     */
    public final void addFile(String imagePath,String from,String attachmentId) {
        Locale defaultLocale = AppUtils.currentLocale;
        String[] extension = imagePath.split("\\.(?=[^\\.]+$)");
        if(extension.length != 2) {
            AppUtils.showToastDelayed(context,getResources().getString(R.string.File_format_not_identified));
            return;
        }
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.loading);
        // The placeholder shows a loading bitmap right away. Its attachment id is the key that
        // updateAttachment later uses to replace it, or that uploadFile uses to remove it if
        // decoding fails.
        AttachImageModel exampleimgAttachImageBean = new AttachImageModel();
        exampleimgAttachImageBean.setBitmap(defaultBitmap);
        exampleimgAttachImageBean.setAttachmentId(attachmentId);
        exampleimgAttachImageBean.setTYPE("ON_ATTACHMENTS");
        attachImages.add(exampleimgAttachImageBean);
        adapter.updateVisibility();

        // Only one upload runs at a time. When the counters differ, the file waits in
        // pendingUploads until uploadNextPending reaches it.
        if(pendingCount == uploadedCount) {
            uploadFile(imagePath, from,attachmentId);
        }else{
            ImageUploadModel model = new ImageUploadModel();
            model.setPath(imagePath);
            model.setFrom(from);
            model.setId(attachmentId);
            pendingUploads.add(model);
        }
    }

    /**
     * Upload file to server
     * @param imagePath
     * @param from
     * @param attachmentId
     */
    public final void uploadFile(String imagePath, String from, String attachmentId) {
        Bitmap bitmap = null;
        try {
            Locale defaultLocale = AppUtils.currentLocale;
            String fileName = imagePath;

            // Uses the same last-dot split as addFile, which has already checked that two parts
            // exist. Only jpg, jpeg and png files are decoded from disk and pdf gets a fixed icon;
            // any other extension leaves bitmap null.
            String[] ext = imagePath.split("\\.(?=[^\\.]+$)");
            fileName = ext[0];
            String imgFormat = ext[1];
            if(ext[1].equalsIgnoreCase("jpg") || ext[1].equalsIgnoreCase("jpeg") || ext[1].equalsIgnoreCase("png")) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            }else if("pdf".equalsIgnoreCase(ext[1])){
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.pdf_icon);
            }
        }catch (OutOfMemoryError oom){

            /**try to clean up memory**/
            System.gc();
            try{
                Thread.sleep(1);
            }catch(InterruptedException ie){
                oom.printStackTrace();
            }
            oom.printStackTrace();
            bitmap = null;
        }

        if(bitmap != null) {
            /*
             * Compressing the bitmap into byte format
             * */
            ByteArrayOutputStream byteArrayOuputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50,
                    byteArrayOuputStream);

            // The integer "IDTIFICATION" in the "CONTINUOUSCARE" preferences selects the endpoint:
            // 1 selects the identification URL, 2 the sign-up identification URL, and any other
            // value, including the default 0, the attachment URL.
            SharedPreferences prefs = context.getSharedPreferences(
                    "CONTINUOUSCARE", Context.MODE_PRIVATE);
            String upLoadUrl = ApiEndpoints.uploadAttachmentUrl;
            int identiFication = Integer.valueOf(prefs.getInt("IDTIFICATION", 0));
            if (identiFication == 1) {
                canSubmit = false;
                upLoadUrl = ApiEndpoints.uploadIdentificationImageUrl;
                uploadImage(imagePath, bitmap, from, attachmentId, upLoadUrl);
            } else if (identiFication == 2) {
                canSubmit = false;
                upLoadUrl = ApiEndpoints.uploadIdentificationForSignUpUrl;
                uploadImage(imagePath, bitmap, from, attachmentId, upLoadUrl);
            }else{
                canSubmit = false;
                // In this branch the counter goes up here, while the other two branches increment
                // it inside uploadImage.
                pendingCount++;
                new FileUploader((BaseActivity) context, imagePath,
                        upLoadUrl, ((BaseActivity) context).getProgressViewLayout()).execute(new FileUploadCallback(this, bitmap, from, imagePath, attachmentId));

            }

        }else{
            // Rebuilds the list without the placeholder whose id matches, compared without case.
            // Queued files then continue, so one unreadable file does not stall the queue.
            List<AttachImageModel> keptImages = new ArrayList<>();
            for (AttachImageModel attachImage : attachImages) {
                if(!attachmentId.equalsIgnoreCase(attachImage.getAttachmentId())) {
                    keptImages.add(attachImage);
                }
            }
            attachImages.clear();
            attachImages.addAll(keptImages);
            adapter.updateVisibility();
            AppUtils.showToastDelayed(context,getResources().getString(R.string.error_image_bytes_empty));
            if(!pendingUploads.isEmpty()) {
                uploadNextPending(this);
            }
        }

    }

    /**
     * Acts only when "status" is true. The placeholder is replaced only if the response carries
     * "attachmentId", and a missing "imageUrl" becomes an empty string. Malformed JSON is logged
     * and the placeholder stays.
     */
    public static void handleUploadResponse(FileUploadView fileUploadView, String jsonResponse, Bitmap bitmap, String from, String imagePath, String attachmentId) {

        /* Parse response */
        JSONObject response;
        try {
            response = new JSONObject(jsonResponse);
            if (response.has("status") && response.optBoolean("status")) {
                if (response.has("attachmentId")) {
                    fileUploadView.updateAttachment(bitmap, response.optString("attachmentId"),attachmentId,response.has("imageUrl") ? response.optString("imageUrl") : "");
                }
                /**This is for clear the camera image after upload**/
                if (from.equalsIgnoreCase("CAMERA")) {
                    new File(imagePath).delete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables submit, then starts the oldest queued file. It is removed before uploadFile is
     * called, so it is no longer in the queue during the call.
     */
    public static void uploadNextPending(FileUploadView fileUploadView){
        // Submit is re-enabled even when the queue is empty, which happens after the last upload
        // finishes.
        canSubmit = true;
        if(fileUploadView.pendingUploads.size() > 0) {
            ImageUploadModel next = fileUploadView.pendingUploads.remove(0);
            fileUploadView.uploadFile(next.getPath(),next.getFrom(),next.getId());
        }
    }




    /**
     * Replace the temporary placeholder with the thumbnail of the uploaded image
     *
     * @param bitmap             Bitmap of the uploaded image
     * @param serverAttachmentId Attachment id returned by the server
     * @param attachmentId       Id of the temporary placeholder
     * @param imageUrl           Download url of the image
     */
    public final void updateAttachment(Bitmap bitmap, String serverAttachmentId, String attachmentId,String imageUrl) {

        AttachImageModel attachImageBean = new AttachImageModel();
        // The thumbnail is scaled to 120 by 120 before the source bitmap is recycled, so the
        // caller's bitmap cannot be drawn after this call.
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 120, 120, false);
        bitmap.recycle();
        attachImageBean.setBitmap(resized);
        attachImageBean.setAttachmentId(serverAttachmentId);
        attachImageBean.setDownloadURL(imageUrl);
        attachImageBean.setTYPE("ON_ATTACHMENTS");
        attachImageBean.setIsTempImage(false);
        List<AttachImageModel> updatedImages = new ArrayList<>();
        // The replacement keeps the placeholder's position in the list but carries the server id,
        // so later lookups by the local id no longer match it.
        for (AttachImageModel attachImage : attachImages) {
            if(attachmentId.equalsIgnoreCase(attachImage.getAttachmentId())) {
                updatedImages.add(attachImageBean);
            }else{
                updatedImages.add(attachImage);
            }
        }
        attachImages.clear();
        attachImages.addAll(updatedImages);
        adapter.updateVisibility();

    }

    public static  Boolean getcanSubmit()
    {
        return canSubmit;
    }

    /**
     * Upload image to the given url
     *
     * @param imagePath     Path of the image
     * @param bitmap        The bitmap
     * @param from          Source of the image
     * @param attachmentId  Id of the temporary placeholder
     * @param upLoadUrl     The upload url
     */
    public final void uploadImage(String imagePath,
                             final Bitmap bitmap, final String from,final String attachmentId, String upLoadUrl)
    {
        // Counted before the request starts. onError decrements the count so the counters match
        // again, and success raises uploadedCount; both paths then start the next queued file.
        pendingCount++;
        new FileUploader((BaseActivity) context, imagePath, upLoadUrl, ((BaseActivity) context).getProgressViewLayout()).execute(new FileUploader.UploadCallback() {
            @Override
            public void onError(Exception e) {
                e.toString();
                pendingCount--;
                uploadNextPending(FileUploadView.this);
            }

            @Override
            public void responseSuccess(String responseString) {
                // The response is handled before uploadedCount goes up, so the new thumbnail is
                // already in the list when the counters match and the next file starts.
                handleUploadResponse(FileUploadView.this, responseString, bitmap, from, imagePath, attachmentId);
                uploadedCount++;
                uploadNextPending(FileUploadView.this);
            }
        });
    }

    /**
     * Replaces the contents in place so the adapter keeps the same list; passing null just clears
     * it.
     */
    public void setAttachments(ArrayList<AttachImageModel> attachImagesArray) {
        attachImages.clear();
        if (attachImagesArray != null)
            attachImages.addAll(attachImagesArray);
        adapter.updateVisibility();
    }

    public interface FilesChangedListener {
        void onFilesChanged(List<AttachImageModel> images);
    }

    public void setOnImageModelListner(FilesChangedListener onImageModelListner) {
        this.filesChangedListener = onImageModelListner;
    }

    public void setHint(String hint) {
        setTextOrHide(hintView, hint);
    }

    public void setIcon(Drawable drawable) {
        // A null drawable hides the icon view instead of showing an empty image.
        if (drawable == null) {
            iconView.setVisibility(View.GONE);
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    public void setLabel(String label) {
        setTextOrHide(labelView, label);
    }

    public void setTitle(String title) {
        setTextOrHide(titleView, title);
    }

    public void showPickerDialog(final BaseActivity activity) {
        // Without a network connection only a toast is shown and no picker opens.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showCustomToast((BaseActivity)context, AppController.getAppContext().getString(R.string.please_check_internet),Toast.LENGTH_SHORT);
            return;
        }
        final Dialog localUploadDialog = new ChooseCameraGalleryDialog(activity, new ChooseCameraGalleryDialog.CameraGalleryCallback() {
            @Override
            public void onCameraSelected() {
                // The target file is stored before the camera launches, so onActivityResult can
                // find the capture when request 1984 returns.
                cameraImageFile = AppUtils.getCameraImageFile(getContext());
                AppUtils.openCamera(activity,cameraImageFile);
            }

            @Override
            public void onGallerySelected() {
                AppUtils.openFilePicker(activity);
            }

            @Override
            public void negativeClicked() {
                //not required
            }
        });
        // A transparent window background lets the dialog's own layout supply the visible shape.
        localUploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localUploadDialog.show();
    }

    public final void setTextOrHide(TextViewBase view, String text) {
        // Null or whitespace-only text hides the view, so unset attributes leave no empty gaps.
        if (text == null || text.trim().isEmpty()) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setText(text);
        }
    }

    public interface FileUploadListener {
        void positiveClicked();

        void negativeClicked();
    }

    public void showConfirmDialog(Activity context, final FileUploadListener listener) {
        Resources resources = getResources();
        // The four strings and four colors are passed to FourViewDialog by position, so both
        // arrays must keep the same order.
        String titles[] = {
                resources.getString(R.string.question_image_upload_dialog_title),resources.getString(R.string.question_images_dialog_title_det),resources.getString(R.string.question_image_dialog_title_buton_cancel),resources.getString(R.string.health_networks_dialog_sorry_title_buton_ok)};
        int colors[] = {
                resources.getColor(R.color.app_label_color),
                resources.getColor(R.color.app_label_color_secondary),
                resources.getColor(R.color.app_label_color),
                resources.getColor(R.color.app_label_color)
        };
        // Both dialog buttons are forwarded to the caller's listener without any handling here.
        FourViewDialog dialog = new FourViewDialog(context, titles, colors, new FourViewDialog.ActionListener() {
            @Override
            public void positiveClicked() {
                listener.positiveClicked();
            }
            @Override
            public void negativeClicked() {
                listener.negativeClicked();
            }
        });
        StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
    }


}
