/*
 * Binds a list of appointment models into a RecyclerView, where each model's view type picks
 * either a full appointment row or a one-text placeholder row for the empty and loading messages.
 * For appointment rows, onBindViewHolder builds label texts, colors and visibility from the model.
 * It then maps the status code to up to four action button texts, and an empty text hides its
 * button. isWithinJoinWindow decides whether the confirm button appears for status codes 4 and 6.
 * Strings and colors come from the host activity, placeholder messages come from the fragment, and
 * both are captured once in the constructor.
 */
package app.appointments.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import appointment.holder.AppointmentViewHolder;

import app.util.ResourceUtils;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;

import java.util.List;

public class AppointmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to read the placeholder message strings for view types 2 and 3.
     */
    public Fragment fragment;
    /**
     * Host activity, cast in the constructor; every appointment-row string and color is read
     * through it.
     */
    public BaseActivity activity;
    /**
     * Held by reference, so entries added to or removed from this list appear after the adapter is
     * notified.
     */
    public List<AppointmentsModel> appointments;


    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return appointments != null ? appointments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each model, so the empty and loading placeholders must be
        // present as entries in the list itself.
        return appointments.get(position).getViewType();
    }

    /**
     * RecyclerView passes the value returned by getItemViewType as the second argument, so the
     * parameter named position holds the view type here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // View type 1 is an appointment row, every other type uses the placeholder row
        if (position == 1) {
            // Inflated without a parent, so the row's root layout attributes are not resolved
            // against the RecyclerView.
            return new AppointmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_appointment_list_row, null, false));
        } else {
            return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list_view_three, null, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View types: 1 appointment, 2 empty list message, 3 loading message
        if (holder.getItemViewType() == 1) {

            AppointmentViewHolder viewHolder = ((AppointmentViewHolder) holder);
            // Placeholder images are set before any load starts, so a failed or slow load still
            // shows the neutral provider image.
            viewHolder.doctorImage.errorResId = R.drawable.app_provider_neutral;
            viewHolder.doctorImage.loadingResId = R.drawable.app_provider_neutral;

            if (appointments.get(position).getLogoUrl() != null
                    && !appointments.get(position).getLogoUrl().trim().isEmpty()) {

                viewHolder.doctorImage.loadImage(appointments.get(position).getLogoUrl(), 2);
            } else {

                // Without a usable logo URL, the avatar is picked from the doctor's gender through
                // AppUtils.getProviderAvatar.
                viewHolder.doctorImage.imageView.setImageResource(AppUtils.getProviderAvatar(activity, appointments.get(position).getDrGender(), false));
            }

            /*
             * Doctor name
             * */
            String doctorName = "";
            if (appointments.get(position).getDrName() != null
                    && !appointments.get(position).getDrName().trim().isEmpty()) {

                // Produces the localized "with" text, a space and the trimmed name; doctorName
                // stays empty when no name is given, and that hides the label further down.
                doctorName = activity.getString(R.string.with) + " " + appointments.get(position).getDrName().trim();
            }

            /*
             * Branch name
             * */
            String branchName = "";

            /*
             * If appointment status is rescheduled
             * */
            if ("4".equalsIgnoreCase(appointments.get(position).getStatus())) {

                // A rescheduled appointment with an empty scheduled date leaves branchName empty,
                // so the at-label is hidden and the branch is not shown.
                if (appointments.get(position).getScheduledDateStringcc().equals("")) {
                    branchName = "";
                } else {

                    // Joins the rescheduled_to text, the scheduled date, a space, " @ " with the
                    // formatted scheduled time, and ", zone" only when the timezone is not blank.
                    // The scheduled time must be a numeric string, because Long.parseLong throws
                    // on anything else.
                    branchName = activity.getResources().getString(R.string.rescheduled_to) +
                            TextUtils.concat(
                                    appointments.get(position).getScheduledDateStringcc(),
                                    " ", " @ " +
                                            AppUtils.formatMinutesAsTime(Long.parseLong(
                                                    appointments.get(position).getScheduledTime()))
                                    , appointments.get(position).getTimezone().trim().isEmpty() ? "" : ", " +
                                            appointments.get(position).getTimezone().trim());

                    // The at-label color is set only in the two branches that fill branchName, and
                    // those are the only cases where the label stays visible.
                    viewHolder.atLabel.setTextColor(activity.getResources().getColor(R.color.app_red));
                }
            } else if (appointments.get(position).getBranchName() != null
                    && !appointments.get(position).getBranchName().trim().isEmpty()) {

                // Only used when the status is not "4", so a rescheduled appointment never shows
                // its branch.
                branchName = "" + activity.getResources().getString(R.string.at) + " " +
                        appointments.get(position).getBranchName().trim();

                viewHolder.atLabel.setTextColor(activity.getResources().getColor(R.color.app_small_label_color));

            }

            String serviceInfo = "";
            if (appointments.get(position).getServicesModel() != null
                    && appointments.get(position).getServicesModel().getName() != null
                    && !appointments.get(position).getServicesModel().getName().trim().isEmpty()) {

                // With service name "Consult" and a duration of 30, this gives "Consult ( 30" plus
                // the mins text and " )", with no space before the mins text.
                serviceInfo = appointments.get(position).getServicesModel().getName() + " " +
                        "( " + appointments.get(position).getServicesModel().getScheduledDurationInMins() + activity.getResources().getString(R.string.mins) + " )";
            }

            String consultation = "";
            if(appointments.get(position).getConsultationFee()!=null && !appointments.get(position).getConsultationFee().trim().isEmpty()){
                consultation = appointments.get(position).getConsultationFee();
            }

            // doctorName is either empty or starts with the "with" text, so the label is hidden
            // exactly when no doctor name was found.
            if (doctorName.equals("") && doctorName.trim().isEmpty()) {
                viewHolder.withLabel.setVisibility(View.GONE);
            } else {
                viewHolder.withLabel.setVisibility(View.VISIBLE);
                viewHolder.withLabel.setText(doctorName);
                viewHolder.withLabel.setTypeface(Typeface.DEFAULT_BOLD);
            }

            if (branchName.equals("") && branchName.trim().isEmpty()) {
                viewHolder.atLabel.setVisibility(View.GONE);
            } else {
                viewHolder.atLabel.setVisibility(View.VISIBLE);
                viewHolder.atLabel.setText(branchName);
            }

            if (serviceInfo.equals("") && serviceInfo.trim().isEmpty()) {
                viewHolder.serviceLabel.setVisibility(View.GONE);
            } else {
                viewHolder.serviceLabel.setVisibility(View.VISIBLE);
                viewHolder.serviceLabel.setText(serviceInfo);
            }

            // A payment status of "1" shows the unpaid icon and red fee text; any other value
            // shows the active indicator instead.
            int pendingColor = Color.parseColor("#FF5151");
            if (appointments.get(position).getPaymentStatus().equalsIgnoreCase("1")) {
                viewHolder.paidIcon.setImageResource(R.drawable.unpaid_icon);
                viewHolder.paidInfoLabel.setTextColor(pendingColor);
            } else {
                viewHolder.paidIcon.setImageResource(R.drawable.active_monitoring_plan_indicator);
            }

            // consultation still holds the initial empty literal when no fee was found, so the fee
            // label and its icon hide together.
            if (consultation == "" && consultation.trim().isEmpty()) {
                viewHolder.paidInfoLabel.setVisibility(View.GONE);
                viewHolder.paidIcon.setVisibility(View.GONE);
            } else {
                viewHolder.paidInfoLabel.setVisibility(View.VISIBLE);
                viewHolder.paidIcon.setVisibility(View.VISIBLE);
                viewHolder.paidInfoLabel.setText(consultation);
            }

           // Shows the requested date, a space, the formatted requested time, ", " and then the
           // trimmed timezone. The ", " is added even when the zone is blank, and a non-numeric
           // requested time makes Long.parseLong throw.
           viewHolder.dateTimeLabel.setText(TextUtils.concat(appointments.get(position).getRequestedDate().trim(), " ",
                   AppUtils.formatMinutesAsTime(Long.parseLong(appointments.get(position).getRequestedTime())),
                   ", ", appointments.get(position).getTimezone().trim().isEmpty() ? "" : appointments.get(position).getTimezone().trim()));
            viewHolder.dateTimeLabel.setTypeface(Typeface.DEFAULT_BOLD);

            if (appointments.get(position).getReson() == null ||
                    appointments.get(position).getReson().trim().isEmpty()) {
                viewHolder.reasonButton.setVisibility(View.GONE);
            } else {
                viewHolder.reasonButton.setVisibility(View.VISIBLE);
            }

            // The listener is attached even while the button is hidden; it captures this adapter
            // and the position at bind time.
            viewHolder.reasonButton.setOnClickListener(new ReasonDialogListener(this, position));


            // Underscores in the status name become spaces before translation, so "A_B" is looked
            // up as "A B".
            String status = appointments.get(position).getQuestionStatusName().replace("_", " ");
            String statusTranslation = AppUtils.translateLabel(activity, status);
            viewHolder.statusLabel.setText(AppUtils.formatStatusText(statusTranslation));


            final String statusNote = appointments.get(position).getOrganizationNote();
            viewHolder.viewNoteButton.setVisibility(statusNote == null || statusNote.trim().isEmpty() ? View.GONE : View.VISIBLE);
            // The note text is captured at bind time and handed to the dialog listener, which is
            // attached whether or not the button is visible.
            viewHolder.viewNoteButton.setOnClickListener(new StatusDialogListener(this, position, statusNote));

            // Each status case below fills only the slots it needs; a slot left empty hides its
            // button.
            String button1Text = "";
            String button2Text = "";
            String button3Text = "";
            String button4Text = "";

            viewHolder.doctorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The switch matches the raw status string exactly, so a value with surrounding spaces
            // passes this check but falls to the default case.
            if(appointments.get(position).getStatus()!= null && !appointments.get(position).getStatus().trim().isEmpty()){
                switch (appointments.get(position).getStatus()) {

                    case "1":
                        button2Text = activity.getString(R.string.video_consultation_RESCHEDULE);
                        button3Text = activity.getString(R.string.video_consultation_CANCEL);

                        // Pay appears only when payment status and pay-online are both "1" and the
                        // fee text does not contain "Free". The same test repeats for statuses 2,
                        // 4 and 6.
                        if (appointments.get(position).getPaymentStatus().equalsIgnoreCase("1")
                                && appointments.get(position).getPayOnline().equalsIgnoreCase("1")
                                && !appointments.get(position).getConsultationFee().contains("Free")) {
                            button4Text = activity.getString(R.string.PAY);
                        }

                        break;

                    case "2":
                        button3Text = activity.getString(R.string.video_consultation_CANCEL);

                        if (appointments.get(position).getPaymentStatus().equalsIgnoreCase("1")
                                && appointments.get(position).getPayOnline().equalsIgnoreCase("1")
                                && !appointments.get(position).getConsultationFee().contains("Free")) {
                            button4Text = activity.getString(R.string.PAY);
                        }

                        break;

                    /*
                     * No buttons
                     * */
                    case "3":
                    case "5":
                    case "9":
                        break;

                    /*
                     * Rescheduled
                     * */
                    case "4":
                        // For a rescheduled appointment, confirm also requires the reschedule to
                        // come from the doctor; status 6 below needs only the time window.
                        if (isWithinJoinWindow(appointments.get(position))
                                && appointments.get(position).isRescheduledByDoctor()) {
                            button1Text = activity.getString(R.string.video_consultation_CONFIRM);
                        }

                        button2Text = activity.getString(R.string.video_consultation_RESCHEDULE);
                        button3Text = activity.getString(R.string.video_consultation_CANCEL);

                        if (appointments.get(position).getPaymentStatus().equalsIgnoreCase("1")
                                && appointments.get(position).getPayOnline().equalsIgnoreCase("1")
                                && !appointments.get(position).getConsultationFee().contains("Free")) {
                            button4Text = activity.getString(R.string.PAY);
                        }

                        break;

                    case "6":
                        if (isWithinJoinWindow(appointments.get(position))) {
                            button1Text = activity.getString(R.string.video_consultation_CONFIRM);
                        }

                        button2Text = activity.getString(R.string.video_consultation_RESCHEDULE);
                        button3Text = activity.getString(R.string.video_consultation_CANCEL);

                        if (appointments.get(position).getPaymentStatus().equalsIgnoreCase("1")
                                && appointments.get(position).getPayOnline().equalsIgnoreCase("1")
                                && !appointments.get(position).getConsultationFee().contains("Free")) {
                            button4Text = activity.getString(R.string.PAY);
                        }

                        break;

                    case "7":
                    case "11":
                        button3Text = activity.getString(R.string.video_consultation_CANCEL);

                        break;

                    case "8":

//              <Thank> <Recommend>
                        button1Text = activity.getString(R.string.video_consultation_THANK);
                        button3Text = activity.getString(R.string.video_consultation_RECOMMEND);

                        break;

                    case "10":
                        // The consultation summary is offered only when an encounter exists and
                        // its publish status is "2".
                        if(appointments.get(position).getEncounter()!=null&&appointments.get(position).getEncounter().getPublishStatus().equals("2")){
                            button3Text = activity.getString(R.string.video_consultation_VIEW_CONSULTATION_SUMMARY);
                        }

                        break;

                    default:
                        // For an unknown status code, the default case replaces the translated
                        // status text set above with the not-visited text.
                        viewHolder.statusLabel.setText(activity.getString(R.string.appointment_state_not_visited));
                        break;
                }

                // The status color is looked up from the raw status code, including codes that
                // reached the default case.
                viewHolder.statusLabel.setTextColor(AppUtils.getColor(activity,
                        ResourceUtils.getAppointmentColor(appointments.get(position).getStatus())));

                viewHolder.button1Label.setText(button1Text.trim());
                viewHolder.button1Label.setVisibility(button1Text.trim().isEmpty() ? View.GONE : View.VISIBLE);

                try {
                    viewHolder.button4Label.setVisibility(button4Text.trim().isEmpty() ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    viewHolder.button4Label.setText(button4Text.trim());
                    viewHolder.button4Label.setVisibility(button4Text.trim().isEmpty() ? View.GONE : View.VISIBLE);
                }

                viewHolder.button2Label.setText(button2Text.trim());
                viewHolder.button2Label.setVisibility(button2Text.trim().isEmpty() ? View.GONE : View.VISIBLE);

                viewHolder.button3Label.setText(button3Text.trim());
                viewHolder.button3Label.setVisibility(button3Text.trim().isEmpty() ? View.GONE : View.VISIBLE);

                // The whole button row is hidden only when all four texts are blank.
                viewHolder.buttonsLayout.setVisibility(button1Text.trim().isEmpty()
                        && button2Text.trim().isEmpty() && button3Text.trim().isEmpty() && button4Text.trim().isEmpty() ? View.GONE : View.VISIBLE);

                /*
                 * Hide the cancel button when the appointment is already paid.
                 */
                if(viewHolder.button3Label.getText().toString().equalsIgnoreCase(activity.getString(R.string.video_consultation_CANCEL))){
                    try{
                        // Cancel is hidden only when payment status is "2" and isPaid is true; any
                        // exception here is logged and leaves cancel as it was set above.
                        if(appointments.get(position).getPaymentStatus().equalsIgnoreCase("2")   && appointments.get(position).isPaid()){
                            viewHolder.button3Label.setVisibility(View.GONE);
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }

                }

                // Each button gets its own listener instance that carries this adapter and the
                // bound position.
                viewHolder.button3Label.setOnClickListener(new AppointmentActionListener(this, position));
                viewHolder.button4Label.setOnClickListener(new AppointmentActionListener(this, position));
                viewHolder.button2Label.setOnClickListener(new AppointmentActionListener(this, position));
                viewHolder.button1Label.setOnClickListener(new AppointmentActionListener(this, position));
            }
            else{
                // A blank or null status hides the whole button row and skips all button setup.
                viewHolder.buttonsLayout.setVisibility(View.GONE);
            }}

        else if (holder.getItemViewType() == 2) {
            PlaceholderViewHolder messageHolder = ((PlaceholderViewHolder) holder);
            // Empty-list placeholder row, identified by view type 2.
            messageHolder.placeholderView.setText(fragment.getString(R.string.no_appointments_to_show));
        } else if (holder.getItemViewType() == 3) {
            PlaceholderViewHolder messageHolder = ((PlaceholderViewHolder) holder);
            // Loading placeholder row, identified by view type 3.
            messageHolder.placeholderView.setText(fragment.getString(R.string.loading));
        }
    }

    /**
     * Returns false for a null appointment. Otherwise it builds the requested date plus formatted
     * time and compares it, in seconds, with the current time formatted in the appointment's zone.
     * Both strings are parsed with the same "dd MMM yyyy hh:mm a" pattern. The result is true when
     * the difference is -900 (15 × 60) or higher, so -600 passes and -1200 fails.
     */
    public final boolean isWithinJoinWindow(AppointmentsModel appointment) {

        if (appointment == null) {
            return false;
        }

        String scheduledTime = appointment.getRequestedDate() +
                " " + AppUtils.formatMinutesAsTime(Long.parseLong(appointment.getRequestedTime()));

        // A blank timezone code is passed on as "", and what AppUtils.formatTimestampWithZone does with
        // it decides which zone "now" is read in.
        String tz = appointment.getAppointmentTimezoneCode() != null && !appointment.getAppointmentTimezoneCode().trim().isEmpty() ? appointment.getAppointmentTimezoneCode().trim() : "";
        long diff = AppUtils.getDateDifference(
                AppUtils.formatTimestampWithZone(AppUtils.getCurrentMillisString(), "dd MMM yyyy hh:mm a", tz),
                scheduledTime, "seconds", "dd MMM yyyy hh:mm a");
        return diff >= -(15 * 60);
    }

    public AppointmentsAdapter(Fragment fragment, List<AppointmentsModel> appointments) {
        this.fragment = fragment;
        // The fragment's host must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        this.activity = (BaseActivity) fragment.getActivity();
        this.appointments = appointments;
    }

    /**
     * Shared holder for the empty and loading rows; it shows only the text view tvPlaceHolder.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public TextViewBase placeholderView;

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
            placeholderView = itemView.findViewById(R.id.tvPlaceHolder);
        }
    }
}
