/*
 * Exposes navigation and routing operations as static methods that fetch the service from
 * ServiceManager.getService() on every call and forward to the matching remote method. A
 * RemoteException is rethrown as GarminServiceException, usually after its stack trace is printed,
 * so callers handle one checked exception type. Integer codes from the service become
 * RouteReturnType, NavStateType, Route.Mode or Route.NavMode by ordinal, and Route.Mode values are
 * sent as ordinals, so these enum orders must stay aligned with the service's codes. Places become
 * MapPoints before sending, and list results are wrapped in SyncResultIterator over
 * SyncResultList. calculateBBox is the only method that computes locally without calling the
 * service.
 */
package com.garmin.android.gal.jni;

import android.location.Location;
import android.os.RemoteException;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.FP32;
import com.garmin.android.gal.objs.BoundingBox;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.SemicirclePoint;
import com.garmin.android.gal.objs.SyncResultIterator;
import com.garmin.android.gal.objs.SyncResultList;
import com.garmin.android.gal.service.ServiceManager;

import java.util.List;

public class NavigationManager {
    protected static final String TAG = NavigationManager.class.getName();

    public static final int UDB_NMBR_ARTE_WPTS             = 4000;
    public static final int NAV_INV_GD_PT_IDX              = 4001;

    public static final int UDB_NMBR_RTE_WPTS              = 200;
            
    public static final int UDB_CURRENT_RTE_IDX            = 10;
    public static final int UDB_RVW_RTE_IDX                = 13;
    
    public static final int UDB_MULTI_PATH_FASTER_TIME_RTE_IDX        = 55;
    public static final int UDB_MULTI_PATH_SHORTER_DISTANCE_RTE_IDX   = 56;
    public static final int UDB_MULTI_PATH_LESS_FUEL_RTE_IDX          = 57;
    public static final int UDB_MULTI_PATH_WITHOUT_TRAFFIC_RTE_IDX    = 58;
    
    
    protected static final long REQUEST_TIMEOUT = 5*1000;
        
    /**
     * The ordinals of these constants are the integer codes from the service: addViaToActiveRoute,
     * calculateDetourRoute and forceRecalculation index values() with the returned int, so 0 maps
     * to ROUTE_SUCCESS and 6 to ROUTE_CALC_CANCELED. Inserting or reordering constants changes
     * what every code means.
     */
    public enum RouteReturnType {
        ROUTE_SUCCESS,
        ROUTE_TRUNCATED,
        ROUTE_ERROR_INVALID_START,
        ROUTE_ERROR_INVALID_DEST,
        ROUTE_ERROR_MEMORY,
        ROUTE_ERROR,          /*Generic error */
        ROUTE_CALC_CANCELED
    };
    
    /**
     * Indexed by the int from getNavState, so 0 is STATE_INACTIVE and 4 is STATE_PENDING; a value
     * outside 0..4 also comes back as STATE_INACTIVE rather than as an error.
     */
    public enum NavStateType {
        STATE_INACTIVE, 
        STATE_CALCULATING,
        STATE_ACTIVATING,
        STATE_NAVIGATING,
        STATE_PENDING
    }

    /**
     * Sends aPlace as a via point for the active route; a null aStart is passed on as a null start
     * instead of being converted.
     */
    public static RouteReturnType addViaToActiveRoute(Place aPlace, Place aStart) throws GarminServiceException {
        
        MapPoint point = new MapPoint(aPlace);
        
        MapPoint start = null;
        
        if (aStart != null) {
            start = new MapPoint(aStart);
        }
            
        try{
            int ret = ServiceManager.getService().addViaToActiveRoute(point, start);
            // A code outside 0..6, including a negative one, throws
            // ArrayIndexOutOfBoundsException, which the IndexOutOfBoundsException handler below
            // catches and wraps.
            return RouteReturnType.values()[ret];
        }
        catch(RemoteException e) {
            // Unlike most wrappers here, this handler rethrows without printing the stack trace.
            throw new GarminServiceException(e);
        }
            catch(IndexOutOfBoundsException err){
                err.printStackTrace();
                throw new GarminServiceException(err);
            }
    }
    
