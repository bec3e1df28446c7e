/*
 * Drag state lives in mDragFrom, mDragBitmap, mDragY and mDragOffset. onInterceptTouchEvent fills
 * them from a DOWN on the handle, onTouchEvent then follows MOVE events and clears them on UP or
 * CANCEL, and dispatchDraw paints the captured row snapshot over the children. The list never
 * reorders anything itself; the DropListener has to change the adapter's data.
 */
package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered by dragging while the reorder state is ACTIVE. A drag
 * starts on the reorder handle at the right end of a row; the dragged row follows the finger and
 * on release the {@link DropListener} gets the row's old position and the position it was dropped
 * on. A drop below the last row gives the last position of the adapter (the footer row of the
 * app's list adapters), a drop above the first row gives 0.
 */
public class DraggableListView extends ListView {

    public enum ReorderState {
        NONE, ACTIVE
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    /** Width of the reorder handle at the right end of a row. */
    private static final int HANDLE_WIDTH_DP = 64;

    /**
     * Checked only when a drag starts, so setting NONE during a drag does not end it.
     */
    private ReorderState mReorderState = ReorderState.NONE;
    private DropListener mDropListener;
    /**
     * INVALID_POSITION means no drag is under way; onTouchEvent uses it to decide between drag
     * handling and normal ListView scrolling.
     */
    private int mDragFrom = INVALID_POSITION;
    private Bitmap mDragBitmap;
    private int mDragY;
    /**
     * Distance from the row's top to the touch point, so the snapshot keeps the grip it was picked
     * up with: a touch at y 130 on a row whose top is 100 gives 30, and the bitmap is drawn 30
     * pixels above the finger.
     */
    private int mDragOffset;
    private final Paint mDragPaint = new Paint();

    public DraggableListView(Context context) {
        super(context);
    }

    public DraggableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setReorderState(ReorderState state) {
        mReorderState = state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The handle zone is measured from the right edge in pixels: a 1080-pixel-wide list at
        // density 3 starts drags only for x above 1080 - 192 = 888.
        if (mReorderState == ReorderState.ACTIVE && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() > getWidth() - HANDLE_WIDTH_DP * getResources().getDisplayMetrics().density) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // rows without an item (the adapter's footer row) are not dragged
            if (position != INVALID_POSITION && getItemAtPosition(position) != null) {
                startDrag(position, (int) ev.getY());
                // Returning true here sends the rest of the gesture to onTouchEvent.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = (int) ev.getY();
                // Only the snapshot moves during a drag; the rows stay put until the listener
                // changes the data.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Saved before stopDrag resets mDragFrom.
                int from = mDragFrom;
                int to = dropPosition((int) ev.getY());
                stopDrag();
                // A drop back on the starting row makes no call.
                if (mDropListener != null && from != to) {
                    mDropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // Every event of a drag gesture is consumed, so the list does not scroll while a row is
        // dragged.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Alpha 180 of 255 draws the snapshot about 70 percent opaque, so rows underneath show
            // through.
            mDragPaint.setAlpha(180);
            canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffset, mDragPaint);
        }
    }

    private void startDrag(int position, int y) {
        // The touched row is on screen, so its adapter position minus the first visible position
        // is its child index.
        View row = getChildAt(position - getFirstVisiblePosition());
        mDragFrom = position;
        mDragY = y;
        mDragOffset = y - row.getTop();
        // Bitmap.createBitmap throws for a zero width or height, so an unmeasured row is dragged
        // with no snapshot drawn.
        if (row.getWidth() > 0 && row.getHeight() > 0) {
            mDragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(mDragBitmap));
        }
    }

    private void stopDrag() {
        mDragFrom = INVALID_POSITION;
        mDragBitmap = null;
        invalidate();
    }

    private int dropPosition(int y) {
        // The horizontal center is probed, so only y decides the drop position.
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            // getCount() - 1 is the adapter's last position, the footer row in the app's list
            // adapters.
            position = (getChildCount() > 0 && y < getChildAt(0).getTop()) ? 0 : getCount() - 1;
        }
        return position;
    }
}
