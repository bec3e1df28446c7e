/*
 * Builds one map instruction and carries it across an Android Parcel. Each static factory creates
 * an empty MapCommand, tags it with a Command value through setCommand, and stores its parameters
 * in a fixed set of generic slots: three ints, one float, a MapPoint array, an int array, a
 * MapState, guidance and itinerary objects, and a long reference. What each slot means depends on
 * the command, so the receiving side must read the same slots the factory filled. writeObjectBody
 * and readObjectBody override GalObject hooks and flatten and rebuild every slot in one fixed
 * order, with the command sent as its enum ordinal. Because ordinals cross the parcel, the order
 * of Command's constants, and of the other enums whose ordinals are stored, is part of the format.
 */
package com.garmin.android.gal.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.objs.GalObject;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.ItineraryItem;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.objs.TransitOnlineRoute;

/**
 * Slots a factory leaves unset keep Java defaults (0, 0f, null). The parcel code writes every slot
 * regardless, so a command that uses only mArgInt1 still sends zeros and null markers for all the
 * rest.
 */
public class MapCommand extends GalObject {

    /**
     * A constant's position is its wire value: writeObjectBody sends ordinal() and readObjectBody
     * indexes values() with it. New constants belong at the end. Inserting, reordering or removing
     * one, the DEPRECATED_ entries included, shifts the meaning of every later command for a peer
     * that uses the old order.
     */
    public enum Command {
        /**
         * Ordinal 0, and the value that from returns for a number with no matching constant; no
         * factory here sets it.
         */
        INVALID1
        , ZOOM_IN
        , ZOOM_OUT
        , POINTER_DOWN
        , POINTER_MOVE
        , POINTER_UP
        , POINTER_FLICK
        , SET_ACTIVE
        , SET_MAP_TYPE
        , ROTATE
        , TILT
        , DEPRECATED_CENTER_MAP_LAT_LON
        , DEPRECATED_HIGHLIGHT_MAP_LAT_LON
        , SET_MAP_ZOOM
        
        //aka colorscheme
        , SET_MAP_COLOR_MODE
        
        , SET_BROWSE_MAP
        , SET_AUTO_ZOOM
        , DESTROY
        , CENTER_MAP
        , REVIEW_POINT
        , HIGHLIGHT_POINT
        , SHOW_TRAFFIC 
        , GET_CURSOR_LOCATION
        , SET_TRIP_LOG_ACTIVE
        , SET_NORTH_ARROW_OFFSET
        , CENTER_ON_VEHICLE 
        , GET_MAP_SCAN_POINTS
        
        , HIGHLIGHT_POINT_IMAGE
        , REVIEW_ROUTE 
        , SET_LEGEND_OFFSET
        
        , GUIDANCE_POINT_CHANGE
        , REVIEW_ITINERARY
        , USE_ACTIVE_ROUTE
        , USE_ROUTE
        
        , CENTER_BOX
        , REVIEW_TURN
        , SET_MAP_ORIENTATION
        , GET_TILT_ANGLE
        , SET_PERSISTENT_BUBBLE
        , RESET_GUIDANCE_POINT
        , SET_MAP_DETAIL 
        
        , HIDE_NORTH_ARROW
        , SHOW_NORTH_ARROW
        , HIGHLIGHT_REVIEW_POINT
        , SET_CURSOR_LOCATION
        , PINCH_START
        , PINCH_CONTINUE
        , PINCH_END
        , PEN_CANCEL
        , UPDATE_ZOOM_STATE
        , CLEAR_ROUTE
        , USE_TRANSITONLINE_ROUTE
        , CENTER_BOX_ANIMATED
        , SHIFT_VEHICLE
        , CLEAR_HIGHLIGHT_POINT
        
        , SCAN_MAP_POINTS
        , SCAN_CURRENT_LOCATION
        , CLEAR_SCAN
        , SET_FOCAL_POINT
        
        , DISPLAY_TRACK
        , HIDE_TRACK
        , SET_LAYER_MASK
        , USE_GPI_ROUTE
        
        // Images as map overlays
        , PIN_IMAGE
        , SET_MPP
        
        , SET_SHOW_ACTIVE_ROUTE
        , SET_GEOCACHE_LINE_DESTINATION
        , REMOVE_GEOCACHE_LINE
        , REMOVE_PINNED_IMAGE
        , TILT_TO_3D
        
        , SHOW_NAMEDTRAIL
        , CLEAR_NAMEDTRAIL
        , ROTATE_TO
        , GET_CURRENT_ROTATE
        , GET_GOAL_ROTATE
        , CENTER_MAP_ON_SCREEN_COORD
        , GET_GOAL_ZOOM
        , GET_ZOOM_MAX
        , GET_ZOOM_MIN
        , GET_FOCAL_POINT
        , GET_GOAL_POSITION 
        , MOVE_TO
        , ZOOM_TO
        
