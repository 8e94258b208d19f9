/*
 * Inflates the menu layout into itself and routes its three buttons through one onClick. Clicks
 * reach the activity through the listener from setOnScanActionMenuListener, which must be a
 * ScanActivityRef. scanConfig must be set before the torch is toggled, because its hint texts are
 * read then.
 */
package com.taldavio.barcodescan.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.Camera;

import com.taldavio.barcodescan.R;
import com.taldavio.barcodescan.ui.ScanPreviewActivity;

import app.scan.camera.ScanActivityAccess;
import app.scan.config.ScanConfig;
import app.scan.preview.ScanActivityRef;

/**
 * The menu under the preview: close (a cancel, code 2), the torch and the album.
 */
public class ScanActionMenuView extends FrameLayout implements View.OnClickListener {
    public ScanConfig scanConfig;
    public final View defaultMenu;
    public final View btnScanLight;
    public final ImageView ivScanLight;
    public final TextView tvScanLight;
    public final View btnPhoto;
    private ScanActivityAccess listener;

    public ScanActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mn_scan_action_menu, this);
        defaultMenu = findViewById(R.id.rl_default_menu);
        btnScanLight = findViewById(R.id.btn_scan_light);
        ivScanLight = findViewById(R.id.iv_scan_light);
        tvScanLight = findViewById(R.id.tv_scan_light);
        btnPhoto = findViewById(R.id.btn_photo);
        findViewById(R.id.btn_close).setOnClickListener(this);
        btnScanLight.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
    }

    public void setOnScanActionMenuListener(ScanActivityAccess listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener must be set before the first click; a null listener fails here.
        ScanPreviewActivity activity = ((ScanActivityRef) listener).activity;
        int id = view.getId();
        if (id == R.id.btn_close) {
            activity.setResult(2, new Intent());
            activity.closePreview();
        } else if (id == R.id.btn_photo) {
            activity.openGallery();
        } else {
            Camera camera = activity.cameraController.camera;
            // Before binding finishes there is no camera, so the tap is ignored and torchOn keeps
            // its value.
            if (camera == null) {
                return;
            }
            // The state is flipped before enableTorch, so the icon and text below follow the new
            // state.
            activity.torchOn = !activity.torchOn;
            camera.getCameraControl().enableTorch(activity.torchOn);
            ivScanLight.setImageResource(activity.torchOn
                    ? R.drawable.mn_icon_scan_flash_light_on : R.drawable.mn_icon_scan_flash_light_off);
            // The text offers the opposite action: with the torch on it shows lightOffHintText.
            tvScanLight.setText(activity.torchOn ? scanConfig.lightOffHintText : scanConfig.lightOnHintText);
        }
    }
}
