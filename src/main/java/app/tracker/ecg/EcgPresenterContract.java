/*
 * Declares an empty interface that the ECG model holder implements.
 */
package app.tracker.ecg;

public interface EcgPresenterContract {
}
