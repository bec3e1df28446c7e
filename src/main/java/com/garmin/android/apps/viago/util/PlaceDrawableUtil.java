package com.garmin.android.apps.viago.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.BmpSymbol;
import com.garmin.android.gal.objs.GeocacheInfoAttribute;
import com.garmin.android.gal.objs.IconsAttribute;
import com.garmin.android.gal.objs.ImageAttribute;
import com.garmin.android.gal.settings.BaseGeocacheSettings;
import com.garmin.android.location.attributes.MediaStoreImageAttribute;


/**
 * 
 * A utility class that supports retrieval of various drawable's used to represent a {@link Place}
 * 
 */
@Deprecated
public class PlaceDrawableUtil {


	/**
	 * Get the image thumbnail associated to a {@link Place}
	 * 
	 * 
	 * @param context Context
	 * @param place {@link Place} supplying source
	 * @return Drawable
	 */
	public static Drawable getImageThumbnailForPlace(Context context, Place place){
		
		// Sources are tried in order: the media store thumbnail, then a file in the waypoint
		// thumbnail directory. Null is returned if neither decodes.
		Drawable icon = null;
		
		// Get image 
		if (MediaStoreImageAttribute.isMediaStoreImage(place)) {
		    // Place is asset aka in the media store
			Bitmap bmp = MediaStoreImageAttribute.getMediaStoreImageThumbnail(context, place);
			
			if (bmp != null) {
				// The unrotated drawable is assigned first, so an orientation of 0 returns it
				// unchanged.
				icon = new BitmapDrawable(context.getResources(), bmp);
				
		        // See if this pic has a rotation to adjust image by for view rendering
		        int rotation = MediaStoreImageAttribute.getMediaStoreImageOrientation(place);

		        // Check if anything was stashed in the waypoint for orientation adjust
		        if (rotation != 0) {
		            // Make matrix to adjust image for view rendering
		            Matrix matrix = new Matrix();
		            matrix.postRotate(rotation);
		            
		            int width = bmp.getWidth();
		            int height = bmp.getHeight();

		            // Recreate bitmap for adjusting orientation for graphics view rendering
		            Bitmap rotBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		            
		            icon = new BitmapDrawable(context.getResources(), rotBitmap);
		        }
		        
		        // No need to perform other operation if this works
		        if (icon != null){
		        	return icon;
		        }
			}
		} 
		
		// This is reached when the place is not a media store image or its thumbnail could not be
		// loaded. The stored name is relative to WAYPOINT_THUMBS_DIR.
		String thumbFile = ImageAttribute.getImageFilename(place);
		if ((thumbFile != null) && !thumbFile.isEmpty()) {
			thumbFile = ViagoConstants.FilePathConstants.WAYPOINT_THUMBS_DIR + "/" + thumbFile;
			// createFromPath yields null for a missing or undecodable file, which falls through to
			// the null return.
			icon = BitmapDrawable.createFromPath(thumbFile);
			
			// No need to perform other operation if this works
	        if (icon != null){
	        	return icon;
	        }
			
		}
		
		return null;
		
	}
	
	/**
	 * Get the icon associated to a {@link Place}
	 * Please note this will not return a image thumbnail but rather a type icon
	 * 
	 * @param context Context
	 * @param place {@link Place} supplying source
	 * @return Drawable, currently always null
	 */
	public static Drawable getIconForPlace(Context context, Place place){

		int iconTypeId = IconsAttribute.getTypeIcon(place);

		if (iconTypeId != BmpSymbol.BitmapHandleType.BMP_SYM_NULL.ordinal()) {
			BmpSymbol.BitmapHandleType bmpType = null;
			try {
				bmpType = BmpSymbol.BitmapHandleType.values()[iconTypeId];
			}
			catch (IndexOutOfBoundsException e) {
			}
		}
		return null;
		
	}
	
