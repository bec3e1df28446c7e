package com.garmin.android.apps.viago.hybrid.utils;

import android.graphics.Bitmap;

import com.garmin.android.framework.garminonline.Log;

/**
 * Used to save a bitmap
 * 
 * 
 */
public class BitmapContainer
{
	private Bitmap	mJCVBitmap;

	/**
	 * Retrieve the bitmap from the container.
	 * 
	 * @return The bitmap specified.
	 */
	public Bitmap getJCVBitmap()
	{
		return mJCVBitmap;
	}

	/**
	 * Save the bitmap into the container.
	 * 
	 * @param bitmap
	 *            The bitmap to save/set.
	 */
	public void setJCVBitmap(Bitmap bitmap)
	{
		// A null bitmap throws here, so null can never be set this way. Use clear() to empty the
		// container.
		Log.d("BitmapContainer", ".setBitmap(): byte Count : " + bitmap.getByteCount());
		mJCVBitmap = bitmap;
	}

	/**
	 * Convenience method used to know if a bitmap has been set.
	 * 
	 * @return Returns true if a bitmap is set; false otherwise.
	 */
	public boolean isJCVBitmapSet()
	{
		// False until a bitmap is set, and again after clear().
		return mJCVBitmap != null;
	}

	/**
	 * Convenience method to clean the bitmap object.
	 */
	public void clear()
	{
		mJCVBitmap = null;
	}

}