        , SET_SCALE_FACTOR
        , SET_VEHICLE_OFFSET
        //layer mask for controlling the display of categories on POI layer
        , SET_POI_CATEGORY_MASK
        
        //set algorithm-calculable map viewport rectangle
        , SET_ALG_RECT
        , SET_UPAHEAD_POI_CATEGORY
        , REVIEW_MULTI_ROUTES
        
        //Get current map center location
        , GET_CENTER_LOCATION
        
        , GET_SCALE_FACTOR
        , GET_SIZE
        
        //layer mask for controlling the display of built-in layers
        , GET_LAYER_MASK
        
        , GET_POI_CATEGORY_MASK
        , REVIEW_OTA_ROUTE
        , FORCE_REDRAW
        ;
        
        /**
         * Scans values() and compares ordinals, so from(1) gives ZOOM_IN and from(2) gives
         * ZOOM_OUT. A negative or past-the-end number such as -1 matches nothing and falls through
         * to INVALID1 instead of throwing.
         */
        public static Command from(int o) {
            for (Command item : values()) {
                if (item.ordinal() == o) {
                    return item;
                }
            }
            return INVALID1;
        }
    }
    
    
    /**
     * rotateMap sends the ordinal, so ROTATE_LEFT travels as 0 and ROTATE_RIGHT as 1; reordering
     * these changes the direction a peer sees.
     */
    static public enum RotateDirection {
        ROTATE_LEFT
        , ROTATE_RIGHT
        ;
    }
    
    static public enum ClickedActionType {
        MAP_NOTHING_CLICKED 
        , MAP_CLICKED 
        , MAP_BUBBLE_CLICKED 
        , MAP_VEHICLE_CLICKED
        , MAP_PUSHPIN_CLICKED
        , MAP_SCAN_CLICKED
        ;
    }
    
