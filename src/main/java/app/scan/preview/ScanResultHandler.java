/*
 * Shows the scanner's result on the preview. When exactly one barcode was found, it also returns
 * that barcode to the caller and closes the preview. All barcodes go to the result view first, so
 * with several barcodes the view stays shown and the activity stays open.
 */
package app.scan.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.taldavio.barcodescan.ui.ScanPreviewActivity;

import app.scan.analyzer.ScanResultListener;

import java.util.List;

public final class ScanResultHandler implements ScanResultListener {
    public final ScanPreviewActivity activity;

    public ScanResultHandler(ScanPreviewActivity scanPreviewActivity) {
        this.activity = scanPreviewActivity;
    }

//    获取扫描结果用于显示
    @Override
    public final void onScanResult(Bitmap bmPreview, List barcodes) {
        activity.resultPointView.showBarcodes(bmPreview, barcodes);
        activity.resultPointView.setVisibility(View.VISIBLE);
        // With zero or several barcodes, nothing is returned and the preview is not closed here.
        if (barcodes.size() == 1) {
            Barcode barcode = (Barcode) barcodes.get(0);
            JSONArray successList = new JSONArray();
            JSONObject successObj = new JSONObject();
            // The result is a JSON array holding one object with the numeric format, the display
            // value and the numeric value type, e.g.
            // [{"codeType":256,"codeValue":"abc","valueType":7}].
            try {
                successObj.put("codeType", barcode.getFormat());
                successObj.put("codeValue", barcode.getDisplayValue());
                successObj.put("valueType", barcode.getValueType());
                successList.add(successObj);
            } catch (JSONException e) {
                Log.e("xt-log" + ScanResultHandler.class.getName(), "e:" + e.getLocalizedMessage());
            }
//            返回扫描结果后直接结束预览
            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_RESULT_SUCCESS", successList.toJSONString());
            // The result code is 0 and the JSON string goes under INTENT_KEY_RESULT_SUCCESS; it is
            // set before closePreview so that it is in place when the activity closes.
            activity.setResult(0, intent);
            activity.closePreview();
        }
    }

}
