package com.garmin.android.gal.objs;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.location.attributes.MapIconAttribute;
import com.garmin.android.location.attributes.MediaStoreImageAttribute;
import com.garmin.android.location.attributes.MyLocationsIdAttribute;

/**
 * NDK POJO class for a map point.
 *
 */
public class MapPoint extends GalObject {

    private static final String TAG = MapPoint.class.getName();

    /**
     * These values are written to the parcel and choose which type-specific field follows in
     * readObjectBody, so the writer and the reader must use the same numbers.
     */
    public static final int FAVORITE = 1;
    public static final int SEARCH_RESULT = 3;
    public static final int GENERIC_DBM = 4; // dbm = data base manager
    public static final int MEDIA_STORE_IMAGE = 5;

    /**
     * The creator required for all parcelable classes
     */
    public static Parcelable.Creator<MapPoint> CREATOR = new GalCreator<MapPoint>(MapPoint.class);

    /**
     * MapPoint specific constructor
     */
    public MapPoint() {
        super(GalTypes.TYPE_MAP_POINT);

        // -1 marks no bitmap handle, no point type, no favorite ID and no database ID. The
        // one-byte package already counts as valid for hasValidPackage, because its length is 1.
        mPackage = new byte[1];
        mName = "";
        mBitmapHandle = -1;
        mPosn = new SemiCirclePosition(Double.MIN_VALUE, Double.MAX_VALUE);
        mPointType = -1;
        mFavoriteId = -1;
        mId = -1;
        mSearchResult = new SearchResult();
    }

    public MapPoint(Parcel in) {
        super(GalTypes.TYPE_MAP_POINT, in);
    }

    /**
     * Copy constructor
     * @param aPoint
     */
    public MapPoint(MapPoint aPoint) {
        super(GalTypes.TYPE_MAP_POINT);

        // The copy shares the package array, the position object and the search result object with
        // aPoint. Nothing is cloned.
        mPackage = aPoint.mPackage;
        mName = aPoint.mName;
        mBitmapHandle = aPoint.mBitmapHandle;
        mPosn = aPoint.mPosn;
        mPointType = aPoint.mPointType;
        mFavoriteId = aPoint.mFavoriteId;
        mSearchResult = aPoint.mSearchResult;
        mId = aPoint.mId;
    }

    /**
     * Creates a Map Point based on a Place.
     * @param aPlace Place to convert to map point
     */
    public MapPoint(Place aPlace) {
        super(GalTypes.TYPE_MAP_POINT);
        init(aPlace);
    }

    /**
     * Creates a Map Point based on a Place.
     * @param context
     * @param aPlace Place to convert to map point
     */
    public MapPoint(Context context, Place aPlace) {
        super(GalTypes.TYPE_MAP_POINT);

    	aPlace.setName(aPlace.getName());
    	init(aPlace);
    }

    /**
     * The checks run in this order, so a place marked as a favorite becomes FAVORITE even when it
     * also carries a search result or a MapPoint attribute. Fields that a branch does not set keep
     * their Java defaults: mPackage stays null, and mBitmapHandle stays 0 when the place has no
     * map icon handle.
     */
    private void init(Place aPlace) {

    	if(MyLocationsIdAttribute.isFavorite(aPlace)) {
    		mPointType = FAVORITE;
    		mFavoriteId = MyLocationsIdAttribute.getMyLocationId(aPlace);
    		mPosn = new SemiCirclePosition(aPlace.getLat(), aPlace.getLon());
    		mName = aPlace.getName();

			if(MapIconAttribute.hasMapIconHandle(aPlace)) {
				mBitmapHandle = MapIconAttribute.getMapIconHandle(aPlace);
			}

        	mSearchResult = null;
    	} else if (SearchResultAttribute.hasSearchResult(aPlace)) {
			mPointType = SEARCH_RESULT;
    		mPosn = new SemiCirclePosition(aPlace.getLat(), aPlace.getLon());
    		mName = aPlace.getName();
    		mFavoriteId = -1;
			mSearchResult = SearchResultAttribute.getSearchResult(aPlace);

			if(MapIconAttribute.hasMapIconHandle(aPlace)) {
				mBitmapHandle = MapIconAttribute.getMapIconHandle(aPlace);
			}
    	} else if (MapPointAttribute.hasMapPoint(aPlace)) {
    		// Restores the point that toPlace or setMapPoint stored on the place. The package,
    		// position and search result objects are shared with that point, not copied.
    		MapPoint point = MapPointAttribute.getMapPoint(aPlace);

    		mPackage = point.mPackage;
    		mPointType = point.mPointType;
    		mFavoriteId = point.mFavoriteId;
    		mSearchResult = point.mSearchResult;
    		mName = point.mName;
    		mBitmapHandle = point.mBitmapHandle;
    		mPosn = point.mPosn;
    		mId = point.mId;
    	} else if (MediaStoreImageAttribute.isMediaStoreImage(aPlace)) {
            mPosn = new SemiCirclePosition(aPlace.getLat(), aPlace.getLon());
        	mName = aPlace.getName();
        	mId = MediaStoreImageAttribute.getMediaStoreImageId(aPlace);
            mPointType = MEDIA_STORE_IMAGE;
            mSearchResult = null;
        } else {
    		mPosn = new SemiCirclePosition(aPlace.getLat(), aPlace.getLon());
    		mName = aPlace.getName();
    		mFavoriteId = -1;
        	mPointType = GENERIC_DBM;
        	mSearchResult = null;

			if(MapIconAttribute.hasMapIconHandle(aPlace)) {
				mBitmapHandle = MapIconAttribute.getMapIconHandle(aPlace);
			}
		}
    }

