/*
 * Collects MapInfo results in a parcelable list and can return their names. Entries are added
 * through the result list inherited from SyncResultList.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapInfoResultList extends SyncResultList<MapInfo> {

    public MapInfoResultList() {
        super(GalTypes.TYPE_MAP_INFO_RESULT_LIST);
    }

    public MapInfoResultList(Parcel in) {
        super(GalTypes.TYPE_MAP_INFO_RESULT_LIST, in);
    }

    public static Parcelable.Creator<MapInfoResultList> CREATOR = new GalCreator<MapInfoResultList>(MapInfoResultList.class);

    public void add(MapInfo mapInfo) {
        getResultList().add(mapInfo);
    }

    /**
     * Names come back in list order with duplicates kept. The result is a new list, and it is
     * empty when there are no results.
     */
    public List<String> getMapNames() {
        List<String> names = new ArrayList<String>(mResults.size());

        for (Iterator<MapInfo> i = mResults.iterator(); i.hasNext();) {
            MapInfo mi = i.next();
            names.add(mi.getName());
        }

        return names;
    }
}
