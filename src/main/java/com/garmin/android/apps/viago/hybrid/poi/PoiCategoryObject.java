/*
 * Parcelable pairing of a PoiCategory with a flag telling whether that category has subcategories,
 * so it can be passed between Android components.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiCategoryObject implements Parcelable {

    PoiCategory name;

    boolean hasSubcategories;

    public PoiCategoryObject(PoiCategory name, boolean hasSubcategories) {
        this.name = name;
        this.hasSubcategories = hasSubcategories;
    }

    /**
     * hasSubcategories keeps its default of false here.
     */
    public PoiCategoryObject(PoiCategory name) {
        this.name = name;
    }

    public PoiCategoryObject(Parcel in) {
        readFromParcel(in);
    }

    public PoiCategory getName() {
        return name;
    }

    public void setName(PoiCategory name) {
        this.name = name;
    }

    public boolean getHasSubcategories() {
        return hasSubcategories;
    }

    public void setHasSubcategories(boolean hasSubcategories) {
        this.hasSubcategories = hasSubcategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum ordinal and then a one-element boolean array; readFromParcel must read
        // them back in this same order, and a null name throws here.
        dest.writeInt(name.ordinal());
        dest.writeBooleanArray(new boolean[] { hasSubcategories });

    }

    public void readFromParcel(Parcel in) {
        // The int is an index into values(), so writer and reader must share the enum declaration
        // order; an index outside it throws ArrayIndexOutOfBoundsException.
        name = PoiCategory.values()[in.readInt()];
        boolean[] arr = new boolean[1];
        // readBooleanArray requires the array length to match the written one, hence size 1.
        in.readBooleanArray(arr);
        hasSubcategories = arr[0];
    }

    public static final Parcelable.Creator<PoiCategoryObject> CREATOR =
            new Parcelable.Creator<PoiCategoryObject>() {

                @Override
                public PoiCategoryObject createFromParcel(Parcel in) {
                    return new PoiCategoryObject(in);
                }

                @Override
                public PoiCategoryObject[] newArray(int size) {
                    return new PoiCategoryObject[size];
                }
            };

}
