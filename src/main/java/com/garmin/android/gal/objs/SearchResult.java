package com.garmin.android.gal.objs;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

/**
 * Class to define the result of a text search
 */
public class SearchResult extends Place implements GalObjectInterface
{
	protected static final String PROP_LAT = "lat";
	protected static final String PROP_LON = "lon";

	/**
	 * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative one.
	 * Double.MAX_VALUE lies outside any real longitude.
	 */
	public static final double INVALID_LAT = Double.MIN_VALUE;
	public static final double INVALID_LON = Double.MAX_VALUE;

	/** @exclude */
	public static Parcelable.Creator<SearchResult> CREATOR = new GalCreator<SearchResult>(SearchResult.class);

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public SearchResult()
	{
	}

	/**
	 * Constructor from a data Parcel
	 *
	 * @param in Parcel to get the data from
	 */
	public SearchResult(Parcel in)
	{
		// Reads the leading type int, then hands the rest to readObjectBody.
		readFromParcel(in);
	}

	/**
	 * Creates a Searchresult with the given Location.
	 * @param aLocation
	 */
	public SearchResult(Location aLocation)
	{
		// A null location leaves latitude and longitude at whatever Place initialises them to.
		if (aLocation != null)
		{
			setLat(aLocation.getLatitude());
			setLon(aLocation.getLongitude());
		}
	}

	/**
	 * Copy constructor
	 *
	 * @param sr SearchResult object to get the data from
	 */
	private SearchResult(SearchResult sr)
	{
		copy(sr);
	}

	/**
	 * Returns a SearchResult object from an android intent bundle.
	 *
	 * @param intent A bundle containing a searchResult object.
	 * @return A SearchResult object; null if the intent bundle does not exist or does not contain a SearchResult object
	 */
	public static SearchResult getFromIntent(Intent intent)
	{
	    // getExtras may return null, which getFromBundle turns into a null result.
	    return getFromBundle(intent.getExtras());
	}

	public static SearchResult getFromBundle(Bundle bundle)
	{
	    if (bundle == null) return null;
        // The stored parcelable must be a SearchResult. A different Parcelable under this key
        // fails the cast.
        return (SearchResult) bundle.getParcelable("com.garmin.android.location.Place");
	}

	public static SearchResult[] getSearchResultsFromIntent(Intent intent)
	{
	    SearchResult[] results = null;

	    Bundle extras = intent.getExtras();
	    if (extras != null)
	    {
	        // Null extras or a missing array give null, not an empty array.
	        Parcelable[] parcelables = extras.getParcelableArray("com.garmin.android.location.Place[]");
	        if (parcelables != null)
	        {
	            results = new SearchResult[parcelables.length];
	            // Every element must be a SearchResult, otherwise System.arraycopy throws
	            // ArrayStoreException.
	            System.arraycopy(parcelables, 0, results, 0, results.length);
	        }
	    }

	    return results;
	}

	// ------------------------------------------------------------------------
	// GalObjectInterface
	// ------------------------------------------------------------------------

	/** {@inheritDoc} */
	public int getType()
	{
		// This code is written ahead of the body and checked again on read.
		return GalTypes.TYPE_MDB_SEARCH_RESULT;
	}

	/**
	 * @exclude
	 */
	@Override
	public SearchResult clone()
	{
		return new SearchResult(this);
	}

	/**
	 * @exclude
	 */
	protected void writeObjectBody(Parcel out, int flags)
	{
	    // The body is whatever Place.writeToParcel emits. Reading goes through
	    // Place.readObjectBody, so those two must agree.
	    super.writeToParcel(out, flags);
	}

	/**
	 * @exclude
	 */
	@Override
	protected void readObjectBody(Parcel in)
	{
	    super.readObjectBody(in);
	}

	/**
	 * @exclude
	 */
	public final void readFromParcel(Parcel in)
	{
		// A mismatched type is only logged. The body is still read from the current position.
		if (in.readInt() != getType())
			Log.e(GalObject.class.getSimpleName(), "type mismatch, expected object of type: " + getType());

		readObjectBody(in);

	}

	/**
	 * @exclude
	 */
	public final void writeToParcel(Parcel out, int flags)
	{
		// The type int must precede the body, because readFromParcel consumes it first.
		out.writeInt(getType());

		writeObjectBody(out, flags);
	}
}
