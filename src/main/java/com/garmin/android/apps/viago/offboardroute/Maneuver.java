/*
 * Builds one route maneuver from a server GuidancePoint. It decodes the flag bits into a turn
 * action, a roundabout exit text and a destination flag, and copies spoken phonemes, canned voice
 * tokens, distances, position and transit details. Missing numeric fields become 0, and a missing
 * line color becomes opaque black. Instances round-trip through a Parcel, which stores the decoded
 * action itself, and they can be copied into an OtaManeuver. Junction ids and the junction bitmap
 * go into neither the Parcel nor the OtaManeuver copy, so both copies lose them.
 */
package com.garmin.android.apps.viago.offboardroute;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.hybrid.navsound.CannedTokens;
import com.garmin.android.apps.viago.offboardroute.Route.GuidanceNodeType;
import com.garmin.android.apps.viago.offboardroute.Route.TransportationMode;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.OtaManeuver;
import com.garmin.proto.generated.DataTypesProto.ScPoint;
import com.garmin.proto.generated.RouteProto.RouteResponse.GuidancePoint;
import com.garmin.proto.generated.RouteProto.RouteResponse.GuidancePoint.LineColorType;

/**
 * This class represents a maneuver on a Route.
 *
 */
public class Maneuver implements Parcelable {
    private static final String TAG = Maneuver.class.getSimpleName();

    // Bit mask for the first 5 bits indexes the maneuver icons.
    private static final int MANEUVER_ICON_MASK = 0x1F;

    // Bit mask for the maneuver icon mirror bit. If set, the icon should be mirrored along the y-axis.
    private static final int MANEUVER_ICON_MIRROR_MASK = 0x20;

    // Indicates this icon is a roundabout icon.
    private static final int MANEUVER_ROUNDABOUT_EXIT = 0x80;

    // Encoded action
    public static final int ACTION_CONTINUE = 0;
    /**
     * Each left action is its right counterpart plus 9, for example EXIT_RIGHT 1 and EXIT_LEFT 10;
     * the mirror bit chooses between them.
     */
    public static final int ACTION_EXIT_RIGHT = 1;
    public static final int ACTION_MERGE_RIGHT = 2;
    public static final int ACTION_TURN_RIGHT = 3;
    public static final int ACTION_SHARP_RIGHT = 4;
    public static final int ACTION_UTURN_RIGHT = 5;
    public static final int ACTION_CLOVERLEAF_RIGHT = 6;
    public static final int ACTION_ROUNDABOUT_RIGHT = 7;
    public static final int ACTION_DESTINATION_VIA = 8;
    public static final int ACTION_DESTINATION = 9;
    public static final int ACTION_EXIT_LEFT = 10;
    public static final int ACTION_MERGE_LEFT = 11;
    public static final int ACTION_TURN_LEFT = 12;
    public static final int ACTION_SHARP_LEFT = 13;
    public static final int ACTION_UTURN_LEFT = 14;
    public static final int ACTION_CLOVERLEAF_LEFT = 15;
    public static final int ACTION_ROUNDABOUT_LEFT = 16;
    /**
     * The action is left at this value when the 5-bit icon index is 10 to 31, since the switch
     * handles only 0 to 9.
     */
    public static final int ACTION_UNKNOWN = 17;

    private final String mManeuverText;
    final String mManeuverPhoneme;
    final String mWarningPhoneme;
    final String mContinuePhoneme;
    private final String mNextTurnStreet;
    private final String mUpcomingStreet;
    /**
     * All three token holders are always non-null objects, but their strings stay null when the
     * GuidancePoint carried no matching info.
     */
    final CannedTokens mCannedManeuverTokens;
    final CannedTokens mCannedWarningTokens;
    final CannedTokens mCannedContinueTokens;
    private final String mCrossStreet;
    private final String mRoundaboutExit;
    /**
     * Parsed from additionalInfo only for icon indexes 8 and 9; otherwise it is 0.
     */
    private final int mDestinationFlag;

    private final int mLegDistance;
    final int mManeuverDistance;
    final int mWarningDistance;
    /**
     * The low 5 bits are the icon index, bit 0x20 mirrors it to the left variant, and bit 0x80
     * marks a roundabout exit.
     */
    private final int mManeuverFlags;
    final int mTime;
    private final Position mPosition;
    final int mManeuverIndex;
    final TransportationMode mMode;
    final GuidanceNodeType mNodeType;
    /**
     * The low 4 bits select a ModalManeuver, and bit 0x10 marks a left-hand maneuver.
     */
    final int mModalManeuver;
    final long mDepartureDate;
    final long mNextDepartureDate;
    final String mTransitPointName;
    final String mTransitLineName;
    final String mTransitLineStart;
    final String mTransitLineEnd;
    /**
     * A packed color from Color.rgb, always fully opaque.
     */
    final int mTransitLineColor;
    final String mTransitItineraryText;
    final String mModalManeuverText;

