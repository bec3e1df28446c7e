package com.garmin.android.obn.client.apps.traffic;

import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.objs.TrafficDetail.EventSymbol;
import com.garmin.android.gal.objs.TrafficDetail.Severity;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.proto.generated.TrafficOffboardProto.TrafficEvent;
import com.garmin.proto.generated.TrafficOffboardProto.TrafficEventsResponse;
import com.garmin.proto.generated.TrafficOffboardProto.TrafficOffboardResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Util class for converting traffic protobuf objects into traffic model objects for use in the client.
 */
public class TrafficConverter
{
	private static final String LOG_TAG = TrafficConverter.class.getSimpleName();
	
	/**
	 * Maximum distance from a traffic line segment for a position to be considered on that segment.
	 */
	private static final double TMC_SEGMENT_THRESHOLD = (6 * 180);
	
	/**
	 * TrafficOnRoad parcels this by ordinal, so the writing and reading sides must share the same
	 * constant order.
	 */
	public enum TrafficOnRoadSeverity {
		TRAFFIC_SEVERITY_NONE,
		TRAFFIC_SEVERITY_LOW,
		TRAFFIC_SEVERITY_MEDIUM,
		TRAFFIC_SEVERITY_HIGH,
		TRAFFIC_SEVERITY_ROAD_STATE_CONSTRUCTION,
		TRAFFIC_SEVERITY_ROAD_CLOSED
	};
	
	/**
	 * Groups events by street name in a TreeMap, so the result is sorted by road name with one
	 * entry per name. Null or empty input gives an empty list. A null streetName fails here, both
	 * as a TreeMap key and in buildTrafficLabel.
	 */
	public static List<TrafficOnRoad> convertToTrafficOnRoad(List<TrafficEvent> trafficEvents, SemiCirclePosition currentLocation)
	{
		ArrayList<TrafficOnRoad> trafficOnRoads = new ArrayList<TrafficOnRoad>();
		
		if (trafficEvents != null && !trafficEvents.isEmpty())
		{
			// Merge traffic events by its names
			TreeMap<String, ArrayList<TrafficDetail>> eventsGroupedByRoadName = new TreeMap<String, ArrayList<TrafficDetail>>();
			
			String roadName;
			TrafficDetail trafficDetail;
			int id;
			for (TrafficEvent event: trafficEvents)
			{
				roadName = event.streetName;
				// indexOf returns the first equal element, so equal events share an id. Only id 0
				// gets the on-route start handling in convertToTrafficDetail.
				id = trafficEvents.indexOf(event);
				
				trafficDetail = convertToTrafficDetail(event, id, currentLocation);
				
				if (eventsGroupedByRoadName.containsKey(roadName))
				{
					eventsGroupedByRoadName.get(roadName).add(trafficDetail);
				}
				else
				{
					ArrayList<TrafficDetail> list = new ArrayList<TrafficDetail>();
					list.add(trafficDetail);
					
					eventsGroupedByRoadName.put(roadName, list);
				}
			}
			
			// Go through each event group and compute its severity
			TrafficOnRoadSeverity maxTrafficSeverity;
			TrafficOnRoad trafficOnRoad;
			ArrayList<TrafficDetail> trafficDetails;
			for (String key : eventsGroupedByRoadName.keySet())
			{
				trafficDetails = eventsGroupedByRoadName.get(key);
				
				maxTrafficSeverity = computeTrafficOnRoadSeverity(trafficDetails);
				
				// Always marked as not onboard, since these events come from the offboard service.
				trafficOnRoad = new TrafficOnRoad(key, maxTrafficSeverity, false, trafficDetails);
				trafficOnRoads.add(trafficOnRoad);
			}
		}
		
		return trafficOnRoads;
	}
	