	/**
	 * Get the geocache rating icon as a {@link Drawable}
	 * 
	 * @param context Context
	 * @param place {@link Place} supplying source
	 * @param size Icon size
	 * @param geoDisplayStyle {@link BaseGeocacheSettings.DisplayStyle}
	 * @return {@link Drawable}
	 */
	public static Drawable getGeocacheRatingIconDrawableForPlace(Context context, Place place, int size, BaseGeocacheSettings.DisplayStyle geoDisplayStyle) {
        // Without a rating there is no icon, whatever the display style.
        if (!GeocacheInfoAttribute.hasGeocacheRating(place)) {
            return null;
        }
        
        // Option to display either Groundspeak or OpenCaching.com bullseye values
        if (geoDisplayStyle == BaseGeocacheSettings.DisplayStyle.Auto && GeocacheInfoAttribute.getVendor(place) == GeocacheInfoAttribute.GeocacheVendor.VendorOX) {
            return PlaceDrawableUtil.getBullseyeForPlace(context, place, size);            
        } else if (geoDisplayStyle == BaseGeocacheSettings.DisplayStyle.OpenCaching) {            
            return PlaceDrawableUtil.getBullseyeForPlace(context, place, size);
        } else {
            return PlaceDrawableUtil.getGroundspeakRatingIconDrawableForPlace(context, place);
        }
	}
	
	/**
	 * Get the Groundspeak rating image for the {@link Place}
	 * 
	 * @param context Context
	 * @param place {@link Place} supplying source
	 * @return {@link Drawable}, currently always null
	 */
	@Deprecated
	public static Drawable getGroundspeakRatingIconDrawableForPlace(Context context, Place place) {
		return null;
	}

	/**
	 * Determine the number of stripes for a bullseye rating
	 * 
	 * @param rating Rating value
	 * @return 0 for a rating below 1.0 or equal to 1.0E25, otherwise -1.
	 */
	private static int numBullseyeStripesForRating(float rating) {
	    if (rating < 1.0F || rating == 1.0E25F) {
	        return 0;
	    }
	    else {
	        return -1;
	    }
	}

	/**
	 * Get the bullseye rating
	 * 
	 * @param context Context
	 * @param place {@link Place} supplying source
	 * @param size  Size
	 * @return {@link Drawable} value, currently always null.
	 */
	public static Drawable getBullseyeForPlace(Context context, Place place, int size) {
	    
	    if (GeocacheInfoAttribute.hasGeocacheRating(place)) {
	        int numDifficultyStripes = numBullseyeStripesForRating(GeocacheInfoAttribute.getDifficulty(place));
	        int numAwesomenessStripes = numBullseyeStripesForRating(GeocacheInfoAttribute.getAwesomeness(place));
	        int numTerrainStripes = numBullseyeStripesForRating(GeocacheInfoAttribute.getTerrain(place));
	        int numSizeStripes = numBullseyeStripesForRating(GeocacheInfoAttribute.getSize(place));
	    }
	    
	   return null;
	}
	
	/**
	 * Get the default {@link Place} icon
	 * 
	 * @param context Context
	 * @return {@link Drawable} of the default icon.
	 */
	public static Drawable getDefaultPlaceIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.d_wpt_blue_flag);
	}


	/**
	 * Determine if {@link Place} has an image
	 * 
	 * 
	 * @param place {@link Place} source
	 * @return boolean
	 */
	public static boolean hasImage(Place place){
		// True if either an app-stored filename or a media store link is present. Whether the file
		// exists is not checked.
		return (!ImageAttribute.getImageFilename(place).isEmpty() || 
				   MediaStoreImageAttribute.isMediaStoreImage(place));
	}
	
	/**
	 * Determine if {@link Place} has an icon
	 * 
	 * 
	 * @param place {@link Place} source
	 * @return boolean
	 */
	public static boolean hasIcon(Place place){
		
		int iconTypeId = IconsAttribute.getTypeIcon(place);
		// True only when the type icon is not BMP_SYM_NULL and is a valid BitmapHandleType
		// ordinal. A negative or too-large id throws ArrayIndexOutOfBoundsException, which is
		// caught here, so it yields false.
		if (iconTypeId != BmpSymbol.BitmapHandleType.BMP_SYM_NULL.ordinal()) {
			try {
				BmpSymbol.BitmapHandleType bmpType = BmpSymbol.BitmapHandleType.values()[iconTypeId];
				return true;
			} catch (IndexOutOfBoundsException e) {
				return false;
			}
		}
		
		return false;
	}
	
	
