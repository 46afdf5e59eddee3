/*
 * Writes an SMS checkbox's new state into its notification row, storing 1 when checked and 0 when
 * unchecked.
 */
package app.settings.adapter;

import android.view.View;

import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;

public class SmsCheckListener implements CompoundCheckBox.ClickListener {
    public final NotificationSettingsAdapter adapter;
    public final int position;

    public SmsCheckListener(NotificationSettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CompoundCheckBox compoundCheckBox = (CompoundCheckBox) view;
        // Only the box state is consulted, so a row whose SMS value was -1 still gets 1 or 0 here.
        if (compoundCheckBox.isChecked()){
            adapter.notifications.get(position).setSms(1);
        }else {
            adapter.notifications.get(position).setSms(0);
        }
    }
}
