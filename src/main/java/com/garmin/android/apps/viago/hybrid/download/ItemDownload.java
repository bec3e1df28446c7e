/*
 * Holds one download record (id, source and fallback URLs, local file path, size and progress
 * counters, allowed network channel, status code and timestamp) and carries it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must read and write the
 * same nine fields in the same order. The copy constructor gives a separate instance with the same
 * field values.
 */
package com.garmin.android.apps.viago.hybrid.download;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemDownload implements Parcelable {

    /**
     * Status codes are plain ints stored in status, and setStatus accepts any int without checking
     * it against this set.
     */
    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_SUCCESS = 4;
    public static final int STATUS_INTERRUPTED = 5;
    public static final int STATUS_PAUSED = 6;

    /**
     * Channel values are bit flags, so CHANNEL_ANY is 1 | 2 = 3 and a single channel can be tested
     * with a bitwise AND.
     */
    public static final int CHANNEL_MOBILE = 1;
    public static final int CHANNEL_WIFI = 2;
    public static final int CHANNEL_ANY = CHANNEL_MOBILE | CHANNEL_WIFI;

    private long downloadId;
    private String url;
    private String fallbackUrl;
    private String fullLocalPath;
    private long totalSizeBytes;
    private long bytesDownloaded;
    /**
     * A new record allows any channel and starts as not started until a setter changes it.
     */
    private int channelPath = CHANNEL_ANY;
    private int status = STATUS_NOT_STARTED;
    private long timestamp;

    public ItemDownload() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field on one side without the other shifts every later read.
     */
    protected ItemDownload( Parcel in ) {
        bytesDownloaded = in.readLong();
        channelPath = in.readInt();
        downloadId = in.readLong();
        fullLocalPath = in.readString();
        status = in.readInt();
        totalSizeBytes = in.readLong();
        url = in.readString();
        fallbackUrl = in.readString();
        timestamp = in.readLong();
    }

    /**
     * Copy ctor.
     *
     * @param other the ItemDownload that should be copied.
     */
    public ItemDownload( ItemDownload other ) {
        // Strings are shared by reference, and because String is immutable a later setter on
        // either copy doesn't affect the other.
        this.downloadId = other.downloadId;
        this.url = other.url;
        this.fallbackUrl = other.fallbackUrl;
        this.fullLocalPath = other.fullLocalPath;
        this.totalSizeBytes = other.totalSizeBytes;
        this.bytesDownloaded = other.bytesDownloaded;
        this.channelPath = other.channelPath;
        this.status = other.status;
        this.timestamp = other.timestamp;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId( long downloadId ) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setFallbackUrl( String fallbackUrl ) {
        this.fallbackUrl = fallbackUrl;
    }

    public String getFullLocalPath() {
        return fullLocalPath;
    }

    public void setFullLocalPath( String fullLocalPath ) {
        this.fullLocalPath = fullLocalPath;
    }

    public long getTotalSizeBytes() {
        return totalSizeBytes;
    }

    public void setTotalSizeBytes( long totalSizeBytes ) {
        this.totalSizeBytes = totalSizeBytes;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public void setBytesDownloaded( long bytesDownloaded ) {
        this.bytesDownloaded = bytesDownloaded;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus( int status ) {
        this.status = status;
    }

    /**
     * The air-channel accessors read and write channelPath, which holds one of the CHANNEL_ bit
     * combinations without any range check.
     */
    public int getAirChannel() {
        return channelPath;
    }

    public void setAirChannel( int airPath ) {
        this.channelPath = airPath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp( long timestamp ) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The write order here defines the Parcel layout that the protected constructor reads
        // back.
        dest.writeLong( bytesDownloaded );
        dest.writeInt( channelPath );
        dest.writeLong( downloadId );
        dest.writeString( fullLocalPath );
        dest.writeInt( status );
        dest.writeLong( totalSizeBytes );
        dest.writeString( url );
        dest.writeString( fallbackUrl );
        dest.writeLong( timestamp );
    }

    @Override
    public String toString() {
        // Only the id and the numeric status code appear, for example "Download id: 7; status: 2"
        // for a running download.
        String ret = "Download id: " + this.downloadId + "; status: " + this.status;
        return ret;
    }

    /**
     * Required by the Parcelable contract so that Android can rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ItemDownload> CREATOR = new Creator<ItemDownload>() {

        @Override
        public ItemDownload[] newArray( int size ) {
            return new ItemDownload[size];
        }

        @Override
        public ItemDownload createFromParcel( Parcel source ) {
            return new ItemDownload( source );
        }
    };
}
