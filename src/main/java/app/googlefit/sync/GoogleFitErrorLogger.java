package app.googlefit.sync;

import android.util.Log;

/**
 * Read failures are only logged; no progress or sync state is updated.
 */
public final class GoogleFitErrorLogger implements c.f.a.b.n.e_2 {
    public static final GoogleFitErrorLogger INSTANCE = new GoogleFitErrorLogger();

    @Override
    public final void e(Exception e) {
        Log.w("GFI", "There was an error reading data from Google Fit", e);
    }
}
