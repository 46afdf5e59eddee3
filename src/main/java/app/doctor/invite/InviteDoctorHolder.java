package app.doctor.invite;

/**
 * Holds the listener that receives the invite-doctor result.
 */
public class InviteDoctorHolder {

    /**
     * Empty marker type; callers cast the stored listener to the concrete handler they expect.
     */
    public interface InviteDoctorListener {
    }

    public InviteDoctorListener listener;
}