	/**
	 * Convenience methods to convert list of {@link TrafficEvent} to list of {@link TrafficDetail}
	 * 
	 * @param trafficOnRouteResponse
	 * @return List of {@link TrafficDetail} converted from list of {@link TrafficEvent}.
	 */
	public static List<TrafficDetail> convertToTrafficDetails(List<TrafficEvent> trafficOnRouteResponse, SemiCirclePosition currentLocation) {
		// The list must be non-null. Positions are kept as indices, so only the first event gets
		// the on-route start handling.
		ArrayList<TrafficDetail> trafficDetails = new ArrayList<TrafficDetail>();

		int size = trafficOnRouteResponse.size();
		TrafficEvent trafficEvent;
		TrafficDetail detail;
		for (int p=0; p < size; p += 1)
		{
			trafficEvent = trafficOnRouteResponse.get(p);
			
			detail = convertToTrafficDetail(trafficEvent, p, currentLocation);
			trafficDetails.add(detail);
		}
		return trafficDetails;
	}

	/**
	 * Splits the total cost of 100 into weights for each event based on its {@link Severity}:
	 * high = 4, medium = 2, anything else = 1.
	 * 
	 * @param events List of events to get weights
	 * @return Array of severity percentages given the events severities.
	 */
	static float[] splitEventsCosts(List<TrafficEvent> events)
	{
		// Example: severities high, medium and low give weights 4, 2 and 1, total 7, so costs are
		// about 57.14, 28.57 and 14.29, summing to 100. An empty list also returns a single 100.
		int eventCount = events.size();
		
		float[] eventsCosts = null;
		if (eventCount <= 1)
		{
			eventsCosts = new float[] { 100.0f };
		}
		else
		{
			eventsCosts = new float[ eventCount ];
			
			LinkedHashMap<Integer, Integer> severitiesMap = new LinkedHashMap<Integer, Integer>();
			
			TrafficEvent event;
			Severity severity;
			int numeratorWeight;
			float denominatorWeight = 0.0f;
			for (int c=0; c < eventCount; c+=1 )
			{
				event = events.get(c);

				// A null severity is converted as 0.
				severity = TrafficDetail.convertSeverity(event.severity != null ? event.severity : 0);
				
				switch ( severity )
				{
				case TRF_SEVERITY_LEVEL_MEDIUM:
					numeratorWeight = 2;
					break;
				case TRF_SEVERITY_LEVEL_HIGH:
					numeratorWeight = 4;
					break;
				default:
					numeratorWeight = 1;
					break;
				}
				
				denominatorWeight += numeratorWeight;
				// Keyed by position, so each weight lands back at its event's index in
				// eventsCosts.
				severitiesMap.put(c, numeratorWeight);
			}
			
			Integer key;
			float numerator;
			float percentageForEvent;
			Iterator<Integer> keys = severitiesMap.keySet().iterator();
			while (keys.hasNext())
			{
				key = keys.next();
				
				numerator = severitiesMap.get(key);

				percentageForEvent = (100.0f * numerator / denominatorWeight);

				eventsCosts[key] = percentageForEvent;
			}
		}
		
		return eventsCosts;
	}
	
	
	public static TrafficDetail convertToTrafficDetail(TrafficEvent trafficEvent, int trafficIndex, SemiCirclePosition currentLocation)
	{
		// -------------------------------------------------------------------
		// Build out the semicircle points needed to create the traffic polyline
		List<SemiCirclePosition> trafficPoints = new ArrayList<SemiCirclePosition>();
		
		// Also fills trafficPoints, so it must run before getEndOfEvent and getOnRouteIndex, which
		// read that list.
		long eventLength = computeLengthToMeters(trafficEvent, trafficPoints);
		
		// -------------------------------------------------------------------
		// Try and extract the start and end coordinates for the traffic event
		SemiCirclePosition startPt = null;
		
		int startPtDistFromUser = -1;
		
		SemiCirclePosition endPt = getEndOfEvent(trafficPoints);
		
		if (trafficIndex == 0)
		{
			// Traffic event is first on list.
	        // If the user is already on it, the beginning of the polyline reflects the users current location
        	int indexOnRoute = getOnRouteIndex(currentLocation, trafficPoints);
			// getOnRouteIndex returns -1 or a segment end index of at least 1, so a value above 0
			// means the user is on the event line.
			if (indexOnRoute > 0)
			{
				// Length becomes only the part still ahead of the user, measured from the current
				// position to the line end.
				eventLength = computeRemainingDistance(indexOnRoute, currentLocation, trafficPoints);
				startPt = currentLocation;
				startPtDistFromUser = 0;
			}
		}
		
		if (startPt == null)
		{
			// Event did not start before the users current location
			startPt = new SemiCirclePosition(trafficEvent.point.lat, trafficEvent.point.lon);
		}
		
		if (endPt == null)
		{
			// Event is not lined out, so it ends where it starts.
			endPt = startPt;
		}
		
		// Update the distance from user value if needed
		if (startPtDistFromUser == -1)
		{
			// Only reached when the start is not the user's own position.
			startPtDistFromUser = (int) SemicircleMath.semicircleDelta(startPt.getLatitude(), startPt.getLongitude(), currentLocation.getLatitude(), currentLocation.getLongitude());
		}
		
		// No delay is computed here, so every detail built by this method carries -1.
		int delayInSeconds = -1; // Initialize it to an invalid value.
		
		// Severity maps as severity % 4 + 1, so 0 becomes 1, 3 becomes 4 and 5 becomes 2.
		// iconIndex is shifted up by 2, so a null becomes 2. eventLength here is the meter value
		// computed above.
		TrafficDetail trafficDetail = new TrafficDetail(
			buildTrafficLabel(trafficEvent),
			trafficEvent.locationName,
			trafficEvent.streetName,
			trafficEvent.description,
			delayInSeconds,
			(int) eventLength,		// length in meters
			trafficIndex,
			0,
			(trafficEvent.severity != null ? trafficEvent.severity : 0) % 4 + 1, // Range is 1-4.  Values over 4 are possible so mod provides a range.
			(trafficEvent.iconIndex != null ? trafficEvent.iconIndex : 0) + 2, // Icon index must be in 2+ range
			startPt,					// lat/lon (start)
			startPtDistFromUser,			// distance away in semicircles, as its readers expect
			endPt							// lat/lon (end)
		);
		
		// The parsed polyline points go with the detail, and the list is empty for point events.
		trafficDetail.setTrafficPoints(trafficPoints);
		
		return trafficDetail;
	}
	
