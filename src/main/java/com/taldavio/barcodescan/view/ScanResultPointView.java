/*
 * Shows a still and overlays one inflated point per barcode on pointContainer. Each point is
 * placed by mapping the centre of the code's bounding box from bitmap pixels to view pixels.
 * setScanConfig and setOnResultPointClickListener must be called first, because both are used
 * without null checks. Each showBarcodes call removes the earlier points first, so points never
 * pile up across results.
 */
package com.taldavio.barcodescan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.taldavio.barcodescan.R;
import com.taldavio.barcodescan.ui.ScanPreviewActivity;

import app.scan.camera.PreviewResetListener;
import app.scan.config.ScanConfig;

import java.util.Collections;
import java.util.List;

/**
 * Shows a frame still with one point, in scanColor, on each code found in it. Tapping a point
 * returns that code; the cancel control dismisses the points.
 */
public class ScanResultPointView extends FrameLayout {
    public final FrameLayout pointContainer;
    private final ImageView ivShowResult;
    private ScanConfig scanConfig;
    private PreviewResetListener listener;

    public ScanResultPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mn_scan_result_point_view, this);
        pointContainer = findViewById(R.id.fl_result_point_root);
        ivShowResult = findViewById(R.id.iv_show_result);
        findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This view does not hide itself or clear its points here; it only calls the
                // listener.
                listener.resetPreview();
            }
        });
    }

    public void setScanConfig(ScanConfig scanConfig) {
        this.scanConfig = scanConfig;
    }

    public void setOnResultPointClickListener(PreviewResetListener listener) {
        this.listener = listener;
    }

    public void showBarcodes(final Bitmap bitmap, List barcodes) {
        ivShowResult.setImageBitmap(bitmap);
        pointContainer.removeAllViews();
        // The still is centre-cropped like the preview, so each code's centre is mapped the same way.
        // This view may not be laid out yet (it is shown after), so the parent it fills gives the size.
        View parent = (View) getParent();
        // Centre-crop: the larger ratio fills the parent and crops the other axis. Example: a
        // 480x640 bitmap in a 1080x1920 parent gives scale max(2.25, 3.0) = 3.0, so the bitmap
        // spans 1440x1920, dx = (1080 - 1440) / 2 = -180 and dy = 0.
        float scale = Math.max(parent.getWidth() / (float) bitmap.getWidth(),
                parent.getHeight() / (float) bitmap.getHeight());
        float dx = (parent.getWidth() - bitmap.getWidth() * scale) / 2;
        float dy = (parent.getHeight() - bitmap.getHeight() * scale) / 2;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Object item : barcodes) {
            final Barcode barcode = (Barcode) item;
            // With attachToRoot false, the item itself is returned with layout params from
            // pointContainer, which the translation below reads.
            ImageView point = (ImageView) inflater.inflate(R.layout.mn_scan_result_point_item_view,
                    pointContainer, false);
            point.setColorFilter(Color.parseColor(scanConfig.scanColor));
            Rect box = barcode.getBoundingBox();
            // In the example above, a box centred at (240, 320) lands at (540, 960), the parent's
            // centre. Half the layout width is subtracted so the point is centred there and not
            // placed by its corner, so the item layout needs a fixed size; wrap_content would give
            // negative values here.
            point.setTranslationX(box.exactCenterX() * scale + dx - point.getLayoutParams().width / 2f);
            point.setTranslationY(box.exactCenterY() * scale + dy - point.getLayoutParams().height / 2f);
            point.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tapped point returns its code alone, as a frame with one code does.
                    ((ScanPreviewActivity) getContext()).cameraController.resultHandler
                            .onScanResult(bitmap, Collections.singletonList(barcode));
                }
            });
            // The point is added only after its colour, position and click handler are set.
            pointContainer.addView(point);
        }
    }
}
