/*
 * Declares an empty interface that the ECG presenter implements.
 */
package app.tracker.ecg;

public interface EcgViewContract {
}
