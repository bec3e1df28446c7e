/*
 * Entry form shared by the GEO_GBW and GEO_GBE formats. The caller passes the type, and only the
 * label varies with it.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class GaussBoagaFormat extends CoordinateFormatGeneric {
	public GaussBoagaFormat(CoordinateSettings.CoordinateFormatType format, CoordinateFormat.CoordinateChangeListener listener) {
		super(format, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		String label;

		switch ( mFormat ) {
		case GEO_GBW:
			label = "GBW";
		break;

		case GEO_GBE:
			label = "GBE";
		break;

		// An unmatched format type gives an empty label instead of throwing.
		default:
			label = "";
		break;
		}

		return label;
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Both variants use eight-character masks: E or N followed by seven '#'.
		mSecondField.setMask("E#######");
		mThirdField.setMask("N#######");
	}
}
