/*
 * Holds a single listener, so starting a second scan before the first returns replaces the first
 * scan's listener.
 */
package app.scan.launch;

import android.app.Fragment;
import android.content.Intent;

/**
 * A headless fragment on the caller's activity: it starts the preview for a result and hands
 * that result to the listener, so any Activity can start a scan.
 */
public final class ScanRouter extends Fragment {
    private static final int REQUEST_SCAN = 10086;

    private ActivityResultListener listener;

    public void startScanForResult(Intent intent, ActivityResultListener listener) {
        this.listener = listener;
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are dropped, and so are results that arrive when the
        // listener field is null.
        if (requestCode == REQUEST_SCAN && listener != null) {
            listener.onActivityResult(resultCode, data);
        }
    }
}
