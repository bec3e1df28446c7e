/*
 * Entry form shared by the GEO_RGF and GEO_NTF formats. The caller passes the format type, and
 * only the label depends on it.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class FrenchFormat extends CoordinateFormatGeneric {
	public FrenchFormat(CoordinateSettings.CoordinateFormatType format, CoordinateFormat.CoordinateChangeListener listener) {
		super(format, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		String label;

		switch ( mFormat ) {
		case GEO_RGF:
			label = "RGF";
		break;

		case GEO_NTF:
			label = "NTF";
		break;
		// Any other format type yields an empty label rather than an error.
		default:
			label = "";
		break;
		}

		return label;
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);

		// Both format types share the same nine-character masks: E or N followed by eight '#'.
		mSecondField.setMask("E########");
		mThirdField.setMask("N########");
	}
}
