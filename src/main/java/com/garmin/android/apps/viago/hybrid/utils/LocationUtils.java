package com.garmin.android.apps.viago.hybrid.utils;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.CountryState;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.jni.PositioningManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.obn.client.garminonline.delegate.PositionInfoDelegate;
import com.garmin.android.obn.client.garminonline.query.PositionInfoQuery;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.PositionInfoProto;

import java.util.List;

/**
 * Utility functions for location
 * 
 */
public final class LocationUtils
{
	private static final String	LOGTAG	= LocationUtils.class.getSimpleName();

	/**
	 * This returns a CSC that represents the location provided in param.
	 * 
	 * @param currentLatitude
	 *            The current latitude (degrees)
	 * @param currentLongitude
	 *            The current longitude (degrees)
	 * 
	 * @return The CSC.
	 */
	public static CSC getOnboardPlace(double currentLatitude,
			double currentLongitude)
	{
		Log.d("UserCoordsLocationLoader", "Onboard coords loader: "
				+ currentLatitude + " x " + currentLongitude); //$NON-NLS-1$
		// The coordinates are in degrees; SemiCirclePosition is built from degrees here.
		SemiCirclePosition position = new SemiCirclePosition(
				currentLatitude,
				currentLongitude);

		// Resolving to a region is used to interpret state
		// and country from the coordinates (degrees)

		try
		{
			// A null region gives null. Latitude and longitude from the region win, and the given
			// coordinates fill only the ones it lacks.
			CSC region = ServiceManager.getService().getDefaultRegion(position);
			if (region == null)
			{
				return null;
			}
			// set reverse geoconding from user location
			if (!region.hasLatitude())
			{
				// If the CSC has no lat (located outside of a region)
				// set the value from the provided coordinates
				region.setLat(currentLatitude);
			}
			if (!region.hasLongitude())
			{
				// If the CSC has no lon (located outside of a region)
				// set the value from the provided coordinates
				region.setLon(currentLongitude);
			}
			return region;
		}
		catch (RemoteException e)
		{
			// Service errors are logged and the method returns null.
			Log.e("UserCoordsLocationLoader", null, e);
		}
		catch (GarminServiceException e)
		{
			Log.e("UserCoordsLocationLoader", null, e);
		}
		return null;
	}

	/**
	 * This returns a PositionInfoProto.StateFromLatLonResponse that represents the provided coordinates
	 * 
	 * @param mContext
	 *            Context that is used to execute the service call
	 * @param currentLatitude
	 *            The current latitude (degrees)
	 * @param currentLongitude
	 *            The current longitude (degrees)
	 * 
	 * @return The state response, or null if none with a country code.
	 */
	public static PositionInfoProto.StateFromLatLonResponse getOffboardStateFromCoordinates(Context mContext, double currentLatitude,
			double currentLongitude)
	{

		// The delegate receives the semicircle values of the position, not the degrees.
		SemiCirclePosition position = new SemiCirclePosition(
				currentLatitude,
				currentLongitude);

		// Interpret out of country state by getting the response and using the
		// state from it.
		BaseProtoBufDelegate<PositionInfoProto.PositionInfoResponse> locationDelegate = new PositionInfoDelegate(
				mContext, position.getLatitude(), position.getLongitude());

		PositionInfoQuery query = new PositionInfoQuery(
				mContext, locationDelegate);
		try
		{
			PositionInfoProto.PositionInfoResponse locationInfo = query.performQuery();
			// A null response, a missing state or an empty country code all give null.
			if (locationInfo != null && locationInfo.stateFromLatLonResponse != null)
			{

				PositionInfoProto.StateFromLatLonResponse state = locationInfo.stateFromLatLonResponse;
				if (!TextUtils.isEmpty(state.countryCode))
				{
					return state;
				}
			}
		}
		catch (QueryException e)
		{
			Log.e("UserCoordsLocationLoader", "GCS: auth failed", e);
		}
		return null;

	}

