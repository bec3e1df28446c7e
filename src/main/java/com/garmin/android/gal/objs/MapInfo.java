package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

public class MapInfo extends GalObject {
    private String   mName;
    private int      mHandle;
    private int      mDisk;
    private boolean  mIsEnabled;
    private String   mCopyright;
    private int      mType;
    private int      mCustomId;

    /**
     * Unset numeric fields default to -1 and the strings default to empty. The type alone defaults
     * to 8000.
     */
    public MapInfo() {
        super(GalTypes.TYPE_MAP_INFO);
        mName          = "";
        mHandle        = -1;
        mDisk          = -1;
        mIsEnabled     = false;
        mCopyright     = "";
        mType          = 8000;
        mCustomId      = -1;
    }

    /**
     * Create a MapInfo with additional parameters, type and customId.
     */
    public MapInfo(String aName, int aHandle, int aDisk,
                   boolean aEnabled, String aCopyright, int type, int customId) {
        super(GalTypes.TYPE_MAP_INFO);
        mName = aName;
        mHandle = aHandle;
        mDisk = aDisk;
        mIsEnabled = aEnabled;
        mCopyright = aCopyright;
        mType = type;
        mCustomId = customId;
    }

    /**
     * Create a MapInfo with type and customId set to -1.
     */
    public MapInfo(String aName, int aHandle, int aDisk, boolean aEnabled, String aCopyright) {
        // Type and custom ID both become -1 here, so a MapInfo built this way differs in type from
        // one built by the no-argument constructor, which uses 8000.
        this(aName, aHandle, aDisk, aEnabled, aCopyright, -1, -1);
    }

    public MapInfo(Parcel in) {
        super(GalTypes.TYPE_MAP_INFO, in);
    }

    public String getName() {
        return mName;
    }

    public int getHandle() {
        return mHandle;
    }

    public int getDiskIndex() {
        return mDisk;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public String getCopyright() {
        return mCopyright;
    }

    public void setEnabled(boolean aEnabled) {
        mIsEnabled = aEnabled;
    }

    /**
     * returns the type of this MapInfo, see {@link #MapInfo(String, int, int, boolean, String, int, int) constructor}
     * and {@link #getCustomId}.
     */
    @Override
    public int getType() {
        return mType;
    }

    /**
     * returns the custom ID of this MapInfo, see {@link #MapInfo(String, int, int, boolean, String, int, int) constructor}
     * and {@link #getType}.
     */
    public int getCustomId() {
        return mCustomId;
    }

    @Override
    protected void readObjectBody(Parcel in) {
        mName = in.readString();
        mHandle = in.readInt();
        mDisk = in.readInt();
        // Any positive int reads as enabled. Since the writer only emits 1 or 0, this keeps the
        // round trip exact.
        mIsEnabled = in.readInt() > 0;
        mCopyright = in.readString();
        mType = in.readInt();
        mCustomId = in.readInt();
    }


    /**
     * The field order and types must match readObjectBody exactly. Reordering either method makes
     * the reader assign values to the wrong fields.
     */
    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mHandle);
        dest.writeInt(mDisk);
        dest.writeInt(mIsEnabled ? 1 : 0);
        dest.writeString(mCopyright);
        dest.writeInt(mType);
        dest.writeInt(mCustomId);
    }

    public static Parcelable.Creator<MapInfo> CREATOR = new GalCreator<MapInfo>(MapInfo.class);

    @Override
    public String toString() {
        return "MapInfo { " + mName + ", " + mHandle + ", " + mDisk + ", " + mIsEnabled + "}";
    }

    @Override
    public boolean equals(Object aOther)
    {
        // This logs every comparison under a fixed tag.
        Log.i("ParcelingTest", "equals called for MapInfo");
        boolean result = false;

        if((aOther != null) && (aOther instanceof MapInfo))
        {
            MapInfo rhs = (MapInfo) aOther;

            result = (mGalType == rhs.mGalType
                    && mIsEnabled == rhs.mIsEnabled
                    && mCopyright.equals(rhs.mCopyright)
                    && mCustomId == rhs.mCustomId
                    && mDisk == rhs.mDisk
                    && mHandle == rhs.mHandle
                    && mName.equals(rhs.mName)
                    && mType == rhs.mType);
        }

        return result;
    }
}
