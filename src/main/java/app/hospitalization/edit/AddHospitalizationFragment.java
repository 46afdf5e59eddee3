/*
 * Fragment that shows the add/edit hospitalization form and implements the view callbacks that the
 * save logic calls. The Android lifecycle runs onCreateView, then onViewCreated, which binds every
 * input and builds the presenter, and then onActivityCreated, which fills the form from an
 * optional serialized "HOSPITALIZATION" argument, including its existing attachments. The two date
 * rows open a RescheduleDialog whose callbacks (AdmissionDateListener, DischargeDateListener)
 * write into this fragment's public fields. The save button is handled by SaveButtonListener,
 * which reads those same fields, validates them and reports back through the
 * AddHospitalizationView methods here.
 */
package app.hospitalization.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.consultation.dialog.RescheduleDialog;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.AttachmentModel;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

import java.util.ArrayList;

public class AddHospitalizationFragment extends Fragment implements AddHospitalizationView, View.OnClickListener {

    /**
     * The inputs are public because the separate listener classes read and write them directly.
     */
    public FloatingEditText hospitalNameInput;
    public FloatingEditText admissionDateInput;
    public FloatingEditText dischargeDateInput;
    public FloatingEditText doctorNameInput;
    public FloatingEditText reasonInput;
    public View admissionDateLayout;
    public View dischargeDateLayout;
    public TextViewBase dateErrorView;
    public FileUploadView attachmentUploadView;
    public RipplesButton saveButton;
    /**
     * Stays null for a new entry; SaveButtonListener sends "0" when it is null or blank.
     */
    public String hospitalizationId;

    /**
     * Created in onViewCreated; SaveButtonListener casts it to HospitalizationPresenterImpl to
     * reach its save flag and callback.
     */
    public HospitalizationPresenter presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            HospitalizationModel hospitalization = (HospitalizationModel) arguments.getSerializable("HOSPITALIZATION");
            if (hospitalization != null) {
                hospitalizationId = hospitalization.getHospitalizationId();
                // Each text value is trimmed, and a null or blank value becomes "", so the form
                // never shows the text "null" or stray spaces.
                if (hospitalization.getHospitalName() != null && !hospitalization.getHospitalName().trim().isEmpty()) {
                    hospitalNameInput.setText(hospitalization.getHospitalName().trim());
                } else {
                    hospitalNameInput.setText("");
                }
                // The formatted start and end dates go straight into the inputs, and
                // SaveButtonListener later parses that text with "dd MMM yyyy", so this display
                // form has to match that pattern.
                if (hospitalization.getFormattedStartDate() != null && !hospitalization.getFormattedStartDate().trim().isEmpty()) {
                    admissionDateInput.setText(hospitalization.getFormattedStartDate().trim());
                } else {
                    admissionDateInput.setText("");
                }
                if (hospitalization.getFormattedEndDate() != null && !hospitalization.getFormattedEndDate().trim().isEmpty()) {
                    dischargeDateInput.setText(hospitalization.getFormattedEndDate().trim());
                } else {
                    dischargeDateInput.setText("");
                }
                if (hospitalization.getDoctorName() != null && !hospitalization.getDoctorName().trim().isEmpty()) {
                    doctorNameInput.setText(hospitalization.getDoctorName().trim());
                } else {
                    doctorNameInput.setText("");
                }
                if (hospitalization.getReason() != null && !hospitalization.getReason().trim().isEmpty()) {
                    reasonInput.setText(hospitalization.getReason().trim());
                } else {
                    reasonInput.setText("");
                }

                // Existing server attachments become AttachImageModels with isTempImage false. The
                // title is used as the file path and the link as the download URL, so the upload
                // view shows them as already uploaded rather than uploading them again.
                ArrayList<AttachImageModel> attachImageModels = new ArrayList<>();
                for (AttachmentModel attachmentModel : hospitalization.getAttachments()) {
                    AttachImageModel attachImageModel = new AttachImageModel();
                    attachImageModel.setAttachmentId(attachmentModel.getId());
                    attachImageModel.setImageFilePath(attachmentModel.getTitle());
                    attachImageModel.setTYPE("ON_ATTACHMENTS");
                    attachImageModel.setQuestionContentId(hospitalization.getHospitalizationId());
                    attachImageModel.setDownloadURL(attachmentModel.getLink());
                    attachImageModel.setIsTempImage(false);
                    attachImageModel.setDefaultErrorIcon(R.drawable.no_image_error);
                    attachImageModels.add(attachImageModel);
                }
                attachmentUploadView.setAttachments(attachImageModels);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_hospitalization, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        admissionDateLayout = view.findViewById(R.id.lytAdmissionDate);
        dischargeDateLayout = view.findViewById(R.id.lytDischargeDate);
        hospitalNameInput = view.findViewById(R.id.txtName);
        admissionDateInput = view.findViewById(R.id.txtAdmissionDate);
        dischargeDateInput = view.findViewById(R.id.txtDischargeDate);
        doctorNameInput = view.findViewById(R.id.txtDoctorName);
        reasonInput = view.findViewById(R.id.txtReason);
        dateErrorView = view.findViewById(R.id.errDates);
        attachmentUploadView = view.findViewById(R.id.fileUploadView);
        saveButton = view.findViewById(R.id.btnSave);

        // Built here rather than in the constructor because the presenter reads getActivity() as the host
        // activity, which must already be attached.
        presenter = new HospitalizationPresenterImpl(this);

        admissionDateLayout.setOnClickListener(this);
        dischargeDateLayout.setOnClickListener(this);
        // Saving is handled by a separate listener object that holds this fragment, so it can read
        // the inputs and the presenter.
        saveButton.setOnClickListener(new SaveButtonListener(this));
    }

