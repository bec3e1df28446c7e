/*
 * Entry form for the GEO_EOV format, labeled "EOV", on the generic three-field view.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class HungarianFormat extends CoordinateFormatGeneric {
	public HungarianFormat(CoordinateFormat.CoordinateChangeListener listener) {
		super(CoordinateSettings.CoordinateFormatType.GEO_EOV, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		return "EOV";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Masks are seven characters each: E or N followed by six '#'. The first field stays as
		// the superclass built it.
		mSecondField.setMask("E######");
		mThirdField.setMask("N######");
	}
}
