/*
 * Persists one opaque blob of subscription data in a local SQLite table that holds at most one
 * row. Every call opens its own helper and closes it before returning, so no connection lives
 * between calls.
 */
package com.garmin.android.obn.client.garminonline.subscription;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SubscriptionDBManager {
	
    private static final String DATABASE_NAME = "subscription.db";
    private static final String SUB_INFO_TABLE = "sub_info";
    private static final int DATABASE_VERSION = 1;
    private static final String SUB_INFO = "info";
    
    private static class DatabaseHelper extends SQLiteOpenHelper {
    	public DatabaseHelper(Context context) {
    		super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	}
    	
    	@Override
    	public void onCreate(SQLiteDatabase db) {
    		db.execSQL("CREATE TABLE " + SUB_INFO_TABLE + " ("
    				+ SUB_INFO + " BLOB NOT NULL" + ");");
    	}
    	
    	@Override
    	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    		// Any version change drops the table and the blob it holds, then recreates it empty.
    		db.execSQL("DROP TABLE IF EXISTS " + SUB_INFO_TABLE);
   			onCreate(db);
    	}
    }
    
    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails. The delete runs first, so a
     * failed insert leaves the table empty; null data hits the NOT NULL column this way.
     */
    public static long setSubInfo(Context context, byte[] data) {
		DatabaseHelper dh = new DatabaseHelper(context);
		long ret;
		SQLiteDatabase db = null;
		try {
			db = dh.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(SUB_INFO, data);
			db.delete(SUB_INFO_TABLE, null, null);
			//Table is never going to have more then 1 row so don't pass a unique id
			ret = db.insert(SUB_INFO_TABLE, null, cv);
		}
		finally {
			if(db != null && db.isOpen()) {
				db.close();
			}
			dh.close();
		}
		return ret;
	}
    
    public static byte[] getSubInfo(Context context) {
    	DatabaseHelper dh = new DatabaseHelper(context);
    	Cursor cur = null;
    	byte[] bytes = null;
    	String[] columns = { SUB_INFO };
    	try {
    		SQLiteDatabase db = dh.getReadableDatabase();
    		cur = db.query(SUB_INFO_TABLE, columns, null, null, null, null,
    				null);
    		// With no stored row the result is null; finally still closes the cursor and helper.
    		if (cur.getCount() < 1)
    			return null;
    		cur.moveToFirst();
    		bytes = cur.getBlob(cur.getColumnIndex(SUB_INFO));
    		return bytes;
    	} finally {
    		if (cur != null && !cur.isClosed()) {
    			cur.close();
    		}
    		dh.close();
    	}
	}
}
