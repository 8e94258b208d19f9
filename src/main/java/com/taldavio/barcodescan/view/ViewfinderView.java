/*
 * Each onDraw computes the frame rectangle from the view size. It paints the mask and border
 * unless fullScreenScan is set, then the sweep line or grid, then the hint text. The sweep
 * position is not stored; it comes from SystemClock.uptimeMillis. While running, each draw
 * schedules the next one 16 ms later, which drives the animation. Nothing is drawn until
 * setScanConfig supplies a config.
 */
package com.taldavio.barcodescan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taldavio.barcodescan.R;

import app.scan.config.ScanConfig;
import app.scan.config.ScanLineStyle;

/**
 * Draws the scan area over the preview: a frame with a mask around it (the whole view when
 * fullScreenScan), a line moving down it in scanColor, or with the Grid style a grid of
 * starPointScanLineColumn columns and starPointScanLineHeight above the line, and the hint text.
 */
public class ViewfinderView extends View {
    /**
     * One full sweep from the frame top to its bottom takes two seconds, and then the line jumps
     * back to the top.
     */
    private static final long SWEEP_MILLIS = 2000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    /**
     * Pixels per dp, used for stroke widths and the grid height.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private ScanConfig scanConfig;
    private boolean running = true;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanConfig(ScanConfig scanConfig) {
        this.scanConfig = scanConfig;
        invalidate();
    }

    /**
     * Ends the line's movement.
     */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scanConfig == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int scanColor = Color.parseColor(scanConfig.scanColor);
        paint.setStyle(Paint.Style.FILL);
        if (scanConfig.fullScreenScan) {
            frame.set(0, 0, width, height);
        } else {
            // Example: a 1080x1920 view gives side 756, left 162 and top 388. The square then has
            // one third of the spare height above it and two thirds below.
            int side = Math.min(width, height) * 7 / 10;
            int left = (width - side) / 2;
            int top = (height - side) / 3;
            frame.set(left, top, left + side, top + side);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.mn_scan_viewfinder_mask));
            // Four rectangles cover everything outside the frame without overlapping it:
            // full-width bands above and below, and side strips between them.
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
            canvas.drawRect(0, frame.bottom, width, height, paint);
            paint.setColor(scanColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawRect(frame, paint);
        }

        // Example: at an uptime of 5500 ms, 5500 % 2000 = 1500, so progress is 0.75 and the line
        // sits three quarters of the way down the frame.
        float progress = (SystemClock.uptimeMillis() % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
        float lineY = frame.top + progress * frame.height();
        paint.setColor(scanColor);
        if (scanConfig.lineStyle == ScanLineStyle.Grid) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            float step = frame.width() / (float) scanConfig.starPointScanLineColumn;
            // The grid is cut at the frame top. With the default 300 dp at density 2, it reaches
            // 600 px above the line once the line is low enough.
            float gridTop = Math.max(frame.top, lineY - scanConfig.starPointScanLineHeight * density);
            // Vertical lines step right from frame.left by the column width, for example 25.2 px
            // for 756 px and 30 columns.
            for (float x = frame.left; x <= frame.right; x += step) {
                canvas.drawLine(x, gridTop, x, lineY, paint);
            }
            // Horizontal lines use the same step going upward from the line, so the grid cells are
            // square.
            for (float y = lineY; y >= gridTop; y -= step) {
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(frame.left, lineY - density, frame.right, lineY + density, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(scanConfig.hintTextColor));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scanConfig.hintTextSize,
                getResources().getDisplayMetrics()));
        // In full screen there is no frame bottom to sit under, so the text goes three quarters of
        // the way down the view. Otherwise its baseline sits twice the text size below the frame.
        float textY = scanConfig.fullScreenScan ? height * 3 / 4f : frame.bottom + 2 * paint.getTextSize();
        canvas.drawText(scanConfig.hintText, width / 2f, textY, paint);
        // Redrawing every 16 ms gives roughly 60 frames per second; after stop, the last drawn
        // frame stays.
        if (running) {
            postInvalidateDelayed(16);
        }
    }
}
