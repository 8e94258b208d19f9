/*
 * Posted with the list the scanner returned for a picked image. It reaches the activity and the
 * picked bitmap through the success listener's task. An empty list sets scanEnabled again; a list
 * with codes leaves it unchanged.
 */
package app.scan.preview;

import com.taldavio.barcodescan.ui.ScanPreviewActivity;

import java.util.List;

/**
 * Runs on the UI thread with the codes found in a picked image: they go with the image to the
 * result handler; none found turns live scanning back on.
 */
public final class DecodeResultRunnable implements Runnable {
    public final DecodeSuccessListener listener;
    public final List barcodes;

    public DecodeResultRunnable(DecodeSuccessListener decodeSuccessListener, List barcodes) {
        this.listener = decodeSuccessListener;
        this.barcodes = barcodes;
    }

    @Override
    public final void run() {
        ScanPreviewActivity activity = listener.task.activity;
        if (barcodes.isEmpty()) {
            activity.cameraController.analyzer.scanEnabled = true;
        } else {
            // The picked bitmap and all its codes go to the same handler the live analyzer uses,
            // so they are shown as a live scan's result would be.
            activity.cameraController.resultHandler.onScanResult(listener.task.bitmap, barcodes);
        }
    }
}
