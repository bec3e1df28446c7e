/*
 * Holds ItemDownload records keyed by a long id so they can be passed as a Parcelable.
 * writeToParcel writes the entry count, then each key followed by its download, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together. getDownloadData hands out the live map, so changes made through it change this object.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.hybrid.download.ItemDownload;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for passing around download requests
 */
public class DownloadRequestMap implements Parcelable {
   
    public static final Creator<DownloadRequestMap> CREATOR = new Creator<DownloadRequestMap>(){
        @Override
        public DownloadRequestMap[] newArray(int size) {
            return new DownloadRequestMap[size];            
        }

        @Override
        public DownloadRequestMap createFromParcel(Parcel source) {
            return new DownloadRequestMap(source);
        }
    };

    private HashMap<Long, ItemDownload> mDownloadData = new HashMap<Long, ItemDownload>();

    public DownloadRequestMap(){
        super();
    }

    protected DownloadRequestMap(Parcel in) {
        this();
        // The count comes first because writeToParcel writes it before any entry; the loop then
        // expects exactly that many key and download pairs.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            long key = in.readLong();
            // ItemDownload's own class loader is passed so the parcelled download can be rebuilt
            // as that class.
            ItemDownload download = in.readParcelable(ItemDownload.class.getClassLoader());
            mDownloadData.put(key, download);
        }
    }
    
    public Map<Long, ItemDownload> getDownloadData() {
        return mDownloadData;
    }

    public void addDownloadData(long key, ItemDownload download) {
        this.mDownloadData.put(key, download);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = mDownloadData.size();
        dest.writeInt(size);
        for (Long key : mDownloadData.keySet()) {
            dest.writeLong(key);
            ItemDownload download = mDownloadData.get(key);
            dest.writeParcelable(download, flags);
        }
    }

    public boolean isEmpty() {
        return mDownloadData.isEmpty();
    }
}
