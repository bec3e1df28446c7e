package com.garmin.android.gal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.Parcel;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.objs.MapTheme;
import com.garmin.android.gal.objs.SemicirclePoint;
import com.garmin.android.gal.serializer.ObjectInputStream;
import com.garmin.android.gal.serializer.ObjectOutputStream;
import com.garmin.android.gal.service.GarminOsService;
import com.garmin.android.gal.service.ServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private GarminOsService service;

    @After
    public void unbind() {
        if (service == null) return;
        for (ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            c.onServiceDisconnected(null);
        }
        service.onDestroy();
        ServiceManager.setService(null);
    }

    @Test
    public void boundEngineAnswersSearchThroughIterator() throws Exception {
        ViagoApplication app = (ViagoApplication) RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        service = Robolectric.setupService(GarminOsService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GarminOsService.class), service.onBind(new Intent()));
        app.bindToGarminOs();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NavigationApplication.isGarminOsAvailable());
        assertTrue(ServiceManager.getService().areMapsLoaded());

        assertNull(ServiceManager.getService().countrySearch("Ger").next());
        final List<String> calls = new ArrayList<String>();
        SearchManager.findCountriesTask("Ger", new ISearchResultListener<CSC>() {
            public void newResult(CSC result) { calls.add("result"); }
            public void searchError() { calls.add("error"); }
            public void searchComplete() { calls.add("complete"); }
            public void searchCancelled() { calls.add("cancelled"); }
            public void searchCancelRequested() { }
        }).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[complete]", calls.toString());
    }

    @Test
    public void mapStateUpdateReportsTheEnginesZoomAndColorMode() {
        MapState fromEngine = new MapState();
        fromEngine.setMapZoom(MapState.MapZoom.MAP_R300MU);
        fromEngine.setMapColorMode(MapState.MapColorMode.COLOR_NIGHT);
        MapState shown = new MapState();
        Set<Integer> changed = shown.update(fromEngine);
        assertTrue(changed.contains(MapState.ATT_MAP_ZOOM));
        assertTrue(changed.contains(MapState.ATT_MAP_COLOR_MODE));
        assertEquals(MapState.MapColorMode.COLOR_NIGHT, shown.getMapColorMode());
    }

    @Test
    public void serializerRoundTripKeepsSignedValues() {
        Parcel parcel = Parcel.obtain();
        new SemicirclePoint(-123456789, 2147483647).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SemicirclePoint point = SemicirclePoint.CREATOR.createFromParcel(parcel);
        assertEquals(-123456789, point.getLat());
        assertEquals(2147483647, point.getLon());
    }

    @Test
    public void mapThemeParcelKeepsTheThemeFields() {
        Parcel parcel = Parcel.obtain();
        new MapTheme("2.1", "Cartography", "/themes/night.gtt", "Night", "Dark roads") { }.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MapTheme theme = MapTheme.CREATOR.createFromParcel(parcel);
        assertEquals("2.1 Cartography /themes/night.gtt Night Dark roads", theme.getVersion() + " " + theme.getCreator()
                + " " + theme.getPath() + " " + theme.getTitle() + " " + theme.getDescription());
    }

    @Test
    public void staticSerializerWriteIsReadBack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream.write(new SemicirclePoint(-123456789, 2147483647), new DataOutputStream(bytes));
        SemicirclePoint point = new SemicirclePoint();
        ObjectInputStream.read(point, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(-123456789, point.getLat());
        SemicirclePoint other = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject(SemicirclePoint.class);
        assertEquals(2147483647, other.getLon());
    }
}
