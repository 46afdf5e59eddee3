package app.trackers;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableModel;

/**
 * Type token for a String-keyed map of {@link TrackableModel}.
 */
public class TrackableCache extends c.d.a.b.v.b_2<b.e.a_2<String, TrackableModel>> {

}
