/*
 * Sets up entry of Qatar grid coordinates with the format type fixed to GEO_QNG. It reuses the
 * generic three-field layout and sets six-character masks on the second and third fields.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Implementation of the Qatar format.
 */
public class QatarFormat extends CoordinateFormatGeneric {

    /**
     * Constructor
     * 
     * @param changeListener
     */
    public QatarFormat(CoordinateFormat.CoordinateChangeListener changeListener) {
        super(CoordinateSettings.CoordinateFormatType.GEO_QNG, changeListener, false);
    }

    @Override
    public String getCoordinateLabel() {
        // The constructor allows only one type, so the label does not depend on mFormat.
        return "QNG";
    }

    @Override
    public void createView(Context context, ViewGroup contentArea) {
        // The second and third fields exist only after this call, so the masks come after it.
        super.createView(context, contentArea);

        mSecondField.setMask("######");
        mThirdField.setMask("######");
    }
}
