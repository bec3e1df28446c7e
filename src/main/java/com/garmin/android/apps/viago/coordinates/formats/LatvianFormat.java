/*
 * Sets up entry of Latvian LKS coordinates, with the format type fixed to GEO_LKS. It reuses the
 * generic three-field layout and puts E and N masks on the second and third fields.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Implementation of the Latvian LKS format.
 */
public class LatvianFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param changeListener
     */
    public LatvianFormat(CoordinateFormat.CoordinateChangeListener changeListener) {
        super(CoordinateSettings.CoordinateFormatType.GEO_LKS, changeListener, false);
    }

    @Override
    public String getCoordinateLabel() {
        // The constructor allows only one format type, so the label is constant and does not
        // depend on mFormat.
        return "LKS";
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        // The fields exist only after the superclass createView returns, so the masks must be set
        // after this call.
        super.createView(context, contentArea);
        // using E and N determines easting or northing
        mSecondField.setMask("E#######");
        mThirdField.setMask("N#######");
    }
}
