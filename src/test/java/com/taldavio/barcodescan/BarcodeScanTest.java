/*
 * Robolectric tests of the BarcodeScan entry point. One checks how a JSON options string becomes
 * the ScanConfig carried by the started intent. The other feeds result codes back through the page
 * and checks the JSON strings the callback collects. Each test instance opens a fresh page with
 * the camera permission granted.
 */
package com.taldavio.barcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldavio.barcodescan.module.BarcodeScan;

import app.scan.config.ScanConfig;
import app.scan.config.ScanLineStyle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    private final Activity page = ExampleStart.openPage();
    private final List<String> results = new ArrayList<>();

    @Test
    public void optionsBecomeTheConfigWithDefaultsForMissingAndEmptyOnes() {
        // An empty hintText falls back to the default, a given size is kept, useScanStarPoint true
        // selects Grid, and the options left out keep the builder's defaults.
        new BarcodeScan().scanBarCode(page, "{\"hintText\":\"\",\"hintTextSize\":20,\"useScanStarPoint\":true}", results::add);
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        ScanConfig config = (ScanConfig) intent.getSerializableExtra("INTENT_KEY_CONFIG_MODEL");
        assertEquals("请扫二维码/条形码", config.hintText);
        assertEquals(20, config.hintTextSize);
        assertEquals(ScanLineStyle.Grid, config.lineStyle);
        assertEquals("#FF0000", config.scanColor);
        assertTrue(config.showBeep);
    }

    @Test
    public void resultCodesReachTheCallbackAsJson() {
        deliver(0, new Intent().putExtra("INTENT_KEY_RESULT_SUCCESS", "[{\"codeValue\":\"x\"}]"));
        deliver(1, new Intent().putExtra("INTENT_KEY_RESULT_ERROR", "camera broke"));
        deliver(2, new Intent());
        deliver(7, new Intent());
        // Result code 7 adds nothing to results, so only three strings are expected for four
        // deliveries.
        assertEquals(List.of("{\"statusCode\":\"success\",\"scanResults\":[{\"codeValue\":\"x\"}]}",
                "{\"statusCode\":\"camera broke\"}", "{\"statusCode\":\"canceled\"}"), results);
    }

    private void deliver(int resultCode, Intent data) {
        // Each delivery starts a new scan, so a fresh callback and request are pending when
        // receiveResult runs.
        new BarcodeScan().scanBarCode(page, "{}", results::add);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, resultCode, data);
    }
}
