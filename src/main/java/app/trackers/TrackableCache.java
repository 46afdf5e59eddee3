package app.trackers;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableModel;

/**
 * Type token for a String-keyed map of {@link TrackableModel}.
 */
public class TrackableCache extends com.fasterxml.jackson.core.type.TypeReference<androidx.collection.ArrayMap<String, TrackableModel>> {

}
