package com.garmin.android.obn;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Address;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.mpm.MapUtil;
import com.garmin.android.obn.client.mpm.MercatorProjection;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.nav.RouteState;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.service.nav.RouteFetch;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Locale;

/** Rules the offboard client rests on: map projection and zoom, route request flags, address formats, matching a fix to the route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NavigationApplication.class)
public class ObnRulesTest {
    @Test
    public void mercatorPlacesPointsOnTheWorldSquareAndBack() {
        int[] xy = new int[2];
        MercatorProjection.calculateCoordinates(0, 1 << 30, 10, xy, 0); // 0 N, 90 E
        assertEquals(768, xy[0]);
        assertEquals(512, xy[1]);
        int lat = SemicircleMath.decmalToSemicircle(38.85);
        MercatorProjection.calculateCoordinates(lat, 0, 24, xy, 0);
        assertEquals(lat, MercatorProjection.yToLat(xy[1], 24), 200);
        assertEquals(-(1 << 30), MercatorProjection.xToLon(256, 10));
        // A 0.01 degree box fits 400 x 400 at 2^23 pixels, not at 2^24.
        assertEquals(MapZoomIndex.MAP_R1000MU, MapUtil.pickZoom(SemicircleMath.decmalToSemicircle(38.86),
                SemicircleMath.decmalToSemicircle(-94.79), lat, SemicircleMath.decmalToSemicircle(-94.8), 400, 400));
    }

    @Test
    public void distanceToATrafficLineHoldsAtRealCoordinates() {
        // a line along -94.8 from 38.85 N to 38.86 N, and a point 500 semicircles east of it
        int lon = SemicircleMath.decmalToSemicircle(-94.8);
        int lat1 = SemicircleMath.decmalToSemicircle(38.85);
        int lat2 = SemicircleMath.decmalToSemicircle(38.86);
        assertEquals(500.0, SemicircleMath.distanceToLine(lon, lat1, lon, lat2, lon + 500, (lat1 + lat2) / 2), 0.01);
    }

    private static DataTypesProto.ScPoint point(double lat, double lon) {
        DataTypesProto.ScPoint p = new DataTypesProto.ScPoint();
        p.lat = SemicircleMath.decmalToSemicircle(lat);
        p.lon = SemicircleMath.decmalToSemicircle(lon);
        return p;
    }

    private static RouteProto.RouteResponse.RouteSegment segment(DataTypesProto.ScPoint at, int flags, DataTypesProto.ScPoint... road) {
        RouteProto.RouteResponse.RouteSegment seg = new RouteProto.RouteResponse.RouteSegment();
        if (at != null) {
            seg.guidancePoint = new RouteProto.RouteResponse.GuidancePoint();
            seg.guidancePoint.vertex = at;
            seg.guidancePoint.maneuverFlags = flags;
            seg.guidancePoint.time = 0;
            seg.guidancePoint.legDistance = 0;
        }
        if (road.length > 0) {
            RouteProto.RouteResponse.RouteLeg leg = new RouteProto.RouteResponse.RouteLeg();
            leg.vertices = road;
            seg.routeLegs = new RouteProto.RouteResponse.RouteLeg[] {leg};
        }
        return seg;
    }

    /** Where the route's projector puts a fix (heading in 16-bit units, half a circle 32768) on a road through the given points, ending in an arrival. */
    private static RouteState whereOnRoad(double lat, double lon, int heading, DataTypesProto.ScPoint... road) throws Exception {
        return whereOnRoute(lat, lon, heading, segment(null, 0, road), segment(road[road.length - 1], 9));
    }

    private static RouteState whereOnRoute(double lat, double lon, int heading, RouteProto.RouteResponse.RouteSegment... segments) throws Exception {
        RouteProto.RouteResponse r = new RouteProto.RouteResponse();
        r.routeSegment = segments;
        Route route = new Route(r, 0, 0, new ArrayList<>(), false);
        Class<?> profile = Class.forName("com.garmin.android.obn.client.service.nav.NavProfile");
        Class<?> navInfo = Class.forName("com.garmin.android.obn.client.service.nav.NavInfo");
        Object projector = ReflectionHelpers.callConstructor(Class.forName("com.garmin.android.obn.client.service.nav.RouteProjector"),
                ClassParameter.from(Route.class, route),
                ClassParameter.from(profile, ReflectionHelpers.callConstructor(profile, ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()))));
        Position fix = new Position(SemicircleMath.decmalToSemicircle(lat), SemicircleMath.decmalToSemicircle(lon));
        return ReflectionHelpers.callInstanceMethod(projector, "findWhereIAm", ClassParameter.from(Position.class, fix),
                ClassParameter.from(int.class, heading), ClassParameter.from(int.class, 0),
                ClassParameter.from(navInfo, ReflectionHelpers.callConstructor(navInfo)));
    }

    @Test
    public void aFixMatchesTheRoadOnlyWhenHeadingItsWay() throws Exception {
        DataTypesProto.ScPoint[] north = {point(38.850, -94.8), point(38.851, -94.8)};
        assertEquals(RouteState.ON_ROUTE, whereOnRoad(38.8505, -94.8, 0, north));
        assertEquals(RouteState.ON_ROUTE, whereOnRoad(38.8505, -94.8, 65536 - 1820, north)); // 350 degrees
        assertEquals(RouteState.OFF_ROUTE, whereOnRoad(38.8505, -94.8, 32768, north)); // south
        assertEquals(RouteState.OFF_ROUTE, whereOnRoad(38.8505, -94.8, 49152, north)); // west
    }

    @Test
    public void aFixJustOutsideACornerMatchesTheRoadOnFromIt() throws Exception {
        // north to a corner, then east; the fix lies 6 m north and 6 m west of the corner, heading east
        DataTypesProto.ScPoint[] corner = {point(38.849, -94.8), point(38.850, -94.8), point(38.850, -94.799)};
        assertEquals(RouteState.ON_ROUTE, whereOnRoad(38.85005, -94.80007, 16384, corner));
    }

    @Test
    public void aFixOnARoutesLastLegWithNoManeuverAfterItIsAtTheDestination() throws Exception {
        // a route whose last record is its road: the start maneuver, then the road north and no arrival maneuver
        DataTypesProto.ScPoint[] north = {point(38.850, -94.8), point(38.851, -94.8)};
        assertEquals(RouteState.DESTINATION, whereOnRoute(38.8505, -94.8, 0, segment(north[0], 0, north)));
    }

    @Test
    public void routeFlagsPackTheSettingsIntoTheirBits() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsHelper.setIntSetting(context, "avoidances", 64 | 3);
        SettingsHelper.setIntSetting(context, "vehicle", 1);
        SettingsHelper.setIntSetting(context, "route_preference", 1);
        SettingsHelper.setIntSetting(context, "distance_units", 1);
        // avoid 3, vehicle 1 << 6, preference 1 << 9, units 1 << 11, extra avoidance 1 << 13
        assertEquals(3 | 1 << 6 | 1 << 9 | 1 << 11 | 1 << 13, RouteFetch.generateRouteFlags(context));
    }

    @Test
    public void addressesFollowTheirCountrysFormat() {
        SearchResult place = new SearchResult();
        Address a = new Address(Locale.GERMANY);
        a.setThoroughfare("Hauptstrasse 1");
        a.setPostalCode("10115");
        a.setLocality("Berlin");
        a.setAdminArea("BE");
        a.setCountryCode("DE");
        AddressAttribute.setAddress(place, a);
        assertEquals("Hauptstrasse 1\n10115 Berlin", AddressFormatter.getSummary(place));
        a.setCountryCode("US");
        AddressAttribute.setAddress(place, a);
        assertEquals("Hauptstrasse 1\nBerlin, BE 10115", AddressFormatter.getSummary(place));
    }
}
