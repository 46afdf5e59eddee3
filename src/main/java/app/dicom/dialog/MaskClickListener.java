/*
 * Swallows taps on the overlay mask so nothing beneath it reacts.
 */
package app.dicom.dialog;

import android.view.View;

public class MaskClickListener implements View.OnClickListener {

    public MaskClickListener(DicomImageDialog dicomImageDialog)
    {

    }

    @Override
    public void onClick(View v) {//Do nothing on this click
    }
}
