/*
 * Holds a rectangle as two SemicirclePoint corners, northeast then southwest, and moves it across
 * a Parcel by writing each corner in turn. The default constructor fills both corners with new
 * points, while the two-point constructor keeps the very objects it is given, so later changes to
 * them show through getNEC and getSWC.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/** A box described by two points, Northeast (NEC) and Southwest (SWC) */
public class BoundingBox extends GalSerializerObject
{
    /** Parcelable creator */
    public static final Parcelable.Creator<BoundingBox> CREATOR = new GalCreator<BoundingBox>(BoundingBox.class);

    /** This box's Northeast point */
    protected SemicirclePoint mNec;

    /** This box's Southwest point */
    protected SemicirclePoint mSwc;

    public BoundingBox() {
        super(GalTypes.TYPE_BOUNDING_BOX);
        mNec = new SemicirclePoint();
        mSwc = new SemicirclePoint();
    }

    public BoundingBox(Parcel aParcel) {
        super(GalTypes.TYPE_BOUNDING_BOX, aParcel);
    }

    public BoundingBox(SemicirclePoint aNec, SemicirclePoint aSwc) {
        super(GalTypes.TYPE_BOUNDING_BOX);
        mNec = aNec;
        mSwc = aSwc;
    }

    /** @return the mNec field */
    public SemicirclePoint getNEC() {
        return mNec;
    }

    /** @return the mSwc field */
    public SemicirclePoint getSWC() {
        return mSwc;
    }

    @Override
    protected void readObjectBody(Parcel in) {
        // Corners are read in the same order writeObjectBody writes them, northeast first;
        // swapping either side would swap the corners.
        mNec = SemicirclePoint.CREATOR.createFromParcel(in);
        mSwc = SemicirclePoint.CREATOR.createFromParcel(in);
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        mNec.writeToParcel(dest, flags);
        mSwc.writeToParcel(dest, flags);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;

        if ((null != other) && (other instanceof BoundingBox)) {
            BoundingBox b = (BoundingBox) other;
            // Two boxes that both lack a corner count as matching on it; otherwise the comparison
            // goes to SemicirclePoint.equals.
            if (((mNec == null) && (b.mNec == null)) || mNec.equals(b.mNec)) {
                if (((mSwc == null) && (b.mSwc == null)) || mSwc.equals(b.mSwc)) {
                    equal = true;
                }
            }
        }

        return equal;
    }
}
