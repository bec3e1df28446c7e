/*
 * Rebuilds a map icon from a Parcel and turns its raw pixel bytes into an Android ARGB_8888 Bitmap
 * on first request. readObjectBody fills the dimensions and the byte array, and getBitmap reads
 * only those fields, so it can only give a meaningful image after an icon has been read from a
 * Parcel. The source rows arrive bottom-up in four-byte a, r, g, b order. getBitmap flips them
 * into top-down order and caches the result for later calls.
 */
package com.garmin.android.gal.objs;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

public class MapIcon extends GalObject {
    private static final String TAG = MapIcon.class.getName();
    
    private int mHandle;
    private byte[] mData;
    private int mDataSize;
    private int mWidth;
    private int mHeight;
    private int mBitsPerPixel;
    
    private Bitmap mBitmap = null;

    public MapIcon(Parcel in) {
        super(GalTypes.TYPE_MAP_ICON, in);
    }

    @Override
    protected void readObjectBody(Parcel in) {
        mBitsPerPixel = in.readInt();
        mHandle = in.readInt();
        mHeight = in.readInt();
        mWidth = in.readInt();
        mData = in.createByteArray();
        // The size comes from the array actually received, not from width and height, so the two
        // may disagree.
        mDataSize = mData.length;
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        Log.e(TAG, "Should not be writing a MapIcon.  This is a return type!");
    }

    public int getHandle(){
        return mHandle;
    }

    /**
     * The conversion runs once, and the cached bitmap is returned from then on.
     */
    public Bitmap getBitmap(){
        if(mBitmap == null) {
            // Four bytes make one pixel, so the buffer holds one int per four data bytes and must
            // cover at least mWidth * mHeight entries.
            int [] pixels = new int[mDataSize/4];

            int counter = 0;
            // Output row i is read from source row i counted from the end. For example, with width
            // 2, height 2 and 16 bytes, row 0 starts at byte 16 - 8 = 8 and row 1 starts at byte
            // 0.
            for(int height_index = 0; height_index < mHeight; ++height_index){
                // Rows are stored bottom-up
                counter = mDataSize - 4 * mWidth * (height_index+1);

                for(int width_index = 0; width_index < mWidth; ++width_index){
                    // Byte order is argb
                    int a = mData[counter] & 0xFF;
                    int r = mData[counter + 1] & 0xFF;
                    int g = mData[counter + 2] & 0xFF;
                    int b = mData[counter + 3] & 0xFF;

                    // Shift values
                    a = a << 24;
                    r = r << 16;
                    g = g << 8;
                    // Alpha, Red, Green, and Blue
                    pixels[height_index * mWidth + width_index] = a | r | g | b;
                    counter += 4;
                }
            }

            // The stride equals mWidth because the rows are packed with no padding.
            mBitmap = Bitmap.createBitmap(pixels, 0, mWidth, mWidth, mHeight, Bitmap.Config.ARGB_8888);
            Log.d(TAG, "Bitmap.hasAlpha() = " + (mBitmap==null?"null":mBitmap.hasAlpha()));
        }

        return mBitmap;
    }

    public enum IconHandleName {
        HOME,
        LOCATE
    };

    public enum QueryType {
        MAP_ICON_FAVORITE,
        MAP_ICON_ALL
    }

    public static AsyncTask<Integer> mapToIconHandle(IconHandleName aName) {
        //TODO: implement calls to GOS
        return null;
    }

    public static AsyncTask<MapIcon> getMapIcon(int aHandle) {
        //TODO: implement calls to GOS
        return null;
    }

    public static AsyncTask<MapIcon[]> getAvailableMapIcons(QueryType aType) {
        //TODO: implement calls to GOS
        return null;
    }

    public static Parcelable.Creator<MapIcon> CREATOR = new GalCreator<MapIcon>(MapIcon.class);
}
