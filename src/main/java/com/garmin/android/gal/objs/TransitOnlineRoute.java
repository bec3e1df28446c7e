/*
 * Holds a transit route as an array of TransitOnlinePath objects and sends it across a Parcel.
 * writeObjectBody writes each path through its own writeToParcel in the typed-array layout, and
 * readObjectBody rebuilds the array with the path creator.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class TransitOnlineRoute extends GalObject {
    private TransitOnlinePath[] mPaths;

    public TransitOnlineRoute(Parcel in) {
        super(GalTypes.TYPE_TRANSITONLINE_ROUTE, in);
    }

    public TransitOnlineRoute() {
        super(GalTypes.TYPE_TRANSITONLINE_ROUTE);
    }
    
    @Override
    protected void readObjectBody(Parcel in) {
        // The writer always emits a count of 0 or more and a 1 before each path. Reading therefore
        // yields a non-null array whose length equals the count written.
        mPaths = in.createTypedArray(TransitOnlinePath.CREATOR);
    }
    
    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        // mPaths must be set before writing. The count comes first, then each path in array order
        // after the 1 that createTypedArray reads as present.
        int cnt = mPaths.length;
        dest.writeInt(cnt);
        for (int i = 0; i < cnt; i++) {
            dest.writeInt(1);
            mPaths[i].writeToParcel(dest, flags);
        }
    }
    
    public void setPaths(TransitOnlinePath[] paths) {
        mPaths = paths;
    }

    public TransitOnlinePath[] getPaths() {
        return mPaths;
    }

    public static Parcelable.Creator<TransitOnlineRoute> CREATOR =
                            new GalCreator<TransitOnlineRoute>(TransitOnlineRoute.class);
}
