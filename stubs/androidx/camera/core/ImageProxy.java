// Stand-in for CameraX's ImageProxy (see ProcessCameraProvider): one upright frame of the lens picture.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

public final class ImageProxy {
    public final CountDownLatch closed = new CountDownLatch(1);
    private final Bitmap bitmap;

    public ImageProxy(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }

    public ImageInfo getImageInfo() {
        // Rotation is always 0 here, whereas CameraX gives the frame's real rotation.
        return () -> 0;
    }

    public void close() {
        closed.countDown();
    }
}
