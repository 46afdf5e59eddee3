/*
 * Asks the user to confirm switching to a family member's account, described by a ZalveTixModel.
 * The constructors only store the activity, model, status and optional message. onCreate builds
 * the prompt and wires the buttons: cancel gets a DismissOnClickListener and OK gets a
 * ZalveTixClickListener. That listener reads this dialog's public activity, model and status
 * fields to decide how to open the account.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;

import app.ui.listener.NotificationRouter;
import app.util.StringUtils;

public class FamilySwitchDialog  extends Dialog {
    public Activity activity;
    public String accountLabel;
    public ZalveTixModel model;
    public String message = "";
    public TextViewBase cancelButton;
    public int status = 0;
    public TextViewBase okButton;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_family_layout);
        setCancelable(true);
        TextView messageView = findViewById(R.id.textViewMessage);
        String prompt = this.message;
        // An empty message falls back to the confirmation string, a space, the model's patient
        // name and " ?".
        if (prompt.equals("")) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendResourceString(activity, R.string.fa_switchdialog_confirmationmessage, builder, " ");
            prompt = builder.append(this.model.getPatientName()).append(" ?").toString();
        }
        messageView.setText(prompt);
        this.cancelButton = findViewById(R.id.buttonCancel);
        this.cancelButton.setOnClickListener(new DismissOnClickListener(this));
        this.okButton = findViewById(R.id.buttonOk);
        this.okButton.setOnClickListener(new ZalveTixClickListener(this));
    }

    /**
     * The router argument is not stored, and message is set to empty, so this constructor always
     * uses the default prompt.
     */
    public FamilySwitchDialog(Activity activity, NotificationRouter notificationRouter, ZalveTixModel zalveTixModel, int status) {
        super(activity);
        this.activity = activity;
        this.accountLabel = this.accountLabel;
        this.model = zalveTixModel;
        this.status = status;
        this.message = "";
    }

    /**
     * A non-empty message replaces the default prompt. A null message throws in onCreate, where equals is
     * called on it.
     */
    public FamilySwitchDialog(Activity activity, ZalveTixModel zalveTixModel, int status, String message) {
        super(activity);
        this.activity = activity;
        this.accountLabel = this.accountLabel;
        this.message = message;
        this.model = zalveTixModel;
        this.status = status;
    }
}
