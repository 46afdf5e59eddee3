/*
 * Screen for changing the account email. onCreate builds a toolbar with back and save icons,
 * points the screen's progress layout at the toolbar's, and hands toolbar events to
 * ChangeEmailListener, which gets this activity. The email and password fields are looked up after
 * that listener is created and kept in public fields.
 */
package com.privonex.health.hppatient.modules.settings.ui;

import android.os.Bundle;

import app.account.settings.listeners.ChangeEmailListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingMultiLineEditTextExt;

public class ChangeEmailWithPasswordActivity extends BaseActivity {

    public ToolbarController toolbar;
    public boolean pending;
    public FloatingMultiLineEditTextExt emailField;
    public FloatingEditText passwordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init the tool bar
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.settings_change_email_title);
        // Assigned directly here, while the other settings screens call setProgressViewLayout; in
        // each case the value is the toolbar's progress layout.
        progressViewLayout = toolbar.progressLayout;
        // Setting the toolbar listeners
        toolbar.setToolbarListener(new ChangeEmailListener(ChangeEmailWithPasswordActivity.this));

        // views initialisation
        emailField = findViewById(R.id.txtEmail);
        passwordField = findViewById(R.id.txtPassword);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_change_email_with_password;
    }

    @Override
    public String getActivityId() {
        // A fixed string that matches the class name.
        return "ChangeEmailWithPasswordActivity";
    }
}
