package com.garmin.android.apps.viago.hybrid.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Restriction represents a set of values wit a purpose.
 */
public class Restriction implements Parcelable {

    public enum RestrictionType {
        INVALID("invalid"),
        PURCHASED("purchased"),
        UNPURCHASED("unpurchased"),
        HOMEREGION("homeregion"),
        APP_VERSION("appversion");

        private String mKey;

        private RestrictionType(String key) {
            mKey = key;
        }

        /**
         * Matching ignores case, so "HomeRegion" maps to HOMEREGION. An unknown or null key yields
         * INVALID.
         */
        public static RestrictionType getByKey(String key) {
            for (RestrictionType type : RestrictionType.values()) {
                if (type.mKey.equalsIgnoreCase(key)) {
                    return type;
                }

            }

            return INVALID;
        }

        public String getKey() {
            return mKey;
        }
    }

    /**
     * The type starts as INVALID, and stays INVALID after setRestrictionType with an unrecognised
     * key.
     */
    private RestrictionType mRestrictionType = RestrictionType.INVALID;
    private List<String> mItems;

    /**
     * Builds an empty restriction.
     */
    public Restriction() {
    }
    
    /**
     * Builds a restriction from parcel
     * @param in
     */
    public Restriction(Parcel in) {

        // Type
        mRestrictionType = RestrictionType.getByKey(in.readString());
        
         // items
        int size = in.readInt();
        // The parcel order is type string, then count, then items; it must match writeToParcel. A
        // count of 0 leaves mItems null, so an empty list comes back as null. Both are skipped the
        // same way in shouldDisplayNotification.
        if(size > 0){
            mItems = new ArrayList<String>();
            for(int i = 0; i<size; i++){
                mItems.add(in.readString());
            }
        }
        
    }

    /**
     * @return the restrictionType
     */
    public RestrictionType getRestrictionType() {
        return mRestrictionType;
    }

    /**
     * Sets the text associated to the type of restriction
     * @param restrictionType
     */
    public void setRestrictionType(String restrictionType) {
        mRestrictionType = RestrictionType.getByKey(restrictionType);
    }

    /**
     * Can represent dates, regions, etc
     * 
     * @return the items
     */
    public List<String> getItems() {
        return mItems;
    }

    /**
     * Can represent dates, regions, etc
     * @param list
     */
    public void setItems(List<String> list) {
        mItems = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {

        // Type
        if (mRestrictionType != null) {
            out.writeString(mRestrictionType.getKey());
        }
        
        // Items
        if (mItems == null) {
            // A null list is written as count 0, so the reader takes no item strings.
            out.writeInt(0);
        }else{
            // The count goes before the items so that the constructor knows how many strings to
            // read.
            out.writeInt(mItems.size());
            for(int i = 0; i<mItems.size(); i++){
                out.writeString(mItems.get(i));
            }
        }

    }

    public static final Parcelable.Creator<Restriction> CREATOR = new Parcelable.Creator<Restriction>() {
        public Restriction createFromParcel(Parcel in) {
            return new Restriction(in);
        }

        public Restriction[] newArray(int size) {
            return new Restriction[size];
        }
    };

    @Override
    public String toString() {
        return "Restriction [mRestrictionType=" + mRestrictionType + ", mItems=" + mItems + "]";
    }
    
    
}
