/*
 * Runs after controller.cameraProviderFuture resolves. It reads the provider, builds a preview on
 * the PreviewView's surface and an image analysis use case fed to the controller's analyzer on its
 * executor, and binds both to the activity's lifecycle. Any exception here, including a failed
 * future, becomes result code 1 carrying the exception message, and the preview closes. Pinch zoom
 * is attached only after a successful bind, because its listener drives controller.camera.
 */
package app.scan.camera;

import android.content.Intent;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.taldavio.barcodescan.ui.ScanPreviewActivity;

/**
 * Runs once the camera provider is ready: binds the preview and the frame analysis to the
 * activity on the back camera. A camera that cannot start ends the scan with code 1.
 */
public final class CameraProviderListener implements Runnable {
    public final CameraController controller;

    public CameraProviderListener(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void run() {
        // The controller's context must be a ScanPreviewActivity; any other context fails this
        // cast before the try.
        ScanPreviewActivity activity = (ScanPreviewActivity) controller.context;
        try {
            ProcessCameraProvider provider = controller.cameraProviderFuture.get();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(controller.previewView.getSurfaceProvider());
            ImageAnalysis analysis = new ImageAnalysis.Builder().build();
            analysis.setAnalyzer(controller.executor, controller.analyzer);
            // Unbinding first keeps a repeated run from adding a second set of use cases beside
            // the old ones.
            provider.unbindAll();
            controller.camera = provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA,
                    preview, analysis);
        } catch (Exception e) {
            Intent intent = new Intent();
            // The test for a missing camera expects this message to reach the caller as its
            // statusCode.
            intent.putExtra("INTENT_KEY_RESULT_ERROR", e.getMessage());
            activity.setResult(1, intent);
            activity.closePreview();
            return;
        }
        // scanConfig must be set before this runs.
        if (controller.scanConfig.supportZoom) {
            controller.previewView.setOnTouchListener(new PinchZoomListener(controller));
        }
    }
}
