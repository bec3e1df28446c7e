package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;

/**
 * Contains information about the status of route guidance.
 */
public class NavInfo extends GalObject {

    private long mTimeToDestination;
    private float mCurrentSpeed;
    private String mCurrentLocation;
    private float mDestinationDistance;
    private float mDistanceToNextTurn;
    private String mAutoText;
    private long mTimeToNextTurn;
    private TurnArrowIconType mTurnArrowIndex;
    private float mSpeedLimit;
    private ProximityInfo mProxInfo;
    private boolean mIsTrafficAhead;
    private LaneGuidanceInfo mCurrentLaneGuidanceInfo;
    private TrafficAlertInfo mTrafficAlertInfo;
    private GuidancePoint mGuidancePoint;
    private int mActiveRouteWaypoint;
    private Route.Mode mUsageMode;
    private int mNextViaPoint;
    private float mNextViaPointDistance;
    private int mNextViaPointTime;
    private String mRoadText;
    private boolean mEnableHighwayMode;
    private ArrayList<HighwayModeInfo> mHighwayModeInfo;
    private boolean mIsTrafficDataAvailable;
    private boolean mIsOnHighway;
    private boolean mIsMalsingMap;
    private boolean mIsRoadSelectable;
    private ArrayList<RoadSelectionInfo> mRoadSelectionInfo;
    private String mNextStreet;
    private boolean mGpsFix;

    /**
     * Sentinel for an unknown time. It equals Integer.MAX_VALUE, so it fits the int
     * mNextViaPointTime as well as the long time fields.
     */
    public static final int INVALID_TIME = Integer.MAX_VALUE;
    /**
     * Sentinel for an unknown distance, about 9.9e24 meters. Callers test for it with ==, so it
     * must travel through the parcel unchanged.
     */
    public static final float INVALID_DISTANCE = 9_900_000_000_000_000_000_000_000.0f;
    /**
     * getRoadSelectionInfo hands out the list only when it holds exactly this many entries.
     */
    private static final int ROADSELECTIONCNT = 3;
    private static final int LIMITLANEINFOCNT = 2;
    /**
     * When the highway or road selection flag is set, exactly this many records are read from the
     * parcel.
     */
    private static final int LIMITRECORD = 3;
    
