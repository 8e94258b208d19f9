/*
 * Mutable holder of every preview option. A caller sets the public fields and then passes the
 * builder to the ScanConfig constructor, which copies them.
 */
package app.scan.config;

import com.taldavio.barcodescan.R;

/**
 * Options for the preview. Each default is the one BarcodeScan gives a missing option, so a
 * preview started without a config looks the same.
 */
public final class ScanConfigBuilder {
    public boolean showVibrate = false;
    public boolean showBeep = true;
    public boolean showPhotoAlbum = true;
    public boolean showLightController = true;
    public boolean supportZoom = false;
    /**
     * Opaque red in the "#RRGGBB" form that Color.parseColor accepts.
     */
    public String scanColor = "#FF0000";
    public String hintText = "请扫二维码/条形码";
    public String hintTextColor = "#FF0000";
    public int hintTextSize = 14;
    public ScanLineStyle lineStyle = ScanLineStyle.Line;
    /**
     * Example: with 30 columns and a 756 px frame, grid lines fall 25.2 px apart.
     */
    public int starPointScanLineColumn = 30;
    public int starPointScanLineHeight = 300;
    public boolean fullScreenScan = false;
    public String lightOnHintText = "打开闪光灯";
    public String lightOffHintText = "关闭闪光灯";
    public String statusBarColor = "#000000";
    public int enterAnim = R.anim.mn_scan_activity_bottom_in;
    /** 0 lets closePreview use the bundled slide-down. */
    public int exitAnim = 0;
}
