/*
 * Undoes the result display so scanning can resume. It re-enables the analyzer's scanning, removes
 * the barcode markers from the result view and hides that view, reversing what ScanResultHandler
 * shows.
 */
package app.scan.preview;

import android.view.View;

import com.taldavio.barcodescan.ui.ScanPreviewActivity;

import app.scan.camera.PreviewResetListener;

//结果还原
public final class ScanPreviewResetter implements PreviewResetListener {
    public final ScanPreviewActivity activity;

    public ScanPreviewResetter(ScanPreviewActivity scanPreviewActivity) {
        this.activity = scanPreviewActivity;
    }


    public final void resetPreview() {
        activity.cameraController.analyzer.scanEnabled = true;
        activity.resultPointView.pointContainer.removeAllViews();
        activity.resultPointView.setVisibility(View.GONE);
    }
}
