/*
 * Shows a title-less, cancelable dialog that offers camera, gallery or cancel. onCreate inflates
 * the layout and gives each button a listener that holds this dialog; each listener calls one
 * CameraGalleryCallback method and then dismisses. Every click reads the callback passed to the
 * constructor, so it must be non-null by then.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;

public class ChooseCameraGalleryDialog   extends Dialog
{
    public RipplesButton camButton, galleryButton;
    public DialogOkCancelTextView cancelButton;
    
    public CameraGalleryCallback callback;

    public ChooseCameraGalleryDialog (Activity activity, CameraGalleryCallback callback)
    {
        super(activity);
        
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_camera_gallery_dialog);
        // Back press dismisses the dialog without calling any callback method, while the cancel
        // button calls negativeClicked.
        setCancelable(true);

        this.camButton    = this.findViewById(R.id.rippleCam);

        this.galleryButton       = this.findViewById(R.id.rippleGal);
        this.cancelButton    = this.findViewById(R.id.buttonCancel);

        this.camButton.setOnClickListener(new CameraClickListener(this));
        this.galleryButton.setOnClickListener(new GalleryClickListener(this));
        this.cancelButton.setOnClickListener(new ChooseDialogCancelListener(this));
    }

    public interface CameraGalleryCallback
    {
        public void onGallerySelected();

        public void onCameraSelected();
        
        public void negativeClicked();
    }
}