    /**
     * The turn arrow index indicates to the UI which icon to display.
     * Each arrow style has a number of directions it can point.
     * For readability they have been named below:
     */
    public enum TurnArrowIconType 
    {
        /**
         * Each constant's ordinal is its wire value, written by writeObjectBody and indexed by the
         * constructor and readObjectBody. Adding or reordering constants changes the meaning of
         * existing parcels. TURN_ARROW_INV_ICON must stay last, as the fallback for any index past
         * the others.
         */
        TURN_ARROW_ICON_ARRIVING,           TURN_ARROW_ICON_ARRIVING_L,         TURN_ARROW_ICON_ARRIVING_R,
        TURN_ARROW_ICON_ARRIVING_VIA,       TURN_ARROW_ICON_ARRIVING_VIA_L,     TURN_ARROW_ICON_ARRIVING_VIA_R,
        TURN_ARROW_ICON_BEAR_KEEP_L,        TURN_ARROW_ICON_BEAR_KEEP_R,        TURN_ARROW_ICON_CONTINUE,            
        TURN_ARROW_ICON_DRIVE_TO,
        TURN_ARROW_ICON_EXIT_L,             TURN_ARROW_ICON_EXIT_R,             TURN_ARROW_EXIT_UNSPEC,
        TURN_ARROW_ICON_FERRY,              TURN_ARROW_ICON_RNDABT_GENERIC,     TURN_ARROW_ICON_RNDABT_45,
        TURN_ARROW_ICON_RNDABT_90,          TURN_ARROW_ICON_RNDABT_135,         TURN_ARROW_ICON_RNDABT_180,          
        TURN_ARROW_ICON_RNDABT_225,         TURN_ARROW_ICON_RNDABT_270,         TURN_ARROW_ICON_RNDABT_315,
        TURN_ARROW_ICON_RNDABT_360,         TURN_ARROW_ICON_RNDABT_GENERIC_REV, TURN_ARROW_ICON_RNDABT_45_REV,       
        TURN_ARROW_ICON_RNDABT_90_REV,      TURN_ARROW_ICON_RNDABT_135_REV,     TURN_ARROW_ICON_RNDABT_180_REV,
        TURN_ARROW_ICON_RNDABT_225_REV,     TURN_ARROW_ICON_RNDABT_270_REV,     TURN_ARROW_ICON_RNDABT_315_REV,    
        TURN_ARROW_ICON_RNDABT_360_REV,     TURN_ARROW_ICON_SHARPTURN_L,        TURN_ARROW_ICON_SHARPTURN_R,
        TURN_ARROW_ICON_TURN_L,             TURN_ARROW_ICON_TURN_R,             TURN_ARROW_ICON_UTURN_L,             
        TURN_ARROW_ICON_UTURN_R,
        /**
         * The HDG constants step by 11.25 degrees, which is 360 / 32. The last one is 348.75, so
         * 32 headings in all with 0 left to CONTINUE.
         */
        TURN_ARROW_ICON_HDG_11_25,          TURN_ARROW_ICON_HDG_22_5,           TURN_ARROW_ICON_HDG_33_75,
        TURN_ARROW_ICON_HDG_45,             TURN_ARROW_ICON_HDG_56_25,          TURN_ARROW_ICON_HDG_67_5,             
        TURN_ARROW_ICON_HDG_78_75,          TURN_ARROW_ICON_HDG_90,             TURN_ARROW_ICON_HDG_101_25,
        TURN_ARROW_ICON_HDG_112_5,          TURN_ARROW_ICON_HDG_123_75,         TURN_ARROW_ICON_HDG_135,             
        TURN_ARROW_ICON_HDG_146_25,         TURN_ARROW_ICON_HDG_157_5,          TURN_ARROW_ICON_HDG_168_75,
        TURN_ARROW_ICON_HDG_180,            TURN_ARROW_ICON_HDG_191_25,         TURN_ARROW_ICON_HDG_202_5,            
        TURN_ARROW_ICON_HDG_213_75,         TURN_ARROW_ICON_HDG_225,            TURN_ARROW_ICON_HDG_236_25,
        TURN_ARROW_ICON_HDG_247_5,          TURN_ARROW_ICON_HDG_258_75,         TURN_ARROW_ICON_HDG_270,             
        TURN_ARROW_ICON_HDG_281_25,         TURN_ARROW_ICON_HDG_292_5,          TURN_ARROW_ICON_HDG_303_75,
        TURN_ARROW_ICON_HDG_315,            TURN_ARROW_ICON_HDG_326_25,         TURN_ARROW_ICON_HDG_337_5,
        TURN_ARROW_ICON_HDG_348_75,         TURN_ARROW_INV_ICON           // Invalid Icon
    };

    /**
     * Android finds this through the static field named CREATOR when unparcelling a NavInfo.
     */
    public static Parcelable.Creator<NavInfo> CREATOR = new GalCreator<>(NavInfo.class);
    
    public NavInfo(Parcel source)
    {
        // All three constructors pass the same type code 6001. equals requires matching mGalType.
        super(GalTypes.TYPE_NAV_INFO, source);
    }

    public NavInfo()
    {
        super(GalTypes.TYPE_NAV_INFO);
        // -1 and the empty strings mark unknown values, as the getter docs describe.
        mTimeToDestination = -1;
        mCurrentSpeed = -1.0f;
        mCurrentLocation = "";
        mAutoText = "";            
        mTimeToNextTurn = -1;
        mTurnArrowIndex = TurnArrowIconType.TURN_ARROW_INV_ICON;
        // The nested objects start non-null because writeObjectBody and equals call methods on
        // them without null checks.
        mProxInfo = new ProximityInfo();
        mIsTrafficAhead = false;
        mCurrentLaneGuidanceInfo = new LaneGuidanceInfo();
        mTrafficAlertInfo = new TrafficAlertInfo();
        mGuidancePoint = new GuidancePoint();
        mActiveRouteWaypoint = -1;
        mUsageMode = Route.Mode.MODE_INVALID;
        mNextViaPoint = -1;
        // Distances here use INVALID_DISTANCE as unknown, not -1.
        mNextViaPointDistance = INVALID_DISTANCE;
        mNextViaPointTime = -1;
        mRoadText = "";
        mEnableHighwayMode = false;
        mIsTrafficDataAvailable = false;
        mIsOnHighway = false;
        mIsMalsingMap = false;
        mIsRoadSelectable = false;
        mNextStreet = "";
        mGpsFix = false;
    }

