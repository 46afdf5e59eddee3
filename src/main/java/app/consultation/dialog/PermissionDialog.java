/*
 * Explains why the app needs one runtime permission, with an icon and message picked from the
 * permission string. The constructor stores the permission and a listener that has positive and
 * negative callbacks. onCreate fills the layout and gives the cancel and OK buttons a
 * DialogNegativeListener and a DialogPositiveListener bound to this dialog. The dialog cannot be
 * cancelled, so back presses and outside touches do not close it.
 */
package app.consultation.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class PermissionDialog extends Dialog{

	public PermissionListener listener;



	public interface PermissionListener{

		void positiveClicked();


		void negativeClicked();

	}


	public String permission;

	public TextViewBase okButton, cancelButton;
	public TextView  messageView;
	public ImageView iconView;

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_user_permition_dialog);

		this.setCancelable(false);

		iconView = this.findViewById(R.id.imageViewInfoPermission);

		messageView =  this.findViewById(R.id.viewTextSubjt);

		cancelButton = this.findViewById(R.id.buttonCancel);
		okButton = this.findViewById(R.id.buttonOk);



		cancelButton.setOnClickListener(new DialogNegativeListener(this));
		okButton.setOnClickListener(new DialogPositiveListener(this));
		// Switching on a null permission throws NullPointerException. A permission not listed
		// matches no case and leaves the layout's own icon and text.
		switch(permission){
			// Each case compares against the Manifest constant string; for example,
			// "android.permission.CAMERA" selects the camera icon and message.
			case Manifest.permission.ACCESS_COARSE_LOCATION:
				iconView.setImageResource(R.drawable.location_permissions_icon);
				messageView.setText(getContext().getString(R.string.dialog_location_permission));
				break;
			case Manifest.permission.READ_CONTACTS:
				iconView.setImageResource(R.drawable.contacts_permissions_icon);
				messageView.setText(getContext().getString(R.string.dialog_contact_permission));
				break;
			case Manifest.permission.CAMERA:
				iconView.setImageResource(R.drawable.camera_permissions_icon);
				messageView.setText(getContext().getString(R.string.dialog_camera_permission));
				break;
			case Manifest.permission.RECORD_AUDIO:
				iconView.setImageResource(R.drawable.microphone_permissions_icon);
				messageView.setText(getContext().getString(R.string.dialog_microphone_permission));
				break;
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
				iconView.setImageResource(R.drawable.storage_permissions_icon);
				messageView.setText(getContext().getString(R.string.dialog_storage_permission));
				break;
			case Manifest.permission.READ_PHONE_STATE:
				iconView.setImageResource(R.drawable.phone_permissions_icon);
				messageView.setText(getContext().getString(R.string.dialog_phone_permission));
				break;
		}
	}

	/**
	 * The activity becomes the dialog's context, which onCreate uses to look up the message
	 * strings.
	 */
	public PermissionDialog(Activity activity, String permission, PermissionListener listener){
		super(activity);

		this.listener = listener;
		this.permission = permission;

	}

}
