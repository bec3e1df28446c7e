/*
 * Holds one traffic incident: a name, two description strings, a position, a count on the road and
 * a packed severity int. The three severity getters each pull a different bit field out of that
 * int: bits 0–1 give the level, bit 2 the flow flag, and bits 3–4 the road state. readObjectBody
 * reads severity first, then the strings, the position and the count, mirroring writeObjectBody.
 * That order differs from the constructor's argument order.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class TrafficIncident extends GalObject {

    public enum TrafficSeverityFlow{TRF_SEVERITY_FLOW_FALSE,TRF_SEVERITY_FLOW_TRUE}
    public enum TrafficSeverityLevel{TRF_SEVERITY_LEVEL_NONE,TRF_SEVERITY_LEVEL_LOW,TRF_SEVERITY_LEVEL_MEDIUM,TRF_SEVERITY_LEVEL_HIGH, TRF_SEVERITY_LEVEL_CNT}
    public enum TrafficSeverityRoadState{TRF_SEVERITY_ROADSTATE_UNKNOWN, TRF_SEVERITY_ROADSTATE_CLOSED, TRF_SEVERITY_ROADSTATE_CONSTRUCTION, TRF_SEVERITY_ROADSTATE_CNT};
    private SemiCirclePosition mPosition;
    private String mName;
    private String mDescription1;
    private String mDescription2;
    /**
     * Example: 0x0D (binary 01101) decodes to level LOW, flow TRUE and road state CLOSED.
     */
    private int    mSeverity;
    private int    mCountOnRoad;

    public TrafficIncident (String name, int severity, String description1, String description2, SemiCirclePosition position, int countOnRoad) {
        super(GalTypes.TYPE_TRAFFIC_INCIDENT);
        mSeverity = severity;
        mName = name;
        mDescription1 = description1;
        mDescription2 = description2;
        mPosition =  position;
        mCountOnRoad = countOnRoad;
    }
    
    public TrafficIncident() {
        // Fields stay null or 0. A severity of 0 decodes to level NONE, flow FALSE and road state
        // UNKNOWN.
        super(GalTypes.TYPE_TRAFFIC_INCIDENT);
    }
    public TrafficIncident(Parcel in) {
        super(GalTypes.TYPE_TRAFFIC_INCIDENT, in);
    }

    public TrafficSeverityLevel getSeverityLevel()
    {
        // A masked value of 3 gives HIGH; the four possible masked values map one-to-one onto the
        // first four levels.
        TrafficSeverityLevel tmpSeverityLevel = ((mSeverity & 0x03)==0)?TrafficSeverityLevel.TRF_SEVERITY_LEVEL_NONE:((mSeverity & 0x03)==0x01)?TrafficSeverityLevel.TRF_SEVERITY_LEVEL_LOW:((mSeverity & 0x03)==0x02)?TrafficSeverityLevel.TRF_SEVERITY_LEVEL_MEDIUM:TrafficSeverityLevel.TRF_SEVERITY_LEVEL_HIGH;
        return tmpSeverityLevel;
    }

    public TrafficSeverityFlow getSeverityFlow()
    {
        // Masks bit 2 and shifts it down, so 0x04 gives TRUE and 0x03 gives FALSE.
        TrafficSeverityFlow tmpSeverityFlow = (((mSeverity & 0x04)>>2)==0x01)?TrafficSeverityFlow.TRF_SEVERITY_FLOW_TRUE:TrafficSeverityFlow.TRF_SEVERITY_FLOW_FALSE;
        return tmpSeverityFlow;
    }

    public TrafficSeverityRoadState getSeverityRoadState()
    {
        // 0x18 selects bits 3 and 4: 0x10 shifts to 2 and gives CONSTRUCTION, and 0x18 shifts to 3
        // and gives CNT.
        TrafficSeverityRoadState tmpSeverityRoadState = (((mSeverity & 0x18)>>3)==0)?TrafficSeverityRoadState.TRF_SEVERITY_ROADSTATE_UNKNOWN:(((mSeverity & 0x18)>>3)==0x01)?TrafficSeverityRoadState.TRF_SEVERITY_ROADSTATE_CLOSED:(((mSeverity & 0x18)>>3)==0x02)?TrafficSeverityRoadState.TRF_SEVERITY_ROADSTATE_CONSTRUCTION:TrafficSeverityRoadState.TRF_SEVERITY_ROADSTATE_CNT;
        return tmpSeverityRoadState;
    }
    
    public String getDescription1() {
        return mDescription1;
    }

    public String getDescription2() {
        return mDescription2;
    }
    
    public String getName() {
        return mName;
    }
    
    public SemiCirclePosition getPosition() {
        return mPosition;
    }

    public int getCountOnRoad() {
        return mCountOnRoad;
    }

    @Override
    protected void readObjectBody(Parcel in) {
        mSeverity = in.readInt();
        mName = in.readString();
        mDescription1 = in.readString();
        mDescription2 = in.readString();
        // The position is read with the creator directly, matching writeToParcel called on it
        // directly in writeObjectBody, so it must be non-null when writing.
        mPosition = SemiCirclePosition.CREATOR.createFromParcel(in);
        mCountOnRoad = in.readInt();
    }
    
    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        dest.writeInt(mSeverity);
        dest.writeString(mName);
        dest.writeString(mDescription1);
        dest.writeString(mDescription2);
        mPosition.writeToParcel(dest, flags);
        dest.writeInt(mCountOnRoad);
    }
    
    @Override
    public String toString () {
        // Prints the raw severity int, not the decoded fields, and leaves out the count on the
        // road.
        return "Traffic Incident{ "+mName +", " + mDescription1 + "," + mDescription2 + ", " + mSeverity +", " + mPosition + "}";
    }

    public static Parcelable.Creator<TrafficIncident> CREATOR = new GalCreator<TrafficIncident>(TrafficIncident.class);
}
