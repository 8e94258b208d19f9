// Stand-in for CameraX's ImageInfo (see ProcessCameraProvider).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