    private final int mAction;
    /**
     * This field can change after construction, and it is never parceled or copied to an
     * OtaManeuver.
     */
    private Bitmap mJunctionView;
    /**
     * The GuidancePoint constructor leaves these at 0; the Parcel constructor restores them.
     */
    int mMapId;
    int mNodeId;

    /**
     * These are 0 when the GuidancePoint omits them, and they are not parceled, so a rebuilt copy
     * reports no junction view.
     */
    private int	mJunctionLinkId;
    private int	mJunctionMapId;
    private int	mJunctionOffset;

    /**
     * getModalManeuver indexes values() by ordinal, so reordering these constants changes what
     * every received code means.
     */
    public static enum ModalManeuver {
        CONTINUE,
        WAIT,
        APPROACH_STOP,
        LEAVE_STOP,
        ENTER_VEHICLE,
        EXIT_VEHICLE,
        CHANGE_VEHICLE,
        CROSS_STREET,
        START_AT_STOP;

        public static ModalManeuver getModalManeuver(int modalInt) {
            // The mask keeps 0 to 15, but only nine constants exist, so codes 9 to 15 throw
            // ArrayIndexOutOfBoundsException. For example, 0x14 masks to 4, which is
            // ENTER_VEHICLE, and isLeft(0x14) is true.
            int maskedInt = modalInt & 0x0F;
            return ModalManeuver.values()[maskedInt];
        }

        public static boolean isLeft(int modalInt) {
            return (modalInt & 0x10) == 0x10;
        }
    }

