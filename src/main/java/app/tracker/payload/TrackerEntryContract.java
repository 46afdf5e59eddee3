package app.tracker.payload;

/**
 * Presenter contract for tracker entry screens.
 */
public interface TrackerEntryContract {
}
