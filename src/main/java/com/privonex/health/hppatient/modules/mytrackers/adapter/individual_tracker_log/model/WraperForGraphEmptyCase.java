/*
 * Wires the empty-graph placeholder's action button so that a tap opens
 * HealthTrackerGraphsActivity. It also makes sure ResourceUtils.trackerEntryPlaceholder exists
 * first.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.content.Intent;
import android.view.View;

import app.trackers.TrackerEntryPlaceholder;

import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.HealthTrackerGraphsActivity;

public class WraperForGraphEmptyCase implements View.OnClickListener {

    private View btnAction;

    public WraperForGraphEmptyCase(View v) {
        btnAction = v.findViewById(R.id.btnAction);
        // Lazily create the shared instance
        if (ResourceUtils.trackerEntryPlaceholder == null) {
            ResourceUtils.trackerEntryPlaceholder = new TrackerEntryPlaceholder();
        }
        // The button is always made visible. Its tap is handled by this object's onClick, which
        // starts the activity from the tapped view's context.
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), HealthTrackerGraphsActivity.class));
    }

}
