/*
 * A result iterator whose next, cancel and finalize steps run in native methods, with the long
 * mNativeState as its only Java-side state. Parceling writes just that long and CREATOR reads it
 * back into a new instance, so both sides of the parcel hold the same value.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

public class AsyncResultIterator extends ResultIterator {

    public long mNativeState = 0;

    public static final Parcelable.Creator<AsyncResultIterator> CREATOR = new Parcelable.Creator<AsyncResultIterator>() {
        @Override
        public AsyncResultIterator createFromParcel(Parcel source) {
            AsyncResultIterator res = new AsyncResultIterator();
            // Only the long is read back, matching writeToParcel, which writes nothing else.
            res.setState(source.readLong());
            return res;
        }

        @Override
        public AsyncResultIterator[] newArray(int size) {
            return new AsyncResultIterator[size];
        }
    };

    public AsyncResultIterator() {
        super();
    }

    public void setState(long aVal) {
        mNativeState = aVal;
    }

    /**
     * Returns the next result from the native iterator.
     */
    @Override
    public native Object next();

    @Override
    public native void cancel();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public native void nativeFinalize();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mNativeState);
    }
}
