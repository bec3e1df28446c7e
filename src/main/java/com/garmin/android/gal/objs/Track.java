/*
 * Describes one recorded track and moves it through a Parcel: its name, ids, file, display
 * settings, start time and position, and summary measurements. writeObjectBody and readObjectBody
 * must keep the same field order. The color travels as its position in TrackColor, so both sides
 * must share the same enum order. The start position is optional and is marked by a presence byte
 * written before it.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class Track extends GalObject {

    /**
     * Leaves the name, file and start point null and the color at CYAN until they are set.
     */
    public Track() {
        super(GalTypes.TYPE_USERDATA_TRACK);
    }

    public Track(int galType, Parcel in) {
        super(galType, in);
    }
    
    public Track(Parcel in) {
        super(GalTypes.TYPE_USERDATA_TRACK, in);
    }

    /**
     * Chains to the no-argument constructor to set the type code, then copies every value. The
     * color goes through the range check below.
     */
    public Track(String name, int gdbId, int udbId, int color, boolean showOnMap, long startTime,
            SemiCirclePosition startPoint, float distance, float area, float totalAscent,
            float totalDescent, float maxElevation, float minElevation, boolean showElevation) {
        this();
        mName = name;
        mGdbId = gdbId;
        mUdbId = udbId;
        // Only indexes 1 to 17 select a color. A value of 0, a negative value, or anything past
        // the last constant leaves the default CYAN, so color 9 gives RED while color 0 or 18
        // gives CYAN.
        if (color > 0 && color < TrackColor.values().length) {
            mTrackColor = TrackColor.values()[color];
        }
        mShowOnMap = showOnMap;
        mStartTime = startTime;
        mStartPoint = startPoint;
        mDistance = distance;
        mArea = area;
        mTotalAscent = totalAscent;
        mTotalDescent = totalDescent;
        mMaxElevation = maxElevation;
        mMinElevation = minElevation;
        mShowElevation = showElevation;
    }

    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        out.writeString(mName);
        out.writeInt(mGdbId);
        out.writeInt(mUdbId);
        out.writeString(mFilename);
        out.writeByte((byte) (mIsCurrentTrack ? 1 : 0));
        // The ordinal is written as an int, and readObjectBody turns it back into a constant by
        // indexing TrackColor.values().
        out.writeInt(mTrackColor.ordinal());
        out.writeByte((byte) (mShowOnMap ? 1 : 0));
        out.writeFloat(mDistance);
        out.writeFloat(mArea);
        out.writeFloat(mTotalAscent);
        out.writeFloat(mTotalDescent);
        out.writeFloat(mMaxElevation);
        out.writeFloat(mMinElevation);
        out.writeByte((byte) (mShowElevation ? 1 : 0));
        out.writeLong(mStartTime);
        // Writes 1 before a start point and 0 when there is none, so the reader knows whether
        // position data follows.
        out.writeByte((byte) (mStartPoint == null ? 0 : 1));
        if (mStartPoint != null)
            mStartPoint.writeToParcel(out, flags);
    }

    @Override
    protected void readObjectBody(Parcel in) {
        mName = in.readString();
        mGdbId = in.readInt();
        mUdbId = in.readInt();
        mFilename = in.readString();
        // Only a byte of exactly 1 reads as true here, matching the 1 and 0 that writeObjectBody
        // writes.
        mIsCurrentTrack = in.readByte() == 1;
        // An index outside the enum range throws ArrayIndexOutOfBoundsException, so the parcel
        // must come from a writer with the same TrackColor order.
        mTrackColor = TrackColor.values()[in.readInt()];
        mShowOnMap = in.readByte() == 1;
        mDistance = in.readFloat();
        mArea = in.readFloat();
        mTotalAscent = in.readFloat();
        mTotalDescent = in.readFloat();
        mMaxElevation = in.readFloat();
        mMinElevation = in.readFloat();
        mShowElevation = in.readByte() == 1 ? true : false;
        mStartTime = in.readLong();
        // With a 0 flag no position data follows, and mStartPoint is left as it was.
        if (in.readByte() == 1) {
            mStartPoint = SemiCirclePosition.CREATOR.createFromParcel(in);
        }
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getGdbId() {
        return mGdbId;
    }

    public void setGdbId(int gdbId) {
        mGdbId = gdbId;
    }

    public int getUdbId() {
        return mUdbId;
    }

    public void setUdbId(int udbId) {
        mUdbId = udbId;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    public TrackColor getTrackColor() {
        return mTrackColor;
    }

    public void setTrackColor(TrackColor trackColor) {
        mTrackColor = trackColor;
    }

    public boolean isShowOnMap() {
        return mShowOnMap;
    }

    public void setShowOnMap(boolean showOnMap) {
        this.mShowOnMap = showOnMap;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public SemiCirclePosition getStartPoint() {
        return mStartPoint;
    }

    public void setStartPoint(SemiCirclePosition startPoint) {
        this.mStartPoint = startPoint;
    }

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        this.mDistance = distance;
    }

    public float getArea() {
        return mArea;
    }

    public void setArea(float area) {
        this.mArea = area;
    }

    public float getTotalAscent() {
        return mTotalAscent;
    }

    public void setTotalAscent(float totalAscent) {
        this.mTotalAscent = totalAscent;
    }

    public float getTotalDescent() {
        return mTotalDescent;
    }

    public void setTotalDescent(float totalDescent) {
        this.mTotalDescent = totalDescent;
    }

    public float getMaxElevation() {
        return mMaxElevation;
    }

    public void setMaxElevation(float maxElevation) {
        this.mMaxElevation = maxElevation;
    }

    public float getMinElevation() {
        return mMinElevation;
    }

    public void setMinElevation(float minElevation) {
        this.mMinElevation = minElevation;
    }

    public boolean isShowElevation() {
        return mShowElevation;
    }

    public void setShowElevation(boolean showElevation) {
        this.mShowElevation = showElevation;
    }

    /**
     * @return True if this is the current track
     */    
    public boolean isCurrentTrack() {
        return mIsCurrentTrack;
    }

    /**
     * @param isCurrentTrack True if this is the current track
     */ 
    public void setCurrentTrack(boolean isCurrentTrack) {
        this.mIsCurrentTrack = isCurrentTrack;
    }
    
    /**
     * @return true if the track has a file name
     */
    public boolean isArchivedTrack() {
        // TextUtils.isEmpty is true for both null and an empty string, so either one means the
        // track is not archived.
        return !(TextUtils.isEmpty(mFilename));
    }

    public static Parcelable.Creator<Track> CREATOR = new GalCreator<Track>(Track.class);

    /**
     * There are eighteen colors, with ordinals 0 to 17. The ordinal is the parcel format, so
     * adding or reordering constants changes what stored or sent tracks decode to.
     */
    public enum TrackColor {
        BLACK, DK_RED, DK_GREEN, DK_YELLOW, DK_BLUE, DK_MAGENTA, DK_CYAN, LT_GRAY, DK_GRAY, RED,
        GREEN, YELLOW, BLUE, MAGENTA, CYAN, WHITE, LT_BLUE, TRANSPARENT
    }

    private String mFilename;
    private boolean mIsCurrentTrack = false;
    /**
     * CYAN is also the color kept whenever the full constructor gets an index outside 1 to 17.
     */
    private TrackColor mTrackColor = TrackColor.CYAN;
    private String mName;
    private int mGdbId;
    private int mUdbId;
    private boolean mShowOnMap;
    private long mStartTime;
    private SemiCirclePosition mStartPoint;
    private float mDistance;
    private float mArea;
    private float mTotalAscent;
    private float mTotalDescent;
    private float mMaxElevation;
    private float mMinElevation;
    private boolean mShowElevation;

}
