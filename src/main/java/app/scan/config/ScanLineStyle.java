/*
 * Selects which branch ViewfinderView's onDraw takes for the sweep.
 */
package app.scan.config;

/**
 * How the viewfinder draws the scan: one moving line, or a grid that moves with it.
 */
public enum ScanLineStyle {
    Line,
    Grid
}
