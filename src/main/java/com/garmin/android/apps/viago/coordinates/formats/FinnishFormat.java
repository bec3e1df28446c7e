/*
 * Entry form for the GEO_KJ27 format, labeled "KKJ 27", on the generic three-field view.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class FinnishFormat extends CoordinateFormatGeneric {
	public FinnishFormat(CoordinateFormat.CoordinateChangeListener listener) {
		super(CoordinateSettings.CoordinateFormatType.GEO_KJ27, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		return "KKJ 27";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Both masks are seven '#' characters with no letter prefix; the first field stays as the
		// superclass built it.
		mSecondField.setMask("#######");
		mThirdField.setMask("#######");
	}
}