/**
 * Get image for {@link Place}
 * 
 * @param context Context
 * @param place {@link Place} supplying source
 * @param maxWidth int
 * @param maxHeight int
 * @return {@link Drawable}. 
 */
@SuppressWarnings("deprecation")
public static Drawable getImageForPlace(Context context, Place place, int maxWidth, int maxHeight) {
    // The image is decoded downsampled by a power of two toward maxWidth by maxHeight, then
    // rotated by the stored orientation. Both limits must be nonzero, or the sizing loop throws
    // ArithmeticException.
    String imageFile = null;
    int rotation = 0;

    // Place is asset aka in the media store
    if (MediaStoreImageAttribute.isMediaStoreImage(place)) {

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        
        // The media store URI is resolved to a file path through the DATA column. With no row,
        // imageFile stays null and the method returns null.
        Cursor cursor = MediaStore.Images.Media.query(contentResolver, MediaStoreImageAttribute.getMediaStoreImageUri(place), filePathColumn);

        if (cursor.moveToNext()) {
            imageFile = cursor.getString(0);
        }

        cursor.close();

        rotation = MediaStoreImageAttribute.getMediaStoreImageOrientation(place);
    } else if (ImageAttribute.hasImageFilename(place)) {
        // Place is own asset stored under the hidden applications data directory
        imageFile = ImageAttribute.getImageFilename(place);
        // App-owned full images live under WAYPOINT_PICS_DIR, not the thumbnail directory.
        imageFile = ViagoConstants.FilePathConstants.WAYPOINT_PICS_DIR + "/" + imageFile;
    }

    if ((imageFile != null) && !imageFile.isEmpty()) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight, without allocating pixels. An unreadable
        // file leaves both at -1, the loop below is skipped, and the real decode returns null.
        BitmapFactory.decodeFile(imageFile, opts);

        opts.inJustDecodeBounds = false;
        opts.inPreferQualityOverSpeed = true;
        opts.inDither = true;
        opts.inSampleSize = 1;

        // Flip width and height if it rotated
        int width = (rotation == 0 || rotation == 180) ? opts.outWidth : opts.outHeight;
        int height = (rotation == 0 || rotation == 180) ? opts.outHeight : opts.outWidth;

        // Double the sample size while the image is at least twice the requested size
        while (height / (opts.inSampleSize * 2 * maxHeight) > 0
        		|| width / (opts.inSampleSize * 2 * maxWidth) > 0) {
            opts.inSampleSize *= 2;
        }

        Bitmap bmp = BitmapFactory.decodeFile(imageFile, opts);
        Bitmap rotBitmap = null;
        
        // The original is recycled only after the rotated copy exists. A failed decode skips
        // rotation and returns null.
        if (rotation != 0 && bmp != null) {
            // Make matrix rotate image based on what picture was stashed for
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            
            width = bmp.getWidth();
            height = bmp.getHeight();

            // Recreate bitmap for adjusting orientation for graphics view rendering
            rotBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
            
            // Recycle bitmap now since we just created a new one we want to use in viewer below
            bmp.recycle(); 
        } else {
            rotBitmap = bmp;
        }

        if (rotBitmap != null) {
            return new BitmapDrawable(context.getResources(), rotBitmap);
        }
    }

    return null;
}

}