    public NavInfo(long timeToDestination, float currentSpeed, String currentLocation, float destinationDistance,
            float distanceToNextTurn, String autoText, long timeToNextTurn, int turnArrowIndex, float speedLimit,
            ProximityInfo proxInfo, boolean isTrafficAhead, LaneGuidanceInfo currentLaneGuidanceInfo,
            TrafficAlertInfo trafficAlertInfo, GuidancePoint guidancePoint, int activeRouteWaypoint, int usageMode,
            int nextViaPoint, float nextViaPointDistance, int nextViaPointTime, String roadText,
            boolean enableHighwayMode, ArrayList<HighwayModeInfo> highwayModeInfo, boolean isTrafficDataAvailable,
            boolean isOnHighway, boolean isMalsingMap, boolean isRoadSelectable,
            ArrayList<RoadSelectionInfo> roadSelectionInfo, String nextStreet, boolean gpsFix)
    {
        super(GalTypes.TYPE_NAV_INFO);
        mTimeToDestination = timeToDestination;
        mCurrentSpeed = currentSpeed;
        mCurrentLocation = currentLocation;
        mDestinationDistance = destinationDistance;
        mDistanceToNextTurn = distanceToNextTurn;
        // Leading and trailing whitespace is dropped, so equals compares trimmed text. A null
        // autoText throws NullPointerException.
        mAutoText = autoText.trim();
        mTimeToNextTurn = timeToNextTurn;
        // Out-of-range indices fall back to the invalid icon
        try
        {
            // A negative index also lands in the catch, because ArrayIndexOutOfBoundsException is
            // a subclass of IndexOutOfBoundsException. For example, -1 gives TURN_ARROW_INV_ICON.
            mTurnArrowIndex = TurnArrowIconType.values()[turnArrowIndex];
        }
        catch (IndexOutOfBoundsException e)
        {
            mTurnArrowIndex = TurnArrowIconType.TURN_ARROW_INV_ICON;
        }
        mSpeedLimit = speedLimit;
        // The object references are stored as given, not copied. Passing null for proxInfo,
        // currentLaneGuidanceInfo, trafficAlertInfo or guidancePoint makes equals throw, and for
        // currentLaneGuidanceInfo also makes writeObjectBody throw.
        mProxInfo = proxInfo;
        mIsTrafficAhead = isTrafficAhead;
        mCurrentLaneGuidanceInfo = currentLaneGuidanceInfo;
        mTrafficAlertInfo = trafficAlertInfo;
        mGuidancePoint = guidancePoint;
        mActiveRouteWaypoint = activeRouteWaypoint;
        try
        {
            // Same fallback as the turn arrow: any usageMode outside the ordinals of Route.Mode
            // becomes MODE_INVALID.
            mUsageMode = Route.Mode.values()[usageMode];
        }
        catch (IndexOutOfBoundsException e)
        {
            mUsageMode = Route.Mode.MODE_INVALID;
        }
        mNextViaPoint = nextViaPoint;
        mNextViaPointDistance = nextViaPointDistance;
        mNextViaPointTime = nextViaPointTime;
        mRoadText = roadText;
        mEnableHighwayMode = enableHighwayMode;
        mHighwayModeInfo = highwayModeInfo;
        mIsTrafficDataAvailable = isTrafficDataAvailable;
        mIsOnHighway = isOnHighway;
        mIsMalsingMap = isMalsingMap;
        mIsRoadSelectable = isRoadSelectable;
        mRoadSelectionInfo = roadSelectionInfo;
        mNextStreet = nextStreet;
        mGpsFix = gpsFix;
    }
    
