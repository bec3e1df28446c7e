/*
 * Entry form shared by the eight format types GEO_I1A to GEO_I4B. The caller passes the type, and
 * getCoordinateLabel maps it to a three-character label.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class IndiaFormat extends CoordinateFormatGeneric {
	public IndiaFormat(CoordinateSettings.CoordinateFormatType format, CoordinateFormat.CoordinateChangeListener listener) {
		super(format, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		String label;

		// Each label is the constant's name without "GEO_", so GEO_I2B gives "I2B"; any type
		// outside the eight gives an empty label.
		switch ( mFormat ) {
		case GEO_I1A:
			label = "I1A";
		break;

		case GEO_I1B:
			label = "I1B";
		break;

		case GEO_I2A:
			label = "I2A";
		break;

		case GEO_I2B:
			label = "I2B";
		break;

		case GEO_I3A:
			label = "I3A";
		break;

		case GEO_I3B:
			label = "I3B";
		break;

		case GEO_I4A:
			label = "I4A";
		break;

		case GEO_I4B:
			label = "I4B";
		break;

		default:
			label = "";
		break;
		}

		return label;
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Masks do not depend on the format type: every variant uses the same two seven-character
		// masks.
		mSecondField.setMask("#######");
		mThirdField.setMask("#######");
	}
}
