package com.garmin.android.gal.objs;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

/**
 * Read-only GAL object: writeObjectBody emits no body, so usable instances come only from a
 * Parcel.
 */
public class VehicleIcon extends GalObject {

    private static final String TAG = VehicleIcon.class.getName();

    public static Parcelable.Creator<VehicleIcon> CREATOR = new GalCreator<VehicleIcon>(VehicleIcon.class);

    private String mFilename;
    private int mFrameNumber;
    private boolean mIsPedestrian;
    private int mWidth;
    private int mHeight;
    private int mBitsPerPixel;
    private Bitmap mBitmap;

    public VehicleIcon(Parcel source) {
        super(GalTypes.TYPE_VEHICLE_ICON_RESULT, source);
    }

    /**
     * General constructor, leaves all members unset.
     */
    public VehicleIcon() {
    }

    /**
     * Reads the contents of a parcelable and loads the
     * properties of the object.
     *
     * @param in Parcelable to load
     */
    @Override
    protected void readObjectBody(Parcel in) {
        // Read order: frame number, width, height, bits per pixel, pedestrian flag, filename,
        // pixel array.
        mFrameNumber = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mBitsPerPixel = in.readInt();
        // Any positive value reads as pedestrian. Zero and negative values do not.
        mIsPedestrian = in.readInt() > 0;
        mFilename = in.readString();

        int[] pixels = in.createIntArray();
        int numPixels = pixels.length;

        // Rows are packed with stride equal to the width, so the array needs at least width*height
        // entries. For example, 32x32 needs 1024. The config is always ARGB_8888, whatever
        // mBitsPerPixel says.
        mBitmap = Bitmap.createBitmap(pixels, 0, mWidth, mWidth, mHeight, Bitmap.Config.ARGB_8888);

        Log.d(TAG, "Bitmap.hasAlpha() = " + (mBitmap == null ? "null" : mBitmap.hasAlpha()));
    }

    /**
     * Writes the object contents into a parcelable.
     *
     * @param out   Parcel to store the object.
     * @param flags Parcelable object flags.
     */
    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        // Should not be calling this!
        Log.e(TAG, "Should not be writing a VehicleIcon.  This is a return type!");
    }

    public String getFilename() {
        return mFilename;
    }

    public int getFrameNumber() {
        return mFrameNumber;
    }

    public boolean isPedestrian() {
        return mIsPedestrian;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