	/**
	 * Build out the traffic event label from the street name, followed by the location name or,
	 * if there is none, the area name.
	 * 
	 * @param trafficEvent used to construct the traffic label from.
	 * 
	 * @return traffic label constructed from the traffic event passed in.
	 */
	static String buildTrafficLabel(TrafficEvent trafficEvent)
	{
		// streetName must be non-null, because a StringBuilder built from a null String throws.
		// Example: "Main St" and "Exit 4" give "Main St: Exit 4". The location name takes
		// precedence over the area name.
		StringBuilder builder = new StringBuilder(trafficEvent.streetName);
		
		if (!TextUtils.isEmpty(trafficEvent.locationName))
		{
			builder.append(": ");
			builder.append(trafficEvent.locationName);
		}
		else if (!TextUtils.isEmpty(trafficEvent.areaName))
		{
			builder.append(": ");
			builder.append(trafficEvent.areaName);
		}
		
		return builder.toString();
	}
	
	/**
	 * Compute the cost of the traffic event.
	 * 
	 * ((eventLength * totalInSubSeconds / totalTMCLength) * 100 / percentageWeight)
	 * 
	 * @param eventLength Length of the TMC delay event.
	 * @param percentageWeight Weight of the event based on the severity.
	 * @param totalTMCLength Distance to the end of the traffic.
	 * @param totalInSubSeconds Time for you to travel to the end of the traffic.
	 * @return cost of crossing this traffic.
	 */
	static final int getTrafficEventCost(int eventLength, float percentageWeight, int totalTMCLength, int totalInSubSeconds)
	{
		// Integer math, where the multiplication is done in int before widening, so the product
		// must fit in an int. totalTMCLength 0 throws ArithmeticException. Example: 1200 * 500 /
		// 2000 = 300, then 100 * 300 / 50.0 = 600.
		long eventCost = totalInSubSeconds * eventLength / totalTMCLength;
		
		int eventCostAsInt = (int) (100L * eventCost / percentageWeight);
		
		return eventCostAsInt;
	}
	
