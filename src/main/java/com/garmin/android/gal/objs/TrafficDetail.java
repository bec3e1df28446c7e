/*
 * Describes one traffic item: labels, delay, length, severity and symbol codes, start and end
 * positions, and a list of traffic points. An event ID equal to EVENT_ID_INVALID marks the item as
 * a road detail, and getID then returns the road ID instead. readObjectBody reads fields in
 * exactly the order writeObjectBody writes them. The two positions are written directly, with no
 * presence marker, so both must be non-null before writing. The raw severity and symbol ints are
 * kept as stored and are decoded into enums only when asked for.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;
import java.util.List;

public class TrafficDetail extends GalObject {
    /**
     * 0xFFFF (65535) is the sentinel for "no event ID". The no-argument constructor starts with
     * it, so a default object counts as a road detail.
     */
    private static final int EVENT_ID_INVALID = 0xFFFF; // this TrafficDetail object is a road detail or not

    private String mTrafficLabel;
    private String mLocationLabel;
    private String mDetailsLocation;
    private String mDetailsDescription;
    private int    mDelay;
    private int    mLength;
    private int    mEventID;
    private int    mRoadID;
    private int    mSeverity;
    private int    mEventSymbol;
    private SemiCirclePosition mStart;
    private int    mDistanceToStart;
    private SemiCirclePosition mEnd;
    private ArrayList<SemiCirclePosition> mTrafficPoints;

    public TrafficDetail(String trafficLabel, String locationLabel, String detailsLocation,
                         String detailsDescription, int delay, int length,
                         int eventID, int roadID, int severity, int eventSymbol,
                         SemiCirclePosition start, int distanceToStart, SemiCirclePosition end)
    {
        super(GalTypes.TYPE_TRAFFIC_DETAIL);
        this.mTrafficLabel = trafficLabel;
        this.mLocationLabel = locationLabel;
        this.mDetailsLocation = detailsLocation;
        this.mDetailsDescription = detailsDescription;
        this.mDelay = delay;
        this.mLength = length;
        this.mEventID = eventID;
        this.mRoadID= roadID;
        this.mSeverity = severity;
        this.mEventSymbol = eventSymbol;
        this.mStart = start;
        this.mDistanceToStart = distanceToStart;
        this.mEnd = end;
        // The list is created here because setTrafficPoints clears and fills the existing list
        // rather than replacing it.
        mTrafficPoints = new ArrayList<SemiCirclePosition>();
    }
    
    public TrafficDetail() {
        super(GalTypes.TYPE_TRAFFIC_DETAIL);
        mTrafficPoints = new ArrayList<SemiCirclePosition>();
        // Only the points list and the sentinel event ID are set here; the other fields keep the
        // Java defaults of null and 0.
        mEventID = EVENT_ID_INVALID;
    }
    
    public TrafficDetail(Parcel in) {
        super(GalTypes.TYPE_TRAFFIC_DETAIL, in);
    }
    
    @Override
    protected void readObjectBody(Parcel in) {
        this.mTrafficLabel = in.readString();
        this.mLocationLabel = in.readString();
        this.mDetailsLocation = in.readString();
        this.mDetailsDescription = in.readString();
        this.mDelay = in.readInt();
        this.mLength = in.readInt();
        this.mEventID = in.readInt();
        this.mRoadID = in.readInt();
        this.mSeverity = in.readInt();
        this.mEventSymbol = in.readInt();
        // Positions are read with the creator directly, matching writeToParcel called directly on
        // them in writeObjectBody, so no null flag comes before them.
        this.mStart = SemiCirclePosition.CREATOR.createFromParcel(in);
        this.mDistanceToStart = in.readInt();
        this.mEnd = SemiCirclePosition.CREATOR.createFromParcel(in);
        mTrafficPoints = new ArrayList<SemiCirclePosition>();
        // readList fills the fresh list, using SemiCirclePosition's class loader to rebuild each
        // element that writeList wrote.
        in.readList(mTrafficPoints, SemiCirclePosition.class.getClassLoader());
    }
    
    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        dest.writeString(mTrafficLabel);
        dest.writeString(mLocationLabel);
        dest.writeString(mDetailsLocation);
        dest.writeString(mDetailsDescription);
        dest.writeInt(mDelay);
        dest.writeInt(mLength);
        dest.writeInt(mEventID);
        dest.writeInt(mRoadID);
        dest.writeInt(mSeverity);
        dest.writeInt(mEventSymbol);
        mStart.writeToParcel(dest, flags);
        dest.writeInt(mDistanceToStart);
        mEnd.writeToParcel(dest, flags);
        dest.writeList(mTrafficPoints);
    }
    
    public String getTrafficLabel() {
        return mTrafficLabel;
    }
    
    public String getLocationLabel() {
        return mLocationLabel;
    }
    
    public String getDetailsLocation() {
        return mDetailsLocation;
    }
    
    public String getDetailsDescription() {
        return mDetailsDescription;
    }
    
    public int getDelay() {
        return mDelay;
    }
    
    public int getLength() {
        return mLength;
    }

    public int getID() {
        // Example: event 42 with road 7 gives 42; event 0xFFFF with road 7 gives 7.
        return mEventID!=EVENT_ID_INVALID? mEventID : mRoadID;
    }
    
    public int getRoadID() {
        return mRoadID;
    }
    
    public int getEventID() {
        return mEventID;
    }
    
    public boolean isOnRoadDetail() {
        return mEventID == EVENT_ID_INVALID;
    }

    public enum Severity{TRF_SEVERITY_LEVEL_NONE, TRF_SEVERITY_LEVEL_LOW, TRF_SEVERITY_LEVEL_MEDIUM,TRF_SEVERITY_LEVEL_HIGH, TRF_SEVERITY_LEVEL_UNKNOWN}
    public Severity getSeverity()
    {
        return convertSeverity(mSeverity);
    }

    public static Severity convertSeverity(int severity)
    {
        // Only the low two bits count: 0x06 masks to 0x02 and gives MEDIUM, and 0x07 masks to 0x03
        // and gives HIGH.
        Severity tmpSeverity = ((severity & 0x03)==0)? Severity.TRF_SEVERITY_LEVEL_NONE: ((severity & 0x03)==0x01)? Severity.TRF_SEVERITY_LEVEL_LOW:((severity & 0x03)==0x02)?Severity.TRF_SEVERITY_LEVEL_MEDIUM:((severity & 0x03)==0x03)?Severity.TRF_SEVERITY_LEVEL_HIGH:Severity.TRF_SEVERITY_LEVEL_UNKNOWN;
        return tmpSeverity;
    }

    public enum EventSymbol{TRF_SYM_CLOSED, TRF_SYM_EXIT_CLOSED, TRF_SYM_ENTRY_CLOSED,TRF_SYM_ACCIDENT,TRF_SYM_INCIDENT,TRF_SYM_ROAD_CONDITION,TRF_SYM_LANE_CLOSED,TRF_SYM_CONSTRUCTION,TRF_SYM_FLOW, TRF_SYM_INFORMATION, TRF_SYM_UNKNOWN}
    public EventSymbol getEventSymbol()
    {
        return convertEventSymbol(mEventSymbol);
    }

    public static EventSymbol convertEventSymbol(int eventSymbol)
    {
        // Only the low four bits count: 0x13 masks to 3 and gives ACCIDENT. Masked values 10 to 15
        // become UNKNOWN; for example, 0x1C masks to 12.
        EventSymbol tmpEventSymbol = ((eventSymbol & 0x0f)==0)?EventSymbol.TRF_SYM_CLOSED:((eventSymbol & 0x0f)==0x01)?EventSymbol.TRF_SYM_EXIT_CLOSED:((eventSymbol & 0x0f)==0x02)?EventSymbol.TRF_SYM_ENTRY_CLOSED:((eventSymbol & 0x0f)==0x03)?EventSymbol.TRF_SYM_ACCIDENT:((eventSymbol & 0x0f)==0x04)?EventSymbol.TRF_SYM_INCIDENT:((eventSymbol & 0x0f)==0x05)?EventSymbol.TRF_SYM_ROAD_CONDITION:((eventSymbol & 0x0f)==0x06)?EventSymbol.TRF_SYM_LANE_CLOSED:((eventSymbol & 0x0f)==0x07)?EventSymbol.TRF_SYM_CONSTRUCTION:((eventSymbol & 0x0f)==0x08)?EventSymbol.TRF_SYM_FLOW:((eventSymbol & 0x0f)==0x09)?EventSymbol.TRF_SYM_INFORMATION:EventSymbol.TRF_SYM_UNKNOWN;
        return tmpEventSymbol;
    }

    public SemiCirclePosition getStart() {
        return mStart;
    }
    
    public int getDistanceToStart() {
        return mDistanceToStart;
    }
    
    public SemiCirclePosition getEnd() {
        return mEnd;
    }
    
    public List<SemiCirclePosition> getTrafficPoints() {
        // The live list is returned, so changes the caller makes to it change this object.
        return mTrafficPoints;
    }

    public void setTrafficPoints(List<SemiCirclePosition> points) {
        mTrafficPoints.clear();
        // The points are copied into the existing list, so later changes to the caller's list do
        // not reach this object.
        mTrafficPoints.addAll(points);
    }
    
    public static Parcelable.Creator<TrafficDetail> CREATOR = new GalCreator<TrafficDetail>(TrafficDetail.class);
}
