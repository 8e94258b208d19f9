// Stand-in for CameraX's CameraControl (see ProcessCameraProvider): torch and zoom have no device to
// reach, so they are kept where they can be read back.
package androidx.camera.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraControl {
    public boolean torch;
    public float zoomRatio = 1f;

    public ListenableFuture<Void> enableTorch(boolean torch) {
        this.torch = torch;
        return Futures.immediateFuture(null);
    }

    public ListenableFuture<Void> setZoomRatio(float ratio) {
        // Keeps any ratio, whereas CameraX fails the future when the ratio is out of range.
        this.zoomRatio = ratio;
        return Futures.immediateFuture(null);
    }
}
