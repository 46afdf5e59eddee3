/*
 * Displays the saved emergency contact and a button to call it. onCreate sets up a toolbar whose
 * back icon goes to EmergencyCallCallback and registers the toolbar's progress layout with the
 * base class. It then reads the "CONTACTS" string from the private "CONTINUOUSCARE" preferences
 * and shows it in phoneText. Clicks on callButton go to EmergencyDialClickListener, which receives
 * this activity and so can reach the public contacts field.
 */
package com.privonex.health.hppatient.modules.emergencycall.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.emergencycall.listeners.EmergencyCallCallback;
import app.emergencycall.listeners.EmergencyDialClickListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class EmergencyCallActivity extends BaseActivity {

    /**
     * Public so that the listeners given this activity can read the stored contact.
     */
    public String contacts = "";
    public TextViewBase phoneText;
    public RipplesButton callButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0 ,0, 0);
        titleBar.setToolbarListener(new EmergencyCallCallback(this));
        titleBar.setTitle(R.string.add_emergecy_contact_title_bar_text);
        progressViewLayout = titleBar.progressLayout;
        setProgressViewLayout(progressViewLayout);

        phoneText = findViewById(R.id.txtPhone);
        callButton = findViewById(R.id.btnCall);

        SharedPreferences pref = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        // A missing key yields "", so the text view shows blank and contacts never becomes null.
        contacts = pref.getString("CONTACTS", "");
        phoneText.setText(contacts);
        callButton.setOnClickListener(new EmergencyDialClickListener(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_emergency_ui;
    }

    @Override
    public String getActivityId() {
        return "EmergencyCallActivity";
    }
}
