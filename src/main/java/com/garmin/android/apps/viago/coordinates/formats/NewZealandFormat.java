/*
 * Sets up entry of New Zealand coordinates for the GEO_NZ and GEO_NZTM types on top of the generic
 * three-field layout. The format type given to the constructor selects the label. createView gives
 * the same E and N masks to the second and third fields for both types.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Implementation of the New Zealand coordinate format.
 */
public class NewZealandFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param format New Zealand format.
     * @param changeListener
     */
    public NewZealandFormat(CoordinateSettings.CoordinateFormatType format,
            CoordinateFormat.CoordinateChangeListener changeListener) {
        super(format, changeListener, false);
    }

    @Override
    public String getCoordinateLabel() {
        switch (mFormat) {
        case GEO_NZ:
            return "NZ";
        case GEO_NZTM:
            return "NZT";
        default:
            // Any other format type gets an empty label.
            return "";
        }
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        // The masks below are set on fields that this superclass call creates, so the order
        // matters.
        super.createView(context, contentArea);
        // using E and N determines easting or northing
        mSecondField.setMask("E#######");
        mThirdField.setMask("N#######");
    }
}
