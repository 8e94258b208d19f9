/*
 * Callback through which a decoded picture and its barcodes reach the preview.
 */
package app.scan.analyzer;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Receives, on the UI thread, the frame and the barcodes found in it.
 */
public interface ScanResultListener {
    void onScanResult(Bitmap bmPreview, List barcodes);
}