    @Override
    protected void readObjectBody(Parcel in)
    {
        // The read order must match writeObjectBody field for field. The parcel has no tags, so
        // any shift misreads every later value.
        mTimeToDestination = in.readLong();
        mCurrentSpeed = in.readFloat();
        mCurrentLocation = in.readString();
        mDestinationDistance = in.readFloat();
        mDistanceToNextTurn = in.readFloat();
        mAutoText = in.readString();
        mTimeToNextTurn = in.readLong();
        int nIndex = in.readInt();
        // A bounds check instead of try/catch. For example, with 68 icons an index of 70 becomes
        // TURN_ARROW_INV_ICON.
        if (nIndex >= 0 && nIndex < TurnArrowIconType.values().length)
            mTurnArrowIndex = TurnArrowIconType.values()[nIndex];
        else
            mTurnArrowIndex = TurnArrowIconType.TURN_ARROW_INV_ICON;            
        mSpeedLimit = in.readFloat();
        // A presence flag comes before each optional object. When it is 0, no body follows and the
        // field is not assigned here.
        int hasProxInfo = in.readInt();
        if(hasProxInfo > 0)
            mProxInfo = ProximityInfo.CREATOR.createFromParcel(in);
        int isTrafficAhead = in.readInt();
        // Booleans travel as ints; any positive value reads as true.
        mIsTrafficAhead = isTrafficAhead > 0;
        // Lane guidance has no presence flag and is always read, matching the unconditional write.
        mCurrentLaneGuidanceInfo = new LaneGuidanceInfo(in);

        int hasTrafAlertInfo = in.readInt();
        if(hasTrafAlertInfo > 0)
            mTrafficAlertInfo = TrafficAlertInfo.CREATOR.createFromParcel(in);
        int hasGuidePt = in.readInt();
        if(hasGuidePt > 0)
            mGuidancePoint = GuidancePoint.CREATOR.createFromParcel(in);

        mActiveRouteWaypoint = in.readInt();
        // The int is used directly as a Route.Mode ordinal, so it must be one produced by
        // mUsageMode.ordinal().
        mUsageMode = Route.Mode.values()[in.readInt()];
        mNextViaPoint = in.readInt();
        mNextViaPointDistance = in.readFloat();
        mNextViaPointTime = in.readInt();
        mRoadText = in.readString();

        int enableHighway = in.readInt();
        mEnableHighwayMode = enableHighway > 0;
        // The list exists only when the flag is set, and then it holds exactly LIMITRECORD
        // entries. Otherwise mHighwayModeInfo is left unassigned.
        if(mEnableHighwayMode) 
        {
            mHighwayModeInfo = new ArrayList<HighwayModeInfo>();
            for (int i=0; i<LIMITRECORD; ++i) 
            {
                HighwayModeInfo aHighwayModeInfo = new HighwayModeInfo(in);
                mHighwayModeInfo.add(aHighwayModeInfo);
            }
        }
        int isTrafficAvl = in.readInt();
        mIsTrafficDataAvailable = isTrafficAvl > 0;

        int isOnhighway = in.readInt();
        mIsOnHighway = isOnhighway > 0;

        int isMalsingMap = in.readInt();
        mIsMalsingMap = isMalsingMap > 0;

        int isRoadSelectable = in.readInt();
        mIsRoadSelectable = isRoadSelectable > 0;
        // Same layout as the highway records: a flag, then LIMITRECORD RoadSelectionInfo entries
        // when it is positive.
        if(isRoadSelectable > 0) 
        {
            mRoadSelectionInfo = new ArrayList<RoadSelectionInfo>();
            for (int i=0; i<LIMITRECORD; ++i) 
            {
                RoadSelectionInfo aRoadSelectionInfo = new RoadSelectionInfo(in);
                mRoadSelectionInfo.add(aRoadSelectionInfo);
            }
        }
        mNextStreet = in.readString();

        // The GPS fix flag is the last value in the body.
        boolean isGpsFix = false;
        int gpsfix = in.readInt();
        isGpsFix = gpsfix > 0;
        mGpsFix = isGpsFix;
    }

