/*
 * Logs a failed scan task's exception under the tag "======" and does nothing else.
 */
package app.scan.preview;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class ScanFailureLogger implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        Log.e("======", "onFailure---:"+e.toString());
        //扫码失败
    }
}
