package app.ixdadex.ble.connection;

import android.content.IntentSender;

import c.f.a.b.e.l.h;
import c.f.a.b.e.l.i;

import com.google.android.gms.common.api.Status;

/**
 * Starts the user resolution flow for a status result.
 */
public class StatusResolutionCallback implements i {

    public final IxdadexBleConnectionFragment fragment;

    public StatusResolutionCallback(final IxdadexBleConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final h r) {
        final Status s = ((c.f.a.b.j.c_2) r).n;
        // 6: resolution required, let the user resolve it
        if (s.o == 6) {
            try {
                if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                    // Request code 2 is the code the host activity receives back in its result.
                    s.u(fragment.getActivity(), 2);
                }
            } catch (IntentSender.SendIntentException e) {
                /* Ignore */
            }
        }
    }
}
