/*
 * Entry form for the GEO_BMN format, labeled "BMN": the constructor fixes the format type, and
 * createView has the superclass build the generic three-field view before adjusting it.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.settings.CoordinateSettings;

public class AustrianFormat extends CoordinateFormatGeneric {
	public AustrianFormat(CoordinateFormat.CoordinateChangeListener listener) {
		super(CoordinateSettings.CoordinateFormatType.GEO_BMN, listener, true);
	}

	@Override
	public String getCoordinateLabel() {
		return "BMN";
	}

	@Override
	public void createView(Context context, ViewGroup root) {
		super.createView(context, root);
		// Fields exist only after super.createView; the first field also gets a numeric keyboard
		// and the numeric character set with no exception list.
		mFirstField.setMask("M##");
		mSecondField.setMask("######");
		mThirdField.setMask("######");
		mFirstField.setInputType(InputType.TYPE_CLASS_NUMBER);
		mFirstField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
	}
}
