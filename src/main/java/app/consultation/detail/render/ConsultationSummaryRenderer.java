/*
 * Renders a loaded consultation summary onto the consultation detail screen. The repository
 * delivers its result through the callback, and onSuccess casts it to a summary. It then writes
 * each section straight into the views and fields that the LogConsultationDetal activity exposes:
 * appointment, assisted-by line, reason, clinical notes and history, draft banner, attachments,
 * prescriptions, goals, monitored trackers, billing invoice and monitoring plan. All view state
 * lives on that activity, and the renderer keeps only a reference to it. Each section is hidden or
 * left out when its data is absent, and row containers are emptied before new rows are inflated
 * into them.
 */
package app.consultation.detail.render;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.consultation.model.Goals;
import com.privonex.health.hppatient.modules.consultation.model.History;
import com.privonex.health.hppatient.modules.consultation.model.LastInvoice;
import com.privonex.health.hppatient.modules.consultation.model.LogConsultationSummary;
import com.privonex.health.hppatient.modules.consultation.model.PrescriptionItems;
import com.privonex.health.hppatient.modules.consultation.model.ReviewNotes;
import com.privonex.health.hppatient.modules.consultation.model.RmSubscription;
import com.privonex.health.hppatient.modules.consultation.model.Trackable;
import com.privonex.health.hppatient.modules.consultation.ui.LogConsultationDetal;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.util.ResourceUtils;
import app.consultation.data.ConsultationRepository;
import app.ui.handlers.AppUtils;
import app.ui.handlers.ArrayClickListener;
import app.util.StringUtils;

/**
 * Acts as the repository's result callback for one detail screen. Because it touches Android views
 * directly, results must be delivered on the main thread.
 */
public class ConsultationSummaryRenderer implements ConsultationRepository.ResultCallback {

    /**
     * The screen whose public views, flags and lists onSuccess reads and writes. It is set once in
     * the constructor and never replaced.
     */
    private final LogConsultationDetal detail;

    public ConsultationSummaryRenderer(LogConsultationDetal detail) {
        this.detail = detail;
    }