    /**
     * Command-only factories like this one leave every argument slot at its default, so the
     * Command value alone carries the request.
     */
    public static MapCommand zoomIn() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.ZOOM_IN);
        return rVal;
    }

    public static MapCommand zoomOut() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.ZOOM_OUT);
        return rVal;
    }

    /**
     * x goes in mArgInt1 and y in mArgInt2. The other pointer factories, centerMapOnScreenCoord,
     * setFocalPoint, moveTo, shiftVehicle and scanMap(int, int) use the same slot layout.
     */
    public static MapCommand pointerDown(int x, int y) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.POINTER_DOWN);
        
        rVal.mArgInt1 = x;
        rVal.mArgInt2 = y;
        return rVal;
    }
    public static MapCommand pointerMove(int x, int y) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.POINTER_MOVE);
        
        rVal.mArgInt1 = x;
        rVal.mArgInt2 = y;
        return rVal;
    }
    public static MapCommand pointerUp(int x, int y) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.POINTER_UP);
        
        rVal.mArgInt1 = x;
        rVal.mArgInt2 = y;
        return rVal;
    }

    public static MapCommand pointerFlick(int x, int y) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.POINTER_FLICK);
        
        rVal.mArgInt1 = x;
        rVal.mArgInt2 = y;
        return rVal;
    }


    /**
     * Booleans travel as ints, 1 for true and 0 for false, here and in the other flag factories
     * unless noted otherwise.
     */
    @Deprecated
    public static MapCommand setActive(boolean active) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_ACTIVE);

        rVal.mArgInt1 = active ? 1:0;
        return rVal;
    }

    /**
     * The only factory that fills mArgState. It makes a fresh MapState and sets only its map type,
     * so every other state field goes out as a new MapState holds it.
     */
    public static MapCommand setMapType(int aMapType) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_MAP_TYPE);
        
        rVal.mArgState=new MapState();
        rVal.mArgState.setMapType(aMapType);
        return rVal;
    }


    /**
     * aDir must be non-null, because its ordinal is read at once; the result is 0 for left and 1
     * for right in mArgInt1.
     */
    public static MapCommand rotateMap(RotateDirection aDir) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.ROTATE);
        
        rVal.mArgInt1 = aDir.ordinal();
        return rVal;
    }

    public static MapCommand tiltMap() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.TILT);
        return rVal;
    }

    /**
     * Sends TILT_TO_3D, not TILT as the no-argument overload does, with the 3D flag in mArgInt1
     * and the smooth-move flag in mArgInt2.
     */
    public static MapCommand tiltMap(boolean tiltTo3d, boolean smoothMove) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.TILT_TO_3D);
        
        rVal.mArgInt1 = tiltTo3d ? 1:0;
        rVal.mArgInt2 = smoothMove ? 1:0;
        return rVal;
    }

    /**
     * Puts lat and lon as raw ints in the first two int slots under DEPRECATED_CENTER_MAP_LAT_LON.
     * centerMap(MapPoint) sends CENTER_MAP with the point in the array slot instead.
     */
    @Deprecated
    public static MapCommand centerMap(int lat, int lon) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.DEPRECATED_CENTER_MAP_LAT_LON);
        
        rVal.mArgInt1= lat;
        rVal.mArgInt2= lon;
        return rVal;
    }


    /**
     * Wraps the single point in a one-element array, the form that every point-taking factory
     * uses; aPoint is not checked, so null gives an array holding null.
     */
    public static MapCommand highlightMap(MapPoint aPoint) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.HIGHLIGHT_POINT);
        
        rVal.mArgMapPoints1 = new MapPoint[] { aPoint };
        return rVal;
    }
    
    public static MapCommand clearMapHighlight() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.CLEAR_HIGHLIGHT_POINT);
        return rVal;
    }
    
    /**
     * Sends the MapZoom ordinal, so the constant order of MapState.MapZoom is also part of what
     * crosses the parcel.
     */
    public static MapCommand setMapZoom(MapState.MapZoom aZoom) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_MAP_ZOOM);

        rVal.mArgInt1=aZoom.ordinal();
        
        return rVal;
    }

    /**
     * As with setMapZoom, the MapColorMode ordinal is the value sent.
     */
    public static MapCommand setMapColorMode(MapState.MapColorMode aColorMode) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_MAP_COLOR_MODE);
        
        rVal.mArgInt1=aColorMode.ordinal();
        return rVal;
    }

    public static MapCommand setBrowseMap(boolean aBrowseMap) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_BROWSE_MAP);
        
        rVal.mArgInt1= aBrowseMap ? 1:0;
        return rVal;
    }

    
    public static MapCommand setAutoZoom(boolean aAutoZoom) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_AUTO_ZOOM);
        
        rVal.mArgInt1= aAutoZoom ? 1:0;
        return rVal;
    }

    public static MapCommand destroy() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.DESTROY);
        return rVal;
    }


    /**
     * Same one-element array layout as highlightMap, under CENTER_MAP.
     */
    public static MapCommand centerMap(MapPoint aPoint) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.CENTER_MAP);
        
        rVal.mArgMapPoints1=new MapPoint[] { aPoint };
        return rVal;
    }
    
    public static MapCommand centerMapOnScreenCoord(int x, int y) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.CENTER_MAP_ON_SCREEN_COORD);
        
        rVal.mArgInt1 = x;
        rVal.mArgInt2 = y;
        
        return rVal;
    }


    public static MapCommand reviewPoint(MapPoint aPoint) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.REVIEW_POINT);
        
        rVal.mArgMapPoints1=new MapPoint[] { aPoint };
        return rVal;        
    }
	/**
	 * Query commands such as this one carry no arguments; only the command value is sent.
	 */
	public static MapCommand getCenterLocation() {
	    MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.GET_CENTER_LOCATION);
        return rVal; 
    }
    public static MapCommand getCursorLocation() {
    	MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.GET_CURSOR_LOCATION);
        return rVal;    	
    }

    public static MapCommand setTripLogActive(boolean aActive) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_TRIP_LOG_ACTIVE);
        rVal.mArgInt1= aActive ? 1:0;
        return rVal;
    }
    
    /**
     * Reads the road and event ids from aDetail when the command is built. aDetail must be
     * non-null, and later changes to it do not reach this command.
     */
    public static MapCommand showTraffic(TrafficDetail aDetail) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.SHOW_TRAFFIC);
    	rVal.mArgInt1 = aDetail.getRoadID();
    	rVal.mArgInt2 = aDetail.getEventID();
    	return rVal;
    }

    public static MapCommand setNorthArrowOffset(int aDx, int aDy) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_NORTH_ARROW_OFFSET);
        
        rVal.mArgInt1 = aDx;
        rVal.mArgInt2 = aDy;
        return rVal;
    }
    
    public static MapCommand centerOnVehicle() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.CENTER_ON_VEHICLE);
        return rVal;
    }

    public static MapCommand getScanPoints() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.GET_MAP_SCAN_POINTS);
        return rVal;
    }

    
    /**
     * The point goes in the array, w and h in mArgInt1 and mArgInt2, and imageData in the int
     * array slot. The caller's array reference is stored as given, so its contents at write time
     * are what get parceled.
     */
    public static MapCommand highlightMap(MapPoint aPoint, int w,  int h, int[] imageData) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.HIGHLIGHT_POINT_IMAGE);
        
        rVal.mArgMapPoints1 = new MapPoint[] { aPoint };
        rVal.mArgInt1 = w;
        rVal.mArgInt2 = h;
        rVal.mArgInts1Array = imageData;
        return rVal;
    }
    
    public static MapCommand reviewRoute() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.REVIEW_ROUTE);
        
        return rVal;
    }
    
    public static MapCommand reviewActiveOtaRoute() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.REVIEW_OTA_ROUTE);
        return rVal;
    }

    public static MapCommand forceRedraw() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.FORCE_REDRAW);
        return rVal;
    }
    
    public static MapCommand setLegendOffset(int aDx, int aDy) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_LEGEND_OFFSET);
        
        rVal.mArgInt1 = aDx;
        rVal.mArgInt2 = aDy;
        return rVal;
    }
    
    /**
     * Stores both objects by reference. Each is written behind its own presence flag, so either
     * may be null.
     */
    public static MapCommand guidancePointChange(ItineraryItem aItineraryItem,GuidancePoint aGuidancePoint){
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GUIDANCE_POINT_CHANGE);
    	rVal.mArgItineraryItem=aItineraryItem;
    	rVal.mArgGuidancePoint=aGuidancePoint;
    	
    	return rVal;
    }
    
    public static MapCommand reviewItinerary(ItineraryItem aItineraryItem){
    	MapCommand rVal = new MapCommand();
		rVal.setCommand(Command.REVIEW_ITINERARY);
		rVal.mArgItineraryItem=aItineraryItem;
		
		return rVal;
	}
    
    public static MapCommand useActiveRoute(){
    	MapCommand rVal = new MapCommand();
		rVal.setCommand(Command.USE_ACTIVE_ROUTE);
		return rVal;
	}
    
    /**
     * Passes udbidx unchanged in mArgInt1.
     */
    public static MapCommand useRoute(int udbidx){
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.USE_ROUTE);
    	rVal.mArgInt1 = udbidx;
    	return rVal;
    }

    /**
     * Fills all three int slots in parameter order: file index, then database offset, then record
     * offset.
     */
    public static MapCommand useGpiRoute(int gpiFileIdx,
				    		 			 int gpiDbOffset,
				    		 			 int gpiRcrdOffset) {
		MapCommand rVal = new MapCommand();
		rVal.setCommand(Command.USE_GPI_ROUTE);
		rVal.mArgInt1 = gpiFileIdx;
		rVal.mArgInt2 = gpiDbOffset;
		rVal.mArgInt3 = gpiRcrdOffset;
		
		return rVal;
	}
    
    /**
     * Clear the route shown on the map
     */
	public static MapCommand clearRoute() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.CLEAR_ROUTE);
        return rVal; 
    }
	
	/**
	 * The flag picks the command: false gives CENTER_BOX and true gives CENTER_BOX_ANIMATED. Both
	 * corners go in a two-element array, with aPoint1 at index 0.
	 */
	public static MapCommand centerOnBox(MapPoint aPoint1, MapPoint aPoint2, boolean aIsAnimated){
		 MapCommand rVal = new MapCommand();
		 if(!aIsAnimated)
			 rVal.setCommand(Command.CENTER_BOX);
		 else
			 rVal.setCommand(Command.CENTER_BOX_ANIMATED);
		 
		 rVal.mArgMapPoints1=new MapPoint[] { aPoint1, aPoint2 };
		 return rVal;
	}
	
    /**
     * Same result as the three-argument overload with aIsAnimated false.
     */
    public static MapCommand centerOnBox(MapPoint aPoint1, MapPoint aPoint2){
   	 MapCommand rVal = new MapCommand();
   	 rVal.setCommand(Command.CENTER_BOX);
   	 
   	 rVal.mArgMapPoints1=new MapPoint[] { aPoint1, aPoint2 };
   	 return rVal;
    }
	
    /**
     * Only mArgGuidancePoint is set; the itinerary slot stays null and is written as absent.
     */
    public static MapCommand reviewTurn(GuidancePoint aGuidancePoint){
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.REVIEW_TURN);
    	rVal.mArgGuidancePoint=aGuidancePoint;
    	
    	return rVal;
    }
    
    /**
     * The orientation value is forwarded unchecked in mArgInt1.
     */
    public static MapCommand setMapOrientation(int mapOrntTrkUp){
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.SET_MAP_ORIENTATION);
    	rVal.mArgInt1 = mapOrntTrkUp;
    	
    	return rVal;
    }

    public static MapCommand getTiltAngle(){
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_TILT_ANGLE);
    	return rVal;
    }
    
    public static MapCommand setPersistentBubbleEnabled(boolean aPersistentBubble){
		MapCommand rVal = new MapCommand();
		rVal.setCommand(Command.SET_PERSISTENT_BUBBLE);
		rVal.mArgInt1= aPersistentBubble ? 1:0;
		return rVal;
	}
    
    public static MapCommand resetGuidancePoint(){
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.RESET_GUIDANCE_POINT);
    	
    	return rVal;
    }
    
	public static MapCommand setMapDetail(int mapDetail) {
		MapCommand rVal = new MapCommand();
		rVal.setCommand(Command.SET_MAP_DETAIL);
		rVal.mArgInt1 = mapDetail;
	    return rVal; 
	}
	
	public static MapCommand hideNorthArrow() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.HIDE_NORTH_ARROW);
        return rVal; 
    }
	
    public static MapCommand showNorthArrow() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SHOW_NORTH_ARROW);
        return rVal; 
    }
    
    public static MapCommand setCursorLocation(MapPoint aPoint) {
		MapCommand rVal = new MapCommand();
		rVal.setCommand(Command.SET_CURSOR_LOCATION);
		rVal.mArgMapPoints1=new MapPoint[] { aPoint };
		return rVal;
	}
	
    /**
     * Uses the same slot layout as the image form of highlightMap, plus the smooth-move flag in
     * mArgInt3, under HIGHLIGHT_REVIEW_POINT.
     */
    public static MapCommand highlightReviewPoint(MapPoint aPoint, int w, int h, int[] imageData, boolean smoothMove) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.HIGHLIGHT_REVIEW_POINT);
        rVal.mArgMapPoints1 = new MapPoint[] { aPoint };
        rVal.mArgInt1 = w;
        rVal.mArgInt2 = h;
        rVal.mArgInts1Array = imageData;
        rVal.mArgInt3 = smoothMove ? 1:0;
        return rVal;
    }
    
    /**
     * Sends the midpoint of the two touches, using truncating int division, with a starting factor
     * of 1. For example, touches (100,50) and (301,150) give (401/2, 200/2) = (200,100).
     */
    public static MapCommand pinchStart(int x1, int y1, int x2, int y2) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.PINCH_START);
    	
    	rVal.mArgInt1 = (x1 + x2)/2;
    	rVal.mArgInt2 = (y1 + y2)/2;
    	rVal.mArgFloat1 = 1;
    	
    	return rVal;
    }
    
    /**
     * Computes the midpoint the same way as pinchStart and forwards factor unchanged in
     * mArgFloat1.
     */
    public static MapCommand pinchContinue(int x1, int y1, int x2, int y2, float factor) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.PINCH_CONTINUE);
    	
    	rVal.mArgInt1 = (x1 + x2)/2;
    	rVal.mArgInt2 = (y1 + y2)/2;
    	rVal.mArgFloat1 = factor;
    	
    	return rVal;
    }
    
    /**
     * Same layout as pinchContinue; only the command differs.
     */
    public static MapCommand pinchEnd(int x1, int y1, int x2, int y2, float factor) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.PINCH_END);
    	
    	rVal.mArgInt1 = (x1 + x2)/2;
    	rVal.mArgInt2 = (y1 + y2)/2;
    	rVal.mArgFloat1 = factor;
    	
    	return rVal;
    }
    
    public static MapCommand penCancel() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.PEN_CANCEL);
    	return rVal;
    }

    public static MapCommand updateZoomState() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.UPDATE_ZOOM_STATE);
        return rVal;
    }
    
    /**
     * The offsets go in mArgInt1 and mArgInt2, and the update flag in mArgInt3.
     */
    public static MapCommand shiftVehicle(int aX, int aY, boolean aUpdateMap) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SHIFT_VEHICLE);
        rVal.mArgInt1 = aX;
        rVal.mArgInt2 = aY;
        rVal.mArgInt3 = aUpdateMap ? 1:0;
        return rVal;
    }

    public static MapCommand clearScan() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.CLEAR_SCAN);
        return rVal;
    }
    
    public static MapCommand setFocalPoint(int aX, int aY) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_FOCAL_POINT);
        rVal.mArgInt1 = aX;
        rVal.mArgInt2 = aY;
        return rVal;
    }
    
    /**
     * Defaults the radius to 0.
     */
    public static MapCommand scanMap(MapPoint point) {
        return scanMap(point, 0);
    }

    /**
     * The point goes in the array and the radius in mArgInt3; mArgInt1 and mArgInt2 stay 0. Both
     * scanMap forms keep the radius in mArgInt3, so the receiver finds it in the same place either
     * way.
     */
    public static MapCommand scanMap(MapPoint point, int radiusInPixels) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SCAN_MAP_POINTS);
        rVal.mArgMapPoints1 = new MapPoint[] { point };
        rVal.mArgInt3 = radiusInPixels;
        return rVal;
    }
    
    /**
     * Defaults the radius to 0.
     */
    public static MapCommand scanMap(int x, int y) {
        return scanMap(x, y, 0);
    }

    /**
     * Puts the coordinates in mArgInt1 and mArgInt2 and leaves the point array null; only this
     * difference separates it from the point form.
     */
    public static MapCommand scanMap(int x, int y, int radiusInPixels) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SCAN_MAP_POINTS);
        rVal.mArgInt1 = x;
        rVal.mArgInt2 = y;
        rVal.mArgInt3 = radiusInPixels;
        return rVal;
    }
    
    /**
     * Get the map points that are within the given radius of the
     * current location.
     */
    public static MapCommand scanMapAtCurrentLocation(int radiusInPixels) {
        // Unlike scanMap, the radius sits in mArgInt1 here, and no coordinates are sent.
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SCAN_CURRENT_LOCATION);
        rVal.mArgInt1 = radiusInPixels;
        return rVal;
    }
    
    /**
     * Defaults autoZoom to true, which puts 0 in mArgInt2.
     */
    public static MapCommand displayTrack(int trackIdx) {
        return displayTrack(trackIdx, true);
    }

    /**
     * This flag is encoded the opposite way from the 1-for-true pattern that the other flag
     * factories use.
     */
    public static MapCommand displayTrack(int trackIdx, boolean autoZoom) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.DISPLAY_TRACK);
        rVal.mArgInt1 = trackIdx;
        // 0 requests auto zoom, 1 keeps the current zoom
        rVal.mArgInt2 = autoZoom ? 0:1;
        return rVal;
    }
    
    public static MapCommand hideTrack(int trackIdx) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.HIDE_TRACK);
        rVal.mArgInt1 = trackIdx;
        return rVal;
    }
    
    /**
     * display named trails
     */
    public static MapCommand showNamedTrail(int trailId) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SHOW_NAMEDTRAIL);
        rVal.mArgInt1 = trailId;
        return rVal;
    }
    
    /**
     * clear the view of named trails
     */
    public static MapCommand clearNamedTrail() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.CLEAR_NAMEDTRAIL);
        return rVal;
    }
    
    /**
     * The mask bits are passed as-is in mArgInt1 under SET_LAYER_MASK; getMapLayer is the matching
     * query.
     */
    public static MapCommand setMapLayer(int mask) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_LAYER_MASK);
        rVal.mArgInt1 = mask;
        return rVal;
    }
    
    /**
     * Same shape as setMapLayer, but under SET_POI_CATEGORY_MASK.
     */
    public static MapCommand setPoiCategoryLayer(int mask) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_POI_CATEGORY_MASK);
        rVal.mArgInt1 = mask;
        return rVal;
    }
    
    /**
     * The point goes in the array, bmpHndl in mArgInt1 and the centering flag in mArgInt2.
     */
    public static MapCommand pinImageToMap(MapPoint point, int bmpHndl, boolean centerOnPoint) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.PIN_IMAGE);
        rVal.mArgMapPoints1 = new MapPoint[] { point };
        rVal.mArgInt1 = bmpHndl;
        rVal.mArgInt2 = centerOnPoint ? 1:0;
        return rVal;
    }
    
    /**
     * Here the smooth-move flag takes mArgInt1 and the meters-per-pixel value takes the float
     * slot. This differs from tiltMap, where the smooth flag sits in mArgInt2.
     */
    public static MapCommand setMetersPerPixel(float mpp, boolean smoothMove) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_MPP);
        rVal.mArgInt1 = smoothMove ? 1:0;
        rVal.mArgFloat1 = mpp;
        return rVal;
    }
    
    /**
     * Set the visibility of the saved active routes route layer in the basicMap
     */
    public static MapCommand setShowActiveRoute(boolean visible) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_SHOW_ACTIVE_ROUTE);
        rVal.mArgInt1 = visible ? 1 : 0;
        return rVal;
    }
    
    /**
     * Same slot layout as pinImageToMap, without the centering flag.
     */
    public static MapCommand setGeocacheLineDestination(MapPoint point, int bmpHndl) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_GEOCACHE_LINE_DESTINATION);
        rVal.mArgMapPoints1 = new MapPoint[] { point };
        rVal.mArgInt1 = bmpHndl;
        return rVal;
    }
    
    public static MapCommand removeGeocacheLine() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.REMOVE_GEOCACHE_LINE);
        return rVal;
    }
    
    /**
     * The only factory that uses the long mReference slot.
     */
    public static MapCommand removePinnedImage(long reference) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.REMOVE_PINNED_IMAGE);
        rVal.mReference = reference;
        return rVal;
    }
    
    /**
     * The angle goes in the float slot; the int slots stay 0.
     */
    public static MapCommand rotateTo(float aAngle) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.ROTATE_TO);
    	rVal.mArgFloat1 = aAngle;
        return rVal;
    }
    public static MapCommand getCurrentRotate() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_CURRENT_ROTATE);
        return rVal;
    }    
    public static MapCommand getGoalRotate() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_GOAL_ROTATE);
        return rVal;
    }
    
    /**
     * The scale factor goes in the float slot, and getScaleFactor is the matching query.
     */
    public static MapCommand setScaleFactor(float aScaleFactor) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.SET_SCALE_FACTOR);
    	rVal.mArgFloat1 = aScaleFactor;
        return rVal;
    }
    public static MapCommand getScaleFactor() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_SCALE_FACTOR);
        return rVal;
    }
    /**
     * The x offset goes in mArgInt1 and the y offset in mArgInt2.
     */
    public static MapCommand setVehicleOffset(int xOffset, int yOffset) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.SET_VEHICLE_OFFSET);
    	rVal.mArgInt1 = xOffset;
    	rVal.mArgInt2 = yOffset;
        return rVal;
    }
    public static MapCommand getGoalZoom() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_GOAL_ZOOM);
        return rVal;
    }
    public static MapCommand getZoomMax() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_ZOOM_MAX);
        return rVal;
    }
    public static MapCommand getZoomMin() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_ZOOM_MIN);
        return rVal;
    }
    public static MapCommand getFocalPoint() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_FOCAL_POINT);
        return rVal;
    }
    public static MapCommand getGoalPosition() {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.GET_GOAL_POSITION);
        return rVal;
    }
    public static MapCommand moveTo(int aX, int aY) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.MOVE_TO);
    	rVal.mArgInt1 = aX;
    	rVal.mArgInt2 = aY;
        return rVal;
    }
    /**
     * Puts only the meters-per-pixel value in the float slot, with no smooth-move flag, unlike
     * setMetersPerPixel.
     */
    public static MapCommand zoomTo(float metersPerPixel) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.ZOOM_TO);
    	rVal.mArgFloat1 = metersPerPixel;
        return rVal;
    }
    
    /**
     * Packs the rectangle into a new four-element array in the order x, y, width, height;
     * setAlgRect(10,20,300,200) sends {10,20,300,200}.
     */
    public static MapCommand setAlgRect(int aX, int aY, int aWidth, int aHeight) {
    	MapCommand rVal = new MapCommand();
    	rVal.setCommand(Command.SET_ALG_RECT);
    	int[] intArray = new int[4];
    	intArray[0] = aX;
    	intArray[1] = aY;
    	intArray[2] = aWidth;
    	intArray[3] = aHeight;
    	rVal.mArgInts1Array = intArray;
        return rVal;
    }

    public static MapCommand getMapSize() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.GET_SIZE);
        return rVal;
    }
    
    /**
     * The caller's array is stored as given. A null array is allowed, since Parcel.writeIntArray
     * and createIntArray both handle null.
     */
    public static MapCommand setUpAheadPoiCategory(int [] category) {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.SET_UPAHEAD_POI_CATEGORY);
        rVal.mArgInts1Array = category;
        return rVal;
    }
    
    public static MapCommand reviewMultiRoutes() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.REVIEW_MULTI_ROUTES);
        return rVal;
    }

    public static MapCommand getMapLayer() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.GET_LAYER_MASK);
        return rVal;
    }
    
    public static MapCommand getPoiCategoryLayer() {
        MapCommand rVal = new MapCommand();
        rVal.setCommand(Command.GET_POI_CATEGORY_MASK);
        return rVal;
    }
    
    /**
     * Kept in step with mCommandInt by setCommand. Only this field's ordinal is written to the
     * parcel.
     */
    private Command mCommand;
    /**
     * Not parceled; readObjectBody rebuilds it by going through setCommand.
     */
    private int     mCommandInt;
    /**
     * Set only by setMapType; every other command sends it as absent.
     */
    private MapState mArgState;
    /**
     * A general int slot whose meaning depends on the command, for example an x coordinate, a
     * flag, an enum ordinal, an index, a mask or a radius.
     */
    private int mArgInt1;
    private int mArgInt2;
    /**
     * Holds a GPI record offset, a smooth-move or update flag, or a scan radius, depending on the
     * command.
     */
    private int mArgInt3;
	/**
	 * Holds a pinch factor, a rotation angle, meters per pixel or a scale factor.
	 */
	private float mArgFloat1;
	/**
	 * Null, a single point, or the two corners used by centerOnBox.
	 */
	private MapPoint[] mArgMapPoints1;
	private Route mArgRoute;
	private GuidancePoint mArgGuidancePoint;
	private ItineraryItem mArgItineraryItem;
	/**
	 * Filled only by removePinnedImage, and written last in the parcel.
	 */
	private long mReference;
	/**
	 * Holds image data, the four-value rectangle, or POI categories.
	 */
	private int[] mArgInts1Array;
	private TransitOnlineRoute mArgTransitOnlineRoute;

	public int getArgInt1() {
		return mArgInt1;
	}
	
	public int getArgInt2() {
		return mArgInt2;
	}
		
	public int getArgInt3() {
		return mArgInt3;
	}
	
	public float getArgFloat1() {
		return mArgFloat1;
	}

	public MapState getArgState() {
		return mArgState;
	}

	/**
	 * Returns the internal array itself, so changes the caller makes to it change this command.
	 */
	public MapPoint[] getArgMapPoints() {
		return mArgMapPoints1;
	}
	
	public Command getCommand() {
		return mCommand;
	}
	
	public long getReference() {
	    return mReference;
	}
	
	/**
	 * Android unparceling looks up this public static field. This one is a GalCreator given
	 * MapCommand.class.
	 */
	public static final Parcelable.Creator<MapCommand> CREATOR = new GalCreator<MapCommand>(
			MapCommand.class);
	
	/**
	 * Both constructors pass GalTypes.TYPE_MAP_CMD to GalObject.
	 */
	protected MapCommand(Parcel in) {
		super(GalTypes.TYPE_MAP_CMD, in);
	}

	/**
	 * Protected, so code outside the package and subclasses builds commands through the static
	 * factories.
	 */
	protected MapCommand() {
		super(GalTypes.TYPE_MAP_CMD);
	}

	@Override
	protected void readObjectBody(Parcel in) {
		// Indexes values() directly, so it requires the sender's ordinal to lie within this enum's
		// range. Going through setCommand restores mCommandInt as well.
		setCommand(Command.values()[in.readInt()]);
		
		// A nonzero flag means a MapState follows in the parcel; otherwise mArgState keeps its
		// default null.
		if( in.readInt()!=0 )
			mArgState=MapState.CREATOR.createFromParcel(in);
		
		// The scalar slots are read in the order writeObjectBody wrote them. A change to either
		// method must be made in the same position in both, or every later value is read from the
		// wrong bytes.
		mArgInt1 = in.readInt();
		mArgInt2 = in.readInt();
		mArgInt3 = in.readInt();
		mArgFloat1 = in.readFloat();

		// Parcel.createTypedArray returns null when writeTypedArray was given null, so a command
		// without points gets a null array back.
		mArgMapPoints1 = in.createTypedArray(MapPoint.CREATOR);
		
		if(in.readInt() != 0 ) {
			mArgRoute = Route.CREATOR.createFromParcel(in);
		}
		if(in.readInt() != 0 ) {
			mArgGuidancePoint = GuidancePoint.CREATOR.createFromParcel(in);
		}
		if(in.readInt() != 0 ) {
			mArgItineraryItem = ItineraryItem.CREATOR.createFromParcel(in);
		}
		// same order as writeObjectBody
		mArgInts1Array = in.createIntArray();
		if(in.readInt() != 0 ) {
			mArgTransitOnlineRoute = TransitOnlineRoute.CREATOR.createFromParcel(in);
		}
		// Read last because writeObjectBody writes it last.
		mReference = in.readLong();
		
	}

	@Override
	protected void writeObjectBody(Parcel out, int flags) {
		// mCommand must be set before writing; every factory sets it through setCommand before
		// returning.
		out.writeInt(mCommand.ordinal());
		
		// Each optional object is written as 1 followed by its body, or as 0 alone. readObjectBody
		// tests for nonzero before parsing a body.
		if( mArgState!=null ) {
			out.writeInt(1);
		    mArgState.writeToParcel(out, flags);
		} else {
		    out.writeInt(0);
		}
		
		out.writeInt(mArgInt1);
		out.writeInt(mArgInt2);
		out.writeInt(mArgInt3);
		out.writeFloat( mArgFloat1);

		// Parcel.writeTypedArray accepts a null array and marks it, so commands without points
		// still parcel.
		out.writeTypedArray(mArgMapPoints1, flags);
		if(mArgRoute != null) {
			out.writeInt(1);
			mArgRoute.writeToParcel(out, flags);
		} else {
			out.writeInt(0);
		}
		if(mArgGuidancePoint != null) {
			out.writeInt(1);
			mArgGuidancePoint.writeToParcel(out, flags);
		} else {
			out.writeInt(0);
		}
		if(mArgItineraryItem != null) {
			out.writeInt(1);
			mArgItineraryItem.writeToParcel(out, flags);
		} else {
			out.writeInt(0);
		}
		// Like the typed array, a null int array is written as a marker that createIntArray turns
		// back into null.
		out.writeIntArray(mArgInts1Array);
		
		if(mArgTransitOnlineRoute != null) {
			out.writeInt(1);
			mArgTransitOnlineRoute.writeToParcel(out, flags);
		} else {
			out.writeInt(0);
		}		
		// Stays the final field so that readObjectBody's last read matches.
		out.writeLong(mReference);
	}
	
	@Override
	public String toString(){
		// Shows only the command, the three int slots and mArgState. The float, the points, the
		// array, the attached objects and the reference are not included.
		return "MapCommand {\n"
				+"    setCommand("+mCommand+",\n"
				+"    mArgInt1 = "+mArgInt1+",\n"
				+"    mArgInt2 = "+mArgInt2+",\n"
				+"    mArgInt3 = "+mArgInt3+",\n"
				+"    mArgState = "+mArgState+",\n"
				+"};";
	}
	
	/**
	 * Every factory and readObjectBody go through this method, which keeps the enum and its int
	 * form in agreement.
	 */
	private void setCommand(Command cmd) {
		mCommand = cmd;
		mCommandInt=cmd.ordinal();
	}
	
	private void setCommandInt(int cmd) {
		mCommandInt = cmd;
		mCommand = Command.from(cmd);
	}
	
}
