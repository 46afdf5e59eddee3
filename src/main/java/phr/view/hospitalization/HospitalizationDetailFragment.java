/*
 * Shows the details of one hospitalization: name, admission and discharge dates, doctor, reason,
 * attachments and a change history. Arguments supply an id or a full model. A passed model is
 * shown at once, and then a detail request through the shared HospitalizationLoader rebinds the
 * fields from the server reply. Every bind also issues a history request, and
 * HospitalizationHistoryListener feeds its live reply to the HistorySection, whose event count
 * decides whether the history row shows. An OK result with request code 1109 rebinds any returned
 * model and reloads.
 */
package phr.view.hospitalization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.hospitalization.cache.HospitalizationDetailCallback;
import app.hospitalization.cache.HospitalizationLoader;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import phr.view.sections.HistorySection;
import trackers.attachments.AttachmentsAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachmentModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.HospitalizationDetailActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.GetPatientHospitalizationDetailResponseModel;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.util.ArrayList;
import java.util.List;

public class HospitalizationDetailFragment extends Fragment {


    /**
     * Set only from a serialized argument or an activity result; details fetched by loadDetail are
     * bound but not stored here.
     */
    public HospitalizationModel hospitalization;
    /**
     * Used in the detail, history and attachment URLs. When a model is passed, its id replaces the
     * HOSPITALIZATION_ID argument.
     */
    public String                 hospitalizationId;

    public View              nameRow, doctorRow, reasonRow, historyRow, attachmentsRow, admissionDateRow, dischargeDateRow, historyContainer;
    public TextViewBase      nameText, doctorNameText, reasonText, attachmentsText, admissionDateText, dischargeDateText;

    public HorizontalListView  attachmentsList;
    public RelativeLayout      attachmentsButton;
    /**
     * Refilled only when a bind has attachments; a bind with none leaves its old contents.
     */
    public List<Attachments>   attachments;

    /**
     * Created in onViewCreated and filled by HospitalizationHistoryListener from the history
     * reply.
     */
    public HistorySection     historySection;

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hospitalization_detail,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.nameRow             = view.findViewById(R.id.lytBaseName);
        this.reasonRow           = view.findViewById(R.id.lytBaseReason);
        this.historyRow          = view.findViewById(R.id.lytBaseHistory);
        this.doctorRow           = view.findViewById(R.id.lytBaseDoctorName);
        this.attachmentsRow      = view.findViewById(R.id.lytBaseAttachments);
        this.admissionDateRow    = view.findViewById(R.id.lytBaseAdmissionDate);
        this.dischargeDateRow    = view.findViewById(R.id.lytBaseDischargeDate);
        this.historyContainer    = view.findViewById(R.id.historyBase);

        this.nameText            = view.findViewById(R.id.lblName);
        this.doctorNameText      = view.findViewById(R.id.lblDoctorName);
        this.reasonText          = view.findViewById(R.id.lblReason);
        this.admissionDateText   = view.findViewById(R.id.lblAdmissionDate);
        this.dischargeDateText   = view.findViewById(R.id.lblDischargeDate);
        this.attachmentsText     = view.findViewById(R.id.lblAttachments);
        this.attachmentsList     = view.findViewById(R.id.horizontalListView);
        this.attachmentsButton   = view.findViewById(R.id.attachmentBase);

        this.attachments         = new ArrayList<>();
        // historyContainer must be found first, because HistorySection looks up its list layout
        // inside that view.
        this.historySection      = new HistorySection(this.historyContainer);

        //Reset
        this.historyRow.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments both the id and the model stay null, and loadDetail still runs with a
        // null id.
        if(getArguments() != null){
            this.hospitalizationId = getArguments().getString("HOSPITALIZATION_ID");
            if(getArguments().getSerializable("HOSPITALIZATION_MODEL") != null
                    && getArguments().getSerializable("HOSPITALIZATION_MODEL") instanceof HospitalizationModel){
                this.hospitalization   = (HospitalizationModel) getArguments().getSerializable("HOSPITALIZATION_MODEL");
                this.hospitalizationId = this.hospitalization.getHospitalizationId();
            }
        }

