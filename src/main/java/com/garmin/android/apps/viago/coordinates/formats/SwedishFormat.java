/*
 * Sets up entry of Swedish RT90, modified RT90 and SW99 coordinates on top of the generic
 * three-field layout. The format type given to the constructor selects both the label and the
 * masks. RT90 and modified RT90 share X and Y masks, and SW99 uses N and E masks.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Implementation of the Swedish RT90, Modified RT90, and SW99 formats.
 */
public class SwedishFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param format Swedish format type.
     * @param changeListener
     */
    public SwedishFormat(CoordinateSettings.CoordinateFormatType format,
            CoordinateFormat.CoordinateChangeListener changeListener) {
        super(format, changeListener, false);
    }

    @Override
    public String getCoordinateLabel() {
        // Both RT90 variants map to the same label.
        switch (mFormat) {
        case GEO_RT90:
            return "SG";
        case GEO_MODRT90:
            return "SG";
        case GEO_SW99:
            return "";
        default:
            return "";
        }
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        super.createView(context, contentArea);

        // This runs after super.createView, so the masks set here replace the superclass's masks
        // for the selected type.
        switch (mFormat) {
        case GEO_RT90:
        case GEO_MODRT90:
            // The masks include a space between the letter and the seven placeholders.
            mSecondField.setMask("X #######");
            mThirdField.setMask("Y #######");
            break;

        // SW99 puts N on the second field and E on the third, with no space in the mask.
        case GEO_SW99:
            mSecondField.setMask("N#######");
            mThirdField.setMask("E#######");
            break;

        default:
            break;
        }
    }
}
