/*
 * Row click handler that takes the prescription at its stored position from the adapter's list and
 * passes it to openDetails. The adapter's activity must be a PrescriptionsMainListActivity, or the
 * cast throws.
 */
package app.prescription.adapter;

import android.view.View;

import com.privonex.health.hppatient.modules.prescriptions.ui.PrescriptionsMainListActivity;

public class PrescriptionItemClickListener implements View.OnClickListener
{
    public final PrescriptionMainListAdapter adapter;
    public final int position;

    public PrescriptionItemClickListener(PrescriptionMainListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        ((PrescriptionsMainListActivity)this.adapter.activity).openDetails(this.adapter.prescriptions.get(position));
    }
}