	/**
	 * This returns a Viago compatible Place that represents the provided coordinates
	 *
	 * @param mContext
	 *            Context that is used to execute the service call
	 * @param currentLatitude
	 *            The current latitude (degrees)
	 * @param currentLongitude
	 *            The current longitude (degrees)
	 *
	 * @return The Place object.
	 */
	public static Place getOffboardPlace(Context mContext, double currentLatitude, double currentLongitude)
	{
		// The position is rebuilt from the same degrees so the convertor gets both the coordinates
		// and the state response.
		SemiCirclePosition position = new SemiCirclePosition(currentLatitude, currentLongitude);
		PositionInfoProto.StateFromLatLonResponse stateFromCoords = getOffboardStateFromCoordinates(mContext, currentLatitude, currentLongitude);
		if(stateFromCoords != null){
			// Construct Place from the response
			return ProtoConvertor.convertOffboardCoordinateToSearchResult(position, stateFromCoords);
		}
		return null;
	}

	/**
	 * Checks map coverage availability at the location in parameter
	 * 
	 * @param location
	 *            the location
	 * @return true if a map is available at the location position.
	 */
	public static boolean hasOnboardMapCoverage(SemiCirclePosition location)
	{
		// Each overload returns false for a null location. Any exception from the coverage check
		// is logged at debug level and also gives false.
		boolean hasMapCoverage = false;
		try
		{
			if (location != null)
			{
				hasMapCoverage = PositioningManager.hasMapCoverage(location);
			}
		}
		catch (Exception ex)
		{
			Log.d(LOGTAG, null, ex);
		}
		return hasMapCoverage;
	}

	/**
	 * Checks map coverage availability at the location in parameter
	 * 
	 * @param location
	 *            the location
	 * @return true if a map is available at the location position.
	 */
	public static boolean hasOnboardMapCoverage(Location location)
	{
		boolean hasMapCoverage = false;
		try
		{
			if (location != null)
			{
				hasMapCoverage = PositioningManager.hasMapCoverage(new SemiCirclePosition(location));
			}
		}
		catch (Exception ex)
		{
			Log.d(LOGTAG, null, ex);
		}
		return hasMapCoverage;
	}

	/**
	 * Checks map coverage availability at the location in parameter
	 * 
	 * @param location
	 *            the location
	 * @return true if a map is available at the location position.
	 */
	public static boolean hasOnboardMapCoverage(Place location)
	{
		boolean hasMapCoverage = false;
		try
		{
			if (location != null)
			{
				hasMapCoverage = PositioningManager.hasMapCoverage(new SemiCirclePosition(location.getLat(),
						location.getLon()));
			}
		}
		catch (Exception ex)
		{
			Log.d(LOGTAG, null, ex);
		}
		return hasMapCoverage;
	}

	/**
	 * Check whether the provided place is the current place.
	 * 
	 * @param context
	 *            The context where the call is made.
	 * @param place
	 *            The Place to validate if it is the current place.
	 * @param minEpsilon
	 *            The tolerance in meters to validate it is the current place
	 * @return True if the place provided is the current place with the minimum
	 *         tolerance provided. False if the place is null.
	 */
	public static boolean isCurrentPlace(Context context, Place place, float minEpsilon)
	{
		// Returns false for a null place, without reading the last known location.
		boolean isCurrent = false;
		if (place != null)
		{

			// Unit is meter for distance
			Location currentLocation = LocationHelper.getLastKnownLocation(context);
			Location placeLocation = place.toLocation();
			// The distance is in meters.
			float distance = currentLocation.distanceTo(placeLocation);
			// Strictly less than, so a distance equal to minEpsilon does not count as current.
			if (distance < minEpsilon)
			{
				isCurrent = true;
			}
		}
		return isCurrent;
	}

	/**
	 * Utility method to conveniently convert a
	 * com.garmin.android.gal.objs.SemiCirclePosition to an
	 * android.location.Location.
	 * 
	 * @param pos
	 *            the SemiCirclePosition
	 * @return Location the Location representation of the SemiCirclePosition
	 */
	public static Location convertSemiCircleToLocation(final SemiCirclePosition pos)
	{
		// A null position returns null, not an empty Location.
		Location location = new Location(""); //$NON-NLS-1$
		if (pos != null)
		{
			location.setLatitude(SemicircleMath.semicircleToDecmal(pos.getLatitude()));
			location.setLongitude(SemicircleMath.semicircleToDecmal(pos.getLongitude()));
		}
		else
		{
			// return a null value otherwise
			location = null;
		}
		return location;
	}

