/*
 * Holds zero or more MdbTypeFilter objects in a list and carries them across a Parcel.
 * writeObjectBody writes the count and then each filter through its own writeToParcel, and
 * readObjectBody reads the count back and rebuilds that many filters with MdbTypeFilter.CREATOR,
 * so the two must keep the same order. Two lists are equal when their GAL type tags match and
 * their filters match in the same order.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The MdbTypeFilterList object represents 0 or more instances of a MdbTypeFilter.
 */
public class MdbTypeFilterList extends GalObject {

    public static Parcelable.Creator<MdbTypeFilterList> CREATOR = new GalCreator<MdbTypeFilterList>(
            MdbTypeFilterList.class);
    
    private ArrayList<MdbTypeFilter> mMdbTypeFilterList;
    
    /**
     * Constructor.
     */
    public MdbTypeFilterList() {
        super(GalTypes.TYPE_MDB_TYPE_FILTER_LIST);
        mMdbTypeFilterList = new ArrayList<MdbTypeFilter>();
    }

    public MdbTypeFilterList(ArrayList<MdbTypeFilter> aFilters) {
        super(GalTypes.TYPE_MDB_TYPE_FILTER_LIST);
        // Keeps the caller's list itself, so later changes to it show up here; a null list would
        // make writeObjectBody fail on size().
        mMdbTypeFilterList = aFilters;
    }

    public MdbTypeFilterList(List<MdbTypeFilter> aFilters) {
        // Copies into a fresh ArrayList, so this instance does not share the caller's list.
        this(new ArrayList<MdbTypeFilter>(aFilters));
    }

    /**
     * Constructor used by Parcel
     * @param in Filled Parcel.
     */
    public MdbTypeFilterList(Parcel in) {
        super(GalTypes.TYPE_MDB_TYPE_FILTER_LIST, in);
    }
    
    /**
     * Get the MdbTypeFilterList list
     * @return array containing all MdbTypeFilters.
     */
    public ArrayList<MdbTypeFilter> getMdbTypeFilterList()
    {
        // Returns the live list, so edits through it change what a later write puts in the Parcel.
        return mMdbTypeFilterList;
    }

    @Override
    protected void readObjectBody(Parcel in) {
        
        // This count is the first value writeObjectBody puts after the base data; a count of 2
        // makes the loop read two whole MdbTypeFilter bodies back to back.
        int nSize = in.readInt();
        
        mMdbTypeFilterList = new ArrayList<MdbTypeFilter>();
        for (int i = 0; i < nSize; i++)
        {
            // Each filter consumes exactly what filter.writeToParcel produced, so the next one
            // starts right after it.
            MdbTypeFilter filter = MdbTypeFilter.CREATOR.createFromParcel(in);
            mMdbTypeFilterList.add(filter);
        }
    }

    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        
        
        final int size = mMdbTypeFilterList.size();
        Log.d("MdbTypeFilterList", "Writing object body... size: " + size);

        // The size goes first so the reader knows how many filters follow.
        out.writeInt(size);
        for (int i = 0; i < size; i++)
        {
            Log.d("MdbTypeFilterList", "Writing MdbTypeFilter #" + i);
            MdbTypeFilter filter = mMdbTypeFilterList.get(i);
            filter.writeToParcel(out, flags);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        
        if ((obj != null) && (obj instanceof MdbTypeFilterList)) {
            
            MdbTypeFilterList other = (MdbTypeFilterList) obj;
            
            // ArrayList.equals compares item by item with MdbTypeFilter.equals, so the same
            // filters in a different order are not equal.
            result = (mGalType == other.mGalType)
            && mMdbTypeFilterList.equals(other.mMdbTypeFilterList);
        }
        
        return result;
    }
}
