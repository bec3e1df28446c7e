package com.garmin.android.apps.viago.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.util.location.LocationPropagator;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;

/**
 * Tracks the point searches are centred on; a null place means the device's current location.
 */
public class SearchNearHelper
{
    public static final int REQUEST_CODE_WAYPOINT   = 8300;
    public static final int REQUEST_CODE_RECENT_FIND= 8301;
    public static final int REQUEST_CODE_MAP_POINT  = 8302;
    
    public enum SearchNear {
        CURRENT_LOCATION,
        RECENT_FIND,
        WAYPOINT,
        MAP_POINT,
        PLACE,
    }
    
    /**
     * setSearchNear keeps CURRENT_LOCATION only with a null place, but setSearchNearLocation
     * changes the place without touching this.
     */
    private SearchNear mType = SearchNear.CURRENT_LOCATION;
    
    private Place mSearchNearLocation;
    
    
    public static void attachSearchNearPlaceToIntent( final Place place, final Intent intent ) {
        if( place != null ) {
            intent.putExtra( "searchNear", place );    
        }
    }

    /**
     * Both extras are written only for a non-null place; a null place leaves the intent unchanged.
     */
    public static void attachSearchNearPlaceToIntent( final Place place, final SearchNear searchType, final Intent intent ) {
        if( place != null ) {
            intent.putExtra( "searchNear", place );
            intent.putExtra( "searchNearType", searchType );
        }
    }
    
    /**
     * Reads the same keys the attach methods write; without saved state the helper starts at the
     * current location.
     */
    public SearchNearHelper( final Bundle savedInstanceState ) {
        if( savedInstanceState != null ) {
            mSearchNearLocation = savedInstanceState.getParcelable( "searchNear" );
            
            final SearchNear searchType = (SearchNear)savedInstanceState.getSerializable( "searchNearType" );
            
            if( searchType != null ) {
                mType = searchType;
            }
            else {
                // The two-argument attach writes no type, so a place without a type is read back
                // as WAYPOINT.
                mType = (mSearchNearLocation != null) ? SearchNear.WAYPOINT : SearchNear.CURRENT_LOCATION;
            }
        }        
    }
    
    public Place getSearchNearLocation() {
        return mSearchNearLocation;
    }    
    
    public void setSearchNearLocation( final Place location )
    {
        mSearchNearLocation = location;
    }

    public void setSearchNear( final Place location, final SearchNear type )
    {
        setSearchNearLocation( location );
        
        if( location == null ) {
            mType = SearchNear.CURRENT_LOCATION;            
        }
        else if( type == SearchNear.CURRENT_LOCATION ) {
            mType = SearchNear.WAYPOINT;
        }
        else {
            mType = type;
        }
    }
    
    public SearchNear getSearchNearType()
    {
        return mType;
    }
    
    public boolean isReferenceLocationSet() {
        return (mType != SearchNear.CURRENT_LOCATION);
    }
    
    /**
     * Either a fixed reference point or the live propagator is handed over, never both.
     */
    public void setupSearchResultAdapter(final SearchResultAdapter<? extends SearchResult> adapter, final LocationPropagator locationPropagator ) {
        if( mSearchNearLocation != null ) {
            adapter.setReferenceLocation( mSearchNearLocation.toLocation() );
        }
        else {
            adapter.setLocationPropagator(locationPropagator);
        }        
    }
    
    public String getNearText(final Context context) {
        String nearText;
        
        if( mSearchNearLocation != null ) {
            nearText = mSearchNearLocation.getName();
        }
        else {
            nearText = context.getString(R.string.RR_CURRENT_LOCATION);
        }
        
        return nearText;
    }

    public void attachSearchNearOptionsToIntent( final Intent intent ) {
        // Gated on the type rather than the place, so a place set only through
        // setSearchNearLocation is not attached.
        if( mType != SearchNear.CURRENT_LOCATION ) {
            intent.putExtra( "searchNear", mSearchNearLocation );
            intent.putExtra( "searchNearType", mType );
        }        
    }
    
    /**
     * Returns true only for RESULT_OK with a known request code and non-null data; a null place
     * from the intent resets to the current location.
     */
    public boolean onActivityResult( final int requestCode, final int resultCode, final Intent data )
    {   
        boolean handled = false;
        
        if( resultCode == Activity.RESULT_OK ) {
            if( requestCode == REQUEST_CODE_WAYPOINT ) {
                if( data != null ) {
                    final Place place = Place.getFromIntent( data );
                    
                    setSearchNear( place, SearchNearHelper.SearchNear.WAYPOINT );

                    handled = true;
                }                
            }
            else if( requestCode == REQUEST_CODE_MAP_POINT ) {
                if( data != null ) {
                    final Place place = Place.getFromIntent( data );
                    
                    setSearchNear( place, SearchNearHelper.SearchNear.MAP_POINT );

                    handled = true;
                }                
            }
            else if( requestCode == REQUEST_CODE_RECENT_FIND ) {
                if( data != null ) {
                    final Place place = Place.getFromIntent( data );
                    
                    setSearchNear( place, SearchNearHelper.SearchNear.RECENT_FIND );

                    handled = true;
                } 
            }
        }
        
        return handled; 
    }
    

    /**
     * Without a place, falls back to the last known device location from LocationHelper.
     */
    public SemiCirclePosition getPositionBasedOnSearchNearOption( final Context context ) {
        return (mSearchNearLocation == null)
                ? new SemiCirclePosition(LocationHelper.getLastKnownLocation(context))
                : new SemiCirclePosition( mSearchNearLocation.getLat(), mSearchNearLocation.getLon() );
    }

    public Location getLocationBasedOnSearchNearOption( final Context context ) {
        return (mSearchNearLocation == null)
                ? LocationHelper.getLastKnownLocation(context)
                : mSearchNearLocation.toLocation();
    }
}
