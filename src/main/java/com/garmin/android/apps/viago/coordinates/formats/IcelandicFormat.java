/*
 * Entry form for the GEO_ISN93 format, labeled "ISN 93", on the generic three-field view.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

public class IcelandicFormat extends CoordinateFormatGeneric {
	public IcelandicFormat(CoordinateFormat.CoordinateChangeListener listener) {
		super(CoordinateSettings.CoordinateFormatType.GEO_ISN93, listener, false);
	}

	@Override
	public String getCoordinateLabel() {
		return "ISN 93";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Same seven-character E/N masks as HungarianFormat; the first field stays as the
		// superclass built it.
		mSecondField.setMask("E######");
		mThirdField.setMask("N######");
	}
}
