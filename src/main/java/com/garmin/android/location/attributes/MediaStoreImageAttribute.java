/*
 * Builds SearchResult places from images in the Android MediaStore and reads image data back from
 * a Place. Both create methods query with the same fixed projection and hand the cursor to one
 * private reader. That reader copies the first row into a new SearchResult: id, orientation and
 * file path go into its attributes, and position, name and date go into its fields. The getters
 * read those attribute keys back, and the stored id also builds a content Uri and fetches a micro
 * thumbnail.
 */
package com.garmin.android.location.attributes;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.DateAttribute;
import com.garmin.android.gal.objs.SearchResult;

import java.util.Date;

/**
 * MediaStore.Images.Media.INTERNAL_CONTENT_URI
 * MediaStore.Images.Media.EXTERNAL_CONTENT_URI
 */
public class MediaStoreImageAttribute {

    public static final String MEDIA_STORE_IMAGE_ID = "MEDIA_STORE_IMAGE_ID";
    public static final int INVALID_MEDIA_STORE_ID = -1;

    public static final String MEDIA_STORE_IMAGE_ORIENTATION_ID = "MEDIA_STORE_IMAGE_ORIENTATION_ID";
    public static final String MEDIA_STORE_IMAGE_FILENAME = "MEDIA_STORE_IMAGE_FILENAME";

    /**
     * Column order matters: createSearchResultFromCursor reads these by index 0 to 6, so
     * reordering or inserting a column shifts every value it copies.
     */
    private static final String[] mProjection = new String[] {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATA
    };

    /**
     * A missing key also yields -1 through the default, so a place without an id and a place
     * storing -1 both read as false.
     */
    public static boolean isMediaStoreImage(Place place) {
        return (place.getAttributes().getInt(MEDIA_STORE_IMAGE_ID, INVALID_MEDIA_STORE_ID) != INVALID_MEDIA_STORE_ID);
    }

    public static int getMediaStoreImageId(Place place) {
        return place.getAttributes().getInt(MEDIA_STORE_IMAGE_ID, INVALID_MEDIA_STORE_ID);
    }
    
    /**
     * The stored id becomes the last path segment of the external images Uri; for example, id 42
     * appends "/42", and a place with no id appends "/-1".
     */
    public static Uri getMediaStoreImageUri(Place place) {
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return Uri.withAppendedPath(baseUri, "" + getMediaStoreImageId(place));
    }
    
    /**
     * Looks up the thumbnail of the stored id at the smallest (micro) size; null options leaves
     * decoding at the platform default.
     */
    public static Bitmap getMediaStoreImageThumbnail(Context context, Place place) {
        return MediaStore.Images.Thumbnails.getThumbnail(
                context.getContentResolver(),
                getMediaStoreImageId(place),
                MediaStore.Images.Thumbnails.MICRO_KIND,
                null);
    }

    public static int getMediaStoreImageOrientation(Place place) {
        return place.getAttributes().getInt(MEDIA_STORE_IMAGE_ORIENTATION_ID);
    }

    public static String getMediaStoreImageFilename(Place place) {
        return place.getAttributes().getString(MEDIA_STORE_IMAGE_FILENAME);
    }

    public static SearchResult createSearchResultFromContentUri(Context context, Uri uri) {
        Cursor c = MediaStore.Images.Media.query(context.getContentResolver(), uri, mProjection);
        return createSearchResultFromCursor(c);
    }

    /**
     * Selects one image by _ID on external storage, binding the id as a selection argument instead
     * of placing it in the SQL text; no sort order is given.
     */
    public static SearchResult createSearchResultFromId(Context context, int imageId) {
    	Cursor c = MediaStore.Images.Media.query(context.getContentResolver(),
        		                                 MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                 mProjection,
                                                 MediaStore.Images.Media._ID + " = ?",
                                                 new String[] {String.valueOf(imageId)},
                                                 null);
        return createSearchResultFromCursor(c);
    }

    private static SearchResult createSearchResultFromCursor(Cursor cursor) {
        // make sure that we can extract a reasonable result from the query
        SearchResult sr = null;
        try {
            // Only the first row is read; a query with no rows leaves sr null, so callers get
            // null.
            if (cursor.moveToNext()) {
                sr = new SearchResult();
                sr.getAttributes().putInt(MEDIA_STORE_IMAGE_ID, cursor.getInt(0));
                sr.setLat(cursor.getDouble(1));
                sr.setLon(cursor.getDouble(2));
                sr.setName(cursor.getString(3));
                sr.getAttributes().putInt(MEDIA_STORE_IMAGE_ORIENTATION_ID, cursor.getInt(4));
                // DATE_TAKEN holds milliseconds since the epoch, which is the unit Date(long)
                // expects.
                DateAttribute.setDate(sr, new Date(cursor.getLong(5)));
                sr.getAttributes().putString(MEDIA_STORE_IMAGE_FILENAME, cursor.getString(6));
            }
        } finally {
            // Closing in finally releases the cursor even when a column read throws partway
            // through filling sr.
            cursor.close();
        }
        return sr;
    }
}
