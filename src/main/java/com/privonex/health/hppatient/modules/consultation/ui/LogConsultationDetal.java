/*
 * Shows one logged consultation, passed in the intent as the serialized "MODEL" extra, with an
 * optional "patient" extra. onCreate binds the views and fills the header from the encounter: type
 * text and icon, "doctor @ organization", creation time, and draft tint. It then asks the API for
 * the encounter summary through the shared ConsultationRepository, whose callback hands the result
 * to a ConsultationSummaryRenderer built on this activity. buildLabelValue formats a two-color
 * label/value pair. loadLabOrders fetches the encounter's lab orders by UUID and passes each item
 * to addLabOrderRow, which inflates one row into labLayout.
 */
package com.privonex.health.hppatient.modules.consultation.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.consultation.data.ConsultationRepository;
import app.consultation.data.LogConsultationSummaryCallback;
import app.consultation.detail.render.ConsultationSummaryRenderer;
import app.consultation.detail.render.EncounterLinkHandler;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.BlackTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.consultation.model.Encounter;
import com.privonex.health.hppatient.modules.consultation.model.EncounterAdapterModel;
import com.privonex.health.hppatient.modules.consultation.model.LabOrder;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogConsultationDetal extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public BlackTextView   clinicalSummaryText, totalAmountText;
    public BlackTextView reasonText, appointmentTimeText, prescribedMonitoringNameText, practiceSummaryText;
    public BlackTextView reportTitleText, subTitleText;
    public TextViewBase attachmentsLabelText, paymentStatusLabel,payStatusText;
    public MediumTextViewSecondary assignedText;

    public View subScreenView, reasonView, clinicalSummaryView, attachmentSectionView;

    public TextViewBase timeText;

    public ImageView reportImage;

    public ToolbarController toolbarHelper;

    /**
     * Section containers that are shown or hidden per section; labLayout receives the rows from
     * addLabOrderRow, and labOrderLabelLayout becomes visible once lab orders arrive.
     */
    public LinearLayout
            labLayout, prescriptionLayout, practiceLocationLayout, goalsLayout, labOrderLabelLayout,
            historyLayout,prescriptionsLabelLayout, historySectionLayout, goalsSectionLayout,billingInvoiceLayout, appointmentLayout,
            monitoringPlanLayout,goalsPrescribedMonitoringLayout;
    public SmallTextView appointmentClinicText, appointmentInfoText, prescribedMonitoringDateText, prescribedMonitoringPayText;
    public RelativeLayout draftLayout;

    public RelativeLayout attachmentLayout;

    public String organizationName;

    /**
     * Read from string resources once in onCreate.
     */
    public String quantityLabel, noteLabel;

    /**
     * True only when the encounter's publish status equals "draft", ignoring case; set in
     * onCreate.
     */
    public boolean isDraft;

    /**
     * Set to this in onCreate; loadLabOrders passes it to CachedApiService, so it is null before
     * onCreate has run.
     */
    public BaseActivity currentActivity;

    /**
     * Comes from the "patient" extra, or from the encounter itself when that extra is absent.
     */
    public BaseModel patient;

    /**
     * Turns true only after loadLabOrders receives a non-empty "labOrderList"; it is never reset
     * to false.
     */
    public Boolean hasLabOrders = false;

    /**
     * Created empty in onCreate.
     */
    public ArrayList<AttachImageModel> arrImageList;

    public EncounterAdapterModel encounterModel;
    public ArrayList<Attachments> arrAttachments;

    @Override
    public String getActivityId() {
        return "LogConsultationDetal";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_log_consultation_detail_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarHelper = new ToolbarController(this);


        // The fourth slot gets the PDF download icon; the two middle slots are passed 0.
        toolbarHelper.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.payment_download_pdf_icon);
        toolbarHelper.setTitle(R.string.Log_Consultations_detais);
        // This must run before the summary request at the end of onCreate, which reads
        // getProgressViewLayout() for its CachedApiService.
        setProgressViewLayout(toolbarHelper.progressLayout);

        // Toolbar button events go to an EncounterLinkHandler bound to this activity.
        toolbarHelper.setToolbarListener(new EncounterLinkHandler(this));

        currentActivity = this;

        // The "MODEL" extra is required: missing extras or a missing model throw here or on the
        // next use of encounterModel.
        encounterModel = (EncounterAdapterModel) getIntent().getExtras().getSerializable("MODEL");
        patient = (BaseModel) getIntent().getSerializableExtra("patient");

        // Throws if the encounter is null; a missing consultation or organization name leaves
        // this null, as the subtitle code below also allows.
        this.organizationName = (encounterModel.getEncounter().getConsultation() == null || encounterModel.getEncounter().getConsultation().getOrganizationName() == null)
                ? null : encounterModel.getEncounter().getConsultation().getOrganizationName().trim();

        historySectionLayout = findViewById(R.id.textViewHIstoryBase);
        billingInvoiceLayout = findViewById(R.id.textViewBillingInvoiceBase);
        monitoringPlanLayout = findViewById(R.id.textViewPrescribedMonitoringPlanBase);
        goalsSectionLayout = findViewById(R.id.textViewGoalsBase);
        prescriptionsLabelLayout = findViewById(R.id.textViewPrescriptionsLabelBase);
        historyLayout = findViewById(R.id.historyBaseLin);
        /*
        *  Appointment
        * */
        appointmentLayout = findViewById(R.id.appointmenBase);
        appointmentTimeText = findViewById(R.id.textViewAppointmentTime);
        appointmentClinicText = findViewById(R.id.textViewAppointmentClinic);
        appointmentInfoText = findViewById(R.id.textViewAppointmentINfo);

        draftLayout = findViewById(R.id.lytIsDraft);

        //Prescribed Monitoring
        prescribedMonitoringNameText = findViewById(R.id.prescribedMonitoringName);
        prescribedMonitoringDateText = findViewById(R.id.prescribedMonitoringDate);
        prescribedMonitoringPayText = findViewById(R.id.prescribedMonitoringPayDetails);
        goalsPrescribedMonitoringLayout = findViewById(R.id.goalsPrescribedMonitoring);
        totalAmountText = findViewById(R.id.textViewTotalAmount);
        payStatusText = findViewById(R.id.textViewPayStatus);
        goalsLayout = findViewById(R.id.goalsBase);
        labLayout = findViewById(R.id.labBase);
        labOrderLabelLayout = findViewById(R.id.textViewLabOrderLabelBase);
        prescriptionLayout = findViewById(R.id.prescriptionBase);

        clinicalSummaryText = findViewById(R.id.textViewClinicalSummary);
        reasonText = findViewById(R.id.textViewResonForConsultation);
        RelativeLayout reporBase = findViewById(R.id.reportBase);

        reportTitleText = findViewById(R.id.textViewReportTitle);
        reportImage = findViewById(R.id.imageViewReport);

        paymentStatusLabel = findViewById(R.id.lblPaymentStatus);

        subTitleText = findViewById(R.id.textViewSubTitle);
        assignedText = findViewById(R.id.textViewAssigned);

        timeText = findViewById(R.id.textViewTime);

        subScreenView = findViewById(R.id.subScreen);

        reasonView = findViewById(R.id.reasonBase);

        practiceSummaryText = findViewById(R.id.textViewpracticeSummary);
        practiceLocationLayout = findViewById(R.id.practicelocationbase);

        clinicalSummaryView = findViewById(R.id.patientClinicalSummaryBase);

        attachmentSectionView = findViewById(R.id.lytBaseAttachment);
        attachmentsLabelText = findViewById(R.id.lblAttachments);


        attachmentLayout = findViewById(R.id.attachmentBase);
        HorizontalListView listView = findViewById(R.id.horizontalImageListView);
        arrImageList = new ArrayList<AttachImageModel>();

        // Read once here so code holding this activity can reuse them without looking up the
        // resources again.
        quantityLabel = getString(R.string.consultation_add_label_prescription_prescribed_quantity_label);
        noteLabel = getString(R.string.consultation_add_label_prescription_prescribed_note_label);

        Encounter enc = encounterModel.getEncounter();

        reportTitleText.setText(enc.getTypeTxt());
        // Builds the subtitle. With doctor "A" and organization "B" it gives "A @ B". With only
        // "B" it gives "@ B". With only "A" it gives "A". With neither it gives "". Blank names
        // count as missing.
        String doctorName = "";
        if(enc.getDoctor() != null && enc.getDoctor().getName() != null && !enc.getDoctor().getName().trim().isEmpty()) {
            doctorName = enc.getDoctor().getName().trim();
        }
        if(enc.getConsultation() != null && enc.getConsultation().getOrganizationName() != null && !enc.getConsultation().getOrganizationName().trim().isEmpty()) {
            // The space is only added when a doctor name exists, so no leading space appears
            // before "@".
            doctorName = new StringBuilder().append(doctorName).append((doctorName.trim().isEmpty()) ? "" : " ").append("@ ").append(enc.getConsultation().getOrganizationName().trim()).toString();
        }
        subTitleText.setText(doctorName);
        // Shows the encounter's creation time as the model supplies it.
        timeText.setText(enc.getDateCreatedTimezone());



        // The type text must be non-null here. Matching ignores case, so "video consultation" also
        // picks the video icon.
        if(enc.getTypeTxt().equalsIgnoreCase("Clinic Consultation")){
            reportImage.setImageResource(R.drawable.log_con_clinic_consultation);
        }else if(enc.getTypeTxt().equalsIgnoreCase("Medical Report Review")){
            reportImage.setImageResource(R.drawable.log_con_medical_reports_icon);
        }else if(enc.getTypeTxt().equalsIgnoreCase("Remote Monitoring Followup")){
            reportImage.setImageResource(R.drawable.log_con_remote_monitoring);
        }else if(enc.getTypeTxt().equalsIgnoreCase("Video Consultation")){
            reportImage.setImageResource(R.drawable.log_con_video_consultation);
        }else if(enc.getTypeTxt().equalsIgnoreCase("Patient Question Followup")){
            reportImage.setImageResource(R.drawable.log_con_patient_question);
        }else{
            // Any other type falls back to the medical reports icon
            reportImage.setImageResource(R.drawable.log_con_medical_reports_icon);
        }

       // Assigns and tests isDraft in one step. Calling equalsIgnoreCase on the literal makes a
       // null publish status count as not draft.
       if(isDraft = "draft".equalsIgnoreCase(enc.getPublishStatus())) {
            // Draft encounters get a tinted icon and the draft banner.
            reportImage.setColorFilter(AppUtils.getColor(this, R.color.consultation_log_draft));
            draftLayout.setVisibility(View.VISIBLE);
        } else {
            // Clearing the filter matters if the image view is reused after a draft tint
            // was applied.
            reportImage.setColorFilter(Color.TRANSPARENT);
            draftLayout.setVisibility(View.GONE);
        }

       // Falls back so that patient is set even when the caller passed only the model.
       if(patient == null) {
           patient = encounterModel.getEncounter().getPatient();
       }

        // The summary is keyed by the encounter id and the stored auth token. For id 42 the query
        // part reads "encounterId=42&token=" followed by the token.
        String url = ApiEndpoints.logConsultationSummaryUrl + "encounterId=" + encounterModel.getEncounter().getId() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        // The repository is a singleton, and its apiService field is replaced here, so any service
        // set by an earlier screen is overwritten.
        ConsultationRepository repository = ConsultationRepository.getInstance();
        ConsultationSummaryRenderer renderer = new ConsultationSummaryRenderer(this);
        repository.apiService = new CachedApiService(this, url, false, getProgressViewLayout());
        // The callback gets both the repository and the renderer, so it can pass the loaded
        // summary on to this activity's views.
        repository.apiService.load(true, 1, new LogConsultationSummaryCallback(repository, renderer));

        // In both branches the location row stays hidden. The text is set to the trimmed
        // organization name, or cleared when there is none.
        if((this.organizationName != null) && (!this.organizationName.isEmpty())){
            practiceLocationLayout.setVisibility(View.GONE);
            practiceSummaryText.setText(this.organizationName);
        }else{
            practiceLocationLayout.setVisibility(View.GONE);
            practiceSummaryText.setText("");
        }
    }

    /**
     * Trims both parts and treats null as empty. For ("Qty:", " 2 ") it returns "Qty: 2", with the
     * label in the small-label color and the value in the medium label color. When one part is
     * empty only the other is returned, and when both are empty it returns "".
     */
    public final CharSequence buildLabelValue(CharSequence label, CharSequence value) {
        label = (label == null) ? "" : label.toString().trim();
        value = (value == null) ? "" : value.toString().trim();
        SpannableString labelSpannable = new SpannableString(label);
        SpannableString valueSpannable = new SpannableString(value);
        labelSpannable.setSpan(new ForegroundColorSpan(AppUtils.getColor(this, R.color.app_small_label_color)), 0, label.length(), 0);
        valueSpannable.setSpan(new ForegroundColorSpan(AppUtils.getColor(this, R.color.app_label_color_medium)), 0, value.length(), 0);

        if(TextUtils.isEmpty(label) && TextUtils.isEmpty(value)) {
            return "";
        } else if(TextUtils.isEmpty(label)) {
            return valueSpannable;
        } else if(TextUtils.isEmpty(value)) {
            return labelSpannable;
        } else {
            // TextUtils.concat keeps each part's color span in the joined result.
            return TextUtils.concat(labelSpannable, " ", valueSpannable);
        }
    }

    /**
     * Unlike the summary request, this request is keyed by the encounter's UUID rather than its
     * id, and sends no token.
     */
    public final void loadLabOrders(){
        String url = ApiEndpoints.labOrderListUrl + "encounterId=" + encounterModel.getEncounter().getUuid();
        // A null currentActivity also yields a null progress layout, so no progress view is tied
        // to the request.
        CachedApiService cachedApiService = new CachedApiService(currentActivity, url, false, currentActivity == null ? null : currentActivity.getProgressViewLayout() );
        cachedApiService.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromLive(String result) {
                // An empty live response adds nothing and leaves the lab section as it was.
                if(!result.equals("")){
                    try{
                        JSONObject object = new JSONObject(result);
                        JSONArray labOrderTopLevel = object.getJSONArray("labOrderList");
                        // The label and flag follow the top-level list, so they turn on even if
                        // every order has an empty "labOrderItems" array.
                        if(labOrderTopLevel.length() != 0){
                            hasLabOrders = true;
                            labOrderLabelLayout.setVisibility(View.VISIBLE);
                            for(int i = 0; i < labOrderTopLevel.length(); i++){
                                JSONObject device = labOrderTopLevel.getJSONObject(i);
                                JSONArray labOrderChild = device.getJSONArray("labOrderItems");
                                for(int al = 0; al < labOrderChild.length(); al++){
                                    JSONObject labOrderInfo = labOrderChild.getJSONObject(al);
                                    LabOrder model = new LabOrder();
                                    // Each getString throws when its key is missing. The catch
                                    // below then stops parsing, so rows already added stay and the
                                    // remaining items are skipped.
                                    model.setId(labOrderInfo.getString("id"));
                                    model.setTestName(labOrderInfo.getString("name"));
                                    model.setTestReason(labOrderInfo.getString("reason"));
                                    model.setSupporting(labOrderInfo.getString("supportingInfo"));
                                    model.setInstructions(labOrderInfo.getString("patientInstructions"));
                                    model.setPriority(labOrderInfo.getString("prority"));
                                    model.setDuedate(labOrderInfo.getString("dueDate"));

                                    // Rows are appended without clearing labLayout, so each call
                                    // adds its rows after any already shown.
                                    addLabOrderRow(LogConsultationDetal.this, model);
                                }
                            }
                        }
                    }catch(Exception e){ }
                }

            }

            // Errors and cached responses leave the lab section unchanged; only live data adds
            // rows.
            @Override
            public void responseFromLiveError(String errorMessage) {

            }

            @Override
            public void responseFromCache(String result) {

            }
        });
    }
    /**
     * Inflates one lab-order row and appends it to lab.labLayout. Each optional field hides its
     * label and value when the text is blank after trimming. The model's fields must be non-null,
     * since they are trimmed directly.
     */
    public static void addLabOrderRow(LogConsultationDetal lab, LabOrder model) {
        LayoutInflater inflater = LayoutInflater.from(lab);

        // Passing labLayout as parent with attachToRoot false gives the row correct layout params;
        // addView at the end attaches it.
        View prescription = inflater.inflate(R.layout.log_consultation_detail_lab_row, lab.labLayout, false);
        ((BlackTextView) prescription.findViewById(R.id.textViewTextName)).setText(model.getTestName());
        TextView reasonTitleTextView = ((SmallTextView) prescription.findViewById(R.id.textReason));
        TextView reasonTextView = ((BlackTextView) prescription.findViewById(R.id.textViewSub));
        reasonTextView.setText(model.getTestReason());
        reasonTitleTextView.setVisibility(model.getTestReason().trim().isEmpty() ? View.GONE : View.VISIBLE);
        reasonTextView.setVisibility(model.getTestReason().trim().isEmpty() ? View.GONE : View.VISIBLE);

        TextView supportingTitleTextView = ((SmallTextView) prescription.findViewById(R.id.textViewSupportingLabel));
        TextView supportingTextView = ((BlackTextView) prescription.findViewById(R.id.textViewSupporting));
        supportingTextView.setText(model.getSupporting());
        supportingTitleTextView.setVisibility(model.getSupporting().trim().isEmpty() ? View.GONE : View.VISIBLE);
        supportingTextView.setVisibility(model.getSupporting().trim().isEmpty() ? View.GONE : View.VISIBLE);

        TextView noteLabelTextView = ((SmallTextView) prescription.findViewById(R.id.textViewNoteLabel));
        TextView noteTextView = ((BlackTextView) prescription.findViewById(R.id.textViewNoteValue));
        noteLabelTextView.setVisibility(model.getTestReason().trim().isEmpty() ? View.GONE : View.VISIBLE);
        noteTextView.setText(model.getInstructions());
        // The note label and value both follow the instructions text, so blank instructions hide
        // the whole note.
        noteLabelTextView.setVisibility(model.getInstructions().trim().isEmpty() ? View.GONE : View.VISIBLE);
        noteTextView.setVisibility(model.getInstructions().trim().isEmpty() ? View.GONE : View.VISIBLE);

        TextView priorityTextView = ((BlackTextView) prescription.findViewById(R.id.textViewPriority));
        TextView targetDateLabelTextView = ((SmallTextView) prescription.findViewById(R.id.textViewTargetDateLabel));
        TextView targetDateTextView = ((BlackTextView) prescription.findViewById(R.id.textViewTargetDate));

        // Map the priority to the first entry of the matching category row, or null if none matches
        String priority = null;
        if(model.getPriority() != null && !model.getPriority().trim().isEmpty()) {
            String priorityValue = model.getPriority().trim();
            categories:
            for(String priorityDetail : lab.getResources().getStringArray(R.array.priority_category)) {
                for(String priorityText : priorityDetail.split(",")) {
                    if(priorityText.equalsIgnoreCase(priorityValue)) {
                        priority = priorityDetail.split(",")[0];
                        break categories;
                    }
                }
            }
        }
        priorityTextView.setText(priority);
        // A blank due date hides both views and sets empty text. Any other date goes through
        // AppUtils.reformatDateWithFallback with the two patterns shown.
        targetDateLabelTextView.setVisibility(model.getDuedate().trim().isEmpty() ? View.GONE : View.VISIBLE);
        targetDateTextView.setVisibility(model.getDuedate().trim().isEmpty() ? View.GONE : View.VISIBLE);
        targetDateTextView.setText(model.getDuedate().trim().isEmpty() ? "" :
                AppUtils.reformatDateWithFallback(model.getDuedate() , "dd MMM yyyy", "dd-MM-yyyy"));

        lab.labLayout.addView(prescription);
    }
}
