package com.garmin.android.framework.util.location;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.math.SemicircleMath;

/**
 * Contains all relevant information about a place of interest, such as a current GPS position
 * or a destination on a map
 */
public abstract class Place implements Parcelable
{
    // All members must be Parcelable!
    private Bundle mAttributes;
    /**
     * Holds the name, coordinates and their has-flags. Extended attributes are kept separately in
     * mAttributes.
     */
    private Bundle mData;

    private static final String NAME = "com.garmin.android.location.Name";
    private static final String LATITUDE = "com.garmin.android.location.Latitude";
    /**
     * The flags separate "unset" from a stored 0.0, because getDouble returns 0.0 for a missing
     * key.
     */
    private static final String HAS_LATITUDE = "com.garmin.android.location.HasLatitude";
    private static final String LONGITUDE = "com.garmin.android.location.Longitude";
    private static final String HAS_LONGITUDE = "com.garmin.android.location.HasLongitude";

    /**
     * String key attached to bundle delivered via broadcast intent
     */
    public static final String TAG = "com.garmin.android.location.Place";

    /**
     * Intent extras ID added if a Place exists in the extras for a specific intent
     */
    public static final String INTENT_EXTRAS_ID = "com.garmin.android.location.Place";

    /**
     * Intent extras ID added if a List of Places exist in the extras for a specific intent
     */
    public static final String INTENT_ARRAY_EXTRAS_ID = "com.garmin.android.location.Place[]";

    public static final String TIMESTAMP = "timestamp";

    /**
     * Both bundles start non-null, so the getters and setters work on a new instance.
     */
    protected Place()
    {
        mAttributes = new Bundle();
        mData = new Bundle();
    }

    /**
     * The empty bundles from this() are replaced by the ones read from the parcel.
     */
    protected Place(Parcel in)
    {
        this();
        readObjectBody(in);
    }

    protected void readObjectBody(Parcel in)
    {
        // Attributes are read with this class's loader so Parcelable values stored in them can be
        // rebuilt. The read order (attributes, then data) must match writeToParcel.
        mAttributes = in.readBundle( Place.class.getClassLoader() );
        mData = in.readBundle();
    }

    /**
     * Gets the bundle containing any additional attributes to be associated with this instance
     * @return the Bundle with additional attributes
     */
    public Bundle getAttributes()
    {
        return mAttributes;
    }

    /**
     * Sets the bundle containing any additional attributes to be associated with this instance
     * @param aExtras
     *          A Bundle with the attributes
     */
    public void setAttributes(Bundle aExtras)
    {
        // A null bundle here makes later attribute reads and writes throw.
        mAttributes = aExtras;
    }

    /**
     * Gets the name of this point
     *
     * @return the name
     */
    public String getName()
    {
        // When an address attribute exists, its feature name is returned even if it is null, and
        // the stored name is ignored.
        return (AddressAttribute.getAddress(this) != null ? AddressAttribute.getAddress(this).getFeatureName() : mData.getString(NAME));
    }

    /**
     * Gets the latitude of this point
     *
     * @return the latitude
     */
    public double getLat()
    {
        double latitude = 0;
        Address address = AddressAttribute.getAddress(this);
        // An address attribute with a latitude takes precedence over the stored value. Without
        // either, this throws rather than returning 0.
        if ((address != null) && address.hasLatitude())
        {
            latitude = address.getLatitude();
        }
        else if (mData.getBoolean(HAS_LATITUDE))
        {
            latitude = mData.getDouble(LATITUDE);
        }
        else
        {
            throw new IllegalStateException("No latitude exists for this place"); //$NON-NLS-1$
        }
        return latitude;
    }

    /**
     * Gets the latitude of this point in semicircles format
     *
     * @return
     *          The latitude in semicircles format
     */
    @Deprecated
    public int getLatitude()
    {
        // Will throw an exception if the lat/lon don't exist
        return SemicircleMath.decmalToSemicircle(getLat());
    }