        //Init view
        if(this.hospitalization != null){
            // Binding the passed model first shows content before the network reply; loadDetail
            // then rebinds with server data.
            this.bindHospitalization(this.hospitalization);
        }

        //API
        this.loadDetail(true);
    }

    public final void loadDetail(boolean isShowProgress){
        // The loader is a shared static created on first use, so the list and detail screens reuse
        // one instance.
        if(HospitalizationLoader.instance == null){
            HospitalizationLoader.instance = new HospitalizationLoader();
        }
        HospitalizationLoader loader = HospitalizationLoader.instance;
        BaseActivity activity        = (BaseActivity) getActivity();
        HospitalizationLoader.ResultCallback callback = new HospitalizationLoader.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        GetPatientHospitalizationDetailResponseModel responseModel = (GetPatientHospitalizationDetailResponseModel) response;
                        // The reply may arrive after the activity is gone, and binding is skipped
                        // then. It is also skipped when the reply carries no hospitalization.
                        if(getActivity() != null && !getActivity().isDestroyed() && responseModel.getHospitalization() != null){
                            bindHospitalization(responseModel.getHospitalization());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                };

        String url = ApiEndpoints.patientHospitalizationUrl +
                "token=" + ContinuousCarePrefs.getUserAuthToken(activity) +
                "&hospitalizationId=" + this.hospitalizationId;

        CachedApiService mService = new CachedApiService(activity, url, false, activity.getProgressViewLayout());
        // HospitalizationDetailCallback gets the loader and this callback; onSuccess casts
        // whatever object it receives to the detail response model.
        mService.load(isShowProgress, 1, new HospitalizationDetailCallback(loader, callback));
    }

    /**
     * Each field row shows only for a non-blank value and is hidden otherwise, so rebinding with
     * fewer values hides rows left from an earlier bind. The method ends by requesting the
     * history, so every call sends one more history request. This includes the call from
     * onActivityCreated and each one from loadDetail.
     */
    public final void bindHospitalization(final HospitalizationModel hospitalization){
        if(hospitalization  == null){
            return;
        }

        //Check activity status
        if(getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof HospitalizationDetailActivity){
        }

        //Name
        if(hospitalization.getHospitalName() != null && !hospitalization.getHospitalName().trim().isEmpty()) {
            this.nameRow.setVisibility(View.VISIBLE);
            // Only the hospital name is trimmed before display. The other fields are checked in
            // trimmed form but shown as stored.
            this.nameText.setText(hospitalization.getHospitalName().trim());
        }else{
            this.nameRow.setVisibility(View.GONE);
        }

        //Admission-Date
        if(hospitalization.getFormattedStartDate() != null && !hospitalization.getFormattedStartDate().trim().isEmpty()) {
            this.admissionDateRow.setVisibility(View.VISIBLE);
            this.admissionDateText.setText(hospitalization.getFormattedStartDate());
        }else {
            this.admissionDateRow.setVisibility(View.GONE);
        }

        //Discharge-Date
        if(hospitalization.getFormattedEndDate() != null && !hospitalization.getFormattedEndDate().trim().isEmpty()) {
            this.dischargeDateRow.setVisibility(View.VISIBLE);
            this.dischargeDateText.setText(hospitalization.getFormattedEndDate());
        }else {
            this.dischargeDateRow.setVisibility(View.GONE);
        }

        //Doctor-Name
        if(hospitalization.getDoctorName() != null && !hospitalization.getDoctorName().trim().isEmpty()) {
            this.doctorRow.setVisibility(View.VISIBLE);
            this.doctorNameText.setText(hospitalization.getDoctorName());
        }else{
            this.doctorRow.setVisibility(View.GONE);
        }

        //Reason
        if(hospitalization.getReason() != null && !hospitalization.getReason().trim().isEmpty()) {
            this.reasonRow.setVisibility(View.VISIBLE);
            this.reasonText.setText(hospitalization.getReason());
        }else{
            this.reasonRow.setVisibility(View.GONE);
        }

        //Attachments
        if(hospitalization.getAttachments() != null && !hospitalization.getAttachments().isEmpty()) {
            this.attachmentsRow.setVisibility(View.VISIBLE);

            //Title
            this.attachmentsText.setText(hospitalization.getAttachments().size() == 1 ?
                    R.string.hospitalization_detail_attachment_label_singular :
                    R.string.hospitalization_detail_attachment_label_plural);

            //Data List
            this.attachments.clear();
            final ArrayList<Attachments> attachmentsArrayList = new ArrayList<>();
            for (AttachmentModel item : hospitalization.getAttachments()) {
                Attachments attachments = new Attachments();
                attachments.setId(item.getId());
                attachments.setTitle(item.getTitle());
                // Each attachment URL combines its link, this fragment's hospitalizationId and the
                // attachment's own id under the PHR type.
                attachments.setUrl(AppUtils.buildAttachmentUrl(getActivity(), item.getAttachmentLink(), this.hospitalizationId, item.getId(), "PHR"));

                attachmentsArrayList.add(attachments);
                item.getId();
            }
            this.attachments.addAll(attachmentsArrayList);

            //Horizontal-List
            addAttachmentsInList(this.attachmentsList, (BaseActivity) getActivity(), attachmentsArrayList);
            this.attachmentsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openAttachmentGallery(getActivity(), attachmentsArrayList, getActivity().getString(R.string.hospitalization_list_title));
                }
            });

        }else{
            this.attachmentsRow.setVisibility(View.GONE);
        }

        //History
        String url = ApiEndpoints.historyForPhrItemUrl +
                "itemType=17" +
                "&token="   + ContinuousCarePrefs.getUserAuthToken(this.requireContext()) +
                "&itemId="  + this.hospitalizationId;

        // The history URL uses item type 17 and the fragment's hospitalizationId rather than the
        // id of the model being bound. requireContext throws if the fragment is no longer
        // attached.
        CachedApiService mService = new CachedApiService(getActivity(), url, false, ((BaseActivity)getActivity()).getProgressViewLayout());
        mService.load(true, 1, new HospitalizationHistoryListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 1109 is handled. A returned model is bound at
        // once, and the detail is then reloaded with isShowProgress false.
        if(resultCode == Activity.RESULT_OK  && requestCode == 1109){

            if(data != null && data.getExtras() != null && data.getSerializableExtra("HOSPITALIZATION_MODEL") instanceof HospitalizationModel){
                this.hospitalization = (HospitalizationModel) data.getSerializableExtra("HOSPITALIZATION_MODEL");
                this.bindHospitalization(this.hospitalization);
            }

            // Runs even when no model came back, so the detail is refetched after any OK result
            // with that code.
            this.loadDetail(false);
        }
    }

    /**
     * Sizes the horizontal list from the screen width: each attachment adds a tenth of the screen
     * width, and the height is 0.11 of it. With a 1080-pixel-wide screen and 3 attachments, the
     * list is 324 by 118 pixels (118.8 truncated).
     */
    private void addAttachmentsInList(HorizontalListView list, final BaseActivity activity, ArrayList<Attachments> attachmentDetails){

        int gridWidth = 0;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        //Size
        gridWidth = displaymetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
        layoutParams.width  = (int) (gridWidth * 0.1 * (double) attachmentDetails.size());
        list.getLayoutParams().height = (int) (gridWidth * 0.11);    //InPixcel

        list.setAdapter(new AttachmentsAdapter(activity, list, attachmentDetails));  // set adapter for list
    }

}
