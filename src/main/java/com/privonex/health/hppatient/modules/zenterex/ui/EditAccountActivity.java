/*
 * Shows a family member account, passed as a ZalveTixModel in the "model" extra, and lets the user
 * change its relationship and password. onCreate fills a header with the name, the relation, the
 * gender and the age with the date of birth, and picks a placeholder picture by gender. It then
 * fills the relationship dropdown from a "label,code" string array. If the status is not "ACTIVE",
 * the disabled notice is shown and the toolbar's save icon is removed. Saving goes to
 * EditAccountSubmitListener, the switch row to EditAccountHomeClickListener and the password icon
 * to EditPasswordToggleListener.
 */
package com.privonex.health.hppatient.modules.zenterex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.zenterex.account.listeners.EditAccountHomeClickListener;
import app.zenterex.account.listeners.EditAccountSubmitListener;
import app.zenterex.account.listeners.EditPasswordToggleListener;
import app.zenterex.account.listeners.EditRelationshipDropDownListener;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.dropdown.AppDropDownView;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingLineEditText;
import com.privonex.health.hppatient.customview.imageview.CachedBoxImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditAccountActivity extends BaseActivity {
    public Activity hostActivity;
    public ToolbarController titleBar;
    public AppDropDownView relationDropdown;
    public FloatingLineEditText otherEdit, passwordEdit;
    public ZalveTixModel zalveTix;
    public String relationText = "NA";
    public String genderText = "NA";
    public ImageView showPasswordImage;
    public boolean isDisabled = false;
    public TextViewBase disableText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;

        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        titleBar.setToolbarListener(new EditAccountSubmitListener(this));
        titleBar.setTitle(R.string.fa_edit_account);
        progressViewLayout = titleBar.progressLayout;
        setProgressViewLayout(progressViewLayout);

        // The "model" extra is required, since zalveTix is dereferenced below without a null
        // check.
        zalveTix = (ZalveTixModel) getIntent().getSerializableExtra("model");

        disableText = findViewById(R.id.textViewDisable);
        relationDropdown = findViewById(R.id.relationTypeDropdown);
        otherEdit = findViewById(R.id.editOther);
        passwordEdit = findViewById(R.id.editPassword);
        showPasswordImage = findViewById(R.id.showPasswordImageView);

        Switch aSwitch = findViewById(R.id.switchStatus);
        TextViewBase mLabelTextView = findViewById(R.id.lblButton1);
        ImageView imageView = findViewById(R.id.imgSwitch);
        TextView textViewTitle = (MediumTextView) findViewById(R.id.textViewTitle);
        TextView textViewRelation = (MediumTextViewSecondary) findViewById(R.id.textViewRelation);
        TextView textViewTitle2 = (MediumTextViewSecondary) findViewById(R.id.textViewTitle2);
        TextView textView = (MediumTextViewSecondary) findViewById(R.id.textView);

        textViewTitle.setText(zalveTix.getPatientName());
        textViewRelation.setText(zalveTix.getRelationName() + " ," + zalveTix.getGender());

        //age
        String age = "";
        // The age is whole years between the birth date and now, minus one if this year's birthday
        // has not come yet. For example, 15-08-2000 checked on 10-08-2024 gives 24 - 0 - 1 = 23. A
        // future date throws and is caught below, leaving age "", and an age of 0 is also shown as
        // "".
        if (zalveTix.getDOB() != null) {
            String sDOB = "" + zalveTix.getDOB();
            Locale locale = AppUtils.currentLocale;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = sdf.parse(sDOB);
                Calendar calculateDob = Calendar.getInstance();
                Calendar dobCalendar = Calendar.getInstance();
                dobCalendar.setTime(date);
                if (dobCalendar.after(calculateDob)) {
                    throw new IllegalArgumentException("Can't be born in the future");
                }

                int calculatedAge = calculateDob.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);

                if (dobCalendar.get(Calendar.MONTH) > calculateDob.get(Calendar.MONTH)) {
                    calculatedAge--;
                } else if (dobCalendar.get(Calendar.MONTH) == calculateDob.get(Calendar.MONTH)) {
                    if (dobCalendar.get(Calendar.DAY_OF_MONTH) > calculateDob.get(Calendar.DAY_OF_MONTH)) {
                        calculatedAge--;
                    }
                }
                age = calculatedAge != 0 ? "" + calculatedAge : "";
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                age = "";
            }
        }
        // When getDOB() is null, the text passed in is the string "null".
        String dob = AppUtils.reformatDateWithFallback("" + zalveTix.getDOB(), "dd.MM.yyyy", "dd-MM-yyyy");

        // Puts the age, which may be empty, before the date in parentheses.
        dob = age + " (" + dob + ") ";

        // For "OTHER", the free-text note takes the place of a relation label.
        if ("OTHER".equals(zalveTix.getRelationName())) {
            relationText = zalveTix.getNote();
        } else {
            relationText = AppUtils.getRelationTypeCode(hostActivity, zalveTix.getRelationName());
        }
        // For gender "NA", genderText keeps its initial value "NA" rather than a comma-led label.
        if (!zalveTix.getGender().equals("NA")) {
            genderText = ", " + AppUtils.getGenderFuaLabel(hostActivity, zalveTix.getGender());
        }
        // A non-ACTIVE account shows the disabled notice and the toolbar is rebuilt with no save
        // icon.
        if (!zalveTix.getStatus().equals("ACTIVE")) {
            disableText.setVisibility(View.VISIBLE);
            titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        }

        textViewRelation.setText(relationText + genderText + ", " + dob);
        textView.setVisibility(View.GONE);

        CachedBoxImageView imageViewUser = findViewById(R.id.imageViewUser);
        LinearLayout linearLayout = findViewById(R.id.laySwitch);
        int placeholderId;

        // The placeholder is used both while loading and on error, and is female, male or neutral
        // by the gender string.
        if (zalveTix.getGender().equals("FEMALE")) {
            placeholderId = R.drawable.app_user_female;

        } else if (zalveTix.getGender().equals("MALE")) {
            placeholderId = R.drawable.app_user_male;
        } else {
            placeholderId = R.drawable.app_user_neutral;
        }
        imageViewUser.errorResId = placeholderId;
        imageViewUser.loadingResId = placeholderId;

        imageViewUser.loadImage(zalveTix.getImage(), 2);

        imageViewUser.loadImage(zalveTix.getImage(), 2);

        linearLayout.setOnClickListener(new EditAccountHomeClickListener(this));

        ImageView imgArrow1  = findViewById(R.id.imgArrow1);


        final ArrayList<DropDownModel> relationList = new ArrayList<>();
        String selectedRelationName = zalveTix.getRelationName();
        final String[] relationItems = getResources().getStringArray(R.array.relation_type);

        // With no relation name, relationText falls back to the first item's code.
        if(selectedRelationName == null || selectedRelationName.length() == 0){
            relationText = relationItems[0].split(",")[1];
        }


        for(int i = 0; i < relationItems.length; i++){
            DropDownModel relationModel = new DropDownModel();
            relationModel.setObject(relationItems[i].split(",")[1]);
            relationModel.setText(relationItems[i].split(",")[0]);

            if(selectedRelationName != null && selectedRelationName.length() != 0){
                if(selectedRelationName.equalsIgnoreCase((relationItems[i].split(",")[0]))){
                    relationText = relationItems[i].split(",")[1];
                } else {
                    relationText = selectedRelationName;
                }

            }

            relationList.add(relationModel);
        }

        // Provisional label, replaced just below with the label for the account's relation.
        relationDropdown.setText(relationItems[0].split(",")[0]);
        relationDropdown.setOptions(this, relationList, new EditRelationshipDropDownListener(this, relationDropdown));

        // Only the "OTHER" relation reveals otherEdit and fills it with the stored note.
        if ("OTHER".equals(zalveTix.getRelationName())){
            relationDropdown.setText(AppUtils.getRelationTypeCode(hostActivity, zalveTix.getRelationName()));
            otherEdit.setVisibility(View.VISIBLE);
            otherEdit.setText(zalveTix.getNote());
        } else {
            otherEdit.setVisibility(View.GONE);
            relationDropdown.setText(AppUtils.getRelationTypeCode(hostActivity, zalveTix.getRelationName()));
        }
        // The password starts masked, matching the hide-password icon that
        // EditPasswordToggleListener switches.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showPasswordImage.setImageResource(R.drawable.create_user_accnt_hide_password);
        showPasswordImage.setOnClickListener(new EditPasswordToggleListener(this));

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_family_account_edit_page;
    }

    @Override
    public String getActivityId() {
        return "EditAccountActivity";
    }
}