    /**
     * Creates a Map Point based on a Location.
     * @param aLocation Location to convert to map point
     */
	public MapPoint(Location aLocation) {
		super(GalTypes.TYPE_MAP_POINT);
		// Only position, favorite ID and type are set here. Name, package and search result stay
		// null, and the bitmap handle and mId stay 0.
		mPosn = new SemiCirclePosition(aLocation.getLatitude(), aLocation.getLongitude());
		mFavoriteId = -1;
		mPointType = GENERIC_DBM;
	}

	/**
	 * Provides the name of the point
	 */
    private String mName;

    /**
     * Provides the bitmap handle to the point
     */
    private int mBitmapHandle;

	/**
	 * Provides the position of the point
	 */
    private SemiCirclePosition mPosn;

	/**
	 * Provides the package data of the point
	 */
    private byte mPackage[];

    /**
     * Provides the type of point
     */
    private int mPointType;

    /**
     * Provides the favorite ID when the point type is FAVORITE
     */
    private int mFavoriteId;

    /**
     * Contains the ID when the point type is a specific database manager attribute.
     * Currently it supports Media Store ID
     */
    private int mId;

    /**
     * The search result backing the point when the point type is SEARCH_RESULT.
     */
    private SearchResult mSearchResult;


    //====================================================================================

    /**
     *
     * @param parcel
     */
    protected void readObjectBody(Parcel parcel) {
        // Fields are read in exactly the order writeObjectBody writes them. Any change must be
        // made on both sides.
        mBitmapHandle = parcel .readInt();
        mName = parcel .readString();
        mPosn= SemiCirclePosition .CREATOR.createFromParcel(parcel );
        mPackage= parcel .createByteArray();
        mPointType= parcel .readInt();
        switch(mPointType) {
	        case FAVORITE:
	        	mFavoriteId = parcel.readInt();
	        	break;
	        case SEARCH_RESULT:
	        	// A zero flag means no search result was written, and mSearchResult is left as it
	        	// was.
	        	if(parcel.readInt() > 0) {
	        		mSearchResult = SearchResult.CREATOR.createFromParcel(parcel);
	        	}
	        	break;
	        default:
	        	// Every type other than FAVORITE and SEARCH_RESULT carries mId, including
	        	// GENERIC_DBM and MEDIA_STORE_IMAGE.
	        	mId = parcel.readInt();
	        	break;
        }

    }

    /**
     *
     * @param parcel
     * @param flags
     */
    protected void writeObjectBody(Parcel parcel, int flags) {
        parcel.writeInt(mBitmapHandle);
        parcel.writeString(mName);
        mPosn.writeToParcel(parcel, flags);
        // Writing 0 makes createByteArray return a zero-length array. Both null and empty packages
        // therefore arrive as an empty array, never as null.
        if(mPackage != null && mPackage.length > 0) {
            parcel.writeByteArray(mPackage);
        } else {
            // an empty package is written as a zero length
            parcel.writeInt(0);
        }
        parcel.writeInt(mPointType);
        switch(mPointType) {
	        case FAVORITE:
	        	parcel.writeInt(mFavoriteId);
	        	break;
	        case SEARCH_RESULT:
	        	// The 1/0 flag tells readObjectBody whether a SearchResult body follows.
	        	if(mSearchResult != null) {
	        		parcel.writeInt(1);
	        		mSearchResult.writeToParcel(parcel, flags);
	        		break;
	        	}
	        	parcel.writeInt(0);
	        	break;
	        default:
	        	parcel.writeInt(mId);
	        	break;
        }
    }

    /**
     * mPackage variable accessor
     * @return mPackage member value
     */
    public byte[] getPackage() {
        return mPackage;
    }

