package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

/**
 * A type and subtype pair, both held as ints.
 */
public class TypeSubtypePair extends GalObject {

    /**
     * Android finds the unmarshalling factory through this static CREATOR field.
     */
    public static Parcelable.Creator<TypeSubtypePair> CREATOR = new GalCreator<TypeSubtypePair>(TypeSubtypePair.class);

    private int mType;
    private int mSubtype;

    /**
     * Both fields start at 4002, the same number passed as the GAL type code, not at zero.
     */
    public TypeSubtypePair() {
        super(GalTypes.TYPE_MDB_TYPE_SUBTYPE_PAIR);

        mType = 4002;
        mSubtype = 4002;
    }

    public TypeSubtypePair(int type, int subtype) {
        super(GalTypes.TYPE_MDB_TYPE_SUBTYPE_PAIR);
        mType = type;
        mSubtype = subtype;
    }

    /**
     * Copies both fields. A null argument throws NullPointerException.
     */
    public TypeSubtypePair(TypeSubtypePair that) {
        super(GalTypes.TYPE_MDB_TYPE_SUBTYPE_PAIR);

        this.mType = that.mType;
        this.mSubtype = that.mSubtype;
    }

    /**
     * Constructor to build from a Parcel.
     *
     * @param in Parcel.
     */
    public TypeSubtypePair(Parcel in) {
        super(GalTypes.TYPE_MDB_TYPE_SUBTYPE_PAIR, in);
    }

    /**
     * General getter.
     *
     * @return the type of this pair
     */
    @Override
    public int getType() {
        // Overrides the base getType to return the pair's own type field.
        return mType;
    }

    public int getSubtype() {
        return mSubtype;
    }

    /**
     * Read the object information from the Parcel.
     *
     * @param in Parcel
     */
    @Override
    protected void readObjectBody(Parcel in) {
        // Type is read before subtype, matching writeObjectBody.
        mType = in.readInt();
        mSubtype = in.readInt();
    }

    /**
     * Write the object information to the Parcel.
     *
     * @param out   Parcel
     * @param flags Parcelable flags
     */
    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        out.writeInt(mType);
        out.writeInt(mSubtype);
    }

    /**
     * Gets a string representation of the object.
     *
     * @return String representation of the object.
     */
    public String toString() {
        // Formats as "type;subtype", for example type 3 and subtype 7 give "3;7".
        return new StringBuilder().append(mType).append(";").append(mSubtype).toString();
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param that Object to be compared for equality
     * @return true for equals, false for not equals and exception errors.
     */
    public boolean equals(Object that) {
        // Logs on every call.
        Log.i("ParcelingTest", "equals called for TypeSubtypePair");
        if (that == null || !(that instanceof TypeSubtypePair)) {
            return false;
        }

        TypeSubtypePair tstPair = (TypeSubtypePair) that;
        // Only type and subtype are compared. mGalType is not part of equality.
        return (mType == tstPair.mType && mSubtype == tstPair.mSubtype);
    }

    @Override
    public int hashCode() {
        return 31 * mType + mSubtype;
    }

}
