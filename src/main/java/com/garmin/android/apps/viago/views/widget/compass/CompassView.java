package com.garmin.android.apps.viago.views.widget.compass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.views.model.Compass;
import com.garmin.android.framework.garminonline.Log;

/**
 * Square view drawing a filled arrow around its center, rotated opposite to the heading.
 */
public class CompassView 
	extends View
	implements Compass {

	private static final String TAG = CompassView.class.getSimpleName();
	
	// XML Attrs
	private static final int DEF_POINTER_COLOR = 0xffffffff;
	
	// Members
	private int mPointerColor;
	
	/**
	 * Created in every constructor after the color is read, since Drawing takes the color once in
	 * its own constructor.
	 */
	private Drawing mDrawing;
	
	
	public CompassView(Context context) {
		super(context);
		mPointerColor = DEF_POINTER_COLOR;
		initDrawing();
	}

	public CompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// load attrs
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompassView);	
		// The pointer color is white when the attribute is absent.
		mPointerColor = a.getColor(R.styleable.CompassView_pointerColor, DEF_POINTER_COLOR);
		
		initDrawing();
	}
	
	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// load attrs
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompassView);	
		mPointerColor = a.getColor(R.styleable.CompassView_pointerColor, DEF_POINTER_COLOR);
		
		initDrawing();		
	}

	@Override
	public float getDegrees() {
		return mDrawing.getDegrees();
	}

	@Override
	public void setDegrees(float degrees) {
		mDrawing.setDegrees(degrees);
		invalidate();
	}
	
	/**
	 * Only the field changes; the existing Drawing keeps the color it was built with.
	 */
	public void setPointerColor(int color) {
		mPointerColor = color;
	}
	
	@SuppressLint("WrongCall")
	@Override 
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mDrawing.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		Log.v(TAG, "Width spec: " + MeasureSpec.toString(widthMeasureSpec));
		Log.v(TAG, "Height spec: " + MeasureSpec.toString(heightMeasureSpec));
		
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Use regular logic to consider the XML provided size parameters first
		final int width = chooseDimension(widthMode, widthSize);
		final int height = chooseDimension(heightMode, heightSize);
		
		// Force a square compass
		final int min = Math.min(width, height);
		// The smaller side wins: 300x200 available measures as 200x200.
		setMeasuredDimension(min, min);
	}
	
	private int chooseDimension(int mode, int size) {
		if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
			return size;
		} else { // (only possible value is MeasureSpec.UNSPECIFIED)
			// UNSPECIFIED falls back to 100 px, so a view unconstrained in both directions
			// measures 100x100.
			return getPreferredSize();
		}		
	} 
	
	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.v(TAG, "onSizeChanged()");
		// Path coordinates scale with the view size, so the arrow is rebuilt for the new
		// dimensions.
		mDrawing.setSize(w, h).generatePath();				
		postInvalidate();				
	}
	
	private int getPreferredSize() {
		return 100;
	}
	
	private void initDrawing() {
		mDrawing = new Drawing(mPointerColor);
		// 100x100 is used until onSizeChanged supplies the real size; init creates the fill paint.
		mDrawing.setSize(100, 100).init();
	}
	
	/**
	 * Minimalist compass drawing helper logic. An instance of this can be attached to a
	 * view to store variables and handle common drawing duties.
	 */
	public static class Drawing {
		
		// Variables
		private int mWidth;
		private int mHeight;
		private float mDegrees;

		// Helpers
		private Paint mPaint;	
		private Path mPointerPath;

		
		// XML attrs
		private final int mPointerColor;
				
		
		/**
		 * Ctor.
		 */
		public Drawing(int pointerColor) {
			mPointerColor = pointerColor;
		}
		
		/**
		 * Returns the pointing direction of this compass in degrees.
		 */
		public float getDegrees() {
			return mDegrees;
		}
		
		/**
		 * Sets the pointing direction of this compass in degrees.
		 */
		public Drawing setDegrees(float degrees) {
			mDegrees = degrees;
			return this;
		}
	
		public Drawing setSize(int w, int h) {
			mWidth = w;
			mHeight = h;
			// The path is rebuilt at once and needs no paint, so setSize may run before init.
			generatePath();
			return this;
		}

		public Drawing init() {
			// Init the UI helper stuff.
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setColor(mPointerColor);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setStrokeWidth(4f);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
		
			generatePath();
			return this;
		}
				
		public Drawing generatePath() {
			mPointerPath = new Path();
			final int w = mWidth;
			final int h = mHeight;

			// Invariant path is an arrow pointing up (we rotate it later); x0,y0 is center
			mPointerPath.moveTo(0, -1f * h * 0.25f);
			mPointerPath.lineTo(-1 * w * 0.08f, 1f * h * 0.185f);
			mPointerPath.lineTo(0, 1f * w * 0.12f);
			mPointerPath.lineTo(1f * w * 0.08f, 1f * h * 0.185f);
			mPointerPath.close();
			
			return this;
		}
		
		public void onDraw(Canvas canvas) {
			final int w = canvas.getWidth(); 
			final int h = canvas.getHeight();
			final int cx = w / 2;
			final int cy = h / 2;

			// Moves the origin to the center, where the path was built around (0,0).
			canvas.translate(cx, cy);

			// Canvas rotation is clockwise for positive angles, so a heading of 90 turns the arrow
			// 90 degrees counterclockwise.
			canvas.rotate(-mDegrees);
			canvas.drawPath(mPointerPath, mPaint);			
		}
	}

}
