package com.garmin.android.apps.viago.hybrid.utils;

import com.garmin.android.apps.viago.hybrid.map.LaneInfoWrapper;
import com.garmin.android.gal.objs.LaneGuidanceData;
import com.garmin.android.gal.objs.LaneGuidanceInfo;
import com.garmin.android.obn.client.service.nav.LaneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converter class to get lane data needed by OBN navigation
 * 
 * This class handles conversion from lane guidance data to LaneInfo objects.
 * 
 */

public class LaneInfoConverter
{
	// Lane usage values passed to LaneInfo
	private static final int	USAGE_NO	= 0;
	private static final int	USAGE_YES	= 1;

	/**
	 * Convert LaneGuidanceInfo to LaneInfoWrapper
	 * 
	 * @param laneDataInfo
	 *            The lane data information to convert
	 * @return Wrapper class containing LaneInfos data converted
	 */
	public static LaneInfoWrapper convertToLaneInfoWrapper(LaneGuidanceInfo laneDataInfo)
	{
		LaneInfoWrapper laneInfoWrapper = null;
		// A null info or a lane count of zero gives a null wrapper, not an empty one.
		if (null != laneDataInfo && laneDataInfo.getNumberLanes() > 0)
		{
			List<LaneInfo> currentLanes = new ArrayList<LaneInfo>();
			List<LaneGuidanceData> lanesData = laneDataInfo.getLanesData();
			for (int i = 0; i < lanesData.size(); i++)
			{
				// The index is the position in lanesData. Null entries are skipped, so the indexes
				// passed on can have gaps.
				LaneInfo laneInfo = convertToLaneInfo(lanesData.get(i), i);
				if (null != laneInfo)
				{
					currentLanes.add(laneInfo);
				}
			}
			laneInfoWrapper = new LaneInfoWrapper(currentLanes);
		}
		return laneInfoWrapper;
	}

	/**
	 * Convert LaneGuidanceData to OBN LaneInfo
	 * 
	 * @param laneData
	 *            A LaneGuidanceData object to convert to LaneInfo
	 * @param index
	 *            The index of the lane to convert
	 * @return LaneInfo containing information contained in LaneGuidanceData
	 */
	private static LaneInfo convertToLaneInfo(LaneGuidanceData laneData, int index)
	{
		LaneInfo laneInfo = null;
		if (null != laneData)
		{
			final int laneAngle = getLaneAngle(laneData.getDirection());
			// Active lanes get USAGE_YES (1), all others USAGE_NO (0).
			final int laneUsage = laneData.isLaneActive() ? USAGE_YES : USAGE_NO;
			laneInfo = new LaneInfo(laneAngle, index, laneUsage);
		}
		return laneInfo;
	}

	/**
	 * Converts LaneAngle object to angle value needed by ObN
	 * 
	 * Angular values of the LaneGuidanceData class are converted to match
	 * the external values.
	 * 
	 * @param laneAngle
	 * @return Angle keyword used by the OBN
	 */
	private static int getLaneAngle(LaneGuidanceData.LaneAngle laneAngle)
	{
		final int directionAngle;
		// Both 22.5 to 157.5 groups exclude 90 and 270, which get their own values. Any other
		// angle, and 0, 180 and similar, maps to 0. A null angle throws here.
		switch (laneAngle)
		{
			case ANGLE_22_5:
			case ANGLE_45:
			case ANGLE_67_5:
			case ANGLE_112_5:
			case ANGLE_135:
			case ANGLE_157_5:
				directionAngle = 32;
				break;
			case ANGLE_90:
				directionAngle = 64;
				break;
			case ANGLE_270:
				directionAngle = 192;
				break;
			case ANGLE_202_5:
			case ANGLE_225:
			case ANGLE_247_5:
			case ANGLE_292_5:
			case ANGLE_315:
			case ANGLE_337_5:
				directionAngle = 224;
				break;
			default:
				directionAngle = 0;
				break;
		}
		return directionAngle;
	}

	private LaneInfoConverter()
	{
	};

}
