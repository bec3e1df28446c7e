package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The MdbTypeFilter object holds information about what types should be searched for. It also
 * contains information that controls how the object is used.
 */
public class MdbTypeFilter extends GalObject {
    
    public static Parcelable.Creator<MdbTypeFilter> CREATOR = new GalCreator<MdbTypeFilter>(
            MdbTypeFilter.class);
    
    /**
     * This hashmap contains all available types/subtypes
     * The key value is the type of the TypeSubtypePair so that the
     * Object type can be determined easily. The Key is Integer but
     * is stored as String to be compatible with Parcel
     */
    private HashMap<String, TypeSubtypePair> mMdbTypeFilter;
    
    /**
     * number of elements still available in some search (e.g. numbers)
     */
    private int mElmAvailable;
    
    /**
     * Constructor.
     */
    public MdbTypeFilter() {
        super(GalTypes.TYPE_MDB_TYPE_FILTER);
        mMdbTypeFilter = new HashMap<String, TypeSubtypePair>();
        mElmAvailable = -1;
    }
    
    /**
     * Constructor that sets the initial type filters.
     * 
     * @param aFilters The filters to apply.
     * @param aNumElementsAvailable The number of elements still available in search.
     */
    public MdbTypeFilter(ArrayList<TypeSubtypePair> aFilters, int aNumElementsAvailable) {
        super(GalTypes.TYPE_MDB_TYPE_FILTER);
        mMdbTypeFilter = new HashMap<String, TypeSubtypePair>();
        Iterator<TypeSubtypePair> iter = aFilters.iterator();
        while (iter.hasNext()) {
            TypeSubtypePair p = iter.next();
            // Entries are keyed by the pair's type as a decimal string, so pairs with the same
            // type collapse and the last one wins. For example, two pairs of type 5 leave only the
            // second under "5".
            mMdbTypeFilter.put(Integer.toString(p.getType()), p);
        }
        mElmAvailable = aNumElementsAvailable;
    }

    /**
     * Constructor that sets the initial type filters.
     * 
     * @param aMap Map containing all type/subtype pairs to filter by. Uses string and
     *     TypeSubtypePair pair for compatiblity with Parcel.
     * @param aNumElementsAvailable The number of elements still available in search.
     */
    public MdbTypeFilter(HashMap<String, TypeSubtypePair> aMap, int aNumElementsAvailable) {
        super(GalTypes.TYPE_MDB_TYPE_FILTER);
        
        // The caller's map is kept as is, not copied, so later changes to it show through here.
        // Keys are not checked against each pair's type.
        mMdbTypeFilter = aMap;
        
        mElmAvailable = aNumElementsAvailable;
    }
    
    /**
     * Constructor used by Parcel
     * @param in Filled Parcel.
     */
    public MdbTypeFilter(Parcel in) {
        super(GalTypes.TYPE_MDB_TYPE_FILTER, in);
    }

    /**
     * Add a type search filter to this instance. If a
     * type/subtype is already present, it is overwritten.
     * @param key The type key (type as string)
     * @param obj The type pair to search by.
     */
    public void addTypeSubtype(String key, TypeSubtypePair obj) {
        mMdbTypeFilter.put(key, obj);
    }
    
    /**
     * Get the search filter map
     * @return map containing all type filters.
     */
    public HashMap<String, TypeSubtypePair> getMdbTypeFilter()
    {
        // Returns the live map, so changes made through it alter this filter and what gets
        // parceled.
        return mMdbTypeFilter;
    }

    /**
     * Get the search filter array
     * @return array containing all type filters.
     */
    public ArrayList<TypeSubtypePair> getMdbTypeFilterArray()
    {
        // HashMap has no defined iteration order, so callers must not rely on the order of this
        // list.
        ArrayList<TypeSubtypePair> filterArray = new ArrayList<TypeSubtypePair>(mMdbTypeFilter.size());
        Collection<TypeSubtypePair> c = mMdbTypeFilter.values();
        Iterator<TypeSubtypePair> iter = c.iterator();
        while (iter.hasNext()) {
            TypeSubtypePair p = iter.next();
            filterArray.add(p);
        }
        
        return filterArray;
    }

    /**
     * Set the number of elements still available
     * @param elms Amount of elements still available
     */
    public void setElmAvailable(int elms)
    {
        mElmAvailable = elms;
    }

    /**
     * Get the number of elements still available
     * @return Amount of elements still available
     */
    public int getElmAvailable()
    {
        return mElmAvailable;
    }

    @Override
    protected void readObjectBody(Parcel in) {
        
        // The read order must mirror writeObjectBody exactly: the available count, then the entry
        // count, then each pair.
        mElmAvailable = in.readInt();
        mMdbTypeFilter = new HashMap<String, TypeSubtypePair>();
        int nSize = in.readInt();
        for (int i = 0; i < nSize; i++)
        {
            TypeSubtypePair filter = TypeSubtypePair.CREATOR.createFromParcel(in);
            // Keys are rebuilt from each pair's type. An entry added under any other key comes
            // back keyed by its type, and pairs sharing a type collapse to one.
            mMdbTypeFilter.put(Integer.toString(filter.getType()), filter);
        }

    }

    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        
        final int size = mMdbTypeFilter.size();
        Log.d("MdbTypeFilter", "Writing object body... size: " + size);
        
        // This order is what readObjectBody expects, and changing it shifts every later field.
        out.writeInt(mElmAvailable);
        
        out.writeInt(size);

        // Only the values are written, and keys are recreated on read.
        Collection<TypeSubtypePair> values = mMdbTypeFilter.values();
        Iterator<TypeSubtypePair> iter = values.iterator();
        while (iter.hasNext())
        {
            TypeSubtypePair filter = iter.next();
            filter.writeToParcel(out, flags);
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        
        Log.i("ParcelingTest","equals called for MdbTypeFilter");
        
        boolean result = false;
        
        if ((obj != null) && (obj instanceof MdbTypeFilter)) {
            
            MdbTypeFilter other = (MdbTypeFilter) obj;
            
            // Map equality compares keys as well as pairs, so filters holding equal pairs under
            // different keys are not equal.
            result = (mElmAvailable == other.mElmAvailable) && (mGalType == other.mGalType)
                    && mMdbTypeFilter.equals(other.mMdbTypeFilter);
        }
        
        return result;
    }
}
