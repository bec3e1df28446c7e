/*
 * Holds one leg of an itinerary: its mode, estimated time en route, distance, guidance text,
 * transit departure and arrival times, line color and transfer flag, plus an ordered list of
 * maneuvers. Same-package code sets the package-private fields directly and calls addManeuver on
 * an instance built with the public constructor. An instance rebuilt from a Parcel carries a
 * read-only maneuver list. Two text methods choose the line shown for a maneuver from its modal,
 * transit or plain text.
 */
package com.garmin.android.obn.client.service.nav;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItineraryItem implements Parcelable {
    
    /**
     * Fixed at construction; the value 1 turns off the transit-specific branches in both maneuver
     * text methods.
     */
    private final int mMode;
    
    long mETE;
    int mDistance;
    boolean mTransfer;
    
    // Nav path text
    String mText;
    
    // Modal info
    long mTransitArrivalDate;
    long mTransitDepartureDate;
    int mTransitLineColor; 

    private final List<Maneuver> mManeuvers;

    public ItineraryItem(int mode) {
        mMode = mode;
        mManeuvers = new ArrayList<Maneuver>();
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them, with departure before arrival
     * and the transfer flag as an int where nonzero means true; changing one side alone shifts
     * every later read.
     */
    ItineraryItem(Parcel source) {
        mMode = source.readInt();

        mETE = source.readLong();
        mDistance = source.readInt();
        
        mText = source.readString();
        
        mTransitDepartureDate = source.readLong();
        mTransitArrivalDate = source.readLong();
        mTransitLineColor = source.readInt();
        mTransfer = source.readInt() != 0;

        final ArrayList<Maneuver> points = source.createTypedArrayList(Maneuver.CREATOR);
        // Wrapped read-only, so calling addManeuver on an item rebuilt from a Parcel throws
        // UnsupportedOperationException.
        mManeuvers = Collections.unmodifiableList(points);
    }
    
    void addManeuver(Maneuver maneuver) {
        mManeuvers.add(maneuver);
    }
    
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
    

    public int getMode() {
        return mMode;
    }
    
    public String getGuidanceText() {
        return mText;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Maneuver> getManuvers() {
        return mManeuvers;
    }
    
    /**
     * Unlike the text methods, an index outside 0 to size-1 throws here instead of returning null.
     */
    public Maneuver getManuver(int maneuverIndex) {
        return mManeuvers.get(maneuverIndex);
    }
    
    public String getItineraryManeuverText(int maneuverIndex) {
        String maneuverText = null;
        // A negative index or one at or past the list size yields null.
        if(maneuverIndex >= 0 && maneuverIndex < mManeuvers.size()) {
            final Maneuver maneuver = mManeuvers.get(maneuverIndex);

            // Prefer modal maneuver text, but outside mode 1 a node of type 2 shows
            // the transit point name; fall back to the plain maneuver text
            maneuverText = maneuver.getModalManeuverText();
            if(mMode != 1 && maneuver.getNodeType().intValue() == 2) {
            	maneuverText = maneuver.getTransitPointName(); 
            }
            
            if(TextUtils.isEmpty(maneuverText)) {
            	maneuverText = maneuver.getManeuverText();
            }
        }
    	return maneuverText;
    }
    
    public String getGuidenceManeuverText(int maneuverIndex) {
    	String maneuverText = null;
        if(maneuverIndex >= 0 && maneuverIndex < mManeuvers.size()) {
            final Maneuver maneuver = mManeuvers.get(maneuverIndex);

            final Maneuver.ModalManeuver man = Maneuver.ModalManeuver.getModalManeuver(maneuver.getModalManeuver());
            // Entering a vehicle shows this item's own guidance text unless the mode is 1; in mode
            // 1 it falls through to the last branch like any other maneuver.
            if(man == Maneuver.ModalManeuver.ENTER_VEHICLE && mMode != 1) {
            	maneuverText = mText;
            } else if(man == Maneuver.ModalManeuver.EXIT_VEHICLE) {
            	// Exit and change maneuvers use the transit itinerary text with no fallback, so a
            	// null or empty value is returned unchanged.
            	maneuverText = maneuver.getTransitItineraryText();
            } else if(man == Maneuver.ModalManeuver.CHANGE_VEHICLE) {
            	maneuverText = maneuver.getTransitItineraryText();
            } else {
            	maneuverText = maneuver.getModalManeuverText();
            	if(TextUtils.isEmpty(maneuverText)) {
            		maneuverText = maneuver.getManeuverText();
            	}
            }
        }
    	return maneuverText;
    }
    
    
    
    public long getTransitDepartureDate() {
		return mTransitDepartureDate;
	}
    
    public long getTransitArrivalDate() {
		return mTransitArrivalDate;
	}

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field by field; the maneuvers go last as a typed list
        // that is read back with Maneuver.CREATOR.
        dest.writeInt(mMode);

        dest.writeLong(mETE);
        dest.writeInt(mDistance);
        
        dest.writeString(mText);
        
        dest.writeLong(mTransitDepartureDate);
        dest.writeLong(mTransitArrivalDate);
        dest.writeInt(mTransitLineColor);
        dest.writeInt(mTransfer?1:0);
        
        dest.writeTypedList(mManeuvers);
    }
    
    public static final Parcelable.Creator<ItineraryItem> CREATOR = new Parcelable.Creator<ItineraryItem>() {
        public ItineraryItem createFromParcel(Parcel source) {
                return new ItineraryItem(source);
        }

        public ItineraryItem[] newArray(int size) {
                return new ItineraryItem[size];
        }
    };
}
