/*
 * Opens the timings screen for one practice location. It passes the location's raw timing JSON and
 * model, the adapter's stored response, the doctor's logo and uuid, and the location's name and
 * branch id. PracticeLocationAdapter attaches it to a location's card only after showing a booking
 * button there, and its fixed position must still index the adapter's locations list when the card
 * is clicked.
 */
package app.doctorlist.adapter;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.hplist.ui.HpTimingsActivity;

public class TimingsClickListener implements View.OnClickListener {
        public final PracticeLocationAdapter adapter;
        public final int position;

        public TimingsClickListener(PracticeLocationAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent timintInt = new Intent(adapter.activity, HpTimingsActivity.class);
            timintInt.putExtra("slot", adapter.locations.get(position).getTimingSlot());
            timintInt.putExtra("MODEL", adapter.locations.get(position));
            timintInt.putExtra("response", adapter.response);
            timintInt.putExtra("LOGOURL", adapter.doctor.getLogoUrl());
            timintInt.putExtra("DOCTOR_UUID", adapter.doctor.getUuid());
            timintInt.putExtra("practiceLocation", adapter.locations.get(position).getVpname());
            timintInt.putExtra("locationID", adapter.locations.get(position).getBranchId());
            adapter.activity.startActivity(timintInt);
        }
}
