/*
 * Sets up entry of South African coordinates with the format type fixed to GEO_SA, on top of the
 * generic three-field layout. After the superclass builds the fields, createView sets masks with X
 * and Y on the second and third fields. It also limits the first field to digits, both for the
 * on-screen keyboard and for accepted characters.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Only createView and the label differ from the generic superclass.
 */
public class SouthAfricanFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param changeListener
     */
    public SouthAfricanFormat(CoordinateFormat.CoordinateChangeListener changeListener) {
        super(CoordinateSettings.CoordinateFormatType.GEO_SA, changeListener, true);
    }

    @Override
    public String getCoordinateLabel() {
        return "SA";
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        // Must come first, because it creates the fields that the following lines configure.
        super.createView(context, contentArea);
        mFirstField.setMask("##");
        mSecondField.setMask("X#######");
        mThirdField.setMask("Y#######");

        // The input type asks the soft keyboard for digits, and setValidCharacters enforces digits
        // in the mask watcher. The two settings act separately.
        mFirstField.setInputType(InputType.TYPE_CLASS_NUMBER);
        mFirstField.setValidCharacters(MaskedTextWatcher.NUMERIC_TYPE, null);
    }
}
