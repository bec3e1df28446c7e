/*
 * Holds one inventory entry as a Bundle of string values, carried across a Parcel as a single
 * nested bundle, with name, id and ref read back from keys of the same names.
 */
package com.garmin.android.gal.objs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class GeocacheInventory extends GalObject {
    public static Parcelable.Creator<GeocacheInventory> CREATOR = new GalCreator<GeocacheInventory>(GeocacheInventory.class);

    private Bundle mBundle;
    
    public GeocacheInventory() {
        super(GalTypes.TYPE_GEOCACHE_INVENTORY);
        mBundle = new Bundle();
    }
    
    /**
     * Does not create mBundle; it is assigned only in readObjectBody, from the bundle that
     * writeObjectBody wrote.
     */
    public GeocacheInventory(Parcel in) {
        super(GalTypes.TYPE_GEOCACHE_INVENTORY, in);
    }

    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        mBundle.writeToParcel(out, flags);
    }

    @Override
    protected void readObjectBody(Parcel in) {
        mBundle = in.readBundle();
    }

    /**
     * Returns null when the key is absent, as each getter here does.
     */
    public String getName() {
        return mBundle.getString("name");
    }
    
    public String getId() {
        return mBundle.getString("id");
    }
    
    public String getRef() {
        return mBundle.getString("ref");
    }
}
