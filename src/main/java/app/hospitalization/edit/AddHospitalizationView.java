/*
 * Callbacks through which the save code shows validation and upload errors, asks about upload
 * state, and hands back the saved hospitalization.
 */
package app.hospitalization.edit;

import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

public interface AddHospitalizationView {

    void showUploadIncompleteError();

    boolean isUploadComplete();

    void showSaveError();

    void showReasonError();

    void clearErrors();

    void showDateRangeError();

    void returnResult(HospitalizationModel model);

    void showDoctorNameError();

}
