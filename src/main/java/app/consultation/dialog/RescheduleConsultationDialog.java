/*
 * Form for rescheduling a clinic or video appointment: a date area, a time-slot drop-down, notes
 * and OK and Cancel. One constructor takes an AppointmentsModel, the other a ListModel and a view;
 * onCreate copies the service, branch, employee and organization ids from whichever model matches
 * appointmentType into string fields. Tapping the date area goes to OpenPickerClickListener, OK to
 * BookingSubmitListener and Cancel to RescheduleConsultationDismissListener, each built with this
 * dialog so it can read those fields.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditText;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.obrilio.model.ListModel;

public class RescheduleConsultationDialog extends Dialog {

    public Activity activity;
    public View view;

    public RelativeLayout calendarView;
    public FloatingEditText rescheduledDate;
    public TextViewBase errorMessageText;
    public FloatingEditText timeSlotLabel;
    public DropDownView  timeSlotDropDown;
    public SquareEditText notesField;
    public DialogOkCancelTextView cancelButton;
    public DialogOkCancelTextView okButton;

    /**
     * Set only by the first constructor; stays null for the ListModel one.
     */
    public AppointmentsModel appointment = null;
    /**
     * Set only by the second constructor.
     */
    public ListModel videoAppointment;
    public RescheduleListener listener;
    public String reasonText = "";
    public String timeSlotText ="";
    /**
     * Ids start empty and stay empty when appointmentType is neither recognised type.
     */
    public String serviceId ="";
    public String branchId ="";
    public String employeeId ="";
    public String organizationId ="";
    public String appointmentType="";


    public RescheduleConsultationDialog(Activity activity, boolean showUpload, AppointmentsModel appointment, String text, String type, RescheduleListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
        this.appointment = appointment;
        this.appointmentType = type;
    }
    public RescheduleConsultationDialog(Activity activity, View view, boolean showUpload, ListModel appointmentDetails, String text, String type, RescheduleListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
        this.view = view;
        this.videoAppointment = appointmentDetails;
        this.appointmentType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reschedule_consultation_layout_updated);
        // Back press and outside taps cannot close it.
        setCancelable(false);


        calendarView = findViewById(R.id.calanderView);
        rescheduledDate = findViewById(R.id.rescheduledDateText);
        errorMessageText = findViewById(R.id.textViewErrorMessageTimeSlot);
        timeSlotLabel = findViewById(R.id.timeSlotDropDownLabel);
        timeSlotDropDown = findViewById(R.id.timeSlotDropDown);
        notesField = findViewById(R.id.editTextNotes);

        cancelButton = findViewById(R.id.buttonCancel);
        okButton = findViewById(R.id.buttonOk);


        // appointmentType must be non-null; CLINIC_APPOINTMENT needs the AppointmentsModel
        // constructor and VIDEO_APPOINTMENT the ListModel one, since each branch reads only its
        // own model.
        if(appointmentType.equals("CLINIC_APPOINTMENT")){
            serviceId = appointment.getServicesModel().getId();
            branchId = appointment.getBranchId() ;
            employeeId = appointment.getEmployeeId();
            organizationId = appointment.getOrganizationId();
        }

        else if(appointmentType.equals("VIDEO_APPOINTMENT")){
            serviceId = videoAppointment.getServicesModel().getId();
            branchId = videoAppointment.getBranchId() ;
            employeeId = videoAppointment.getEmployeeId();
            // Video appointments supply the organization id through getOrganizationUUId.
            organizationId = videoAppointment.getOrganizationUUId();
        }

        calendarView.setOnClickListener(new OpenPickerClickListener(this));

        cancelButton.setOnClickListener(new RescheduleConsultationDismissListener(this));

        okButton.setOnClickListener(new BookingSubmitListener(this));
    }

    /**
     * Callback for the chosen reason, appointment date and appointment time.
     */
    public interface RescheduleListener {
        void onReschedule(String reason, String appntDate, String appntTime);
    }
}
