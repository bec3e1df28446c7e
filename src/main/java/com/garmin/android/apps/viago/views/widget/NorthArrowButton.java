/*
 * An image button that turns to show a compass heading under one of three map orientations.
 * Outside the layout editor, construction creates a sensor-backed driver and registers the button
 * with it. setDegrees stores the latest heading and rotates the view. Attaching and detaching flip
 * a flag that gates updateState. updateState applies the rotation for the current orientation,
 * then starts or stops the driver according to the auto-update flag.
 */
package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.views.driver.CompassDriver;
import com.garmin.android.apps.viago.views.driver.SensorCompassDriver;
import com.garmin.android.apps.viago.views.model.Compass;

public class NorthArrowButton extends ImageButton
	implements Compass {
		
	/**
	 * Latest heading, kept even in north-up mode so that a switch to another orientation can
	 * rotate at once.
	 */
	private float mDegrees;
	
	private int mOrientation = 0;
	private boolean mAutoUpdate = true;
	private boolean mIsAttached = false;
	private CompassDriver mDriver;

	public NorthArrowButton(Context context) {
		this(context, null);
	}

	public NorthArrowButton(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.northArrowButtonStyle);
	}
	
	public NorthArrowButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor no driver is created, so mDriver stays null there.
		if (!isInEditMode()) {
			mDriver = new SensorCompassDriver();
			mDriver.add(this);
		}
	}
		
	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;        
		
        if (!isInEditMode()) {
        	updateState();
        }
	}
		
	@Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttached = false;    

        if (!isInEditMode()) {
        	mDriver.stop();
        }
	}
			
	public int getMapOrientation() {
		return mOrientation;
	}
	
	public void setMapOrientation(int orientation) {
		mOrientation = orientation;
		updateState();
	}
	
	private void updateState() {
		// Before attachment nothing is rotated and the driver is not started; onAttachedToWindow
		// calls this again once the view is attached.
		if (!mIsAttached) {
			return;
		}
		
		switch (mOrientation) {
		case 0: // north up
            setRotation(0);
            setRotationX(0);
			break;
			
		case 1: // track up
            setRotationX(0);
            // The view turns opposite to the heading: a heading of 90 gives a rotation of -90.
            setRotation(-mDegrees);
			break;
			
		case 2: // heads up (tilted)
            setRotationX(45);
            setRotation(-mDegrees);
            // TODO - figure out how we can manage rotationY too (direction)
			break;
		}
		
		if (mAutoUpdate) {
			mDriver.start();
		}
		else {
			mDriver.stop();
		}
	}
	
	public void setAutoUpdate(boolean autoUpdate) {
		mAutoUpdate = autoUpdate;
		updateState();
	}
	
	@Override
	public float getDegrees() {
		return mDegrees;
	}

	@Override
	public void setDegrees(float degrees) {
		mDegrees = degrees;
		// Only rotation around the screen axis follows the heading here; the 45 tilt set by
		// updateState is left as it is. Orientation values other than 0, 1 and 2 change nothing.
		switch (mOrientation) {
		case 0:
			break;
			
		case 1:
            setRotation(-degrees);
			break;
			
		case 2:
            setRotation(-degrees);
			break;
		}
	}
}