    /**
     * mPackage set method
     * @param aValue
     */
    public void setPackage(byte[] aValue) {
        mPackage = aValue;
    }

    /**
     * mName variable accessor
     * @return mName member value
     */
    public String getName() {
        return mName ;
    }

    /**
     * mName set method
     * @param aValue
     */
    public void setName(String aValue) {
        mName = aValue;
    }

    /**
     * mBitmapHandle variable accessor
     * @return mBitmapHandle member value
     */
    public int getBitmapHandle() {
        return mBitmapHandle ;
    }

    /**
     * mBitmapHandle set method
     * @param aValue
     */
    public void setBitmapHandle(int aValue) {
        mBitmapHandle = aValue;
    }

    /**
     * mFavorite id accessor
     * @return mFavoriteId member value
     */
    public int getFavoriteId() {
        return mFavoriteId ;
    }

    /**
     * mFavoriteId set method
     * @param aValue
     */
    public void setFavoriteId(int aValue) {
        mFavoriteId = aValue;
    }

    public int getId() {
    	return mId;
    }

    public void setId(int aValue) {
    	mId = aValue;
    }

    /**
     * mPointType variable accessor
     * @return mPointType member value
     */
    public int getPointType() {
        return mPointType ;
    }

    /**
     * mPointType set method
     * @param aValue
     */
    public void setPointType(int aValue) {
        mPointType = aValue;
    }

    /**
     * mPosn variable accessor
     * @return mPosn member value
     */
    public SemiCirclePosition getPosn() {
        return mPosn ;
    }

    /**
     * mPosn set method
     * @param aValue
     */
    public void setPosn(SemiCirclePosition aValue) {
        mPosn = aValue;
    }

    public SearchResult getSearchResult() {
		return mSearchResult;
	}

    public void setSearchResult(SearchResult aSearchResult) {
		mSearchResult = aSearchResult;
	}

    // Attach a map point to a place
	public Place toPlace(Context context) {
		Place p = null;
        // For SEARCH_RESULT the returned place is mSearchResult itself, so the attribute set below
        // is stored on that shared object.
        if(mPointType == SEARCH_RESULT) {
            if(mSearchResult != null) {
                p = mSearchResult;
            }
        } else if(mPointType == MEDIA_STORE_IMAGE) {
            p = MediaStoreImageAttribute.createSearchResultFromId(context, mId);
        }

         // for all other cases or when SEARCH_RESULT/MEDIA_STORE_IMAGE is null
         if(p == null) {
            p = new SearchResult();
            p.setName(mName);
            p.setSemicirclePosition(mPosn.getLatitude(), mPosn.getLongitude());
            MapIconAttribute.setMapIconHandle(p, mBitmapHandle);
        }

		// Storing this point on the place lets MapPoint(Place) rebuild it through the MapPoint
		// branch, provided the favorite and search-result checks do not match first.
		MapPointAttribute.setMapPoint(p, this);
		return p;
	}

    // =======================================================================
    //     Overrides
    // =======================================================================

    @Override
    public String toString() {
        return "MapPoint { " + mName + ", " + mBitmapHandle + ", " + mPosn.toString();
    }

    /**
     * is the package valid
     * @return boolean
     */
    public boolean hasValidPackage() {
    	return (mPackage != null && mPackage.length > 0);
    }

    /**
     * is the position valid
     * @return boolean
     */
    public boolean hasValidPosition() {

        // A position of exactly 0,0 is treated as no position.
        return (mPosn != null && (mPosn.getLatitude() != 0 || mPosn.getLongitude() != 0));
    }

	/**
	 * This method tests basic equality between MapPoint objects.
	 * @param obj MapPoint to compare.
	 * @return boolean.
	 */
	@Override
	public boolean equals(Object obj) {

		boolean equal = false;

		if((obj != null) && (obj instanceof MapPoint)) {
			MapPoint compare = (MapPoint)obj;

			// This point's mName and mPosn must not be null. After the common fields match,
			// FAVORITE compares favorite IDs, SEARCH_RESULT compares search results, and the
			// remaining types compare mId.
			if(mGalType == compare.mGalType &&
				mBitmapHandle == compare.mBitmapHandle && mName.equals(compare.mName) &&
				mPointType == compare.mPointType && mPosn.equals(compare.mPosn)) {
				if(mPointType == FAVORITE && mFavoriteId == compare.mFavoriteId) {
					equal = true;
				}
				else if(mPointType == SEARCH_RESULT && mSearchResult.equals(compare.mSearchResult)) {
					equal = true;
				}
				else if(mPointType != FAVORITE && mPointType != SEARCH_RESULT && mId == compare.mId) {
					equal = true;
				}
			}
	    }

	    return equal;
	}

}
