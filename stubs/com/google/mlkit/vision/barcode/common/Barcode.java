// Stand-in for ML Kit's Barcode (see BarcodeScanner): a ZXing result given with ML Kit's constants.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class Barcode {
    private final int format;
    private final int valueType;
    private final String displayValue;
    private final Rect boundingBox;

    public Barcode(Result result) {
        format = format(result);
        ParsedResult parsed = ResultParser.parseResult(result);
        valueType = valueType(parsed);
        displayValue = parsed.getDisplayResult();
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
        for (ResultPoint point : result.getResultPoints()) {
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        // ML Kit boxes the whole code, but here the box only spans ZXing's result points, such as
        // a QR code's finder-pattern centres, so it can be smaller.
        boundingBox = new Rect((int) left, (int) top, (int) right, (int) bottom);
    }

    /** ML Kit's FORMAT_* value. */
    private static int format(Result result) {
        switch (result.getBarcodeFormat()) {
            case CODE_128: return 1;
            case CODE_39: return 2;
            case CODE_93: return 4;
            case CODABAR: return 8;
            case DATA_MATRIX: return 16;
            case EAN_13: return 32;
            case EAN_8: return 64;
            case ITF: return 128;
            case QR_CODE: return 256;
            case UPC_A: return 512;
            case UPC_E: return 1024;
            case PDF_417: return 2048;
            case AZTEC: return 4096;
            default: return -1;
        }
    }

    /** ML Kit's TYPE_* value. */
    private static int valueType(ParsedResult parsed) {
        switch (parsed.getType()) {
            case ADDRESSBOOK: return 1;
            case EMAIL_ADDRESS: return 2;
            case ISBN: return 3;
            case TEL: return 4;
            case PRODUCT: return 5;
            case SMS: return 6;
            case TEXT: return 7;
            case URI: return 8;
            case WIFI: return 9;
            case GEO: return 10;
            case CALENDAR: return 11;
            // ZXing's other types, such as VIN, give 0 here, and ML Kit's driver-licence type is
            // never given.
            default: return 0;
        }
    }

    public int getFormat() {
        return format;
    }

    public int getValueType() {
        return valueType;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
