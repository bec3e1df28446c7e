/*
 * Entry form for the GEO_EST97 format on the generic three-field view; its label is empty.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class EstonianFormat extends CoordinateFormatGeneric {
	public EstonianFormat(CoordinateFormat.CoordinateChangeListener listener) {
		super(CoordinateSettings.CoordinateFormatType.GEO_EST97, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		return "";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Each mask is nine characters: a leading E or N followed by eight '#'. The first field
		// stays as the superclass built it.
		mSecondField.setMask("E########");
		mThirdField.setMask("N########");
	}
}
