/*
 * Holds one leg of a route overview (a transportation mode, travel time, distance, text, transit
 * times and line color) together with the ordered maneuvers of that leg. Items built from a mode
 * collect maneuvers through addManeuver. Items rebuilt from a Parcel read the same fields back in
 * the order writeToParcel writes them, and their maneuver list is read-only. The two text methods
 * pick a display string for a maneuver by index, choosing among the maneuver's modal, transit and
 * plain texts and the item's own text by mode and modal type.
 */
package com.garmin.android.apps.viago.offboardroute;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.android.apps.viago.offboardroute.Maneuver.ModalManeuver;
import com.garmin.android.apps.viago.offboardroute.Route.GuidanceNodeType;
import com.garmin.android.apps.viago.offboardroute.Route.TransportationMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ItineraryItem represents an item in the overview of a route.
 * This may be for example a walking item, a transit item or a car trip item.
 *
 */
public class ItineraryItem implements Parcelable {
    private final Route.TransportationMode mMode;
    /**
     * These fields are package-private, so they are writable from the same package; in this class
     * only the Parcel constructor assigns them.
     */
    long mETE;
    int mDistance;
    String mText;
    long mTransitDepartureDate;
    long mTransitArrivalDate;
    int mTransitLineColor;
    /**
     * This is a mutable ArrayList for items built from a mode. Once an item is rebuilt from a
     * Parcel the list is read-only, and addManeuver then throws UnsupportedOperationException.
     */
    private final List<Maneuver> mManeuvers;
    boolean mTransfer;

    public static final Creator<ItineraryItem> CREATOR = new Creator<ItineraryItem>() {
        @Override
        public ItineraryItem[] newArray(int size) {
            return new ItineraryItem[size];
        }

        @Override
        public ItineraryItem createFromParcel(Parcel source) {
            return new ItineraryItem(source);
        }
    };

    public ItineraryItem(TransportationMode mode) {
        mMode = mode;
        mManeuvers = new ArrayList<Maneuver>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or moving a field
     * needs the same change in both places.
     */
    ItineraryItem(Parcel source) {
        mMode = TransportationMode.valueOf(source.readInt());
        mETE = source.readLong();
        mDistance = source.readInt();
        mText = source.readString();
        mTransitDepartureDate = source.readLong();
        mTransitArrivalDate = source.readLong();
        mTransitLineColor = source.readInt();
        mTransfer = source.readInt() != 0;

        List<Maneuver> points = source.createTypedArrayList(Maneuver.CREATOR);
        mManeuvers = Collections.unmodifiableList(points);
    }

    /**
     * Appends in call order, and that position is the index the getters below take.
     */
    void addManeuver(Maneuver maneuver) {
        mManeuvers.add(maneuver);
    }

    /**
     * indicates if this is a transfer item. Transfer items are usually walking items, that connects transit items.
     * @return	true if yes.
     */
    public boolean isTransfer() {
        return mTransfer;
    }

    public int getTransitLineColor() {
        return mTransitLineColor;
    }

    public long getETE() {
        return mETE;
    }

    public int getDistance() {
        return mDistance;
    }

    public TransportationMode getMode() {
        return mMode;
    }

    public String getGuidanceText() {
        return mText;
    }

    /**
     * Returns the list itself, not a copy, so callers see later additions.
     */
    public List<Maneuver> getManuvers() {
        return mManeuvers;
    }

    /**
     * There is no bounds check here: an index outside 0..size-1 makes List.get throw, whereas both
     * text methods return null.
     */
    public Maneuver getManuver(int maneuverIndex) {
        return mManeuvers.get(maneuverIndex);
    }

    /**
     * An out-of-range index gives null. Otherwise the modal text is used, replaced by the transit
     * point name when this item is not walking and the maneuver is a transit stop. If the chosen
     * text is null or empty, the plain maneuver text is used. For example, a bus item whose stop
     * has an empty point name falls back to maneuver text, not to modal text.
     */
    public String getItineraryManeuverText(int maneuverIndex) {
        String text = null;

        if ( maneuverIndex >= 0 && maneuverIndex < mManeuvers.size() ) {
            Maneuver maneuver = mManeuvers.get(maneuverIndex);
            text = maneuver.getModalManeuverText();

            if ( mMode != TransportationMode.MODE_WALKING
                    && maneuver.getNodeType() == GuidanceNodeType.transitStop ) {
                text = maneuver.getTransitPointName();
            }

            if ( TextUtils.isEmpty(text) ) {
                text = maneuver.getManeuverText();
            }
        }

        return text;
    }
    public String getGuidenceManeuverText(int maneuverIndex) {
        String text = null;

        if ( maneuverIndex >= 0 && maneuverIndex < mManeuvers.size() ) {
            Maneuver maneuver = mManeuvers.get(maneuverIndex);
            ModalManeuver manManeuver = ModalManeuver
                    .getModalManeuver(maneuver.getModalManeuver());

            // ENTER_VEHICLE in a walking item skips this branch and lands in the last one. The
            // exit and change branches have no fallback, so they can return null.
            if ( manManeuver == ModalManeuver.ENTER_VEHICLE
                    && mMode != TransportationMode.MODE_WALKING) {
                text = mText;
            } else if ( manManeuver == ModalManeuver.EXIT_VEHICLE ) {
                text = maneuver.getTransitItineraryText();
            } else if ( manManeuver == Maneuver.ModalManeuver.CHANGE_VEHICLE ) {
                text = maneuver.getTransitItineraryText();
            } else {
                text = maneuver.getModalManeuverText();
                if ( TextUtils.isEmpty(text) ) {
                    text = maneuver.getManeuverText();
                }
            }
        }

        return text;
    }

    public long getTransitDepartureDate() {
        return mTransitDepartureDate;
    }

    public long getTransitArrivalDate() {
        return mTransitArrivalDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(mMode.ordinal());
        dest.writeLong(mETE);
        dest.writeInt(mDistance);
        dest.writeString(mText);
        dest.writeLong(mTransitDepartureDate);
        dest.writeLong(mTransitArrivalDate);
        dest.writeInt(mTransitLineColor);
        // The boolean is stored as 1 or 0 and read back as any non-zero value.
        dest.writeInt(mTransfer ? 1 : 0);

        // The maneuver list goes last, matching createTypedArrayList at the end of the Parcel
        // constructor.
        dest.writeTypedList(mManeuvers);
    }


}
