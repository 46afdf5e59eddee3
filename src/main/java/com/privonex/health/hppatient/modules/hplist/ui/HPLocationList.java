/*
 * Shows a doctor's practice locations: onCreate reads the location list, service list, selected
 * doctor and response string from the Intent, hands all four to a PracticeLocationAdapter inside a
 * VerticalListView, then sets up a toolbar with a back icon. Without extras those fields stay null
 * and the adapter is built with nulls.
 */
package com.privonex.health.hppatient.modules.hplist.ui;

import android.os.Bundle;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.hplist.model.LocationModel;

import app.doctorlist.adapter.PracticeLocationAdapter;
import app.hplist.doctor.LocationListFinishListener;
import app.toolbar.ToolbarController;

import java.util.ArrayList;

public class HPLocationList extends BaseActivity {
    public BaseActivity activity;
    public PracticeLocationAdapter adapter;
    public VerticalListView locationList;
    public ArrayList<LocationModel> locations;
    public View progressView;
    public String response;
    public ArrayList<LocationModel> serviceModels;
    public DoctorModelUpdated selectedDoctor;

    @Override
    public String getActivityId() {
        return "HPLocationList";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_hp_location_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        if (getIntent().getExtras() != null) {
            // These fresh lists are replaced at once by the extras below, so when an extra is
            // missing the field ends up null rather than empty.
            this.locations = new ArrayList<>();
            this.serviceModels = new ArrayList<>();
            // Raw ArrayList casts: element types are not checked here, so a list holding other
            // types would only fail when an element is used.
            this.locations = (ArrayList) getIntent().getSerializableExtra("MODEL");
            this.serviceModels = (ArrayList) getIntent().getSerializableExtra("serviceModel");
            // Read through getExtras().getSerializable, which, like getSerializableExtra, returns
            // null when the key is absent.
            this.selectedDoctor = (DoctorModelUpdated) getIntent().getExtras().getSerializable("selectDoctorModel");
            this.response = getIntent().getStringExtra("response");
        }
        this.locationList = findViewById(R.id.listLocation);
        this.locationList.setInfoText(new int[]{R.string.my_doctor_text_1, R.string.my_doctor_text_2, R.string.my_doctor_buton_text});
        this.locationList.setMinCount(0);
        // The list's action button is hidden.
        this.locationList.getDoActionButtonVList().setVisibility(View.GONE);
        this.adapter = new PracticeLocationAdapter(this.activity, this.locations, this.serviceModels, this.selectedDoctor, this.response);
        this.locationList.setAdapter(this.adapter);
        // Called after setAdapter so the empty state reflects the adapter just attached.
        this.locationList.updateEmptyState();
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.ConsultationsPracticeLocation);
        this.progressView = toolbar.progressLayout;
        setProgressViewLayout(this.progressView);
        toolbar.setToolbarListener(new LocationListFinishListener(this));
    }
}
