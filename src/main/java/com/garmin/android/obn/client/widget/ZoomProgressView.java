/*
 * Draws a bar that rises from the bottom to the zoom's share of the zoom count; both setters store
 * their value and request a redraw.
 */
package com.garmin.android.obn.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the current zoom level as one of zoomCount steps, filled from the bottom.
 */
public class ZoomProgressView extends View {

    private final Paint mPaint = new Paint();
    private int mZoomCount = 1;
    private int mZoom;

    public ZoomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff3366cc);
    }

    public void setZoomCount(int count) {
        mZoomCount = count;
        invalidate();
    }

    public void setZoom(int zoom) {
        mZoom = zoom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int h = getHeight();
        // mZoom counts from zero, so zoom 2 of 4 in a 100-pixel view fills 100 * 3 / 4 = 75
        // pixels; a count of zero or less draws nothing.
        final int filled = mZoomCount > 0 ? h * (mZoom + 1) / mZoomCount : 0;
        canvas.drawRect(0, h - filled, getWidth(), h, mPaint);
    }
}
