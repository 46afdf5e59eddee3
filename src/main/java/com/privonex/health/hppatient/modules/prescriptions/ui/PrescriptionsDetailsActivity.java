/*
 * Shows one prescription passed in as the "MODEL" extra: who prescribed it, when, the doctor's
 * signature image and its medicine items in a list. onCreate does all the work in one pass. It
 * sets up the toolbar, copies the items into the list that backs PrescriptionDetailAdapter, sizes
 * the ListView to fit every row, fills the header text and signature, and adds a PDF download icon
 * when the model has a link. Toolbar presses go to PrescriptionsDetailsCallback, which receives
 * this activity.
 */
package com.privonex.health.hppatient.modules.prescriptions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.prescriptions.model.PrescriptionItemsModel;
import com.privonex.health.hppatient.modules.prescriptions.model.PrescriptionMainListModel;

import app.prescription.adapter.PrescriptionDetailAdapter;
import app.prescriptions.listeners.PrescriptionsDetailsCallback;
import app.prescriptions.listeners.PrescriptionsDetailsNoopCallback;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import java.util.ArrayList;

public class PrescriptionsDetailsActivity extends BaseActivity {

    public PrescriptionDetailAdapter prescriptionsAdapter;
    public View progressView;
    public ListView listView;
    public ToolbarController toolbar;
    /**
     * Created fresh in onCreate before the extras are read, so the adapter always gets a list,
     * empty if no items came in.
     */
    public ArrayList<PrescriptionItemsModel> prescriptionItems;
    public PrescriptionMainListModel prescriptionModel;
    public SmallTextView doctorText, dateText;
    public CachedImageView signatureImage;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.log_consultation_detail_label_prescriptions);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new PrescriptionsDetailsCallback(this));
        toolbar.searchStateListener = new PrescriptionsDetailsNoopCallback(this);

        Intent intent = getIntent();

        prescriptionItems = new ArrayList<PrescriptionItemsModel>();

        if (intent.getExtras() != null && intent.getExtras().getSerializable("MODEL") != null) {
            this.prescriptionModel = (PrescriptionMainListModel) intent.getExtras().getSerializable("MODEL");

            // Copies the items into this screen's own list, which backs the adapter. A model whose
            // item list is null shows no items.
            for (int p = 0; this.prescriptionModel.getPrescriptionItemsModel() != null && p < this.prescriptionModel.getPrescriptionItemsModel().size(); p++) {
                prescriptionItems.add(this.prescriptionModel.getPrescriptionItemsModel().get(p));

                this.prescriptionModel.getPrescriptionItemsModel().get(p).getMedicineName();
            }
        }

        doctorText = findViewById(R.id.txtDoctor);
        dateText = findViewById(R.id.txtDate);
        signatureImage = findViewById(R.id.imageViewSig);

        listView = findViewById(R.id.listView);

        prescriptionsAdapter = new PrescriptionDetailAdapter(this, prescriptionItems);
        listView.setAdapter(prescriptionsAdapter);

        // Size the list to the total height of its rows
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            // Rows are measured with an unspecified height so each reports the full height of its
            // wrapped content.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            View item = null;
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // The previous row view is passed back as the convertView, so the adapter may
                // reuse one view for every measurement.
                item = listAdapter.getView(i, item, listView);
                if (i == 0) {
                    item.setLayoutParams(new ViewGroup.LayoutParams(widthSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
                // Each row adds 20 px on top of its measured height.
                totalHeight += item.getMeasuredHeight() + 20;
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int dividerHeight = listView.getDividerHeight();
            // Dividers are counted only between rows; for example 3 rows measuring 100 each with a
            // 2 px divider give 3 * 120 + 2 * 2 = 364.
            params.height = (listAdapter.getCount() - 1) * dividerHeight + totalHeight;
            listView.setLayoutParams(params);
        }

        // Header lines are built as the localized label, then " : ", then the model values.
        doctorText.setText(getResources().getString(R.string.Prescribed_by)+ " : " + prescriptionModel.getDoctorName());
        dateText.setText(getResources().getString(R.string.pr_prescribedon)+ " : " + prescriptionModel.getPrescriptionDate()+ " "+ prescriptionModel.getPrescriptionTime());

        try{
            // Error and loading drawables are set before loadImage is called.
            signatureImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
            signatureImage.loadingResId = R.drawable.loading;

            // A signature is loaded only when it is non-empty and not the text "null" in any
            // letter case; otherwise an empty string is passed instead.
            if (prescriptionModel.getDigitalSignature() != null && prescriptionModel.getDigitalSignature().length() != 0 && !prescriptionModel.getDigitalSignature().equalsIgnoreCase("null")){
                signatureImage.loadImage(prescriptionModel.getDigitalSignature(), 2);
            } else {
                signatureImage.loadImage("", 2);
            }
            signatureImage.setScaleType(ImageView.ScaleType.FIT_XY);
            signatureImage.clearBackgrounds();
        } catch (Exception e){
        }

        if (AppUtils.isMeaningfulString(prescriptionModel.getPdflink())) {
            // Replaces the toolbar icons so the fourth slot shows the PDF download icon while the
            // back icon stays in the first.
            toolbar.setButtonIcons(R.drawable.logo_back,0,0,R.drawable.payment_download_pdf_icon);
        }
    }

    @Override
    public String getActivityId() {
        return "PrescriptionsDetailsActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_prescription_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
