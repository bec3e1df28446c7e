/*
 * Keeps favorites, recents, a single home entry, trips and trip places in a local SQLite database
 * and serves them to other components through content URIs. Every public call maps the URI through
 * the static matcher to one table name, then runs the matching SQLite operation on a database
 * opened through the helper. A second path segment is read as a row id by query and update.
 * Inserts first pass through a size check that may refuse the row or evict an old one, and errors
 * are logged and turned into a zero count, a null result or a row id of -1.
 */
package com.garmin.android.obn.client.location;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.garmin.android.framework.garminonline.Log;

public class MyLocationsContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.garmin.android.obn.client.location.mylocations";
    private static final String FAVORITES_TABLE = "favorites";
    private static final String RECENT_LOCATIONS_TABLE = "recents";
    private static final String HOME_TABLE = "home";
    private static final String TRIPS_TABLE = "trips";
    private static final String TRIP_PLACES_TABLE = "trip_places";
    
    /**
     * Match codes returned by the matcher; a bare table path and a path with one extra segment map
     * to the same code, so each method tells the two apart by segment count.
     */
    private static final int SEARCH_FAVORITES = 1;
    private static final int SEARCH_RECENTS = 2;
    private static final int SEARCH_HOME = 3;
    private static final int SEARCH_TRIPS = 4;
    private static final int SEARCH_TRIP_PLACES = 5;
            
    /**
     * Row caps applied by checkTableSize; trip places and home have no cap.
     */
    private static final int MAX_FAVORITES = 50;
    private static final int MAX_RECENTS = 50;
    private static final int MAX_TRIPS = 50;

    public static final Uri CONTENT_URI_RECENTS = Uri.parse("content://"
            + AUTHORITY + "/" + RECENT_LOCATIONS_TABLE);
    public static final Uri CONTENT_URI_FAVORITES = Uri.parse("content://"
            + AUTHORITY + "/" + FAVORITES_TABLE);
    public static final Uri CONTENT_URI_HOME = Uri.parse("content://"
            + AUTHORITY + "/" + HOME_TABLE);
    public static final Uri CONTENT_URI_TRIPS = Uri.parse("content://"
            + AUTHORITY + "/" + TRIPS_TABLE);
    public static final Uri CONTENT_URI_TRIP_PLACES = Uri.parse("content://"
            + AUTHORITY + "/" + TRIP_PLACES_TABLE);
    
    /**
     * Parameterised single-row selection, always paired with a one-element argument array holding
     * the id taken from the URI.
     */
    private static final String WHERE_ID_EQUALS = BaseColumns._ID
            + " = ?";

    /**
     * Built once when the class loads and shared by every call, since the matcher only reads its
     * table after setup.
     */
    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // to get places
        matcher.addURI(AUTHORITY, FAVORITES_TABLE, SEARCH_FAVORITES);
        matcher.addURI(AUTHORITY, FAVORITES_TABLE + "/*", SEARCH_FAVORITES);
        matcher.addURI(AUTHORITY, RECENT_LOCATIONS_TABLE, SEARCH_RECENTS);
        matcher.addURI(AUTHORITY, RECENT_LOCATIONS_TABLE + "/*", SEARCH_RECENTS);
        matcher.addURI(AUTHORITY, HOME_TABLE, SEARCH_HOME);
        matcher.addURI(AUTHORITY, TRIPS_TABLE, SEARCH_TRIPS);
        matcher.addURI(AUTHORITY, TRIPS_TABLE + "/*", SEARCH_TRIPS);
        matcher.addURI(AUTHORITY, TRIP_PLACES_TABLE, SEARCH_TRIP_PLACES);
        matcher.addURI(AUTHORITY, TRIP_PLACES_TABLE + "/*", SEARCH_TRIP_PLACES);

        return matcher;
    }

    private class MyLocationsDBHelper extends SQLiteOpenHelper {
        // If you change the database schema, you must increment the database
        // version.
        private static final int DATABASE_VERSION = 6;
        private static final String DATABASE_NAME = "mylocations.db";

        public MyLocationsDBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Dropping first lets this method also serve as a full rebuild after onUpgrade has
            // cleared the tables.
            db.execSQL("DROP TABLE IF EXISTS " + FAVORITES_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + RECENT_LOCATIONS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + HOME_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + TRIPS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + TRIP_PLACES_TABLE);
            db.execSQL("CREATE TABLE " + FAVORITES_TABLE + " (" + BaseColumns._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , " + MyLocationsManager.NAME
                    + " TEXT NOT NULL, " + MyLocationsManager.LAT + " INTEGER NOT NULL, "
                    + MyLocationsManager.LON + " INTEGER NOT NULL, " + MyLocationsManager.TIME + " INTEGER, " 
                    + MyLocationsManager.PLACE + " BLOB NOT NULL, " + MyLocationsManager.TYPE + " TEXT);");
            db.execSQL("CREATE TABLE " + RECENT_LOCATIONS_TABLE + " (" + BaseColumns._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + MyLocationsManager.NAME
                    + " TEXT NOT NULL, " + MyLocationsManager.LAT + " INTEGER NOT NULL, "
                    + MyLocationsManager.LON + " INTEGER NOT NULL, " + MyLocationsManager.TIME + " INTEGER, " 
                    + MyLocationsManager.PLACE + " BLOB NOT NULL, " + MyLocationsManager.TYPE + " TEXT);");
            // Home has no _ID column, so rows here can't be addressed by id and are replaced
            // wholesale on insert.
            db.execSQL("CREATE TABLE " + HOME_TABLE + " (" + MyLocationsManager.PLACE
                    + " BLOB NOT NULL, " + MyLocationsManager.TYPE + " TEXT);");
            db.execSQL("CREATE TABLE " + TRIPS_TABLE + " (" + BaseColumns._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , " + MyLocationsManager.NAME
                    + " TEXT NOT NULL, " + MyLocationsManager.TOTAL_DIST + " INTEGER NOT NULL, "
                    + MyLocationsManager.TOTAL_TIME + " INTEGER NOT NULL);");
            db.execSQL("CREATE TABLE " + TRIP_PLACES_TABLE + " (" + BaseColumns._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT , " + MyLocationsManager.NAME
                    + " TEXT NOT NULL, " + MyLocationsManager.INDEX + " INTEGER NOT NULL, " 
                    + MyLocationsManager.PLACE + " BLOB NOT NULL);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Steps are cumulative: a database at version 4 skips the first block, gains a TIME
            // column on favorites set to 0 for existing rows, then gets both trip tables.
            boolean upgraded = false;
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE " + FAVORITES_TABLE + " ADD COLUMN "
                        + MyLocationsManager.TYPE + " TEXT");
                db.execSQL("ALTER TABLE " + RECENT_LOCATIONS_TABLE + " ADD COLUMN "
                        + MyLocationsManager.TYPE + " TEXT");
                // Existing rows get UNKNOWN so the new column is not left null for places saved
                // before it existed.
                ContentValues cv = new ContentValues();
                cv.put(MyLocationsManager.TYPE, PlaceType.UNKNOWN.name());
                db.update(FAVORITES_TABLE, cv, null, null);
                db.update(RECENT_LOCATIONS_TABLE, cv, null, null);
                upgraded = true;
            }
            if (oldVersion < 5) {
                db.execSQL("ALTER TABLE " + FAVORITES_TABLE + " ADD COLUMN "
                        + MyLocationsManager.TIME + " INT");
                ContentValues cv = new ContentValues();
                cv.put(MyLocationsManager.TIME, 0);
                db.update(FAVORITES_TABLE, cv, null, null);
                upgraded = true;
            }
            if (oldVersion < 6) {
                db.execSQL("CREATE TABLE " + TRIPS_TABLE + " (" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT , " + MyLocationsManager.NAME
                        + " TEXT NOT NULL, " + MyLocationsManager.TOTAL_DIST + " INTEGER NOT NULL, "
                        + MyLocationsManager.TOTAL_TIME + " INTEGER NOT NULL);");
                db.execSQL("CREATE TABLE " + TRIP_PLACES_TABLE + " (" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT , " + MyLocationsManager.NAME
                        + " TEXT NOT NULL, " + MyLocationsManager.INDEX + " INTEGER NOT NULL, " 
                        + MyLocationsManager.PLACE + " BLOB NOT NULL);");
                upgraded = true;
            }
            // The full drop and rebuild runs only when none of the version steps above applied.
            if (!upgraded) {
                db.execSQL("DROP TABLE IF EXISTS " + FAVORITES_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + RECENT_LOCATIONS_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + HOME_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + TRIPS_TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + TRIP_PLACES_TABLE);
                onCreate(db);
            }
        }
    }

    private MyLocationsDBHelper mHelper;

    @Override
    public boolean onCreate() {
        // Building the helper does not open the database; it is opened on the first get*Database
        // call in a later method.
        mHelper = new MyLocationsDBHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // The same directory MIME type is returned for every URI, including those ending in a row
        // id.
        return "vnd.android.cursor.dir/place";
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        SQLiteDatabase db = null;
        int count = 0;
        try {
            db = mHelper.getWritableDatabase();

            int match = URI_MATCHER.match(uri);
            // Codes without a case here, including trip places and no match, leave count at 0.
            switch (match) {
                case SEARCH_FAVORITES:
                    count = db.delete(FAVORITES_TABLE, where, selectionArgs);
                    break;
                case SEARCH_RECENTS:
                    count = db.delete(RECENT_LOCATIONS_TABLE, where, selectionArgs);
                    break;
                case SEARCH_HOME:
                    count = db.delete(HOME_TABLE, where, selectionArgs);
                    break;
                case  SEARCH_TRIPS:
                    // A trip delete removes rows from both trip tables using the same selection;
                    // the count returned is only the trip place rows removed.
                    db.delete(TRIPS_TABLE, where, selectionArgs);
                    count = db.delete(TRIP_PLACES_TABLE, where, selectionArgs);
                    break;
            }
        } catch (SQLiteException e) {
            Log.e("GARMINMOBILE", "Error deleting in MyLocations", e);
        } finally {
            // Closed in finally so the database is released whether the delete succeeded or threw.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues value) {
        Uri rowUri = null;
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();

            long rowId;
            String table;

            switch (URI_MATCHER.match(uri)) {
                case SEARCH_FAVORITES:
                    table = FAVORITES_TABLE;
                    break;
                case SEARCH_RECENTS:
                    table = RECENT_LOCATIONS_TABLE;
                    break;
                case SEARCH_HOME:
                    table = HOME_TABLE;
                    // Home is emptied before the insert below, so the table holds at most one row.
                    db.delete(HOME_TABLE, null, null);
                    break;
                case SEARCH_TRIPS:
                    table = TRIPS_TABLE;
                    break;
                case SEARCH_TRIP_PLACES:
                    table = TRIP_PLACES_TABLE;
                    break;
                default:
                    // An unmatched URI yields the URI plus "/-1" without inserting; the finally
                    // block still closes the database.
                    return Uri.withAppendedPath(uri, String.valueOf(-1));
            }

            // Example: with 50 favorites the check fails and the result ends in "/-1"; db.insert
            // also returns -1 when the insert itself fails, giving the same suffix, and callers
            // test the last segment for "-1".
            if (checkTableSize(db, table)) {
                rowId = db.insert(table, null, value);
                rowUri = Uri.withAppendedPath(uri, String.valueOf(rowId));
            } else {
                rowUri = Uri.withAppendedPath(uri, String.valueOf(-1));
            }
        } catch (SQLiteException e) {
            Log.e("GARMINMOBILE", "Error inserting into MyLocations", e);
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return rowUri;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String where,
            String[] selectionArgs, final String sortOrder) {

        String table;
        Cursor c = null;

        switch (URI_MATCHER.match(uri)) {
            case SEARCH_FAVORITES:
                table = FAVORITES_TABLE;
                break;
            case SEARCH_RECENTS:
                table = RECENT_LOCATIONS_TABLE;
                break;
            case SEARCH_HOME:
                table = HOME_TABLE;
                break;
            case SEARCH_TRIPS:
                table = TRIPS_TABLE;
                break;
            case SEARCH_TRIP_PLACES:
                table = TRIP_PLACES_TABLE;
                break;
            default:
                return null;
        }

        String query_where = where;

        // A URI ending in an id selects that single row.
        if (uri.getPathSegments().size() == 2) {
            query_where = WHERE_ID_EQUALS;
            selectionArgs = new String[] {
                String.valueOf(ContentUris.parseId(uri))
            };
        }

        try {
            // The database is not closed here because the returned cursor still reads rows from
            // it.
            SQLiteDatabase db = mHelper.getReadableDatabase();
            c = db.query(table, projection, query_where, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            Log.e("GARMINMOBILE", "Query error - MyLocations", e);
        }

        // Null is returned both for an unmatched URI and after a logged SQLite error.
        return c;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String where,
            final String[] whereArgs) {
        int count = 0;

        String query_where = where;
        String[] query_args = whereArgs;
        String table = "";

        // A URI ending in an id selects that single row, as in query.
        if (uri.getPathSegments().size() == 2) {
            query_where = WHERE_ID_EQUALS;
            query_args = new String[] {
                String.valueOf(ContentUris.parseId(uri))
            };
        }

        //get type of table
        int switch_on = URI_MATCHER.match(uri);
        // Home is not updatable through this method; a home or unmatched URI returns 0 without
        // opening the database.
        if (switch_on == SEARCH_FAVORITES) {
            table = FAVORITES_TABLE;
        } else if (switch_on == SEARCH_RECENTS)  {
            table = RECENT_LOCATIONS_TABLE;
        } else if (switch_on == SEARCH_TRIPS)  {
            table = TRIPS_TABLE;
        } else if (switch_on == SEARCH_TRIP_PLACES)  {
            table = TRIP_PLACES_TABLE;
        } 
        else {
            return count;
        }

        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            count = db.update(table, values, query_where, query_args);
        } catch (SQLiteException e) {
            Log.e("GARMINMOBILE", "Error updating in MyLocations", e);
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return count;
    }

    /**
     * Returns whether an insert into the table may go ahead, and for recents deletes a row as a
     * side effect so the insert still fits.
     */
    private boolean checkTableSize(SQLiteDatabase db, String table) {
        Cursor cur = db.query(table, new String[] {
            "COUNT(*)"
        }, null, null, null, null, null);
        // COUNT(*) always yields exactly one row, so moving to the first row always reaches the
        // count.
        cur.moveToFirst();
        int count = cur.getInt(0);
        cur.close();
        if (table.equals(RECENT_LOCATIONS_TABLE)) {
            if (count >= MAX_RECENTS) {
                // delete oldest recent
                Cursor deleteItem = db.query(table, null, null, null, null, null,
                        MyLocationsManager.TIME, "1");
                // Sorting by timestamp ascending with a limit of "1" selects the oldest recent;
                // with a null projection all columns come back in table order, so column 0 is _ID.
                // With 50 recents one is removed, leaving 49, and the insert brings it back to 50.
                deleteItem.moveToFirst();
                long toDelete = deleteItem.getLong(0);
                deleteItem.close();

                db.delete(table, WHERE_ID_EQUALS, new String[] {
                    String.valueOf(toDelete)
                });
            }
        } else if (table.equals(FAVORITES_TABLE)) {
            // Favorites and trips are refused at their cap instead of evicting, so the caller
            // receives a "-1" row URI.
            if (count >= MAX_FAVORITES) {
                return false;
            }
        } else if (table.equals(TRIPS_TABLE)) {
            if (count >= MAX_TRIPS) {
                return false;
            }
        }

        // Recents after eviction, trip places, home and tables under their cap all reach here and
        // allow the insert.
        return true;
    }
}
