package com.garmin.android.apps.viago.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.obn.client.apps.traffic.TrafficConverter;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.TrafficOffboardProto;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Server traffic events, as the polling service stores them, listed by road with their counts. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

    private static TrafficOffboardProto.TrafficEvent event(String street, int lat, int lon) {
        TrafficOffboardProto.TrafficEvent e = new TrafficOffboardProto.TrafficEvent();
        e.streetName = street;
        e.description = "Slow traffic";
        e.severity = 2;
        e.point = new DataTypesProto.ScPoint();
        e.point.lat = lat;
        e.point.lon = lon;
        return e;
    }

    @Test
    public void trafficListGroupsEventsByRoad() throws Exception {
        SettingsHost.ignite(); // the phone, and the app's managers started as after the splash screen
        int lat = 463600000, lon = -1131000000;
        ViagoSingleton.getInstance().getTrafficManager().onTrafficOnRoadReceived(TrafficConverter.convertToTrafficOnRoad(
                List.of(event("I-35", lat + 1000, lon), event("US-56", lat, lon + 2000), event("I-35", lat + 3000, lon)),
                new SemiCirclePosition(lat, lon)));

        TrafficListActivity activity = Robolectric.setupActivity(TrafficListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        TextView first = (TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.rr_expabable_group_name);
        assertEquals("I-35 2 events", first.getText().toString());
        assertEquals(2, adapter.getChildrenCount(0));
    }
}