    /**
     * Entry point for a fetched summary. A second call with a newer summary rewrites most sections
     * in place, because their containers are cleared and their visibilities recomputed each time.
     */
    @Override
    public void onSuccess(Object data) {
        // The cast assumes the repository always passes a LogConsultationSummary, and any other
        // type throws here. A null result passes the cast, and the check below then makes the
        // whole method do nothing.
        LogConsultationSummary encounter = (LogConsultationSummary) data;
        LogConsultationDetal detail = this.detail;
        int FOOTER_TEXT_MAX_LENGTH = detail.DEFAULT_VALUE;
        if (encounter != null) {
            // The content view and the back and PDF download toolbar icons are shown only once a
            // summary exists.
            detail.subScreenView.setVisibility(View.VISIBLE);
            detail.toolbarHelper.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.payment_download_pdf_icon);
            // The appointment block is shown only when the summary has an appointment
            if (encounter.getAppointment() != null) {
                detail.appointmentLayout.setVisibility(View.VISIBLE);

                // A rescheduled appointment shows its scheduled date and time, and every other
                // state shows the requested one. getState() is dereferenced directly, so the
                // appointment is expected to carry a state.
                if (encounter.getAppointment().getState().equalsIgnoreCase("rescheduled")) {
                    if (encounter.getAppointment().getScheduledTime() != null && encounter.getAppointment().getScheduledDateStringcc() != null) {
                        // The time string is parsed as a long and formatted by
                        // formatMinutesAsTime, so a non-numeric value throws. The label reads date
                        // string, comma, formatted time, space, time zone. If either the time or
                        // the date string is null, the label keeps its previous text.
                        detail.appointmentTimeText.setText(TextUtils.concat(encounter.getAppointment().getScheduledDateStringcc(), ", ", AppUtils.formatMinutesAsTime(Long.parseLong(encounter.getAppointment().getScheduledTime()))," ",encounter.getAppointment().getTimezone()));
                    }
                } else {
                    if (encounter.getAppointment().getRequestedTime() != null && encounter.getAppointment().getRequestedDateStringcc() != null) {
                        detail.appointmentTimeText.setText(TextUtils.concat(encounter.getAppointment().getRequestedDateStringcc(), ", ", AppUtils.formatMinutesAsTime(Long.parseLong(encounter.getAppointment().getRequestedTime())),  " ",encounter.getAppointment().getTimezone()));
                    }
                }

                // The clinic line appears only for a non-blank organization name and is prefixed
                // with "@ ". A name of only spaces hides it.
                if (encounter.getAppointment().getOrganization() != null &&
                        encounter.getAppointment().getOrganization().getName() != null &&
                        !encounter.getAppointment().getOrganization().getName().trim().isEmpty()) {
                    detail.appointmentClinicText.setText(TextUtils.concat("@ ", encounter.getAppointment().getOrganization().getName()));
                    detail.appointmentClinicText.setVisibility(View.VISIBLE);
                } else {
                    detail.appointmentClinicText.setVisibility(View.GONE);
                }

                // The appointment reason is trimmed only for the blank check; the untrimmed text
                // is what gets displayed.
                if (encounter.getAppointment().getReason() != null &&
                        !encounter.getAppointment().getReason().trim().isEmpty()) {
                    detail.appointmentInfoText.setText(encounter.getAppointment().getReason());
                    detail.appointmentInfoText.setVisibility(View.VISIBLE);
                } else {
                    detail.appointmentInfoText.setVisibility(View.GONE);
                }
            } else {
                detail.appointmentLayout.setVisibility(View.GONE);
            }
            // Everything tied to the encounter is touched only when an encounter is present.
            // Without one, those views keep their earlier visibility and text.
            if (encounter.getEncounter() != null) {
                try {
                    // The lab order count arrives as a string and is parsed with Integer.valueOf.
                    // Loading is skipped when it is zero or when hasLabOrders is already set. A
                    // null or non-numeric count throws inside the try, so lab orders are simply
                    // not requested.
                    if (Integer.valueOf(encounter.getEncounter().getLabOrderCount()) != 0) {
                        if (!detail.hasLabOrders) {
                            detail.loadLabOrders();
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // The line is hidden when the name is the literal text "null", compared
                    // case-insensitively. A missing team user or name throws, and the catch below
                    // hides the line as well.
                    if (!encounter.getEncounter().getAssistedTeamUser().getName().equalsIgnoreCase("null")) {
                        detail.assignedText.setText(detail.getResources().getString(R.string.assisted_by) + " " + encounter.getEncounter().getAssistedTeamUser().getName());
                        detail.assignedText.setVisibility(View.VISIBLE);
                    } else {
                        detail.assignedText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    detail.assignedText.setVisibility(View.GONE);
                }
                // The check uses length rather than trim, so a reason made only of spaces still
                // shows the reason view.
                if (encounter.getEncounter().getReason() != null && encounter.getEncounter().getReason().length() != 0) {
                    detail.reasonText.setText(encounter.getEncounter().getReason());
                    detail.reasonView.setVisibility(View.VISIBLE);
                } else {
                    detail.reasonView.setVisibility(View.GONE);
                }
                // The clinical summary is shown only when the first review note, read through
                // getReviewNoteAt(encounter, 0), has isPatientVisible equal to exactly 1. Notes
                // after the first are never consulted.
                if (encounter.getEncounter().getReviewNotes() != null && !encounter.getEncounter().getReviewNotes().isEmpty() && ((ReviewNotes) StringUtils.getReviewNoteAt(encounter, 0)).getIsPatientVisible() != null && ((ReviewNotes) StringUtils.getReviewNoteAt(encounter, 0)).getIsPatientVisible() == 1) {
                    detail.clinicalSummaryView.setVisibility(View.VISIBLE);
                    encounter.getEncounter().getReviewNotes().get(0).getId();
                    detail.clinicalSummaryText.setText(((ReviewNotes) StringUtils.getReviewNoteAt(encounter, 0)).getMessageText());
                    // Old history rows are removed first, so a repeated result does not stack
                    // duplicate rows.
                    detail.historyLayout.removeAllViews();
                    if (encounter.getEncounter().getReviewNotes().get(0).getHistory() != null && ((ReviewNotes) StringUtils.getReviewNoteAt(encounter, 0)).getHistory().size() != 0) {
                        // Each history entry becomes one inflated row with its date and text
                        // trimmed. A null date or text throws on trim.
                        for (History history : ((ReviewNotes) StringUtils.getReviewNoteAt(encounter, 0)).getHistory()) {
                            String dateCreated = history.getDateCreated();
                            String historyText = history.getHistory();
                            View view = LayoutInflater.from(detail).inflate(R.layout.log_consultation_detail_history_row, detail.historyLayout, false);
                            SmallTextView textViewNotesDate = view.findViewById(R.id.textViewNotesDate);
                            SmallTextView textViewNotesText = view.findViewById(R.id.textViewNotesText);
                            textViewNotesDate.setText(dateCreated.trim());
                            textViewNotesText.setText(historyText.trim());
                            detail.historyLayout.addView(view);
                        }
                        detail.historySectionLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty history uses INVISIBLE rather than GONE, so the section keeps
                        // its space in the layout.
                        detail.historySectionLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    detail.clinicalSummaryView.setVisibility(View.GONE);
                    detail.historySectionLayout.setVisibility(View.INVISIBLE);
                    detail.historyLayout.removeAllViews();
                }
                // Calling equalsIgnoreCase on the literal means a null publish status yields false
                // instead of throwing. The result is stored on the screen in isDraft for its other
                // code to read.
                detail.isDraft = "draft".equalsIgnoreCase(encounter.getEncounter().getPublishStatus());
                if (detail.isDraft) {
                    // A draft tints the report image with the draft colour and shows the draft
                    // banner. Otherwise a transparent filter clears the tint and the banner is
                    // hidden.
                    detail.reportImage.setColorFilter(AppUtils.getColor(detail, R.color.consultation_log_draft));
                    detail.draftLayout.setVisibility(View.VISIBLE);
                } else {
                    detail.reportImage.setColorFilter(Color.TRANSPARENT);
                    detail.draftLayout.setVisibility(View.GONE);
                }
                if (encounter.getEncounter().getAttachments() == null || encounter.getEncounter().getAttachments().isEmpty()) {
                    detail.attachmentSectionView.setVisibility(View.GONE);
                } else {
                    detail.attachmentSectionView.setVisibility(View.VISIBLE);
                    // Exactly one attachment selects the singular title, and two or more select
                    // the plural.
                    detail.attachmentsLabelText.setText(encounter.getEncounter().getAttachments().size() == 1 ? R.string.log_consultation_list_title_attachment_singular : R.string.log_consultation_list_title_attachment_plural);
                    // A fresh list is created for every result, so the click listener below only
                    // ever sees this summary's attachments.
                    detail.arrAttachments = new ArrayList<>();
                    for (Attachments atmnt : encounter.getEncounter().getAttachments()) {
                        AttachImageModel attachImage = new AttachImageModel();
                        attachImage.setAttachmentId(atmnt.getId());
                        attachImage.setImageFilePath(atmnt.getTitle());
                        attachImage.setTYPE("ON_BUBBLE");
                        attachImage.setIsTempImage(false);
                        attachImage.setQuestionContentId(encounter.getEncounter().getId());
                        attachImage.setDownloadURL(atmnt.getLink());
                        // The URL is built from the attachment link, the encounter id held in
                        // detail.encounterModel, the attachment id and the type
                        // "CONSULTATION_NOTE", and is stored back on the attachment itself.
                        atmnt.setUrl(AppUtils.buildAttachmentUrl(detail.currentActivity, atmnt.getAttachmentLink(), detail.encounterModel.getEncounter().getId(), atmnt.getId(), "CONSULTATION_NOTE"));
                        detail.arrImageList.add(attachImage);
                        detail.arrAttachments.add(atmnt);
                    }
                    // The attachment list and the screen title string are handed to an
                    // ArrayClickListener on the attachment row.
                    detail.attachmentLayout.setOnClickListener(new ArrayClickListener(detail.currentActivity, detail.arrAttachments, detail.getString(R.string.Log_Consultations_detais)));
                }
            }
            // All three row containers are emptied up front, so each section starts clean even
            // when its data is missing below.
            detail.prescriptionLayout.removeAllViews();
            detail.goalsLayout.removeAllViews();
            detail.goalsPrescribedMonitoringLayout.removeAllViews();
            // The label shows whenever an items list exists, even an empty one, in which case no
            // rows follow it.
            if (encounter.getPrescription() != null && encounter.getPrescription().getItems() != null) {
                detail.prescriptionsLabelLayout.setVisibility(View.VISIBLE);
                for (PrescriptionItems rx : encounter.getPrescription().getItems()) {
                    // Line breaks written as "<br/>" become newlines, and every "." becomes ",".
                    // For example, "1.5 tab<br/>daily" becomes "1,5 tab\ndaily". A null dosage
                    // becomes an empty string.
                    String rxDosage = rx.getDosage() == null ? "" : rx.getDosage().replaceAll("<br/>", "\n").replace(".", ",").trim();
                    // A newline separates dosage and quantity only when a dosage exists. The
                    // quantity is trimmed directly, so it must not be null.
                    CharSequence dosageText = android.text.TextUtils.concat(rxDosage, rxDosage.toString().trim().isEmpty() ? "" : "\n", detail.buildLabelValue(detail.quantityLabel, rx.getQuantity().trim()));
                    CharSequence noteText = "";
                    // A note label-value is built only for a non-blank howTaken. Otherwise
                    // noteText stays empty and the note view is left alone.
                    if (rx.getMedication().getHowTaken() != null && !rx.getMedication().getHowTaken().trim().isEmpty()) {
                        noteText = detail.buildLabelValue(detail.noteLabel, rx.getMedication().getHowTaken());
                    }
                    // A null or blank medication name becomes an empty string, which also blocks
                    // the strength from being added.
                    String medDescription = (rx.getMedication().getName() == null || rx.getMedication().getName().trim().isEmpty()) ? "" : rx.getMedication().getName().trim();
                    // The strength is only appended when the medication has a name
                    if (!medDescription.isEmpty() && !(rx.getMedication().getDosageStrength() == null || rx.getMedication().getDosageStrength().split(",").length != 2 || rx.getMedication().getDosageStrength().split(",")[0].trim().isEmpty())) {
                        try {
                            if (!(rx.getMedication().getMedStr() == null || rx.getMedication().getMedStr().trim().isEmpty())) {
                                // medStr is split on spaces into a number and a unit, and the
                                // number is localized. For example, name "Paracetamol" with medStr
                                // "500 mg" gives "Paracetamol" + " " + localized "500" + " mg".
                                String[] strengthArr = rx.getMedication().getMedStr().trim().split(" ");
                                medDescription = medDescription + " " + AppUtils.formatNumberLocalized(detail, strengthArr[0]) + " " + strengthArr[1];
                            }
                        } catch (Exception e) {
                            // Any failure above lands here, such as a single-token medStr like
                            // "500mg" with no unit index. The raw trimmed medStr is then joined
                            // after the name through builderWithSeparator.
                            medDescription = StringUtils.builderWithSeparator(medDescription, " ").append(rx.getMedication().getMedStr().trim()).toString();
                        }
                    }
                    View rowView = LayoutInflater.from(detail).inflate(R.layout.log_consultation_detail_prescription_row, detail.prescriptionLayout, false);
                    // The prescription row reuses the history row's ids: textViewNotesDate holds
                    // the medication name and textViewNotesText holds the dosage and quantity.
                    TextViewBase textViewMedName = rowView.findViewById(R.id.textViewNotesDate);
                    SmallTextView textViewDosage = rowView.findViewById(R.id.textViewNotesText);
                    SmallTextView textViewNote = rowView.findViewById(R.id.textViewNotes);
                    textViewMedName.setText(medDescription.trim());
                    textViewDosage.setText(dosageText);
                    // The note view is changed only when there is a note. Otherwise it keeps the
                    // visibility set by the inflated layout.
                    if (!noteText.equals("")) {
                        textViewNote.setVisibility(View.VISIBLE);
                        textViewNote.setText(noteText);
                    }
                    detail.prescriptionLayout.addView(rowView);
                }
            } else {
                detail.prescriptionsLabelLayout.setVisibility(View.GONE);
            }
            // A null or empty goal list hides the section without inflating any rows.
            if (encounter.getGoals() == null || encounter.getGoals().size() == 0) {
                detail.goalsSectionLayout.setVisibility(View.GONE);
            } else {
                for (Goals goal : encounter.getGoals()) {
                    String goalName = goal.getName() == null ? "" : goal.getName().trim();
                    String goalDescription = goal.getDescription() == null ? "" : goal.getDescription().trim();
                    // The proposed achievement date is reformatted with the two given patterns. If
                    // that yields blank, the check below falls back to the raw trimmed text.
                    String goalTargetDate = (goal.getProposedAchievementDateTxt() == null || goal.getProposedAchievementDateTxt().trim().isEmpty()) ? "" : AppUtils.reformatDateWithFallback(goal.getProposedAchievementDateTxt(), "dd MMM yyyy", "dd-MMM-yyyy");
                    if (goalTargetDate.trim().isEmpty()) {
                        goalTargetDate = goal.getProposedAchievementDateTxt() == null ? "" : goal.getProposedAchievementDateTxt().trim();
                    }
                    // A goal is skipped only when its name, description and date are all blank. A
                    // goal with only a target date still gets a row.
                    if (!(goalName.trim().isEmpty() &&
                            goalDescription.trim().isEmpty() &&
                            goalTargetDate.trim().isEmpty())) {
                        View rowView = LayoutInflater.from(detail).inflate(R.layout.log_consultation_detail_goal_row, detail.goalsLayout, false);
                        TextViewBase textViewGoalName = rowView.findViewById(R.id.textViewGoalTitle);
                        TextViewBase textViewGoalDescription = rowView.findViewById(R.id.textViewSubGoalTitle);
                        TextViewBase textViewTargetDate = rowView.findViewById(R.id.textViewTargetDate);
                        textViewGoalName.setText(goalName);
                        // The description view collapses when the description is blank, while the
                        // name and date views are always set.
                        textViewGoalDescription.setVisibility(goalDescription.trim().isEmpty() ? View.GONE : View.VISIBLE);
                        textViewGoalDescription.setText(goalDescription);
                        textViewTargetDate.setText(goalTargetDate);
                        detail.goalsLayout.addView(rowView);
                    }
                }
                // Section visibility follows the rows actually added, so a list made only of blank
                // goals hides the section.
                if (detail.goalsLayout.getChildCount() != 0) {
                    detail.goalsSectionLayout.setVisibility(View.VISIBLE);
                } else {
                    detail.goalsSectionLayout.setVisibility(View.GONE);
                }
            }
            // Records tracker names already drawn so that a tracker repeated in the package gets a
            // single row. ArrayList.contains handles null, so duplicate null names collapse too.
            ArrayList<String> displayedTrackables = new ArrayList<>();
            // Every link in the chain from encounter to trackables is null-checked, so a missing
            // subscription or package just leaves the monitoring container empty.
            if (encounter.getEncounter() != null && encounter.getEncounter().getRmSubscription() != null && encounter.getEncounter().getRmSubscription().getCcPackage() != null && encounter.getEncounter().getRmSubscription().getCcPackage().getTrackables() != null) {
                for (Trackable trackable : encounter.getEncounter().getRmSubscription().getCcPackage().getTrackables()) {
                    if (!displayedTrackables.contains(trackable.getName())) {
                        String trackerName = trackable.getName();
                        String trackerInstruction = trackable.getTrackerInstruction();
                        String trackingFrequency = trackable.getFrequencyOfMonitoring();
                        // Each row's icon is looked up by tracker name through
                        // ResourceUtils.getTrackerResourceId before the text fields are filled.
                        View rowView = LayoutInflater.from(detail).inflate(R.layout.log_consultation_detail_prescribed_monitoring_row, detail.goalsPrescribedMonitoringLayout, false);
                        TextViewBase textViewTrackerName = rowView.findViewById(R.id.textViewMonitoringTitle);
                        TextViewBase textViewTrackerInstruction = rowView.findViewById(R.id.lblDetail1);
                        TextViewBase textViewMonitoringFrequency = rowView.findViewById(R.id.lblDetail2);
                        ((ImageView) rowView.findViewById(R.id.imageViewMonitoringTrackerImage)).setImageResource(ResourceUtils.getTrackerResourceId(trackerName, detail));
                        if (trackerName == null || trackerName.trim().isEmpty()) {
                            textViewTrackerName.setVisibility(View.GONE);
                        } else {
                            textViewTrackerName.setVisibility(View.VISIBLE);
                            // The tracker name is shown through AppUtils.translateLabel rather
                            // than as raw text.
                            textViewTrackerName.setText(AppUtils.translateLabel(detail, trackerName));
                        }
                        if (trackerInstruction == null || trackerInstruction.trim().isEmpty()) {
                            textViewTrackerInstruction.setVisibility(View.GONE);
                        } else {
                            // The instruction and the frequency each appear as a label-value pair
                            // from buildLabelValue, and each is hidden independently when blank.
                            textViewTrackerInstruction.setText(detail.buildLabelValue(detail.getString(R.string.monitoring_plan_detail_monitored_health_trackers_update_label), trackerInstruction));
                            textViewTrackerInstruction.setVisibility(View.VISIBLE);
                        }
                        if (trackingFrequency == null || trackingFrequency.trim().isEmpty()) {
                            textViewMonitoringFrequency.setVisibility(View.GONE);
                        } else {
                            textViewMonitoringFrequency.setText(detail.buildLabelValue(detail.getString(R.string.monitoring_plan_detail_monitored_health_trackers_monitoring_frequency_label), trackingFrequency));
                            textViewMonitoringFrequency.setVisibility(View.VISIBLE);
                        }
                        detail.goalsPrescribedMonitoringLayout.addView(rowView);
                        // The name is recorded only after the row is added, so the first
                        // occurrence of a name wins.
                        displayedTrackables.add(trackable.getName());
                    }
                }
            }
            // The invoice block needs both an invoice and a total amount. With either missing, the
            // whole block is hidden.
            if (encounter.getBillingInvoice() == null||encounter.getBillingInvoice().getTotalAmount() == null) {
                detail.billingInvoiceLayout.setVisibility(View.GONE);
            } else {
                StringBuilder amountText = new StringBuilder();
                if (encounter.getBillingInvoice().getCurrencyCode() != null && !encounter.getBillingInvoice().getCurrencyCode().trim().isEmpty()) {
                    amountText.append(encounter.getBillingInvoice().getCurrencyCode().trim());
                }
                // A space is added only when the currency code is longer than one character. Code
                // "USD" with 12.5 gives "USD 12.50", while "$" gives "$12.50". The number uses
                // currentLocale, so a comma-decimal locale would show "USD 12,50".
                if (amountText.toString().trim().length() > 1) {
                    amountText.append(" ");
                }
                amountText.append(String.format(AppUtils.currentLocale, "%.02f", encounter.getBillingInvoice().getTotalAmount()));
                detail.totalAmountText.setText(amountText.toString().trim());
                // The payment status text is shown wrapped in parentheses, for example "(" +
                // status text + ")".
                detail.payStatusText.setText(android.text.TextUtils.concat("(", encounter.getBillingInvoice().getPaymentStatusText(), ")"));
                int paymentStatusColor = 0;
                // Status codes 1, 3 and 5 take the unpaid colour, 2 and 6 the paid colour, and 4
                // the draft colour. A null status maps to -1, and like any other unlisted code it
                // leaves the colour at 0, so the text keeps its current colour.
                switch (encounter.getBillingInvoice().getPaymentStatus() == null ? -1 : encounter.getBillingInvoice().getPaymentStatus()) {
                    case 1:
                    case 3:
                    case 5:
                        paymentStatusColor = R.color.consultation_log_payment_unpaid;
                        break;
                    case 2:
                    case 6:
                        paymentStatusColor = R.color.consultation_log_payment_paid;
                        break;
                    case 4:
                        paymentStatusColor = R.color.consultation_log_payment_draft;
                        break;
                }
                if (paymentStatusColor != 0) {
                    detail.payStatusText.setTextColor(AppUtils.getColor(detail, paymentStatusColor));
                }
                detail.billingInvoiceLayout.setVisibility(View.VISIBLE);
            }
            // The monitoring plan starts visible and is hidden only when no subscription is
            // present.
            int planVisibility = View.VISIBLE;
            if (encounter.getEncounter() != null && encounter.getEncounter().getRmSubscription() != null) {
                RmSubscription subscription = encounter.getEncounter().getRmSubscription();
                detail.prescribedMonitoringNameText.setText(subscription.getCcPackage() == null ? "" : subscription.getCcPackage().getName());
                // The last-renewed value is passed to new Date, which treats it as milliseconds
                // since the epoch, and is formatted as "dd MMM yyyy" in currentLocale.
                String dateText = new SimpleDateFormat("dd MMM yyyy", AppUtils.currentLocale).format(new Date(subscription.getLastRenewed()));
                LastInvoice invoice = subscription.getLastInvoice();
                String payText = "";
                if (invoice != null) {
                    String invoiceStr = invoice.getInvoiceNumber() == null ? "" : invoice.getInvoiceNumber().trim();
                    if (!invoiceStr.equals("")) {
                        // A non-blank invoice number is appended after ", " using the formatted
                        // payment_invoice_number string.
                        dateText = StringUtils.builderWithSeparator(dateText, ", ").append(detail.getString(R.string.payment_invoice_number, invoiceStr)).toString();
                    }
                    if (invoice.getTotalAmount() != null) {
                        StringBuilder amountText = new StringBuilder();
                        if (!(invoice.getCurrencyCode() == null || invoice.getCurrencyCode().trim().isEmpty())) {
                            amountText.append(invoice.getCurrencyCode().trim());
                        }
                        // The same currency spacing rule as the billing invoice applies: a space
                        // is added only after codes longer than one character.
                        if (amountText.toString().trim().length() > 1) {
                            amountText.append(" ");
                        }
                        amountText.append(String.format(AppUtils.currentLocale, "%.02f", invoice.getTotalAmount()));
                        // The amount becomes pay text only when it is non-zero. An invoice of 0.00
                        // leaves the pay text empty and instead shows the free label below.
                        if (invoice.getTotalAmount().doubleValue() != 0.0d) {
                            payText = amountText.toString();
                        }
                    }
                    // The pay text is written only when an invoice exists. Without one, the view
                    // keeps whatever text it had.
                    detail.prescribedMonitoringPayText.setText(payText.trim());
                }
                detail.prescribedMonitoringDateText.setText(dateText);
                if (invoice == null) {
                    detail.paymentStatusLabel.setVisibility(View.GONE);
                } else {
                    detail.paymentStatusLabel.setVisibility(View.VISIBLE);
                    int localPaymentTextRes = 0;
                    int paymentStatusColor = R.color.consultation_log_payment_unpaid;
                    // A zero total takes priority and shows the free label in the paid colour.
                    // Otherwise status 1 shows unpaid and status 2 shows paid.
                    if (invoice.getTotalAmount() != null && invoice.getTotalAmount().doubleValue() == 0.0d) {
                        localPaymentTextRes = R.string.log_consultation_list_free;
                        paymentStatusColor = R.color.consultation_log_payment_paid;
                    } else if (invoice.getPaymentStatus() == 1) {
                        localPaymentTextRes = R.string.log_consultation_list_unpaid;
                        paymentStatusColor = R.color.consultation_log_payment_unpaid;
                    } else if (invoice.getPaymentStatus() == 2) {
                        localPaymentTextRes = R.string.log_consultation_list_paid;
                        paymentStatusColor = R.color.consultation_log_payment_paid;
                    } else {
                        // Any other status leaves no label text, so the branch below hides the
                        // label instead of showing a stale value.
                        paymentStatusColor = 0;
                    }
                    if (localPaymentTextRes != 0) {
                        detail.paymentStatusLabel.setText(localPaymentTextRes);
                        detail.paymentStatusLabel.setTextColor(AppUtils.getColor(detail, paymentStatusColor));
                    } else {
                        detail.paymentStatusLabel.setVisibility(View.GONE);
                    }
                }
            } else {
                planVisibility = View.GONE;
            }
            // The plan visibility is applied once here, after every branch above has decided it.
            detail.monitoringPlanLayout.setVisibility(planVisibility);
        }
    }

    @Override
    public void onError() {
        // errors are ignored
    }
}
