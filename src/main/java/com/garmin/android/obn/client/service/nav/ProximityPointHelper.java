package com.garmin.android.obn.client.service.nav;

import android.location.Location;

import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles the logic to figure out when to give warning alerts
 */
public class ProximityPointHelper {
	
	/**
	 * Distance to start the first warning of an upcoming proximity point. In meters.
	 */
	private static final int INITIAL_WARNING_DIST = 1000;
	/**
	 * Distance we have to get close to the proximity point before we do the last warning.
	 * In meters.
	 */
	private static final int LAST_WARNING_DIST = 250;
	/**
	 * Points that have not had a first warning yet. firstWarning moves each one to mAlertList2.
	 */
	private ArrayList<ProximityPoint> mAlertList1;
	/**
	 * Points warned once that are waiting for the last warning. secondWarning removes them.
	 */
	private ArrayList<ProximityPoint> mAlertList2;
	
	/**
	 * Reviews the recent locations to see if the distance between each
	 * position and a proximity point is getting smaller.
	 * @param alertList List of points to check against.
	 * @param recentPositions
	 */
	public static boolean isProxymityPointNear(List<ProximityPoint> alertList, 
			LinkedList<Location> recentPositions) {
		// Returns true on the first point that qualifies. Later points are not checked.
		for (ProximityPoint point : alertList) {
			ArrayList<Integer> distances = new ArrayList<Integer>();
			for (Location location : recentPositions) {
				// Locations are in decimal degrees and are converted to semicircles to match the
				// point's coordinates.
				int dist = (int) SemicircleMath.semicircleDeltaToDistance(
						SemicircleMath.decmalToSemicircle(location.getLatitude()), 
						SemicircleMath.decmalToSemicircle(location.getLongitude()),
						point.getLatitude(), 
						point.getLongitude());
				// A single recent position within 250 m is enough, whatever the trend.
				if (dist < LAST_WARNING_DIST) {
					return true;
				}
				// Only positions within 1000 m take part in the trend. Distances 1200, 900, 700
				// give the list 900, 700, which is descending. A single entry also counts as
				// descending.
				if (dist < INITIAL_WARNING_DIST) {
					distances.add(dist);
				}
			}
			// check if we are within our warning distance (initial) of the
			// point and having our recent positions getting progressively
			// closer to it
			if (distances.size() != 0 && isDescending(distances)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks if a list of numbers are in descending order.
	 * @param list The list of numbers to check.
	 * @return True if no number is greater than the previous.
	 */
	private static boolean isDescending(ArrayList<Integer> list) {
		for (int i = 0; i < list.size() - 1; i++) {
			// Equal neighbours pass, so 800, 800 counts as descending.
			if (list.get(i) < list.get(i + 1)) {
				return false;
			}
		}
		return true;
	}
	
    /**
     * Builds an object for handling logic involved with proximity alerts.
	 * @param alertList List of points to use for handling alerts.
	 */
	public ProximityPointHelper(List<ProximityPoint> alertList) {
        // This is a copy, so removals never change the caller's list.
        mAlertList1 = new ArrayList<ProximityPoint>(alertList);
        mAlertList2 = new ArrayList<ProximityPoint>(alertList.size());
    }
    
    /**
     * Get the first warning alert if we are close enough to a proximity point.
     * @param lat Latitude position in semicircles.
     * @param lon Longitude position in semicircles.
     * @return True to show an alert.
     */
    public boolean firstWarning(int lat, int lon) {
        // At most one point is moved per call. Another point in range gets its warning on a later
        // call.
        for (Iterator<?> i = mAlertList1.iterator(); i.hasNext();) {
            ProximityPoint point = (ProximityPoint) i.next();
            int dist = (int) SemicircleMath.semicircleDeltaToDistance(lat, lon,
                    point.getLatitude(), point.getLongitude());
            if (dist < INITIAL_WARNING_DIST) {
                i.remove();
                mAlertList2.add(point);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Get the second warning alert if we are close enough to a proximity point.
     * @param lat Latitude position in semicircles.
     * @param lon Longitude position in semicircles.
     * @return True to show an alert.
     */
    public boolean secondWarning(int lat, int lon) {
        for (Iterator<?> i = mAlertList2.iterator(); i.hasNext();) {
            ProximityPoint point = (ProximityPoint) i.next();
            int dist = (int) SemicircleMath.semicircleDeltaToDistance(lat, lon,
                    point.getLatitude(), point.getLongitude());
            // Only points that already had the first warning can trigger this one.
            if (dist < LAST_WARNING_DIST) {
                i.remove();
                return true;
            }
        }
        return false;
    }
}
