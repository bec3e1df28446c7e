/*
 * Carries a list of integer brand ids across a Parcel as a count followed by one int per id. The
 * Vector constructor and setBrandIdList keep the caller's Vector itself, and getBrandIdList
 * returns that same object, so edits on either side change this list.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.Vector;

/**
 * The BrandIdList holds a collection of brand ids
 */
public class BrandIdList extends GalObject {
    /**
     * Parcelable creator
     */
    public static Parcelable.Creator<BrandIdList> CREATOR = new GalCreator<BrandIdList>(BrandIdList.class);

    /**
     * The vector of brand ids that is made up of Integers
     */
    private Vector<Integer> mBrandIdList;

    public BrandIdList() {
        super(GalTypes.TYPE_MDB_BRAND_ID_LIST);
        mBrandIdList = new Vector<Integer>();
    }

    public BrandIdList(Vector<Integer> that) {
        super(GalTypes.TYPE_MDB_BRAND_ID_LIST);
        mBrandIdList = that;
    }

    public BrandIdList(Parcel aParcel) {
        super(GalTypes.TYPE_MDB_BRAND_ID_LIST, aParcel);
    }

    /**
     * @return the mBrandIdList field
     */
    public Vector<Integer> getBrandIdList() {
        return mBrandIdList;
    }

    /**
     * set the brandIdList
     * 
     * @param aList
     *            the brand id list
     */
    public void setBrandIdList(Vector<Integer> aList) {
        mBrandIdList = aList;
    }

    @Override
    protected void readObjectBody(Parcel in) {
        // The count comes first in the Parcel, so it must be read before the loop; a count of 0
        // leaves an empty Vector.
        int listSize = in.readInt();

        mBrandIdList = new Vector<Integer>();
        for (int i = 0; i < listSize; ++i) {
            mBrandIdList.add(new Integer(in.readInt()));
        }
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        // Writes the size first so readObjectBody knows how many ints follow.
        int size = mBrandIdList.size();

        dest.writeInt(size);
        for (int i = 0; i < size; ++i) {
            dest.writeInt(mBrandIdList.get(i));
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if ((null != obj) && (obj instanceof BrandIdList)) {
            BrandIdList brandIdList = (BrandIdList) obj;

            // Vector equality needs the same size and equal elements in the same order, so [1, 2]
            // and [2, 1] are not equal.
            equals = mBrandIdList.equals(brandIdList.mBrandIdList);
        }

        return equals;
    }
}
