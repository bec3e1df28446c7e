/*
 * Wraps a geocache log entry received as a Bundle and gives typed views of it. The log type
 * arrives as display text and is turned into the Type enum through a static map. Unknown has no
 * text entry and serves as the fallback. Dates and positions are stored as ints and rebuilt into
 * Date and SemiCirclePosition objects, or null when absent.
 */
package com.garmin.android.gal.objs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GeocacheLog extends GalObject {
    public static Parcelable.Creator<GeocacheLog> CREATOR = new GalCreator<GeocacheLog>(GeocacheLog.class);
    
    public static enum Type {
        Found, NotFound, NeedsRepair, Unattempted, Unknown
    }
    
    private static HashMap<String,Type> mTypeMap = initTypeMap();
    
    private static HashMap<String,Type> initTypeMap() {
        HashMap<String,Type> map = new HashMap<String,Type>();
        map.put("Found it", Type.Found);
        map.put("Didn't find it", Type.NotFound);
        map.put("Needs Maintenance", Type.NeedsRepair);
        map.put("Unattempted", Type.Unattempted);
        
        return map;
    }
    
    private Bundle mBundle;
    
    public GeocacheLog() {
        super(GalTypes.TYPE_GEOCACHE_LOG);
        mBundle = new Bundle();
    }
    
    public GeocacheLog(Parcel in) {
        super(GalTypes.TYPE_GEOCACHE_LOG, in);
    }
    
    /**
     * Unmapped text such as "Write note", and null, both give Unknown.
     */
    public static Type getLogTypeForString(String type) {
        if (mTypeMap.containsKey(type)) {
            return mTypeMap.get(type);
        } else {
            return Type.Unknown;
        }
    }
    
    /**
     * Linear scan of the map. Unknown has no entry, so Unknown and null both give "".
     */
    public static String getStringForLogType(Type type) {
        for (Map.Entry<String, Type> entry : mTypeMap.entrySet()) {
            if (entry.getValue() == type)
                return entry.getKey();
        }
        
        return "";
    }

    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        mBundle.writeToParcel(out, flags);
    }

    @Override
    protected void readObjectBody(Parcel in) {
        mBundle = in.readBundle();
    }

    public Type getLogType() {
        return getLogTypeForString(getLogTypeString());
    }
    
    public String getLogTypeString() {
        return mBundle.getString("type");
    }
    
    /**
     * The stored value is in seconds. Multiplying by the long 1000l keeps the product in long, so
     * 3,000,000 s becomes 3,000,000,000 ms, beyond the int maximum of 2,147,483,647.
     */
    public Date getDate() {
        return (mBundle.containsKey("date") ? new Date(mBundle.getInt("date") * 1000l) : null);
    }
    
    public String getText() {
        return mBundle.getString("text");
    }
    
    /**
     * Presence is judged by the lat key alone; lat and lon are passed as ints to
     * SemiCirclePosition.
     */
    public SemiCirclePosition getPoint() {
        return (mBundle.containsKey("lat") ? new SemiCirclePosition(mBundle.getInt("lat"), mBundle.getInt("lon")) : null);
    }
    
    public String getFinder() {
        return mBundle.getString("finder");
    }
    
    public String getFinderId() {
        return mBundle.getString("finderId");
    }
}
