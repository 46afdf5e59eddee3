/*
 * Handles a tap on an appointment row's action button by comparing the tapped TextView's text,
 * ignoring case, against localized labels for cancel, reschedule, thank, recommend, confirm, pay
 * and view consultation summary. The adapter and row position fixed at construction select the
 * AppointmentsModel from adapter.appointments. Dialog actions wrap adapter.fragment in an
 * AppointmentActions and pass it to a note, confirm or reschedule listener. Recommend and pay
 * start an activity with the model as an extra, confirm calls the confirm API with a
 * ListReloadCallback, and the summary opens a PDF URL. Each check is a separate if, so a text
 * equal to two labels runs both branches.
 */
package app.appointments.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import appointment.action.AppointmentActions;
import appointment.action.CancelConfirmListener;
import appointment.action.CancelNoteListener;
import appointment.action.ListReloadCallback;
import appointment.action.RescheduleConfirmListener;
import app.config.ApiEndpoints;
import app.consultation.dialog.ConsultationDialog;
import app.consultation.dialog.FourViewDialog;
import app.consultation.dialog.RescheduleConsultationDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.askquestions.ui.RecommendDoctor;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class AppointmentActionListener implements View.OnClickListener {

    public final AppointmentsAdapter adapter;
    /**
     * Fixed when the listener is created, so adapter.appointments must still hold this index at
     * click time; otherwise get throws IndexOutOfBoundsException.
     */
    public final int position;


    public AppointmentActionListener(AppointmentsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only TextView clicks are supported; any other view type throws ClassCastException here.
        TextView textView = (TextView) view;

        if (textView.getText().toString().equalsIgnoreCase(adapter.activity.getString(R.string.video_consultation_CANCEL)))
        {
            AppointmentActions actions = new AppointmentActions(adapter.fragment);
            String uuid = adapter.appointments.get(position).getUuid();
            FragmentActivity fragmentActivity = actions.activity.getActivity();

            // The note listener gets only the appointment uuid, not the whole model.
            CancelNoteListener cancelNoteListener = new CancelNoteListener(actions, uuid);
            Dialog dialog = new ConsultationDialog(fragmentActivity, cancelNoteListener);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        if (textView.getText().toString().equalsIgnoreCase(adapter.activity.getString(R.string.video_consultation_RESCHEDULE)))
        {
            Fragment rescheduleCallback = adapter.fragment;

              AppointmentActions  actions = new AppointmentActions(rescheduleCallback);
                AppointmentsModel model = adapter.appointments.get(position);
                // Starts empty; a non-blank timezone code becomes the label, trimmed, and a
                // non-blank time difference is then joined to it with " (" by
                // StringUtils.builderWithSeparator and closed with ")".
                String localTimeZone = "";

            // A null model skips only the label building; it is still passed to the reschedule
            // listener and the dialog below.
            if (model != null) {
                    if (model.getOrganizationTimezoneCode() != null && !model.getOrganizationTimezoneCode().trim().isEmpty()) {
                        localTimeZone = model.getOrganizationTimezoneCode().trim();
                    }
                    if (model.getOrganizationTimeDifference() != null && !model.getOrganizationTimeDifference().trim().isEmpty()) {
                        localTimeZone = StringUtils.builderWithSeparator(localTimeZone, " (").append(model.getOrganizationTimeDifference().trim()).append(")").toString();
                    }
                }


            // The listener and the dialog below receive the same model instance.
            RescheduleConfirmListener listener = new RescheduleConfirmListener(actions,model);


                    // The true flag and the "CLINIC_APPOINTMENT" type are the same for every
                    // reschedule started from this list.
                    Dialog dialog = (new RescheduleConsultationDialog(
                            actions.activity.getActivity(),
                            true,
                            model,
                            localTimeZone,
                            "CLINIC_APPOINTMENT",
                            listener));


            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.show();

        }
        if (textView.getText().toString().equalsIgnoreCase(adapter.activity.getString(R.string.video_consultation_THANK))) {
            AppointmentActions listener = new AppointmentActions(adapter.fragment);

            AppointmentsModel model = adapter.appointments.get(position);
            String title= listener.activity.getActivity().getString(R.string.appointment_thank_doctor_dialog_title);
            String desc= listener.activity.getActivity().getString(R.string.appointment_thank_doctor_dialog_desc);
            String button_neg= listener.activity.getActivity().getString(R.string.appointment_thank_doctor_button_neg);
            String button= listener.activity.getActivity().getString(R.string.appointment_thank_doctor_button);
            // Four texts in the order title, description, negative button label, positive button
            // label; the colors array below gives the color for each at the same index.
            String[]  strings = {
                    title,
                    desc,
                    button_neg,
                    button
            };

            int[] colors = {
                    AppUtils.getColor(listener.activity.getActivity(), R.color.app_label_color),
                    AppUtils.getColor(listener.activity.getActivity(), R.color.app_label_color_secondary),
                    AppUtils.getColor(listener.activity.getActivity(), R.color.app_label_color),
                    AppUtils.getColor(listener.activity.getActivity(), R.color.app_label_color)
            };

            FragmentActivity fragmentActivity = listener.activity.getActivity();


            // Confirming this prompt goes to a CancelConfirmListener built around the actions and
            // the row's model.
            CancelConfirmListener cancelConfirmListener = new CancelConfirmListener(listener, model);
            FourViewDialog dialog = new FourViewDialog(fragmentActivity, strings, colors, cancelConfirmListener);
            StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
        }

        if (textView.getText().toString().equalsIgnoreCase(adapter.activity.getString(R.string.video_consultation_RECOMMEND))) {
            Intent intent = new Intent(adapter.activity, RecommendDoctor.class);

            // putExtra accepts an object only if it is Serializable or Parcelable, so
            // AppointmentsModel must be one of these.
            intent.putExtra("MODEL", adapter.appointments.get(position));
            adapter.activity.startActivity(intent);
        }

        if (textView.getText().toString().equalsIgnoreCase(adapter.activity.getString(R.string.video_consultation_CONFIRM))) {
            AppointmentActions actions = new AppointmentActions(adapter.fragment);

            String uuid = adapter.appointments.get(position).getUuid();


            // The URL is the confirm endpoint followed directly by the uuid, then "&token=" and
            // the stored auth token. The host activity must be a BaseActivity, or the cast for the
            // progress view throws ClassCastException.
            CachedApiService cachedApiService = new CachedApiService(
                    actions.activity.getActivity(),
                    new StringBuilder().append(ApiEndpoints.confirmAppointmentByIdUrl).append(uuid).append("&token=").append(ContinuousCarePrefs.getUserAuthToken(actions.activity.getActivity())).toString(),
                    false,
                    ((BaseActivity) actions.activity.getActivity()).getProgressViewLayout()
            );

            // The response is handled by a ListReloadCallback around the same actions.
            cachedApiService.load(false, 1, new ListReloadCallback(actions));
        }
        // Pay
        if (textView.getText().toString().equalsIgnoreCase(adapter.activity.getString(R.string.PAY))) {
            Intent intent = new Intent(adapter.activity, AppPaymentGatewayActivity.class);

            intent.putExtra("MODEL", adapter.appointments.get(position));
            // The uuid is sent twice: inside the model and again as APPOINTMENT_UUID.
            intent.putExtra("APPOINTMENT_UUID", adapter.appointments.get(position).getUuid());
            adapter.activity.startActivity(intent);
        }

        // show consultationSummary
        if (textView.getText().toString().equalsIgnoreCase(adapter.activity.getString(R.string.video_consultation_VIEW_CONSULTATION_SUMMARY))) {
            // The summary is keyed by the encounter ID, not the appointment uuid.
            String consultationId = adapter.appointments.get(position).getEncounterID();

            // The language is read through the application's base context, while the token below
            // is read through the adapter's activity.
            String lang = AppUtils.mapLocaleCode(ContinuousCarePrefs.getLanguage(AppController.getInstance().getBaseContext()));
            StringBuilder builder = new StringBuilder();
            // The URL pieces are passed in this order: summary endpoint, encounter ID, "?&token=",
            // token, "&lang=", mapped language, "&sourceType=5", "&User-agent=", then the app
            // details string.
            StringUtils.appendThree(builder, ApiEndpoints.logConsultationSummaryPdfSlashUrl, consultationId, "?&token=");
            builder.append(ContinuousCarePrefs.getUserAuthToken(adapter.activity));
            builder.append("&");
            builder.append("lang");
            builder.append("=");
            builder.append(lang);
            StringUtils.appendFourStrings(builder, "&", "sourceType", "=", "5");
            StringUtils.appendThree(builder, "&", "User-agent", "=");
            String url = builder.append(AppUtils.getAppDetails(adapter.activity)).toString();


            AppUtils.openPdfViewer(url, adapter.activity);
        }
    }
}
