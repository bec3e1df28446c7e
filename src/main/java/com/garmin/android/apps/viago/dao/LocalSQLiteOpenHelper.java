/*
 * Opens the local database "rr_general" at version 2. SQLiteOpenHelper calls onCreate for a new
 * database, which runs the creation statements from ViagoSQLiteConstants. Each writable open turns
 * on foreign keys. A version 1 database goes through onUpgrade, which adds columns to
 * content_items and then runs the last two creation statements.
 */
package com.garmin.android.apps.viago.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmin.android.framework.garminonline.Log;

/**
 * {@link SQLiteOpenHelper} implementation for the local general database.
 */
class LocalSQLiteOpenHelper extends SQLiteOpenHelper {

	private static final String LOGTAG = LocalSQLiteOpenHelper.class.getSimpleName();
	
	private static final String DATABASE_NAME = "rr_general";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version as
	 * oldVersion.
	 */
	private static final int DATABASE_VERSION = 2;

	public LocalSQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ViagoSQLiteConstants.PLACES_TABLE_CREATE);
		db.execSQL(ViagoSQLiteConstants.DOWNLOADS_TABLE_CREATE);
		db.execSQL(ViagoSQLiteConstants.CONTENT_ITEMS_CREATE);
		db.execSQL(ViagoSQLiteConstants.PRODUCTS_CREATE);
		db.execSQL(ViagoSQLiteConstants.ROUTES_CREATE);
		db.execSQL(ViagoSQLiteConstants.ROUTE_PLACES_CREATE);
		db.execSQL(ViagoSQLiteConstants.UPDATE_CONTENT_ITEMS_CREATE);
		db.execSQL(ViagoSQLiteConstants.NOTIFICATIONS_TABLE_CREATE);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			// Enable foreign key constraints
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only version 1 has an upgrade path; any other oldVersion leaves the schema unchanged.
		switch (oldVersion) {
			case 1:
				updateToVersion2(db);
				break;
			default:
				break;
		}
	}

	private void updateToVersion2(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE content_items ADD COLUMN ci_old_filepath TEXT DEFAULT NULL");

		Cursor cursor = null;
		try {
			// Reading at most one row is enough because the cursor reports column names even for
			// an empty table.
			cursor = db.rawQuery("SELECT * FROM content_items LIMIT 0,1", null);

			// Add the preview url column only if it doesn't exist yet
			if (cursor.getColumnIndex("ci_preview_url") < 0) {
				db.execSQL("ALTER TABLE content_items ADD COLUMN ci_preview_url TEXT DEFAULT NULL");
			}
		} catch (Exception e) {
			// A failing check or ALTER here is only logged, and the upgrade goes on to the
			// statements below.
			Log.d(LOGTAG, null, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// These repeat the last two statements of onCreate, so upgraded databases get the same
		// tables as new ones.
		db.execSQL(ViagoSQLiteConstants.UPDATE_CONTENT_ITEMS_CREATE);
		db.execSQL(ViagoSQLiteConstants.NOTIFICATIONS_TABLE_CREATE);
	}
}
