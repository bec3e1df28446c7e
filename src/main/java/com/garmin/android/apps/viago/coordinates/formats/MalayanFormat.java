/*
 * Sets up entry of Malayan WMR and BOR coordinates on top of the generic three-field layout. The
 * format type given to the constructor selects the label. createView sets the same masks for both
 * types after the superclass builds the fields.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Implementation of the Malayan WMR and BOR formats.
 *
 */
public class MalayanFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param format Malayan format type.
     * @param changeListener
     */
    public MalayanFormat(
            CoordinateSettings.CoordinateFormatType format,
            CoordinateFormat.CoordinateChangeListener changeListener) {
        super(format, changeListener, true);
    }

    @Override
    public String getCoordinateLabel() {
        switch (mFormat) {
        case GEO_WMR:
            return "WMR";
        case GEO_BOR:
            return "BOR";
        default:
            // Any other format type gets an empty label.
            return "";
        }
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        // The masks below depend on the fields this call creates, so they must come after it.
        super.createView(context, contentArea);
        // The first field takes two characters, and the second and third take six each; these
        // masks are the same for both WMR and BOR.
        mFirstField.setMask("##");
        mSecondField.setMask("######");
        mThirdField.setMask("######");
    }
}
