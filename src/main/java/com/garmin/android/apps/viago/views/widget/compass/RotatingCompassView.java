/*
 * Draws a compass as an Android view: a face image, a rose of ticks and labels that turns against
 * the current heading, and a pointer layer. onDraw picks the pointer layer from the forced mode,
 * whether a waypoint heading is set, the navigation state read from NavigationManager, and the
 * go-to-line style. Most setters store a value and post a redraw, and onDraw reads every field on
 * each pass. Layers that depend on the view size are painted once into off-screen bitmaps and
 * reused until onSizeChanged clears them and rebuilds the paints and paths. Face and needle images
 * are decoded on first use and scaled to the view height when drawn, so the face must be drawn
 * before a needle that reads its height.
 */
package com.garmin.android.apps.viago.views.widget.compass;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.Convert;
import com.garmin.android.apps.viago.views.model.Compass;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.settings.BaseHeadingSettings.HeadingDisplay;
import com.garmin.android.gal.settings.BaseHeadingSettings.HeadingGoToLine;
import com.garmin.android.gal.settings.BaseHeadingSettings.HeadingNorthRef;
import com.garmin.android.gal.settings.BaseUnitSettings.Distance;

/**
 * Control that displays the compass rose and the appropriate needles based on the current user settings.
 */
public class RotatingCompassView extends View implements Compass
{
    /**
     * Overrides the settings-driven choice in onDraw. LOCK_DIRECTION wins over a waypoint heading
     * and over the navigation state. COURSE_DEVIATION acts only through setForceMode, which
     * switches mGoToLineStyle to CDI, so the CDI drawing still appears only while navigating with
     * no waypoint heading set.
     */
    public enum ForceMode
    {
        /* Compass will display based on user settings */
        USE_SETTINGS,

        /* Compass will display the directional arrow and course deviation */
        COURSE_DEVIATION,

        /* Compass will display the compass ticks, a fixed pointer and the heading numbers */
        LOCK_DIRECTION
    }

    // waypoint heading value meaning no waypoint destination is set
    private static final float NOT_NAVIGATING_HEADING = 1E25f;

    /**
     * Member Data
     */
    private Context         mContext;
    /**
     * These paints and the two paths are rebuilt by initPaint on every size change. Text sizes of
     * the two letter paints scale with the view width, while the heading, north-reference and zoom
     * text sizes are fixed pixel values.
     */
    private Paint           mMainLetterPaint;
    private Paint           mSmallLetterPaint;
    private Paint           mHashPaint;
    private Paint           mHeadingTextPaint;
    private Paint           mNorthRefTextPaint;
    private Paint           mZoomTextPaint;
    private Paint           mZoomOutlinePaint;
    private Paint           mLockDirectionPrimaryPaint;
    private Paint           mNavArrowPaint;
    private Paint           mDashLinePaint;
    /**
     * Barbed tip that caps the CDI course line. Its coordinates are relative to the view centre,
     * and its point sits 34% of the height above it before the 20 pixel upward shift applied when
     * it is drawn.
     */
    private Path            mArrowTipPath;
    /**
     * Triangle near the centre of the CDI pointer layer, pointing up from the centre along the
     * course direction.
     */
    private Path            mBlueArrowPath;
    /**
     * Face images decoded on first use and kept across size changes, because each draw scales them
     * to the current height.
     */
    private Bitmap          mCompassFace = null;
    private Bitmap          mCompassFaceGeo = null;
    /**
     * Off-screen roses, one per heading display style, each the full view size and drawn around
     * its centre. onSizeChanged nulls them, so the next draw rebuilds them at the new size.
     */
    private Bitmap          mLetterTicks = null;
    private Bitmap          mNumericTicks = null;
    private Bitmap          mMilTicks = null;
    private Bitmap          mCdiTicks = null;
    /**
     * Needle images decoded once from resources. In most modes they are drawn scaled by the ratio
     * of view height to the height of the matching face image.
     */
    private Bitmap          mLargePointer = null;
    private Bitmap          mLargeGeoPointer = null;
    private Bitmap          mSmallPointer = null;
    /**
     * Size-dependent CDI layers, built by their draw helpers and cleared by onSizeChanged.
     */
    private Bitmap          mCdiPointer = null;
    private Bitmap          mCdiDeviationLine = null;
    private Bitmap          mCdiOverlay = null;
    /**
     * Current heading in degrees. The rose is rotated by its negative and each needle by its
     * difference from the needle's target, so the current heading reads at the top.
     */
    private float           mDegrees = 0.0f;
    /**
     * Course values used by the needle and CDI drawing. The deviation is passed to the Convert
     * meters conversions, and its sign picks the side of the course line toward which the
     * deviation bar slides.
     */
    private float           mCourseHeading = 0.0f;
    private float           mCourseDeviation = 0.0f;
    private ForceMode       mForceMode = ForceMode.USE_SETTINGS;
    private boolean         mIsDirectionLocked = false;
    /**
     * Chooses which top corner holds the CDI zoom text. It is read only while drawing, so a change
     * shows on the next redraw.
     */
    private boolean         mAlignLeft = false;
    private Distance        mDistanceUnits = Distance.Metric;
    private String          mZoomUnitsLabel = "";
    /**
     * Index 0, 1 or 2 selects a CDI full scale of 0.25, 1.25 or 5.00 units. Any other value keeps
     * the 0.25 scale for the bar but shows "--" as the label.
     */
    private int             mZoomLevel = 0;
    private Paint           mBaseWhitePaint; //international white
    /**
     * Last size reported to onSizeChanged, 100 by 100 until then. Every cached bitmap and path is
     * sized from these values.
     */
    private int             mWidth, mHeight;
    private int             mDataColor;
    private int             mDataOutlineColor;
    private int             mPointerColor;