    /**
     * Gets the longitude of this point
     * @return
     *          The longitude
     */
    public double getLon()
    {
        double longitude = 0;
        Address address = AddressAttribute.getAddress(this);
        // An address attribute with a longitude takes precedence over the stored value. Without
        // either, this throws rather than returning 0.
        if ((address != null) && address.hasLongitude())
        {
            longitude = address.getLongitude();
        }
        else if (mData.getBoolean(HAS_LONGITUDE))
        {
            longitude = mData.getDouble(LONGITUDE);
        }
        else
        {
            throw new IllegalStateException("No longitude exists for this place"); //$NON-NLS-1$
        }
        return longitude;
    }

    /**
     * Gets the longitude of this point in semicircles format
     *
     * @return
     *          The longitude in semicircles formats
     */
    @Deprecated
    public int getLongitude()
    {
        // Will throw an exception if the lat/lon don't exist
        return SemicircleMath.decmalToSemicircle(getLon());
    }

    /**
     * Sets the name of this point
     * @param aName
     */
    public void setName(String aName)
    {
        Address address = AddressAttribute.getAddress( this );
        if ( address != null )
        {
            address.setFeatureName( aName );
        }
        // The name is also stored in the data bundle so that it remains available when no address
        // attribute is present.
        mData.putString(NAME, aName);
    }

    /**
     * Sets the latitude of this point in semicircles format
     *
     * @param aLatitude
     *          The latitude
     */
    public void setLatitude(int aLatitude)
    {
        setLat(SemicircleMath.semicircleToDecmal(aLatitude));
    }

    /**
     * Sets the latitude of this point
     *
     * @param aLatitude
     *          The latitude
     */
    public void setLat(double aLatitude)
    {
        Address address = AddressAttribute.getAddress( this );
        if ( address != null )
        {
            address.setLatitude( aLatitude );
        }
        // The value is written to both the address and the data bundle so the two sources agree.
        mData.putDouble(LATITUDE, aLatitude);
        mData.putBoolean(HAS_LATITUDE, true);
    }

    /**
     * Sets the longitude of this point in semicircles format
     *
     * @param aLongitude
     *          The longitude
     */
    public void setLongitude(int aLongitude)
    {
        setLon(SemicircleMath.semicircleToDecmal(aLongitude));
    }

    /**
     * Sets the longitude of this point
     *
     * @param aLongitude
     *          The longitude
     */
    public void setLon(double aLongitude)
    {
        Address address = AddressAttribute.getAddress( this );
        if ( address != null )
        {
            address.setLongitude( aLongitude );
        }
        mData.putDouble(LONGITUDE, aLongitude);
        mData.putBoolean(HAS_LONGITUDE, true);
    }

    /**
     * Sets the latitude and longitude of this point
     *
     * @param aLatitude
     *          The latitude
     * @param aLongitude
     *          The longitude
     */
    public void setPosition(double aLatitude, double aLongitude)
    {
        Address address = AddressAttribute.getAddress( this );
        if ( address != null )
        {
            address.setLatitude( aLatitude );
            address.setLongitude( aLongitude );
        }


        mData.putDouble(LATITUDE, aLatitude);
        mData.putDouble(LONGITUDE, aLongitude);
        mData.putBoolean(HAS_LATITUDE, true);
        mData.putBoolean(HAS_LONGITUDE, true);
    }

    /**
     * Sets the latitude and longitude of this point in semicircle format
     *
     * @param aLatitude
     *          The latitude in semicircle format
     * @param aLongitude
     *          The longitude in semicircle format
     */
    public void setSemicirclePosition(int aLatitude, int aLongitude)
    {
        setPosition(SemicircleMath.semicircleToDecmal(aLatitude), SemicircleMath.semicircleToDecmal(aLongitude));
    }

