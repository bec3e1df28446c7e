/*
 * Abstract layout with only the two standard view constructors, one for code and one for XML
 * attributes, each passing straight to BaseLayout.
 */
package com.garmin.android.apps.viago.hybrid.view.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the map screen's views extend; the behaviour is BaseLayout's.
 */
public abstract class ViewBase extends BaseLayout {

	public ViewBase(Context context) {
		super(context);
	}

	public ViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
