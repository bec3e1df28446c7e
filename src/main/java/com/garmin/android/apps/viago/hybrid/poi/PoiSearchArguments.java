/*
 * Carries the inputs of a POI search across a Parcel: an origin place, a name, a route and an
 * accumulated category string. Fields are written and read in one fixed order: origin, then name,
 * categories and route.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.android.framework.util.location.Place;

/**
 * Parcelable container for POI search arguments.
 */
public class PoiSearchArguments implements Parcelable {

    public static Parcelable.Creator<PoiSearchArguments> CREATOR =
            new Parcelable.Creator<PoiSearchArguments>() {

                @Override
                public PoiSearchArguments createFromParcel(Parcel source) {
                    return new PoiSearchArguments(source);
                }

                @Override
                public PoiSearchArguments[] newArray(int size) {
                    return new PoiSearchArguments[size];
                }
            };

    private Place mOrigin;
    private String mName, mCategories, mRoute;

    public PoiSearchArguments() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, or the strings land in the wrong
     * fields.
     */
    private PoiSearchArguments(Parcel source) {
        mOrigin = source.readParcelable(Place.class.getClassLoader());
        mName = source.readString();
        mCategories = source.readString();
        mRoute = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mOrigin, 0);
        dest.writeString(mName);
        dest.writeString(mCategories);
        dest.writeString(mRoute);
    }

    public void setOrigin(Place origin) {
        mOrigin = origin;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Appends a "category,subcategory|" entry, with an empty subcategory for null. Example:
     * addCategory("A") then addSubcategory("B", "C") leaves "A,|B,C|".
     */
    public void addSubcategory(String category, String subcategory) {
        String categoryString = category + ","
                + (subcategory == null ? "" : subcategory) + "|";
        if (hasCategories()) {
            categoryString = mCategories + categoryString;
        }

        mCategories = categoryString;
    }

    /**
     * Uses the same entry format with an empty subcategory, so addCategory("A") appends the same
     * "A,|" as addSubcategory("A", null).
     */
    public void addCategory(String category) {
        String categoryString = category + ",|";
        if (hasCategories()) {
            categoryString = mCategories + categoryString;
        }

        mCategories = categoryString;
    }

    public void setRoute(String route) {
        mRoute = route;
    }

    public String getName() {
        return mName;
    }

    public String getRoute() {
        return mRoute;
    }

    public Place getOrigin() {
        return mOrigin;
    }

    public String getCategories() {
        return mCategories;
    }

    /**
     * Null and empty both count as absent, here and in hasRoute and hasCategories.
     */
    public boolean hasName() {
        return (mName != null) && !TextUtils.isEmpty(mName);
    }

    public boolean hasRoute() {
        return (mRoute != null) && !TextUtils.isEmpty(mRoute);
    }

    public boolean hasOrigin() {
        return mOrigin != null;
    }

    public boolean hasCategories() {
        return (mCategories != null) && !TextUtils.isEmpty(mCategories);
    }

    @Override
    public String toString() {
        return "Name: " + mName + "; categs: " + mCategories + "; route: " + mRoute;
    }

}
