package app.tracker.payload;

/**
 * Marker interface for the tracker entry data loader.
 */
public interface TrackerEntryListener {

}