	/**
	 * Extracts out the total length of the lined out event. Also populates the traffic points list
	 * with the semicircles that for the traffic polyline.
	 * 
	 * Length of the traffic is in meters.
	 * 
	 * @param event event to pull the length of the delay.
	 * @param outTrafficPoints populate this list with the lat/lon semicircle positions.
	 * @return length of the traffic delay in meters.
	 */
	private static long computeLengthToMeters(TrafficEvent event, List<SemiCirclePosition> outTrafficPoints)
	{
		// Expected form is a bracketed list of ';'-separated entries, each after the first being
		// "lat,lon" in integer semicircles. Example: "[x;100,200;110,210]" yields two points and
		// one segment distance. On a parse error, points and distance already added are kept.
		long sum = 0;
		
		String line = event.line;
		if (line != null)
		{
			try
			{
				// Room is needed for both brackets plus at least one character between them.
				if (line.length() > 2)
				{
					// Trim off the begin and end boundary brackets of the polyline.
					line = line.substring(1, Math.max(1, line.length() - 1));
					
					String[] elements = line.split(";");
					// At least one coordinate entry must follow the leading entry.
					if (elements.length > 1)
					{
						// The leading entry is skipped; coordinates start at the second entry
						String[] firstSplit = elements[1].split(",");
						
						int previousLat = Integer.parseInt(firstSplit[0]);
						int previousLon = Integer.parseInt(firstSplit[1]);
						
						SemiCirclePosition sCurrent = new SemiCirclePosition(previousLat, previousLon);
						
						outTrafficPoints.add(sCurrent);
						
						String[] next;
						int nextLat, nextLon;
						SemiCirclePosition sNext;
						long distance;
						for (int e = 2; e < elements.length; e++)
						{
							next = elements[e].split(",");
							
							nextLat = Integer.parseInt(next[0]);
							nextLon = Integer.parseInt(next[1]);
							
							sNext = new SemiCirclePosition(nextLat, nextLon);
							outTrafficPoints.add(sNext);
							
							distance = SemicircleMath.semicircleDeltaToDistance(previousLat, previousLon, nextLat, nextLon);
							
							sum += distance;
							
							// Swap values
							previousLat = nextLat;
							previousLon = nextLon;
						}
					}
				}
			}
			catch (RuntimeException e)
			{
				// Catches NumberFormatException and ArrayIndexOutOfBoundsException from malformed
				// entries, so a bad line never fails the whole conversion.
				Log.e("TrafficConverter", null, e);
			}
		}
		
		return sum;
	}
	
