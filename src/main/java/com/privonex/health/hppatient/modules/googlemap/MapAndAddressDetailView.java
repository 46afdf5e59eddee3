/*
 * Declares a screen that gives BaseActivity its activity id and the map-and-address layout, and
 * does nothing in onCreate beyond the superclass call.
 */
package com.privonex.health.hppatient.modules.googlemap;

import android.os.Bundle;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class MapAndAddressDetailView extends BaseActivity {
    @Override
    public String getActivityId() {
        return "MapAndAddressDetailView";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_map_address_detail_view_ui;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }
}
