package com.garmin.android.obn.client.location.attributes;

import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.query.cld.CldProtocolUtil;
import com.garmin.android.apps.viago.offboardroute.Position;

import java.util.ArrayList;
import java.util.Map;

/**
 * Provides functions for getting/setting traffic data in/out of the attributes
 * associated with Place objects.
 * <p />
 * It is encouraged that you use this class rather than directly calling the
 * bundle functions for setting/getting this data because it will ensure uniform
 * access to the data (i.e. correct keys are used) as well as make the calling
 * code easier to read and maintain.
 */


@SuppressWarnings("unused")
public class TrafficAttribute {
    /** Constant used to determine if a traffic item is on left side. */
    private static final String IS_LEFT = "traffic.isleft";
    
    /** Constant used to store the default traffic severity values in the attributes. */
    public static final int TRAFFIC_SEVERITY_LOW = 0;
    /**
     * These are the values getSeverityTextResId maps. parse stores severity % 4, so 3 can also be
     * stored, and it shows as low.
     */
    public static final int TRAFFIC_SEVERITY_MEDIUM = 1;
    public static final int TRAFFIC_SEVERITY_HIGH = 2;
    
    /** Constant used to store traffic severity in the attributes. */
    private static final String SEVERITY = "traffic.severity";
    
    /** Constant used to store traffic Desc values in the attributes. */
    private static final String DESCRIPTION = "traffic.description";
    
    /** Constant used to store traffic Speed values in the attributes. */
    private static final String SPEED = "traffic.speed";
    
    /** Constant used to store traffic icon index values in the attributes. */
    private static final String ICON = "traffic.icon";
    
    /** Constant used to store the area name traffic applies to in the attributes. */
    private static final String AREA_NAME = "traffic.areaname";
    
    /** Constant used to store the street name. */
    private static final String STREET = "traffic.street";
    
    /** Constant used to store the list of points that make-up the traffic incident. */
    private static final String LINES = "traffic.lines";
    
    /** Constant used to store the list index of the traffic place object. */
    private static final String LIST_IDEX = "traffic.listindex";
    
    /** Don't allow instantiation. */
    private TrafficAttribute() {
    }
    
    /**
     * Check whether this traffic infomation exists.
     * 
     * @param place the traffic information.
     * @return <code>true</code> if there is traffic information.
     */
    public static boolean hasTraffic(Place place) {
        // The presence of the icon key marks a place as traffic. parse sets it once the icon index
        // parses.
        return place.getAttributes().containsKey(ICON);
    }
    
    /**
     * Get the description.
     * 
     * @param place traffic information
     * @return the description
     */
    public static String getDescription(Place place) {
        // These accessors have no null guard: place and its attributes must be non-null.
        return place.getAttributes().getString(DESCRIPTION);
    }
    
    /**
     * Set the description.
     * 
     * @param place
     * @param desc the description
     */
    public static void setDescription(Place place, String desc) {
        place.getAttributes().putString(DESCRIPTION, desc);
    }
    
    /**
     * Get the area name.
     * 
     * @param place place traffic information
     * @return the area name
     */
    public static String getAreaName(Place place) {
        return place.getAttributes().getString(AREA_NAME);
    }
    
    /**
     * Set the area name.
     * 
     * @param place place traffic information
     * @param an the area name
     */
    public static void setAreaName(Place place, String an) {
        place.getAttributes().putString(AREA_NAME, an);
    }
    
    /**
     * Get the street name.
     * 
     * @param place place traffic information
     * @return the street name
     */
    public static String getStreet(Place place) {
        return place.getAttributes().getString(STREET);
    }
    
    /**
     * Set the street name.
     * 
     * @param place place traffic information
     * @param street the street name
     */
    public static void setStreet(Place place, String street) {
        place.getAttributes().putString(STREET, street);
    }
    
    // traffic
    public static void setIconId(Place place, int icon) {
        place.getAttributes().putInt(ICON, icon);
    }
    
    public static int getSeverity(Place place) {
        // A missing severity reads as 0, which means low.
        return place.getAttributes().getInt(SEVERITY);
    }
    
    public static void setSeverity(Place place, int Severity) {
        place.getAttributes().putInt(SEVERITY, Severity);
    }
    
    public static int getListIndex(Place place) {
        // A missing index reads as 0, the same as a stored index 0.
        return place.getAttributes().getInt(LIST_IDEX);
    }
    
    public static void setListIndex(Place place, int ListIndex) {
        place.getAttributes().putInt(LIST_IDEX, ListIndex);
    }
    
    /**
     * @param place traffic information
     * @return the icon id
     */
    public static int getIconId(Place place) {
        return place.getAttributes().getInt(ICON);
    }
    
    public static int getSeverityTextResId(Place place) {
        int resid;
        // % 4 folds values into -3..3. For example, 6 % 4 = 2 gives high, while 3 and negative
        // values such as -1 fall to the default and show as low.
        switch (getSeverity(place) % 4) {
        case TRAFFIC_SEVERITY_HIGH:
            resid = R.string.severity_high;
            break;
        case TRAFFIC_SEVERITY_MEDIUM:
            resid = R.string.severity_medium;
            break;
        default:
        case TRAFFIC_SEVERITY_LOW:
            resid = R.string.severity_low;
            break;
        }
        return resid;
    }
    
    /**
     * Get the positions of the lines that are on this traffic incident.
     * 
     * @param place traffic information
     * @return list of positions
     */
    public static ArrayList<Position> getTrafficLines(Place place) {
        // The wrapper is null when no lines were set, and the next line then throws
        // NullPointerException. Check hasTrafficLines first.
        Bundle wrapper = place.getAttributes().getBundle(LINES);
        // The class loader lets the Position elements be unmarshalled when the attributes came
        // through a Parcel.
        wrapper.setClassLoader(TrafficAttribute.class.getClassLoader());
        // The "val" key must match the one used in setTrafficLines.
        return wrapper.getParcelableArrayList("val");
    }
    