    @Override
    protected void writeObjectBody(Parcel out, int i)
    {        
        // This order defines the wire format that readObjectBody consumes.
        out.writeLong(mTimeToDestination);
        out.writeFloat(mCurrentSpeed);
        out.writeString(mCurrentLocation);
        out.writeFloat(mDestinationDistance);            
        out.writeFloat(mDistanceToNextTurn);
        out.writeString(mAutoText);
        out.writeLong(mTimeToNextTurn);
        // The enum's ordinal is written, so both ends need the same constant order.
        out.writeInt(mTurnArrowIndex.ordinal());
        out.writeFloat(mSpeedLimit);

        // Writes 1 and then the object, or 0 alone, so the reader knows whether a body follows.
        if(mProxInfo != null) 
        {
            out.writeInt(1);
            mProxInfo.writeToParcel(out, i);
        } 
        else
            out.writeInt(0);

        out.writeInt(mIsTrafficAhead ? 1 : 0);
        // Written without a presence flag, so mCurrentLaneGuidanceInfo must not be null here.
        mCurrentLaneGuidanceInfo.writeToParcel(out, i);

        if(mTrafficAlertInfo != null)
        {
            out.writeInt(1);
            mTrafficAlertInfo.writeToParcel(out, i);
        } 
        else
            out.writeInt(0);

        if(mGuidancePoint != null)
        {
            out.writeInt(1);
            mGuidancePoint.writeToParcel(out, i);
        } 
        else
            out.writeInt(0);

        out.writeInt(mActiveRouteWaypoint);
        // Written as an ordinal; the reader indexes Route.Mode.values() with it.
        out.writeInt(mUsageMode.ordinal());
        out.writeInt(mNextViaPoint);
        out.writeFloat(mNextViaPointDistance);
        out.writeInt(mNextViaPointTime);
        out.writeString(mRoadText);
        out.writeInt(mEnableHighwayMode ? 1 : 0);
        if(mEnableHighwayMode)
        {
            for (int j=0; j<LIMITRECORD; ++j)
                mHighwayModeInfo.get(j).writeToParcel(out, i);
        }
        out.writeInt(mIsTrafficDataAvailable ? 1 : 0);
        out.writeInt(mIsOnHighway ? 1 : 0);
        out.writeInt(mIsMalsingMap ? 1 : 0);
        out.writeInt(mIsRoadSelectable ? 1 : 0);
        if(mIsRoadSelectable)
        {
            for (int j=0; j<LIMITRECORD; ++j)
                mRoadSelectionInfo.get(j).writeToParcel(out, i);
        }
        out.writeString(mNextStreet);
        out.writeInt(mGpsFix ? 1 : 0);
    }
    
    /**
     * Absolute UTC arrival time, in seconds since midnight January 1, 1970
     * @deprecated This is deprecated, use GetTimeToDestination instead.
     * This can return -1 as max value indicating unknown results.
     * @return
     */
    @Deprecated
    public long getArrivalTime() 
    { 
        return mTimeToDestination;
    }
 
    /**
     * Seconds until reach destination; Can return -1 as max value indicating unknown results.
     * @return
     */
    public long getTimeToDestination() 
    { 
        return mTimeToDestination;
    }

    /**
     * Current speed of your device in meters/second; A value of -1.0 indicates unknown speed.
     * @return
     */
    public float getCurrentSpeed() 
    { 
        return mCurrentSpeed;
    }

    /**
     * Current location of your device in the form “<road name>, <city>”
     * @return
     */
    public String getCurrentLocation() 
    { 
        return mCurrentLocation;
    }

    /**
     * Meters until reach the destination; If this returns INVALID_DISTANCE, it indicates an unknown value.
     * @return
     */
    public float getDestinationDistance() 
    { 
        return mDestinationDistance;
    }

    /**
     * Meters until reach the next turn; If this returns INVALID_DISTANCE, it indicates an unknown value.
     * @return
     */
    public float getDistanceToNextTurn() 
    { 
        return mDistanceToNextTurn;
    }

    /**
     * Text describing the next turn
     * @deprecated this is deprecated, use getAutoText
     * @return
     */
    @Deprecated
    public String getGuidanceText() 
    { 
        return mAutoText;
    }

    /**
     * Text describing the next turn
     * @return
     */
    public String getAutoText() 
    { 
        return mAutoText;
    }

