/*
 * Runnable with an empty run, posted once by the disabled-date decorator.
 */
package app.consultation.dialog;

public class NoOpRunnable implements Runnable {

    public NoOpRunnable(CalendarTimingsListener listener) {
    }

    @Override
    public void run() {
        // Nothing to do.
    }
}
