/*
 * Writes a push checkbox's new state into its notification row, storing 1 when checked and 0 when
 * unchecked.
 */
package app.settings.adapter;

import android.view.View;

import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;

public class PushCheckListener implements CompoundCheckBox.ClickListener {
    public final NotificationSettingsAdapter adapter;
    public final int position;

    public PushCheckListener(NotificationSettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CompoundCheckBox compoundCheckBox = (CompoundCheckBox) view;
        // Only the box state is consulted, so a row whose push value was -1 still gets 1 or 0
        // here.
        if (compoundCheckBox.isChecked()){
            int value = adapter.notifications.get(position).getPush();

            adapter.notifications.get(position).setPush(1);
        }else {
            int value2 = adapter.notifications.get(position).getPush();
            adapter.notifications.get(position).setPush(0);
        }
        int value = adapter.notifications.get(position).getPush();
    }
}
