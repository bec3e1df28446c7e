/*
 * A trip information panel inflated from a layout, holding text views for speed, heading, distance
 * to destination, trip odometer and unit name. Each constructor calls init to inflate the layout
 * and look up these views. Of the TripInfoDisplay setters, only setHeading writes to a view,
 * turning degrees into text through CompassHeading.
 */
package com.garmin.android.apps.viago.views.widget.automotive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.CompassHeading;
import com.garmin.android.apps.viago.views.model.TripInfoDisplay;

public class AutomotiveView extends LinearLayout implements TripInfoDisplay {	
	
	private TextView mSpeed;
	private TextView mHeading;
	private TextView mDistToDest;
	private TextView mTripOdo;
	private TextView mUnit;

	public AutomotiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AutomotiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutomotiveView(Context context) {
		super(context);
		init(context);
	}
		
	@Override
	public void setTripDistance(float meters) {
		// TODO 
	}

	@Override
	public void setHeading(float degrees) {
		// mHeading is looked up in init, which every constructor runs, so it is set before any
		// call here.
		mHeading.setText(CompassHeading.toString(degrees));
	}

	@Override
	public void setDistanceToDestination(float meters) {
		// TODO
	}

	@Override
	public void setGroundSpeed(float metersPerSecond) {
		// TODO
	}
	
	private void init(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context); 
		// With a non-null root this inflate call attaches the layout's views to this one, which
		// the lookups below rely on.
		inflater.inflate(R.layout.automotive_view, this);				
		mSpeed = (TextView)findViewById(R.id.ground_speed);
		mHeading = (TextView)findViewById(R.id.compass_direction);
		mDistToDest = (TextView)findViewById(R.id.dist_to_dest);
		mTripOdo = (TextView)findViewById(R.id.trip_odo);
		mUnit = (TextView)findViewById(R.id.unit_name);		
	}
}
