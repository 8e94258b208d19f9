/*
 * Hosts the camera scanning screen. onCreate reads the ScanConfig from the launching intent,
 * falling back to a default config, and hands it to the viewfinder, action menu, result-point view
 * and camera controller. The camera starts only once camera permission is held. It also lets the
 * user pick a gallery image, downsamples it to the screen size and decodes it on a background
 * thread while live analysis is paused. Permission request 10011 (camera) and 10012 (gallery)
 * resume in onRequestPermissionsResult. Back press either dismisses shown result points or returns
 * result code 2 and tears the screen down through closePreview.
 */
package com.taldavio.barcodescan.ui;

import app.scan.camera.CameraController;
import app.scan.camera.CameraProviderListener;
import app.scan.config.ScanConfig;
import app.scan.config.ScanConfigBuilder;
import app.scan.feedback.ScanBeeper;
import app.scan.preview.BarcodeDecodeTask;
import app.scan.preview.GotoSettingsListener;
import app.scan.preview.NoOpDialogClickListener;
import app.scan.preview.ScanActivityRef;
import app.scan.preview.ScanPreviewResetter;
import app.scan.preview.ScanResultHandler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.taldavio.barcodescan.R;
import com.taldavio.barcodescan.view.ScanActionMenuView;
import com.taldavio.barcodescan.view.ScanResultPointView;
import com.taldavio.barcodescan.view.ViewfinderView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ScanPreviewActivity extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public PreviewView cameraPreview;
    public ScanPreviewActivity activity;
    public CameraController cameraController;
    public ScanConfig scanConfig;
    public ViewfinderView viewfinder;
    public ScanActionMenuView actionMenuView;
    public View fakeStatusBar;
    public ScanResultPointView resultPointView;
    /**
     * Static weak reference to the live instance, set in onCreate and cleared in closePreview; it
     * is a raw type, so readers cast get(), as the CameraController construction does.
     */
    public static WeakReference activityRef;
    /**
     * closePreview reads this flag to decide whether to turn the torch off and restore the
     * light-on icon and text.
     */
    public boolean torchOn = false;

    /**
     * The torch is switched off while the camera is still bound, then the viewfinder and camera
     * are stopped before their views are removed and the activity finishes.
     */
    public final void closePreview() {
        if (torchOn) {
            torchOn = false;
            actionMenuView.ivScanLight.setImageResource(R.drawable.mn_icon_scan_flash_light_off);
            actionMenuView.tvScanLight.setText(actionMenuView.scanConfig.lightOnHintText);
            Camera camera = cameraController.camera;
            if (camera != null) {
                camera.getCameraControl().enableTorch(false);
            }
        }
        activityRef = null;
        viewfinder.stop();
        cameraController.stop();
        rootLayout.removeView(viewfinder);
        rootLayout.removeView(cameraPreview);
        rootLayout.removeView(actionMenuView);
        finish();
        int exitAnim = scanConfig.exitAnim;
        // An exitAnim of 0 counts as unset, so such a config slides out with
        // mn_scan_activity_bottom_out.
        overridePendingTransition(0, exitAnim == 0 ? R.anim.mn_scan_activity_bottom_out : exitAnim);
    }

    /**
     * The permission checked depends on the API level: 33 and up needs READ_MEDIA_IMAGES, 23 to 32
     * checks READ_EXTERNAL_STORAGE, and below 23 there is no runtime check. A missing permission
     * is requested under 10012 and the method returns; the grant handler calls it again.
     */
    public final void openGallery() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {    // android13
            if (checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES"}, 10012);
                return;
            }
        } else if (sdkVersion >= Build.VERSION_CODES.M) { // android6.0
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"}, 10012);
                return;
            }
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back to onActivityResult under request code 10010.
        startActivityForResult(intent, 10010);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Bitmap decodeAbleBitmap = null;
            InputStream inputStream = null;
            InputStream decodeStream = null;
            try {
                Context context = activity;
                Uri imageUri = data.getData();
                inputStream = context.getContentResolver().openInputStream(imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds this pass fills only outWidth and outHeight and returns
                // no bitmap; it consumes the stream, so a second stream is opened for the real
                // decode.
                BitmapFactory.decodeStream(inputStream, null, options);

                //如果要加载整个图片，请注意会出现OOM
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                //dm.widthPixels,dm.heightPixels即为屏幕的宽高，单位像素px
                int yRatio = (int) Math.ceil((float) options.outHeight / (float) dm.heightPixels);
                int xRatio = (int) Math.ceil((float) options.outWidth / (float) dm.widthPixels);
                // Example: a 4000x3000 image on a 1080x2340 screen gives xRatio ceil(3.70)=4 and
                // yRatio ceil(1.28)=2, so inSampleSize is 4. An image that fits the screen keeps
                // the default sample size of 1.
                if (yRatio > 1 || xRatio > 1) {
                    options.inSampleSize = Math.max(yRatio, xRatio);
                }
                options.inJustDecodeBounds = false;

                decodeStream = context.getContentResolver().openInputStream(imageUri);
                decodeAbleBitmap = BitmapFactory.decodeStream(decodeStream, null, options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (decodeStream != null) {
                        decodeStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (decodeAbleBitmap == null) {
                Log.e("======", "decodeAbleBitmap == null");
                return;
            }
            cameraController.analyzer.scanEnabled = false;  //查询期间，停止相机识别
            // The bitmap is decoded on a new thread, not the main thread; live scanning stays off
            // until scanEnabled is set true again.
            BarcodeDecodeTask decodeTask = new BarcodeDecodeTask(this, decodeAbleBitmap);
            new Thread(decodeTask).start();
        }
    }

    @Override
    public final void onBackPressed() {
        if (resultPointView.getVisibility() == View.VISIBLE) {    // 已经扫描到结果点，这玩意儿要移除掉
            cameraController.analyzer.scanEnabled = true;
            resultPointView.pointContainer.removeAllViews();
            resultPointView.setVisibility(View.GONE);
        } else {
            Intent dataIntent = new Intent();   // 搞一个代表是取消扫描的结果
            setResult(2, dataIntent);
            closePreview();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.mn_scan_activity_scan_preview);
        activity = this;
        // Must be set before the CameraController is built, because its context comes from this
        // reference.
        activityRef = new WeakReference<>(this);
        scanConfig = (ScanConfig) getIntent().getSerializableExtra("INTENT_KEY_CONFIG_MODEL");
        if (scanConfig == null) {
            ScanConfigBuilder builder = new ScanConfigBuilder();
            scanConfig = new ScanConfig(builder);
        }
        rootLayout = findViewById(R.id.rl_act_root);

        cameraPreview = findViewById(R.id.previewView);
        // FILL_CENTER scales the preview to fill the view and crops the overflow around the
        // center.
        cameraPreview.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        fakeStatusBar = findViewById(R.id.fakeStatusBar);
        viewfinder = findViewById(R.id.viewfinderView);
        actionMenuView = findViewById(R.id.action_menu_view);
        resultPointView = findViewById(R.id.result_point_view);

        ScanActivityRef scanListener = new ScanActivityRef(this);
        actionMenuView.setOnScanActionMenuListener(scanListener);

        ScanPreviewResetter resultPointListener = new ScanPreviewResetter(this);
        resultPointView.setOnResultPointClickListener(resultPointListener);

        viewfinder.setScanConfig(scanConfig);
        resultPointView.setScanConfig(scanConfig);

        // 按配置显示闪光灯与相册按钮
        actionMenuView.scanConfig = scanConfig;
        // The light button is shown or hidden per showLightController. The photo button is only
        // ever hidden here, and otherwise keeps its layout visibility.
        actionMenuView.defaultMenu.setVisibility(View.VISIBLE);
        boolean showLightController = actionMenuView.scanConfig.showLightController;
        actionMenuView.tvScanLight.setText(actionMenuView.scanConfig.lightOnHintText);
        if (showLightController) {
            actionMenuView.btnScanLight.setVisibility(View.VISIBLE);
        } else {
            actionMenuView.btnScanLight.setVisibility(View.GONE);
        }
        if (!actionMenuView.scanConfig.showPhotoAlbum) {
            actionMenuView.btnPhoto.setVisibility(View.GONE);
        }

        cameraController = new CameraController((Context) activityRef.get(), cameraPreview);
        cameraController.scanConfig = scanConfig;
        ScanBeeper beeper = cameraController.beeper;
        // Beep and vibration feedback on each detection follow the config flags.
        beeper.playBeep = scanConfig.showBeep;
        beeper.vibrate = scanConfig.showVibrate;
        ScanResultHandler handler = new ScanResultHandler(this);
        cameraController.resultHandler = handler;

        // 是否全屏展示
        int currentApiVersion = Build.VERSION.SDK_INT;
        // The layout is drawn fullscreen under a transparent status bar, which is why
        // fakeStatusBar is then sized to the system status bar height.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // 设置顶部状态栏
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        ViewGroup.LayoutParams layoutParams = fakeStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        fakeStatusBar.setLayoutParams(layoutParams);
        // statusBarColor must be a string Color.parseColor accepts, such as "#RRGGBB", or this
        // throws IllegalArgumentException.
        fakeStatusBar.setBackgroundColor(Color.parseColor(scanConfig.statusBarColor));

        // 这里启动相机
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            // Without camera permission the camera is not started here; binding waits for the
            // 10011 result.
            if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.CAMERA"}, 10011);
            } else {
                cameraController.cameraProviderFuture = ProcessCameraProvider.getInstance(cameraController.context);
                // The provider listener runs on the main executor once the ProcessCameraProvider
                // future completes.
                cameraController.cameraProviderFuture.addListener(new CameraProviderListener(cameraController),
                        ContextCompat.getMainExecutor(cameraController.context));
            }
        } else {
            cameraController.cameraProviderFuture = ProcessCameraProvider.getInstance(cameraController.context);
            cameraController.cameraProviderFuture.addListener(new CameraProviderListener(cameraController),
                    ContextCompat.getMainExecutor(cameraController.context));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10011:  // 相机权限
                // When it is denied, or the request is cancelled and the results are empty, the
                // dialog offers to open settings and the camera stays unbound.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraController.cameraProviderFuture = ProcessCameraProvider.getInstance(cameraController.context);
                    cameraController.cameraProviderFuture.addListener(new CameraProviderListener(cameraController),
                            ContextCompat.getMainExecutor(cameraController.context));
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.bar_goto_setting)
                            .setPositiveButton(R.string.bar_sure, new GotoSettingsListener(this))
                            .setNegativeButton(R.string.bar_cancel, new NoOpDialogClickListener())
                            .create()
                            .show();
                }
                break;
            case 10012:  // 读取相册权限
                // Read access is the last permission that openGallery asks for on every version.
                if (grantResults.length > 0 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.bar_goto_setting)
                            .setPositiveButton(R.string.bar_sure, new GotoSettingsListener(this))
                            .setNegativeButton(R.string.bar_cancel, new NoOpDialogClickListener())
                            .create()
                            .show();
                }
                break;
            default:
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onDestroy() {
        cameraController.stop();
        super.onDestroy();
    }
}
