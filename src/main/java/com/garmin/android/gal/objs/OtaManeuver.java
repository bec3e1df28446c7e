/*
 * Carries one navigation maneuver as a GalObject that can travel in an Android Parcel. It holds
 * the maneuver's text, speech strings and tokens, distances, street names, position, transit and
 * walking details, and map and node ids. A new instance starts with empty strings, -1 numbers and
 * fresh nested objects. The Parcel constructor hands the parcel to the base class, and
 * readObjectBody reads the fields back in the same fixed order that writeObjectBody writes them,
 * with the three CannedSpeech objects and the OtaPosition nested in place. equals compares every
 * field and the type code.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class OtaManeuver extends GalObject {

    /**
     * Action codes. The right-hand actions take 1 to 7 and the matching left-hand ones take 10 to
     * 16 in the same order, so each left code is its right code plus 9: ACTION_TURN_RIGHT 3 pairs
     * with ACTION_TURN_LEFT 12. The constructor's -1 default for mAction is not among these codes.
     */
    public static final int ACTION_CONTINUE = 0;
    public static final int ACTION_EXIT_RIGHT = 1;
    public static final int ACTION_MERGE_RIGHT = 2;
    public static final int ACTION_TURN_RIGHT = 3;
    public static final int ACTION_SHARP_RIGHT = 4;
    public static final int ACTION_UTURN_RIGHT = 5;
    public static final int ACTION_CLOVERLEAF_RIGHT = 6;
    public static final int ACTION_ROUNDABOUT_RIGHT = 7;
    /**
     * The two destination codes, 8 and 9, sit between the right and left groups, and
     * ACTION_UNKNOWN 17 is the highest code.
     */
    public static final int ACTION_DESTINATION_VIA = 8;
    public static final int ACTION_DESTINATION = 9;
    public static final int ACTION_EXIT_LEFT = 10;
    public static final int ACTION_MERGE_LEFT = 11;
    public static final int ACTION_TURN_LEFT = 12;
    public static final int ACTION_SHARP_LEFT = 13;
    public static final int ACTION_UTURN_LEFT = 14;
    public static final int ACTION_CLOVERLEAF_LEFT = 15;
    public static final int ACTION_ROUNDABOUT_LEFT = 16;
    public static final int ACTION_UNKNOWN = 17;

    /**
     * Bit masks: 0x1F selects the low five bits (0 to 31), 0x20 is bit 5 and 0x80 is bit 7.
     */
    private static final int MANEUVER_ICON_MASK = 0x1F;
    private static final int MANEUVER_ICON_MIRROR_MASK = 0x20;
    private static final int MANEUVER_ROUNDABOUT_EXIT = 0x80;

    /** Maneuver text. */
    public String mManeuverText;

    /** Maneuver pronunciation. */
    public String mManeuverPhoneme;

    /** Warning pronunciation. */
    public String mWarningPhoneme;

    /** Continue pronunciation. */
    public String mContinuePhoneme;

    /** The street name for the next turn. */
    public String mNextTurnStreet;

    /** The street name at the end of the next leg. */
    public String mUpcomingStreet;

    /** Canned speech tokens for upcoming maneuver call. */
    public CannedSpeech mCannedManeuverTokens;

    /** Canned speech tokens for maneuver warning call. */
    public CannedSpeech mCannedWarningTokens;

    /** Canned speech tokens for continue call. */
    public CannedSpeech mCannedContinueTokens;

    /** Icon number */
    public int mAction;

    /** Meters remaining. */
    public int mLegDistance;

    /** Meters to maneuver point. */
    public int mManeuverDistance;

    /** Meters to warning point. */
    public int mWarningDistance;

    /** Maneuver flags */
    public int mManeuverFlags;

    /** Cross street name. */
    public String mCrossStreet;

    /** Roundabout exit value. */
    public String mRoundaboutExit;

    /** Index into maneuverpoint array. */
    public int mManeuverIndex;

    /** Maneuver location. */
    public OtaPosition mPosition;

    /** Seconds to maneuver point. */
    public int mTime;

    /** Flag for maneuver to final destination. */
    public int mDestinationFlag;

    /** Maneuver Mode ( Driving or Walking or Transit or Others) */
    public int mMode;

    /** Maneuver Node type . */
    public int mNodeType;

    /**
     * Value describing walking maneuver, however value mNodeType should be
     * checked first for an exact match.
     */
    public int mModalManeuver;

    /** Maneuver Transit leg Departure date. (used on transit legs only)*/
    public long mDepartureDate;
    
    /** Maneuver Transit leg next departure date. (used on transit legs only)*/
    public long mNextDepartureDate;

    /** Point name. (used on transit legs only) */
    public String mTransitPointName;

    /** Transit leg line name. (used on transit legs only) */
    public String mTransitLineName;

    /** Transit leg line start. (used on transit legs only)*/
    public String mTransitLineStart;

    /** Transit leg line end. (used on transit legs only)*/
    public String mTransitLineEnd;

    /** Transit line color. (used on transit legs only) */
    public int mTransitLineColor;

    /** Transit itinerary text. (used on transit legs only) */
    public String mTransitItineraryText;

    /** Modal Maneuver Text. (used on pedestrian legs only) */
    public String mModalManeuverText;

    /** Map id */
    public int mMapId;

    /** Node id */
    public int mNodeId;

    /**
     * Modal maneuver kinds; the low four bits of a modal value select the
     * kind and bit 0x10 marks a left-hand maneuver.
     */
    public enum ModalManeuver
    {
        /**
         * Constant order is the numeric mapping. getModalManeuver indexes values() by the low
         * nibble, so CONTINUE is 0 and START_AT_STOP is 8. Reordering or inserting a constant
         * changes how every stored value decodes.
         */
        CONTINUE,
        WAIT,
        APPROACH_STOP,
        LEAVE_STOP,
        ENTER_VEHICLE,
        EXIT_VEHICLE,
        CHANGE_VEHICLE,
        CROSS_STREET,
        START_AT_STOP;

        /**
         * Example: 0x13 masks to 3 and returns LEAVE_STOP, and isLeft(0x13) is true. Only nine
         * constants exist, so a low nibble of 9 to 15 makes the values() index throw
         * ArrayIndexOutOfBoundsException. That includes the constructor default -1, whose low
         * nibble is 15.
         */
        public static ModalManeuver getModalManeuver( int modalManeuverInt ) {
            return values()[modalManeuverInt & 0x0F];
        }

        /**
         * Tests bit 4 alone, apart from the kind bits: 0x10 gives true and 0x03 gives false. -1
         * has every bit set, so it reports true.
         */
        public static boolean isLeft( int modalManeuverInt ) {
            return ( modalManeuverInt & 0x10 ) == 0x10;
        }
    }

    /**
     * Gives every string an empty value and every nested field a new object, so equals, which
     * calls equals on each of them, and writeObjectBody, which calls writeToParcel on the nested
     * objects, work on a fresh instance. Numeric fields, including the two long dates, default to
     * -1.
     */
    public OtaManeuver() {
        super( GalTypes.TYPE_OTA_MANEUVER );

        mManeuverText = "";
        mManeuverPhoneme = "";
        mWarningPhoneme = "";
        mContinuePhoneme = "";
        mUpcomingStreet = "";
        mNextTurnStreet = "";
        mLegDistance = -1;
        mManeuverDistance = -1;
        mWarningDistance = -1;
        mManeuverFlags = -1;
        mCannedContinueTokens = new CannedSpeech();
        mCannedWarningTokens = new CannedSpeech();
        mCannedManeuverTokens = new CannedSpeech();
        mTime = -1;
        mManeuverIndex = -1;
        mAction = -1;
        mRoundaboutExit = "";
        mCrossStreet = "";
        // A default OtaPosition is (0, 0), not -1 like the numeric fields.
        mPosition = new OtaPosition();
        mMode = -1;
        mNodeType = -1;
        mModalManeuver = -1;
        mDepartureDate = -1;
        mNextDepartureDate = -1;
        mTransitPointName = "";
        mTransitLineName = "";
        mTransitLineStart = "";
        mTransitLineEnd = "";
        mTransitItineraryText = "";
        mModalManeuverText = "";
        mTransitLineColor = -1;
        mDestinationFlag = -1;
        mMapId = -1;
        mNodeId = -1;
    }

    /**
     * Passes the parcel and the maneuver type code to the GalObject base. The fields themselves
     * are decoded by readObjectBody.
     */
    public OtaManeuver(Parcel in) {
        super( GalTypes.TYPE_OTA_MANEUVER, in );
    }

    /**
     * This write order is the parcel layout. readObjectBody must read the same fields, with the
     * same types, in the same sequence, so a new field has to go at the same place in both methods
     * or every later value shifts.
     */
    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        dest.writeString( mManeuverText );
        dest.writeString( mManeuverPhoneme );
        dest.writeString( mWarningPhoneme );
        dest.writeString( mContinuePhoneme );
        dest.writeString( mNextTurnStreet );
        dest.writeString( mUpcomingStreet );
        // Each nested object writes its own contents inline here, so the CannedSpeech and
        // OtaPosition layouts form part of this one.
        mCannedManeuverTokens.writeToParcel( dest, flags );
        mCannedWarningTokens.writeToParcel( dest, flags );
        mCannedContinueTokens.writeToParcel( dest, flags );
        dest.writeString( mCrossStreet );
        dest.writeString( mRoundaboutExit );
        // mDestinationFlag is written before the distances, not in declaration order, and
        // readObjectBody follows the same order.
        dest.writeInt( mDestinationFlag );
        dest.writeInt( mLegDistance );
        dest.writeInt( mManeuverDistance );
        dest.writeInt( mWarningDistance );
        dest.writeInt( mManeuverFlags );
        dest.writeInt( mTime );
        dest.writeInt( mAction );
        mPosition.writeToParcel( dest, flags );
        dest.writeInt( mManeuverIndex );
        dest.writeInt( mMode );
        dest.writeInt( mNodeType );
        dest.writeInt( mModalManeuver );
        // The two dates are the only 64-bit values in the layout: they are written with writeLong
        // and must be read with readLong.
        dest.writeLong( mDepartureDate );
        dest.writeLong( mNextDepartureDate );
        dest.writeString( mTransitPointName );
        dest.writeString( mTransitLineName );
        dest.writeString( mTransitLineStart );
        dest.writeString( mTransitLineEnd );
        dest.writeInt( mTransitLineColor );
        dest.writeString( mTransitItineraryText );
        dest.writeString( mModalManeuverText );
        dest.writeInt(mMapId);
        dest.writeInt(mNodeId);
    }

    /**
     * Replaces every field from the parcel. Each CannedSpeech and the OtaPosition are created
     * fresh and then filled by readFromParcel, so objects held before the call are not reused or
     * changed.
     */
    @Override
    protected void readObjectBody(Parcel in) {
        mManeuverText = in.readString();
        mManeuverPhoneme = in.readString();
        mWarningPhoneme = in.readString();
        mContinuePhoneme = in.readString();
        mNextTurnStreet = in.readString();
        mUpcomingStreet = in.readString();
        // The three token sets are read in write order: maneuver, then warning, then continue.
        mCannedManeuverTokens = new CannedSpeech();
        mCannedManeuverTokens.readFromParcel( in );
        mCannedWarningTokens = new CannedSpeech();
        mCannedWarningTokens.readFromParcel( in );
        mCannedContinueTokens = new CannedSpeech();
        mCannedContinueTokens.readFromParcel( in );
        mCrossStreet = in.readString();
        mRoundaboutExit = in.readString();
        mDestinationFlag = in.readInt();
        mLegDistance = in.readInt();
        mManeuverDistance = in.readInt();
        mWarningDistance = in.readInt();
        mManeuverFlags = in.readInt();
        mTime = in.readInt();
        mAction = in.readInt();
        mPosition = new OtaPosition();
        mPosition.readFromParcel( in );
        mManeuverIndex = in.readInt();
        mMode = in.readInt();
        mNodeType = in.readInt();
        mModalManeuver = in.readInt();
        mDepartureDate = in.readLong();
        mNextDepartureDate = in.readLong();
        mTransitPointName = in.readString();
        mTransitLineName = in.readString();
        mTransitLineStart = in.readString();
        mTransitLineEnd = in.readString();
        mTransitLineColor = in.readInt();
        mTransitItineraryText = in.readString();
        mModalManeuverText =  in.readString();
        mMapId = in.readInt();
        mNodeId = in.readInt();
    }

    @Override
    public boolean equals( Object o ) {
        // The type code must match as well as the content. Strings and nested objects are compared
        // with equals, so they must be non-null on this side. The fields are listed
        // alphabetically, not in layout order.
        boolean result = false;
        if ( ( null != o ) && ( o instanceof OtaManeuver ) ) {
            OtaManeuver other = (OtaManeuver)o;
            result = mGalType == other.mGalType &&
                    mAction == other.mAction &&
                    mCannedContinueTokens.equals( other.mCannedContinueTokens ) &&
                    mCannedManeuverTokens.equals( other.mCannedManeuverTokens ) &&
                    mCannedWarningTokens.equals( other.mCannedWarningTokens ) &&
                    mContinuePhoneme.equals( other.mContinuePhoneme ) &&
                    mCrossStreet.equals( other.mCrossStreet ) &&
                    mDepartureDate == other.mDepartureDate &&
                    mDestinationFlag == other.mDestinationFlag &&
                    mLegDistance == other.mLegDistance &&
                    mManeuverDistance == other.mManeuverDistance &&
                    mManeuverFlags == other.mManeuverFlags &&
                    mManeuverIndex == other.mManeuverIndex &&
                    mManeuverPhoneme.equals( other.mManeuverPhoneme ) &&
                    mManeuverText.equals( other.mManeuverText ) &&
                    mMapId == other.mMapId &&
                    mModalManeuver == other.mModalManeuver &&
                    mModalManeuverText.equals( other.mModalManeuverText ) &&
                    mMode == other.mMode &&
                    mNextDepartureDate == other.mNextDepartureDate &&
                    mNextTurnStreet.equals( other.mNextTurnStreet ) &&
                    mNodeId == other.mNodeId &&
                    mNodeType == other.mNodeType &&
                    mPosition.equals( other.mPosition ) &&
                    mRoundaboutExit.equals( other.mRoundaboutExit ) &&
                    mTime == other.mTime &&
                    mTransitItineraryText.equals( other.mTransitItineraryText ) &&
                    mTransitLineColor == other.mTransitLineColor &&
                    mTransitLineEnd.equals( other.mTransitLineEnd ) &&
                    mTransitLineName.equals( other.mTransitLineName ) &&
                    mTransitLineStart.equals( other.mTransitLineStart ) &&
                    mTransitPointName.equals( other.mTransitPointName ) &&
                    mUpcomingStreet.equals( other.mUpcomingStreet ) &&
                    mWarningDistance == other.mWarningDistance &&
                    mWarningPhoneme.equals( other.mWarningPhoneme );
        }
        return result;
    }

    /**
     * Creator that rebuilds maneuvers from a parcel. OtaRoute passes it to readTypedList to read
     * its maneuver list.
     */
    public static Parcelable.Creator<OtaManeuver> CREATOR = new GalCreator<OtaManeuver>(OtaManeuver.class);

}
