// Stand-in for ML Kit's InputImage: the served ML Kit decodes in a native library that the JVM cannot
// load, so decoding goes to ZXing (see BarcodeScanner).
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class InputImage {
    public final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image turned upright by rotationDegrees, as ML Kit reads it. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (rotationDegrees == 0) {
            return new InputImage(bitmap);
        }
        // Any angle is rotated here, whereas ML Kit throws unless it is 0, 90, 180 or 270.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        return new InputImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }
}
