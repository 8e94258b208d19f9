// Stand-in for CameraX's ProcessCameraProvider: no camera device exists here. While an ImageAnalysis
// is bound, the "lens" is the picture file named by the system property camera.image: it is handed
// to the analyzer as frames, one after the other, on the analyzer's executor. With no property the
// camera sees nothing.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    /** A test's own call sets this false to give the device no camera, so binding fails. */
    public static boolean hasCamera = true;
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private volatile Thread lens;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * The owner and selector are ignored: CameraX unbinds when the owner is destroyed, but this
     * stub unbinds only on unbindAll.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (!hasCamera) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        String path = System.getProperty("camera.image");
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis && path != null) {
                startLens((ImageAnalysis) useCase, BitmapFactory.decodeFile(path));
            }
        }
        return new Camera();
    }

    /**
     * Takes no use case, unlike CameraX's isBound(UseCase), and is true while a lens thread is
     * set.
     */
    public boolean isBound() {
        return lens != null;
    }

    public void unbindAll() {
        // The lens thread stops only after its current frame is closed.
        lens = null;
    }

    private void startLens(ImageAnalysis analysis, Bitmap picture) {
        Thread thread = new Thread(() -> {
            try {
                while (lens == Thread.currentThread()) {
                    // Like KEEP_ONLY_LATEST: the next frame comes once the analyzer closed the last.
                    ImageProxy frame = new ImageProxy(picture.copy(Bitmap.Config.ARGB_8888, false));
                    analysis.executor.execute(() -> analysis.analyzer.analyze(frame));
                    frame.closed.await();
                    Thread.sleep(30);
                }
            } catch (Exception e) {
                // The analyzer's executor was shut down, or the thread was stopped.
            }
        }, "camera-lens");
        thread.setDaemon(true);
        lens = thread;
        thread.start();
    }
}
