/*
 * Implements Compass by keeping the last angle and rotating the whole button by it, so image,
 * background and touch area turn together around the view's pivot, its center unless changed.
 */
package com.garmin.android.apps.viago.views.widget.compass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.garmin.android.apps.viago.views.model.Compass;

/**
 * Compass button on the map tools: its image turns with the map's rotation angle, which the map
 * screen hands in; a tap resets the map to north.
 */
public class MapCompassView extends ImageButton implements Compass {

	private float mDegrees;

	public MapCompassView(Context context) {
		super(context);
	}

	public MapCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapCompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public float getDegrees() {
		return mDegrees;
	}

	@Override
	public void setDegrees(float degrees) {
		mDegrees = degrees;
		// setRotation turns clockwise in degrees and is not normalised, so 370 and 10 look the
		// same while getDegrees returns the value set.
		setRotation(degrees);
	}
}
