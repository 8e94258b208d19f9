/*
 * Robolectric tests of the preview activity through the same path a caller uses. Each test
 * launches the preview from a fresh page through ExampleStart, optionally pointing the camera at
 * an image with the camera.image property. finish waits for the preview to close and returns the
 * last JSON string the callback got. The camera classes used here expose settable fields such as
 * ProcessCameraProvider.hasCamera, CameraControl.torch and zoomRatio.
 */
package com.taldavio.barcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.CameraControl;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.alibaba.fastjson.JSON;
import com.taldavio.barcodescan.ui.ScanPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanPreviewActivityTest {
    private final Activity page = ExampleStart.openPage();
    private final List<String> results = new ArrayList<>();

    @After
    public void clearCamera() {
        // Both are global settings, so they are reset after every test to keep one test's camera
        // from reaching the next.
        System.clearProperty("camera.image");
        ProcessCameraProvider.hasCamera = true;
    }

    private ScanPreviewActivity launch(String params, String cameraImage) {
        if (cameraImage != null) {
            System.setProperty("camera.image", cameraImage);
        }
        return ExampleStart.launch(page, params, results);
    }

    private String finish(ScanPreviewActivity preview) throws InterruptedException {
        assertTrue(ExampleStart.awaitFinish(preview));
        ExampleStart.returnResult(page, preview);
        // Results pile up across launches within a test, so the last entry belongs to this
        // preview.
        return results.get(results.size() - 1);
    }

    private static void awaitPoints(ScanPreviewActivity preview) throws InterruptedException {
        // Polls for up to ten seconds until a point appears; it never fails by itself, so the
        // assertions after it do.
        for (int i = 0; i < 500 && preview.resultPointView.pointContainer.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String code(String value) {
        // Builds the expected success JSON for one code with the given value; callers parse both
        // sides, so key order does not matter.
        return "{\"statusCode\":\"success\",\"scanResults\":[{\"codeType\":256,\"codeValue\":\"" + value + "\",\"valueType\":7}]}";
    }

    @Test
    public void twoCodesShowPointsWithBeepAndVibrationCancelResumesAndATapReturnsThatCode() throws Exception {
        // Gives every media source a 100 ms duration with no preparation delay, so the beep player
        // can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ScanPreviewActivity preview = launch("{\"showVibrate\":true}", "src/test/resources/qr-two.png");
        awaitPoints(preview);
        assertEquals(2, preview.resultPointView.pointContainer.getChildCount());
        // "left" stands above and left of "right" in the picture, and so do their points.
        View left = preview.resultPointView.pointContainer.getChildAt(0);
        View right = preview.resultPointView.pointContainer.getChildAt(1);
        assertTrue(left.getTranslationX() < right.getTranslationX() && left.getTranslationY() < right.getTranslationY());
        assertTrue(shadowOf(preview.cameraController.beeper.player).isReallyPlaying());
        Vibrator vibrator = (Vibrator) preview.getSystemService(Context.VIBRATOR_SERVICE);
        // With showVibrate true, the found codes vibrate for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        // Cancel hides the view and clears the points; scanning resumes, so the same image is
        // decoded again and the points return.
        preview.findViewById(R.id.tv_cancle).performClick();
        assertEquals(View.GONE, preview.resultPointView.getVisibility());
        assertEquals(0, preview.resultPointView.pointContainer.getChildCount());
        awaitPoints(preview);
        // Child 1 is the right-hand code, so only that value comes back.
        preview.resultPointView.pointContainer.getChildAt(1).performClick();
        assertEquals(JSON.parse(code("right")), JSON.parse(finish(preview)));
    }

    @Test
    public void closeButtonAndBackCancel() throws Exception {
        ScanPreviewActivity preview = launch("{}", null);
        // The close button and back both end with result code 2, reported as canceled.
        preview.findViewById(R.id.btn_close).performClick();
        assertEquals("{\"statusCode\":\"canceled\"}", finish(preview));
        preview = launch("{}", null);
        preview.onBackPressed();
        assertEquals("{\"statusCode\":\"canceled\"}", finish(preview));
    }

    @Test
    public void menuShowsTheLightAndAlbumButtonsPerConfigAndTheStatusBarStripItsColour() {
        ScanPreviewActivity preview = launch("{}", null);
        assertEquals(View.VISIBLE, preview.actionMenuView.btnScanLight.getVisibility());
        assertEquals(View.VISIBLE, preview.actionMenuView.btnPhoto.getVisibility());
        // The default statusBarColor #000000 paints the strip opaque black.
        assertEquals(Color.BLACK, ((ColorDrawable) preview.fakeStatusBar.getBackground()).getColor());
        preview = launch("{\"showLightController\":false,\"showPhotoAlbum\":false}", null);
        assertEquals(View.GONE, preview.actionMenuView.btnScanLight.getVisibility());
        assertEquals(View.GONE, preview.actionMenuView.btnPhoto.getVisibility());
    }

    @Test
    public void aCameraThatCannotStartReturnsCodeOneWithItsMessage() throws Exception {
        // Without a camera, binding throws and code 1 carries the exception message, which becomes
        // the statusCode.
        ProcessCameraProvider.hasCamera = false;
        assertEquals("{\"statusCode\":\"No available camera can be found\"}", finish(launch("{}", null)));
    }

    @Test
    public void lightButtonTogglesTheTorchAndClosingTurnsItOff() {
        ScanPreviewActivity preview = launch("{\"lightOnHintText\":\"on\",\"lightOffHintText\":\"off\"}", null);
        // Idling lets the provider listener bind, so camera is set before the torch is toggled.
        shadowOf(Looper.getMainLooper()).idle();
        CameraControl control = preview.cameraController.camera.getCameraControl();
        preview.actionMenuView.btnScanLight.performClick();
        assertTrue(control.torch);
        assertEquals("off", preview.actionMenuView.tvScanLight.getText().toString());
        preview.actionMenuView.btnScanLight.performClick();
        assertFalse(control.torch);
        assertEquals("on", preview.actionMenuView.tvScanLight.getText().toString());
        // The third click turns the torch on again, so the final check shows that closePreview
        // turns it off.
        preview.actionMenuView.btnScanLight.performClick();
        preview.closePreview();
        assertFalse(control.torch);
    }

    @Test
    public void pinchZoomsOnlyWithSupportZoom() {
        for (boolean supportZoom : new boolean[] {true, false}) {
            ScanPreviewActivity preview = launch("{\"supportZoom\":" + supportZoom + "}", null);
            // Idling binds the camera so the zoom listener, when wanted, is attached before the
            // touches.
            shadowOf(Looper.getMainLooper()).idle();
            View view = preview.cameraPreview;
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200));
            // A second pointer joins 20 px to the right, and each move spreads the two pointers 40
            // px further apart, from 20 px to 220 px. The detector reads this as zooming in.
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 220));
            for (int step = 1; step <= 5; step++) {
                view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200 - 20 * step, 220 + 20 * step));
            }
            float zoom = preview.cameraController.camera.getCameraControl().zoomRatio;
            // Without supportZoom no touch listener is attached, so the ratio stays at or below 1.
            assertEquals(supportZoom, zoom > 1f);
        }
    }

    /**
     * Builds an event with one pointer per x value, all at y 300, with pointer ids 0, 1 and so on.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void albumImageWithACodeReturnsItAndOneWithoutResumesScanning() throws Exception {
        // Granted up front, so the photo button goes straight to the picker request that pick
        // expects.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ScanPreviewActivity preview = launch("{}", null);
        // This icon holds no code, so the decode finds nothing and scanning is switched back on.
        pick(preview, "src/main/res/drawable/mn_icon_scan_photo.png");
        // Waits up to two seconds for scanEnabled; the preview must stay open afterwards.
        for (int i = 0; i < 100 && !preview.cameraController.analyzer.scanEnabled; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(preview.cameraController.analyzer.scanEnabled);
        assertFalse(preview.isFinishing());
        // A picked image with one code is returned directly, and the preview finishes.
        pick(preview, "src/test/resources/qr-hello.png");
        assertEquals(JSON.parse(code("hello")), JSON.parse(finish(preview)));
    }

    private static void pick(ScanPreviewActivity preview, String image) {
        preview.actionMenuView.btnPhoto.performClick();
        // The photo button must have requested ACTION_PICK; the picked file's URI is then
        // delivered as an OK result.
        Intent request = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(preview).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(image))));
    }

    @Test
    public void anEmptyPermissionResultAndADeniedWriteOnAndroid12LeaveTheScreenWorking() {
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanPreviewActivity preview = launch("{}", null);
        // Empty permission arrays for both request codes must not throw or close the preview.
        preview.onRequestPermissionsResult(10011, new String[0], new int[0]);
        preview.onRequestPermissionsResult(10012, new String[0], new int[0]);
        // SDK_INT is 30 only for the denied-write case and is restored in finally, so later code
        // sees 35.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            preview.onRequestPermissionsResult(10012, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {-1, 0});
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // Even after the mixed result, the picker was still requested.
        assertEquals(Intent.ACTION_PICK, shadowOf(preview).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aDeniedCameraPermissionOffersTheAppSettings() {
        shadowOf(page.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanPreviewActivity preview = launch("{}", null);
        // Clears the activities started so far, so the next one read is the settings screen.
        shadowOf(preview).clearNextStartedActivities();
        preview.onRequestPermissionsResult(10011, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        // The latest dialog's positive button is expected to start the app details screen for the
        // test package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(preview).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:android.yidev.cn", settings.getDataString());
    }
}
