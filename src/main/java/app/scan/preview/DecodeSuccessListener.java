/*
 * Receives the scanner's list of detected barcodes and posts it to the activity's UI thread inside
 * a DecodeResultRunnable.
 */
package app.scan.preview;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class DecodeSuccessListener implements OnSuccessListener {
    public final BarcodeDecodeTask task;

    public DecodeSuccessListener(BarcodeDecodeTask barcodeDecodeTask) {
        this.task = barcodeDecodeTask;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The listener is raw-typed, so the result arrives as Object and is cast to a List.
        List barcodes = (List) obj;
        this.task.activity.runOnUiThread(
                new DecodeResultRunnable(this, barcodes));
    }

}