    Maneuver(GuidancePoint gp, int maneuverIndex) {
        mManeuverPhoneme = gp.maneuverPhoneme;
        mWarningPhoneme = gp.warningPhoneme;
        mContinuePhoneme = gp.continuePhoneme;
        mManeuverText = gp.maneuverText;
        mNextTurnStreet = gp.nextTurnStreet;
        mUpcomingStreet = gp.crossStreet;

        // The token holders are created even when the info is absent, so writeToParcel can read
        // their fields without null checks.
        mCannedManeuverTokens = new CannedTokens();

        // check for NULL before accessing.
        if(gp.vctManueverInfo!=null){
        mCannedManeuverTokens.maneuver = gp.vctManueverInfo.maneuver;
            if (gp.vctManueverInfo.distToken != null)
                mCannedManeuverTokens.distToken = gp.vctManueverInfo.distToken;

            mCannedManeuverTokens.index = gp.vctManueverInfo.index;
        }

        mCannedWarningTokens = new CannedTokens();
        if(gp.vctWarningInfo!=null){
            mCannedWarningTokens.maneuver = gp.vctWarningInfo.maneuver;
            if (gp.vctWarningInfo.distToken != null)
                mCannedWarningTokens.distToken = gp.vctWarningInfo.distToken;

            mCannedWarningTokens.index = gp.vctWarningInfo.index;
        }

        mCannedContinueTokens = new CannedTokens();
        if(gp.vctContinueInfo!=null){
            mCannedContinueTokens.maneuver = gp.vctContinueInfo.maneuver;
            if (gp.vctContinueInfo.distToken != null)
                mCannedContinueTokens.distToken = gp.vctContinueInfo.distToken;

            mCannedContinueTokens.index = gp.vctContinueInfo.index;
        }

        mCrossStreet = gp.crossStreet;
        // These boxed fields may be null, and each null becomes 0.
        mLegDistance = gp.legDistance == null ? 0 : gp.legDistance.intValue();
        mManeuverDistance = gp.maneuverDistance == null ? 0 : gp.maneuverDistance .intValue();
        mWarningDistance = gp.warningDistance == null ? 0 : gp.warningDistance.intValue();
        mManeuverFlags = gp.maneuverFlags == null ? 0 : gp.maneuverFlags.intValue();
        mTime = gp.time;
        // The vertex and its lat and lon must be present, or the constructor throws
        // NullPointerException.
        ScPoint vertex = gp.vertex;
        mPosition = new Position(vertex.lat.intValue(), vertex.lon.intValue());
        mManeuverIndex = maneuverIndex;

        // Worked example: flags 0x23 give icon 3 with the mirror bit set, which is
        // ACTION_TURN_LEFT. Flags 0x87 give icon 7 without the mirror bit plus the exit bit, which
        // is ACTION_ROUNDABOUT_RIGHT with the exit text taken from additionalInfo.
        int iconIndex = mManeuverFlags & MANEUVER_ICON_MASK;
        boolean flip = (mManeuverFlags & MANEUVER_ICON_MIRROR_MASK) != 0;

        int action = ACTION_UNKNOWN;
        String roundaboutExit = null;
        int localDestinationFlag = 0;

        switch ( iconIndex ) {
        case 0:
            action = ACTION_CONTINUE;
            break;
        case 1:
            action = flip ? ACTION_EXIT_LEFT : ACTION_EXIT_RIGHT;
            break;
        case 2:
            action = flip ? ACTION_MERGE_LEFT : ACTION_MERGE_RIGHT;
            break;
        case 3:
            action = flip ? ACTION_TURN_LEFT : ACTION_TURN_RIGHT;
            break;
        case 4:
            action = flip ? ACTION_SHARP_LEFT : ACTION_SHARP_RIGHT;
            break;
        case 5:
            action = flip ? ACTION_UTURN_LEFT : ACTION_UTURN_RIGHT;
            break;
        case 6:
            action = flip ? ACTION_CLOVERLEAF_LEFT : ACTION_CLOVERLEAF_RIGHT;
            break;
        case 7:
            action = flip ? ACTION_ROUNDABOUT_LEFT : ACTION_ROUNDABOUT_RIGHT;
            // This line is reached only when gp.maneuverFlags is non-null, because a null yields
            // icon 0.
            if ( ( gp.maneuverFlags & MANEUVER_ROUNDABOUT_EXIT ) != 0 ) {
                roundaboutExit = gp.additionalInfo;
            }
            break;
        case 8:
            action = ACTION_DESTINATION_VIA;
            try {
                // A null or non-numeric additionalInfo throws NumberFormatException, which is
                // logged, and the flag stays 0. For example, "2" gives 2.
                localDestinationFlag = Integer.parseInt(gp.additionalInfo);
            } catch (NumberFormatException e) {
                Log.e(TAG, "No additional info found at the destination via");
            }
            break;
        case 9:
            action = ACTION_DESTINATION;
            try {
                localDestinationFlag = Integer.parseInt(gp.additionalInfo);
            } catch (NumberFormatException e) {
                Log.e(TAG, "No additional info found at the destination via");
            }
            break;
        }

        mAction = action;
        mRoundaboutExit = roundaboutExit;
        mJunctionLinkId = gp.junctionLinkId == null ? 0 : gp.junctionLinkId.intValue();
        mJunctionMapId = gp.junctionMapId == null ? 0 : gp.junctionMapId.intValue();
        mJunctionOffset = gp.junctionOffset == null ? 0 : gp.junctionOffset.intValue();
        mDestinationFlag = localDestinationFlag;

        mMode = TransportationMode.valueOf(gp.mode);
        mNodeType = GuidanceNodeType.valueOf(gp.modalGpType);
        // A missing code becomes 0, which decodes as CONTINUE.
        mModalManeuver = gp.modalManeuver == null ? 0 : gp.modalManeuver;
        mDepartureDate = gp.departureDate == null ? 0 : gp.departureDate;
        mNextDepartureDate = gp.nextDepartureDate == null ? 0 : gp.nextDepartureDate;
        mTransitPointName = gp.transitPointName;
        mTransitLineName = gp.transitLineName;
        mTransitLineStart = gp.transitLineStart;
        mTransitLineEnd = gp.transitLineEnd;
        mTransitItineraryText = gp.transitItinerary;
        mModalManeuverText = gp.modalManeuverText;

        LineColorType color = gp.transitLineColor;

        if ( color != null ) {
            mTransitLineColor = Color.rgb(color.red, color.green, color.blue);
        } else {
            // With no color supplied, the line color is opaque black.
            mTransitLineColor = Color.rgb(0, 0, 0);
        }
    }

