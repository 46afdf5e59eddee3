/*
 * Shows one emergency contact read-only. The contact arrives in an intent extra named "MODEL"; its
 * fields fill seven text views, its location JSON is joined into one address line, and its
 * contact-number JSON array is routed to the office, home and mobile views by type. The same fill
 * runs again when a request with code 1990 returns RESULT_OK with new data. The back key hands the
 * current model back to the caller as the "MODEL" result. The toolbar is built after the first
 * fill so that its icon choice can read the loaded model.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import emergency.contact.listeners.ContactDetailActionListener;
import emergency.contact.listeners.ContactDetailEmptyListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.jalsalio.models.emergency_contact.EmergencyContactMainListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  EmergencyDetailViewActivity extends BaseActivity {

    public ToolbarController titleBar;
    public MediumTextViewSecondary nameView, relationshipView, addressView, mobileView, homePhoneView, officePhoneView,notesView;
    public EmergencyContactMainListModel contactModel;
    public Activity activity;
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_emergency_detail_view;
    }

    @Override
    public String getActivityId() {
        return EmergencyDetailViewActivity.class.getSimpleName();
    }

    /**
     * Compared in onActivityResult; only results for this code are loaded into the screen.
     */
    public int requestCode = 1990;

    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        nameView = findViewById(R.id.textViewNameOfContact);
        relationshipView=findViewById(R.id.textViewRelationshipWithContact);
        addressView=findViewById(R.id.textViewAddress);
        mobileView=findViewById(R.id.textViewMobileNumber);
        homePhoneView=findViewById(R.id.textViewHomePhone);
        officePhoneView=findViewById(R.id.textViewOfficePhone);
        notesView=findViewById(R.id.textViewAdditionalNotes);

        // Runs before the toolbar is created because the icon expression below reads contactModel.
        populateFromIntent(getIntent());
        titleBar = new ToolbarController(EmergencyDetailViewActivity.this);
        // The nested condition yields true on each branch (no model, isCanDelete() true,
        // isCanDelete() false), so the fourth icon is always journal_delete_icon_disabled_white
        // and never 0.
        titleBar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.phr_my_profile_edit, ((contactModel!=null)?(contactModel.isCanDelete()==true)?contactModel.isCanDelete():true:true)?R.drawable.journal_delete_icon_disabled_white:0);
        titleBar.setTitle(R.string.add_emergecy_contact_title_bar_text);
        progressView=titleBar.progressLayout;
        setProgressViewLayout(progressView);
        titleBar.setToolbarListener(new ContactDetailActionListener(this));
        titleBar.searchStateListener = new ContactDetailEmptyListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data replaces the shown contact only for the matching request code and RESULT_OK;
        // canceled or unrelated results leave the screen as it is.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            populateFromIntent(data);
        }
    }

    /**
     * Does nothing when the intent has no extras or no "MODEL". Otherwise it overwrites
     * contactModel and every text view. A phone view whose type is absent from the numbers is
     * left empty.
     */
    public final void populateFromIntent(Intent intentData){
        if (intentData.getExtras()!=null) {
            if (intentData.getExtras().getSerializable("MODEL") != null) {
                contactModel = (EmergencyContactMainListModel) intentData.getExtras().getSerializable("MODEL");
                nameView.setText(contactModel.getText());
                relationshipView.setText(contactModel.getRelation());
                notesView.setText(contactModel.getNotes());
                JSONObject addressObject;
                try {
                    String address = "";
                    // If the location string is not valid JSON, the catch below skips both the
                    // address and the phone numbers, and those views keep whatever text they had.
                    addressObject = new JSONObject(contactModel.getLocation());
                    // Parts are appended in the fixed order address, city, stateName, street,
                    // countryName, zip; a key that is absent, null or blank after trimming adds
                    // nothing. Each part except zip is followed by ", ", so
                    // {"city":"Pune","zip":"411001"} gives "Pune, 411001".
                    if (AppUtils.hasNonNullKey(addressObject,"address") && !addressObject.optString("address").trim().isEmpty()) {
                        address = address + addressObject.optString("address") + ", ";
                        }
                    if (AppUtils.hasNonNullKey(addressObject,"city") && !addressObject.optString("city").trim().isEmpty()) {
                        address = address + addressObject.optString("city") + ", ";
                        }
                    if (AppUtils.hasNonNullKey(addressObject,"stateName") && !addressObject.optString("stateName").trim().isEmpty()) {
                        address = address + addressObject.optString("stateName") + ", ";
                    }

                    if (AppUtils.hasNonNullKey(addressObject,"street") && !addressObject.optString("street").trim().isEmpty()) {
                        address = address + addressObject.optString("street") + ", ";
                        }

                    if (AppUtils.hasNonNullKey(addressObject,"countryName") && !addressObject.optString("countryName").trim().isEmpty()) {
                            address = address + addressObject.optString("countryName") + ", ";
                        }
                        if (AppUtils.hasNonNullKey(addressObject,"zip") && !addressObject.optString("zip").trim().isEmpty()) {
                            address = address + addressObject.optString("zip");
                        }

                    addressView.setText(address);
                    JSONArray numbers = new JSONArray(contactModel.getContactNumbers());
                    JSONObject number;
                    // Cleared before the loop so a type missing from the new numbers does not keep
                    // text from an earlier fill.
                    officePhoneView.setText("");
                    homePhoneView.setText("");
                    mobileView.setText("");

                    for (int i = 0; i < numbers.length(); i++) {
                        number = numbers.getJSONObject(i);

                        // Type 1 goes to the office view, 2 to home and 3 to mobile. Other types,
                        // or a missing numberType (optInt gives 0), are ignored, and a later entry
                        // of the same type overwrites an earlier one.
                        switch (number.optInt("numberType")) {
                            case 1:
                                // The calling code and the number are each passed through
                                // AppUtils.removeWhitespace and joined; the replace of "null"
                                // applies only to the number part.
                                officePhoneView.setText(AppUtils.removeWhitespace(number.optString("phoneCallingCode")) + AppUtils.removeWhitespace(number.optString("number")).replace("null",""));
                                break;
                            case 2:
                                homePhoneView.setText(AppUtils.removeWhitespace(number.optString("phoneCallingCode")) + AppUtils.removeWhitespace(number.optString("number")).replace("null",""));
                                break;
                            case 3:
                                mobileView.setText(AppUtils.removeWhitespace(number.optString("phoneCallingCode")) + AppUtils.removeWhitespace(number.optString("number")).replace("null",""));
                                break;
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the model last loaded, which may be one replaced by an edit result; if none was
        // ever loaded the extra is null.
        intent.putExtra("MODEL", contactModel);
        setResult(RESULT_OK, intent);
        finish();
    }


}
