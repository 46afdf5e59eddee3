/*
 * Receives the outcome of an offline tracker data sync, as success or failure.
 */
package app.trackers;

public interface DataSyncListener {

    void dataSyncSuccess();

    void dataSyncFail();

}
