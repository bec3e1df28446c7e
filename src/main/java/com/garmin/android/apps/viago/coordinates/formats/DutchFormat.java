/*
 * Entry form for the GEO_DUT format, labeled "RD", built on the generic three-field view from
 * CoordinateFormatGeneric.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class DutchFormat extends CoordinateFormatGeneric {
	public DutchFormat(CoordinateFormat.CoordinateChangeListener listener) {
		super(CoordinateSettings.CoordinateFormatType.GEO_DUT, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		return "RD";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Only the second and third fields get masks here, both six characters long; the first
		// field stays as the superclass built it.
		mSecondField.setMask("######");
		mThirdField.setMask("######");
	}
}
