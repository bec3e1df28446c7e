/*
 * Sets up entry of Indonesian grid coordinates for three format types on top of the generic
 * three-field layout. The constructor fixes the format type, getCoordinateLabel turns that type
 * into a short label, and createView adjusts the masks of the second and third fields once the
 * superclass has built them.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Implementation of the Indonesian Grid coordinate format.
 */
public class IndonesianFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param format Indonesian format type.
     * @param changeListener
     */
    public IndonesianFormat(
            CoordinateSettings.CoordinateFormatType format,
            CoordinateFormat.CoordinateChangeListener changeListener) {
        super(format, changeListener, false);
    }

    @Override
    public String getCoordinateLabel() {
        switch (mFormat) {
        case GEO_IEL:
            return "IEL";
        case GEO_IIL:
            return "IIL";
        case GEO_ISL:
            return "ISL";
        default:
            // Any format type outside the three Indonesian ones gets an empty label instead of an
            // exception.
            return "";
        }
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        // The fields are created by the superclass createView, so the masks below must be set
        // after this call or they would act on fields that are not there yet.
        super.createView(context, contentArea);
        // The second field's mask has seven placeholders and the third field's has six. The first
        // field keeps whatever mask the superclass gave it.
        mSecondField.setMask("#######");
        mThirdField.setMask("######");
    }
}
