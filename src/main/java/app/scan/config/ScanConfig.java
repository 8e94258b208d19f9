/*
 * An immutable copy of a ScanConfigBuilder. The constructor copies every field, so later changes
 * to the builder never reach a built config. All fields are primitives, Strings or an enum, so the
 * whole object serializes into the Intent extra.
 */
package app.scan.config;

import java.io.Serializable;

/**
 * The preview's options, fixed when built. It travels to ScanPreviewActivity as the
 * INTENT_KEY_CONFIG_MODEL extra.
 */
public final class ScanConfig implements Serializable {
    public final boolean showVibrate;
    public final boolean showBeep;
    public final boolean showPhotoAlbum;
    public final boolean showLightController;
    public final boolean supportZoom;
    /**
     * Colour strings are passed to Color.parseColor where they are drawn, for example "#FF0000".
     */
    public final String scanColor;
    public final String hintText;
    public final String hintTextColor;
    /**
     * In sp; the viewfinder converts it with the display metrics.
     */
    public final int hintTextSize;
    public final ScanLineStyle lineStyle;
    /**
     * Number of columns the viewfinder divides the frame width into; it is used as a divisor.
     */
    public final int starPointScanLineColumn;
    /**
     * Grid height in dp above the scan line; the viewfinder multiplies it by the screen density.
     */
    public final int starPointScanLineHeight;
    public final boolean fullScreenScan;
    public final String lightOnHintText;
    public final String lightOffHintText;
    public final String statusBarColor;
    /**
     * Animation resource ids; an exitAnim of 0 has the meaning noted in the builder.
     */
    public final int enterAnim;
    public final int exitAnim;

    public ScanConfig(ScanConfigBuilder builder) {
        showVibrate = builder.showVibrate;
        showBeep = builder.showBeep;
        showPhotoAlbum = builder.showPhotoAlbum;
        showLightController = builder.showLightController;
        supportZoom = builder.supportZoom;
        scanColor = builder.scanColor;
        hintText = builder.hintText;
        hintTextColor = builder.hintTextColor;
        hintTextSize = builder.hintTextSize;
        lineStyle = builder.lineStyle;
        starPointScanLineColumn = builder.starPointScanLineColumn;
        starPointScanLineHeight = builder.starPointScanLineHeight;
        fullScreenScan = builder.fullScreenScan;
        lightOnHintText = builder.lightOnHintText;
        lightOffHintText = builder.lightOffHintText;
        statusBarColor = builder.statusBarColor;
        enterAnim = builder.enterAnim;
        exitAnim = builder.exitAnim;
    }
}
