/*
 * Callback through which ScanRouter hands on the result of the preview it started.
 */
package app.scan.launch;

import android.content.Intent;

/**
 * Receives the preview's result code and data.
 */
public interface ActivityResultListener {
    void onActivityResult(int resultCode, Intent intent);
}
