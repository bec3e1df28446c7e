/*
 * Draws one stop marker of a transit line as a fixed 40 by 40 dp square: a circle in the middle,
 * with a coloured bar running up to the top edge and/or down to the bottom edge. The shapes are
 * built into paths when the view is measured, so they must exist before drawing. The stop flags
 * and colours only change what onDraw paints with those paths. Changes from the setters show on
 * the next draw.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TransitStopIconView extends View {
    
    private Paint mPaint = new Paint();
    private float mDensity;
    private Path mCirclePath = new Path();
    private Path mTopPath = new Path();
    private Path mBottomPath = new Path();
    private Path mTopBoarderPath = new Path();
    private Path mBottomBoarderPath = new Path();
    
    /**
     * Both start true, so a middle stop shows both bars; the first stop hides the top bar and the
     * last stop hides the bottom one.
     */
    private boolean mTop, mBottom;
    /**
     * Until setLineColor runs both hold 0, which is a fully transparent colour.
     */
    private int mLineColor, mBorderColor;

    public TransitStopIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        
        // default state is to draw both top and bottom lines
        mTop = true;
        mBottom = true;
    }

    public TransitStopIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitStopIconView(Context context) {
        this(context, null);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size ignores the parent's measure specs; at density 2 this gives 80 px, a circle of
        // radius 20 px centred at (40, 40) and bars from x 30 to 50.
        int height = (int)(40 * mDensity);
        this.setMeasuredDimension((int)(40 * mDensity), height);
        
        setHeight(height);
    }

    /**
     * Given a height and the x offsets, set all the various elements
     * that are drawn for the view to be drawn.
     * @param height
     */
    private final void setHeight(int height) {
        // height >> 1 is half the height, so the circle and both bars meet at the vertical centre.
        mCirclePath.addCircle(20*mDensity, height >> 1, 10*mDensity, Path.Direction.CW);
        mTopPath.addRect(15*mDensity, 0, 25*mDensity, height >> 1, Path.Direction.CW);
        mBottomPath.addRect(15*mDensity, height >> 1, 25*mDensity, height, Path.Direction.CW);
        
        // Each bar edge is a separate open line, so the stroked border has no top or bottom caps.
        mTopBoarderPath.moveTo(15*mDensity, 0);
        mTopBoarderPath.lineTo(15*mDensity, height >> 1);
        mTopBoarderPath.moveTo(25*mDensity, 0);
        mTopBoarderPath.lineTo(25*mDensity, height >> 1);
        
        mBottomBoarderPath.moveTo(15*mDensity, height >> 1);
        mBottomBoarderPath.lineTo(15*mDensity, height);
        mBottomBoarderPath.moveTo(25*mDensity, height >> 1);
        mBottomBoarderPath.lineTo(25*mDensity, height);
    }
    
    public void setFirstStop() {
        mBottom = true;
        mTop = false;
    }
    
    public void setLastStop() {
        mBottom = false;
        mTop = true;
    }
    
    public void setLineColor(int lineColor, boolean isDay) {
        mLineColor = lineColor;
        mBorderColor = isDay ? Color.BLACK : Color.WHITE;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = mPaint;

        // setup
        canvas.drawColor(0x00000000);    // clear
        p.setAntiAlias(true);
        
        // draw circle
        p.setColor(mBorderColor);
        p.setStyle(Paint.Style.STROKE);
        // Stroke widths are raw pixels, not scaled by density.
        p.setStrokeWidth(3);
        canvas.drawPath(mCirclePath, p);
        
        // draw lines
        p.setStrokeWidth(1.5f);
        if (mTop) {
            p.setColor(mLineColor);
            p.setStyle(Paint.Style.FILL);
            canvas.drawPath(mTopPath, p);
            p.setColor(mBorderColor);
            p.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mTopBoarderPath, p);
        }
        if (mBottom) {
            p.setColor(mLineColor);
            p.setStyle(Paint.Style.FILL);
            canvas.drawPath(mBottomPath, p);
            p.setColor(mBorderColor);
            p.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mBottomBoarderPath, p);
        }
        
        // draw circle over to cover boarder lines
        p.setColor(mLineColor);
        p.setStyle(Paint.Style.FILL);
        // Filling the circle last hides the bar borders where they pass through it, leaving only
        // the outer ring stroked earlier.
        canvas.drawPath(mCirclePath, p);
    }

}