    /**
     * @param place traffic information
     * @return <code>true</code> if the traffic lines have been set.
     */
    public static boolean hasTrafficLines(Place place) {
        return place.getAttributes().containsKey(LINES);
    }
    
    /**
     * Set the list of positions that make-up this traffic incident.
     * 
     * @param place place traffic information
     * @param lines list of positions
     */
    public static void setTrafficLines(Place place, ArrayList<Position> lines) {
        Bundle wrapper = new Bundle();
        // The lines are nested in their own Bundle under "val", and getTrafficLines reads the same
        // key.
        wrapper.putParcelableArrayList("val", lines);
        place.getAttributes().putBundle(LINES, wrapper);
    }
    
    /**
     * Get whether or not this traffic incident is on the left side of the street.
     * 
     * @param place traffic information
     * @return <code>true</code> if the traffic incident is on the left side.
     */
    public static boolean isLeft(Place place) {
        // A missing flag reads as false. Use hasIsLeft to tell a missing flag from a stored false.
        return place.getAttributes().getBoolean(IS_LEFT);
    }
    
    /**
     * Set whether or not this traffic incident is on the left side of the street.
     * 
     * @param place place traffic information
     * @param isLeft whether or not this traffic is on the left side of the street
     */
    public static void setIsLeft(Place place, boolean isLeft) {
        place.getAttributes().putBoolean(IS_LEFT, isLeft);
    }
    
    /**
     * Check if the left side flag has been set.
     * 
     * @param place traffic information
     * @return <code>true</code> if the left side flag has been set
     */
    public static boolean hasIsLeft(Place place) {
        return place.getAttributes().containsKey(IS_LEFT);
    }
    
    /**
     * @param place traffic information
     * @return the speed category code.
     */
    public static int getSpeedCategory(Place place) {
        // A missing category reads as 0. Use hasSpeedCategory to tell the two apart.
        return place.getAttributes().getInt(SPEED);
    }
    
    /**
     * @param place traffic information
     * @param speed the speed category code
     */
    public static void setSpeedCategory(Place place, int speed) {
        place.getAttributes().putInt(SPEED, speed);
    }
    
    /**
     * @param place traffic information
     * @return <code>true</code> if the speed category exists
     */
    public static boolean hasSpeedCategory(Place place) {
        return place.getAttributes().containsKey(SPEED);
    }
    
    /**
     * Parse the entries in a map and populate the place.
     * <p>
     * The map may only have strings as values.
     */
    public static void parse(Map<String, ?> traffic, Place place) {
        // Severity and icon are required. A missing or non-numeric value throws
        // NumberFormatException, and a non-String value throws ClassCastException.
        int sev = Integer.parseInt((String) traffic.get(CldProtocolUtil.TRAFFIC_SEVERITY));
        // Java's remainder keeps the sign, so -5 % 4 = -1 is stored as-is.
        sev %= 4;
        setSeverity(place, sev);
        
        String desc = (String) traffic.get(CldProtocolUtil.DESCRIPTION);
        setDescription(place, desc);
        
        // Fields are written in order, so a failure here leaves severity and description already
        // set on the place.
        int icon = Integer.parseInt((String) traffic.get(CldProtocolUtil.ICON_INDEX));
        setIconId(place, icon);
        
        String an = (String) traffic.get(CldProtocolUtil.AREA_NAME);
        setAreaName(place, an);
        
        String street = (String) traffic.get(CldProtocolUtil.STREET_NAME);
        setStreet(place, street);
        
        String line = (String) traffic.get("line");
        if (line != null && line.length() >= 1) {
            // This drops the first and last character. For example, "(0,0;10,20;30,40)" becomes
            // "0,0;10,20;30,40". Math.max keeps end >= start, so lengths 1 and 2 give "".
            line = line.substring(1, Math.max(1, line.length() - 1));
            
            ArrayList<Position> trafficLines = new ArrayList<Position>();
            String[] elements = line.split(";");
            String[] pos;
            Position position;
            
            // start from second position
            for (int j = 1; j < elements.length; j++) {
                // Every element after the first must be "int,int". A missing comma throws
                // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. In
                // the example above, elements 1 and 2 give two positions.
                pos = elements[j].split(",");
                position = new Position(Integer.parseInt(pos[0]), Integer.parseInt(pos[1]));
                trafficLines.add(position);
            }
            
            // Fewer than two positions are not stored, and hasTrafficLines stays false. This needs
            // at least three ';'-separated elements.
            if (trafficLines.size() >= 2) {
                setTrafficLines(place, trafficLines);
            }
        }
        
        String str = (String) traffic.get("speedCat");
        // A missing or empty value leaves the category unset. A non-numeric value is logged and
        // skipped, keeping any earlier value.
        if (!TextUtils.isEmpty(str)) {
            try {
                setSpeedCategory(place, Integer.parseInt(str));
            } catch (NumberFormatException nfe) {
                Log.w("TrafficSearchDelegate", "error parsing speed category; ignoring...");
            }
        }
        
        str = (String) traffic.get("isLeft");
        if (!TextUtils.isEmpty(str)) {
            // Only exactly "1" means left, and any other non-empty text stores false. A missing or
            // empty value leaves the flag unset.
            boolean isLeft = "1".equals(str);
            setIsLeft(place, isLeft);
        }
    }
}
