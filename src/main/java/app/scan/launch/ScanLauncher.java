/*
 * Gives a caller the single ScanRouter attached to its activity, found by tag or created once.
 */
package app.scan.launch;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Adds the router fragment to the activity once and keeps it for later scans.
 */
public final class ScanLauncher {
    private static final String TAG = "ScanRouter";

    public final ScanRouter router;

    public ScanLauncher(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        ScanRouter found = (ScanRouter) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new ScanRouter();
            // commitAllowingStateLoss lets the add go through after the activity saved its state.
            // executePendingTransactions attaches the fragment at once, so router can start an
            // activity right away.
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        router = found;
    }
}
