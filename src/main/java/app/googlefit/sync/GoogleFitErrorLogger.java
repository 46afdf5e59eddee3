/*
 * Logs a warning with the exception under tag GFI when a Google Fit read fails; one shared
 * instance serves as the failure listener.
 */
package app.googlefit.sync;

import android.util.Log;

public final class GoogleFitErrorLogger implements com.google.android.gms.tasks.OnFailureListener {
    public static final GoogleFitErrorLogger INSTANCE = new GoogleFitErrorLogger();

    @Override
    public final void onFailure(Exception e) {
        Log.w("GFI", "There was an error reading data from Google Fit", e);
    }
}