    /**
     * Mirrors the write order of writeToParcel field by field. Java evaluates arguments left to
     * right, so Position gets lat and then lon, in the order they were written.
     */
    Maneuver(Parcel source) {
        mManeuverText = source.readString();
        mManeuverPhoneme = source.readString();
        mWarningPhoneme = source.readString();
        mContinuePhoneme = source.readString();
        mNextTurnStreet = source.readString();
        mUpcomingStreet = source.readString();

        mCannedManeuverTokens = new CannedTokens();
        mCannedManeuverTokens.maneuver = source.readString();
        mCannedManeuverTokens.distToken = source.readString();
        mCannedManeuverTokens.index = source.readString();

        mCannedWarningTokens = new CannedTokens();
        mCannedWarningTokens.maneuver = source.readString();
        mCannedWarningTokens.distToken = source.readString();
        mCannedWarningTokens.index = source.readString();

        mCannedContinueTokens = new CannedTokens();
        mCannedContinueTokens.maneuver = source.readString();
        mCannedContinueTokens.distToken = source.readString();
        mCannedContinueTokens.index = source.readString();

        mCrossStreet = source.readString();
        mRoundaboutExit = source.readString();
        mDestinationFlag = source.readInt();

        mLegDistance = source.readInt();
        mManeuverDistance = source.readInt();
        mWarningDistance = source.readInt();
        mManeuverFlags = source.readInt();
        mTime = source.readInt();
        // The decoded action is restored directly rather than derived again from mManeuverFlags.
        mAction = source.readInt();
        mPosition = new Position(source.readInt(), source.readInt());
        mManeuverIndex = source.readInt();

        // Both enums travel as ordinals and must stay consistent with the writes in writeToParcel.
        mMode = TransportationMode.valueOf(source.readInt());
        mNodeType = GuidanceNodeType.valueOf(source.readInt());
        mModalManeuver = source.readInt();
        mDepartureDate = source.readLong();
        mNextDepartureDate = source.readLong();
        mTransitPointName = source.readString();
        mTransitLineName = source.readString();
        mTransitLineStart = source.readString();
        mTransitLineEnd = source.readString();
        mTransitLineColor = source.readInt();
        mTransitItineraryText = source.readString();
        mModalManeuverText = source.readString();
        mMapId = source.readInt();
        mNodeId = source.readInt();
    }

    public TransportationMode getTransportationMode() {
        return mMode;
    }

    public GuidanceNodeType getNodeType() {
        return mNodeType;
    }

    public int getModalManeuver() {
        return mModalManeuver;
    }

    public long getDepartureDate() {
        return mDepartureDate;
    }

    public long getNextDepartureDate() {
        return mNextDepartureDate;
    }

    public String getTransitPointName() {
        return mTransitPointName;
    }

    public String getTransitLineName() {
        return mTransitLineName;
    }

    public String getTransitLineStart() {
        return mTransitLineStart;
    }

    public String getTransitLineEnd() {
        return mTransitLineEnd;
    }

    public int getTransitLineColor() {
        return mTransitLineColor;
    }

    public String getTransitItineraryText() {
        return mTransitItineraryText;
    }

    public String getModalManeuverText() {
        return mModalManeuverText;
    }

    public int getManeuverIndex() {
        return mManeuverIndex;
    }

    /**
     * The int time is widened to long.
     */
    public long getTime() {
        return mTime;
    }

    public void setJunctionView(Bitmap junctionViews) {
        mJunctionView = junctionViews;
    }

    public Bitmap getJunctionView() {
        return mJunctionView;
    }

    /**
     * Only drops this reference; the bitmap itself is not recycled here.
     */
    public void releaseJunctionView() {
        mJunctionView = null;
    }

    /**
     * True when both junction ids are positive; the offset is ignored, and so is whether a bitmap
     * has been set.
     */
    public boolean hasJunctionView() {
        return mJunctionLinkId > 0 && mJunctionMapId > 0;
    }

    public int getmJunctionMapId() {
        return mJunctionMapId;
    }

    public int getmJunctionLinkId() {
        return mJunctionLinkId;
    }

    public int getmJunctionOffset() {
        return mJunctionOffset;
    }

    public boolean isRoundabout() {
        return ( mAction == ACTION_ROUNDABOUT_LEFT || mAction == ACTION_ROUNDABOUT_RIGHT );
    }

    public String getRoundaboutExit() {
        return mRoundaboutExit;
    }

    public int getDestinationFlag() {
        return mDestinationFlag;
    }

    public int getAction() {
        return mAction;
    }

    public String getCrossStreet() {
        return mCrossStreet;
    }

    /**
     * Returns the leg distance, not mManeuverDistance or mWarningDistance.
     */
    public int getDistance() {
        return mLegDistance;
    }

    public String getManeuverText() {
        return mManeuverText;
    }

    public String getNextTurnStreet() {
        return mNextTurnStreet;
    }

    public Position getPosition() {
        return mPosition;
    }

    /**
     * @return MapId that the maneuver is positioned on.
     */
    public int getMapId() {
        return mMapId;
    }

