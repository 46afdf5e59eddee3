package app.drawer;

import com.privonex.health.hppatient.fragments.NavigationDrawerFragment;

/**
 * A runnable that syncs the drawer toggle of the given fragment with its drawer.
 */
public class DeferredDrawerAction implements Runnable {

    public final NavigationDrawerFragment fragment;

    /**
     * Creates a new drawer action for the given fragment.
     *
     * @param fragment the fragment
     */
    public DeferredDrawerAction(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs syncState() on the toggle later, so the toggle must already exist when this runs.
     */
    @Override public void run() {
        fragment.drawerToggle.syncState();
    }

}