	/**
	 * Finds whether or not this current position is on any of the line segments.
	 * 
	 * @param currentPosition Current position of the user
	 * @param lines List of line segment points
	 * @return -1 if the position is not on any of the lines supplied.  Otherwise the index of the end
	 * point of the line segment the position is on.
	 */
	private static int getOnRouteIndex(SemiCirclePosition currentPosition, List<SemiCirclePosition> lines)
	{
		// Returns the end index of the first matching segment. A single-point list has no segments
		// and gives -1. The cheap bounding-box test runs before the distance test.
		int serviceSuppliedSize = lines.size();
		
		// A point event has no line segments
		if (serviceSuppliedSize == 0)
		{
			return -1;
		}
		
		// For each line segment
		
		SemiCirclePosition lineStart = lines.get(0);

		SemiCirclePosition lineEnd;
		
		double distance;
		for (int i = 1; i < serviceSuppliedSize; i++, lineStart = lineEnd)
		{
			lineEnd = lines.get(i);
			
			// (1) Check to see if the current point to test is within the confines of the line segment defined.
			if (isInBoundingBox( lineStart.getLatitude(), lineStart.getLongitude()
					, lineEnd.getLatitude(), lineEnd.getLongitude()
					, currentPosition.getLatitude(), currentPosition.getLongitude() ))
			{
				// (2) Check the distance of the current point to the line defined by the start and end.
				// 	   If it is close enough then we are currently on route!
				distance = SemicircleMath.distanceToLine( lineStart, lineEnd, currentPosition );
				if (distance <= TMC_SEGMENT_THRESHOLD)
				{
					Log.d(LOG_TAG, "Event is on route!");
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Checks to see if the location described by the testLatSc and testLonSc and within bounding box created
	 * by the two given lat/lon semicircles. Does a cursory inclusive check to see if point is within greater boundary
	 * of two points.
	 * 
	 * @param latSc1 lat of first point in semicircles.
	 * @param lonSc1 lon of first point in semicircles.
	 * @param latSc2 lat of second point in semicircles.
	 * @param lonSc2 lon of second point in semicircles.
	 * @param testLatSc lat of the point being tested in semicircles.
	 * @param testLonSc lon of the point being tested in semicircles.
	 * @return Returns true if a point is within the latSc and lonSc pair defined rectangle.
	 */
	private static boolean isInBoundingBox(int latSc1, int lonSc1, int latSc2, int lonSc2, int testLatSc, int testLonSc)
	{
		// Inclusive bounds. A purely north-south or east-west segment gives a zero-width box, so
		// only points exactly on that line of latitude or longitude pass.
		int nMinLat = Math.min(latSc1, latSc2);
		int nMaxLat = Math.max(latSc1, latSc2);
		int nMinLon = Math.min(lonSc1, lonSc2);
		int nMaxLon = Math.max(lonSc1, lonSc2);
		
		return (testLatSc <= nMaxLat &&
				testLatSc >= nMinLat && 
				testLonSc <= nMaxLon &&
				testLonSc >= nMinLon);
	}
	
	/**
	 * Computes the remaining distance from the current position supplied to the end of the line,
	 * starting at the point on route specified by the index.
	 * 
	 * @param index Index of the next point on route from the user.
	 * @param sCurrentPosition The current position of the user
	 * @param lines List of semicircle lines that define the traffic on route.
	 * @return Remaining traffic distance in meters.
	 */
	private static int computeRemainingDistance(int index, SemiCirclePosition sCurrentPosition, List<SemiCirclePosition> lines)
	{
		// index is a segment end point, as returned by getOnRouteIndex. Example: points A, B, C
		// with index 1 gives dist(user, B) + dist(B, C). An out-of-range index gives 0.
		int lineCount = lines.size();
		int distance = 0;
		
		if (index < lineCount)
		{
			SemiCirclePosition sPrevious = lines.get(index);
			
			// Add the distance from the current position to the end of the line segment
			distance = (int) SemicircleMath.semicircleDeltaToDistance(sCurrentPosition.getLatitude(), sCurrentPosition.getLongitude()
					, sPrevious.getLatitude(), sPrevious.getLongitude());
			
			SemiCirclePosition sNext;
			for (int i=index + 1; i < lineCount; i++)
			{
				sNext = lines.get(i);
				
				distance += SemicircleMath.semicircleDeltaToDistance(sNext.getLatitude(), sNext.getLongitude()
						, sPrevious.getLatitude(), sPrevious.getLongitude());
				
				sPrevious = sNext;
			}
		}
		
		return distance;
	}
	
	/**
	 * Returns the end point of the event line
	 * @param lines List of semicircle positions
	 * @return if no items in list NULL, if only one item that is the end point. Otherwise the last item.
	 */
	private static SemiCirclePosition getEndOfEvent(List<SemiCirclePosition> lines)
	{
		SemiCirclePosition position;
		// Both non-empty branches return the last point, so a single point is its own end.
		int lineCount = lines.size();
		if (lineCount == 0)
		{
			position = null;
		}
		else if (lineCount > 1)
		{
			position = lines.get(lineCount - 1);
		}
		else
		{
			position = lines.get(0);
		}
		
		return position;
	}
	
	/**
	 * trafficEventsResponse must be non-null. The events are copied into a new list, and null
	 * events give null.
	 */
	public static List<TrafficEvent> convertTrafficEventList(TrafficOffboardResponse trafficOffboardResponse)
	{	
		TrafficEventsResponse trafficEventsResponse = trafficOffboardResponse.trafficEventsResponse;
		List<TrafficEvent> eventList = null;

		if (trafficEventsResponse.trafficEvents != null)
		{
			eventList = new ArrayList<TrafficEvent>();
			
			for (TrafficEvent e : trafficEventsResponse.trafficEvents)
			{
				eventList.add(e);
			}
		}
		
		return eventList;
	}
    
	/**
	 * HIGH ends the scan at once, and UNKNOWN entries are ignored. The remaining entries are
	 * compared by Severity ordinal. Empty input or all-unknown input gives UNKNOWN.
	 */
	private static Severity computeMaxSeverity(List<TrafficDetail> trafficDetails)
	{
		Severity severity;
		
		int maxSeverityOrdinal = -1;
		for (TrafficDetail trafficDetail: trafficDetails)
		{
			severity = trafficDetail.getSeverity();
			
			switch (severity)
			{
				case TRF_SEVERITY_LEVEL_HIGH:
				{
					return Severity.TRF_SEVERITY_LEVEL_HIGH;
				}
				case TRF_SEVERITY_LEVEL_UNKNOWN:
				{
					continue;
				}
				case TRF_SEVERITY_LEVEL_MEDIUM:
				default:
				{
					maxSeverityOrdinal = maxSeverityOrdinal > severity.ordinal() ? maxSeverityOrdinal : severity.ordinal();
					break;
				}
			}
		}
		
		return maxSeverityOrdinal == -1 ? Severity.TRF_SEVERITY_LEVEL_UNKNOWN : Severity.values()[maxSeverityOrdinal];
	}

	/**
	 * Priority order is closure, then construction, then the highest severity. NONE is never
	 * produced here.
	 */
	public static TrafficOnRoadSeverity computeTrafficOnRoadSeverity(List<TrafficDetail> trafficDetails)
	{
		TrafficOnRoadSeverity trafficOnRoadSeverity;
		
		EventSymbol groupSymbol = getGroupEventSymbol(trafficDetails);
		switch (groupSymbol)
		{
			case TRF_SYM_CLOSED:
			case TRF_SYM_ENTRY_CLOSED:
			case TRF_SYM_EXIT_CLOSED:
			{
				trafficOnRoadSeverity = TrafficOnRoadSeverity.TRAFFIC_SEVERITY_ROAD_CLOSED;
				break;
			}
			
			case TRF_SYM_CONSTRUCTION:
			{
				trafficOnRoadSeverity = TrafficOnRoadSeverity.TRAFFIC_SEVERITY_ROAD_STATE_CONSTRUCTION;
				break;
			}
			
			case TRF_SYM_UNKNOWN:     
			default:
			{
				Severity maxSeverity = computeMaxSeverity(trafficDetails);
				switch (maxSeverity)
				{
					case TRF_SEVERITY_LEVEL_HIGH:
					{
						trafficOnRoadSeverity = TrafficOnRoadSeverity.TRAFFIC_SEVERITY_HIGH;
						break;
					}
					
					case TRF_SEVERITY_LEVEL_MEDIUM:
					{
						trafficOnRoadSeverity = TrafficOnRoadSeverity.TRAFFIC_SEVERITY_MEDIUM;
						break;
					}
					
					case TRF_SEVERITY_LEVEL_UNKNOWN:
					// Unknown, low and any other severity all fall to LOW.
					default:
					{
						trafficOnRoadSeverity = TrafficOnRoadSeverity.TRAFFIC_SEVERITY_LOW;
					}
				}
			}
		}
		
		return trafficOnRoadSeverity;
	}

	/**
	 * A closure returns immediately, even after a construction was seen. Construction only wins
	 * when no closure is present.
	 */
	private static EventSymbol getGroupEventSymbol(List<TrafficDetail> trafficDetails)
	{
		EventSymbol eventSymbol = EventSymbol.TRF_SYM_UNKNOWN;

		for (TrafficDetail trafficDetail: trafficDetails)
		{
			switch (trafficDetail.getEventSymbol())
			{
				case TRF_SYM_CLOSED:
				case TRF_SYM_ENTRY_CLOSED:
				case TRF_SYM_EXIT_CLOSED:
				{
					eventSymbol = trafficDetail.getEventSymbol();
					return eventSymbol;
				}
				
				case TRF_SYM_CONSTRUCTION:
				{
					eventSymbol = EventSymbol.TRF_SYM_CONSTRUCTION;
					break;
				}
				
				default:
				{
					
				}
			}
		}


		return eventSymbol;
	}
	
}
