/*
 * Collects details for a new family member account, including a profile photo. onCreate looks up
 * the form views and fills the gender and relationship dropdowns from string arrays of
 * "label,code" items. It then attaches one listener object per control; each listener receives
 * this activity and can reach its public fields. A photo result from request 1984 or 1983 is
 * size-checked and passed to uploadImage, which sends it through FileUploader to the avatar upload
 * endpoint. The toolbar's save icon goes to AddAccountSubmitListener.
 */
package com.privonex.health.hppatient.modules.zenterex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.zenterex.account.listeners.AddAccountClickListener;
import app.zenterex.account.listeners.AddAccountDialogListener;
import app.zenterex.account.listeners.AddAccountSubmitListener;
import app.zenterex.account.listeners.AddAccountTapListener;
import app.zenterex.account.listeners.AddPasswordToggleListener;
import app.zenterex.account.listeners.DatePickerClickListener;
import app.zenterex.account.listeners.GenderDropDownListener;
import app.zenterex.account.listeners.GuidelineClickListener;
import app.zenterex.account.listeners.ImageUploadListener;
import app.zenterex.account.listeners.PrivacyPolicyClickListener;
import app.zenterex.account.listeners.RelationshipDropDownListener;
import app.config.ApiEndpoints;
import app.net.upload.FileUploader;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.customview.dropdown.AppDropDownView;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingLineEditText;
import com.privonex.health.hppatient.customview.imageview.CachedBoxImageView;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;

import java.io.File;
import java.util.ArrayList;

public class AddAccountActivity extends BaseActivity {

    /**
     * Always this activity, set first in onCreate and used as the context for toasts and URI path
     * resolvers.
     */
    public Activity hostActivity;
    public ToolbarController titleBar;
    public AppDropDownView genderDropdown, relationDropdown;
    public LinkTypeText readLink;
    public FloatingLineEditText dobEdit, firstNameEdit, lastNameEdit, otherEdit, passwordEdit;
    public CompoundCheckBox termsCheckBox;
    public RelativeLayout dobLayout, photoLayout;
    /**
     * Must already point to the captured file when the request 1984 result arrives; if it is null
     * that result is ignored.
     */
    public File imageFile;
    /**
     * Starts as "NA" and is overwritten by the gender loop in onCreate.
     */
    public String genderCode = "NA";
    public String relationCode = "NA";
    public String tempText = "";
    public String tempText2 = "";
    public ImageView showPasswordImage;
    public CachedBoxImageView profileImage;
    public boolean isSubmitted = false;
    public TextViewBase privacyPolicyText;
    /**
     * Starts true and is set false once a request 1983 result comes back OK.
     */
    public boolean useCameraSource = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;

        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        titleBar.setToolbarListener(new AddAccountSubmitListener(this));
        titleBar.setTitle(R.string.fa_add_account);
        progressViewLayout = titleBar.progressLayout;
        setProgressViewLayout(progressViewLayout);

        genderDropdown = findViewById(R.id.dropdownGender);
        relationDropdown = findViewById(R.id.relationTypeDropdown);
        dobEdit = findViewById(R.id.editTextUserDOB);

        firstNameEdit = findViewById(R.id.editTextUserFirstName);
        lastNameEdit = findViewById(R.id.editTextUserLastName);
        termsCheckBox = findViewById(R.id.terms_privacy_policy_checkbox);

        dobLayout = findViewById(R.id.relDOB);
        otherEdit = findViewById(R.id.editOther);
        passwordEdit = findViewById(R.id.editPassword);
        showPasswordImage = findViewById(R.id.showPasswordImageView);
        profileImage = findViewById(R.id.imageViewMainImage);
        photoLayout = findViewById(R.id.relativeLayout28);
        privacyPolicyText = findViewById(R.id.textViewPrivacyPolicy);
        readLink = findViewById(R.id.txtReadLink);

        // CENTER_CROP fills the square box and crops any overflow instead of letterboxing.
        profileImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        profileImage.errorResId = R.drawable.app_user_neutral;
        profileImage.loadingResId = R.drawable.loading;
        profileImage.loadImage("", 2);


        privacyPolicyText.setOnClickListener(new PrivacyPolicyClickListener(this));

        final ArrayList<DropDownModel> genderList = new ArrayList<>();
        // Each item is "label,code". Index 0 is shown as text and index 1 is kept as the model's
        // object; an item without a comma throws ArrayIndexOutOfBoundsException.
        final String[] items = getResources().getStringArray(R.array.gender_code_fua);

        for(int i = 0; i < items.length; i++) {
            DropDownModel genderModel = new DropDownModel();
            genderModel.setObject(items[i].split(",")[1]);
            genderModel.setText(items[i].split(",")[0]);

            // Each pass overwrites genderCode, so only the last item decides it. For example, with
            // items "NA,N" then "Male,M", pass one sets "N" and pass two resets it to "NA".
            if("NA".equalsIgnoreCase((items[i].split(",")[0]))){
                genderCode = items[i].split(",")[1];
            } else {
                genderCode = "NA";
            }

            genderList.add(genderModel);
        }
        // Starts the dropdown on the first item's label; an empty array would throw here.
        genderDropdown.setText(items[0].split(",")[0]);
        genderDropdown.setOptions(this, genderList, new GenderDropDownListener(this, genderDropdown));

