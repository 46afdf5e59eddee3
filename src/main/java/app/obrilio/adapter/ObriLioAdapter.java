package app.obrilio.adapter;

import android.app.Activity;

import com.privonex.health.hppatient.modules.obrilio.model.ListModel;

import java.util.ArrayList;

/**
 * The video consultation list adapter of ObriLioListActivity: the same rows as ObriLioAdapter2, with
 * the activity as host, plus what its join, cancel and reschedule callbacks read.
 */
public class ObriLioAdapter extends ObriLioAdapter2 {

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
         * Either argument is stored as given; nothing here checks for null.
         */
        public AppointmentInfo(String doctorName, String doctorProfileImage) {
            this.doctorName = doctorName;
            this.doctorProfileImage = doctorProfileImage;
        }
    }

    /**
     * Rows and host are handled by ObriLioAdapter2; this class only adds the fields its callbacks
     * read.
     */
    public ObriLioAdapter(Activity activity, ArrayList<ListModel> items) {
        super(activity, items);
    }
}
