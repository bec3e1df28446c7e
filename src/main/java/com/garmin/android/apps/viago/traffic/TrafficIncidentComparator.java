/*
 * Orders TrafficIncidents by name. If either argument is null, it returns -1, treating lhs as
 * smaller.
 */
package com.garmin.android.apps.viago.traffic;

import com.garmin.android.gal.objs.TrafficIncident;

import java.util.Comparator;

public class TrafficIncidentComparator implements Comparator<TrafficIncident> {

    @Override
    public int compare(TrafficIncident lhs, TrafficIncident rhs) {
        int result = -1;
        if (lhs != null && rhs != null) {
            result = lhs.getName().compareTo(rhs.getName());
        }
        return result;
    }

}
