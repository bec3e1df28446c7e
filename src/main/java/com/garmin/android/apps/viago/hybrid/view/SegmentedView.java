/*
 * Paints a bar of coloured rectangles, one per ColorSegment, whose start and length are given in
 * units of a reference value and scaled to the view's width, or to its height when drawing
 * vertically. Horizontal segments grow rightward from the left edge plus a margin. Vertical
 * segments are measured from the bottom, so position 0 sits at the bottom edge. Each rectangle is
 * at least a minimum pixel length, so very short segments stay visible. ColorSegment is
 * Parcelable, so segment lists can be passed through bundles or intents.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.garmin.android.apps.viago.R;

import java.util.List;

public class SegmentedView extends View {
    
    /**
     * The colour field holds a colour resource id, not an ARGB value; onDraw resolves it through
     * the view's resources.
     */
    public static class ColorSegment  implements Parcelable {
        
        public static final Parcelable.Creator<ColorSegment> CREATOR = new Parcelable.Creator<ColorSegment>() {
            public ColorSegment createFromParcel(Parcel source) {
                return new ColorSegment(source);
            }

            public ColorSegment[] newArray(int size) {
                return new ColorSegment[size];
            }
        };
        
        private int mStart; // start position of the segment
        private int mLength; // length of the segment
        private int mColor; // color of the segment
        
        public ColorSegment(int start, int length, int color) {
            mStart = start;
            mLength = length;
            mColor = color;
        }
        
        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other mixes up start, length and colour.
         */
        private ColorSegment(Parcel source) {
            mStart = source.readInt();
            mLength = source.readInt();
            mColor = source.readInt();
        }
        
        public int getStart() {
            return mStart;
        }
        
        public int getLength() {
            return mLength;
        }
        
        public int getColor() {
            return mColor;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mStart);
            dest.writeInt(mLength);
            dest.writeInt(mColor);
        }
    }
    
    /**
     * With the default reference of 100, positions and lengths act as percentages of the view's
     * length.
     */
    static final int DEFAULT_REFERENCE = 100;
    
    private int mReference = DEFAULT_REFERENCE; // reference position the segments is based, default by DEFAULT_REFERENCE
    
    private List<ColorSegment> mColorSegments;
    
    private boolean mDrawVertical;
    
    private int mSmallestWidth;
    
    private int mStartMargin;
    
    private Paint mPaint;
    
    public SegmentedView(Context context) {
        super(context);
        init(context);
    }
    
    public SegmentedView(Context context, AttributeSet attrs) {
        // Forwards to the three-argument constructor so the drawVertical and startMargin
        // attributes are read from XML.
        this(context, attrs, -1);
    }
    
    public SegmentedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentedView, defStyle, 0);
        mDrawVertical = ta.getBoolean(R.styleable.SegmentedView_drawVertical, false);
        mStartMargin = ta.getDimensionPixelSize(R.styleable.SegmentedView_startMargin, 0);
        ta.recycle();
        init(context);
    }
    
    private void init(Context context) {
        // getDimension returns a float in pixels, and the cast truncates it; this is the minimum
        // drawn length of every segment.
        mSmallestWidth = (int)context.getResources().getDimension(R.dimen.tmc_smallest_px_length);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (mColorSegments != null) {
            // The Paint is created on the first draw that has segments and reused afterwards, with
            // only its colour changed per segment.
            if (mPaint == null) {
                mPaint = new Paint();
            }
            for (ColorSegment segment : mColorSegments) {
                mPaint.setColor(getResources().getColor(segment.getColor()));
                // Example: width 400 px, reference 100, length 2 gives 400*2/100 = 8 px, raised to
                // mSmallestWidth if that is larger.
                int length = Math.max(convertToPx(segment.getLength()), mSmallestWidth);
                if (mDrawVertical) {
                    // Example: height 500, reference 100, start 5 gives 500*95/100 = 475 px from
                    // the top. After subtracting the margin, the bar spans from there up by its
                    // length, so larger starts sit higher.
                    int startVert = convertToPx(mReference - segment.getStart());
                    startVert -= mStartMargin;
                    canvas.drawRect(0, startVert - length, getWidth(), startVert, mPaint);
                } else {
                    // Example: width 400, reference 100, start 25 gives 100 px, shifted right by
                    // the start margin.
                    int startHorizontal = convertToPx(segment.getStart());
                    startHorizontal += mStartMargin;
                    canvas.drawRect(startHorizontal, 0, startHorizontal+length, getHeight(), mPaint);
                }
            }
        }
    }
    
    public void setColorSegments(List<ColorSegment> segments) {
        setColorSegments(segments, DEFAULT_REFERENCE);
    }
    
    public void setColorSegments(List<ColorSegment> segments, int reference) {
        // The list is stored as given, not copied, so later changes to it appear on the next
        // redraw.
        mColorSegments = segments;
        mReference = reference;
        // Requests a redraw so the new segments and reference take effect.
        invalidate();
    }
    
    public void drawVertical() {
        // Does not invalidate, so the orientation change only shows on the next draw.
        mDrawVertical = true;
    }
    
    public int convertToPx(int dim) {
        // Multiplies before dividing to keep integer precision. The reference must be non-zero, or
        // the integer division throws ArithmeticException.
        return mDrawVertical ? getHeight() * dim / mReference : getWidth() * dim / mReference; 
    }
}
