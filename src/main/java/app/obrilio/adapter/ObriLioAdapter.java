/*
 * Turns a list of consultation models into a RecyclerView of section titles, consultation rows, an
 * empty message and a loading row, and wires each row's buttons to dialogs, network calls, a
 * payment screen and a video join request. Each model's numeric view type string picks the layout
 * in onCreateViewHolder. onBindViewHolder fills the row, attaches click listeners and then calls
 * setupConsultationView, which sets button labels and visibility in several ordered passes keyed
 * by state id and payment status. The click listeners choose their action by reading the label
 * setupConsultationView left on the button, so the two must stay in step. The activity field backs
 * every string, colour, dialog and launch; whether host is null picks which callback family
 * handles refresh, reschedule and cancel; and sessionStarted guards startVideoSession against a
 * second join.
 */
package app.obrilio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.config.ApiEndpoints;
import app.consultation.dialog.ConsultationDialog;
import app.consultation.dialog.FourViewDialog;
import app.consultation.dialog.RescheduleConsultationDialog;
import app.home.listeners.ObriLioListFragment;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import app.util.ResourceUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.obrilio.model.ListModel;
import com.privonex.health.hppatient.modules.obrilio.model.ConsultationRowWraper;
import com.privonex.health.hppatient.modules.obrilio.model.TitleRowWraper;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.util.ArrayList;

/**
 * The video consultation list adapter, hosted by ObriLioListFragment or, with the activity as
 * host, by ObriLioListActivity, whose join, cancel and reschedule callbacks read the members at
 * its end.
 */
