/*
 * Shows the details of one remote monitoring plan passed in through the launching intent. onCreate
 * sets up the toolbar and binds the layout's views. It then reads a serialized
 * RemoteMonitoringModel from the MODEL extra and copies its fields into those views. The terms and
 * instructions arrive as one string separated by ##, and onCreate renders them as a bulleted list.
 * Without the extra, every view keeps its layout default.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.ui;

import android.os.Bundle;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.remote_monitoring.model.RemoteMonitoringModel;

import app.remote.monitoring.callback.DetailViewCallback;
import app.toolbar.ToolbarController;

public class RemoteMonitoringDetailView extends BaseActivity {

    public MediumTextViewSecondary startDateView;

    public MediumTextViewSecondary expiryDateView;

    public CachedImageView thumbnailView;

    public MediumTextView titleView;

    public MediumTextViewSecondary trackablesView;

    public MediumTextView organizationView;

    public MediumTextViewSecondary descriptionView;

    public MediumTextViewSecondary instructionView;

    public MediumTextViewSecondary serviceDetailView;

    public RemoteMonitoringModel model;

    /**
     * Returns activity identifier.
     */
    @Override
    public String getActivityId() {
        return "RemoteMonitoringDetailView";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_remote_monitoring_detail_view_activity;
    }

    /**
     * Called on activity init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.remote_monitoring_title_bar_text);
        toolbarController.setToolbarListener(new DetailViewCallback(RemoteMonitoringDetailView.this));

        descriptionView = findViewById(R.id.textViewDescription);
        serviceDetailView = findViewById(R.id.textViewServiceDetail);
        instructionView = findViewById(R.id.textViewInstruction);
        titleView = findViewById(R.id.textViewTitle);
        trackablesView = findViewById(R.id.textViewTitle2);
        organizationView = findViewById(R.id.textViewTitle3);
        thumbnailView = findViewById(R.id.imageView);
        // The error and loading drawables are set before loadImage runs further down, so they are
        // in place for that load.
        thumbnailView.errorResId = R.drawable.no_image_error;
        thumbnailView.loadingResId = R.drawable.loading;

        MediumTextView labelStartDateView = findViewById(R.id.textViewLabelStartDate);
        startDateView = findViewById(R.id.textViewStartDate);
        MediumTextView labelExpiryDateView = findViewById(R.id.textViewLabelExpiryDate);
        expiryDateView = findViewById(R.id.textViewExpiryDate);

        Bundle extras = getIntent().getExtras();
        // Both the extras bundle and its MODEL entry must exist; otherwise no view is filled in
        // and model stays null.
        if (extras != null && extras.getSerializable("MODEL") != null) {
            model = (RemoteMonitoringModel) extras.getSerializable("MODEL");

            thumbnailView.loadImage(model.getThumbnailUrl(), 2);
            titleView.setText(model.getName());
            trackablesView.setText(model.getTrackables());
            organizationView.setText(model.getOrganization());
            descriptionView.setText(model.getDescription());
            serviceDetailView.setText(model.getAdditionalInfo());
            startDateView.setText(model.getLastRenewed());
            expiryDateView.setText(model.getNextRenewal());
            // Any exception while the instructions are formatted is printed and swallowed, so the
            // fields already set above stay on screen.
            try {
                String instruction = "";
                // Null or empty text leaves instructionView untouched. Each ##-separated term
                // becomes a bullet followed by two newlines, so "Fast##Rest" builds "• Fast", two
                // newlines, "• Rest", two newlines.
                if (model.getTermsAndInstructions() != null && model.getTermsAndInstructions().length() != 0) {
                    String[] terms = model.getTermsAndInstructions().split("##");
                    for (int i = 0; i < terms.length; i++) {
                        instruction += "\u2022 " + terms[i] + "\n\n";
                    }
                    // Cuts the two newlines after the last bullet, so the example ends at "•
                    // Rest". The guard matters because split drops trailing empty strings: a text
                    // of only "##" yields zero terms, instruction stays empty, and the substring
                    // would throw.
                    if (terms.length > 0) {
                        instruction = instruction.substring(0, instruction.length() - 2);
                    }
                    instructionView.setText(instruction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
