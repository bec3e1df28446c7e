/*
 * Supplies the preference key, default, entry names, entry values and title for a multi-select
 * transit type setting to its abstract base. The key is a fixed string and everything else comes
 * from resources.
 */
package com.garmin.android.obn.client.settings;

import android.content.res.Resources;

import com.garmin.android.obn.client.R;

public class TransitTypeSetting extends AbstractMultiSelectSetting {

    @Override
    protected String getKey(Resources res) {
	return "transit_types";
    }
    
    @Override
    protected String getDefaultValue(Resources res){
        return res.getString(R.string.transit_types_value);
    }
        
    @Override
    protected String[] getEntryNames(Resources res) {
	return res.getStringArray(R.array.transit_types_entries);
    }
        
    @Override
    protected String[] getEntryValues(Resources res) {
	return res.getStringArray(R.array.transit_types_values);
    }
    
    @Override
    protected String getPreferenceTitle(Resources res) {
	return res.getString(R.string.trasit_types);
    }

}
