// Stand-in for ML Kit's BarcodeScanner: the served ML Kit decodes in a native library that the JVM
// cannot load, so ZXing finds every code in the image and each is given in ML Kit's own terms.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner {
    /**
     * The task is already complete when returned, whereas ML Kit's completes later on its own
     * thread.
     */
    public Task<List<Barcode>> process(InputImage image) {
        Bitmap bitmap = image.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary)) {
                barcodes.add(new Barcode(result));
            }
        } catch (NotFoundException e) {
            // No code in this image: an empty list, as ML Kit gives.
        }
        return Tasks.forResult(barcodes);
    }

    /**
     * Releases nothing, whereas ML Kit's close frees the detector.
     */
    public void close() {
    }
}
