/*
 * Holds a ScanPreviewActivity behind the ScanActivityAccess interface and adds no behavior of its
 * own.
 */
package app.scan.preview;

import com.taldavio.barcodescan.ui.ScanPreviewActivity;

import app.scan.camera.ScanActivityAccess;

public final class ScanActivityRef implements ScanActivityAccess {
	public final ScanPreviewActivity activity;

	public ScanActivityRef(ScanPreviewActivity scanPreviewActivity) {
		this.activity = scanPreviewActivity;
	}
}
