/*
 * Entry form for the GEO_BNG format, labeled "BNG": createView lets the superclass build three
 * fields, then gives each a mask and restricts the first one's characters.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.util.ArrayList;
import java.util.List;

public class BritishFormat extends CoordinateFormatGeneric {
	public BritishFormat(CoordinateFormat.CoordinateChangeListener listener) {
		// Passes true as the third superclass argument, as AustrianFormat does; most other formats
		// here pass false.
		super(CoordinateSettings.CoordinateFormatType.GEO_BNG, listener, true);
	}

	@Override
	public String getCoordinateLabel() {
		return "BNG";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);

		mFirstField.setMask("##");
		mSecondField.setMask("#####");
		mThirdField.setMask("#####");

		// The first field uses the alphabetic character set, with 'I' passed as the one entry of
		// its exception list.
		List<Integer> exception = new ArrayList<Integer>(1);
		exception.add((int)'I');
		mFirstField.setValidCharacters(MaskedTextWatcher.ALPHA_TYPE, exception);
	}
}
