/*
 * Runs barcode detection on a still bitmap. It wraps the bitmap as an InputImage and hands it to
 * the activity's scanner; a success goes to DecodeSuccessListener and a failure is logged by
 * ScanFailureLogger.
 */
package app.scan.preview;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;
import com.taldavio.barcodescan.ui.ScanPreviewActivity;

public final class BarcodeDecodeTask implements Runnable {
    public final ScanPreviewActivity activity;
    public final Bitmap bitmap;

    public BarcodeDecodeTask(ScanPreviewActivity scanPreview, Bitmap bitmap) {
        this.activity = scanPreview;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // A rotation of 0 treats the bitmap as already upright.
        int rotation = 0;
        InputImage inputImage = InputImage.fromBitmap(this.bitmap, rotation);
        this.activity.cameraController.analyzer.scanner
                .process(inputImage)
                .addOnSuccessListener(new DecodeSuccessListener(this))
                .addOnFailureListener(new ScanFailureLogger());
    }
}
