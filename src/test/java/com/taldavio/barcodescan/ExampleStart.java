/*
 * Helpers shared by the tests, plus a run test that drives one scan end to end from the UTS
 * module's entry point. The order is openPage, then a scan started through scanBarCodeByJs or
 * BarcodeScan, then startPreview to build the preview from the recorded intent. awaitFinish then
 * pumps the main looper, and returnResult sends the preview's code and data back to the page.
 * Order matters: startPreview only peeks at the started intent, and returnResult later consumes
 * it.
 */
package com.taldavio.barcodescan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taldavio.barcodescan.module.BarcodeScan;
import com.taldavio.barcodescan.ui.ScanPreviewActivity;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import uts.sdk.modules.xtBarcodeScan.IndexKt;
import uts.sdk.modules.xtBarcodeScan.ScanOptionsJSONObject;

/**
 * The start: does uni-app's part and no more. A plain Activity stands for the uni-app page; it
 * calls scanBarCodeByJs with the params of the system property scan.params, the preview starts
 * from the intent that was asked for, with the camera permission granted, and its result goes
 * back to the page; what complete receives is printed. The camera sees -Dcamera.image.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
    @Test
    public void run() throws InterruptedException {
        // The params come from the scan.params system property and default to an empty JSON
        // object.
        String result = scanByJs(System.getProperty("scan.params", "{}"));
        System.out.println(result == null ? "The preview did not close within 10 s." : result);
    }

    /** Runs a scan from the page through the UTS module and returns what complete received. */
    static String scanByJs(String params) throws InterruptedException {
        Activity page = openPage();
        List<Object> received = new ArrayList<>();
        ScanOptionsJSONObject options = new ScanOptionsJSONObject();
        options.setParams(params);
        options.setComplete(new UTSCallback() {
            @Override
            public Object invoke(Object... args) {
                // Every call's first argument is recorded, but scanByJs returns only the first
                // one.
                received.add(args[0]);
                return null;
            }
        });
        IndexKt.scanBarCodeByJs(options);
        ScanPreviewActivity preview = startPreview(page);
        // If the preview never finishes, no result is passed back and null is returned, which run
        // prints as a timeout.
        if (awaitFinish(preview)) {
            returnResult(page, preview);
        }
        return received.isEmpty() ? null : (String) received.get(0);
    }

    static Activity openPage() {
        Activity page = Robolectric.setupActivity(Activity.class);
        // Set before any scan, because scanBarCodeByJs receives no activity in its options.
        UTSAndroid.activity = page;
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return page;
    }

    /** Starts a scan through BarcodeScan and opens its preview; results land in the list. */
    static ScanPreviewActivity launch(Activity page, String params, List<String> results) {
        new BarcodeScan().scanBarCode(page, params, results::add);
        return startPreview(page);
    }

    static ScanPreviewActivity startPreview(Activity page) {
        // Peeking leaves the intent queued, so returnResult can still take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(page).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ScanPreviewActivity.class, intent).setup().get();
    }

    /** Lets the camera and the UI run until the preview closes, ten seconds at most. */
    static boolean awaitFinish(Activity preview) throws InterruptedException {
        // 500 rounds of 20 ms give the ten-second limit; each round drains the main looper so
        // posted camera and UI work runs.
        for (int i = 0; i < 500 && !preview.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return preview.isFinishing();
    }

    /** Hands the preview's result back to the page, as Android does. */
    static void returnResult(Activity page, Activity preview) {
        ShadowActivity shadow = shadowOf(preview);
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        // receiveResult matches the request intent to the pending request, so the page's router
        // gets the preview's result code and intent.
        shadowOf(page).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }
}
