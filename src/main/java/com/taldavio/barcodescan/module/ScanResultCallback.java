/*
 * Receives each scan outcome as a JSON string carrying statusCode.
 */
package com.taldavio.barcodescan.module;

public interface ScanResultCallback {
    void onResult(String message);
}
