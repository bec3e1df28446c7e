package com.garmin.android.obn.client.location;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.widget.Toast;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.apps.tripplanner.Trip;

/**
 * Manages stored locations for use in the navigation UI. Stored locations
 * include recents, favorites, etc.
 */
public class MyLocationsManager {
    public static final String EXTRA_FAVORITE = "com.garmin.obn.client.EXTRA_FAVORITE";
    public static final String ACTION_FAVORITE_ADDED = "com.garmin.obn.client.FAVORITE_ADDED";
    public static final String ACTION_FAVORITE_CHANGED = "com.garmin.obn.client.FAVORITE_CHANGED";
    public static final String TRIP = "trip";
    public static final String TOTAL_DIST = "total_dist";
    public static final String TOTAL_TIME = "total_time";
    /**
     * These names are the provider's column names, so renaming one changes the schema and needs a
     * version bump.
     */
    public static final String ID = BaseColumns._ID;
    public static final String NAME = "name";
    public static final String INDEX = "place_index";
    public static final String PLACE = "place";
    public static final String TIME = "timestamp";
    public static final String TYPE = "type";
    static final String LAT = "lat";
    static final String LON = "lon";

    private MyLocationsManager() {
    }

    // favorites are not stored by this method; it always returns null
    public static Uri insertFavorite(Activity context, SearchResult place) {
        return null;
    }

    // edit an already existing favorite;
    // row id is the id of the original item in the content provider
    public static int editFavorite(Context context, long rowId, SearchResult place) {
        ContentValues cv = new ContentValues();
        // Names are stored with apostrophes doubled, for example O'Brien as O''Brien.
        // createSelectionFromPlace doubles the same way, so every writer must do so or lookups
        // stop matching.
        cv.put(NAME, place.getName().replace("'", "''"));
        cv.put(LAT, place.getLat());
        cv.put(LON, place.getLon());
        // Updating TIME puts the edited favorite later in any timestamp ordering.
        cv.put(TIME, System.currentTimeMillis());

        // On success this broadcasts ACTION_FAVORITE_ADDED carrying the place.
        int ret = context.getContentResolver().update(MyLocationsContentProvider.CONTENT_URI_FAVORITES, cv, BaseColumns._ID + " = " + rowId, null);

        if (ret > 0) {
            Toast.makeText(context.getApplicationContext(), R.string.saved_to_favorites, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ACTION_FAVORITE_ADDED);
            intent.putExtra(EXTRA_FAVORITE, place);
            context.sendBroadcast(intent);
        }

        return ret;
    }

    // adds a place to recents; traffic places and places without a name are not added
    public static void insertRecent(Context context, SearchResult place) {
        // A place with no type passes the traffic test and is kept if it has a name.
        if ((!PlaceUtils.placeHasType(place) || PlaceUtils.getPlaceType(place) !=  PlaceType.TRAFFIC)
                && !TextUtils.isEmpty(place.getName())) {
            ContentValues cv = new ContentValues();
            cv.put(NAME, place.getName().replace("'", "''"));
            cv.put(LAT, place.getLat());
            cv.put(LON, place.getLon());
            // TIME drives both the newest-first order of getRecents and which recent is evicted at
            // the cap.
            cv.put(TIME, System.currentTimeMillis());
            if (PlaceUtils.placeHasType(place)) {
                cv.put(TYPE, PlaceUtils.getPlaceType(place).name());
            }

            // Check if the location is already in the recents list, if so update its
            // time stamp so that it moves to top of list, otherwise add it as a new item.
            long foundInDb = findPlaceInDb(context, MyLocationsContentProvider.CONTENT_URI_RECENTS, place);
            // A match on name, lat and lon only refreshes the existing row, so one place never
            // appears twice.
            if (foundInDb >= 0) {
                context.getContentResolver().update(MyLocationsContentProvider.CONTENT_URI_RECENTS, cv, createSelectionFromPlace(place), null);
            } else {
                context.getContentResolver().insert(MyLocationsContentProvider.CONTENT_URI_RECENTS, cv);
            }
        }
    }

    // removes a certain item from recents
    public static int removeRecent(Context context, SearchResult place) {
        return context.getContentResolver().delete(MyLocationsContentProvider.CONTENT_URI_RECENTS, createSelectionFromPlace(place), null);
    }

    // removes certain item from favorites
    public static int removeFavorite(Context context, SearchResult place) {
        return context.getContentResolver().delete(MyLocationsContentProvider.CONTENT_URI_FAVORITES, createSelectionFromPlace(place), null);
    }

    // clears all recents
    public static int clearRecents(Context context) {
        return context.getContentResolver().delete(MyLocationsContentProvider.CONTENT_URI_RECENTS, null, null);
    }

    // removes the saved home location (if there is one)
    public static int removeHomeLocation(Context context) {
        return context.getContentResolver().delete(MyLocationsContentProvider.CONTENT_URI_HOME, null, null);
    }

    // replaces the home entry with a new one
    // home can only hold one location at a time
    public static Uri setHomeLocation(Context context, SearchResult place) {
        ContentValues cv = new ContentValues();
        // The provider empties home before this insert, so the last call wins.
        Uri place_url = context.getContentResolver().insert(MyLocationsContentProvider.CONTENT_URI_HOME, cv);
        if (null != place_url) {
            Toast.makeText(context.getApplicationContext(), R.string.go_home_location_saved,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context.getApplicationContext(), R.string.go_home_save_failed,
                    Toast.LENGTH_SHORT).show();
        }
        return place_url;
    }

    // returns all items in favorites
    public static Cursor getFavorites(Context context) {
        String projection[] = new String[] {
                BaseColumns._ID, PLACE, TYPE
        };
        return context.getContentResolver().query(MyLocationsContentProvider.CONTENT_URI_FAVORITES, projection, null, null, null);
    }

