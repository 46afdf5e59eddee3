/*
 * Toolbar callbacks for the log-with-graph screen. Back closes the screen, and the menu button
 * acts only for tracker id "1". If a device handler already exists, it shows a short data-sync
 * toast. Otherwise it works out from Bluetooth and location state why no device is available and
 * shows a four-part dialog explaining the cause. The dialog is stored on the screen's dialog field
 * before it is shown.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import app.consultation.dialog.FourViewDialog;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class IndividualLogCallbacks implements ToolbarController.ToolbarListener {
    public final IndividualTrackerLogWithGraph graph;

    public IndividualLogCallbacks(IndividualTrackerLogWithGraph graph) {
        this.graph = graph;
    }

    @Override
    public void onBack() {
        graph.finish();
    }

    @Override
    public void onMenuClick() {
        // Calling equalsIgnoreCase on the literal keeps a null trackerId from throwing. Any other
        // id makes the menu button do nothing.
        if("1".equalsIgnoreCase(graph.trackerId)){
            // When bleDeviceHandler is set, only the data-sync toast is shown and no dialog is
            // built.
            if(graph.bleDeviceHandler!=null){
                AppUtils.showCustomToast(graph, graph.getString(R.string.tracker_list_with_graph_ixdadex_issue_dialog_desc_data_sync), Toast.LENGTH_SHORT);
            }
            else {
                boolean isBluetoothEnabled = ResourceUtils.isBluetoothEnabled(graph);
                boolean isGPSEnabled = AppUtils.isLocationEnabled(graph);

                int invalidStateCause;

                // Cause codes: both off gives -4, only Bluetooth off gives -1, only location off
                // gives -2, and both on gives -5. For example, Bluetooth on with location off
                // yields -2 and the location-off text.
                if( ! isBluetoothEnabled && !isGPSEnabled)
                    invalidStateCause = -4;
                else if( ! isBluetoothEnabled )
                    invalidStateCause = -1;
                else if( ! isGPSEnabled)
                    invalidStateCause = -2;
                else
                    invalidStateCause = -5;



                // Each of the four codes assigned above has a case, so descriptionRes is always
                // replaced before getString reads it.
                int descriptionRes = 0;
                switch (invalidStateCause){
                    case -1:
                        descriptionRes = R.string.tracker_list_with_graph_ixdadex_issue_dialog_desc_bluetooth_off;
                        break;
                    case -2:
                        descriptionRes = R.string.tracker_list_with_graph_ixdadex_issue_dialog_desc_location_off;
                        break;
                    case -4:
                        descriptionRes = R.string.tracker_list_with_graph_ixdadex_issue_dialog_desc_bluetooth_and_location_off;
                        break;
                    case -5:
                        descriptionRes = R.string.tracker_list_with_graph_ixdadex_issue_dialog_desc_no_device_near_by;
                        break;
                }

                // Show dialog
                String labels[] = new String[]{
                        graph.getString(R.string.tracker_list_with_graph_ixdadex_issue_dialog_title),
                        graph.getString(descriptionRes),
                        graph.getString(R.string.tracker_list_with_graph_ixdadex_issue_dialog_button_negative),
                        graph.getString(R.string.tracker_list_with_graph_ixdadex_issue_dialog_button_positive)
                };

                // Colors match the labels by index (title, description, negative button, positive
                // button); only the description uses the secondary label color.
                int colors[] = new int[]{
                        AppUtils.getColor(graph,R.color.app_label_color),
                        AppUtils.getColor(graph,R.color.app_label_color_secondary),
                        AppUtils.getColor(graph,R.color.app_label_color),
                        AppUtils.getColor(graph,R.color.app_label_color)
                };

                // The dialog is kept on graph.dialog so the screen holds it, and its button
                // actions go to IxdadexDialogListener.
                graph.dialog = new FourViewDialog(graph, labels, colors, new IxdadexDialogListener(graph));
                // The window background is made transparent, so only the dialog's own layout is
                // visible.
                graph.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Showing is skipped for a destroyed activity, because Android refuses to add a
                // window for an activity that is gone.
                if(!graph.isDestroyed()){
                    if(!graph.dialog.isShowing()){
                        graph.dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
