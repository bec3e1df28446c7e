/*
 * Drives a native map builder through a handle kept in an AtomicReference. The constructor creates
 * the handle from the native pointers of an OpenGlMapRenderer, a MapTileRenderer and a
 * PoiProviderImpl wrapper around the given PoiProvider. Nearly every public method then forwards
 * its arguments, with that handle, to a matching native method, and destroy releases it. Routes
 * are the main Java-side work: updateRoute walks the route records between startUpdateRoute and
 * endUpdateRoute, packs leg vertices into flat lat/lon int arrays and picks each leg's color from
 * the latest maneuver. It then keeps the route in mRoute so handleRouteLeg can map the current leg
 * to a maneuver index, and traffic places are flattened the same way before being sent.
 */
package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;
import android.graphics.Color;

import com.garmin.android.framework.util.RefTypesUtil;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.obn.client.location.attributes.TrafficAttribute;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.service.nav.Maneuver;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.service.nav.RouteLeg;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class OpenGlMapBuilder
{

    /**
     * All access to the native pointer goes through
     * {@link AtomicReference#get()}, except when the pointer is destroyed (via
     * {@link AtomicReference#getAndSet(Object)}).
     */
    private final AtomicReference<Long> mNativePtr;

    private float mScale = 1.0f;

    private final PoiProviderImpl mPoiProvider;

    private final Context mContext;

    /**
     * Last non-null route given to updateRoute. handleRouteLeg reads it to look up records and
     * maneuvers, and a null update reads its destination before clearing it.
     */
    private Route mRoute;


    public OpenGlMapBuilder( Context context, OpenGlMapRenderer mapRenderer,
            MapTileRenderer tileRenderer, PoiProvider poiProvider, String filename )
    {
        mContext = context;
        // Built before the native builder because its native pointer is one of the creation
        // arguments. The two renderers passed in must likewise already hold their native pointers
        // at this point.
        mPoiProvider = new PoiProviderImpl( context, poiProvider );

        long nativePtr =
                createNativeMapBuilder( mapRenderer.getNativeRenderer(), tileRenderer
                        .getNativeRenderer(), mPoiProvider.getNativePointer(), filename );
        // The handle is boxed in an AtomicReference so destroy can swap it out in one step while
        // the other methods read it with get.
        mNativePtr = new AtomicReference<Long>( nativePtr );
    }

    /**
     * Like most setters below, this passes straight through to native code and keeps no Java-side
     * copy of the value.
     */
    public void setShowStartFlag( boolean show )
    {
        setStartFlagEnabled( mNativePtr.get(), show );
    }

    public void setColorMode( boolean day )
    {
        updateDayNight( mNativePtr.get(), day );
    }

    public void setViewSize( int width, int height )
    {
        updateViewSize( mNativePtr.get(), width, height );
    }

    public void setMapView( int mapView )
    {
        updateMapView( mNativePtr.get(), mapView );
    }

    /**
     * Same native refresh as refreshTiles, but with the tiles flag false; refreshTiles passes
     * true.
     */
    public void forceRender()
    {
        refresh( mNativePtr.get(), false );
    }

    public void refreshTiles()
    {
        refresh( mNativePtr.get(), true );
    }

    public void rebuildAll( boolean refresh )
    {
        rebuildAll( mNativePtr.get(), refresh );
    }

    public void updateLocation( int latitude, int longitude, float trackingUncertainty,
            float heading, float speedMeterPerSecond, boolean showTrackingIndicator )
    {
        updateLocation( mNativePtr.get(), latitude, longitude, trackingUncertainty, heading, speedMeterPerSecond,
                showTrackingIndicator );
    }

    /**
     * forceReset arrives at the native side as its clearScroll parameter, and heading as its
     * scrollAngle.
     */
    public void updateMapCenter( int latitude, int longitude, float heading, int offsetX,
            int offsetY, boolean forceReset )
    {
        updateMapCenterWithOffset( mNativePtr.get(), latitude, longitude, heading, offsetX,
                offsetY, forceReset );
    }

    public void followVehicle()
    {
        followVehicle( mNativePtr.get() );
    }

    public void updateTouchState( boolean isTouched )
    {
        updateTouchState( mNativePtr.get(), isTouched );
    }

    public void updateRoute( Route route, boolean isMapWithDestination )
    {
        // With no route, the native route is cleared by an empty start/end pair with origin 0,0
        // and no via points. The destination sent is the previous route's only when one exists and
        // isMapWithDestination is set; otherwise it is an unfilled Position.
        if( route == null )
        {
            //
            // If the route was not removed (or completed) let's try to save
            // the destination.
            //
            Position dest = new Position();
            if( mRoute != null && isMapWithDestination )
            {
                mRoute.getDestination( dest );
            }
            // Cleared so that a later updateRouteLeg finds no route and sends maneuver index 0.
            mRoute = null;

            Position lmDest = new Position();

            startUpdateRoute( mNativePtr.get() );
            endUpdateRoute( mNativePtr.get(), 0, 0, dest.lat, dest.lon, lmDest.lat, lmDest.lon,
                    null );
        }
        else
        {
            // Stored first so the handleRouteLeg call at the end resolves maneuvers against this
            // route.
            mRoute = route;
            // Color for the following legs, where 0 means plain speed-category drawing. It starts
            // at 0, so legs before the first maneuver are never colored, and a color set by a
            // maneuver carries over to every later leg until the next maneuver replaces it.
            int curColor = 0;
            int size = route.getRouteRecordCount();

            // Every per-record native call must fall between startUpdateRoute and endUpdateRoute,
            // and the native side receives legs and maneuvers in record order.
            startUpdateRoute( mNativePtr.get() );
            for( int i = 0; i < size; i++ )
            {
                // Each record is either a leg, whose vertices get drawn, or something else. Every
                // non-leg record triggers one updateManeuver call, even when it is not a maneuver.
                if( route.isRouteLeg( i ) == false )
                {
                    // This is a maneuver or other route solution element.
                    updateManeuver( mNativePtr.get() );
                    if( route.isManeuver( i ) )
                    {
                        // This is a maneuver.
                        Maneuver maneuver = route.getManeuver( i );
                        int mode = RefTypesUtil.getRefIntegerValue( maneuver
                                .getTransportationMode() );
                        // Transportation modes 0 and 1 reset the color to plain drawing. Any other
                        // mode takes the maneuver's transit line color, which may itself be 0 and
                        // then also gives plain drawing.
                        if( mode != 0 && mode != 1 )
                        {
                            curColor = maneuver.getTransitLineColor();
                        }
                        else
                        {
                            curColor = 0;
                        }
                    }
                }
                else
                {
                    // This is a segment of route between the maneuvers.

                    // Convert route leg vertices to array of ints.
                    RouteLeg leg = route.getRouteLeg( i );
                    List<Position> vertices = leg.getVertices();
                    int len = vertices.size();
                    // Vertices are packed flat as lat,lon pairs: a leg with 3 positions gives 6
                    // ints, [lat0, lon0, lat1, lon1, lat2, lon2]. An empty vertex list gives an
                    // empty array.
                    int[] tmpVertices = new int[len * 2];
                    for( int j = 0; j < len; ++j )
                    {
                        Position p = vertices.get( j );
                        tmpVertices[j * 2] = p.lat;
                        tmpVertices[j * 2 + 1] = p.lon;
                    }

                    if( curColor == 0 )
                    {
                        updateRouteLeg( mNativePtr.get(), tmpVertices, leg.getSpeedCategory() );
                    }
                    else
                    {
                        // Color.red, green and blue pull the 8-bit channels out of the ARGB int
                        // and drop alpha, so 0xFF3366CC becomes 51, 102, 204.
                        updateRouteLegWithColor( mNativePtr.get(), tmpVertices, leg
                                .getSpeedCategory(), Color.red( curColor ), Color.green( curColor ),
                                Color.blue( curColor ) );
                    }
                }
            }

            // The last destination is the final one, so the others are via points. With 3
            // destinations, viaCount is 2 and viaPoints holds 4 ints taken from destination points
            // 0 and 1. With one destination or none, viaCount is at most 0 and null is sent.
            int viaCount = route.getDestinationCount() - 1;
            Position dest = new Position();
            Position lmDest = new Position();
            route.getDestination( dest );
            Position orig = new Position();
            route.getOrigin( orig );
            int[] viaPoints = null;
            if( viaCount > 0 )
            {
                viaPoints = new int[viaCount * 2];
                for( int i = 0; i < viaCount; ++i )
                {
                    Place point = route.getDestinationPoint( i );
                    viaPoints[i * 2] = point.getLatitude();
                    viaPoints[i * 2 + 1] = point.getLongitude();
                }

            }
            endUpdateRoute( mNativePtr.get(), orig.lat, orig.lon, dest.lat, dest.lon, lmDest.lat,
                    lmDest.lon, viaPoints );

            // Starts the maneuver highlight at the route's first leg, looked up through the route
            // just stored in mRoute.
            handleRouteLeg( route.getFirstRouteLegIndex() );
        }
    }

    /**
     * The index is a route record index, the same numbering used by isRouteLeg and
     * getRouteRecordCount, not a count of legs only.
     */
    public void updateRouteLeg( int currentRouteLegIndex )
    {
        handleRouteLeg( currentRouteLegIndex );
    }

    public void updateZoomIndex( MapZoomIndex zoomIndex, float expectedZoomRatio,
            boolean skipAnimation )
    {
        // Sends the enum's ordinal, so the native side depends on MapZoomIndex's declaration
        // order; reordering its constants changes the values sent.
        updateZoomIndex( mNativePtr.get(), zoomIndex.ordinal(), expectedZoomRatio, skipAnimation );
    }

    public void updateTraffic( Place attrValue )
    {
        handleTraffic( attrValue );
    }

    /**
     * Unlike updateTraffic, the caller supplies vertices already packed as lat,lon pairs.
     */
    public void addTrafficOnRoute( int[] vertices, int speedCategory, int severity )
    {
        addTrafficOnRoute( mNativePtr.get(), vertices, speedCategory, severity );
    }

    public void clearTrafficOnRoute()
    {
        clearTrafficOnRoute( mNativePtr.get() );
    }

    public void setModelsEnabled( boolean isDrawingModels )
    {
        updateDrawModels( mNativePtr.get(), isDrawingModels );
    }

    public synchronized void lostGpsFix()
    {
    }

    public void notifyNewPois()
    {
        notifyNewPois( mNativePtr.get() );
    }

    public void notifySelectedPoiChanged()
    {
        notifySelectedPoiChanged( mNativePtr.get() );
    }

    public void notifyNewMapVersion()
    {
        notifyNewMapVersion( mNativePtr.get() );
    }

    public void start()
    {
        start( mNativePtr.get() );
    }

    public void stop()
    {
        stop( mNativePtr.get() );
    }

    public void updateVehicle( String filename )
    {
        updateVehicle( mNativePtr.get(), filename );
    }

    public void updateVehicleHighlighted( boolean isHighlighted )
    {
        mNativePtr.get().longValue();
    }

    public void setTurnArrowsEnabled( boolean enabled )
    {
        setTurnsArrowsEnabled( mNativePtr.get(), enabled );
    }

    public void destroy()
    {
        // getAndSet hands out the handle once and leaves null behind. Any later call, including a
        // second destroy, unboxes that null into a long parameter and throws NullPointerException,
        // so this must be the last call.
        long nativePtr = mNativePtr.getAndSet( null );
        destroyNativeMapBuilder( nativePtr );
    }

    private void handleRoute( Route route )
    {
    }

    /**
     * Maps a route record index to the maneuver index the native side highlights. Index 0, the
     * last record, a missing route or a non-leg record all send 0. Otherwise the maneuver that
     * follows the leg is sent.
     */
    private void handleRouteLeg( int currentRouteLegIndex )
    {
        // Read into a local once so every check below works on the same route.
        Route theRoute = mRoute;
        // For a route with 5 records, indices 0 and 4 both send 0 without any lookup.
        if( currentRouteLegIndex == 0 || theRoute == null
                || currentRouteLegIndex == theRoute.getRouteRecordCount() - 1 )
        {
            updateManeuverIndex( mNativePtr.get(), 0 );
        }
        else
        {
            if( theRoute.isRouteLeg( currentRouteLegIndex ) == false )
            {
                updateManeuverIndex( mNativePtr.get(), 0 );
                return;
            }

            // For example, leg record 3 followed by a maneuver at record 4 gives 4, which is sent
            // as is unless the case below applies.
            int currentManeuverIndex = theRoute.getManeuverAfterIndex( currentRouteLegIndex );
            Maneuver m = theRoute.getManeuver( currentManeuverIndex );

            // A -1 index or a null maneuver also sends 0.
            if( m != null && currentManeuverIndex != -1 )
            {
                // A destination maneuver with text resets the maneuver index.
                if( m.getManeuverText() != null && m.getAction() == Maneuver.ACTION_DESTINATION )
                {
                    updateManeuverIndex( mNativePtr.get(), 0 );
                }
                else
                {
                    updateManeuverIndex( mNativePtr.get(), currentManeuverIndex );
                }
            }
            else
            {
                updateManeuverIndex( mNativePtr.get(), 0 );
            }
        }
    }

    /**
     * Flattens a traffic place into lat,lon pairs and always ends with exactly one native
     * updateTraffic call. Without traffic lines it sends null vertices with speed category and
     * severity 0. With lines but fewer than 2 points, it still sends the place's category and
     * severity but with null vertices, so a single point draws no line.
     */
    private void handleTraffic( Place place )
    {
        int[] vertices = null;
        int speedCategory = 0;
        int severity = 0;

        if( TrafficAttribute.hasTrafficLines( place ) )
        {
            speedCategory = TrafficAttribute.getSpeedCategory( place );
            severity = TrafficAttribute.getSeverity( place );

            List<Position> points = TrafficAttribute.getTrafficLines( place );
            int count = points.size();
            if( count >= 2 )
            {
                vertices = new int[count * 2];
                for( int i = 0; i < count; ++i )
                {
                    Position p = points.get( i );
                    vertices[i * 2] = p.lat;
                    vertices[i * 2 + 1] = p.lon;
                }
            }
        }
        updateTraffic( mNativePtr.get(), vertices, speedCategory, severity );
    }

    /**
     * The pin is always updated. A null position goes out as lat 0, lon 0 rather than being
     * skipped.
     */
    public void setPin( Position pos )
    {
        if( pos != null )
        {
            updatePin( mNativePtr.get(), pos.lat, pos.lon );
        }
        else
        {
            updatePin( mNativePtr.get(), 0, 0 );
        }
    }

    /**
     * Returns the handle later passed as the mapBuilder argument of every other native method
     * here.
     */
    private native long createNativeMapBuilder( long nativeMapRenderer, long nativeTileRenderer,
            long nativePoiProvider, String vehicleFilename );

    private native void destroyNativeMapBuilder( long nativePtr );

    private native void setStartFlagEnabled( long mapBuilder, boolean enabled );

    private native void setVehicleFilename( long mapBuilder, String filename );

    private native void updateDayNight( long mapBuilder, boolean day );

    private native void updateViewSize( long mapBuilder, int width, int height );

    private native void updateMapView( long mapBuilder, int mapView );

    private native void updateLocation( long mapBuilder, int lat, int lon, float uncertRadius,
            float heading, float speed, boolean displayUncert );

    private native void updateMapCenterWithOffset( long mapBuilder, int lat, int lon,
            float scrollAngle, int offsetX, int offsetY, boolean clearScroll );

    private native void followVehicle( long mapBuilder );

    private native void notifyNewPois( long mapBuilder );

    private native void notifySelectedPoiChanged( long mapBuilder );

    private native void notifyNewMapVersion( long mapBuilder );

    private native void updateTouchState( long mapBuilder, boolean touched );

    private native void refresh( long mapBuilder, boolean tiles );

    private native void rebuildAll( long mapBuilder, boolean force );

    private native void start( long mapBuilder );

    private native void stop( long mapBuilder );

    private native void updateVehicle( long mapBuilder, String filename );

    private native void setTurnsArrowsEnabled( long mapBuilder, boolean enabled );

    private native void updateTraffic( long mapBuilder, int[] vertices, int speedCategory,
            int severity );

    private native void addTrafficOnRoute( long mapBuilder, int[] vertices, int speedCategory,
            int severity );

    private native void clearTrafficOnRoute( long mapBuilder );

    private native void updateManeuver( long mapBuilder );

    private native void updateManeuverIndex( long mapBuilder, int maneuverIndex );

    private native void startUpdateRoute( long mapBuilder );

    private native void updateRouteLeg( long mapBuilder, int[] vertices, int speedCategory );

    private native void updateRouteLegWithColor( long mapBuilder, int[] vertices,
            int speedCategory, int red, int green, int blue );

    /**
     * Closes the batch opened by startUpdateRoute. viaPoints is either null or flat lat,lon pairs.
     */
    private native void endUpdateRoute( long mapBuilder, int originLat, int originLon, int destLat,
            int destLon, int lastManeuverLat, int lastManeuverLon, int[] viaPoints );

    private native void updateZoomIndex( long mapBuilder, int zoomIndex, float expectedZoomRatio,
            boolean skipAnimation );

    private native void updateVehicleHighlighted( long mapBuilder, boolean isHighlighted );

    private native void updateDrawModels( long mapBuilder, boolean isDrawingModels );

    private native void updatePin( long mapBuilder, int lat, int lon );
}
