package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garmin.android.framework.garminonline.Log;

/**
 * ALGMask is a custom view to handle the mask under the ALG
 *
 */
public class ALGMask extends RelativeLayout {
	private static final String LOG_TAG = ALGMask.class.getSimpleName();
	
	/**
	 * Default constructor
	 * @param context The context
	 * @param attrs Attributes from the layout
	 */
	public ALGMask(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Show the mask and adapt it to we device orientation
	 */
	public void show(Configuration configuration, int resultHeight, int resultWidth) {
		Log.d(LOG_TAG, ".update(): UPDATING ALG mask height " + resultHeight + " width " + resultWidth);
		setMaskVisibiliy(configuration, View.VISIBLE, resultHeight, resultWidth);
	}
	
	/**
	 * Hide the mask and adapt it to we device orientation
	 */
	public void hide(Configuration configuration) {
		setMaskVisibiliy(configuration, View.INVISIBLE, 0, 0);
	}
	
	/**
	 * Sets visibility, then resizes along one axis only: width in landscape, height in portrait or
	 * any other orientation. When hidden, that axis collapses to 0; the other axis is never
	 * touched.
	 */
	private void setMaskVisibiliy(Configuration configuration, int visiillty, int resultHeight, int resultWidth) {
		Log.d(LOG_TAG, ".setMaskVisibiliy(): ");
		setVisibility(visiillty);
		// The cast requires the parent to be a RelativeLayout, and this view must already have
		// layout params.
		LayoutParams algLayoutParams = (LayoutParams) getLayoutParams();
		switch(configuration.orientation)
		{
			case Configuration.ORIENTATION_LANDSCAPE:
				// Alg is vertical
				if(visiillty == View.INVISIBLE || visiillty == View.GONE)
				{
					Log.d(LOG_TAG, ".setMaskVisibiliy(): INVIZ");
					algLayoutParams.width = 0;
				}
				else
				{
					Log.d(LOG_TAG, ".setMaskVisibiliy(): VIZIBLE : "+resultHeight);
					algLayoutParams.width = resultWidth;
					
				}
				break;
			case Configuration.ORIENTATION_PORTRAIT:
			default:
				// Alg is horizontal
				if(visiillty == View.INVISIBLE || visiillty == View.GONE)
				{
					Log.d(LOG_TAG, ".setMaskVisibiliy(): INVIZ");
					algLayoutParams.height = 0;
				}
				else
				{
					Log.d(LOG_TAG, ".setMaskVisibiliy(): VIZIBLE : "+resultHeight);
					algLayoutParams.height = resultHeight;
				}
				break;
		}
		// Setting the changed params again is what requests a new layout pass.
		setLayoutParams(algLayoutParams);
		
		// getHeight still reports the previous layout, not the size just set.
		Log.d(LOG_TAG, ".setMaskVisibiliy(): Current height of ALG Mask : "+this.getHeight());
	}
}
