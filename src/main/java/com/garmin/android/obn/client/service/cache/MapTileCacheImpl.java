/*
 * Stores map tile and 3D model blobs in a SQLite database on external storage and serves them back
 * to the binding service. The database exists only while a helper is set;
 * setExternalStorageAvailable creates or drops it, and every read, write and maintenance step
 * checks for it under one lock. Reads do not write their last-use times at once; they queue them,
 * and after enough hits a background thread writes the times in one transaction and then trims
 * each table to its row limit, dropping the least recently used rows. Tiles carry a map version,
 * and a tile stored under a different version than the current one is treated as missing.
 */
package com.garmin.android.obn.client.service.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Binder;
import android.preference.PreferenceManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.StorageManagerProxy;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Internal implementation of map cache. Handles interfacing with the database.
 */
public class MapTileCacheImpl extends Binder implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Row limits kept by checkTableSize after each background flush: 1000 models, 10000 tiles.
     */
    private static final int MODEL_CACHE_SIZE = 1000;
    private static final int TILE_CACHE_SIZE = 10000;
    /**
     * Number of recorded cache hits that must be exceeded before the queued last-use times are
     * written.
     */
    private final static int MAX_PENDING_UPDATES = 100;
    
    private static final String ID = "_id";
    private static final String X = "x";
    private static final String Y = "y";
    private static final String Z = "z";
    private static final String DATA = "data";
    private static final String TIME = "time";
    
    private static final String MAP_VERSION = "mapVersion";
    private static final String MODEL_PART1 = "modPart1";
    private static final String MODEL_PART2 = "modPart2";
    private static final String MODEL_PART3 = "modPart3";

    private static final String MODEL_TABLE = "models";
    private static final String TILE_TABLE = "tiles";

    /**
     * Placeholder selections, so coordinates and hash parts are bound as arguments rather than
     * spliced into SQL.
     */
    private static final String SELECT_TILE = X + " = ? AND " + Y + " = ? AND " + Z + " = ? ";
    private static final String SELECT_MODEL = MODEL_PART1 + " = ? AND " + MODEL_PART2 + " = ? AND " 
        + MODEL_PART3 + " = ? ";
    private static final String SELECT_ID = ID + " = ?";
  
    private MapTileDBHelper mHelper;
    private Context mAppContext;
    
    /**
     * Current map version, read and swapped without mLock because the preference listener and
     * putMapTile both change it.
     */
    private AtomicReference<String> mMapVersion;

    // lock for accessing mHelper
    private final byte[] mLock = new byte[0];
    
    // ids of tiles that need their last use update
    private final HashMap<Long, Long> mTilesToUpdate = new HashMap<Long, Long>();
    
    // ids of models that need their last use update 
    private final HashMap<Long, Long> mModelsToUpdate = new HashMap<Long, Long>();
    
    // how many updates are pending?
    private int mPendingUpdates;

    /**
     * The version starts from the "map_version" preference, which is null when never stored.
     */
    public MapTileCacheImpl(Context appContext) {
        mAppContext = appContext.getApplicationContext();
        mMapVersion = new AtomicReference<String>();
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        mMapVersion.set(prefs.getString("map_version", null));
        prefs.registerOnSharedPreferenceChangeListener(this);
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("map_version".equals(key)) {
            mMapVersion.set(sharedPreferences.getString(key, null));
        }
    }

    /**
     * Returns null when storage is closed, no row matches, the stored version differs from the
     * current one, or the query fails. A hit queues its last-use time instead of writing it,
     * keeping the read path free of writes.
     */
    public byte[] getMapTile(int x, int y, int z) {
        byte[] res = null;
        // Select all fields from the DB
        String[] columns = {ID, X, Y, Z, DATA, TIME, MAP_VERSION};
        // Select the tile with the given parameters
        String selection = SELECT_TILE;
        String[] selectionArgs = {String.valueOf(x), String.valueOf(y), String.valueOf(z)};

        SQLiteDatabase db = null;
        synchronized (mLock) {
            if (mHelper == null) {
                return null;
            }
            
            try {
                db = mHelper.getReadableDatabase();
                Cursor cursor = db.query(TILE_TABLE, columns, selection, selectionArgs, null, null, null);
    
                if (cursor.getCount() > 0) {
                    // only one result, but the cursor must be moved.
                    cursor.moveToFirst();
                    String tileVersion = cursor.getString(cursor.getColumnIndex(MAP_VERSION));
                    
                    // Example: current version "B", tile stored under "A", so the tile counts as a
                    // miss and stays until overwritten or trimmed.
                    if (versionsEqual(tileVersion, mMapVersion.get())) {
                        long id = cursor.getLong(cursor.getColumnIndex(ID));
                        res = cursor.getBlob(cursor.getColumnIndex(DATA));
                        mTilesToUpdate.put(id, System.currentTimeMillis());
                        mPendingUpdates++;
                    }
                }
                cursor.close();
            } catch (SQLiteException e) {
                Log.e("GARMINMOBILE", "Query error - MapTileDb", e);
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            // Runs inside the lock because it reads and clears the queued maps this method just
            // filled.
            dealWithPendingUpdates();
            return res;
        }
    }

    /**
     * Reads 20 bytes from the buffer's current position (two longs, one int) and advances it;
     * fewer remaining bytes throws BufferUnderflowException. Models carry no map version, so any
     * match is a hit.
     */
    public byte[] get3DModel(ByteBuffer hashbuff) {
        long hash1 = hashbuff.getLong();
        long hash2 = hashbuff.getLong();
        int hash3 = hashbuff.getInt();
        
        String[] columns = {ID, DATA};
        String selection = SELECT_MODEL;
        String[] selectionArgs = {String.valueOf(hash1), String.valueOf(hash2), String.valueOf(hash3)};
        byte[] res = null;
        
        SQLiteDatabase db = null;

        synchronized (mLock) {
            if (mHelper == null) {
                return res;
            } 

            try {
                db = mHelper.getReadableDatabase();
                Cursor cur = db.query(MODEL_TABLE, columns, selection, selectionArgs, null, null, null);
                
                if (cur.moveToFirst()) {
                    int dataIndex = cur.getColumnIndex(DATA);
                    res = cur.getBlob(dataIndex);
                    int idIndex = cur.getColumnIndex(ID);
                    long id = cur.getLong(idIndex);
                    mModelsToUpdate.put(id, System.currentTimeMillis());
                    mPendingUpdates++;
                }
                cur.close();
            } catch (SQLException e) {
              Log.e("GARMINMOBILE", "Error getting model from DB", e);
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            dealWithPendingUpdates();
           return res; 
        }
    }
    
    /**
     * Stores or replaces the tile at x, y, z and returns whether a row was written. The given
     * version also becomes the current one, even when storage is closed and nothing is written.
     */
    public boolean putMapTile(int x, int y, int z, byte[] data, String tileVersion) {
        boolean res = false;
        SQLiteDatabase db = null;
        
        // getAndSet makes the new version current straight away; only when it differs is it
        // written to preferences, and the commit then fires onSharedPreferenceChanged, which sets
        // the same value again.
        if (versionsEqual(tileVersion, mMapVersion.getAndSet(tileVersion)) == false) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mAppContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("map_version", tileVersion);
            editor.commit();
        }
       
        // new values 
        ContentValues cv = new ContentValues();
        cv.put(X, x);
        cv.put(Y, y);
        cv.put(Z, z);
        cv.put(TIME, System.currentTimeMillis());
        cv.put(DATA, data);
        cv.put(MAP_VERSION, tileVersion);
        
        String[] columns = {ID};
        String selection = SELECT_TILE;
        String[] selectionArgs = {String.valueOf(x), String.valueOf(y), String.valueOf(z)};
        synchronized (mLock) {
            if (mHelper == null) {
                return false;
            }
            
            Cursor cur = null;
            long id;
            
            try {
                db = mHelper.getWritableDatabase();
                cur = db.query(TILE_TABLE, columns, selection, selectionArgs, null, null, null);
                
                // if tile is found in the DB already, replace the contents
                if (cur.moveToFirst()) {
                    id = cur.getLong(cur.getColumnIndexOrThrow(ID));
                    // An existing row keeps its _id and gets new data, version and time.
                    int updatedRows = db.update(TILE_TABLE, cv, SELECT_ID, new String[] {String.valueOf(id)});
                    res = (updatedRows > 0) ? true : false;
                } else {
                    // otherwise, insert it
                    id = db.insert(TILE_TABLE, null, cv);
                    // inserted rows will have a non-negative _id
                    res = id >= 0 ? true : false;
                }
                // we don't need to update this tile's last used time now that we've replaced/inserted it
                mTilesToUpdate.remove(Long.valueOf(id));
                // The lookup query returned the id column only, so this closes the lookup cursor;
                // the finally block closes it again if an exception skipped this line.
                cur.close();
            } catch (SQLiteException e) {
                Log.e("GARMINMOBILE", "Error inserting into MapTileDb", e);
            } finally {
                if (cur != null) {
                    cur.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
        return res;
    }

    /**
     * Same 20-byte hash layout and buffer advance as get3DModel; an existing row is replaced,
     * otherwise one is inserted.
     */
    public boolean put3DModel(ByteBuffer hashbuff, byte[] data) {
        boolean res = false;
        
        long hash1 = hashbuff.getLong();
        long hash2 = hashbuff.getLong();
        int hash3 = hashbuff.getInt();
        
        ContentValues cv = new ContentValues();
        cv.put(MODEL_PART1, hash1);
        cv.put(MODEL_PART2, hash2);
        cv.put(MODEL_PART3, hash3);
        cv.put(DATA, data);
        cv.put(TIME, System.currentTimeMillis());
        
        String[] columns = {ID};
        String selection = SELECT_MODEL;
        String[] selectionArgs = {String.valueOf(hash1), String.valueOf(hash2), String.valueOf(hash3)};
        
        SQLiteDatabase db = null;
        
        synchronized (mLock) {
            if (mHelper == null) {
                return res;
            } 
        
            try {
                db = mHelper.getWritableDatabase();
                // The limit "1" stops after the first match, since only one _id is needed to
                // replace the row.
                Cursor cur = db.query(MODEL_TABLE, columns, selection, selectionArgs, null, null, null, "1");
                long id;
                // replace if row already exists
                if (cur.moveToFirst()) {
                    id = cur.getLong(cur.getColumnIndexOrThrow(ID));
                    int updatedRows = db.update(MODEL_TABLE, cv, SELECT_ID, new String[] {String.valueOf(id)});
                    res = (updatedRows > 0) ? true : false;
                } else {
                    // otherwise, insert it.
                    id = db.insert(MODEL_TABLE, null, cv);
                    // inserted rows will have a non-negative _id
                    res = id >= 0 ? true : false;
                }
                cur.close();
                // The row's time was just set to now, so any queued older time is dropped; after a
                // failed insert id is -1 and nothing is removed.
                mModelsToUpdate.remove(Long.valueOf(id));
            } catch (SQLiteException e) {
                Log.e("GARMINMOBILE", "Error inserting model into MapTileDb", e);
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return res;
        }
    }

    /**
     * Called with mLock held. The counter counts hits, not distinct rows, so 101 reads of one tile
     * trigger a flush that writes a single entry. Example: the hit that raises the counter from
     * 100 to 101 copies both maps, empties them, resets the counter to 0 and starts the thread.
     */
    private void dealWithPendingUpdates() {
        if (mPendingUpdates > MAX_PENDING_UPDATES) {
            // Copies let the thread write without the lock while new hits fill the emptied maps.
            final HashMap<Long, Long> tiles = new HashMap<Long, Long>(mTilesToUpdate);
            final HashMap<Long, Long> models = new HashMap<Long, Long>(mModelsToUpdate);
            mTilesToUpdate.clear();
            mModelsToUpdate.clear();
            mPendingUpdates = 0;
            
            Runnable updateTask = new Runnable() {
                @Override
                public void run() {
                    // Each step takes mLock on its own, so reads and writes can run between the
                    // update and the trimming. A SQLiteException is a SQLException, so any
                    // database failure here is only logged and its queued times are lost.
                    try {
                        update(TILE_TABLE, tiles);
                        update(MODEL_TABLE, models);
                        checkTableSize(TILE_TABLE, TILE_CACHE_SIZE);
                        checkTableSize(MODEL_TABLE, MODEL_CACHE_SIZE);
                    } catch (SQLException e) {
                        Log.e("MapTileCache", "Failed to update DB. Better luck next time.", e);
                    }
                }
            };
            new Thread(updateTask).start();
        }
    }
    
    /**
     * Writes all queued times in one transaction, so either every entry is applied or none is. An
     * id whose row was trimmed meanwhile simply updates zero rows.
     */
    private void update(String table, HashMap<Long, Long> historyToUpdate) {
        synchronized (mLock) {
            // storage may have gone away since the update was scheduled
            if (mHelper == null) {
                return;
            }
            SQLiteDatabase db = mHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                try {
                    // One ContentValues and one argument array are reused for every row; each pass
                    // overwrites both values.
                    ContentValues cv = new ContentValues();
                    String[] idArgs = new String[1];
                    for (Map.Entry<Long, Long> e : historyToUpdate.entrySet()) {
                        cv.put(TIME, e.getValue());
                        idArgs[0] = e.getKey().toString();
                        db.update(table, cv, ID + " = ?", idArgs);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
    }
    
    /**
     * Checks the size of the given table to determine whether or not it is
     * using more than its given number of rows. Deletes enough of the least-
     * recently-used items to bring the table down to maxRows.
     * 
     * @param table
     * @param maxRows
     * @return True if some old items were deleted from the cache, false otherwise
     */
    private boolean checkTableSize(String table, int maxRows) {
        
        // block any open & close calls until mapTileCache is done using the db
        synchronized (mLock) {
            // storage may have gone away since the check was scheduled
            if (mHelper == null) {
                return false;
            }
            // Exceptions are not caught here; they reach the background thread's catch after the
            // database is closed.
            SQLiteDatabase db = mHelper.getWritableDatabase();
            try {
                // determine the number of rows in the cache
                Cursor cur = db.query(table, new String[] {"COUNT(*)"}, null, null, null, null, null);
                int rowCount = 0;
                if (cur.moveToFirst()) {
                    rowCount = cur.getInt(0);
                }
                cur.close();
                // get num rows over the limit  
                rowCount -= maxRows;
    
                // now delete the least-recently-used items.
                if (rowCount > 0) {
                    Cursor oldItems = db.query(table, new String[] {ID}, null, null, null, null, TIME + " ASC", 
                            String.valueOf(rowCount));
                    while (oldItems.moveToNext()) {
                        long id = oldItems.getLong(0);
                        db.delete(table, ID + " = ?", 
                            new String[] {String.valueOf(id)});
                    }
                    oldItems.close();
                    return true;
                }
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
        return false;
    }

    /**
     * True once a helper exists; the database file itself is only opened by the first read or
     * write.
     */
    public boolean isReady() {
        synchronized (mLock) {
            return mHelper != null;
        }
    }
    
    /**
     * Opens the cache database on external storage when it becomes available,
     * or closes it when it is not.
     * 
     * @param context    context used to open the database
     * @param available  whether external storage is available
     */
    public void setExternalStorageAvailable(Context context, boolean available) {
        if (available) {
            setupExternalStorage(context);
        } else {
            // Clearing mHelper under the lock waits for any running query and makes later calls
            // return empty results; a failure while closing is ignored, since the helper is
            // already dropped.
            synchronized (mLock) {
                MapTileDBHelper helper = mHelper;
                // clear the database
                mHelper = null;
                if (helper != null) {
                    try {
                        helper.close();
                    } catch (SQLException e) {}
                }
            }
        }
    }
    
    /**
     * Does nothing unless the storage manager exists and reports external storage as AVAILABLE, so
     * the helper already set stays as it is. Otherwise a new helper is set for "mapTile.db" in the
     * manager's external database directory.
     */
    private void setupExternalStorage(Context context) { 
        
        // If the storage manager is null, it hasn't been set up yet.
        StorageManagerProxy mgr = MapLib.getStorageManager();
        if (mgr != null) {
            
            // only proceed if external storage is available
            if (mgr.getExternalStorageState() != StorageManagerProxy.StorageState.AVAILABLE) {
                return;
            }
            File file = mgr.getExternalDatabaseDir(context);
            
            // only open one connection at a time
            synchronized (mLock) {
                File f = new File(file, "mapTile.db");
                mHelper = new MapTileDBHelper(context, f.getAbsolutePath());
            }
        }
    }
    
    // compares two version strings
    private boolean versionsEqual(String v1, String v2) {
        if (v1 == null && v2 == null) return true;
        if (v1 != null) return v1.equalsIgnoreCase(v2);
        
        return false;
    }
    
    /**
     * Creates and manages a SQLite database for caching
     * map tiles.
     */
    private class MapTileDBHelper extends SQLiteOpenHelper {
        
        /**
         * Raising this number runs onUpgrade, which discards every cached row instead of migrating
         * it.
         */
        private static final int DATABASE_VERSION = 6;
        
        public MapTileDBHelper(Context context, String storageDir)  {
            super(context, storageDir, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Dropping first lets onUpgrade reuse this method to rebuild from scratch.
            db.execSQL("DROP TABLE IF EXISTS " + TILE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + MODEL_TABLE);
            db.execSQL("CREATE TABLE " + TILE_TABLE + " ("
                    + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + X + " INTEGER NOT NULL, "
                    + Y + " INTEGER NOT NULL, "
                    + Z + " INTEGER NOT NULL, "
                    +TIME + " INTEGER NOT NULL, "
                    + DATA + " BLOB NOT NULL, "
                    + MAP_VERSION + " TEXT"
                    + ");");
            // The lookup indexes are not unique; uniqueness of a key relies on puts updating an
            // existing row rather than inserting a second one.
            db.execSQL("CREATE INDEX tile_key ON " + TILE_TABLE + " (" + X + ", " + Y + ", " + Z + ");");
            
            db.execSQL("CREATE TABLE " + MODEL_TABLE + " ("
                    + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + MODEL_PART1 + " INTEGER NOT NULL, "
                    + MODEL_PART2 + " INTEGER NOT NULL, "
                    + MODEL_PART3 + " INTEGER NOT NULL, "
                    + TIME + " INTEGER, "
                    + DATA + " BLOB NOT NULL"
                    + ");");
            db.execSQL("CREATE INDEX model_key ON " + MODEL_TABLE + " (" + MODEL_PART1 
                    + ", " + MODEL_PART2 + ", " + MODEL_PART3 + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Tables are dropped before indexes; the index drops use IF EXISTS, so they succeed
            // even once the tables and their indexes are gone.
            db.execSQL("DROP TABLE IF EXISTS " + TILE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + MODEL_TABLE);
            db.execSQL("DROP INDEX IF EXISTS tile_key");
            db.execSQL("DROP INDEX IF EXISTS model_key");
            onCreate(db);
        }
        
    }
}
