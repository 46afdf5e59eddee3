/*
 * Edits the health-network profile. onCreate fills the nickname, avatar, date of birth and gender
 * from the extras that AlreNoProfileActivity sends, and starts a health-conditions request.
 * setupSuggestions turns a LabelPair list into suggestions for the condition token field, whose
 * add and remove events keep selectedTokens in step. Image results arrive in onActivityResult,
 * which resolves a file path, rejects files over 5000 KB and calls uploadImage.
 * handleUploadResponse parses an upload reply, shows the new image and stores imageUrl. Form state
 * such as genderCode, imageUrl and selectedTokens lives in public fields.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.alreno.profile.callbacks.DateClickListener;
import app.alreno.profile.callbacks.EditDialogClickListener;
import app.alreno.profile.callbacks.HealthConditionsCallback;
import app.alreno.profile.callbacks.ProfileEditSubmitListener;
import app.alreno.profile.callbacks.ProfileImageUploadCallback;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.net.upload.FileUploader;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.model.label.LabelPair;
import app.ui.completion.FilterableArrayAdapter;
import app.ui.completion.CompletionTextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.tokenautocomplete.custom.ContactsCompletionView;
import com.privonex.health.hppatient.models.DropDownModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreNoUserProfileEdit extends BaseActivity implements CompletionTextView.TokenListener {

    public CachedCircularImageView profileImage;
    public MediumTextView changeImageButton;
    public View progressView;
    /**
     * Empty until handleUploadResponse receives a true-status reply that contains imageUrl.
     */
    public String imageUrl = "";
    public RelativeLayout dobLayout;
    public DropDownView genderDropDown;
    public FloatingEditText nickNameEdit, dobEdit;
    public ArrayAdapter<LabelPair> suggestionAdapter;
    /**
     * Starts as "1". setupGenderDropDown overwrites it with the code part of the matching
     * gender_code entry, and the dropdown listener overwrites it on each pick.
     */
    public String genderCode = "1";
    public ContactsCompletionView conditionSearchView;
    /**
     * Holds the names of the condition tokens currently in the field, maintained by onTokenAdded
     * and onTokenRemoved. ArrayList.remove drops one occurrence, so adding a name twice and
     * removing it once leaves one copy.
     */
    public ArrayList<String> selectedTokens = new ArrayList<String>();

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);
        // The back icon goes in the first slot and the save icon in the third.
        // ProfileEditSubmitListener receives the toolbar clicks.
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, R.drawable.notifications_save_icon, 0);
        this.progressView = toolbarController.progressLayout;
        toolbarController.setTitle(R.string.health_networks_profile_edit);
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new ProfileEditSubmitListener(this));

        this.conditionSearchView = findViewById(R.id.searchViewHealthCondition);
        this.genderDropDown = findViewById(R.id.editTextGender);
        this.profileImage = findViewById(R.id.imageViewProfieImage);
        this.profileImage.errorResId = R.drawable.app_user_neutral;
        this.profileImage.loadingResId = R.drawable.loading;
        this.changeImageButton = findViewById(R.id.textViewChanegImageButton);
        this.nickNameEdit = findViewById(R.id.editTextNickName);
        this.dobEdit = findViewById(R.id.editTextDob);
        this.dobLayout = findViewById(R.id.editTextDobTopRel);
        ListView autoSuggestionHcList = findViewById(R.id.listViewAutoSuggestion);

        AppUtils.hideKeyboard(this);

        // The change-image label and the date-of-birth row open their own listeners. These are set
        // before any extras are read.
        this.changeImageButton.setOnClickListener(new EditDialogClickListener(this));
        this.dobLayout.setOnClickListener(new DateClickListener(this));

        // Set up health conditions tokenizer
        final ArrayList<LabelPair> HC_PEOPLE = new ArrayList<LabelPair>();
        String suggestionUrl = ApiEndpoints.allHealthConditionUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        // HC_PEOPLE is handed to the callback empty. The request starts before the extras are
        // read, so it runs whether or not extras were passed.
        new CachedApiService(this, suggestionUrl, false, getProgressViewLayout())
                .load(true, 1,
                        new HealthConditionsCallback(this, HC_PEOPLE));

        Intent intent = getIntent();
        // With no extras the whole block is skipped, including setupGenderDropDown. The dropdown
        // then gets no options, and genderCode stays "1".
        if(intent.getExtras() != null) {
            // The nickname is set only for a non-empty AVATARNAME, so the field keeps its layout
            // default otherwise.
            if(intent.getExtras().getString("AVATARNAME") != null
                    && !intent.getExtras().getString("AVATARNAME").isEmpty())
                this.nickNameEdit.setText(intent.getExtras().getString("AVATARNAME"));
            // A missing or empty AVATARICON is passed to loadImage as "".
            this.profileImage.loadImage(
                    intent.getExtras().getString("AVATARICON") == null
                            || intent.getExtras().getString("AVATARICON").isEmpty() ? ""
                    : intent.getExtras().getString("AVATARICON")
                            , 2);
            // The raw DOB is passed with both patterns, "dd-MM-yyyy" and "dd/MM/yyyy", to
            // reformatDateWithFallback, and the result fills dobEdit.
            if(intent.getExtras().getString("DOB") != null
                    && !intent.getExtras().getString("DOB").isEmpty())
                this.dobEdit.setText(AppUtils.reformatDateWithFallback(intent.getExtras().getString("DOB"),"dd-MM-yyyy", "dd/MM/yyyy"));
            // A missing or empty GENDER falls back to "1". setupGenderDropDown compares that value
            // against the label part of each entry.
            if(intent.getExtras().getString("GENDER") != null
                    && !intent.getExtras().getString("GENDER").isEmpty())
                setupGenderDropDown(genderDropDown, intent.getExtras().getString("GENDER"));
            else
                setupGenderDropDown(genderDropDown, "1");
        }

    }

    public void setupSuggestions(ArrayList<LabelPair> people) {
        // Copies the list into an array because the adapter is built from an array.
        LabelPair[] peopleArray = new LabelPair[people.size()];
        for(int i = 0; i < people.size(); i++) {
            peopleArray[i] = people.get(i);
        }
        this.suggestionAdapter = new FilterableArrayAdapter<LabelPair>(this, R.layout.tokenautocomplete_person_layout, peopleArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given, and inflates a new row only when
                // convertView is null.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater)getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.tokenautocomplete_person_layout, parent, false);
                }

                LabelPair p = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(p.name);
                TextView tvEmail = convertView.findViewById(R.id.email);
                tvEmail.setText(p.subtitle);
                // The subtitle is written into the row but hidden, so each suggestion shows only
                // its name.
                tvEmail.setVisibility(View.GONE);

                return convertView;
            }
        };

        // Looks up the same view id as onCreate, then attaches the new adapter and registers this
        // activity, so token events reach onTokenAdded and onTokenRemoved.
        this.conditionSearchView = findViewById(R.id.searchViewHealthCondition);
        this.conditionSearchView.setAdapter(this.suggestionAdapter);
        this.conditionSearchView.setTokenListener(this);
        this.conditionSearchView.setTokenClickStyle(CompletionTextView.ClickStyle.Select);
    }

    /**
     * Each gender_code entry is "label,code". The label fills the dropdown text and the code goes
     * into genderCode. A null or empty selectedGender preselects the first entry. Otherwise the
     * entry whose label equals selectedGender, ignoring case, is preselected: selected "a" against
     * entry "A,x" gives text "A" and genderCode "x". With no match, the text and genderCode stay
     * as they were.
     */
    public void setupGenderDropDown(final DropDownView genderDropDown, String selectedGender) {
        ArrayList<DropDownModel> array = new ArrayList<DropDownModel>();
        String []genderArrayCode = getResources().getStringArray(R.array.gender_code);
        if(selectedGender == null || selectedGender.length() == 0) {
            this.genderCode = genderArrayCode[0].split(",")[1];
            genderDropDown.setText(genderArrayCode[0].split(",")[0]);
        }
        for(int i=0; i<genderArrayCode.length; i++) {
            DropDownModel ddm = new DropDownModel();
            ddm.setObject(genderArrayCode[i].split(",")[1]);
            ddm.setText(genderArrayCode[i].split(",")[0]);
            if(selectedGender != null && selectedGender.length() != 0)
                if(selectedGender.equalsIgnoreCase(genderArrayCode[i].split(",")[0])) {
                    this.genderCode = genderArrayCode[i].split(",")[1];
                    genderDropDown.setText(genderArrayCode[i].split(",")[0]);
                }
            array.add(ddm);
        }
        // Options are attached after the loop so that every entry is offered. A later pick
        // replaces both the text and genderCode.
        genderDropDown.setOptions(this, array, new DropDownView.OnDropDownSelectListener() {
            @Override
            public void onSelected(DropDownModel selected) {
                genderDropDown.setText(selected.getText());
                genderCode = (String) selected.getObject();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1984 reads the file in cameraFile and uploads it tagged CAMERA. Request 1983
        // resolves the returned Uri and uploads it tagged GALLERY. The attachment id is the
        // current time in milliseconds. super runs after the switch unless a case returned early.
        switch (requestCode) {
            case 1984:
                if (resultCode == Activity.RESULT_OK) {
                    // Without cameraFile there is no file to read, so the result is dropped.
                    if (this.cameraFile == null) {
                        return;
                    }

                    // check image size
                    if (AppUtils.getFileSizeKb(this.cameraFile + "") > 5000) {
                        AppUtils.showCustomToast(this, getResources().getString(R.string.attachment_should_not_exceed_size), Toast.LENGTH_SHORT);
                        return;
                    }
                    uploadImage(this.cameraFile + "", "CAMERA", AppUtils.getCurrentMillisString() + "");
                }
                break;

            case 1983:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String uriString = uri.toString();
                    String path = null;

                    try {
                        // Four resolvers are tried in order, each only while path is still null.
                        // Each one's exceptions are logged and treated as null, and the first
                        // non-null path wins.
                        path = AppUtils.getDataPathFromUri(this, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (path == null) {
                        try {
                            path = AppUtils.getFilePathFromUri(this, uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (path == null) {
                        try {
                            path = AppUtils.copyUriToFile(this, uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (path == null) {
                        try {
                            path = AppUtils.getRealPathFromContentUri(this, uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // All four resolvers failed, so a toast is shown and nothing is uploaded.
                    if (path == null) {
                        AppUtils.showCustomToast(this, getResources().getString(R.string.error_image_path_missing_), Toast.LENGTH_SHORT);
                        return;
                    }

                    // check image size
                    if (AppUtils.getFileSizeKb(path + "") > 5000) {
                        AppUtils.showCustomToast(this, getResources().getString(R.string.attachment_should_not_exceed_size), Toast.LENGTH_SHORT);
                        return;
                    }
                    uploadImage(path, "GALLERY", AppUtils.getCurrentMillisString() + "");
                }
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * File upload step 1
     * */
    public File cameraFile;
    public final void uploadImage(String filePath, String attachmentType, String attachmentId) {
        // Decodes the file first as a check that it is a readable image. A null bitmap shows the
        // empty-image toast, and nothing is sent.
        final Bitmap bm = BitmapFactory.decodeFile(filePath);
        if(bm != null) {
            // The bitmap, type, path and id go to ProfileImageUploadCallback, which handles the
            // reply step.
            new FileUploader(this, filePath, ApiEndpoints.uploadAttachmentAvatarUrl, this.progressView)
                    .execute(new ProfileImageUploadCallback(this, bm, attachmentType, filePath, attachmentId));
        } else {
            AppUtils.showCustomToast(this, getResources().getString(R.string.error_image_bytes_empty), Toast.LENGTH_SHORT);
        }
    }

    /*
     * File upload step 2 result
     * */
    public final void handleUploadResponse(String response, String attachmentType, String filePath) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // Nothing changes unless status is present and true, so imageUrl keeps its old value
            // otherwise.
            if(jsonObj.has("status") && jsonObj.optBoolean("status")) {
                if(jsonObj.has("attachmentId")) {
                    String attachmentId = jsonObj.optString("attachmentId");
                }
                if(jsonObj.has("imageUrl")) {
                    // Stored so the value outlives this call, and shown immediately in the
                    // circular image.
                    imageUrl = jsonObj.optString("imageUrl");
                    this.profileImage.loadImage(imageUrl, 2);
                }

                // Only camera captures are deleted after upload, and gallery files are left alone.
                // This runs for any true status, even one without imageUrl.
                if (attachmentType.equalsIgnoreCase("CAMERA")) {
                    // If camera, remove the file from cache
                    new File(filePath).delete();
                }

            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and in that case the camera file is not deleted.
            e.printStackTrace();
        }
    }

    @Override
    public void onTokenAdded(Object token) {
        // Tokens are cast to LabelPair, the type the suggestion adapter holds, and only the name
        // is kept.
        selectedTokens.add(((LabelPair) token).name);
    }

    @Override
    public void onTokenRemoved(Object token) {
        selectedTokens.remove(((LabelPair) token).name);
    }

    @Override
    public String getActivityId() {
        return "AlreNoUserProfileEdit";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_network_profile_edit;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
