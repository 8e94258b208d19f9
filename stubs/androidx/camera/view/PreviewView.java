// Stand-in for CameraX's PreviewView (see ProcessCameraProvider): a plain view, as there are no camera
// pictures to show.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public final class PreviewView extends FrameLayout {
    public ScaleType scaleType;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        // A new provider that draws nothing, whereas CameraX's shows the camera picture.
        return new Preview.SurfaceProvider() {
        };
    }

    public enum ScaleType {
        FILL_CENTER
    }
}
