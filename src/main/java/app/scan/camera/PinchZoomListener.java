/*
 * Installed as the preview's touch listener. Every touch goes to a ScaleGestureDetector, which
 * calls onScale during a pinch. zoomRatio multiplies up the scale factors of all pinches since
 * this listener was made, starting at 1.
 */
package app.scan.camera;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A pinch on the preview scales the camera's zoom ratio, never below 1.
 */
public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
        implements View.OnTouchListener {
    public final CameraController controller;
    public final ScaleGestureDetector detector;
    public float zoomRatio = 1f;

    public PinchZoomListener(CameraController cameraController) {
        this.controller = cameraController;
        this.detector = new ScaleGestureDetector(cameraController.context, this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleDetector) {
        // Example: a ratio of 2.0 and a factor of 0.4 gives 0.8, which is raised to 1. No upper
        // limit is applied here.
        zoomRatio = Math.max(1f, zoomRatio * scaleDetector.getScaleFactor());
        controller.camera.getCameraControl().setZoomRatio(zoomRatio);
        return true;
    }
}