    public int getNodeId() {
        return mNodeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies scalar and text fields and converts the enums to ordinals. The canned tokens,
     * maneuver index, junction ids and bitmap are not carried over.
     */
    public OtaManeuver createOtaManeuver() {
        OtaManeuver ret = new OtaManeuver();
        ret.mManeuverText = mManeuverText;
        ret.mManeuverPhoneme = mManeuverPhoneme;
        ret.mWarningPhoneme = mWarningPhoneme;
        ret.mContinuePhoneme = mContinuePhoneme;
        ret.mNextTurnStreet = mNextTurnStreet;
        ret.mUpcomingStreet = mUpcomingStreet;
        ret.mCrossStreet = mCrossStreet;
        ret.mRoundaboutExit = mRoundaboutExit;
        ret.mDestinationFlag = mDestinationFlag;
        ret.mLegDistance = mLegDistance;
        ret.mManeuverDistance = mManeuverDistance;
        ret.mWarningDistance = mWarningDistance;
        ret.mManeuverFlags = mManeuverFlags;
        ret.mTime = mTime;
        ret.mAction = mAction;
        ret.mPosition = mPosition.createOtaPosition();
        ret.mManeuverDistance = mManeuverDistance;
        ret.mMode = mMode.ordinal();
        ret.mNodeType = mNodeType.ordinal();
        ret.mModalManeuver = mModalManeuver;
        ret.mDepartureDate = mDepartureDate;
        ret.mNextDepartureDate = mNextDepartureDate;
        ret.mTransitPointName = mTransitPointName;
        ret.mTransitLineName = mTransitLineName;
        ret.mTransitLineStart = mTransitLineStart;
        ret.mTransitLineEnd = mTransitLineEnd;
        ret.mTransitLineColor = mTransitLineColor;
        ret.mTransitItineraryText = mTransitItineraryText;
        ret.mModalManeuverText = mModalManeuverText;
        ret.mMapId = mMapId;
        ret.mNodeId = mNodeId;

        return ret;
    }

    /**
     * The field order here defines the Parcel layout that the Parcel constructor reads. Each token
     * holder is written as three nullable strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mManeuverText);
        dest.writeString(mManeuverPhoneme);
        dest.writeString(mWarningPhoneme);
        dest.writeString(mContinuePhoneme);
        dest.writeString(mNextTurnStreet);
        dest.writeString(mUpcomingStreet);

        dest.writeString(mCannedManeuverTokens.maneuver);
        dest.writeString(mCannedManeuverTokens.distToken);
        dest.writeString(mCannedManeuverTokens.index);

        dest.writeString(mCannedWarningTokens.maneuver);
        dest.writeString(mCannedWarningTokens.distToken);
        dest.writeString(mCannedWarningTokens.index);

        dest.writeString(mCannedContinueTokens.maneuver);
        dest.writeString(mCannedContinueTokens.distToken);
        dest.writeString(mCannedContinueTokens.index);

        dest.writeString(mCrossStreet);
        dest.writeString(mRoundaboutExit);
        dest.writeInt(mDestinationFlag);

        dest.writeInt(mLegDistance);
        dest.writeInt(mManeuverDistance);
        dest.writeInt(mWarningDistance);
        dest.writeInt(mManeuverFlags);
        dest.writeInt(mTime);
        dest.writeInt(mAction);
        dest.writeInt(mPosition.lat);
        dest.writeInt(mPosition.lon);
        dest.writeInt(mManeuverIndex);

        dest.writeInt(mMode.ordinal());
        dest.writeInt(mNodeType.ordinal());
        dest.writeInt(mModalManeuver);
        dest.writeLong(mDepartureDate);
        dest.writeLong(mNextDepartureDate);
        dest.writeString(mTransitPointName);
        dest.writeString(mTransitLineName);
        dest.writeString(mTransitLineStart);
        dest.writeString(mTransitLineEnd);
        dest.writeInt(mTransitLineColor);
        dest.writeString(mTransitItineraryText);
        dest.writeString(mModalManeuverText);
        dest.writeInt(mMapId);
        dest.writeInt(mNodeId);
    }

    /**
     * The Parcelable factory that ItineraryItem passes to createTypedArrayList to rebuild its
     * maneuvers.
     */
    public static final Parcelable.Creator<Maneuver> CREATOR = new Parcelable.Creator<Maneuver>() {

        @Override
        public Maneuver[] newArray(int size) {
            return new Maneuver[size];
        }

        @Override
        public Maneuver createFromParcel(Parcel source) {
            return new Maneuver(source);
        }
    };
}