    /**
     * Time in seconds until the next turn; Can return -1 as max value indicating unknown results.
     * @return
     */
    public long getTimeToNextTurn() 
    { 
        return mTimeToNextTurn;
    }

    /**
     * Index into set of maneuver direction icons; Reference the enum called turnArrowIconType for a list of possible maneuver direction icons
     * @return
     */
    public TurnArrowIconType getTurnArrowIndex() 
    { 
        return mTurnArrowIndex;
    }

    /**
     * Speed limit at the current location
     * @return
     */
    public float getSpeedLimit() 
    { 
        return mSpeedLimit;
    }

    /**
     * This returns the same values as the following individual methods:
     *      GetProximityMessage
     *      GetProximitySpeedLimit
     *      GetProximityDistance
     * @return
     */
    public ProximityInfo getProximityInfo() 
    { 
        return mProxInfo;
    }

    /**
     * Returns true if there is traffic affecting your route ahead; if there is not even a traffic subscription, then this returns false.
     * @return
     */
    public boolean isTrafficAhead() 
    { 
        return mIsTrafficAhead;
    }

    /**
     * The max count of the lane info is 2.
     * @return
     */
    public LaneGuidanceInfo getCurrentLaneGuidanceInfo() 
    { 
        return mCurrentLaneGuidanceInfo;
    }

    /**
     * This returns the same values as the following individual methods:
     *      GetTrafficInfoAvailable
     *      GetTrafficInfoTail  //10 meters
     *      GetTrafficInfoSpeed //m/s
     *      GetTrafficInfoStart
     *      GetTrafficInfoEnd
     *      GetTrafficAlertShow
     * @return
     */
    public TrafficAlertInfo getTrafficAlertInfo() 
    { 
        return mTrafficAlertInfo;
    }

    /**
     * This returns the same values as the following individual methods:
     *      GetGuidePointLat
     *      GetGuidePointLon
     *      GetGuidePointMessage
     *      GetGuidePointSpeed
     *      GetGuidePointDistance
     *      GetGuidePointType
     *      GetGuidePointSound
     *      GetGuidePointIconIndex
     * @return
     */
    public GuidancePoint getActiveGuidancePoint() 
    { 
        return mGuidancePoint;
    }

    /**
     * Index of the active route waypoint or -1 if unknown
     * @return
     */
    public int getActiveRouteWaypoint() 
    { 
        return mActiveRouteWaypoint;
    }

    /**
     * Navigation mode
     * @return
     */
    public Route.Mode getUsageMode() 
    { 
        return mUsageMode;
    }

    /**
     * Index of the next user or POI based via waypoint that’s in route
     * @return
     */
    public int getNextViaPoint() 
    { 
        return mNextViaPoint;
    }

    /**
     * Distance to the next user or POI based via waypoint that’s in route.
     * @return
     */
    public float getNextViaPointDistance() 
    { 
        return mNextViaPointDistance;
    }

    /**
     * Time until the next user or POI based via waypoint that’s in route
     * @return
     */
    public int getNextViaPointTime() 
    { 
        return mNextViaPointTime;
    }

    /**
     * Text describing the next turn
     * @return
     */
    public String getRoadText() 
    { 
        return mRoadText;
    }

    /**
     * True if exit specific guidance is available on a highway
     * @return
     */
    public boolean getEnableHighwayMode() 
    { 
        return mEnableHighwayMode;
    }

    /**
      * Number of the records reported by the getHighwayModeData is 3.
      * @param index
      * @return
      */
    public HighwayModeInfo getHighwayModeData(int index) 
    {
        // Returns null when index is 3 or more or when there is no list. A negative index, or an
        // index beyond a shorter list passed to the constructor, throws IndexOutOfBoundsException.
        if (index < LIMITRECORD && mHighwayModeInfo != null)
            return mHighwayModeInfo.get(index);
        else
            return null;
    }

    /**
     * This will be true if a traffic subscription is available; This does not imply traffic data is currently available.
     * @return
     */
    public boolean isTrafficDataAvailable() 
    { 
        return mIsTrafficDataAvailable;
    }

    /**
     * True if your current location is on a highway
     * @return
     */
    public boolean isOnHighway() 
    { 
        return mIsOnHighway;
    }

