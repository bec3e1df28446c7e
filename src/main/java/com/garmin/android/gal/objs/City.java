package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * <p>
 * City defines the attributes of a city which can be searched by GarminGAL.
 * </p>
 * 
 * @see ResultIterator
 */
public class City extends CSC {
    /** Allow other classes to easily create and re-create this class. */
    public static Parcelable.Creator<City> CREATOR = new GalCreator<City>(City.class);

    public City() {
    }

    public City(Parcel aParcel) {
        super(aParcel);
    }

    @Override
    public int getType() {
        // 1002 is the type code that separates a City from a plain CSC (1008). The parcel body is
        // the same.
        return GalTypes.TYPE_MDB_CITY;
    }

    @Override
    protected void writeObjectBody(Parcel aDst, int aFlags) {
        super.writeObjectBody(aDst, aFlags);
    }

    @Override
    protected void readObjectBody(Parcel aSrc) {
        super.readObjectBody(aSrc);
    }

    @Override
    public String toString() {
        // The text comes from getName(), not from getCityName(), so the state is not included.
        return "City { mCity: " + getName() + " }";
    }
}
