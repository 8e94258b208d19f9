/*
 * Holds the camera pieces that the analyzer, the provider listener, the zoom listener and the menu
 * all reach through one shared instance. The analyzer is created in a field initializer with this,
 * so it exists before the constructor body runs. scanConfig, resultHandler and
 * cameraProviderFuture are set from outside, and camera is filled only once binding succeeds.
 * After stop, the executor cannot be restarted and the scanner is closed, so a new controller is
 * needed for another scan.
 */
package app.scan.camera;

import android.content.Context;
import android.util.Log;

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

import app.scan.analyzer.BarcodeAnalyzer;
import app.scan.analyzer.ScanResultListener;
import app.scan.config.ScanConfig;
import app.scan.feedback.ScanBeeper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the preview's camera is made of: the provider, the bound camera, the frame analyzer with
 * its thread, the beeper and the handler of found codes.
 */
public final class CameraController {
    public final Context context;
    public final PreviewView previewView;
    public final ScanBeeper beeper;
    /**
     * A single thread analyzes frames strictly one after another, in arrival order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final BarcodeAnalyzer analyzer = new BarcodeAnalyzer(this);
    public ScanConfig scanConfig;
    public ScanResultListener resultHandler;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Null until CameraProviderListener has bound the use cases.
     */
    public Camera camera;

    public CameraController(Context context, PreviewView previewView) {
        this.context = context;
        this.previewView = previewView;
        this.beeper = new ScanBeeper(context);
    }

    /**
     * Unbinds the camera and releases the beeper, the scanner and the analysis thread.
     */
    public final void stop() {
        // isDone guards get(), so stop never blocks on a provider that is still initialising; a
        // pending provider is simply not unbound.
        if (cameraProviderFuture != null && cameraProviderFuture.isDone()) {
            try {
                cameraProviderFuture.get().unbindAll();
            } catch (Exception e) {
                Log.e("CameraController", "unbind failed", e);
            }
        }
        // These releases run even when unbinding failed or was skipped.
        beeper.close();
        analyzer.scanner.close();
        executor.shutdown();
    }
}
