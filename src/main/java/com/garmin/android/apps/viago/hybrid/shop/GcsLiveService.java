package com.garmin.android.apps.viago.hybrid.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents all information about live services in a GCS package,
 * for example, Traffic.
 */
public class GcsLiveService implements Parcelable {
    /**
     * Live service category.
     */
    private int         mCategory;
    /**
     * Optional coverage details strings, for example, Europe.
     */
    private List<String> mCoverageDetails = new ArrayList<String>();

    /**
     * Creates a new live service object with the specified category and
     * coverage details.
     * 
     * @param category live service category
     * @param coverageDetails coverage details
     */
    public GcsLiveService(final int category, final List<String> coverageDetails) {
        this.mCategory = category;
        // The caller's list reference is kept. toString iterates it, so coverageDetails must not
        // be null.
        this.mCoverageDetails = coverageDetails;
    }

    /*
     * Parcelable implementation
     */

    /**
     * Private constructor.
     * 
     * @param source parcel source
     */
    private GcsLiveService(Parcel source) {
        // The read order, category then coverage, must match writeToParcel.
        mCategory = source.readInt();
        // Fills the list created by the field initializer, so the initializer must stay.
        source.readStringList(mCoverageDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCategory);
        dest.writeStringList(mCoverageDetails);
    }

    /**
     * Parcerable generator instance.
     */
    public static final Parcelable.Creator<GcsLiveService> CREATOR = new Parcelable.Creator<GcsLiveService>() {
                                                                       @Override
                                                                       public GcsLiveService[] newArray(
                                                                               final int size) {
                                                                           return new GcsLiveService[size];
                                                                       }

                                                                       @Override
                                                                       public GcsLiveService createFromParcel(
                                                                               final Parcel source) {
                                                                           return new GcsLiveService(
                                                                                   source);
                                                                       }
                                                                   };

    /*
     * Property Getters & Setters
     */

    /**
     * Gets the live service category.
     * 
     * @return live service category
     */
    public int getCategory() {
        return mCategory;
    }

    /**
     * Gets live service coverage details.
     * 
     * @return coverage details
     */
    public List<String> getCoverageDetails() {
        return mCoverageDetails;
    }

    /**
     * Gets a string describing the live service, for example, for printing
     * debug information to console.
     * 
     * @return descriptive string for live service
     */
    @Override
    public String toString() {
        // For example, category 1 with coverage ["Europe"] gives "Live service: 1; Europe".
        StringBuilder buffer = new StringBuilder("Live service: " + mCategory);
        for (String coverage : mCoverageDetails) {
            buffer.append("; " + coverage);
        }
        return buffer.toString();
    }
}
