/*
 * Turns a JSON options object into a ScanConfig, launches ScanPreviewActivity for a result and
 * reports the outcome to a ScanResultCallback as a JSON string. Each missing option gets a default
 * before the config is built. The string overload parses the JSON and runs the whole launch on the
 * activity's UI thread. Result codes 0, 1 and 2 map to success with the scanned results, an error
 * whose message becomes statusCode, and cancellation.
 */
package com.taldavio.barcodescan.module;

import app.scan.config.ScanConfig;
import app.scan.config.ScanConfigBuilder;
import app.scan.config.ScanLineStyle;
import app.scan.launch.ActivityResultListener;
import app.scan.launch.ScanLauncher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taldavio.barcodescan.ui.ScanPreviewActivity;

public class BarcodeScan {
    private static final String TAG = "BarcodeScan";

    private ScanResultCallback mCallbackScanResult;

    /**
     * Options are read as boxed values so that an absent key shows up as null and falls back to
     * its default. For example {"showBeep":false} gives beep off, vibrate off, album and light
     * controller shown, and a red "#FF0000" scan line.
     */
    public void scanBarCode(final Activity activity, JSONObject param, final ScanResultCallback callback) {
        mCallbackScanResult = callback;

        // An explicit false is kept; only null means the key is absent or null and the default
        // applies.
        Boolean showVibrate = param.getBoolean("showVibrate");
        if (showVibrate == null) {
            showVibrate = false;
        }
        Boolean showBeep = param.getBoolean("showBeep");
        if (showBeep == null) {
            showBeep = true;
        }
        Boolean showPhotoAlbum = param.getBoolean("showPhotoAlbum");
        if (showPhotoAlbum == null) {
            showPhotoAlbum = true;
        }
        Boolean showLightController = param.getBoolean("showLightController");
        if (showLightController == null) {
            showLightController = true;
        }
        Boolean supportZoom = param.getBoolean("supportZoom");
        if (supportZoom == null) {
            supportZoom = false;
        }
        String scanColor = param.getString("scanColor");
        // TextUtils.isEmpty treats null and "" alike, so an empty string also gets the default
        // color.
        if (TextUtils.isEmpty(scanColor)) {
            scanColor = "#FF0000";
        }
        String hintText = param.getString("hintText");
        if (TextUtils.isEmpty(hintText)) {
            hintText = "请扫二维码/条形码";
        }
        String hintTextColor = param.getString("hintTextColor");
        if (TextUtils.isEmpty(hintTextColor)) {
            hintTextColor = "#FF0000";
        }
        Integer hintTextSize = param.getInteger("hintTextSize");
        if (hintTextSize == null) {
            hintTextSize = 14;
        }
        Boolean useScanStarPoint = param.getBoolean("useScanStarPoint");
        if (useScanStarPoint == null) {
            useScanStarPoint = false;
        }
        // These star-point values are passed to the builder whatever line style is chosen.
        Integer starPointScanLineColumn = param.getInteger("starPointScanLineColumn");
        if (starPointScanLineColumn == null) {
            starPointScanLineColumn = 30;
        }
        Integer starPointScanLineHeight = param.getInteger("starPointScanLineHeight");
        if (starPointScanLineHeight == null) {
            starPointScanLineHeight = 300;
        }
        Boolean fullScreenScan = param.getBoolean("fullScreenScan");
        if (fullScreenScan == null) {
            fullScreenScan = false;
        }
        String lightOnHintText = param.getString("lightOnHintText");
        if (TextUtils.isEmpty(lightOnHintText)) {
            lightOnHintText = "打开闪光灯";
        }
        String lightOffHintText = param.getString("lightOffHintText");
        if (TextUtils.isEmpty(lightOffHintText)) {
            lightOffHintText = "关闭闪光灯";
        }

        // The activity is checked only after parsing; with a null activity nothing is launched and
        // the callback is never invoked.
        if (activity == null) {
            return;
        }

        ScanConfigBuilder builder = new ScanConfigBuilder();
        builder.showVibrate = showVibrate;
        builder.showBeep = showBeep;
        builder.showPhotoAlbum = showPhotoAlbum;
        builder.showLightController = showLightController;
        builder.hintTextColor = hintTextColor;
        builder.hintTextSize = hintTextSize;
        builder.hintText = hintText;
        builder.scanColor = scanColor;
        builder.supportZoom = supportZoom;
        // A true useScanStarPoint selects the Grid line style; false or absent selects Line.
        builder.lineStyle = useScanStarPoint ? ScanLineStyle.Grid : ScanLineStyle.Line;
        builder.starPointScanLineColumn = starPointScanLineColumn;
        builder.starPointScanLineHeight = starPointScanLineHeight;
        builder.fullScreenScan = fullScreenScan;
        builder.lightOffHintText = lightOffHintText;
        builder.lightOnHintText = lightOnHintText;

        ScanConfig config = new ScanConfig(builder);
        // Maps the preview activity's result code to one JSON reply; the callback passed in is
        // called directly.
        ActivityResultListener resultListener = new ActivityResultListener() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                switch (resultCode) {
                    case 0:
                        // 表示扫描成功
                        String resultStr = intent.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                        // Produces {"statusCode":"success","scanResults":[...]}, where the extra
                        // is parsed as JSON array text.
                        JSONObject successResult = new JSONObject();
                        successResult.put("statusCode", "success");
                        successResult.put("scanResults", JSONArray.parseArray(resultStr));
                        callback.onResult(successResult.toJSONString());
                        break;

                    case 1:
                        // 表示扫描失败，错误信息作为 statusCode 返回
                        String errorMsg = intent.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        JSONObject errorResult = new JSONObject();
                        // No fixed error status exists: the error message itself is the statusCode
                        // value.
                        errorResult.put("statusCode", errorMsg);
                        callback.onResult(errorResult.toJSONString());
                        break;

                    case 2:
                        // 表示扫描取消
                        JSONObject cancelResult = new JSONObject();
                        cancelResult.put("statusCode", "canceled");
                        callback.onResult(cancelResult.toJSONString());
                        break;

                    // Any other result code produces no callback at all.
                    default:
                }
            }
        };

        Intent intent = new Intent(activity.getApplicationContext(), ScanPreviewActivity.class);
        // This key must match the one ScanPreviewActivity.onCreate reads with
        // getSerializableExtra.
        intent.putExtra("INTENT_KEY_CONFIG_MODEL", config);

        ScanLauncher launcher = new ScanLauncher(activity);
        launcher.router.startScanForResult(intent, resultListener);
        // The new screen uses the config's enter animation while the calling activity fades out.
        activity.overridePendingTransition(config.enterAnim, android.R.anim.fade_out);
    }

    /**
     * Parsing and launching are posted to the UI thread, so this returns before the scan starts,
     * and the result arrives later through the callback.
     */
    public void scanBarCode(final Activity activity, final String jsonString, final ScanResultCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject param = JSONObject.parseObject(jsonString);
                scanBarCode(activity, param, callback);
            }
        });
    }
}
