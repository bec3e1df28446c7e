/*
 * Wraps a vehicle image handled by native code and addresses it through the handle that the
 * constructor gets when it opens the file. Frame count, frame size, the pedestrian flag and pixel
 * data are all requested from native code with that handle. getSingleFrame turns one frame's int
 * array into an ARGB_8888 bitmap, and getAllFrames repeats it for every frame. The handle stays
 * the same for the life of the object and is also what destroyVehicle passes to the native
 * release.
 */
package com.garmin.android.obn.client.mpm.vehicle;

import android.graphics.Bitmap;

import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the external native(C) GarminVehicle.
 *
 */
public class GarminVehicle {
    private final String mFileName;

    private final long mNativePtr;

	/**
	 * Frame index that the getSingleFrame documentation names as the default.
	 */
	public static final int PREVIEW_FRAME = 22;
	
	/**
	 * Creates a vehicle object.
	 * @param filename Complete path with a file name to the vehicle file.
	 */
	public GarminVehicle(String filename) {
		mFileName = filename;
		mNativePtr = createNativeVehicle(filename);
	}

	/**
	 * Gets a file name associated with this vehicle. It is the same String object used in the constructor.
	 * @return A file name
	 */
	public String getFileName() {
		return mFileName;
	}
	
	/**
	 * Frees up memory and does housekeeping.
	 */
	public void destroyVehicle() {
		destroyNativeVehicle(mNativePtr);
	}

	/**
	 * Tells if this is a pedestrian
	 * @return <code>true</code> if this vehicle is a pedestrian
	 */
	public boolean isPedestrain() {
		return getIsPedestrain(mNativePtr);
	}
	
	/**
	 * Gets frame data as Bitmap from the vehicle file.
	 * <p>
	 * Use 22 as a default frame. 
	 * </p>
	 * @param aFrameNum an integer for the frame to retrieve.
	 * @return Bitmap of this vehicle at requested frame. 
	 */
    public Bitmap getSingleFrame(int aFrameNum) {
        Bitmap bitmap = null;
        int[] data = getVehicleFrame(mNativePtr, aFrameNum);
        if (data != null && data.length > 0) {
            final int w = getWidth(mNativePtr);
            final int h = getHeight(mNativePtr);
            // The array is read as w by h pixels with row stride w from index 0; a null or empty
            // array gives null and a logged error instead.
            bitmap = Bitmap.createBitmap(data, 0, w, w, h, Bitmap.Config.ARGB_8888);
        }
        else {
        	Log.e("GarminVehicle","Invalid vehicle at frame "+aFrameNum + " : "+mFileName);
        }
        return bitmap;
    }
    
    /**
     * Gets a list of Bitmap objects representing all the frames found in this vehicle.
     * @return All frames of this vehicle as bitmaps.
     */
    public List<Bitmap> getAllFrames() {
    	List<Bitmap> bitmaps = null;
    	// The list has exactly as many entries as the native frame count reports, in frame order,
    	// and an entry is null where that frame could not be read; a count of zero or less gives
    	// an empty list.
    	int frameCount = getNumberOfFrames(mNativePtr);
    	bitmaps = new ArrayList<Bitmap>();
    	for ( int i = 0; i < frameCount; i++ ) {
    		bitmaps.add(getSingleFrame(i));
    	}
    	return bitmaps;
    }
    
    // Native functions.
    private native long createNativeVehicle(String filename);

    private native void destroyNativeVehicle(long handle);

    private native int getNumberOfFrames(long handle);

    private native boolean getIsPedestrain(long handle);

    private native int[] getVehicleFrame(long handle, int frameNumber);

    private native int getWidth(long handle);

    private native int getHeight(long handle);

}