    @Override
    public void onClick(View view) {
        // Only the two date rows are registered for this listener. Each opens a RescheduleDialog
        // whose callback fills the matching date input.
        switch (view.getId()) {
            case R.id.lytAdmissionDate:
                // The check stops a dialog from being shown for an activity that is gone or
                // already destroyed.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    Dialog dialog = new RescheduleDialog(getActivity(), false, new AdmissionDateListener(this));
                    // Makes the dialog window background transparent, so only the dialog's own
                    // layout is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
                break;
            case R.id.lytDischargeDate:
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    Dialog dialog = new RescheduleDialog(getActivity(), false, new DischargeDateListener(this));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void clearErrors() {
        AppUtils.hideKeyboard(getActivity());
        hospitalNameInput.setValidateResult(true,"");
        admissionDateInput.setValidateResult(true,"");
        dischargeDateInput.setValidateResult(true,"");
        doctorNameInput.setValidateResult(true,"");
        reasonInput.setValidateResult(true,"");
        dateErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showDateRangeError() {
        dateErrorView.setVisibility(View.VISIBLE);
        admissionDateInput.setValidateResult(false, "");
        dischargeDateInput.setValidateResult(false, "");
        dateErrorView.setText(R.string.err_hospitalization_admission_date_after_discharge_date);
    }

    @Override
    public void showDoctorNameError() {
        doctorNameInput.setValidateResult(false,getString(R.string.err_hospitalization_doctor_name));
    }

    @Override
    public void showReasonError() {
        reasonInput.setValidateResult(false, getString(R.string.error_mandatory_field_missing));
    }

    @Override
    public boolean isUploadComplete() {
        // Reports complete only when the upload view has no upload in progress.
        return !attachmentUploadView.isUploading();
    }

    @Override
    public void showUploadIncompleteError() {
        AppUtils.showCustomToast(getActivity(), getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
    }

    @Override
    public void showSaveError() {

    }

    @Override
    public void returnResult(HospitalizationModel hospitalizationModel) {
        Intent intent = new Intent();
        if (hospitalizationModel != null) {
            intent.putExtra("HOSPITALIZATION_MODEL", hospitalizationModel);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * When an upload is still running, the activity closes only if the user confirms in the upload
     * view's dialog, and the negative choice leaves the form open. With no upload running, it
     * closes at once, guarded against an activity that is already destroyed.
     */
    public void confirmDiscard() {
        if (attachmentUploadView.isUploading()) {
            attachmentUploadView.showConfirmDialog(getActivity(), new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().finish();
                    }
                }

                @Override
                public void negativeClicked() {
                }
            });
        } else {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                getActivity().finish();
            }
        }
    }

}
