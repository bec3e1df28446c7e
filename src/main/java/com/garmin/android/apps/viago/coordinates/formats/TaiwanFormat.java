/*
 * Sets up coordinate entry for the GEO_T67 format type. It reuses the parent's generic field
 * layout and then sets its own masks on the second and third fields, shown under the label "TM2".
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Taiwan TM2 coordinate format
 */
public class TaiwanFormat extends CoordinateFormatGeneric
{
    public TaiwanFormat( CoordinateFormat.CoordinateChangeListener coordinateChangeListener )
    {
        super( CoordinateSettings.CoordinateFormatType.GEO_T67, coordinateChangeListener, false );
    }

    @Override
    public String getCoordinateLabel()
    {
        return "TM2";
    }

    /**
     * Runs the parent's view setup first, because the fields it masks are reached through that
     * setup. It then replaces the second field's mask with a six-position mask and the third
     * field's mask with a seven-position mask.
     */
    @Override
    public void createView(Context context, ViewGroup parent) {
        super.createView(context, parent);
        
        mSecondField.setMask("######");
        mThirdField.setMask("#######");
    }
}
