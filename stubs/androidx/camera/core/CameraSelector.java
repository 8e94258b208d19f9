// Stand-in for CameraX's CameraSelector (see ProcessCameraProvider).
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
