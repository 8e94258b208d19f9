// Stand-in for CameraX's Camera (see ProcessCameraProvider): a bound camera and its control.
package androidx.camera.core;

public final class Camera {
    private final CameraControl control = new CameraControl();

    public CameraControl getCameraControl() {
        return control;
    }
}