    public static RouteReturnType calculateDetourRoute() throws GarminServiceException{
        
        int retType;
        try {
            retType = ServiceManager.getService().calculateDetourRoute();
            // Same ordinal mapping as addViaToActiveRoute: for example a returned 4 yields
            // ROUTE_ERROR_MEMORY, and 7 ends in GarminServiceException.
            return RouteReturnType.values()[retType];
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
        catch(IndexOutOfBoundsException err){
            err.printStackTrace();
            throw new GarminServiceException(err);
        }
    }
    
    public static ResultIterator getActiveRouteGuidancePoints() throws GarminServiceException {
        try {
            List<GuidancePoint> guidancePoints = ServiceManager.getService().getActiveRouteGuidancePoints();
            // A null list from the service is passed through as null instead of an empty iterator,
            // so callers must check for null before iterating.
            if(guidancePoints == null){
                return null;    
            }
            // Wrapping in SyncResultList and then SyncResultIterator gives callers the
            // ResultIterator interface over the returned list.
            return new SyncResultIterator<GuidancePoint>(new SyncResultList<GuidancePoint>(guidancePoints));
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static int getActiveGuidancePoint() throws GarminServiceException {
        try {
            return ServiceManager.getService().getActiveGuidancePoint();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static ResultIterator getActiveRouteVias() throws GarminServiceException{
        try {
            List<MapPoint> vias = ServiceManager.getService().getActiveRouteVias();
            // Same null pass-through as getActiveRouteGuidancePoints: no vias list from the
            // service means a null return.
            if(vias == null){
                return null;    
            }
            return new SyncResultIterator<MapPoint>(new SyncResultList<MapPoint>(vias));
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
   
    public static NavInfo getNavInfo() throws GarminServiceException {
        try {
            return ServiceManager.getService().getNavInfo();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static boolean isNavigating() throws GarminServiceException {
        try {
            return ServiceManager.getService().isNavigating();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static NavStateType getNavState() throws GarminServiceException {
        int navState;
        NavStateType navStateType;
        try {
            navState = ServiceManager.getService().getNavState();
            // The inner handler maps an out-of-range state such as 5 or -1 to STATE_INACTIVE, so
            // an unknown state from the service does not surface as an exception from this lookup.
            try{
                navStateType =  NavStateType.values()[navState];
            }
        catch(ArrayIndexOutOfBoundsException err){
            navStateType = NavStateType.STATE_INACTIVE;
        }
        return navStateType;
    }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
            catch(IndexOutOfBoundsException err){
                err.printStackTrace();
                throw new GarminServiceException(err);
            }
    }
    
    public static void newRoute(Place place) throws GarminServiceException {
        
        // The Place is turned into a MapPoint before the call because the remote newRoute takes a
        // MapPoint.
        MapPoint point = new MapPoint(place);
        try {
            ServiceManager.getService().newRoute(point);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static boolean allPointsInSameMMR(List<MapPoint> aVias) throws GarminServiceException {
        boolean retVal = false;
        try {
            // The remote method is spelled allPointInSameMMR; retVal's false default is never
            // returned, since a RemoteException leaves through the throw.
            retVal = ServiceManager.getService().allPointInSameMMR(aVias);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
        return retVal;        
    }
    
    /**
     * Stops any existing navigation.
     *
     * @throws GarminServiceException
     *
     */
    public static void stopNavigating() throws GarminServiceException {
        try {
            // Passes true for clearAvoidList, so this behaves the same as stopNavigating(true).
            ServiceManager.getService().stopNavigating(true);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static void resumeNavigating() throws GarminServiceException {
        try {
            ServiceManager.getService().resumeNavigating();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static boolean canResumeNavigating() throws GarminServiceException {
        boolean retVal = false;
        try {
            retVal = ServiceManager.getService().canResumeNavigating();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
        return retVal;        
    }
    
    public static MapPoint getDestinationPoint() throws GarminServiceException {
        MapPoint point;

        try {            
            point = ServiceManager.getService().getDestinationPoint();
            return point;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static Route getActiveRoute() throws GarminServiceException{
        Route rte;

        try {            
            rte = ServiceManager.getService().getActiveRoute();
            return rte;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static void setActiveRoute(Route aRoute) throws GarminServiceException {
        
        try {
            ServiceManager.getService().setActiveRoute(aRoute);
        } catch (RemoteException e) {            
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * Sends the same remote call as newRouteWithVias(List, int), with the mode given as an enum.
     */
    public static void newRoute(List<MapPoint> aVias, Route.Mode aMode) throws GarminServiceException {

        // aMode.ordinal() runs before the try, so a null aMode throws an unwrapped
        // NullPointerException and nothing is sent; the ordinal ties Route.Mode's order to the
        // service's mode codes.
        int mode = aMode.ordinal();
        
        try {
            ServiceManager.getService().newRouteWithVias(aVias, mode);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * Each newGotoRoute overload calls a differently named remote method chosen by its arguments:
     * point only, point plus course, target plus start point, or course alone.
     */
    public static void newGotoRoute(MapPoint point) throws GarminServiceException{
        try {
            ServiceManager.getService().newGotoRoutePoint(point);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }    
    
    public static void newGotoRoute(MapPoint point, float course) throws GarminServiceException {
        try {
            ServiceManager.getService().newGotoRoutePointCourse(point, course);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static void newGotoRoute(MapPoint toPoint, MapPoint fromPoint) throws GarminServiceException{
        try {
            ServiceManager.getService().newGotoRoutePointPoint(toPoint, fromPoint);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }

    }
    
    public static void newGotoRoute(float course) throws GarminServiceException{
        try {
            ServiceManager.getService().newGotoRouteCourse(course);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static void reportRouteSettingsChanged(String settingChanged) throws GarminServiceException{
        try {
            ServiceManager.getService().reportRouteSettingsChanged(settingChanged);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * A null aStartPoint is passed to the service unchanged; the returned code is mapped to
     * RouteReturnType by ordinal like the other route-calculation calls.
     */
    public static RouteReturnType forceRecalculation(MapPoint aStartPoint) throws GarminServiceException{
        
        MapPoint startPoint = aStartPoint;
        int retType;
        try {        
            retType = ServiceManager.getService().forceRecalculation(startPoint);
            return RouteReturnType.values()[retType];
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
        catch(IndexOutOfBoundsException err){
            err.printStackTrace();
            throw new GarminServiceException(err);
        }
    }
    
    public static void cancelRouteCalc() throws GarminServiceException{
        try {
            ServiceManager.getService().cancelRouteCalc();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);

        }
    }

    public static boolean isCalculating() throws GarminServiceException  {
        try {
            return ServiceManager.getService().isCalculating();
        }catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);

        }
    }
    
    /* Returns the navigation usage mode reported by the service as a Route.Mode.
     */
    public static Route.Mode getNavUsageMode() throws GarminServiceException {
        try {
            int mode = ServiceManager.getService().getNavUsageMode();
            // The int is read as a Route.Mode ordinal, the same encoding newRoute and
            // calcRouteWithVias send; an out-of-range value is wrapped as GarminServiceException.
            return Route.Mode.values()[mode];
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
            catch(IndexOutOfBoundsException err){
                err.printStackTrace();
                throw new GarminServiceException(err);
            }
    }
    
    public static Route.NavMode getNavMode() throws GarminServiceException {
        int navMode = 0;

        try {

            navMode = ServiceManager.getService().getNavMode();
            // navMode's 0 default is never returned; the service value picks a Route.NavMode by
            // ordinal, and an out-of-range value is wrapped like the other lookups.
            return Route.NavMode.values()[navMode];
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
            catch(IndexOutOfBoundsException err){
                err.printStackTrace();
                throw new GarminServiceException(err);
            }
    }
    
    /**
     * Builds a box around aPosn, with positions and radius in semicircles, without contacting the
     * service. Latitude extends aRadius each way and is clamped to the poles; the longitude
     * half-width is aRadius divided by the cosine of the latitude through FP32 fixed-point math,
     * which widens it away from the equator.
     */
    public static BoundingBox calculateBBox(SemiCirclePosition aPosn, long aRadius) {
        
        int necLat;
        int necLon;
        int swcLat;
        int swcLon;
        SemicirclePoint nec;
        SemicirclePoint swc;
        BoundingBox retBox;
        // cosLat is the cosine of the centre latitude in FP32's fixed-point form and is used only
        // for the longitude width below.
        int cosLat = FP32.cos(aPosn.getLatitude());
        
        // The long result is cast to int before clamping. Example: latitude -1073741000 with
        // radius 2000 gives -1073743000, which the check below raises to -1073741824.
        swcLat = (int) (aPosn.getLatitude() - aRadius);
        
        // 1073741824 semicircles is 90 degrees of latitude
        if(swcLat <= -1073741824){
            swcLat = -1073741824;
        }
        
        necLat = (int) (aPosn.getLatitude() + aRadius);
        
        // Symmetric to the south edge: latitude 1073741000 with radius 2000 gives 1073743000,
        // lowered here to 1073741824.
        if(necLat >= 1073741824){
            necLat = 1073741824;
        }
        long topRadius = 1073741823L;
        // The radius is divided by cosLat only while topRadius times cosLat exceeds aRadius; near
        // the poles, where cosLat is small, the product drops to aRadius or below and the radius
        // stays as passed, which keeps the division from growing without limit.
        if(FP32.mul(topRadius, cosLat) > aRadius){
            aRadius = FP32.div(aRadius, cosLat);
        }
        
        // Longitude uses the possibly widened aRadius, while latitude above used the original
        // value; unlike latitude, these bounds are not clamped.
        swcLon = (int) (aPosn.getLongitude() - aRadius);
        necLon = (int) (aPosn.getLongitude() + aRadius);
        
        swc = new SemicirclePoint(swcLat, swcLon);
        nec = new SemicirclePoint(necLat, necLon);

        // BoundingBox receives the corner with larger latitude and longitude (nec) first and the
        // smaller corner (swc) second.
        retBox = new BoundingBox(nec, swc);
        
        return retBox;
    }
    
    public static float getHeadingToNextCourseVia() throws GarminServiceException {
        float bearing;
        
        try {
            bearing = ServiceManager.getService().getHeadingToNextCourseVia();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);

        }
        return bearing;
    }
    
    public static float getCourseDeviationDistance() throws GarminServiceException {
        // fReturn's 0.0f default is never returned on failure, because a RemoteException leaves
        // through the throw; the service's float is returned unchanged.
        float fReturn = 0.0f;
        
        try {
        fReturn =  ServiceManager.getService().getCourseDeviationDistance();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }

        return fReturn;        
    }
    
    public static float getCourseToSteer() throws GarminServiceException {
        float fReturn = 0.0f;
        
        try {
            fReturn =  ServiceManager.getService().getCourseToSteer();

        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }

        return fReturn;
    }

    public static void offRouteRecalc() throws GarminServiceException {
        try {
        ServiceManager.getService().offRouteRecalc();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static boolean isRouteNavigating() throws GarminServiceException {
        try {
            return ServiceManager.getService().isRouteNavigating();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static boolean activateRoute(int rteidx) throws GarminServiceException{
        try {
            return ServiceManager.getService().activateRoute(rteidx);
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static int getCalculatingPercentage() throws GarminServiceException  {
        try {
            return ServiceManager.getService().getCalculatingPercentage();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static String getCalculatingText() throws GarminServiceException {
        try {
            return ServiceManager.getService().getCalculatingText();
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * setSimulatedLocation, setSimulatedSpeed and startSimulation are separate remote calls, and
     * no order between them is enforced here.
     */
    public static void setSimulatedLocation(Location location) throws GarminServiceException {
        try {
            ServiceManager.getService().setSimulatedLocation(location);
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static void setSimulatedSpeed(float speed)throws GarminServiceException{ 
        try {
            ServiceManager.getService().setSimulatedSpeed(speed);
        }
        catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * index starts at -1 but is replaced by the service result or left by a throw, so -1 comes
     * back only if the service itself returns it.
     */
    public static int getDbmIndex(String aWptName, SemiCirclePosition aPosn) throws GarminServiceException {
        
        int index= -1;
        try {
            index = ServiceManager.getService().getDbmIndex(aWptName, aPosn);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
        return index;
    }

    public static void setRouteWaypoint(int wptidx) throws GarminServiceException {
        
        try {
            ServiceManager.getService().setRouteWaypoint(wptidx);
        }catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }

    public static boolean getAlgActive() throws GarminServiceException
    {
        try {
            return ServiceManager.getService().getAlgActive();
        }catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * getAlgActive, suppressAlg, restoreAlg, dismissAlg and hasAlg keep no state in this class;
     * each is a single forwarded call, so nothing here tracks whether suppressAlg was followed by
     * restoreAlg.
     */
    public static void suppressAlg() throws GarminServiceException
    {
        try {
            ServiceManager.getService().suppressAlg();
        }catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static void restoreAlg() throws GarminServiceException
    {
        try {
            ServiceManager.getService().restoreAlg();
        }catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static void dismissAlg() throws GarminServiceException
    {
        try {
            ServiceManager.getService().dismissAlg();
        }catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    public static boolean hasAlg(int routeWaypoint) throws GarminServiceException
    {
        try {
            return ServiceManager.getService().hasAlg(routeWaypoint);
        }catch(RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }
    
    /**
     * Unlike newRoute(List, Route.Mode), mode is sent as a raw int, with no check that it is a
     * valid Route.Mode ordinal.
     */
    public static void newRouteWithVias(List<MapPoint> vias, int mode) throws GarminServiceException{
        try {
            ServiceManager.getService().newRouteWithVias(vias, mode);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }

    /**
     * The no-argument stopNavigating forwards here with clearAvoidList set to true.
     */
    public static void stopNavigating(boolean clearAvoidList) throws GarminServiceException {
        try {
            ServiceManager.getService().stopNavigating(clearAvoidList);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }

    public static void startSimulation() throws GarminServiceException {
        try {
            ServiceManager.getService().startSimulation();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }

    /**
     * rteIdx and vias pass unchanged; mode.ordinal() is evaluated after getService() and before
     * the remote call, so a null mode throws a NullPointerException that is not caught here.
     */
    public static void calcRouteWithVias(int rteIdx, List<MapPoint> vias, Route.Mode mode) throws GarminServiceException {
        try {
            ServiceManager.getService().calcRouteWithVias(rteIdx, vias, mode.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GarminServiceException(e);
        }
    }


}