	/**
	 * Utility method to conveniently convert a com.garmin.android.framework.util.location.Place to an
	 * android.location.Location.
	 *
	 * @param place
	 *            the Place
	 * @return Location the Location representation of the Place
	 */
	public static Location convertPlaceToLocation(final Place place)
	{
		// A null place returns null, not an empty Location.
		Location location = new Location(""); //$NON-NLS-1$
		if (place != null)
		{
			location.setLatitude(place.getLat());
			location.setLongitude(place.getLon());
		}
		else
		{
			// return a null value otherwise
			location = null;
		}
		return location;
	}

	/**
	 * Constructor.
	 */
	private LocationUtils()
	{
	}

	/**
	 * Returns the currently selected country state.
	 * 
	 * @param context
	 *            The context to access the information (preferences).
	 * @param countryStates
	 *            A list of country state.
	 * @return The country state currently selected.
	 */
	public static CountryState getCurrentOffboardState(Context context,
			List<CountryState> countryStates)
	{
		// Default state index
		int countryStateIndexDefault = 0;

		// Determine the default state from the state code stored in preferences
		String homeRegionStateCode = ViagoPrefsManager.readStringSharedValue(
				context, "search_prefs",
				"SearchRefs.CURRENT_SELECTED_STATE_KEY", null);
		// If several states share the stored code, the last match wins. With no match or no stored
		// code the default stays at index 0.
		if (homeRegionStateCode != null && countryStates != null)
		{
			for (int i = 0; i < countryStates.size(); ++i)
			{
				if (countryStates.get(i).getStateCode()
						.equals(homeRegionStateCode))
				{
					countryStateIndexDefault = i;
				}
			}
		}

		// Get country state for addressing currently selected
		int addrSelectedStateIndex = ViagoPrefsManager.readIntegerSharedValue(
				context, "search_prefs",
				"SearchRefs.ADDR_SELECTED_STATE_KEY",
				countryStateIndexDefault);
		// For example, with 3 states and a stored index of 5, the default index is used instead.
		if (countryStates != null && countryStates.size() <= addrSelectedStateIndex)
		{
			addrSelectedStateIndex = countryStateIndexDefault;
		}

		return countryStates != null && !countryStates.isEmpty() ? countryStates
				.get(addrSelectedStateIndex) : null;
	}

	/**
	 * This function is used to retrieve the map matched position. It will
	 * return null if:
	 * <ul>
	 * <li>the input location is out of map coverage</li>
	 * <li>a RemoteException happened when performing the call to
	 * ServiceManager.getService().getNearestRoad</li>
	 * <li>a GarminServiceException happened when performing the call to
	 * ServiceManager.getService().getNearestRoad</li>
	 * <li>the SemiCirclePosition coming from the call to ServiceManager
	 * .getService().getNearestRoad is null</li>
	 * </ul>
	 * 
	 * @return null or the map-matched position
	 */
	public static DataTypesProto.ScPoint getMapMatchedPosition(
			Location rawLocation)
	{
		// The coverage check comes first, so a position outside map coverage returns null without
		// calling the service.
		SemiCirclePosition rawPosition = new SemiCirclePosition(rawLocation);
		if (!hasOnboardMapCoverage(rawPosition))
		{
			return null;
		}

		SemiCirclePosition nearestRoad = null;
		try
		{
			// A failed call leaves nearestRoad null, so the method returns null.
			nearestRoad = ServiceManager.getService().getNearestRoad(
					rawPosition);
		}
		catch (RemoteException e)
		{
			Log.e("LocationUtils",
					"Got RemoteException when retrieving map matched position: " //$NON-NLS-1$
							+ e.getMessage());
		}
		catch (GarminServiceException e)
		{
			Log.e("LocationUtils",
					"Got GarminServiceException when retrieving map matched position: " //$NON-NLS-1$
							+ e.getMessage());
		}
		// The nearest road position is in integer semicircle coordinates and is converted to an
		// ScPoint.
		return nearestRoad != null ? ProtoConvertor
				.convertIntCoordinatesToScPoint(nearestRoad.getLatitude(),
						nearestRoad.getLongitude()) : null;

	}
}
