/*
 * Sets up entry of Swiss coordinates with the format type fixed to GEO_SUI. It reuses the generic
 * three-field layout and sets six-character masks on the second and third fields.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Implementation of the Swiss coordinate format.
 */
public class SwissFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param changeListener
     */
    public SwissFormat(CoordinateFormat.CoordinateChangeListener changeListener) {
        super(CoordinateSettings.CoordinateFormatType.GEO_SUI, changeListener, false);
    }

    @Override
    public String getCoordinateLabel() {
        // The constructor allows only one type, so the label is constant.
        return "SUI";
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        // The masks below are set on fields that this call creates, so it must run first.
        super.createView(context, contentArea);
        mSecondField.setMask("######");
        mThirdField.setMask("######");
    }
}
