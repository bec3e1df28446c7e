/*
 * Sets up entry of Irish coordinates for the GEO_IG and GEO_ITM types on top of the generic
 * three-field layout. getCoordinateLabel and createView both branch on the format type given to
 * the constructor. After the superclass builds the fields, createView applies masks for that type;
 * for GEO_IG it also limits the first field to letters.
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

/**
 * Implementation of the Irish coordinate format.
 */
public class IrishFormat extends CoordinateFormatGeneric {

    /**
     * Constructor.
     * 
     * @param format Irish format.
     * @param changeListener
     */
    public IrishFormat(
            CoordinateSettings.CoordinateFormatType format,
            CoordinateFormat.CoordinateChangeListener changeListener) {
        super(format, changeListener, true);
    }

    @Override
    public String getCoordinateLabel() {
        switch (mFormat) {
        case GEO_IG:
            return "IG";
        case GEO_ITM:
            return "ITM";
        default:
            // Any other format type gets an empty label.
            return "";
        }
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        super.createView(context, contentArea);

        // This runs after super.createView, so the masks set here replace the superclass's masks
        // for the selected type.
        switch (mFormat) {
        case GEO_IG:
            mFirstField.setMask("I#");
            mSecondField.setMask("#####");
            mThirdField.setMask("#####");

            // the letter I is excluded from the grid letters
            List<Integer> iException = new ArrayList<Integer>(1);
            // The exception list holds character codes as Integers, so the char is widened to int
            // before it is added.
            iException.add((int) 'I');

            mFirstField.setValidCharacters(MaskedTextWatcher.ALPHA_TYPE, iException);
            break;

        case GEO_ITM:
            // ITM sets masks only on the second and third fields (seven placeholders each) and
            // leaves the first field as the superclass set it up.
            mSecondField.setMask("#######");
            mThirdField.setMask("#######");
            break;

        // Any other type keeps the superclass masks unchanged.
        default:
            break;
        }
    }
}