    /**
     * Check to determine if the place has a valid latitude attribute
     *
     * @return true if latitude exists, else false
     */
    public boolean hasLatitude()
    {
        boolean hasLatitude = false;
        Address address = AddressAttribute.getAddress( this );
        if ( address != null && address.hasLatitude() )
        {
            hasLatitude = true;
        }
        else
        {
            hasLatitude = mData.getBoolean(HAS_LATITUDE);
        }
        return hasLatitude;
    }

    /**
     * Check to determine if the place has a valid longitude attribute
     * @return true if longitude exists, else false
     */
    public boolean hasLongitude()
    {
        boolean hasLongitude = false;
        Address address = AddressAttribute.getAddress( this );
        if ( address != null && address.hasLongitude() )
        {
            hasLongitude = true;
        }
        else
        {
            hasLongitude = mData.getBoolean(HAS_LONGITUDE);
        }
        return hasLongitude;    }

    /**
     * Clears any stored latitudes
     */
    public void clearLatitude()
    {
        // Only the stored flag is cleared. If the address attribute has a latitude, hasLatitude
        // still returns true.
        mData.putBoolean(HAS_LATITUDE, false);
    }

    /**
     * Clears any stored longitudes
     */
    public void clearLongitude()
    {
        // Only the stored flag is cleared. If the address attribute has a longitude, hasLongitude
        // still returns true.
        mData.putBoolean(HAS_LONGITUDE, false);
    }

    @Override
    public int describeContents()
    {
        // Combines the flags of both bundles, so a file descriptor in either one is reported.
        return mAttributes.describeContents() | mData.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order must match readObjectBody: attributes first, then data.
        mAttributes.writeToParcel( dest, flags );
        mData.writeToParcel(dest, flags);
    }

    /**
     * Adds this Place to the given Intent extras
     *
     * @param intent
     *          Intent to attach this Place to
     */
    public void attachToIntent(Intent intent)
    {
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra(INTENT_EXTRAS_ID, (Parcelable) this);
    }

    /**
     * Adds this Place to the given Bundle
     *
     * @param bundle
     *          Bundle to attach this Place to
     */
    public void attachToBundle(Bundle bundle)
    {
        if (bundle != null)
        {
            bundle.putParcelable(INTENT_EXTRAS_ID, this);
        }
    }

    /**
     * Removes a Place from an Intent instance
     *
     * @param intent
     *          The Intent
     */
    public static void removePlaceFromIntent(Intent intent)
    {
        removePlaceFromBundle(intent.getExtras());
    }

    /**
     * Removes a Place from a Bundle instance
     *
     * @param bundle
     *          The Bundle
     */
    public static void removePlaceFromBundle(Bundle bundle)
    {
        if (bundle != null)
        {
            bundle.remove(INTENT_EXTRAS_ID);
        }
    }

    /**
     * Removes an array of Places from an Intent
     *
     * @param intent
     *          The Intent
     */
    public static void removePlacesFromIntent(Intent intent)
    {
        removePlacesFromBundle(intent.getExtras());
    }

    /**
     * Removes an array of Places from an Bundle
     *
     * @param bundle
     *          The Bundle
     */
    public static void removePlacesFromBundle(Bundle bundle)
    {
        if (bundle != null)
        {
            bundle.remove(INTENT_ARRAY_EXTRAS_ID);
        }
    }

    /**
     * Returns the place object attached to an Intent's extras.
     *
     * @param intent
     *                The intent to get the place from.
     * @return the place found in Intent.
     */
    public static Place getFromIntent(Intent intent)
    {
        return getFromBundle(intent.getExtras());
    }

    /**
     * Returns the place object attached to a Bundle
     *
     * @param bundle
     *                The bundle to get the place from
     * @return the place found in the bundle
     */
    public static Place getFromBundle(Bundle bundle)
    {
        if (bundle == null)
        {
            return null;
        }
        else
        {
            // Returns null when no Place is stored. Throws ClassCastException if the key holds
            // another Parcelable type.
            return (Place) bundle.getParcelable(INTENT_EXTRAS_ID);
        }
    }

