package com.garmin.android.apps.viago.hybrid.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents all information about in-app content in a GCS package,
 * for example, Map City Regions content.
 */
public class GcsInAppContent implements Parcelable {
    /**
     * Content name.
     */
    private String      mContentName;
    /**
     * Optional coverage details strings, for example, UK North, UK South.
     */
    private List<String> mCoverage = new ArrayList<String>();

    /**
     * Creates a new GCS in-app content object with the specified content name
     * and coverage information.
     * 
     * @param contentName content name
     * @param coverage coverage information
     */
    public GcsInAppContent(final String contentName, final List<String> coverage) {
        this.mContentName = contentName;
        // The caller's list reference is kept. toString iterates it, so coverage must not be null.
        this.mCoverage = coverage;
    }

    /*
     * Parcerable implementation
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, name then coverage, must match the read order in the Parcel
        // constructor.
        dest.writeString(mContentName);
        dest.writeStringList(mCoverage);
    }

    /**
     * Private constructor.
     * 
     * @param source parcel source
     */
    private GcsInAppContent(Parcel source) {
        mContentName = source.readString();
        // Reads into the list created by the field initializer, so the initializer must stay.
        source.readStringList(mCoverage);
    }

    /**
     * Parcerable generator instance.
     */
    public static final Parcelable.Creator<GcsInAppContent> CREATOR = new Parcelable.Creator<GcsInAppContent>() {
                                                                        @Override
                                                                        public GcsInAppContent[] newArray(
                                                                                final int size) {
                                                                            return new GcsInAppContent[size];
                                                                        }

                                                                        @Override
                                                                        public GcsInAppContent createFromParcel(
                                                                                final Parcel source) {
                                                                            return new GcsInAppContent(
                                                                                    source);
                                                                        }
                                                                    };

    /*
     * Property Getters & Setters
     */

    /**
     * Gets the content name.
     * 
     * @return content name
     */
    public String getContentName() {
        return mContentName;
    }

    /**
     * Gets content coverage details.
     * 
     * @return coverage details
     */
    public List<String> getCoverage() {
        return mCoverage;
    }

    /**
     * Determines whether this content is Map content.
     * 
     * @return true if the content is Map content, false otherwise
     */
    public boolean isMapContent() {
        // The comparison ignores case, and a null name gives false.
        return "IN_APP_MAP".equalsIgnoreCase(mContentName);
    }

    /**
     * Gets a string describing the in-app content, for example, for printing
     * debug information to console.
     * 
     * @return descriptive string for in-app content
     */
    @Override
    public String toString() {
        // For example, "IN_APP_MAP" with coverage ["UK North", "UK South"] gives "InAppContent:
        // IN_APP_MAP; UK North; UK South".
        StringBuilder buffer = new StringBuilder("InAppContent: " + mContentName);
        for (String coverage : mCoverage) {
            buffer.append("; " + coverage);
        }
        return buffer.toString();
    }
}
