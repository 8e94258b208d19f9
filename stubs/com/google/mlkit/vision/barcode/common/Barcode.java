// Stand-in for ML Kit's Barcode (see BarcodeScanner): a ZXing result given with ML Kit's constants.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;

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
        boundingBox = new Rect((int) left, (int) top, (int) right, (int) bottom);
    }

    private static int format(Result result) {
        switch (result.getBarcodeFormat()) {
            case CODE_128: return FORMAT_CODE_128;
            case CODE_39: return FORMAT_CODE_39;
            case CODE_93: return FORMAT_CODE_93;
            case CODABAR: return FORMAT_CODABAR;
            case DATA_MATRIX: return FORMAT_DATA_MATRIX;
            case EAN_13: return FORMAT_EAN_13;
            case EAN_8: return FORMAT_EAN_8;
            case ITF: return FORMAT_ITF;
            case QR_CODE: return FORMAT_QR_CODE;
            case UPC_A: return FORMAT_UPC_A;
            case UPC_E: return FORMAT_UPC_E;
            case PDF_417: return FORMAT_PDF417;
            case AZTEC: return FORMAT_AZTEC;
            default: return FORMAT_UNKNOWN;
        }
    }

    private static int valueType(ParsedResult parsed) {
        switch (parsed.getType()) {
            case ADDRESSBOOK: return TYPE_CONTACT_INFO;
            case EMAIL_ADDRESS: return TYPE_EMAIL;
            case ISBN: return TYPE_ISBN;
            case TEL: return TYPE_PHONE;
            case PRODUCT: return TYPE_PRODUCT;
            case SMS: return TYPE_SMS;
            case TEXT: return TYPE_TEXT;
            case URI: return TYPE_URL;
            case WIFI: return TYPE_WIFI;
            case GEO: return TYPE_GEO;
            case CALENDAR: return TYPE_CALENDAR_EVENT;
            default: return TYPE_UNKNOWN;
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
