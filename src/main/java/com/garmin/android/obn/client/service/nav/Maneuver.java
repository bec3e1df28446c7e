/*
 * Builds one navigation step from a route response guidance point and carries it between processes
 * as a Parcelable. The proto constructor copies texts, phonemes and three canned token sets, then
 * decodes the maneuver flags into one ACTION_ constant plus an optional roundabout exit string or
 * destination flag, and packs the transit line color into an ARGB int. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order. Junction view ids come only
 * from the proto, and the bitmap is attached later through setJunctionView.
 */
package com.garmin.android.obn.client.service.nav;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.RefTypesUtil;
import com.garmin.android.apps.viago.hybrid.navsound.CannedTokens;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

public class Maneuver implements Parcelable
{
    private static final String TAG = Maneuver.class.getSimpleName();

    /**
     * Unparceling goes through the Parcel constructor, so that constructor's read order fixes the
     * parcel layout that writeToParcel has to match.
     */
    public static final Parcelable.Creator<Maneuver> CREATOR = new Parcelable.Creator<Maneuver>()
    {
        @Override
        public Maneuver[] newArray( int size )
        {
            return new Maneuver[size];
        }

        @Override
        public Maneuver createFromParcel( Parcel source )
        {
            return new Maneuver( source );
        }
    };

    /**
     * Right-hand actions use 1 to 7, and each left-hand form is the same maneuver plus 9, e.g.
     * ACTION_TURN_RIGHT 3 and ACTION_TURN_LEFT 12; the constructor picks between each pair with
     * the mirror bit.
     */
    public static final int ACTION_CONTINUE = 0;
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
    public static final int ACTION_UNKNOWN = 17;

    /**
     * The low five bits of the maneuver flags pick the icon case, 0 to 31, and bit 0x20 selects
     * the left variant of that icon.
     */
    private static final int MANEUVER_ICON_MIRROR_MASK = 0x20;
    private static final int MANEUVER_ICON_MASK = 0x1F;

    /**
     * Only checked for icon 7; when set, the guidance point's additionalInfo is kept as the
     * roundabout exit text.
     */
    private static final int MANEUVER_ROUNDABOUT_EXIT = 0x80;

    final String mWarningPhoneme;
    final String mContinuePhoneme;
    final String mManeuverPhoneme;

    private final String mManeuverText;
    private final String mCrossStreet;
    private final String mNextTurnStreet;
    private final String mUpcomingStreet;
    private final Position mPosition;

    private final int mAction;
    private final int mDestinationFlag;
    private final String mRoundaboutExit;
    /**
     * The only one of the three distances with a getter (getDistance); the maneuver and warning
     * distances are read directly by code in this package.
     */
    private final int mLegDistance;
    final int mManeuverDistance;
    final int mWarningDistance;
    final int mTime;
    final int mManeuverIndex;

    final long mDepartureDate;
    final long mNextDepartureDate;

    final String mTransitPointName;
    final String mTransitLineName;
    final String mTransitLineStart;
    final String mTransitLineEnd;
    final int mTransitLineColor;
    final String mTransitItineraryText;
    final String mModalManeuverText;

    final Integer mMode;
    final Integer mNodeType;
    final int mModalManeuver;

    final CannedTokens mCannedManeuverTokens;
    final CannedTokens mCannedWarningTokens;
    final CannedTokens mCannedContinueTokens;

    /**
     * Neither constructor path from the proto sets these, so they stay 0 unless code in this
     * package assigns them; both still travel through the parcel.
     */
    int mMapId;
    int mNodeId;

    /**
     * Filled only by the proto constructor and never parcelled, so a Maneuver rebuilt from a
     * Parcel has all three ids at 0 and no bitmap, and hasJunctionView returns false for it.
     */
    private int mJunctionMapId;
    private int mJunctionLinkId;
    private int mJunctionOffset;
    private Bitmap mJunctionView;

