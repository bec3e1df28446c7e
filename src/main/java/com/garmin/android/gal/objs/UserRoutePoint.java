package com.garmin.android.gal.objs;

import android.os.Parcel;

import com.garmin.android.gal.internal.GalTypes;

/**
 * Helper point in a {@link UserRoute}
 */
public class UserRoutePoint extends GalObject {
    private int mIndex;
    private String mName;
    private SemiCirclePosition mPosition;

    /**
     * mPosition stays null, so a position must be set before writing.
     */
    public UserRoutePoint() {
        super(GalTypes.TYPE_USERDATA_ROUTE_POINT);
    }

    public UserRoutePoint(Parcel in) {
        super(GalTypes.TYPE_USERDATA_ROUTE_POINT, in);
    }

    /**
     * Constructor for use in derived classes.
     *
     * @param galType Type of GAL object being created.
     * @param in      Parcel.
     */
    public UserRoutePoint(int galType, Parcel in) {
        // Derived classes pass their own type code here.
        super(galType, in);
    }

    public UserRoutePoint(int index, String name, SemiCirclePosition posn) {
        super(GalTypes.TYPE_USERDATA_ROUTE_POINT);

        mIndex = index;
        mName = name;
        mPosition = posn;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public SemiCirclePosition getPosition() {
        return mPosition;
    }

    public void setPosition(SemiCirclePosition mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * Writes the object contents into a parcelable.
     *
     * @param out   Parcel to store the object.
     * @param flags Parcelable object flags.
     */
    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        // Index, name, then position. This must match readObjectBody.
        out.writeInt(mIndex);
        out.writeString(mName);
        // Throws NullPointerException if no position has been set.
        mPosition.writeToParcel(out, flags);
    }

    /**
     * Reads the contents of a parcelable and loads the
     * properties of the object.
     *
     * @param in Parcelable to load
     */
    @Override
    protected void readObjectBody(Parcel in) {
        mIndex = in.readInt();
        mName = in.readString();
        mPosition = new SemiCirclePosition(in);
    }

    /**
     * Gets a string representation of the object.
     *
     * @return String representation of the object.
     */
    public String toString() {
        // Returns only the name, which is null when unset.
        return mName;
    }
}
