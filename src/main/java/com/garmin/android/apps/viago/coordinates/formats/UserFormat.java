/*
 * Sets up coordinate entry for the GEO_USR_GRID format type. It reuses the parent's generic field
 * layout, shows the label "USR", and sets its own masks on the second and third fields.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatGeneric;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * User-defined grid coordinate format
 */
public class UserFormat extends CoordinateFormatGeneric
{
    public UserFormat( CoordinateFormat.CoordinateChangeListener coordinateChangeListener )
    {
        super( CoordinateSettings.CoordinateFormatType.GEO_USR_GRID, coordinateChangeListener, false );
    }

    @Override
    public String getCoordinateLabel()
    {
        return "USR";
    }
    
    /**
     * The masks are set only after the parent's createView has run, so they replace whatever the
     * parent set. Both masks have nine positions, one starting with "E" and the other with "N".
     */
    @Override
    public void createView(Context context, ViewGroup parent) {
        super.createView(context, parent);
        
        mSecondField.setMask("E########");
        mThirdField.setMask("N########");
    }
}