public class ObriLioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null when the Activity constructor is used. Only its nullness is read in this class: null
     * selects VideoListRefreshListener, RescheduleRequestCallback and VideoUrlResponseCallback,
     * while non-null selects RescheduleRefreshListener, RescheduleRequestCallbackWithPresenter and
     * EndSessionRequest.
     */
    public Fragment host;
    /**
     * The rows actually displayed. getItemCount, getItemViewType, binding, every click listener
     * and removeLoadingItem all index into this list, so the owner must pair every change to it
     * with a matching notify call.
     */
    public ArrayList<ListModel> items;
    /**
     * Receives a snapshot of the list passed to a constructor.
     */
    public ArrayList<ListModel> allItems;
    /**
     * Every resource lookup, dialog and startActivityForResult goes through this reference.
     * startVideoSession casts it to BaseActivity, so an activity of another type fails there with
     * ClassCastException.
     */
    public Activity activity;

    // Request codes for activity results
    public int payRequestCode = 1985;
    /**
     * Field initializers run in declaration order, so this value is already set when requestCode,
     * declared further down, copies it.
     */
    public int otherRequestCode = 1986;

    // Flag to track if the video session has already started
    public boolean sessionStarted = false;



    /**
     * This holder is used for the empty and loading rows, and for unknown view types.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder{
        /**
         * Bound only for view types 3 and 4. The default holder inflates a different layout, and
         * bind never reads this field for it.
         */
        public TextViewBase placeholderText;

        /**
         * findViewById returns null when the inflated layout has no tvPlaceHolder. This causes no
         * failure only because bind reads the field just for types 3 and 4.
         */
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
            placeholderText = itemView.findViewById(R.id.tvPlaceHolder);
        }
    }

    /**
     * The given list is copied into allItems, while the displayed items list starts empty. The
     * rows shown depend on items being filled elsewhere.
     */
    public ObriLioAdapter(Fragment host, ArrayList<ListModel> items) {
        this.host = host;
        // The activity is read once at construction. A host fragment not yet attached gives null
        // here, and every later resource lookup then fails.
        this.activity = host.getActivity();
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        // addAll copies the element references at this moment. Adding to or removing from the
        // caller's list later does not change allItems, but both lists share the same ListModel
        // objects.
        this.allItems.addAll(items);
    }

    /**
     * For a list hosted directly by an activity (ObriLioListActivity); host stays null.
     */
    public ObriLioAdapter(Activity activity, ArrayList<ListModel> items) {
        // host is never assigned here and keeps its default null, which steers confirm, reschedule
        // and cancel to the activity-side callbacks.
        this.activity = activity;
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.allItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        // The null guard keeps the count at 0 if items is ever set to null from outside.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model as a numeric string. 1 is a section title, 2 a
        // consultation row, 3 the empty message and 4 the loading row. A non-numeric value throws.
        return Integer.parseInt(items.get(position).getViewType());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Whatever int getItemViewType returned arrives here, so a new view type needs a case both
        // here and in onBindViewHolder.
        switch(viewType){
            case 1:
                // Inflating with a null parent drops the layout params from the row's root
                // attributes.
                return new TitleRowWraper(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list_view_two, null));

            case 2:
                // Type 2 rows get a ConsultationRowWraper, and case 2 of onBindViewHolder casts to
                // that class. The holder class and the bind case must stay matched or the cast
                // throws.
                return new ConsultationRowWraper(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_consultation_row, null));

            // Types 3 and 4 share the placeholder layout. Only the text set in bind differs.
            case 3:

            case 4:
                return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list_view_three, null));

            // Unknown types use the title layout with a placeholder holder. Bind has no case for
            // them, so they stay blank.
            default:
                return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list_view_two, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Read once for the title case. The consultation case re-reads items.get(position) on each
        // line and gets the same object as long as items is not changed during bind.
        ListModel listModel = items.get(position);



        // holder.getItemViewType() returns the type the holder was created with. Each cast below
        // therefore lines up with the holder class chosen in onCreateViewHolder.
        switch(holder.getItemViewType()){
            case 1:
                ((TitleRowWraper) holder).getTextViewTitle().setText(listModel.getViewTypeTitle());
                break;
            // Binds name, date, service, fee, paid icon, status, note, avatar and reason, then
            // sets five click listeners. Last of all, setupConsultationView chooses the three
            // buttons' labels and visibility from the same model.
            case 2:

                ((ConsultationRowWraper) holder).getTextViewName().setText(activity.getString(R.string.with)+" "+items.get(position).getDrName());
                ((ConsultationRowWraper) holder).getTextViewName().setTypeface(Typeface.DEFAULT_BOLD);

                // State "4" shows the rescheduled date in red only when a rescheduled date string
                // exists. With an empty string, the "at" line keeps whatever text and colour a
                // recycled view last had.
                if(items.get(position).getStateId().equalsIgnoreCase("4")) {
                    // Calling equals on a null scheduled date string throws NullPointerException.
                    // Only the empty string skips the update.
                    if (!items.get(position).getScheduledDateStringcc().equals("")) {
                        // The parts join as the scheduled date string, a space, then " @ " plus
                        // the time formatted from the scheduled minutes, so the result has two
                        // spaces before the @. A non-blank timezone adds ", " and the trimmed
                        // zone, and a blank one adds nothing. A non-numeric scheduled time throws
                        // from Long.parseLong.
                        String dateTime = TextUtils.concat(
                                items.get(position).getScheduledDateStringcc(), " ",
                                " @ " + AppUtils.formatMinutesAsTime(Long.parseLong(items.get(position).getScheduledTime())),
                                items.get(position).getTimezone().trim().isEmpty() ? "" : ", " + items.get(position).getTimezone().trim()
                        ).toString();

                        ((ConsultationRowWraper) holder).getTextViewAt().setText(activity.getResources().getString(R.string.rescheduled_to) + dateTime);
                        ((ConsultationRowWraper) holder).getTextViewAt().setTextColor(activity.getResources().getColor(R.color.app_red));
                    }
                } else {
                    ((ConsultationRowWraper) holder).getTextViewAt().setTextColor(activity.getResources().getColor(R.color.app_small_label_color));
                    ((ConsultationRowWraper) holder).getTextViewAt().setText(activity.getString(R.string.at)+" "+items.get(position).getBranchName());
                }

                ((ConsultationRowWraper) holder).getTextViewService().setText(items.get(position).getServicesModel().getName()+" ("+items.get(position).getServicesModel().getScheduledDurationInMins()+" mins)");
                ((ConsultationRowWraper) holder).getTextViewPaid().setText(items.get(position).getConsultationFee());
                // Consultation status "1" means unpaid here: red fee text and the unpaid icon. The
                // paid branch does not reset the text colour.
                if (items.get(position).getConsuStatus().equalsIgnoreCase("1")) {
                    ((ConsultationRowWraper) holder).getTextViewPaid().setTextColor(Color.parseColor("#FF5151"));
                    ((ConsultationRowWraper) holder).geticonPaid().setImageResource(R.drawable.unpaid_icon);
                } else {
                    ((ConsultationRowWraper) holder).geticonPaid().setImageResource(R.drawable.active_monitoring_plan_indicator);
                }
                ((ConsultationRowWraper) holder).getTextViewTime().setText(TextUtils.concat(items.get(position).getDateString().split(",")[0]," ",AppUtils.formatMinutesAsTime(Long.parseLong(items.get(position).getConsuTime())),items.get(position).getTimezone().trim().isEmpty() ? "" : ", " + items.get(position).getTimezone().trim()));
                ((ConsultationRowWraper) holder).getTextViewTime().setTypeface(Typeface.DEFAULT_BOLD);
                ((ConsultationRowWraper) holder).getTextViewTime().setTextColor(activity.getResources().getColor(R.color.textdatecolor));
                ((ConsultationRowWraper) holder).getTextViewStatus().setTextColor(AppUtils.getColor(activity,ResourceUtils.getAppointmentColor(items.get(position).getStateId())));

                // Underscores in the state name are replaced before the localized lookup, and
                // again on the result before capitalizing.
                String s=items.get(position).getState().replace("_"," ");
                s = AppUtils.translateLabel(activity, s);
                ((ConsultationRowWraper) holder).getTextViewStatus().setText(AppUtils.capitalize(s.replace("_"," ")));
                // Captured by the note listener below, so a click shows the note as it was at bind
                // time. The state id used for the title is read again at click time.
                String organizationNote = items.get(position).getOrganizationNote();
                ((ConsultationRowWraper) holder).getStatusNote().setVisibility((organizationNote != null && !organizationNote.trim().isEmpty()) ? View.VISIBLE : View.GONE);
                ((ConsultationRowWraper) holder).getStatusNote().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners capture the bind-time position. If items change without
                        // rebinding, the click reads whichever model is now at that index.
                        showOrganizationNoteDialog(items.get(position).getStateId(), organizationNote);
                    }
                });
                // Empty, null and the literal "null" all lead to the avatar branch. errorResId and
                // loadingResId are set before loadImage is called, so its fallbacks are already in
                // place.
                String imageURL=items.get(position).getProfileImage();

                ((ConsultationRowWraper) holder).getImageViewUser().errorResId = R.drawable.app_provider_neutral;
                ((ConsultationRowWraper) holder).getImageViewUser().loadingResId = R.drawable.app_provider_neutral;

                // A literal "null" string counts as no image, and the gender-based provider avatar
                // is used instead.
                if (imageURL != null && imageURL.length() != 0 && !imageURL.equalsIgnoreCase("null")) {
                    ((ConsultationRowWraper) holder).getImageViewUser().loadImage(imageURL, 2);
                } else {
                    ((ConsultationRowWraper) holder).getImageViewUser().imageView.setImageResource(AppUtils.getProviderAvatar(activity, items.get(position).getDrGender(), false));
                }


                ((ConsultationRowWraper) holder).getImageViewUser().setScaleType(ImageView.ScaleType.CENTER_CROP);


                // A blank reason hides the reason icon. A null reason throws here.
                if(items.get(position).getReason().trim().length() == 0) {
                    ((ConsultationRowWraper) holder).getImageViewResonForAppointment().setVisibility(View.GONE);
                } else {
                    ((ConsultationRowWraper) holder).getImageViewResonForAppointment().setVisibility(View.VISIBLE);
                }

                ((ConsultationRowWraper) holder).getImageViewResonForAppointment().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text and colour arrays pair up by index. In every dialog this class
                        // builds, the third text is empty with colour 0 and the last carries the
                        // OK label. The reason is read at click time from whatever model is now at
                        // this position.
                        FourViewDialog d = new FourViewDialog(activity,new String[] {activity.getString(R.string.appointment_reson_title_text), items.get(position).getReason(), "", activity.getString(R.string.video_comsultation_status_ok)}, new int[] {AppUtils.getColor(activity, R.color.app_label_color), AppUtils.getColor(activity, R.color.app_label_color_secondary), 0,  AppUtils.getColor(activity, R.color.app_label_color)}, null);
                        StringUtils.showDialog(Color.TRANSPARENT, d.getWindow(), d);
                    }
                });

                ((ConsultationRowWraper) holder).getImageViewReschedule().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the UUID and the model are taken at click time from items. The
                        // model also supplies the timezone label and the appointment data for the
                        // reschedule dialog.
                        String consultationUUID = items.get(position).getUUID();
                        ListModel listModel = items.get(position);
                        showRescheduleDialog(consultationUUID, listModel);
                    }
                });


                ((ConsultationRowWraper) holder).getBaseText().findViewById(R.id.textViewThree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tv = (TextView)view;
                        // Button actions are chosen by comparing the displayed label with
                        // localized strings, so setupConsultationView's text is what decides
                        // START, RESUME, summary or PAY. A label change in resources changes
                        // behaviour.
                        if(tv.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_START_SESSION)) || tv.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_RESUME_SESSION))) {

                            // The first participant carries the doctor's details. The second
                            // reuses the same holder type for the patient, storing the patient
                            // UUID in employeeId and the patient image in doctorProfileImage.
                            ObriLioAdapter.SessionParticipants doctorParticipant = new ObriLioAdapter.SessionParticipants();
                            String requestedEmployeeId = items.get(position).getRequestedForEmployeeId();

                            doctorParticipant.doctorName = items.get(position).getDrName();
                            doctorParticipant.doctorProfileImage = items.get(position).getProfileImage();
                            doctorParticipant.employeeId = items.get(position).getEmployeeId();
                            doctorParticipant.branchId = items.get(position).getBranchId();
                            // The services model must be non-null, as it already had to be for the
                            // service label bound above.
                            doctorParticipant.serviceId = items.get(position).getServicesModel().getId();

                            ObriLioAdapter.SessionParticipants patientParticipant = new ObriLioAdapter.SessionParticipants();
                            // The patient object fills only employeeId and doctorProfileImage;
                            // doctorName, branchId and serviceId stay null.
                            patientParticipant.employeeId = items.get(position).getPatientUUID();
                            patientParticipant.doctorProfileImage = items.get(position).getPatientProfileImage();

                            // The comparison ignores case. A START match takes the slot check, and
                            // the only other label that reaches this point is RESUME.
                            if(tv.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_START_SESSION))) {
                                // START only opens a session when the slot is currently valid for
                                // the organization's time difference. Otherwise a tooltip dialog
                                // explains why. RESUME (autoConnect true) skips this check.
                                boolean isValid = AppUtils.isDateValidForSlot(AppUtils.formatTimestamp(items.get(position).getConsuDate(), "dd-MM-yyyy") + " " + AppUtils.formatMinutesAsTime(Long.parseLong(items.get(position).getConsuTime())), listModel.getOrganizationTimeDifference());
                                if(isValid) {
                                    // Passes useCache, forceRefresh and autoConnect all as false.
                                    startVideoSession(ObriLioAdapter.this, items.get(position).getId(), doctorParticipant, patientParticipant, false, false, false);
                                } else {
                                    FourViewDialog d = new FourViewDialog(activity,new String[] {"", activity.getString(R.string.video_trigger_enable_tooltip_text_patient), "", activity.getString(R.string.video_comsultation_status_ok)}, new int[] {AppUtils.getColor(activity, R.color.app_label_color), AppUtils.getColor(activity, R.color.app_label_color_secondary), 0,  AppUtils.getColor(activity, R.color.app_label_color)}, null);
                                    StringUtils.showDialog(Color.TRANSPARENT, d.getWindow(), d);
                                }
                            }
                            else {
                                // Same call as START except that autoConnect is true, which is
                                // handed on to JoinSessionRescheduleResponseListener.
                                startVideoSession(ObriLioAdapter.this, items.get(position).getId(), doctorParticipant, patientParticipant, false, false, true);
                            }
                        } else if(tv.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_VIEW_CONSULTATION_SUMMARY))) {
                            // Opens the consultation summary for the encounter
                            String encounterId = items.get(position).getEncounterId();
                            // Language codes are sent with an underscore, so "en-US" becomes
                            // "en_US". sourceType is always sent as "5".
                            String language = ContinuousCarePrefs.getLanguage(AppController.getAppContext()).replace("-", "_");
                            // The URL is the summary endpoint and the encounter id, then
                            // "?&token=" and the user token, "&lang=" and the language,
                            // "&sourceType=5", and "&User-agent=" with the app details. Token and
                            // app details are read through the static
                            // ObriLioListFragment.activity, not this adapter's activity field, so
                            // that static must be set when a summary is opened.
                            String summaryUrl = new StringBuilder().append(ApiEndpoints.logConsultationSummaryPdfSlashUrl).append(encounterId).append("?&token=")
                                    .append(ContinuousCarePrefs.getUserAuthToken(ObriLioListFragment.activity))
                                    .append("&").append("lang").append("=").append(language)
                                    .append("&").append("sourceType").append("=").append("5")
                                    .append("&").append("User-agent").append("=")
                                    .append(AppUtils.getAppDetails(ObriLioListFragment.activity)).toString();
                            // The URL goes to AppUtils.openUrl with the static
                            // ContinuousCareHome.instance, not with this adapter's activity.
                            AppUtils.openUrl(summaryUrl, ContinuousCareHome.instance);
                        } else if(tv.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_PAY))){
                            Intent intent = new Intent(activity, AppPaymentGatewayActivity.class);
                            // The whole ListModel is passed as an extra, so it must stay
                            // serializable or parcelable for this intent. The result comes back to
                            // the activity under payRequestCode.
                            intent.putExtra("MODEL", items.get(position));
                            intent.putExtra("APPOINTMENT_UUID",items.get(position).getUUID());
                            // The result is delivered to this activity's onActivityResult under
                            // payRequestCode, because the launch goes through the activity even
                            // when a fragment hosts the list.
                            activity.startActivityForResult(intent, payRequestCode);
                        }
                    }
                });

                ((ConsultationRowWraper) holder).getBaseText().findViewById(R.id.textViewOne).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tv = (TextView)view;
                        // A tap on the cancel slot does nothing unless the slot's current label is
                        // the cancel string.
                        if(tv.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_CANCEL))) {
                            String consultationUUID = items.get(position).getUUID();
                            showCancelDialog(consultationUUID);
                        }
                    }
                });

                ((ConsultationRowWraper) holder).getBaseText().findViewById(R.id.textViewTwo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tv = (TextView)view;
                        if(tv.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_CONFIRM))) {
                            // The appointment UUID goes right after confirmAppointmentUrl and
                            // before "&token=", and appendUserAuthToken completes the query.
                            String consultationUUID = items.get(position).getUUID();


                            // A confirmed appointment refreshes the list the same way a reschedule
                            // does: the host fragment's list, or the list screen's when no fragment hosts it.
                            CachedApiService serviceCall = new CachedApiService(activity, StringUtils.appendUserAuthToken(activity, new StringBuilder().append(ApiEndpoints.confirmAppointmentUrl).append(consultationUUID).append("&token=")), false, null);
                            serviceCall.load(false, 1, host == null ? new VideoListRefreshListener(ObriLioAdapter.this) : new RescheduleRefreshListener(ObriLioAdapter.this));
                        }
                    }
                });

                // Runs after all listeners are attached. The date string passed here, a
                // "dd-MM-yyyy" date plus the formatted minutes, is what setupConsultationView
                // gives to isDateValidForSlot. The START click builds the same string again for
                // its own check.
                setupConsultationView(holder.itemView, ((ConsultationRowWraper) holder).getBaseText(), ((ConsultationRowWraper) holder).getTextViewPayStatus(), items.get(position), AppUtils.formatTimestamp(items.get(position).getConsuDate(), "dd-MM-yyyy") + " " + AppUtils.formatMinutesAsTime(Long.parseLong(items.get(position).getConsuTime())));
                break;
            case 3:
                ((PlaceholderViewHolder) holder).placeholderText.setText(activity.getString(R.string.no_video_consultations_to_show));
                break;
            case 4:
                // removeLoadingItem later finds this row only while it is the last item.
                String loadingMessage = activity.getString(R.string.loading);
                ((PlaceholderViewHolder) holder).placeholderText.setText(loadingMessage);
                break;
        }
    }

    /**
     * Shows the organization note in the same four-slot dialog used for the reason, with a title
     * picked from the state id.
     */
    private void showOrganizationNoteDialog(String stateId, String notes) {
        // A missing or blank state or note shows nothing. The empty-note title remains only for
        // states other than 2, 4, 3 and 5.
        if(stateId == null || notes == null || stateId.trim().isEmpty() || notes.trim().isEmpty()) {
            return;
        }
        int titleId = R.string.appointment_status_empty_note_dialog_title;
        if(!stateId.trim().isEmpty()) {
            String id = stateId.trim();
            // State "2" uses the confirmation title, "4" the reschedule title, and "3" or "5" the
            // cancel title.
            if("2".equalsIgnoreCase(id)) {
                titleId = R.string.appointment_status_confirmation_note_dialog_title;
            } else if("4".equalsIgnoreCase(id)) {
                titleId = R.string.appointment_status_reschedule_note_dialog_title;
            } else if("3".equalsIgnoreCase(id) || "5".equalsIgnoreCase(id)) {
                titleId = R.string.appointment_status_cancel_note_dialog_title;
            }
        }
        FourViewDialog d = new FourViewDialog(activity,new String[] {activity.getString(titleId), notes, "", activity.getString(R.string.video_comsultation_status_ok)}, new int[] {AppUtils.getColor(activity, R.color.app_label_color), AppUtils.getColor(activity, R.color.app_label_color_secondary), 0,  AppUtils.getColor(activity, R.color.app_label_color)}, null);
        StringUtils.showDialog(Color.TRANSPARENT, d.getWindow(), d);
    }

    /**
     * Builds the timezone label and opens RescheduleConsultationDialog, whose callback carries the
     * UUID and model onward.
     */
    private void showRescheduleDialog(String consultationUUID, ListModel listModel) {
        String timezoneText;
        if (listModel != null) {
            StringBuilder builder = new StringBuilder();
            // The timezone label combines code and difference, for example "IST (+05:30)". Either
            // part may be missing, and with neither the label is "".
            if (listModel.getOrganizationTimezoneCode() != null && !listModel.getOrganizationTimezoneCode().trim().isEmpty()) {
                builder.append(listModel.getOrganizationTimezoneCode().trim());
            }
            if (listModel.getOrganizationTimeDifference() != null && !listModel.getOrganizationTimeDifference().trim().isEmpty()) {
                builder.append(TextUtils.concat(" (", listModel.getOrganizationTimeDifference().trim(), ")"));
            }
            // The final trim removes the leading space when only the difference exists, so "
            // (+05:30)" becomes "(+05:30)".
            timezoneText = builder.toString().trim();
        } else {
            timezoneText = "";
        }
        // The callback receives this adapter, the UUID and the model. A null host picks
        // RescheduleRequestCallback, and a non-null host picks the WithPresenter variant.
        Dialog dialog = new RescheduleConsultationDialog(activity, null, false, listModel, timezoneText, "VIDEO_APPOINTMENT", host == null ? new RescheduleRequestCallback(this, consultationUUID, listModel) : new RescheduleRequestCallbackWithPresenter(this, consultationUUID, listModel));
        // A transparent background lets the dialog's own layout draw its shape instead of the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Cancel goes through ConsultationDialog with a callback that carries the appointment UUID.
     * host decides between VideoUrlResponseCallback and EndSessionRequest.
     */
    private void showCancelDialog(String consultationUUID) {
        Dialog dialog = new ConsultationDialog(activity, host == null ? new VideoUrlResponseCallback(this, consultationUUID) : new EndSessionRequest(this, consultationUUID));
        // Uses the same transparent window background as the reschedule dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * This is a simple value holder that startVideoSession passes to the join listener for both
     * the doctor side and the patient side.
     */
    public class SessionParticipants {
        public String doctorName;
        public String doctorProfileImage;
        public String employeeId;
        /**
         * branchId and serviceId come from the consultation's branch and service and are set only
         * on the doctor object.
         */
        public String branchId;
        public String serviceId;

        /**
         * An inner, non-static class, so each instance holds a reference to an ObriLioAdapter. The
         * click handler creates it from inside the adapter, where that outer instance is implicit.
         */
        public SessionParticipants() {}
    }

    /**
     * The request is sent only when camera and microphone are granted, plus BLUETOOTH_CONNECT from
     * Android 12 (API S) on, where that permission became a runtime one. It also requires that no
     * session has started through this adapter. The 449 value is the request code passed to the
     * permission check.
     */
    public static void startVideoSession(final ObriLioAdapter self, String appointmentId, final ObriLioAdapter.SessionParticipants doctorParticipant, final ObriLioAdapter.SessionParticipants patientParticipant, boolean useCache, boolean forceRefresh, final boolean autoConnect) {

        // The && evaluates checkNeededPermissions first. The permission check with request code
        // 449 therefore runs on every call, even when sessionStarted is already true and nothing
        // else happens.
        if (BaseActivity.checkNeededPermissions(
                self.activity,
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? (new String[] {
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"
                }) : (new String[] {
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.BLUETOOTH_CONNECT"
                })),
                449
        ) && !self.sessionStarted) {

            ((BaseActivity) self.activity).trackWithProperties(AnalyticsEvent.EVENT_START_VIDEO_CONSULTATION_BUTTON_CLICKED).properties.put("appointment_Id", appointmentId);
            // The value read here is not used further in this method.
            int defaultValue = AnalyticsHelper.defaultValue;
            // The flag is set before the network call, so a second tap while the join request is
            // in flight is ignored. Nothing in this class resets it, so the next start depends on
            // the listener or a new adapter.
            self.sessionStarted = true;

            // The URL is videoSessionUrl, the appointment id and "&token=", completed by
            // appendUserAuthToken. The caller's useCache flag is handed to the service.
            CachedApiService call = new CachedApiService(self.activity, StringUtils.appendUserAuthToken(self.activity, new StringBuilder().append(ApiEndpoints.videoSessionUrl).append(appointmentId).append("&token=")), useCache, null);
            // forceRefresh goes to load. The listener receives self, both participant objects and
            // autoConnect, and the response is handled there.
            call.load(forceRefresh, 1, new JoinSessionRescheduleResponseListener(self, doctorParticipant, patientParticipant, autoConnect));
        }
    }

    // Compares the current time in the appointment's time zone with the consultation time, allowing 15 minutes
    public final boolean isJoinWindowOpen(ListModel model) {
        // Uses getConsuDateCC, a different getter from the getConsuDate used in bind. Its text
        // must already fit the date part of the "dd MMM yyyy hh:mm a" pattern used below.
        String consultationDate = model.getConsuDateCC();
        // getConsuTime holds minutes as a decimal string. A non-numeric value throws
        // NumberFormatException from the caller's bind.
        String consultationTime = AppUtils.formatMinutesAsTime(Long.parseLong(model.getConsuTime()));
        // The slot string is the consultation date, one space and the formatted time, and it is
        // parsed with the same pattern as the current time.
        String dateString = StringUtils.concatThree(consultationDate, " ", consultationTime);

        // The current instant as a string from AppUtils, formatted next in the appointment's zone.
        String currentDateTime = AppUtils.getCurrentMillisString();
        // An empty or missing timezone name becomes "", and formatting then falls back to whatever
        // AppUtils does for an empty zone.
        String timeZone = model.getAppointmentTimezoneName() != null && !model.getAppointmentTimezoneName().trim().isEmpty() ? model.getAppointmentTimezoneName().trim() : "";

        String currentDateTimeFormatted = AppUtils.formatTimestampWithZone(currentDateTime, "dd MMM yyyy hh:mm a", timeZone);
        // The difference is taken in seconds between the formatted current time and the slot, and
        // both are parsed with one pattern.
        long diffInSeconds = AppUtils.getDateDifference(currentDateTimeFormatted, dateString, "seconds", "dd MMM yyyy hh:mm a");

        // The limit is -15 * 60 = -900 seconds. A difference of -600, meaning ten minutes before
        // the slot by this difference's sign, passes; -1200 does not. Both sides use the "dd MMM
        // yyyy hh:mm a" pattern, so seconds within the minute are dropped.
        long extendedTimeLimit = -15 * 60;
        // The check is only a lower bound: every difference from -900 upward passes, including
        // large positive ones.
        return diffInSeconds >= extendedTimeLimit;
    }
    /**
     * State ids drive the three buttons: cancel (textViewOne), confirm (textViewTwo) and
     * start/resume/summary/pay (textViewThree). Later blocks override earlier ones, so the order
     * of the passes below matters.
     */
    private void setupConsultationView(View itemView, LinearLayout baseLayout, TextView tvPaymentStatus, ListModel model, String dateString) {

        // The three buttons are looked up inside baseLayout, and the reschedule control inside the
        // row's itemView.
        TextView cancelView = baseLayout.findViewById(R.id.textViewOne);
        TextView confirmView = baseLayout.findViewById(R.id.textViewTwo);
        TextView startSessionView = baseLayout.findViewById(R.id.textViewThree);
        // Only its visibility changes in this method. Its click listener is set in bind.
        TextView rescheduleView = itemView.findViewById(R.id.imageViewReschedule);

        // Reschedule is hidden by default and shown only for states 1, 4 and 6.
        rescheduleView.setVisibility(View.GONE);

        // These reads feed the state pass, the payment pass, the past pass and the final cancel
        // pass. A null state id matches no branch and falls to the last else, but a null payment
        // status throws at its first equalsIgnoreCase.
        String stateId = model.getStateId();
        String paymentStatus = model.getConsuStatus();
        boolean isPaid = model.isPaid();
        boolean isExpired = model.isPastAppointments();

        // Pending (state 1) offers cancel and reschedule. Start text is set but kept hidden, and
        // it is grey unless the payment status is "1".
        if ("1".equalsIgnoreCase(stateId)) {
            // State 1 sets all three labels even though only cancel and reschedule show. The
            // labels matter because the click handlers and later passes compare against them.
            cancelView.setText(R.string.video_consultation_CANCEL);
            confirmView.setText(R.string.video_consultation_CONFIRM);
            startSessionView.setText(R.string.video_consultation_START_SESSION);

            cancelView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);
            startSessionView.setVisibility(View.GONE);
            startSessionView.setTextColor(activity.getResources().getColor(R.color.app_label_color));

            if (!paymentStatus.equalsIgnoreCase("1")) {
                startSessionView.setTextColor(Color.GRAY);
            }

            rescheduleView.setVisibility(View.VISIBLE);

        }
        else if("2".equalsIgnoreCase(stateId)) {
            // In state 2, confirm is cleared and hidden and cancel shows with its label.
            cancelView.setText(R.string.video_consultation_CANCEL);
            confirmView.setText("");

            cancelView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);

            // State 2 shows start only for non-past appointments within the upcoming-days range.
            // The button is greyed when the slot is not yet joinable, but it can still be tapped.
            boolean withinNextDays = AppUtils.isDateWithinNextDays(model.getConsuDate());
            // Logs the past flag at error level on every bind of a state-2 row.
            Log.e("listModel.isPastAp", "" + model.isPastAppointments());

            if (!model.isPastAppointments() && withinNextDays) {
                startSessionView.setText(R.string.video_consultation_START_SESSION);
                startSessionView.setVisibility(View.VISIBLE);

                // Uses the "dd-MM-yyyy" date string from bind. isJoinWindowOpen builds its own
                // string from getConsuDateCC instead.
                boolean isValid = AppUtils.isDateValidForSlot(dateString, model.getOrganizationTimeDifference());
                int colorId = isValid ? AppUtils.getColor(activity, R.color.app_label_color) : Color.GRAY;
                startSessionView.setTextColor(colorId);

            } else {
                startSessionView.setText("");
                startSessionView.setVisibility(View.GONE);
            }
        }
        else if("3".equalsIgnoreCase(stateId)) {
            // States 3, 5 and 8 set the same labels and hide all three buttons. The labels still
            // count, because the payment pass and the cancel-label pass read button text.
            cancelView.setText(R.string.video_consultation_CANCEL);
            confirmView.setText(R.string.video_consultation_CONFIRM);
            startSessionView.setText(R.string.video_consultation_START_SESSION);

            cancelView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            startSessionView.setVisibility(View.GONE);

            int textColor = Color.GRAY;
            startSessionView.setTextColor(textColor);
        }
        else if("4".equalsIgnoreCase(stateId)) {
            // State 4 hides start, but the payment pass below can show it again.
            cancelView.setText(R.string.video_consultation_CANCEL);
            startSessionView.setText(R.string.video_consultation_START_SESSION);

            cancelView.setVisibility(View.VISIBLE);
            startSessionView.setVisibility(View.GONE);

            rescheduleView.setVisibility(View.VISIBLE);
            // Starts as GONE and changes only when both conditions below hold.
            int buttonVisibility = View.GONE;
            // Confirm appears for state 4 only when the doctor rescheduled and the join window is
            // still open.
            if (model.isRescheduledByDoctor() && isJoinWindowOpen(model)) {
                confirmView.setText(R.string.video_consultation_CONFIRM);
                buttonVisibility = View.VISIBLE;
            } else {
                confirmView.setText("");
            }
            confirmView.setVisibility(buttonVisibility);
        }
        else if("5".equalsIgnoreCase(stateId)) {
            cancelView.setText(R.string.video_consultation_CANCEL);
            confirmView.setText(R.string.video_consultation_CONFIRM);
            startSessionView.setText(R.string.video_consultation_START_SESSION);

            cancelView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            startSessionView.setVisibility(View.GONE);

        }
        else if("6".equalsIgnoreCase(stateId)) {
            // State 6 follows state 4's button pattern, except that the confirm decision is made
            // twice.
            cancelView.setText(R.string.video_consultation_CANCEL);
            startSessionView.setText(R.string.video_consultation_START_SESSION);

            cancelView.setVisibility(View.VISIBLE);
            startSessionView.setVisibility(View.GONE);

            int confirmVisibility;

            if (isJoinWindowOpen(model)) {
                confirmView.setText(R.string.video_consultation_CONFIRM);
                confirmVisibility = View.VISIBLE;
            } else {
                confirmView.setText("");
                confirmVisibility = View.GONE;
            }
            confirmView.setVisibility(confirmVisibility);

            // The grey colour is overwritten at once by the label colour, and then grey again only
            // when the payment status is not "1".
            startSessionView.setTextColor(Color.GRAY);
            startSessionView.setTextColor(activity.getResources().getColor(R.color.app_label_color));

            if (!paymentStatus.equalsIgnoreCase("1")) {
                startSessionView.setTextColor(Color.GRAY);
            }

            rescheduleView.setVisibility(View.VISIBLE);

            // This replaces the join-window decision above. Confirm now depends only on whether
            // the doctor rescheduled.
            confirmView.setVisibility(!model.isRescheduledByDoctor() ? View.GONE : View.VISIBLE);
        }
        else if("7".equalsIgnoreCase(stateId)) {
            // State 7 is the only state that labels the start button RESUME. That label makes the
            // click path skip the slot check and join with autoConnect true.
            cancelView.setText(R.string.video_consultation_CANCEL);
            confirmView.setText(R.string.video_consultation_CONFIRM);
            startSessionView.setText(R.string.video_consultation_RESUME_SESSION);

            cancelView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);
            startSessionView.setVisibility(View.VISIBLE);
            startSessionView.setTextColor(activity.getResources().getColor(R.color.app_label_color));
        }
        else if("8".equalsIgnoreCase(stateId)) {
            cancelView.setText(R.string.video_consultation_CANCEL);
            confirmView.setText(R.string.video_consultation_CONFIRM);
            startSessionView.setText(R.string.video_consultation_START_SESSION);

            cancelView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            startSessionView.setVisibility(View.GONE);
        }
        else if("9".equalsIgnoreCase(stateId)) {
            // State 9 never sets the cancel label, so cancelView keeps whatever label a recycled
            // row carried. The cancel-label pass below then compares against that label.
            confirmView.setText("");
            startSessionView.setText(R.string.video_consultation_START_SESSION);

            cancelView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            startSessionView.setVisibility(View.GONE);
        }
        else if("10".equalsIgnoreCase(stateId)) {
            // The start label is cleared first, so without a published encounter no START, PAY or
            // summary text survives from an earlier row.
            confirmView.setText("");
            startSessionView.setText("");

            // A completed consultation (state 10) shows the summary only when its encounter is
            // published (status "2").
            if(model.getEncounter() != null) {
                // A null publish status throws here.
                if(model.getEncounter().getPublishStatus().equals("2")) {
                    startSessionView.setText(R.string.video_consultation_VIEW_CONSULTATION_SUMMARY);
                    startSessionView.setVisibility(View.VISIBLE);
                    startSessionView.setTextColor(AppUtils.getColor(activity, R.color.app_label_color));
                } else {
                    startSessionView.setText("");
                    startSessionView.setVisibility(View.GONE);
                }
            } else {
                cancelView.setVisibility(View.GONE);
                confirmView.setVisibility(View.GONE);
                startSessionView.setText("");
                startSessionView.setVisibility(View.GONE);
            }
        } else {
            // Unknown states hide all three buttons but leave their labels as a reused row had
            // them.
            cancelView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            startSessionView.setVisibility(View.GONE);
        }

        // Payment status
        if("10".equalsIgnoreCase(stateId) || "5".equalsIgnoreCase(stateId) || "3".equalsIgnoreCase(stateId)){
            // For states 10, 5 and 3 only the payment label changes. A combination not listed,
            // such as status "1" with isPaid true, leaves the label a recycled row last showed.
            if(paymentStatus.equalsIgnoreCase("2") && !isPaid) {
                tvPaymentStatus.setText(R.string.video_consultation_FREE);
            } else if(paymentStatus.equalsIgnoreCase("2") && isPaid) {
                tvPaymentStatus.setText(R.string.video_consultation_PAID);
            } else if(paymentStatus.equalsIgnoreCase("1") && !isPaid){
                tvPaymentStatus.setText(R.string.video_consultation_UNPAID);
            }
            if (startSessionView.getText().equals(R.string.video_consultation_PAY)){
                startSessionView.setVisibility(View.GONE);
            }
        } else {
            // For every other state, start is hidden first, and each payment status below decides
            // whether to show it again.
            startSessionView.setVisibility(View.GONE);

            // Status "1" replaces any START or RESUME label with PAY, so a tap on this button
            // opens the payment screen instead of joining.
            if (paymentStatus.equalsIgnoreCase("1")) {
                startSessionView.setText(R.string.video_consultation_PAY);
                startSessionView.setVisibility(View.VISIBLE);
                startSessionView.setTextColor(AppUtils.getColor(activity, R.color.app_label_color));
                tvPaymentStatus.setText(R.string.video_consultation_UNPAID);
            }

            // For status "2", the label from the state pass is kept and shown only in the listed
            // states.
            if (paymentStatus.equalsIgnoreCase("2")) {
                startSessionView.setVisibility("10".equalsIgnoreCase(stateId) || "2".equalsIgnoreCase(stateId) || "7".equalsIgnoreCase(stateId) ? View.VISIBLE : View.GONE);

                // State 6 is always greyed when the payment status is "2". Other states are
                // coloured by whether the slot is currently joinable.
                if ("6".equalsIgnoreCase(stateId)) {
                    startSessionView.setTextColor(Color.GRAY);
                } else {
                    // The same "dd-MM-yyyy" slot string and organization time difference decide
                    // the colour, so a state-2 button greyed in the state pass stays grey here.
                    int colorId = AppUtils.isDateValidForSlot(dateString, model.getOrganizationTimeDifference()) ? AppUtils.getColor(activity, R.color.app_label_color) : Color.GRAY;
                    startSessionView.setTextColor(colorId);
                }
                if (!"6".equalsIgnoreCase(stateId)) {
                    "8".equalsIgnoreCase(stateId);
                }
                // isPaid false shows FREE and true shows PAID. The fee text is not consulted.
                tvPaymentStatus.setText(!isPaid ? R.string.video_consultation_FREE : R.string.video_consultation_PAID);
            }
            // Statuses "3" and "4" show the start button with whatever label the state pass set,
            // and change only the payment label.
            if (paymentStatus.equalsIgnoreCase("3")) {
                startSessionView.setVisibility(View.VISIBLE);
                startSessionView.setTextColor(AppUtils.getColor(activity, R.color.app_label_color));
                tvPaymentStatus.setText(R.string.video_consultation_PAYMENT_FAILED);
            }

            if (paymentStatus.equalsIgnoreCase("4")) {
                startSessionView.setVisibility(View.VISIBLE);
                startSessionView.setTextColor(AppUtils.getColor(activity, R.color.app_label_color));
                tvPaymentStatus.setText(R.string.video_consultation_PAYMENT_REFUNDED);
            }
            // Status "5" puts PAY on the button like status "1", but labels the payment as
            // cancelled.
            if (paymentStatus.equalsIgnoreCase("5")) {
                startSessionView.setText(R.string.video_consultation_PAY);
                startSessionView.setVisibility(View.VISIBLE);
                startSessionView.setTextColor(AppUtils.getColor(activity, R.color.app_label_color));
                tvPaymentStatus.setText(R.string.video_consultation_PAYMENT_CANCELLED);
            }
        }


        /**
         * Past appointments hide the action buttons, except the summary and the checked-in/confirmed states
         */
        if(model.isPastAppointments()) {
            // All three buttons are hidden first, and only the two blocks below can bring one
            // back.
            cancelView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            startSessionView.setVisibility(View.GONE);

            // The summary check looks at the label left by the state pass, which only state 10
            // sets.
            if(startSessionView.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_VIEW_CONSULTATION_SUMMARY))) {
                if(model.getEncounter() != null) {
                    if(model.getEncounter().getPublishStatus().equals("2")) {
                        startSessionView.setText(R.string.video_consultation_VIEW_CONSULTATION_SUMMARY);
                        startSessionView.setVisibility(View.VISIBLE);
                        startSessionView.setTextColor(AppUtils.getColor(activity, R.color.app_label_color));
                    } else {
                        startSessionView.setText("");
                        startSessionView.setVisibility(View.GONE);
                    }
                } else {
                    cancelView.setVisibility(View.GONE);
                    confirmView.setVisibility(View.GONE);
                    startSessionView.setText("");
                    startSessionView.setVisibility(View.GONE);
                }
            }
            // Cancel is shown again for states 7 and 2. The final pass below still hides it for
            // state 7 and for paid or expired rows.
            if ("7".equalsIgnoreCase(stateId) || "2".equalsIgnoreCase(stateId)) {
                cancelView.setVisibility(View.VISIBLE);

                if ("2".equalsIgnoreCase(stateId)) {
                    // For state 2 only the colour changes, so the start button stays hidden after
                    // the reset above.
                    int colorId = AppUtils.isDateValidForSlot(dateString, model.getOrganizationTimeDifference()) ? AppUtils.getColor(activity, R.color.app_label_color) : Color.GRAY;
                    startSessionView.setTextColor(colorId);
                } else {
                    // State 7's RESUME or PAY label becomes visible again even though the row is
                    // past.
                    startSessionView.setVisibility(View.VISIBLE);
                }
            }
        }

        // This only runs when the cancel button still carries the cancel label. State 10 never
        // sets that label in this method, so whether this block runs for state 10 depends on what
        // a reused row last held.
        if (StringUtils.matchesResource(activity, R.string.video_consultation_CANCEL, cancelView.getText().toString())) {
            // Paid with status "2" hides cancel early, and the final pass repeats this through
            // isPaid.
            if (paymentStatus.equalsIgnoreCase("2") && isPaid) {
                cancelView.setVisibility(View.GONE);
            }

            // An expired row hides all three actions. Only a state-10 row with a published
            // encounter (publish status "2") gets the summary button back.
            if(isExpired) {
                cancelView.setVisibility(View.GONE);
                confirmView.setVisibility(View.GONE);
                startSessionView.setVisibility(View.GONE);
                if("10".equalsIgnoreCase(stateId)) {
                    if(model.getEncounter() != null) {
                        if(model.getEncounter().getPublishStatus().equals("2")) {
                            startSessionView.setText(R.string.video_consultation_VIEW_CONSULTATION_SUMMARY);
                            startSessionView.setVisibility(View.VISIBLE);
                        } else {
                            startSessionView.setText("");
                            startSessionView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // An online-payable unpaid appointment whose fee text lacks "Free" and which is not
        // expired gets the PAY label, except in states 10, 3 and 5. The else branch hides a PAY
        // label left over from an earlier block when these conditions no longer hold.
        if (model.getConsuStatus().equalsIgnoreCase("1") && model.getPayOnline().equalsIgnoreCase("1") && !model.getConsultationFee().contains("Free") && !isExpired) {
            // States 10, 3 and 5 hide the start button here. A state-10 summary button shown
            // earlier is hidden whenever these payment conditions hold.
            if ("10".equalsIgnoreCase(stateId) || "3".equalsIgnoreCase(stateId) || "5".equalsIgnoreCase(stateId)) {
                startSessionView.setVisibility(View.GONE);
            } else {
                startSessionView.setText(R.string.video_consultation_PAY);
                startSessionView.setVisibility(View.VISIBLE);
            }
        }
        else if(startSessionView.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_PAY))){
            // getConsuStatus is the same value as paymentStatus. Example: status "5" set PAY and
            // made it visible in the payment pass; here the first condition fails because the
            // status is not "1", so this branch sees PAY and hides it.
            startSessionView.setVisibility(View.GONE);
        }

        // Every earlier branch may have shown the cancel button, but this final pass decides.
        // States 3, 5, 7, 8 and 10, any paid appointment and any expired appointment always end
        // with cancel hidden here, whatever the state block or payment block set before.
        try {
            // Example: a state-1 row that is unpaid and not expired ends with cancel visible,
            // while the same row with isPaid true ends with it hidden.
            cancelView.setVisibility(
                    "3".equalsIgnoreCase(stateId)
                            || "5".equalsIgnoreCase(stateId)
                            || "8".equalsIgnoreCase(stateId)
                            || "7".equalsIgnoreCase(stateId)
                            || "10".equalsIgnoreCase(stateId)
                            || isPaid
                            || isExpired
                    ? View.GONE : View.VISIBLE
            );
            // A state-7 row whose assisted team user is anything other than the literal text
            // "null" loses its resume button. A null value from getAssistedTeamUser throws here
            // and lands in the empty catch, leaving the cancel visibility set above in place.
            if ("7".equalsIgnoreCase(stateId) && !(model.getAssistedTeamUser().equals("null"))) {
                startSessionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }
    /**
     * Only a trailing type-4 loading row is removed. No notify call is made here, so the caller
     * must refresh the view.
     */
    public void removeLoadingItem() {
        // The early return keeps getItemCount() - 1 from becoming -1 on an empty list.
        if(getItemCount() == 0) {
            return;
        }
        // Only the last row is checked, so a loading row anywhere else stays. A non-numeric view
        // type on the last row throws NumberFormatException.
        if(Integer.parseInt(items.get(getItemCount() - 1).getViewType()) == 4) {
            items.remove(getItemCount() - 1);
        }
    }

    /**
     * Request code the call screen is started under.
     */
    public int requestCode = otherRequestCode;

    /**
     * Set while a join request is on its way, so a second tap does not open a second call.
     */
    public boolean launchInProgress = false;

    /**
     * The name and picture of one side of the call, passed on to the call screen.
     */
    public static class AppointmentInfo {
        public String doctorName;
        public String doctorProfileImage;

        /**
         * Unlike SessionParticipants, this class is static, so it can be built without an adapter,
         * and its two fields are set through this constructor.
         */
        public AppointmentInfo(String doctorName, String doctorProfileImage) {
            this.doctorName = doctorName;
            this.doctorProfileImage = doctorProfileImage;
        }
    }
}
