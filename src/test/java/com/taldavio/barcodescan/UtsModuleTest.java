/*
 * Runs the module's JS-facing entry points under Robolectric, where the camera and ML Kit classes
 * are the test stubs. The scan test names a picture file through the camera.image property so that
 * the stub lens feeds it as frames. It then calls ExampleStart.scanByJs with an options JSON
 * string, compares the parsed result, and checks that the camera was unbound. The myApi tests hand
 * in callbacks made by record, which append the callback's name to calls and its first argument to
 * values, so both lists grow together in call order.
 */
package com.taldavio.barcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.alibaba.fastjson.JSON;

import io.dcloud.uts.UTSCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import uts.sdk.modules.xtBarcodeScan.IndexKt;
import uts.sdk.modules.xtBarcodeScan.MyApiFailImpl;
import uts.sdk.modules.xtBarcodeScan.MyApiOptionsJSONObject;
import uts.sdk.modules.xtBarcodeScan.MyApiResult;

@RunWith(RobolectricTestRunner.class)
public class UtsModuleTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    private UTSCallback record(String name) {
        return new UTSCallback() {
            @Override
            public Object invoke(Object... args) {
                calls.add(name);
                // Only the first argument is kept, so values.get(i) belongs to calls.get(i).
                values.add(args[0]);
                return null;
            }
        };
    }

    @Test
    public void scanBarCodeByJsCompletesWithTheLiveScannedCode() throws Exception {
        // Set before scanning because the stub provider reads it when binding, and cleared in
        // finally so later tests get no picture.
        System.setProperty("camera.image", "src/test/resources/qr-hello.png");
        try {
            String result = ExampleStart.scanByJs("{\"showBeep\":false}");
            assertEquals(JSON.parse("{\"statusCode\":\"success\",\"scanResults\":[{\"codeType\":256,"
                    + "\"codeValue\":\"hello\",\"valueType\":7}]}"), JSON.parse(result));
            // The scan must leave the provider unbound once it has a result.
            assertFalse(ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().isBound());
        } finally {
            System.clearProperty("camera.image");
        }
    }

    @Test
    public void myApiByJsCallsSuccessOrFailThenCompleteAndSkipsNullCallbacks() {
        MyApiOptionsJSONObject options = new MyApiOptionsJSONObject();
        options.setParamA(true);
        options.setSuccess(record("success"));
        options.setComplete(record("complete"));
        IndexKt.myApiByJs(options);
        assertEquals(List.of("success", "complete"), calls);
        MyApiResult result = (MyApiResult) values.get(0);
        assertEquals(85, result.getFieldA());
        assertTrue(result.getFieldB());
        assertEquals("some message", result.getFieldC());

        // Cleared so the fail run's entries start again at index 0.
        calls.clear();
        values.clear();
        options = new MyApiOptionsJSONObject();
        options.setFail(record("fail"));
        options.setComplete(record("complete"));
        IndexKt.myApiByJs(options);
        assertEquals(List.of("fail", "complete"), calls);
        // Index 1 is complete's argument, so complete is handed a MyApiFailImpl too.
        MyApiFailImpl fail = (MyApiFailImpl) values.get(1);
        assertEquals(9010001, fail.getErrCode());
        assertEquals("uts-api", fail.getErrSubject());
        assertEquals("custom error mseeage1", fail.getErrMsg());
    }

    @Test
    public void myApiSyncByJsGivesParamAAsFieldB() {
        MyApiResult result = IndexKt.myApiSyncByJs(false);
        assertEquals(85, result.getFieldA());
        assertFalse(result.getFieldB());
        assertEquals("some message", result.getFieldC());
    }

    @Test
    public void anUnknownErrorCodeHasAnEmptyMessage() {
        assertEquals("", new MyApiFailImpl(1).getErrMsg());
    }
}
