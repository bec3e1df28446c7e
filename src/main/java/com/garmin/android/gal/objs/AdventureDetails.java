package com.garmin.android.gal.objs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * The concrete details object of an adventure.
 * Adventure metadata such as distance and duration along with
 * the counts of its files are included in the details.
 */
public class AdventureDetails extends GalObject {
    /** Parcelable creator */
    public static Parcelable.Creator<AdventureDetails> CREATOR = new GalCreator<AdventureDetails>(AdventureDetails.class);

    /** All attributes are private to this class. */
    private Bundle mBundle;

    public AdventureDetails() {
        super(GalTypes.TYPE_USERDATA_ADVENTURE_DETAILS);
        mBundle = new Bundle();
    }

    /**
     * mBundle is assigned only in readObjectBody, so the getters depend on the parcel body having
     * been read into it.
     */
    public AdventureDetails(Parcel aParcel) {
        super(GalTypes.TYPE_USERDATA_ADVENTURE_DETAILS, aParcel);
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        // The body is the whole Bundle. readObjectBody must read it back with readBundle so both
        // sides stay symmetric.
        mBundle.writeToParcel(dest, flags);
    }

    @Override
    protected void readObjectBody(Parcel in) {
        mBundle = in.readBundle();
    }

    /** @return the name of the adventure */
    public String getName() {
        // Every getter reads a fixed Bundle key. A key that is missing gives Bundle's default:
        // null for strings and 0 for numbers. So an adventure with no photos and one never filled
        // in both report 0.
        return mBundle.getString("name");
    }

    /** @return the distance of the adventure */
    public float getDistance() {
        return mBundle.getFloat("distance");
    }

    /** @return the duration of the adventure */
    public int getDuration() {
        return mBundle.getInt("duration");
    }

    /** @return the ascent of the adventure */
    public float getAscent() {
        return mBundle.getFloat("ascent");
    }

    /** @return the descent of the adventure */
    public float getDescent() {
        return mBundle.getFloat("descent");
    }

    /** @return the description of the adventure */
    public String getDescription() {
        return mBundle.getString("description");
    }

    /** @return the total number of GeoCache */
    public int getGeocacheCount() {
        return mBundle.getInt("geocacheCount");
    }

    /** @return the total number of Photos */
    public int getPhotoCount() {
        return mBundle.getInt("photoCount");
    }

    /** @return the total number of Routes */
    public int getRouteCount() {
        return mBundle.getInt("routeCount");
    }

    /** @return the total number of Tracks */
    public int getTrackCount() {
        return mBundle.getInt("trackCount");
    }

    /** @return the total number of Waypoint */
    public int getWaypointCount() {
        return mBundle.getInt("waypointCount");
    }

    /** @return the total number of files in the adventure */
    public int getTotalCount() {
        return mBundle.getInt("totalCount");
    }

    /** @return the index of the GpxFlog of the adventure */
    public int getGpxFlogIdx() {
        return mBundle.getInt("gpxFlogIdx");
    }

    /** @return the index of the main track GDB of the adventure */
    public int getMainTrkGdbIdx() {
        return mBundle.getInt("mainTrkGdbIdx");
    }

    /** @return the uid of the Adventure */
    public String getAdventureUid() {
        return mBundle.getString("adventureUid");
    }
}
