/*
 * Shows the doctor or organization the user may recommend. Name, image URL and organization ID
 * come from the serialized MODEL extra, and toolbar and submit clicks go to listener objects built
 * with this activity. Three model types are recognized, each read through its own getters. Any
 * other type, or no model, leaves the name, image URL and organizationId empty.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.askquestions.listeners.RecommendDoctorClickListener;
import app.askquestions.listeners.RecommendDoctorDialogListener;

import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionChatModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;

public class RecommendDoctor extends BaseActivity {
    public final static int zeroValue = 0;
    public MediumTextViewSecondary doctorName;
    public EditText messageInput;
    public Button submitButton;
    public CachedImageView doctorImage;
    public View toolbarView;
    /**
     * Holds whichever model was passed, or null when MODEL is absent; its concrete type decides
     * which getters apply.
     */
    public BaseModel model;
    public String organizationId = "";

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_recommend_doctor_ask_question;
    }

    @Override
    public String getActivityId() {
        return "RecommendDoctor";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String profileImageUrl = "", drName = "";
        // getExtras() is dereferenced directly, so this screen needs an intent with extras.
        if (getIntent().getExtras().getSerializable("MODEL") != null) {
            model = (BaseModel) getIntent().getExtras().getSerializable("MODEL");
            if (model instanceof AskQuestionModel) {
                profileImageUrl = ((AskQuestionModel) model).getLogoUrl();
                drName = ((AskQuestionModel) model).getDrName();
                organizationId = ((AskQuestionModel) model).getOrganizationId();
            } else if (model instanceof AskQuestionChatModel) {
                profileImageUrl = ((AskQuestionChatModel) model).getProfImage();
                drName = ((AskQuestionChatModel) model).getDrName();
                organizationId = ((AskQuestionChatModel) model).getOrganizationId();
            } else if (model instanceof AppointmentsModel) {
                // For an AppointmentsModel the displayed name is the organization name, not a
                // doctor name.
                profileImageUrl = ((AppointmentsModel) model).getLogoUrl();
                drName = ((AppointmentsModel) model).getOrganizationName();
                organizationId = ((AppointmentsModel) model).getOrganizationId();
            }
        }
        doctorName = findViewById(R.id.textViewTitle2);
        messageInput = findViewById(R.id.editTextContent);
        submitButton = findViewById(R.id.submitButton);
        doctorImage = findViewById(R.id.imageView);
        // Error and loading drawables are assigned before loadImage is called; an empty URL is
        // still passed to loadImage.
        doctorImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
        doctorImage.loadingResId = R.drawable.loading;
        doctorImage.loadImage(profileImageUrl, 2);
        doctorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        doctorName.setText(drName);


        //click setup
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.recommenddoctor_title_bar_text);
        toolbarView = toolbar.progressLayout;

        // Both listeners receive this activity, which exposes messageInput, model and
        // organizationId as public fields for them.
        toolbar.setToolbarListener(new RecommendDoctorDialogListener(this));
        submitButton.setOnClickListener(new RecommendDoctorClickListener(this));

    }
}
