package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

/**
 * Static helpers that read a safety camera type stored in a Place's attributes. The PRX_CAM_TYPE_*
 * values are the possible types.
 */
public class SafetyCameraAttribute
{
	/*
	 *	Defines Safety Camera Types
	 */
    //Check pass by fixed speed camera
    public static final int PRX_CAM_TYPE_CHECK_FIXED = 0;
    //Temporary mobile speed camera
    public static final int PRX_CAM_TYPE_CHECK_TEMPORARY = 1;
    //Mobile speed camera
    public static final int PRX_CAM_TYPE_MOBILE = 2;
    //Average speed camera
    public static final int PRX_CAM_TYPE_AVERAGE = 3;
    //Variable speed camera
    public static final int PRX_CAM_TYPE_VARIABLE = 4;
    //Red light camera
    public static final int PRX_CAM_TYPE_RED_LIGHT = 5;
    //Camera based on user POI category
    public static final int PRX_CAM_TYPE_USER = 6;
    //Zone with mobile speed cameras
    public static final int PRX_CAM_TYPE_MOBILE_ZONE = 7;
    //Zone where camera needs to be placed (tunnel/bridge)
    public static final int PRX_CAM_TYPE_DANGEROUS_ZONE = 8;
    //Camera next to the road (spybox etc.)
    public static final int PRX_CAM_TYPE_DANGEROUS_POINT = 9;
    //Brazil risk zone
    public static final int PRX_CAM_TYPE_RISK_ZONE = 10;
    //Unknown camera type
    public static final int PRX_CAM_TYPE_UNKNOWN = 11;

    /**
     * Attribute key under which the camera type int is stored on a Place.
     */
    public static final String TYPE_SAFETY_CAMERA = "safety_cam_type";
    
	/**
	 * Returns the type of safety camera from a place
	 * @param place 	a place returned from search api
	 * @return type of safety camera
	 */
	public static int getSafetyCameraType(Place place)
	{
		// If the key is absent this returns the default 0, which is also PRX_CAM_TYPE_CHECK_FIXED.
		// Use hasSafetyCamera to tell the two cases apart.
		return place.getAttributes().getInt(TYPE_SAFETY_CAMERA, 0);
	}

	/**
	 * Returns true if a safety camera is associated with this place
	 * @param place 	a place returned from search api
	 * @return true if there is safety camera attribute set with the place
	 */
	public static boolean hasSafetyCamera(Place place)
    {
    	// Checks only for the key's presence, not whether its value is a known type.
    	return place.getAttributes().containsKey(TYPE_SAFETY_CAMERA);
    }
        
}
