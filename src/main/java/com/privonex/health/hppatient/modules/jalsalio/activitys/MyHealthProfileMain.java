/*
 * Shows the signed-in user's health-profile screen: a header with name, photo, date of birth and
 * gender, BMI and blood group, and a menu of health-record sections below it. onCreate builds the
 * toolbar and views, turns the ids in a resource integer array into menu rows, attaches the click
 * listeners, and then fills the header by passing the USER extra to loadProfile. loadProfile
 * treats that extra as JSON text and updates each header view only when its key holds a non-null
 * value. When a child screen started with REQUEST_CODE returns RESULT_OK, onActivityResult reloads
 * the header from the JSON it sends back.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.jalsalio.actions.HealthProfileMenuItemListener;
import app.jalsalio.actions.MyHealthProfileClickListener;
import app.jalsalio.actions.MyHealthProfileFinishListener;
import app.jalsalio.actions.MyHealthProfileNoOpListener;
import app.jalsalio.healthprofile.adapter.MyHealthProfileAdapter;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.health_profile.MyHealthProfileModel;

import java.util.ArrayList;

import org.json.JSONObject;

public  class MyHealthProfileMain extends BaseActivity {
    public VerticalListView listView;
    public CachedImageView profileImage;
    public MyHealthProfileAdapter adapter;
    public ToolbarController toolbar;
    public MediumTextViewSecondary nameText;
    public MediumTextViewSecondary ageGenderText;
    public MediumTextView viewProfileText;
    public SmallTextView heightWeightText;
    public SmallTextView bloodGroupText;
    public ArrayList<MyHealthProfileModel> models;
    /**
     * Compared in onActivityResult; only a RESULT_OK reply to this code replaces userId and
     * redraws the header.
     */
    public int REQUEST_CODE = 1989;
    /**
     * Despite the name, this holds the whole profile as JSON text, because loadProfile parses it
     * with new JSONObject.
     */
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null here, or onCreate throws before any view is set up.
        userId = getIntent().getExtras().getString("USER");
        toolbar = new ToolbarController(MyHealthProfileMain.this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.my_health_profile_title_bar_text);
        RelativeLayout progressLayout = toolbar.progressLayout;
        toolbar.setToolbarListener(new MyHealthProfileFinishListener(MyHealthProfileMain.this));
        toolbar.searchStateListener = new MyHealthProfileNoOpListener(MyHealthProfileMain.this);

        nameText = findViewById(R.id.textViewTitle2);
        ageGenderText = findViewById(R.id.textViewAgeGender);
        heightWeightText = findViewById(R.id.textViewHeightWeight);
        bloodGroupText = findViewById(R.id.textViewBloodGrop);
        viewProfileText = findViewById(R.id.textViewViewProfile);

        profileImage = findViewById(R.id.imageViewProfieImage);
        // The error and loading drawables are set before loadProfile runs, so the first loadImage
        // call already has them.
        profileImage.errorResId = R.drawable.app_user_neutral;
        profileImage.loadingResId = R.drawable.loading;
        profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        listView = findViewById(R.id.listViewMyHealth);
        models = new ArrayList<>();
        // The adapter is created while models is still empty; rows are added by the loop below,
        // and updateEmptyState runs only after the loop has finished.
        adapter = new MyHealthProfileAdapter(MyHealthProfileMain.this, models, listView.getListViewCustom());
        listView.setAdapter(adapter);
        // Rows appear in the order of this resource array. Each id picks an icon, a heading and a
        // subtitle, so reordering or removing menu entries means editing the array, not this code.
        int[] itemList = getResources().getIntArray(R.array.patient_health_profile_list_items);
        for (int itemId : itemList) {
            int resourceId;
            int stringId;
            int subTitle;
            // Only ids 1 to 11 have a case. Any other value reaches default and the continue skips
            // it, so an unknown id adds no row and cannot leave the three ids unset.
            switch (itemId) {
                case 1:
                    resourceId = R.drawable.phr_health_conditions;
                    stringId = R.string.phr_heading_health_condition;
                    subTitle = R.string.phr_sub_heading_health_condition;
                    break;
                case 2:
                    resourceId = R.drawable.phr_medication;
                    stringId = R.string.phr_heading_medications;
                    subTitle = R.string.phr_sub_heading_medications;
                    break;
                case 3:
                    resourceId = R.drawable.phr_allergy;
                    stringId = R.string.phr_heading_allergies;
                    subTitle = R.string.phr_sub_heading_allergies;
                    break;
                case 7:
                    resourceId = R.drawable.phr_surgery;
                    stringId = R.string.phr_heading_surgeries_and_procedures;
                    subTitle = R.string.phr_sub_heading_surgeries_and_procedures;
                    break;
                case 8:
                    resourceId = R.drawable.phr_emergency_contact;
                    stringId = R.string.phr_heading_emergency_contact;
                    subTitle = R.string.phr_sub_heading_emergency_contact;
                    break;
                case 9:
                    resourceId = R.drawable.phr_syringe;
                    stringId = R.string.phr_heading_vaccinations;
                    subTitle = R.string.phr_sub_heading_vaccinations;
                    break;
                case 4:
                    resourceId = R.drawable.phr_medical_reports;
                    stringId = R.string.phr_heading_medical_reports;
                    subTitle = R.string.phr_sub_heading_medical_reports;
                    break;
                case 6:
                    resourceId = R.drawable.phr_consultation_notes;
                    stringId = R.string.phr_heading_consultation_notes;
                    subTitle = R.string.phr_sub_heading_consultation_notes;
                    break;
                case 11:
                    resourceId = R.drawable.phr_prescriptions;
                    // Prescriptions reuse the label from the consultation-detail screen as their
                    // heading, with their own subtitle.
                    stringId = R.string.log_consultation_detail_label_prescriptions;
                    subTitle = R.string.phr_sub_heading_prescriptions;
                    break;
                case 10:
                    resourceId = R.drawable.phr_doctor_notes;
                    stringId = R.string.phr_heading_doctor_notes;
                    subTitle = R.string.phr_sub_heading_doctor_notes;
                    break;
                case 5:
                    resourceId = R.drawable.phr_hospitalization;
                    stringId = R.string.phr_heading_hospitalization;
                    subTitle = R.string.phr_sub_heading_hospitalization;
                    break;
                default:
                    continue;
            }
            MyHealthProfileModel model = new MyHealthProfileModel();
            // The numeric item id is stored on the model as well as the text, so a click handler
            // can tell rows apart without comparing localized strings.
            model.setItemId(itemId);
            model.setResorceId(resourceId);
            model.setText(this.getString(stringId));
            model.setSubTitle(this.getString(subTitle));
            this.models.add(model);
        }
        listView.updateEmptyState();
        viewProfileText.setOnClickListener(new MyHealthProfileClickListener(MyHealthProfileMain.this));
        listView.getListViewCustom().setOnItemClickListener(new HealthProfileMenuItemListener(MyHealthProfileMain.this));
        // The USER extra, already stored in userId, is parsed here and not fetched from a server.
        loadProfile(userId);
        // Clear notification counter
        clearUserUnreadNotificationBubbleCount("phr");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_health_profile;
    }

    @Override
    public String getActivityId() {
        return MyHealthProfileMain.class.getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                this.userId = data.getExtras().getString("USER");
                loadProfile(userId);
            }
        }
    }

    /**
     * Every update is guarded by hasNonNullKey, so a missing key leaves that view as it was. If
     * personalHealthRecord is absent, the age, BMI and blood-group views keep their earlier text
     * and visibility, which matters on a reload from onActivityResult. A parse error at any point
     * is caught below, and views updated before the error keep their new values.
     */
    public void loadProfile(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (AppUtils.hasNonNullKey(jsonObject, "name"))
                nameText.setText(jsonObject.optString("name"));
            if (AppUtils.hasNonNullKey(jsonObject, "profileIcon"))
                profileImage.loadImage(jsonObject.optString("profileIcon"), 2);
            else
                profileImage.loadImage(" ", 2);

            // Each health detail is read from this nested object; the top level supplies only name
            // and profileIcon.
            if (AppUtils.hasNonNullKey(jsonObject, "personalHealthRecord")) {
                JSONObject personalHealthRecord = jsonObject.optJSONObject("personalHealthRecord");
                // The line is shown only when both keys are present, even though an empty gender
                // adds nothing. Without both keys, the view is hidden.
                if (AppUtils.hasNonNullKey(personalHealthRecord, "dateOfBirth") &&
                        AppUtils.hasNonNullKey(personalHealthRecord, "gender")) {
                    // The text starts with the raw dateOfBirth value. No age is calculated.
                    String ageGender = personalHealthRecord.optString("dateOfBirth");
                    if (!personalHealthRecord.optString("gender").trim().isEmpty()) {
                        String gender = personalHealthRecord.optString("gender");
                        gender = AppUtils.getGenderCode(this, gender);
                        // A comma goes in only when a date is already there. For example, "12 Mar
                        // 1990" plus a gender gives "12 Mar 1990, " followed by the gender code,
                        // while an empty date gives just the code.
                        ageGender += ageGender.trim().isEmpty() ? "" : ", ";
                        // The gender is mapped through AppUtils.getGenderCode before it is
                        // appended.
                        ageGender += AppUtils.getGenderCode(getApplicationContext(), gender);
                    }
                    ageGenderText.setText(ageGender);
                    ageGenderText.setVisibility(View.VISIBLE);
                } else {
                    ageGenderText.setVisibility(View.GONE);
                }
                if (AppUtils.hasNonNullKey(personalHealthRecord, "BMI")) {
                    try {
                        // The BMI string is parsed only to check its sign. The displayed value is
                        // the original string passed through formatNumberLocalized.
                        double bmi = Double.parseDouble(personalHealthRecord.optString("BMI"));
                        // Three cases end on the incomplete-profile state: a value of zero or
                        // below, text that does not parse, and a missing key. For example, "23.4"
                        // shows the BMI label with the localized number and a view-profile action,
                        // while "0" or "abc" shows the incomplete notice and a complete-profile
                        // action.
                        if (bmi > 0) {
                            heightWeightText.setText(getResources().getString(R.string.BMI) + " " + AppUtils.formatNumberLocalized(this, personalHealthRecord.optString("BMI")));
                            viewProfileText.setText(getResources().getString(R.string.VIEW_PROFILE));
                        } else {
                            heightWeightText.setText(getResources().getString(R.string.health_profile_incomplete));
                            viewProfileText.setText(getResources().getString(R.string.COMPLETE_PROFILE));
                        }
                    } catch (NumberFormatException n) {
                        heightWeightText.setText(getResources().getString(R.string.health_profile_incomplete));
                        viewProfileText.setText(getResources().getString(R.string.COMPLETE_PROFILE));
                    }
                } else {
                    heightWeightText.setText(getResources().getString(R.string.health_profile_incomplete));
                    viewProfileText.setText(getResources().getString(R.string.COMPLETE_PROFILE));
                }
                // An empty bloodGroup string is treated like a missing one and hides the view,
                // instead of showing the label with nothing after it.
                if (AppUtils.hasNonNullKey(personalHealthRecord, "bloodGroup") && personalHealthRecord.optString("bloodGroup").length() != 0) {
                    bloodGroupText.setText(getResources().getString(R.string.Blood_Group) + " " + personalHealthRecord.optString("bloodGroup"));
                    bloodGroupText.setVisibility(View.VISIBLE);
                } else {
                    bloodGroupText.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any failure is only logged, so the screen stays open with whatever header values
            // were already set.
            e.printStackTrace();
        }
    }
 }