    private HeadingDisplay  mHeadingDisplayStyle = HeadingDisplay.HEADING_DISPLAY_DIRECTIONAL_LETTERS;
    private HeadingGoToLine mGoToLineStyle       = HeadingGoToLine.HEADING_GO_TO_LINE_LARGE;
    private HeadingNorthRef mNorthRef            = HeadingNorthRef.HEADING_NORTH_REF_TRUE;
    /**
     * Holds NOT_NAVIGATING_HEADING until a waypoint heading is set. onDraw compares it by exact
     * equality to choose the geo face and the waypoint needle.
     */
    private float           mWaypointDestHeading = NOT_NAVIGATING_HEADING;

    public RotatingCompassView(Context context)
    {
        this(context, null, 0);
    }

    public RotatingCompassView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Colours are read from resources first, then replaced by any CompassView attributes given in
     * XML. With a null attribute set, as the one-argument constructor passes, the resource colours
     * stay.
     */
    public RotatingCompassView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        mContext = context;

        mWidth = 100;
        mHeight = 100;

        mDataColor = getResources().getColor(R.color.compass_data_color);
        mDataOutlineColor = getResources().getColor(R.color.compass_data_outline_color);
        mPointerColor = getResources().getColor(R.color.compass_pointer_color);

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompassView);
            mDataColor = a.getColor(R.styleable.CompassView_dataColor, mDataColor);
            mDataOutlineColor = a.getColor(R.styleable.CompassView_dataOutlineColor, mDataOutlineColor);
            mPointerColor = a.getColor(R.styleable.CompassView_pointerColor, mPointerColor);
        }
    }

    /**
     * Get/set current direction user is pointing in degrees.
     */
    @Override
    public float getDegrees()
    {
        return mDegrees;
    }
    
    /**
     * Unlike the other setters, this one does not compare against the old value, so every heading
     * sample posts a redraw.
     */
    @Override
    public void setDegrees(float degrees)
    {
        mDegrees = degrees;
        
        // trigger re-draw with new value using UI thread
        postInvalidate();
    }

    /**
     * Get/set current CourseHeading.
     */
    public float getCourseHeading()
    {
        return mCourseHeading;
    }

    /**
     * @param heading the course heading to set
     */
    public void setCourseHeading(float heading)
    {
        // Posts a redraw only on an actual change; the exact float comparison means any
        // difference, however small, still triggers one.
        if (mCourseHeading != heading)
        {
            mCourseHeading = heading;

            // trigger re-draw with new value using UI thread
            postInvalidate();
        }
    }

    /**
     * Get/set current CourseDeviation.
     */
    public float getCourseDeviation()
    {
        return mCourseDeviation;
    }

    /**
     * @param deviation the course deviation to set
     */
    public void setCourseDeviation(float deviation)
    {
        if (mCourseDeviation != deviation)
        {
            mCourseDeviation = deviation;

            // trigger re-draw with new value using UI thread
            postInvalidate();
        }
    }

    public HeadingDisplay getHeadingDisplayStyle()
    {
        return mHeadingDisplayStyle;
    }

    public void setHeadingDisplayStyle(HeadingDisplay style)
    {
        if (mHeadingDisplayStyle != style)
        {
            mHeadingDisplayStyle = style;

            // trigger re-draw with new value using UI thread
            postInvalidate();
        }
    }

    public HeadingNorthRef getNorthReference()
    {
        return mNorthRef;
    }

    public void setNorthReference(HeadingNorthRef north)
    {
        if (mNorthRef != north)
        {
            mNorthRef = north;

            // trigger re-draw with new value using UI thread
            postInvalidate();
        }
    }

    public HeadingGoToLine getGoToLineStyle()
    {
        return mGoToLineStyle;
    }

    public void setGoToLineStyle(HeadingGoToLine style)
    {
        // While the mode is COURSE_DEVIATION the style stays pinned to CDI, and requests are
        // dropped rather than stored. A style asked for during that mode is therefore not applied
        // when the mode later changes.
        if (mGoToLineStyle != style && mForceMode != ForceMode.COURSE_DEVIATION)
        {
            mGoToLineStyle = style;

            // trigger re-draw with new value using UI thread
            postInvalidate();
        }
    }

    public void setWaypointDestHeading(float heading)
    {
        // The redraw below is posted even when the value is unchanged.
        if (mWaypointDestHeading != heading)
        {
            mWaypointDestHeading = heading;
        }

        // trigger re-draw with new value using UI thread
        postInvalidate();
    }
    
    public Distance getZoomUnits()
    {
        return mDistanceUnits;
    }

    /**
     * The label is recomputed only when the units differ from the stored value. Statute and Yards
     * share the miles abbreviation, both nautical cases share the nautical one, and drawCdiOverlay
     * appends the label to the zoom scale.
     */
    public void setZoomUnits(Distance units)
    {
        if (mDistanceUnits != units)
        {
            mDistanceUnits = units;
            Resources res = mContext.getResources();

            switch (units)
            {
                case Statute:
                case Yards:
                {
                    mZoomUnitsLabel = res.getString(R.string.RR_COMMON_ABBREV_MILES_STRING);
                    break;
                }
                case Metric:
                {
                    mZoomUnitsLabel = res.getString(R.string.RR_COMMON_ABBREV_KM_STRING);
                    break;
                }
                case NauticalMetric:
                case NauticalImperial:
                {
                    mZoomUnitsLabel = res.getString(R.string.unit_distance_abbrev_nms);
                    break;
                }
                default:
                {
                    mZoomUnitsLabel = "";
                    break;
                }
            }

            postInvalidate();
        }
    }

    public int getZoomLevel()
    {
        return mZoomLevel;
    }

    /**
     * Stores the level without posting a redraw, so the new scale and label appear on the next
     * draw triggered by another setter or by the system.
     */
    public void setZoomLevel(int zoom)
    {
        mZoomLevel = zoom;
    }

    public ForceMode getForceMode()
    {
        return mForceMode;
    }

    public void setForceMode(ForceMode forceMode)
    {
        if (mForceMode != forceMode)
        {
            mForceMode = forceMode;

            // Switching into COURSE_DEVIATION overwrites the go-to-line style with CDI. Switching
            // out leaves CDI in place until setGoToLineStyle changes it.
            if (mForceMode == ForceMode.COURSE_DEVIATION)
            {
                // force CDI style of rendering compass
                mGoToLineStyle = HeadingGoToLine.HEADING_GO_TO_LINE_CDI;
            }

            postInvalidate();
        }
    }

    public boolean isDirectionLocked()
    {
        return mIsDirectionLocked;
    }

    public void setDirectionLocked(boolean lock)
    {
        mIsDirectionLocked = lock;
        postInvalidate();
    }

    public void setAlignCdiScaleToLeft(boolean align)
    {
        mAlignLeft = align;
    }    

    /**
     * Reports a square of the smaller chosen side. For example, an exact width of 300 with at most
     * 200 of height gives 200 by 200.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        width = chooseDimension(widthMode,widthSize);
        //Measure Height
        height = chooseDimension(heightMode,heightSize);

        int chosenDimension = Math.min(width, height);

        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    /**
     * EXACTLY and AT_MOST both take the offered size, so under AT_MOST the view fills all the room
     * it is allowed. Only UNSPECIFIED falls back to 100 pixels.
     */
    private int chooseDimension(int mode, int size) 
    {
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY)
        {
            return size;
        }
        else
        { 
            return 100; //Default size of compass
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        // Every bitmap drawn at the view size is dropped here so its draw helper rebuilds it. The
        // decoded face and needle images are kept because they are scaled at draw time.
        mLetterTicks = mNumericTicks = mMilTicks = mCdiTicks = mCdiPointer = mCdiDeviationLine = mCdiOverlay = null;

        // Text sizes and both paths depend on the new size, so they are rebuilt before the posted
        // redraw uses them. All draw helpers rely on this having run at least once.
        initPaint();

        // trigger re-draw with new value using UI thread
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);

        // The face is drawn before the centre translation because its bitmap is placed from the
        // top-left corner. The face drawn in this pass also supplies the height that
        // drawWaypointPointer, drawLargePointer and drawSmallPointer read for scaling.
        if (mWaypointDestHeading != NOT_NAVIGATING_HEADING)
        {
            drawFaceGeo(canvas);
        }
        else
        {
            drawFace(canvas);
        }
        NavigationManager.NavStateType navState = NavigationManager.NavStateType.STATE_INACTIVE;

        try
        {
            // If the navigation service throws, navState stays STATE_INACTIVE, and the compass
            // shows the bare rose unless a forced or waypoint mode applies.
            navState = NavigationManager.getNavState();
        }
        catch (GarminServiceException e)
        {
            e.printStackTrace();
        }

        //set origin to center of view
        canvas.translate(mWidth/2.0f, mHeight/2.0f);

        // Priority order is locked direction, then waypoint heading, then active navigation. Each
        // branch draws a rose before its needles, so the needles land on top.
        if (mForceMode == ForceMode.LOCK_DIRECTION)
        {
            drawBaseTicks(canvas);
            drawLockDirectionPointer(canvas);
            drawLockDirectionOverlay(canvas);
        }
        else if (mWaypointDestHeading != NOT_NAVIGATING_HEADING)
        {
            //waypoint bearing indicator
            drawBaseTicks(canvas);
            drawWaypointPointer(canvas);
        }
        else if (navState == NavigationManager.NavStateType.STATE_NAVIGATING)
        {
            // While navigating, the go-to-line style picks the needle. The CDI style swaps the 15
            // degree rose for the 10 degree CDI rose and adds the deviation bar and the fixed
            // overlay.
            switch (mGoToLineStyle)
            {
                case HEADING_GO_TO_LINE_LARGE:
                {
                    drawBaseTicks(canvas);
                    drawLargePointer(canvas);
                    break;
                }
                case HEADING_GO_TO_LINE_SMALL:
                {
                    drawBaseTicks(canvas);
                    drawSmallPointer(canvas);
                    break;
                }
                case HEADING_GO_TO_LINE_CDI:
                {
                    drawCdiTicks(canvas);
                    drawCdiPointer(canvas);
                    drawCdiDeviationLine(canvas);
                    drawCdiOverlay(canvas);
                    break;
                }
                default:
                {
                    drawBaseTicks(canvas);
                    break;
                }
            }
        }
        else
        {
            drawBaseTicks(canvas);
        }
    }

    /**
     * Builds every paint and path from the colours set in the constructor and the current size.
     */
    private void initPaint()
    {
        Paint paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(mDataColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        mHashPaint = paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(mDataColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Letter sizes follow the width: a 400 pixel view gives 50 pixel cardinal labels and 25
        // pixel small labels.
        paint.setTextSize(mWidth/8f);
        mMainLetterPaint = paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.argb(136, Color.red(mDataColor), Color.green(mDataColor), Color.blue(mDataColor)));    //alpha = 53%
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(mWidth/16f);
        mSmallLetterPaint = paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(mDataColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Heading and north-reference text keep fixed pixel sizes whatever the view size, and both
        // carry a shadow offset 4 pixels down and right.
        paint.setTextSize(42.0f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setShadowLayer(8, 4, 4, 0x88000000);
        mHeadingTextPaint = paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(mDataColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(18.0f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setShadowLayer(8, 4, 4, 0x88000000);
        mNorthRefTextPaint = paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mDataColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(24.0f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        mZoomTextPaint = paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mDataOutlineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(24.0f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        mZoomOutlinePaint = paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(mPointerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShadowLayer(9, 5, 5, 0x66000000);
        mLockDirectionPrimaryPaint = paint;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF4444FF);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        mNavArrowPaint = paint;

        paint = new Paint();
        paint.setColor(Color.argb(170, Color.red(mDataColor), Color.green(mDataColor), Color.blue(mDataColor)));    //alpha = 66%
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setDither(true);
        mDashLinePaint = paint;

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        mBaseWhitePaint = paint;

        // For a height of 400, startY is -136, the wings end at y -96 on either side and the notch
        // is at -101, giving a tip 40 pixels wide.
        int startY = -(int) (mHeight * 0.34f);
        Path path = new Path();
        path.moveTo(0,startY);
        path.lineTo(-20,startY+40);
        path.lineTo(0,startY+35);
        path.lineTo(20,startY+40);
        path.lineTo(0,startY);
        path.close();
        mArrowTipPath = path;

        // At a width of 400 the radius is about 53.3 and the inner gap 8. The apex therefore sits
        // near y -61.3, and the 53.3 pixel base lies at y -8, just above the centre.
        float blueArrowRadius = (mWidth/7.5f);
        float blueArrowInnerRadius = (mWidth/50f);
        path = new Path();
        path.moveTo(0,-(blueArrowRadius + blueArrowInnerRadius));
        path.lineTo(-blueArrowRadius/2f,-blueArrowInnerRadius);
        path.lineTo(blueArrowRadius/2f,-blueArrowInnerRadius);
        path.lineTo(0,-(blueArrowRadius + blueArrowInnerRadius));
        path.close();
        mBlueArrowPath = path;
    }

    private void drawFace(Canvas canvas)
    {
        int xOffset, yOffset;

        if (mCompassFace == null)
        {
            mCompassFace = BitmapFactory.decodeResource(getResources(), R.drawable.compass_face);
        }

        canvas.save();
        // Scaling by height alone keeps the face's aspect ratio. In the square view from
        // onMeasure, a square face image fills the view.
        float scale = mHeight / (float) mCompassFace.getHeight();
        canvas.scale(scale, scale);

        /*Bitmap is origin at upper left*/
        xOffset = 0;
        yOffset = 0;
        canvas.drawBitmap(mCompassFace, xOffset, yOffset, mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Same as drawFace, but draws the geo face used while a waypoint heading is set.
     * drawWaypointPointer reuses this image's height for its scale.
     */
    private void drawFaceGeo(Canvas canvas)
    {
        int xOffset, yOffset;

        if (mCompassFaceGeo == null)
        {
            mCompassFaceGeo = BitmapFactory.decodeResource(getResources(), R.drawable.compass_face_geo);
        }

        canvas.save();
        float scale = mHeight / (float) mCompassFaceGeo.getHeight();
        canvas.scale(scale, scale);

        /*Bitmap is origin at upper left*/
        xOffset = 0;
        yOffset = 0;
        canvas.drawBitmap(mCompassFaceGeo, xOffset, yOffset, mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Draws the rose for the current heading display style from a cached bitmap, building that
     * bitmap on first use after each size change. Only the active style's cache is built;
     * switching styles builds the new one and keeps the old.
     */
    private void drawBaseTicks(Canvas canvas)
    {
        // generate and cache base ticks bitmap
        if ((mHeadingDisplayStyle == HeadingDisplay.HEADING_DISPLAY_DIRECTIONAL_LETTERS && mLetterTicks == null) ||
            (mHeadingDisplayStyle == HeadingDisplay.HEADING_DISPLAY_NUMERIC_DEGREES && mNumericTicks == null) ||
            (mHeadingDisplayStyle == HeadingDisplay.HEADING_DISPLAY_MILS && mMilTicks == null))
        {
            Bitmap tempBitmap = null;
            String[] dirLabels = null;
            Resources res = getResources();

            switch (mHeadingDisplayStyle)
            {
                case HEADING_DISPLAY_DIRECTIONAL_LETTERS:
                {
                    mLetterTicks = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
                    tempBitmap = mLetterTicks;

                    dirLabels = new String[]{
                            res.getString(R.string.direction_n), res.getString(R.string.direction_ne),
                            res.getString(R.string.direction_e), res.getString(R.string.direction_se),
                            res.getString(R.string.direction_s), res.getString(R.string.direction_sw),
                            res.getString(R.string.direction_w), res.getString(R.string.direction_nw)
                    };
                    break;
                }
                case HEADING_DISPLAY_NUMERIC_DEGREES:
                {
                    mNumericTicks = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
                    tempBitmap = mNumericTicks;

                    dirLabels = new String[]{
                            res.getString(R.string.direction_n), "45",
                            res.getString(R.string.direction_e), "135",
                            res.getString(R.string.direction_s), "225",
                            res.getString(R.string.direction_w), "315"
                    };
                    break;
                }
                case HEADING_DISPLAY_MILS:
                {
                    mMilTicks = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
                    tempBitmap = mMilTicks;

                    dirLabels = new String[]{
                            res.getString(R.string.direction_n), "800",
                            res.getString(R.string.direction_e), "2400",
                            res.getString(R.string.direction_s), "4000",
                            res.getString(R.string.direction_w), "5600"
                    };
                    break;
                }
                default:
                {
                    break;
                }
            }

            // Drawing into the bitmap around the same centre origin as onDraw lets the finished
            // bitmap be placed back at minus half the view size.
            Canvas tempCanvas = new Canvas(tempBitmap);
            //set origin to center of view
            tempCanvas.translate(mWidth/2.0f, mHeight/2.0f);

            float p1x = 0;
            float p2x = 0;
            int p1y = 0;
            int p2y = 0;

            // Draws twenty-four marks, one every 15 degrees, by rotating the canvas and stroking a
            // segment straight up. Each mark starts 0.45 of the width from the centre, and
            // cardinal marks are twice as long. At width 400 they run from -180 to -160, and the
            // others to -170.
            float rot = 0.0f;
            //This loop draws all the hash marks.
            for (int i = 0; i < 24; ++i)
            {
                int start = (int)(p1y - mWidth * 0.45f);

                if ((rot % 90.0f) == 0.0f)
                {
                    p2y = (int)(start + mWidth * .05f);
                }
                else
                {
                    p2y = (int)(start + mWidth * .025f);
                }

                tempCanvas.save();
                tempCanvas.rotate(rot);
                tempCanvas.drawLine(p1x, start, p2x, p2y, mHashPaint);
                tempCanvas.restore();

                rot += 15.0f;
            }

            // Draws eight labels, one every 45 degrees, clockwise from north, so dirLabels must
            // list them in compass order.
            int len = dirLabels.length;

            rot = 0.0f;
            //Draw the letters on the compass
            for (int i = 0; i < len; ++i)
            {
                String text = dirLabels[i];
                Paint p;

                //Every other letter is bigger on the compass
                if ((i % 2) == 0)
                {
                    p = mMainLetterPaint;
                }
                else
                {
                    p = mSmallLetterPaint;
                }

                // Each label is centred on the vertical axis before the rotation, so it turns with
                // its position around the rose.
                float width = p.measureText(text);
                float x = p1x - width / 2f;
                float y = 0;
                // Intercardinal labels sit further out than cardinal ones. At width 400, a label
                // at 45 degrees has its baseline at y -130 and a cardinal one at -110.
                if ((rot % 45) == 0 && (rot % 90) != 0)
                {
                    y = (int) (p1y - (mWidth * 0.325f));
                }
                else
                {
                    y = (int) (p1y - (mWidth * 0.275f));
                }

                tempCanvas.save();
                tempCanvas.rotate(rot);
                tempCanvas.drawText(text, x, y, p);
                tempCanvas.restore();

                rot += 360f/(float) len;
            }
        }

        Bitmap ticks = null;
        switch (mHeadingDisplayStyle)
        {
            case HEADING_DISPLAY_DIRECTIONAL_LETTERS:
            {
                ticks = mLetterTicks;
                break;
            }
            case HEADING_DISPLAY_NUMERIC_DEGREES:
            {
                ticks = mNumericTicks;
                break;
            }
            case HEADING_DISPLAY_MILS:
            {
                ticks = mMilTicks;
                break;
            }
            default:
            {
                break;
            }
        }

        canvas.save();
        // Turning the cached rose by minus the heading brings the current heading to the top. With
        // a heading of 90, east, which is drawn at 90 degrees, ends up at the top.
        canvas.rotate(-mDegrees);
        canvas.drawBitmap(ticks, -(mWidth/2.0f), -(mHeight/2.0f), mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Builds once per size, then draws, the CDI rose. It has 36 marks every 10 degrees, with the
     * cardinal marks longer, and 12 labels every 30 degrees.
     */
    private void drawCdiTicks(Canvas canvas)
    {
        // generate and cache cdi ticks bitmap
        if (mCdiTicks == null)
        {
            mCdiTicks = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(mCdiTicks);
            //set origin to center of view
            tempCanvas.translate(mWidth/2.0f, mHeight/2.0f);

            float p1x = 0;
            float p2x = 0;
            int p1y = 0;
            int p2y = 0;

            float rot = 0.0f;
            //This loop draws all the hash marks.
            for (int i = 0; i < 36; ++i)
            {
                int start = (int)(p1y - mWidth * .45f);

                if ((rot % 90.0f) == 0.0f)
                {
                    p2y = (int)(start + mWidth * .05f);
                }
                else
                {
                    p2y = (int)(start + mWidth * .025f);
                }

                tempCanvas.save();
                tempCanvas.rotate(rot);
                tempCanvas.drawLine(p1x, start, p2x, p2y, mHashPaint);
                tempCanvas.restore();

                rot += 10.0f;
            }

            Resources res = getResources();
            // Labels run clockwise from north in 30 degree steps, so "3" sits at 30 degrees and
            // "12" at 120. Indices divisible by 3 land on the cardinals and get the large paint.
            String[] dirLabels = {res.getString(R.string.direction_n), "3", "6", res.getString(R.string.direction_e),
                    "12", "15", res.getString(R.string.direction_s), "21", "24", res.getString(R.string.direction_w), "30", "33"};
            int len = dirLabels.length;

            rot = 0.0f;
            //Draw the letters on the compass
            for (int i = 0; i < len; ++i)
            {
                String text = dirLabels[i];
                Paint p;

                //Every third label is bigger on the compass
                if ((i % 3) == 0)
                {
                    p = mMainLetterPaint;
                }
                else
                {
                    p = mSmallLetterPaint;
                }

                float width = p.measureText(text);
                float x = p1x - width / 2f;
                float y = 0;
                // Every label sits on a multiple of 30. This test therefore puts all non-cardinal
                // labels on the outer ring at 0.325 of the width, and only the four cardinals on
                // the inner ring.
                if ((rot % 30) == 0 && (rot % 90) != 0)
                {
                    y = (int) (p1y - (mWidth * 0.325f));
                }
                else
                {
                    y = (int) (p1y - (mWidth * 0.275f));
                }

                tempCanvas.save();
                tempCanvas.rotate(rot);
                tempCanvas.drawText(text, x, y, p);
                tempCanvas.restore();

                rot += 360f/(float) len;
            }
        }

        // Turned by minus the heading, the same way drawBaseTicks turns its rose.
        canvas.save();
        canvas.rotate(-mDegrees);
        canvas.drawBitmap(mCdiTicks, -(mWidth/2.0f), -(mHeight/2.0f), mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Points the geo needle at the waypoint relative to the current heading. A waypoint heading of
     * 90 with a heading of 30 turns it 60 degrees clockwise. It reads mCompassFaceGeo for scaling,
     * which onDraw has already decoded in the same pass.
     */
    private void drawWaypointPointer(Canvas canvas)
    {
        if (mLargeGeoPointer == null)
        {
            mLargeGeoPointer = BitmapFactory.decodeResource(getResources(), R.drawable.compass_ndl_geo_lrg);
        }

        canvas.save();
        float scale = mHeight / (float) mCompassFaceGeo.getHeight();
        canvas.scale(scale, scale);
        // The rotation is about the view centre set by onDraw's translation, and the needle image
        // is centred on that point.
        canvas.rotate(mWaypointDestHeading - mDegrees);
        canvas.drawBitmap(mLargeGeoPointer, -mLargeGeoPointer.getWidth() / 2.0f, -mLargeGeoPointer.getHeight() / 2.0f, mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Draws like drawWaypointPointer, but toward the course heading and at the plain face's scale.
     * It depends on drawFace having decoded mCompassFace earlier in onDraw.
     */
    private void drawLargePointer(Canvas canvas)
    {
        if (mLargePointer == null)
        {
            mLargePointer = BitmapFactory.decodeResource(getResources(), R.drawable.compass_ndl_lrg);
        }

        canvas.save();
        float scale = mHeight / (float) mCompassFace.getHeight();
        canvas.scale(scale, scale);
        canvas.rotate(mCourseHeading - mDegrees);
        canvas.drawBitmap(mLargePointer, -mLargePointer.getWidth() / 2.0f, -mLargePointer.getHeight() / 2.0f, mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Shares its image with drawLockDirectionPointer, so whichever method runs first decodes it.
     */
    private void drawSmallPointer(Canvas canvas)
    {
        if (mSmallPointer == null)
        {
            mSmallPointer = BitmapFactory.decodeResource(getResources(), R.drawable.compass_ndl_med);
        }

        canvas.save();
        float scale = mHeight / (float) mCompassFace.getHeight();
        canvas.scale(scale, scale);
        canvas.rotate(mCourseHeading - mDegrees);
        canvas.drawBitmap(mSmallPointer, -mSmallPointer.getWidth() / 2.0f, -mSmallPointer.getHeight() / 2.0f, mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Builds once per size a layer pointing up, holding the blue arrow, a dashed cross-track
     * scale, a split course line and its tip. It then turns the whole layer to the course relative
     * to the heading.
     */
    private void drawCdiPointer(Canvas canvas)
    {
        // generate and cache cdi pointer bitmap
        if (mCdiPointer == null)
        {
            mCdiPointer = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(mCdiPointer);
            //set origin to center of view
            tempCanvas.translate(mWidth/2.0f, mHeight/2.0f);

            //Draw the blue arrow
            tempCanvas.drawPath(mBlueArrowPath, mNavArrowPaint);

            //Draw dashed line
            int lineLength = (int) (mWidth/30f * 10);
            // At width 400, lineLength is 133, each dash half-length p is 2, and the step of 13
            // draws 11 crosses from -66 to 64.
            int p = Math.max((int) (lineLength/60.0f), 1);
            for (int i = -lineLength / 2; i <= lineLength / 2; i += lineLength / 10)
            {
                //Horizontal Dash
                tempCanvas.drawLine(i-p,  0,
                                    i+p,  0,
                                    mDashLinePaint);
                //Vertical Dash
                tempCanvas.drawLine(i,  -p,
                                    i,  p,
                                    mDashLinePaint);
            }

            //Draw cdi line
            int y1 = -(int)(tempCanvas.getHeight() * 0.34f);
            // The course line is split to leave a gap for the deviation bar. For a canvas height
            // of 400, y1 is -136, h is 272 and tmp_end is -68, so the upper part runs from -126 to
            // -68 and the lower part from 68 to 156.
            int y2 = -y1;
            int h = y2 - y1;
            int tmp_end = h/4 + y1;

            tempCanvas.drawLine(0, y1 + 10f,
                                0, tmp_end,
                                mLockDirectionPrimaryPaint);

            tempCanvas.drawLine(0, y2 - h/4,
                                0, y2 + 20f,
                                mLockDirectionPrimaryPaint);

            //Draw the arrow tip
            tempCanvas.translate(0f,-20);
            // After the 20 pixel shift, at height 400 the tip's point is at -156 and its base near
            // -116, covering the top end of the line at -126.
            tempCanvas.drawPath(mArrowTipPath, mLockDirectionPrimaryPaint);
        }

        canvas.save();
        canvas.rotate(mCourseHeading - mDegrees);
        canvas.drawBitmap(mCdiPointer, -(mWidth/2.0f), -(mHeight/2.0f), mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Draws the deviation bar: a segment with a centre dot, built once per size. The bar is
     * shifted sideways from the course line by the deviation, scaled to the zoom range.
     */
    private void drawCdiDeviationLine(Canvas canvas)
    {
        // generate and cache cdi deviation line bitmap
        if (mCdiDeviationLine == null)
        {
            mCdiDeviationLine = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(mCdiDeviationLine);
            //set origin to center of view
            tempCanvas.translate(mWidth/2.0f, mHeight/2.0f);

            //Draw the sliding cdi line
            float y1 = -mHeight/6f + 7;
            // At height 400 the bar runs from about -59.7 to 59.7, inside the gap of plus or minus
            // 68 that drawCdiPointer leaves in the course line.
            float y2 = mHeight/6f - 7;
            tempCanvas.drawLine(0, y1, 0, y2, mLockDirectionPrimaryPaint);

            float cdi_line_deviation_point_radius_in_pixels = 6;

            //Draw the sliding cdi line point
            tempCanvas.drawCircle(0,  0, cdi_line_deviation_point_radius_in_pixels, mLockDirectionPrimaryPaint);
        }

        float x = 0;
        // line_length, a sixth of the width, is the offset for a full-scale deviation.
        // num_of_units is the full-scale distance for the zoom level and matches the label drawn
        // by drawCdiOverlay.
        float line_length = (mWidth/6f);
        float num_of_units = 0.25f;
        float cdi_line_offset_in_pixels;

        switch (mZoomLevel)
        {
            case 0:
            {
                num_of_units = 0.25f;
                break;
            }
            case 1:
            {
                num_of_units = 1.25f;
                break;
            }
            case 2:
            {
                num_of_units = 5.f;
                break;
            }
            default:
                break;
        }

        // The deviation is converted to the display unit, divided by the full scale and multiplied
        // by line_length, then clamped to plus or minus line_length. At width 400 and zoom 0, a
        // converted deviation of 0.125 moves the bar 0.5 × 66.7 ≈ 33.3 pixels, and any value past
        // 0.25 stops at 66.7. Units outside these cases leave the bar centred.
        switch(mDistanceUnits)
        {
            case Statute:
            case Yards:
            {
                cdi_line_offset_in_pixels = Convert.metersToMiles(mCourseDeviation)/num_of_units * line_length;
                x = Math.max(Math.min(cdi_line_offset_in_pixels,line_length),-line_length);
                break;
            }
            case Metric:
            {
                cdi_line_offset_in_pixels = Convert.metersToKm(mCourseDeviation)/num_of_units * line_length;
                x = Math.max(Math.min(cdi_line_offset_in_pixels,line_length),-line_length);
                break;
            }
            case NauticalMetric:
            case NauticalImperial:
            {
                cdi_line_offset_in_pixels = Convert.metersToNauticalMiles(mCourseDeviation)/num_of_units * line_length;
                x = Math.max(Math.min(cdi_line_offset_in_pixels,line_length),-line_length);
                break;
            }
            default:
            {
                break;
            }
        }

        canvas.save();
        canvas.rotate(mCourseHeading - mDegrees);
        // Translating after the rotation moves the bar along the rotated x axis, across the course
        // line. Positive offsets go to the right of the line as drawn pointing up.
        canvas.translate(x,0);
        canvas.drawBitmap(mCdiDeviationLine, -(mWidth/2.0f), -(mHeight/2.0f), mBaseWhitePaint);
        canvas.restore();
    }

    /**
     * Draws the needle pointing straight up, with no rotation or scaling, so in lock mode only the
     * rose turns. The image is shown at its decoded pixel size.
     */
    private void drawLockDirectionPointer(Canvas canvas)
    {
        if (mSmallPointer == null)
        {
            mSmallPointer = BitmapFactory.decodeResource(getResources(), R.drawable.compass_ndl_med);
        }

        canvas.drawBitmap(mSmallPointer, -mSmallPointer.getWidth() / 2.0f, -mSmallPointer.getHeight() / 2.0f, mBaseWhitePaint);
    }

    /**
     * Draws the parts of the CDI display that stay fixed to the view: four diagonal corner marks,
     * cached per size, and the zoom range label in a top corner.
     */
    private void drawCdiOverlay(Canvas canvas)
    {
        // generate and cache cdi overlay bitmap
        if (mCdiOverlay == null)
        {
            mCdiOverlay = Bitmap.createBitmap(mWidth, mHeight, Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(mCdiOverlay);
            //set origin to center of view
            tempCanvas.translate(mWidth/2.0f, mHeight/2.0f);

            //Draw 4 corner hashes
            float radius = mWidth * 1.25f;
            float corner_hash_display_percentage = 0.125f;

            float p1x = 0;
            float p2x = 0;
            int p1y = 0;
            int p2y = 0;

            // Marks sit at 45, 135, 225 and 315 degrees. With a radius of 1.25 times the width, at
            // width 400 each runs from 225 to 175 pixels from the centre, past the 200 pixel half
            // side that only the diagonals reach.
            float rot = 45.0f;
            int num_of_hashes = 4;
            int rot_between_hashes = (int) (360.0f/(float) num_of_hashes);
            //This loop draws all the hash marks.
            for (int i = 0; i < num_of_hashes; ++i)
            {
                tempCanvas.save();
                tempCanvas.rotate(rot);

                int start = (int)(p1y - (radius * 0.45f));
                int end  = (int)(start + mWidth * corner_hash_display_percentage);

                tempCanvas.drawLine(p1x, start, p2x, end, mHashPaint);
                rot += rot_between_hashes;

                tempCanvas.restore();
            }
        }

        // Drawn without rotation, unlike the rose and the pointers.
        canvas.drawBitmap(mCdiOverlay, -(mWidth/2.0f), -(mHeight/2.0f), mBaseWhitePaint);

        //Draw deviation range scale
        String CDI_zoom_indicator = "";

        // The label for each zoom level is the same full-scale value that drawCdiDeviationLine
        // uses. For example, zoom 1 with miles units gives "1.25" followed by the miles
        // abbreviation.
        switch (mZoomLevel)
        {
            case 0:
            {
                CDI_zoom_indicator += "0.25";
                break;
            }
            case 1:
            {
                CDI_zoom_indicator += "1.25";
                break;
            }
            case 2:
            {
                CDI_zoom_indicator += "5.00";
                break;
            }
            default:
            {
                CDI_zoom_indicator += "--";
                break;
            }
        }

        CDI_zoom_indicator += mZoomUnitsLabel;

        float x;
        float y;

        // The baseline sits one text size below the top edge. x either right-aligns the text with
        // a 3 pixel margin or starts it 3 pixels from the left edge, and both positions use the
        // canvas size rather than mWidth and mHeight.
        y = mZoomTextPaint.getTextSize() - (float)canvas.getHeight()/2.0f;

        if (!mAlignLeft)
        {
            x = (float)canvas.getWidth()/2.0f - mZoomTextPaint.measureText(CDI_zoom_indicator) - 3.0f;
        }
        else
        {
            x = 3.0f - (float) canvas.getWidth() / 2.0f;
        }

        // The stroked outline is drawn first and the filled text over it, leaving an outline
        // around the letters.
        canvas.drawText(CDI_zoom_indicator, x, y, mZoomOutlinePaint);
        canvas.drawText(CDI_zoom_indicator, x, y, mZoomTextPaint);
    }

    /**
     * Writes the heading in whole degrees at the view centre, with a north-reference letter beside
     * the degree sign.
     */
    private void drawLockDirectionOverlay(Canvas canvas)
    {
        String text;
        float x;
        String northRefString;

        // %.0f rounds to the nearest degree and uses the default locale, so 89.6 becomes "90°".
        text = String.format("%.0f" + '\u00B0', mDegrees);
        x = -(mHeadingTextPaint.measureText(text) / 2f);

        // True, magnetic, grid and user references map to T, M, G and U; any other value prints
        // nothing.
        switch (mNorthRef)
        {
            case HEADING_NORTH_REF_TRUE:
            {
                northRefString = "T";
                break;
            }
            case HEADING_NORTH_REF_MAGNETIC:
            {
                northRefString = "M";
                break;
            }
            case HEADING_NORTH_REF_GRID:
            {
                northRefString = "G";
                break;
            }
            case HEADING_NORTH_REF_USER:
            {
                northRefString = "U";
                break;
            }
            default:
            {
                northRefString = "";
                break;
            }
        }

        canvas.drawText(text, x, 0.0f, mHeadingTextPaint);
        // The letter starts at -x minus half the degree sign's width. With 100 pixels of text and
        // a 10 pixel sign, x is -50 and the letter starts at 45, halfway across the sign, in the
        // smaller paint on the same baseline.
        canvas.drawText(northRefString, -(mHeadingTextPaint.measureText("\u00B0")/2f + x), 0, mNorthRefTextPaint);
    }
}