    /**
     * True if mal-adjusted map information has been detected 
     * @return
     */
    public boolean isMalsingMap() 
    { 
        return mIsMalsingMap;
    }

    /**
     * True if road selection info is available
     * @return
     */
    public boolean isRoadSelectable() 
    { 
        return mIsRoadSelectable;
    }

    /**
     * Either RoadSelectionInfo[3] or null if not available
     * @return
     */
    public ArrayList<RoadSelectionInfo> getRoadSelectionInfo() 
    { 
        if (mRoadSelectionInfo == null)
            return null;
                int infoSize = mRoadSelectionInfo.size();
        // Returns the stored list itself only when it has exactly 3 entries. Any other size gives
        // null, just as a missing list does.
        if (infoSize == ROADSELECTIONCNT)
            return mRoadSelectionInfo;
        else
            return null;
    }

    /**
     * Full name of the next road in route or empty string
     * @return
     */
    public String getNextStreet() 
    { 
        return mNextStreet;
    }

    /**
     * True if GPS current fix available
     * @return
     */
    public boolean getGpsFix() 
    { 
        return mGpsFix;
    }

    /**
     * Floats are compared with ==, so a NaN field never matches and 0.0f matches -0.0f. String and
     * nested fields are dereferenced, so a null in this object throws instead of returning false.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if(obj == null)
            return result;

        // instanceof also accepts subclasses of NavInfo. The lists are compared element by element
        // through ArrayList.equals.
        if(obj instanceof NavInfo)
        {
            NavInfo nInfo = (NavInfo)obj;
            result = ((mGalType == nInfo.mGalType) &&
            (mEnableHighwayMode == nInfo.mEnableHighwayMode) &&                
            (mGpsFix == nInfo.mGpsFix) &&                
            (mIsMalsingMap == nInfo.mIsMalsingMap) &&                
            (mIsOnHighway == nInfo.mIsOnHighway) &&                
            (mIsRoadSelectable == nInfo.mIsRoadSelectable) &&                
            (mIsTrafficAhead == nInfo.mIsTrafficAhead) &&                
            (mIsTrafficDataAvailable == nInfo.mIsTrafficDataAvailable) &&                
            (mActiveRouteWaypoint == nInfo.mActiveRouteWaypoint) &&                
            (mAutoText.equals(nInfo.mAutoText)) &&                
            (mCurrentLaneGuidanceInfo.equals(nInfo.mCurrentLaneGuidanceInfo)) &&
            (mCurrentLocation.equals(nInfo.mCurrentLocation)) &&                
            (mCurrentSpeed == nInfo.mCurrentSpeed) &&
            (mDestinationDistance == nInfo.mDestinationDistance) &&
            (mDistanceToNextTurn == nInfo.mDistanceToNextTurn) &&               
            (mGuidancePoint.equals(nInfo.mGuidancePoint)) &&
            (mHighwayModeInfo == null ? nInfo.mHighwayModeInfo == null : mHighwayModeInfo.equals(nInfo.mHighwayModeInfo)) &&
            (mNextStreet.equals(nInfo.mNextStreet)) &&
            (mNextViaPoint == nInfo.mNextViaPoint) &&
            (mNextViaPointDistance == nInfo.mNextViaPointDistance) &&
            (mNextViaPointTime == nInfo.mNextViaPointTime) &&
            (mProxInfo.equals(nInfo.mProxInfo)) &&
            (mRoadSelectionInfo == null ? nInfo.mRoadSelectionInfo == null : mRoadSelectionInfo.equals(nInfo.mRoadSelectionInfo)) &&
            (mRoadText.equals(nInfo.mRoadText)) &&
            (mSpeedLimit == nInfo.mSpeedLimit) &&
            (mTimeToDestination == nInfo.mTimeToDestination) &&
            (mTimeToNextTurn == nInfo.mTimeToNextTurn) &&
            (mTrafficAlertInfo.equals(nInfo.mTrafficAlertInfo)) &&
            (mTurnArrowIndex.equals(nInfo.mTurnArrowIndex)) &&
            (mUsageMode.equals(nInfo.mUsageMode)));
        }       
        return result;
    }
}
