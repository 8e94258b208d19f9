/*
 * Callback the result point view calls from its cancel control.
 */
package app.scan.camera;

/**
 * Called when the shown result points are dismissed and scanning should resume.
 */
public interface PreviewResetListener {
    void resetPreview();
}
