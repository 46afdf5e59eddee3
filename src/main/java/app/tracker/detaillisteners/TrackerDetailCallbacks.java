/*
 * Toolbar callbacks for the tracker detail screen. Back hands the screen's current model to the
 * caller and closes the screen. The menu button opens an edit screen built by TrackerIntentFactory
 * for the tracker id and logs the click. Search and menu-item events are ignored.
 */
package app.tracker.detaillisteners;

import android.content.Intent;

import app.toolbar.ToolbarController;
import trackers.intent.TrackerIntentFactory;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

public class TrackerDetailCallbacks implements ToolbarController.ToolbarListener {

    public final TrackerDetailViewWithHistory detailView;

    public TrackerDetailCallbacks(TrackerDetailViewWithHistory detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
          intent.putExtra("MODEL", detailView.model);
        // The result is set before finish() so the caller receives the model under "MODEL" with
        // whatever resultCode the detail view holds at that moment.
        detailView.setResult(detailView.resultCode, intent);
        detailView.finish();
    }

    @Override
    public void onMenuClick() {
        // Which screen opens depends on the intent TrackerIntentFactory returns for the tracker
        // id. The extras below (type, id, model and attachment flag) are added on top of it.
        Intent intent = new TrackerIntentFactory(detailView).intentFor(detailView.trackerId);
        intent.putExtra("TYPE", detailView.trackerType);
        intent.putExtra("TRACKER_ID", detailView.trackerId);
        intent.putExtra("MODEL", detailView.model);
        intent.putExtra("HAS_ATTACHMENT", detailView.hasAttachment);
        // The edit screen's result comes back to the detail view under editRequestCode.
        detailView.startActivityForResult(intent, detailView.editRequestCode);
        // The log entry is built as key/value pairs: a localized type label and the tracker type
        // under "Tracker Name".
        detailView.setMixPanelEntry(new String[][]{{"type", detailView.getResources().getString(R.string.Clicked_Edit_Tracker_from_Trackers_Details)}, {"Tracker Name", detailView.trackerType}});
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