        final ArrayList<DropDownModel> relationList = new ArrayList<>();
        final String[] relationItems = getResources().getStringArray(R.array.relation_type);

        for(int i = 0; i < relationItems.length; i++){
            DropDownModel relationModel = new DropDownModel();
            relationModel.setObject(relationItems[i].split(",")[1]);
            relationModel.setText(relationItems[i].split(",")[0]);

            // Same last-item-wins overwrite as the gender loop, applied to relationCode.
            if("NA".equalsIgnoreCase((relationItems[i].split(",")[0]))){
                relationCode = relationItems[i].split(",")[1];
            } else {
                relationCode = "NA";
            }

            relationList.add(relationModel);
        }

        // Shows the first relationship label until the user picks another through
        // RelationshipDropDownListener.
        relationDropdown.setText(relationItems[0].split(",")[0]);
        relationDropdown.setOptions(this, relationList, new RelationshipDropDownListener(this, relationDropdown));

        dobLayout.setOnClickListener(new DatePickerClickListener(this));

        // The field starts masked and the hide-password icon matches that state;
        // AddPasswordToggleListener switches both.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showPasswordImage.setImageResource(R.drawable.create_user_accnt_hide_password);
        showPasswordImage.setOnClickListener(new AddPasswordToggleListener(this));
        profileImage.setOnClickListener(new AddAccountClickListener(this));
        photoLayout.setOnClickListener(new AddAccountTapListener(this));
        readLink.setOnClickListener(new GuidelineClickListener(this));
    }

    /**
     * Static helper that takes the activity explicitly. The transparent window background lets
     * only the dialog's own layout show, and the camera or gallery choice goes to
     * AddAccountDialogListener.
     */
    public static void showImageSourceDialog(AddAccountActivity addAccountActivity) {

        Dialog dialog = new ChooseCameraGalleryDialog(addAccountActivity, new AddAccountDialogListener(addAccountActivity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Only request codes 1984 and 1983 are handled here. Each early return below also skips the
     * super call at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 1984: {
                if (resultCode == RESULT_OK) {
                    if(imageFile == null){
                        return;
                    }
                    // Concatenating with "" turns the File into its path string for getFileSizeKb.
                    long size = AppUtils.getFileSizeKb(imageFile + "");


                    // The limit is 5000, so a size of exactly 5000 is uploaded and 5001 is
                    // rejected with a toast.
                    if (size > 5000L) {
                        AppUtils.showCustomToast(hostActivity, getResources().getString(R.string.attachment_should_not_exceed_size), Toast.LENGTH_SHORT);
                        return;
                    } else {
                        String attachmentUrl = "" + imageFile;
                        AppUtils.getCurrentMillisString();
                        // Shows the loading drawable while the upload runs.
                        profileImage.imageView.setImageResource(R.drawable.loading);
                        uploadImage(attachmentUrl, "CAMERA");
                    }
                }

            }
            break;
            case 1983: {

                if (resultCode == RESULT_OK) {
                    useCameraSource = false;
                    // Uri of the image chosen from the gallery, taken from the result intent.
                    Uri uri = data.getData();
                    uri.toString();

                    // Try each path resolver in turn until one yields a file path
                    String filePath = null;
                    // Each resolver that throws is logged and leaves filePath null, so the next
                    // one is tried; the first non-null path wins.
                    try {
                        filePath = AppUtils.getDataPathFromUri(hostActivity, uri);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    if(filePath == null){
                        try {
                            filePath = AppUtils.getFilePathFromUri(hostActivity, uri);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    if(filePath == null){
                        try {
                            filePath = AppUtils.copyUriToFile(hostActivity, uri);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    if(filePath == null){
                        try {
                            filePath = AppUtils.getRealPathFromContentUri(hostActivity, uri);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // All four resolvers failed, so a toast is shown and nothing is uploaded.
                    if(filePath == null){
                        AppUtils.showToastDelayed(this, getResources().getString(R.string.error_image_path_missing_));
                        return;
                    }
                    long size = AppUtils.getFileSizeKb(filePath);

                    // Same 5000 limit as the 1984 case, but reported with showToastDelayed.
                    if (size > 5000L) {
                        AppUtils.showToastDelayed(hostActivity, getResources().getString(R.string.attachment_should_not_exceed_size));
                        return;
                    } else {
                        AppUtils.getCurrentMillisString();
                        profileImage.imageView.setImageResource(R.drawable.loading);
                        // Uploads with type "GALLERY" so that ImageUploadListener can tell this
                        // source from "CAMERA".
                        uploadImage(filePath, "GALLERY");
                    }
                }
            }

            break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_family_account_add_page;
    }

    @Override
    public String getActivityId() {
        return "AddAccountActivity";
    }

    /**
     * Builds a FileUploader from this activity, the local path, the avatar upload URL and the
     * progress layout, then starts it. ImageUploadListener receives the type and path to handle
     * the result; callers set the loading image first.
     */
    public final void uploadImage(String filePath, String type) {
        FileUploader fileUploader = new FileUploader(this, filePath, ApiEndpoints.uploadAttachmentAvatarUrl, progressViewLayout);
        fileUploader.execute(new ImageUploadListener(this, type, filePath));
    }
}
