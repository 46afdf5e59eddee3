/*
 * Shows the clicked row's appointment reason in a FourViewDialog. The row comes from the position
 * fixed at construction. The dialog receives four texts with a color for each at the same index:
 * the localized reason title, the reason itself, an empty label with color 0, and "OK". The dialog
 * is given a null action listener and is shown with a transparent window background through
 * StringUtils.showDialog.
 */
package app.appointments.adapter;

import android.graphics.Color;
import android.view.View;

import app.consultation.dialog.FourViewDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;

public class ReasonDialogListener implements View.OnClickListener {

    public final AppointmentsAdapter adapter;

    public final int position;

    public ReasonDialogListener(AppointmentsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppointmentsAdapter adapter = this.adapter;

        String reason = adapter.appointments.get(position).getReson();

        String[] strings = {
                adapter.activity.getString(R.string.appointment_reson_title_text),
                reason,
                "",
                "OK"
        };

        int[] colors = {
                AppUtils.getColor(adapter.activity, R.color.app_label_color),
                AppUtils.getColor(adapter.activity, R.color.app_label_color_secondary),
                0,
                AppUtils.getColor(adapter.activity, R.color.app_label_color)
        };

        FourViewDialog dialog = new FourViewDialog(adapter.activity, strings, colors, null);
        StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
    }
}
