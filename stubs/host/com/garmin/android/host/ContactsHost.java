/* Host stand-in for the phone's contacts provider (no app code): see the class comment. */
package com.garmin.android.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Host stand-in for the phone's contacts provider, authority com.android.contacts (no app code):
 * Robolectric has none, so a query there returns null, which no phone does. This one holds the
 * phone's few contacts from stubs/host/contacts.csv in a data table as the contacts provider does
 * (for each person a name row and a postal address row, each with the person's lookup key and
 * display name; the formatted address is street, postal code and city, country on three lines) and
 * answers queries and updates of content://com.android.contacts/data, .../data/postals and their
 * rows .../ID with the caller's projection, selection and order.
 */
public class ContactsHost extends ContentProvider {
    public static final String AUTHORITY = "com.android.contacts";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database is in memory only, so updates are lost with this provider object, whereas
        // the phone's provider keeps them on storage.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT, mimetype TEXT, data1 TEXT,"
                + " data4 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, data15 TEXT)");
        try {
            int person = 0;
            for (String line : Files.readAllLines(Paths.get("stubs/host/contacts.csv"), StandardCharsets.UTF_8)) {
                String[] f = line.split(",", -1);
                if (line.startsWith("#") || f.length < 6) {
                    continue;
                }
                ContentValues row = new ContentValues();
                row.put("lookup", "person" + ++person);
                row.put("display_name", f[0]);
                row.put("mimetype", StructuredName.CONTENT_ITEM_TYPE);
                row.put("data1", f[0]);
                db.insert("data", null, row);
                row.put("mimetype", StructuredPostal.CONTENT_ITEM_TYPE);
                row.put("data1", f[1] + "\n" + (f[2] + " " + f[3] + " " + f[4]).trim() + "\n" + f[5]);
                row.put("data4", f[1]);
                row.put("data9", f[2]);
                row.put("data7", f[3]);
                row.put("data8", f[4]);
                row.put("data10", f[5]);
                db.insert("data", null, row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        return db.query("data", projection, where(uri, selection, selectionArgs, args), args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        return db.update("data", values, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    /** The caller's selection, narrowed to postal rows for .../postals and to one row for .../ID. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder where = new StringBuilder(selection == null ? "1" : "(" + selection + ")");
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        List<String> path = uri.getPathSegments();
        if (path.contains("postals")) {
            where.append(" AND mimetype = ?");
            args.add(StructuredPostal.CONTENT_ITEM_TYPE);
        }
        if (!path.isEmpty() && path.get(path.size() - 1).matches("\\d+")) {
            where.append(" AND _id = ?");
            args.add(path.get(path.size() - 1));
        }
        return where.toString();
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI here, whereas the phone's provider names one for each
        // data URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // This stores nothing and returns null, whereas the phone's provider adds the row and
        // returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This deletes nothing and reports 0, whereas the phone's provider removes and counts the
        // matching rows.
        return 0;
    }
}