    /**
     * Raw flags are kept and parcelled alongside mAction, which the proto constructor derives from
     * them.
     */
    private final int mManeuverFlags;

    public enum ModalManeuver {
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
         * Keeps the low four bits as an ordinal, e.g. 0x13 gives 3, LEAVE_STOP. Only 0 to 8 have
         * constants, so 9 to 15 make the values() index throw ArrayIndexOutOfBoundsException.
         */
        public static ModalManeuver getModalManeuver (int modalManeuver) {
            modalManeuver &= 0x0F;
            return ModalManeuver.values()[modalManeuver];
        }

        /**
         * Bit 0x10 marks the left-hand form apart from the ordinal, so 0x13 is a left LEAVE_STOP
         * while 0x03 is not left.
         */
        public static boolean isLeft (int modalManeuver)
        {
            return (modalManeuver & 0x10) == 0x10;
        }
    }

    /**
     * Reads the guidance point at position index in the route. Where the three VCT blocks or the
     * line color are null it stores empty proto objects into the passed guidancePoint, so the
     * caller's proto is changed as a side effect.
     */
    Maneuver( RouteProto.RouteResponse.GuidancePoint guidancePoint, int index )
    {
        mManeuverPhoneme = guidancePoint.maneuverPhoneme;
        mWarningPhoneme = guidancePoint.warningPhoneme;
        mContinuePhoneme = guidancePoint.continuePhoneme;
        mManeuverText = guidancePoint.maneuverText;
        mNextTurnStreet = guidancePoint.nextTurnStreet;
        mUpcomingStreet = guidancePoint.crossStreet;

        // Each token set starts from a new CannedTokens; distToken and index are overwritten only
        // when the proto has them, otherwise CannedTokens' own defaults stay.
        mCannedManeuverTokens = new CannedTokens();
        // Putting an empty block in place of a missing one lets the reads below run without null
        // checks; maneuver then takes whatever an empty ProtoVCTContent holds.
        if (guidancePoint.vctManueverInfo == null) {
            guidancePoint.vctManueverInfo = new RouteProto.RouteResponse.GuidancePoint.ProtoVCTContent();
        }
        mCannedManeuverTokens.maneuver = guidancePoint.vctManueverInfo.maneuver;
        if (guidancePoint.vctManueverInfo.distToken != null) {
            mCannedManeuverTokens.distToken = guidancePoint.vctManueverInfo.distToken;
        }
        if (guidancePoint.vctManueverInfo.index != null) {
            mCannedManeuverTokens.index = guidancePoint.vctManueverInfo.index;
        }

        mCannedWarningTokens = new CannedTokens();
        if (guidancePoint.vctWarningInfo == null) {
            guidancePoint.vctWarningInfo = new RouteProto.RouteResponse.GuidancePoint.ProtoVCTContent();
        }
        mCannedWarningTokens.maneuver = guidancePoint.vctWarningInfo.maneuver;
        if (guidancePoint.vctWarningInfo.distToken != null) {
            mCannedWarningTokens.distToken = guidancePoint.vctWarningInfo.distToken;
        }
        if (guidancePoint.vctWarningInfo.index != null) {
            mCannedWarningTokens.index = guidancePoint.vctWarningInfo.index;
        }

        mCannedContinueTokens = new CannedTokens();
        if (guidancePoint.vctContinueInfo == null) {
            guidancePoint.vctContinueInfo = new RouteProto.RouteResponse.GuidancePoint.ProtoVCTContent();
        }
        mCannedContinueTokens.maneuver = guidancePoint.vctContinueInfo.maneuver;
        if (guidancePoint.vctContinueInfo.distToken != null) {
            mCannedContinueTokens.distToken = guidancePoint.vctContinueInfo.distToken;
        }
        if (guidancePoint.vctContinueInfo.index != null) {
            mCannedContinueTokens.index = guidancePoint.vctContinueInfo.index;
        }

        mCrossStreet = guidancePoint.crossStreet;
        mLegDistance = guidancePoint.legDistance;
        // Absent optional distances and flags become 0; with flags 0 the switch below gives
        // ACTION_CONTINUE.
        mManeuverDistance = guidancePoint.maneuverDistance != null ? guidancePoint.maneuverDistance : 0;
        mWarningDistance = guidancePoint.warningDistance != null ? guidancePoint.warningDistance : 0;
        mManeuverFlags = guidancePoint.maneuverFlags != null ? guidancePoint.maneuverFlags : 0;
        mTime = guidancePoint.time;

        DataTypesProto.ScPoint vertex = guidancePoint.vertex;
        mPosition = new Position( vertex.lat, vertex.lon );
        mManeuverIndex = index;
        
        int action = 0;
        int flags = mManeuverFlags;
        int destinationFlag = 0;
        String exit = null;

        // Example: flags 0x23 gives nicon 3 and reversed true, so ACTION_TURN_LEFT (12); flags
        // 0x03 gives ACTION_TURN_RIGHT (3).
        int nicon = flags & MANEUVER_ICON_MASK;
        boolean reversed = (flags & MANEUVER_ICON_MIRROR_MASK) != 0;

        switch( nicon ) {
        case 0: {
            action = ACTION_CONTINUE; 
            break;
        }
        case 1: {
            action = reversed ? ACTION_EXIT_LEFT : ACTION_EXIT_RIGHT; 
            break;
        }
        case 2: {
            action = reversed ? ACTION_MERGE_LEFT : ACTION_MERGE_RIGHT; 
            break;
        }
        case 3: {
            action = reversed ? ACTION_TURN_LEFT : ACTION_TURN_RIGHT; 
            break;
        }
        case 4: {
            action = reversed ? ACTION_SHARP_LEFT : ACTION_SHARP_RIGHT; 
            break;
        }
        case 5: {
            action = reversed ? ACTION_UTURN_LEFT : ACTION_UTURN_RIGHT; 
            break;
        }
        case 6: {
            action = reversed ? ACTION_CLOVERLEAF_LEFT : ACTION_CLOVERLEAF_RIGHT; 
            break;
        }
        case 7: {
            action = reversed ? ACTION_ROUNDABOUT_LEFT : ACTION_ROUNDABOUT_RIGHT; 
            // Example: flags 0x87 is icon 7, not mirrored, exit bit set, so
            // ACTION_ROUNDABOUT_RIGHT with additionalInfo kept as the exit text that
            // getRoundaboutExitAngle parses later.
            if( ( flags & MANEUVER_ROUNDABOUT_EXIT ) != 0 ) {
                exit = guidancePoint.additionalInfo;
            }
            break;
        }
        case 8: {
            action = ACTION_DESTINATION_VIA;
            // additionalInfo must be a decimal integer; null or non-numeric text makes parseInt
            // throw NumberFormatException, which is logged and leaves destinationFlag at 0.
            try {
                destinationFlag = Integer.parseInt(guidancePoint.additionalInfo);
            }
            catch (NumberFormatException e) {
                Log.e (TAG, "No additional info found at the destination via");
            }
            break;
        }
        case 9: {
            action = ACTION_DESTINATION;
            try {
                destinationFlag = Integer.parseInt(guidancePoint.additionalInfo);
            }
            catch (NumberFormatException e) {
                Log.e (TAG, "No additional info found at the destination via");
            }
            break;
        }
        // Icons 10 to 31 land here.
        default: {
            action = ACTION_UNKNOWN;
            break;
        }
        }

        mAction = action;
        mRoundaboutExit = exit;

        // Ids are copied only when present, so missing ones stay 0 and hasJunctionView reports
        // false.
        if (guidancePoint.junctionLinkId != null) {
            mJunctionLinkId = guidancePoint.junctionLinkId;
        }
        if (guidancePoint.junctionMapId != null) {
            mJunctionMapId = guidancePoint.junctionMapId;
        }
        if (guidancePoint.junctionOffset != null) {
            mJunctionOffset = guidancePoint.junctionOffset;
        }

        mDestinationFlag = destinationFlag;

        // These are Integer fields, so a mode or node type the proto leaves out stays null rather
        // than 0.
        mMode = guidancePoint.mode;
        mNodeType = guidancePoint.modalGpType;
        mModalManeuver = RefTypesUtil.getRefIntegerValue(guidancePoint.modalManeuver);
        mDepartureDate = RefTypesUtil.getRefLongValue (guidancePoint.departureDate);
        mNextDepartureDate = RefTypesUtil.getRefLongValue (guidancePoint.nextDepartureDate);
        mTransitPointName = guidancePoint.transitPointName;
        mTransitLineName = guidancePoint.transitLineName;
        mTransitLineStart = guidancePoint.transitLineStart;
        mTransitLineEnd = guidancePoint.transitLineEnd;
        mTransitItineraryText = guidancePoint.transitItinerary;
        mModalManeuverText = guidancePoint.modalManeuverText;

        if (guidancePoint.transitLineColor == null) {
            guidancePoint.transitLineColor = new RouteProto.RouteResponse.GuidancePoint.LineColorType();
        }

        int red = RefTypesUtil.getRefIntegerValue (guidancePoint.transitLineColor.red);
        int green = RefTypesUtil.getRefIntegerValue (guidancePoint.transitLineColor.green);
        int blue = RefTypesUtil.getRefIntegerValue (guidancePoint.transitLineColor.blue);

        // Color.rgb sets alpha to 255 and packs the channels as 0xFFRRGGBB, e.g. red 255, green
        // 128, blue 0 gives 0xFFFF8000.
        mTransitLineColor = Color.rgb(red, green, blue);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side must
     * go in at the same place on the other, or every later value is read into the wrong field.
     */
    Maneuver( Parcel source )
    {
        mManeuverText = source.readString();
        mManeuverPhoneme = source.readString();
        mWarningPhoneme = source.readString();
        mContinuePhoneme =source.readString();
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
        mAction = source.readInt();
        // Java evaluates arguments left to right, so the first int read is lat and the second lon,
        // matching the write order.
        mPosition = new Position( source.readInt(), source.readInt() );
        mManeuverIndex = source.readInt();

        // readValue pairs with writeValue, so a null mode or node type comes back as null.
        mMode = (Integer) source.readValue (Integer.class.getClassLoader());
        mNodeType = (Integer) source.readValue (Integer.class.getClassLoader());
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

    public Integer getTransportationMode() {
        return mMode;
    }

    public Integer getNodeType() {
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

    public int getManeuverIndex ()
    {
        return mManeuverIndex;
    }

    public long getTime()
    {
        return mTime;
    }

    /**
     * The bitmap is attached after construction and is not written to the parcel;
     * releaseJunctionView only drops this reference.
     */
    public void setJunctionView (Bitmap junctionViews) {
        mJunctionView = junctionViews;
    }

    public Bitmap getJunctionView () {
        return mJunctionView;
    }

    public void releaseJunctionView () {
        mJunctionView = null;
    }

    /**
     * Requires both ids to be positive and ignores whether a bitmap has been attached yet.
     */
    public boolean hasJunctionView () {
        return mJunctionLinkId > 0 && mJunctionMapId > 0;
    }

    public int getmJunctionMapId () {
        return mJunctionMapId;
    }

    public int getmJunctionLinkId () {
        return mJunctionLinkId;
    }

    public int getmJunctionOffset () {
        return mJunctionOffset;
    }

    /**
     * True for both the mirrored and the unmirrored roundabout icon.
     */
    public boolean isRoundabout()
    {
        return ((mAction == ACTION_ROUNDABOUT_LEFT) || (mAction == ACTION_ROUNDABOUT_RIGHT));
    }

    /**
     * Null unless the action is a roundabout and the exit bit was set in the flags.
     */
    public String getRoundaboutExit()
    {
        return mRoundaboutExit;
    }

    /**
     * Stays 0 unless the action is destination or via and additionalInfo parsed as an integer.
     */
    public int getDestinationFlag()
    {
        return mDestinationFlag;
    }

    public int getAction()
    {
        return mAction;
    }

    public String getCrossStreet()
    {
        return mCrossStreet;
    }

    public int getDistance()
    {
        return mLegDistance;
    }

    public String getManeuverText()
    {
        return mManeuverText;
    }

    public String getNextTurnStreet()
    {
        return mNextTurnStreet;
    }

    public Position getPosition()
    {
        return mPosition;
    }

    public int getMapId()
    {
        return  mMapId;
    }

    public int getNodeId()
    {
        return  mNodeId;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Splits the exit text on single spaces and parses the second token, e.g. "2 135" gives 135.
     * Returns Integer.MIN_VALUE when the text is null or empty, has no second token, or that token
     * is empty (two spaces in a row) or not numeric, so callers have to test for that value.
     */
    public int getRoundaboutExitAngle()
    {
        int anAngle = Integer.MIN_VALUE;
        if(!TextUtils.isEmpty(mRoundaboutExit)) {
            String[] roundaboutSplits = mRoundaboutExit.split(" ");
            if(roundaboutSplits.length > 1) {
                if(!TextUtils.isEmpty(roundaboutSplits[1])) {
                    try {
                        anAngle = Integer.parseInt(roundaboutSplits[1]);
                    } catch(NumberFormatException e) {
                       Log.d(TAG, null, e);
                    }
                }
            }
        }
        return anAngle;
    }
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( mManeuverText );
        dest.writeString( mManeuverPhoneme );
        dest.writeString( mWarningPhoneme );
        dest.writeString( mContinuePhoneme );
        dest.writeString( mNextTurnStreet );
        dest.writeString( mUpcomingStreet );

        dest.writeString( mCannedManeuverTokens.maneuver );
        dest.writeString( mCannedManeuverTokens.distToken );
        dest.writeString( mCannedManeuverTokens.index );

        dest.writeString( mCannedWarningTokens.maneuver );
        dest.writeString( mCannedWarningTokens.distToken );
        dest.writeString( mCannedWarningTokens.index );

        dest.writeString( mCannedContinueTokens.maneuver );
        dest.writeString( mCannedContinueTokens.distToken );
        dest.writeString( mCannedContinueTokens.index );

        dest.writeString( mCrossStreet );
        dest.writeString( mRoundaboutExit );
        dest.writeInt( mDestinationFlag );
        dest.writeInt( mLegDistance );
        dest.writeInt( mManeuverDistance );
        dest.writeInt( mWarningDistance );
        dest.writeInt( mManeuverFlags );
        dest.writeInt( mTime );
        dest.writeInt( mAction );
        dest.writeInt( mPosition.lat );
        dest.writeInt( mPosition.lon );
        dest.writeInt( mManeuverIndex );
        // writeValue keeps the null case for the Integer fields, which a plain writeInt could not.
        dest.writeValue (mMode);
        dest.writeValue (mNodeType);
        dest.writeInt (mModalManeuver);
        dest.writeLong (mDepartureDate);
        dest.writeLong (mNextDepartureDate);
        dest.writeString (mTransitPointName);
        dest.writeString (mTransitLineName);
        dest.writeString (mTransitLineStart);
        dest.writeString (mTransitLineEnd);
        dest.writeInt (mTransitLineColor);
        dest.writeString (mTransitItineraryText);
        dest.writeString (mModalManeuverText);
        dest.writeInt (mMapId);
        dest.writeInt (mNodeId);
    }
}
