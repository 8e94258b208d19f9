// Stand-in for CameraX's UseCase (see ProcessCameraProvider): the common type of what is bound.
package androidx.camera.core;

public abstract class UseCase {
}
