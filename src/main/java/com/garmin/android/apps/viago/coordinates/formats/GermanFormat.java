/*
 * Entry form for the GEO_GK format, labeled "GK", on the generic three-field view.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class GermanFormat extends CoordinateFormatGeneric {
	public GermanFormat(CoordinateFormat.CoordinateChangeListener listener) {
		super(CoordinateSettings.CoordinateFormatType.GEO_GK, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		return "GK";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Two seven-character masks with no letter prefix; the first field stays as the superclass
		// built it.
		mSecondField.setMask("#######");
		mThirdField.setMask("#######");
	}
}