    // return all items in recents, newest first
    public static Cursor getRecents(Context context) {
        String projection[] = new String[] {
                BaseColumns._ID, PLACE, TYPE
        };
	    String sortOrder = TIME + " DESC";
        return context.getContentResolver().query(MyLocationsContentProvider.CONTENT_URI_RECENTS, projection, null, null, sortOrder);
    }

    // return items saved as home location
    public static Cursor getHomeLocation(Context context) {
        String projection[] = new String[] {
            MyLocationsManager.PLACE
        };
        return context.getContentResolver().query(MyLocationsContentProvider.CONTENT_URI_HOME, projection, null, null, null);
    }

    // returns true or false depending on whether or not an item is a favorite
    public static boolean isFavorite(Context context, SearchResult place) {
        return (-1 != findPlaceInDb(context, MyLocationsContentProvider.CONTENT_URI_FAVORITES, place));
    }

    // returns the row id of the favorite of it exists, otherwise returns -1
    public static long findFavorite(Context context, SearchResult place) {
        return findPlaceInDb(context, MyLocationsContentProvider.CONTENT_URI_FAVORITES, place);
    }

    // returns the row id of the location if it exists, otherwise returns -1
    private static long findPlaceInDb(Context context, Uri uri, SearchResult place) {
         long ret = -1;

         if (!TextUtils.isEmpty(place.getName())) {
            String projection[] = new String[] {
                    BaseColumns._ID
            };
            String selection = createSelectionFromPlace(place);
            Cursor c = context.getContentResolver().query(uri, projection, selection, null, null);
            if (null != c) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    ret = c.getLong(0);
                }
                c.close();
            }
        }

        return ret;
    }

    // returns a string to search the content provider by
    // string is built based on the name and coords of a place
    public static String createSelectionFromPlace(SearchResult place) {
        // Lat and lon compare for exact equality. For example, Joe's "Diner" becomes name =
        // "Joe''s ""Diner""" AND lat= ... AND lon= ....
        String selection = NAME + " = \"" + place.getName().replace("'", "''").replace("\"", "\"\"") + "\"" + " AND " + LAT + "= " + place.getLat()
                + " AND " + LON + "= " + place.getLon();
        return selection;
    }

	/**
	 * Places are written first with INDEX 0, 1, 2 ... and the loop stops at the first failure. The
	 * trip row is inserted even if only some places were saved. Places belong to a trip only
	 * through a shared NAME.
	 */
	public static Uri insertTrip(Context context, Trip trip) {
		Uri tripUri = null;
		
		int count = 0;
		for (SearchResult place : trip.mRouteVias) {
			ContentValues cvPlace = new ContentValues();
			cvPlace.put(NAME, trip.getName().replace("'", "''"));
			cvPlace.put(INDEX, count);
            Uri placeUri = context.getContentResolver().insert(MyLocationsContentProvider.CONTENT_URI_TRIP_PLACES, cvPlace);
			// A non-null URI ending in "-1" means the provider refused or failed the row.
			if (null != placeUri && placeUri.getLastPathSegment().contains("-1")) {
		        Toast.makeText(context.getApplicationContext(), "Cannot save more trip places.", Toast.LENGTH_SHORT).show();
				break;
			}
			if (null == placeUri) {
		        Toast.makeText(context.getApplicationContext(), "Unable to save trip place", Toast.LENGTH_SHORT).show();
				break;
			}
			++count;
		}
		
        ContentValues cv = new ContentValues();
        cv.put(NAME, trip.getName().replace("'", "''"));
        cv.put(TOTAL_TIME, trip.mTotalTime);
        cv.put(TOTAL_DIST, trip.mTotalDist );

        tripUri = context.getContentResolver().insert(MyLocationsContentProvider.CONTENT_URI_TRIPS, cv);
        if (null != tripUri && tripUri.getLastPathSegment().contains("-1")) {
	        Toast.makeText(context.getApplicationContext(), "Cannot save more trips.", Toast.LENGTH_SHORT).show();
		} else if (null == tripUri) {
	        Toast.makeText(context.getApplicationContext(), "Unable to save trip", Toast.LENGTH_SHORT).show();
		}
		
		return tripUri;
	}

	public static int removeTrip(Context context, Trip trip) {
        // The provider applies this where to both trips and trip_places, so the trip's places go
        // too.
        return context.getContentResolver().delete(MyLocationsContentProvider.CONTENT_URI_TRIPS, createSelectionFromTrip(trip), null);
	}

	public static Cursor getTrips(Context context) {
        String projection[] = new String[] {
      	    BaseColumns._ID, NAME, TOTAL_TIME, TOTAL_DIST
        };
	    String sortOrder = NAME;
          return context.getContentResolver().query(MyLocationsContentProvider.CONTENT_URI_TRIPS, projection, null, null, sortOrder);		
	}

	public static Cursor getTripPlaces(Context context, Trip trip) {
		String projection[] = new String[] {
			BaseColumns._ID, PLACE
		};
		// Ordering by INDEX restores the order in which insertTrip wrote the vias.
		String sortOrder = INDEX;
		String selection = createSelectionFromTrip(trip); 
		return context.getContentResolver().query(MyLocationsContentProvider.CONTENT_URI_TRIP_PLACES, projection, selection, null, sortOrder);		
	}
	
    public static String createSelectionFromTrip(Trip trip) {
        // Trips are matched by name alone, so trips with equal names share rows and places. Names
        // are doubled the same way as in createSelectionFromPlace.
        String selection = NAME + " = \"" + trip.getName().replace("'", "''").replace("\"", "\"\"") + "\"";
        return selection;
    }


}
