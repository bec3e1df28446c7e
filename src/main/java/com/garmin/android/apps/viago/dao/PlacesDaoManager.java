/*
 * Stores, finds and deletes place records in the SQLite table "places", turning DaoPlace objects
 * into rows and back. Each public or package-level entry point wraps its work in an anonymous
 * DAOWorker built on the shared dbHelper and returns what performJob yields; the overloads that
 * take a SQLiteDatabase do the actual SQL. Saving picks one of four paths: update by id, favorite
 * handling, insert-or-update by match, or plain insert. A match means the same type, the exact
 * same name, and latitude and longitude each within 0.0001 of the stored values. Every read
 * selects the columns from getQuerySelectColumns and maps them in readPlaceFromCursor, so the two
 * lists must stay in step.
 */
package com.garmin.android.apps.viago.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.UdbDataAttribute;

import java.util.ArrayList;
import java.util.List;

class PlacesDaoManager {

    private static final String LOG_TAG = PlacesDaoManager.class.getSimpleName();
    private LocalSQLiteOpenHelper dbHelper;

    public PlacesDaoManager(LocalSQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void savePlace(final DaoPlace place, final int type) {
        savePlace(place, type, true);
    }



    /**
     * The looseFavorite flag only matters when the place is a favorite that has no positive id;
     * the two-argument overload passes true.
     */
    public void savePlace(final DaoPlace place, final int type,
            boolean looseFavorite) {

        // A lookup is requested only for a recent destination that has never been stored (id 0)
        // and is not a favorite. For example, a fresh recent destination becomes an update of a
        // row with the same name and nearby coordinates instead of a duplicate row.
        final boolean performLookup = type == ViagoConstants.PLACE_TYPE_RECENT_DESTINATION
                && place.getId() == 0
                && !DaoUtils.placeIsFavorite(place);

        // This is the only worker here built with true as its second argument in every case; the
        // reads and resetFavoriteIds use the one-argument form.
        DAOWorker<Void> worker = new DAOWorker<Void>(dbHelper, true) {
            @Override
            public Void getData(SQLiteDatabase db) {
                saveDaoPlace(place, type, db, performLookup, looseFavorite);
                return null;
            }
        };
        worker.performJob();
    }

    public DaoPlace getPlaceByData(final DaoPlace daoPlace, final int type) {

        DAOWorker<DaoPlace> worker = new DAOWorker<DaoPlace>(dbHelper) {
            @Override
            public DaoPlace getData(SQLiteDatabase db) {
                return getMatchPlace(daoPlace, type, db);
            }
        };
        return worker.performJob();
    }

    public DaoPlace getPlaceById(final long placeId) {

        DAOWorker<DaoPlace> worker = new DAOWorker<DaoPlace>(dbHelper) {
            @Override
            public DaoPlace getData(SQLiteDatabase db) {
                return getPlaceById(db, placeId);
            }
        };
        return worker.performJob();
    }

    /**
     * The id is concatenated into the where clause as a number. A missing row yields null rather
     * than an exception.
     */
    private DaoPlace getPlaceById(SQLiteDatabase db, long placeId) {
        Cursor cursor = null;

        try {
            cursor = db.query("places",
                    getQuerySelectColumns(), "_id = " + placeId, null,
                    null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return readPlaceFromCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    void saveDaoPlace(DaoPlace place, int placeType, SQLiteDatabase db,
            boolean performLookupOnInsert, boolean looseFavorite) {

        // The values are built once and reused by every branch, so each save rewrites all columns
        // and refreshes pl_timestamp.
        ContentValues cv = getContentValues(place, placeType);
        int placeId = place.getId();
        Log.d(LOG_TAG, "saveDaoPlace " + place.getName() + "; id: " + placeId
                + "; isFav: "
                + DaoUtils.placeIsFavorite(place) + "; looseFavorite: "
                + looseFavorite);
        // A positive id is trusted as the row key, so it is updated in place; an id of zero or
        // below falls through to the favorite, lookup or insert branches.
        if (placeId > 0) {
            db.update("places", cv, "_id = "
                    + placeId, null);
        } else if (DaoUtils.placeIsFavorite(place)) {

            if (looseFavorite) {
                // Reuse a matching stored place so a favorite received again
                // is not inserted twice.
                lookupOnSave(place, placeType, db, cv);
            } else {
                // Overwrite the place that currently holds this favorite id.
                db.update("places", cv, "pl_favorite_id"
                        + " = " + place.getFavoriteId(), null);
            }

        } else if (performLookupOnInsert) {
            lookupOnSave(place, placeType, db, cv);
        } else {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure; it is narrowed to
            // int and written back so a later save of the same object takes the update branch.
            long id = db.insert("places", null, cv);
            place.setId((int) id);
        }
    }

    private void lookupOnSave(DaoPlace place, int placeType, SQLiteDatabase db,
            ContentValues cv) {

        // If a match exists, the whole row is overwritten with the new values, its type and name
        // included; otherwise a new row is inserted.
        DaoPlace matchPlace = getMatchPlace(place, placeType, db);
        if (matchPlace == null) {
            db.insert("places", null, cv);
        } else {
            int placeId = matchPlace.getId();
            db.update("places", cv, "_id = " + placeId, null);
        }
    }

    /**
     * Returns only the first row of the query. No ordering is requested, so when several rows
     * match, the one returned is whatever SQLite yields first.
     */
    protected DaoPlace getMatchPlace(DaoPlace place, int placeType, SQLiteDatabase db) {

        DaoPlace result = null;
        Cursor c = null;
        try {
            String[] columns = getQuerySelectColumns();
            String selection = getPlaceExistsSelection(place, placeType);
            // The place name is bound as the single argument for the "?" in the selection, while
            // type and coordinates are written into the text.
            c = db.query("places", columns, selection,
                    new String[] {
                        place.getName()
                    }, null, null, null);

            if (!c.moveToFirst()) {
                return result;
            }

            result = readPlaceFromCursor(c);

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private String getPlaceExistsSelection(DaoPlace place, int placeType) {

        StringBuilder sb = new StringBuilder("pl_type");
        sb.append(" = ").append(placeType);
        sb.append(" and ").append("pl_name").append(" = ? and ");

        // Each coordinate becomes a range test. A latitude of 48.1371 gives "abs(pl_lat - 48.1371)
        // < 1.0E-4", because StringBuilder appends 0.0001 as 1.0E-4. A stored 48.13715 matches,
        // but 48.1373 does not.
        sb.append(getThreshHold("pl_lat", place.getLatitude())).append(" and ");

        sb.append(getThreshHold("pl_lng", place.getLongitude()));
        return sb.toString();
    }

    private String getThreshHold(String columnName, double value) {

        StringBuilder sb = new StringBuilder("abs(");
        sb.append(columnName).append(" - ").append(value);
        sb.append(") < ").append(0.0001);
        return sb.toString();
    }

    private ContentValues getContentValues(DaoPlace place, int placeType) {

        ContentValues cv = new ContentValues();
        cv.put("pl_type", placeType);

        cv.put("pl_name", place.getName());

        cv.put("pl_street", place.getStreet());
        cv.put("pl_city", place.getCity());
        cv.put("pl_postal_code", place.getPostalCode());
        cv.put("pl_country_name", place.getCountryName());

        cv.put("pl_lat", place.getLatitude());
        cv.put("pl_lng", place.getLongitude());
        cv.put("pl_address", place.getAddress());
        cv.put("pl_country", place.getCountryCode());
        cv.put("pl_phone", place.getPhoneNumber());
        cv.put("pl_desc", place.getDescription());
        // The save time is written on every save, so findPlaces, which sorts by this column
        // descending, lists the most recently saved places first.
        cv.put("pl_timestamp", System.currentTimeMillis());

        cv.put("pl_favorite_id", place.getFavoriteId());
        return cv;
    }

    List<DaoPlace> findPlaces(final int placeType) {

        DAOWorker<List<DaoPlace>> worker = new DAOWorker<List<DaoPlace>>(
                dbHelper) {
            @Override
            public List<DaoPlace> getData(SQLiteDatabase db) {
                return findPlaces(db, placeType);
            }
        };
        return worker.performJob();
    }

    /**
     * Rows are not deleted; their pl_favorite_id is set to UdbDataAttribute.INV_UDB_WPT_IDX so
     * they stop being tied to those favorites. The log text says "Deleted" even though this is an
     * update.
     */
    public void resetFavoriteIds(final List<Integer> favoriteIds) {

        DAOWorker<Void> worker = new DAOWorker<Void>(dbHelper) {
            @Override
            public Void getData(SQLiteDatabase db) {
                ContentValues cv = new ContentValues();
                cv.put("pl_favorite_id", UdbDataAttribute.INV_UDB_WPT_IDX);
                // An empty list gives "IN ()", which SQLite accepts and which matches no rows, so
                // nothing is changed.
                String whereClause = "pl_favorite_id" + " IN "
                        + getPlaceHolder(favoriteIds);

                int affectedRows = db.update(
                        "places", cv, whereClause,
                        null);
                Log.d(LOG_TAG, "Deleted favIds " + favoriteIds + "; affectedRows: "
                        + affectedRows);
                return null;
            }
        };
        worker.performJob();
    }

    /**
     * Returns an empty list, never null, when no rows of the type exist. The cursor is closed even
     * if reading a row throws.
     */
    List<DaoPlace> findPlaces(SQLiteDatabase db, int placeType) {

        Cursor c = null;
        ArrayList<DaoPlace> places = new ArrayList<DaoPlace>();
        try {
            String[] columns = getQuerySelectColumns();

            String selection = "pl_type" + " = " + placeType;

            c = db.query("places", columns,
                    selection, null, null, null, "pl_timestamp DESC");

            while (c.moveToNext()) {
                DaoPlace place = readPlaceFromCursor(c);
                places.add(place);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return places;
    }

    private void deletePlaceType(SQLiteDatabase db, int type) {
        // Removes every row of the given type. Only the count of deleted rows is logged.
        int numrows = db.delete("places", "pl_type" + " = " + type, null);
        Log.d(LOG_TAG, "deletePlaces result numrows: " + numrows);
    }

    void deletePlaces(final List<Integer> placeIds) {
        // The worker's second argument is true only when more than one id is being deleted.
        DAOWorker<Void> worker = new DAOWorker<Void>(dbHelper,
                placeIds.size() > 1) {
            @Override
            public Void getData(SQLiteDatabase db) {
                deletePlaces(db, placeIds);
                return null;
            }
        };
        worker.performJob();
    }

    void deletePlaceByType(final int type) {
        DAOWorker<Void> worker = new DAOWorker<Void>(dbHelper,
                type > 0) {
            @Override
            public Void getData(SQLiteDatabase db) {
                deletePlaceType(db, type);
                return null;
            }
        };
        worker.performJob();
    }

    void deletePlaces(SQLiteDatabase db, List<Integer> placeIds) {

        // The ids are written straight into the clause, so [4, 9] deletes "_id IN (4,9)" and an
        // empty list deletes nothing.
        String placeHolders = getPlaceHolder(placeIds);

        int numrows = db.delete("places", "_id" + " IN "
                + placeHolders, null);
        Log.d(LOG_TAG, "deletePlaces result numrows: " + numrows);
    }

    private String[] getQuerySelectColumns() {

        // Order does not matter, since readPlaceFromCursor looks each column up by name. Any
        // column read there but left out here makes getColumnIndex return -1.
        return new String[] {
                "_id", "pl_type", "pl_name", "pl_address", "pl_lat", "pl_lng", "pl_timestamp",
                "pl_country", "pl_phone", "pl_favorite_id", "pl_desc", "pl_street", "pl_city", "pl_postal_code",
                "pl_country_name"
        };
    }

    /**
     * Expects the cursor to be already positioned on a row. Pl_timestamp and pl_type come back as
     * stored, not as recomputed by getContentValues.
     */
    private DaoPlace readPlaceFromCursor(Cursor c) {
        DaoPlace place = new DaoPlace();
        int id = c.getInt(c.getColumnIndex("_id"));
        int type = c.getInt(c.getColumnIndex("pl_type"));

        String name = c.getString(c.getColumnIndex("pl_name"));
        String address = c.getString(c.getColumnIndex("pl_address"));

        String street = c.getString(c.getColumnIndex("pl_street"));
        String city = c.getString(c.getColumnIndex("pl_city"));
        String postalCode = c.getString(c.getColumnIndex("pl_postal_code"));
        String countryName = c.getString(c.getColumnIndex("pl_country_name"));

        double latitude = c.getDouble(c.getColumnIndex("pl_lat"));
        double longitude = c.getDouble(c.getColumnIndex("pl_lng"));
        long timestamp = c.getLong(c.getColumnIndex("pl_timestamp"));

        int favoriteId = c.getInt(c.getColumnIndex("pl_favorite_id"));

        String countryCode = c.getString(c.getColumnIndex("pl_country"));
        String phoneNumber = c.getString(c.getColumnIndex("pl_phone"));

        String description = c.getString(c.getColumnIndex("pl_desc"));
        place.setId(id);
        place.setType(type);
        place.setName(name);
        place.setAddress(address);

        place.setStreet(street);
        place.setCity(city);
        place.setPostalCode(postalCode);
        place.setCountryName(countryName);

        place.setCountryCode(countryCode);
        place.setPhoneNumber(phoneNumber);

        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setTimestamp(timestamp);
        place.setDescription(description);
        place.setFavoriteId(favoriteId);
        return place;
    }

    /**
     * Builds a parenthesized, comma-separated list for an SQL IN clause. For example, [3, 7]
     * becomes "(3,7)" and [] becomes "()".
     */
    String getPlaceHolder(List<Integer> ids) {
        StringBuilder sb = new StringBuilder("(");

        for (int favId : ids) {
            sb.append(favId).append(",");
        }
        // drop the trailing comma, keeping "(" when the list is empty
        if (sb.length() > 1) {
            sb.setLength(sb.length() - 1);
        }
        sb.append(")");
        return sb.toString();
    }
}