    /**
     * Checks if an Intent has a place attached to it
     *
     * @param intent
     *          The Intent
     *
     * @return true if a Place has been attached, otherwiese false
     */
    public static boolean hasPlaceAttached(Intent intent)
    {
        Bundle bundle = intent.getExtras();

        if (bundle == null)
        {
            return false;
        }
        else
        {
            return bundle.containsKey(INTENT_EXTRAS_ID);
        }
    }

    /**
     * Adds a copy of the provided array of Place objects to a given Intent
     *
     * @param intent
     *          Intent instance where a copy of the places gets attached
     * @param places
     *          List of Place objects to attach
     */
    public static void attachToIntent(Intent intent, Place[] places)
    {
        intent.putExtra(INTENT_ARRAY_EXTRAS_ID, places);
    }

    /**
     * Adds a copy of the provided array of Places objects to a given Bundle
     *
     * @param bundle
     *          Bundle instance where a copy of the places gets attached
     * @param places
     *          Place objects to attach
     */
    public static void attachToBundle(Bundle bundle, Place[] places)
    {
        if (bundle != null)
        {
            bundle.putParcelableArray(INTENT_ARRAY_EXTRAS_ID, places);
        }
    }

    /**
     * Returns an array of Place objects from a Intent instance
     *
     * @param intent
     *          The Intent instance
     * @return
     *          List of all Place objects attached, or NULL in non exists
     */
    public static Place[] getPlacesFromIntent(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        return getPlacesFromBundle(bundle);
    }

    /**
     * Returns a list of Place objects from a Bundle instance
     *
     * @param bundle
     *          The Bundle instance
     * @return
     *          List of all Place objects attached, or NULL in non exists
     */
    public static Place[] getPlacesFromBundle(Bundle bundle)
    {
        Place[] places = null;
        if (bundle != null)
        {
            Parcelable[] parcelables = bundle.getParcelableArray(INTENT_ARRAY_EXTRAS_ID);
            if (parcelables != null)
            {
                places = new Place[parcelables.length];
                // getParcelableArray returns Parcelable[], which cannot be cast to Place[].
                // Copying element by element gives a typed array, and it throws
                // ArrayStoreException if any element is not a Place.
                System.arraycopy(parcelables, 0, places, 0, places.length);
            }
        }
        return places;
    }

    /**
     * Checks if an Intent instance has one or more Place objects attached
     *
     * @param intent
     *          The Intent instance
     *
     * @return true if object(s) have been attached, otherwise false
     */
    public static boolean hasPlacesAttached(Intent intent)
    {
        Bundle bundle = intent.getExtras();

        if (bundle == null)
        {
            return false;
        }
        else
        {
            return bundle.containsKey(INTENT_ARRAY_EXTRAS_ID);
        }
    }

    /**
     * Converts this place into a Location holding its latitude and longitude.
     *
     * @return the Location, or null if the place has no latitude or longitude
     */
    public Location toLocation()
    {
        Location l = null;

        // Returns null unless both coordinates exist, so getLat and getLon cannot throw here.
        if (hasLatitude() && hasLongitude())
        {
            // The provider string is only a label on the Location.
            l = new Location("ITEM_LOCATION"); //$NON-NLS-1$
            l.setLatitude(getLat());
            l.setLongitude(getLon());
        }

        return l;
    }

    /**
     * Copies the data and attributes of aPlace into this place
     *
     * @param aPlace
     *          The place to copy to this place
     */
    public void copy(Place aPlace)
    {
        // Bundle.clone is shallow, so nested values such as an Address object are shared with
        // aPlace.
        mData = (Bundle) aPlace.mData.clone();
        mAttributes = (Bundle) aPlace.mAttributes.clone();
    }

    @Override
    public String toString()
    {
        // Returns null when no name was set.
        return getName();
    }
}
