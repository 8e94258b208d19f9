/*
 * Runs as CameraX's frame analyzer on the controller's single thread. Each frame is turned
 * upright, copied to a bitmap and passed to the ML Kit scanner. The frame is closed only when the
 * scan task completes, so no new frame arrives while one is still being decoded. The volatile
 * scanEnabled flag is shared with the UI: the first non-empty result clears it, and other code
 * sets it back to resume scanning.
 */
package app.scan.analyzer;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import app.scan.camera.CameraController;
import app.scan.preview.ScanFailureLogger;

import java.util.List;

/**
 * Decodes camera frames while scanEnabled. Found codes pause scanning, beep and/or vibrate, and
 * go with their frame to the result handler on the UI thread.
 */
public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * Its beeper and resultHandler are read only when codes are found, so resultHandler must be
     * set before the first code can arrive.
     */
    public final CameraController controller;
    public final BarcodeScanner scanner = BarcodeScanning.getClient();
    /**
     * Volatile because the analysis thread reads it while the success callback and other classes
     * write it.
     */
    public volatile boolean scanEnabled = true;

    public BarcodeAnalyzer(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void analyze(final ImageProxy image) {
        if (!scanEnabled) {
            // Closing a skipped frame hands the buffer back to CameraX; without it the stream
            // would stall.
            image.close();
            return;
        }
        // The frame is turned upright first, so the still shown with the points matches the codes.
        Bitmap bitmap = image.toBitmap();
        // With rotation 90, a 640x480 frame becomes a 480x640 bitmap, so box coordinates refer to
        // the upright picture.
        int rotation = image.getImageInfo().getRotationDegrees();
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        final Bitmap frame = bitmap;
        // Rotation 0 is passed because the bitmap is already upright; passing the sensor rotation
        // again would turn it twice.
        scanner.process(InputImage.fromBitmap(frame, 0))
                .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                    @Override
                    public void onSuccess(List<Barcode> barcodes) {
                        // A frame decoded after scanning was paused reports nothing.
                        if (!barcodes.isEmpty() && scanEnabled) {
                            // Cleared before the beep and the handoff, so the success callback of
                            // a frame still in flight sees false and drops its codes.
                            scanEnabled = false;
                            controller.beeper.playBeepSoundAndVibrate();
                            controller.resultHandler.onScanResult(frame, barcodes);
                        }
                    }
                })
                .addOnFailureListener(new ScanFailureLogger())
                .addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
                    @Override
                    public void onComplete(Task<List<Barcode>> task) {
                        // Closing here runs after both success and failure, and it keeps the next
                        // frame back until this decode ends.
                        image.close();
                    }
                });
    }
}
