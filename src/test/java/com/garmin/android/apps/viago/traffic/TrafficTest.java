package com.garmin.android.apps.viago.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.Auth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Files;

/** The polling service asks the server for traffic around the fix; the traffic list shows it by road. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

    @Test
    public void polledServerTrafficReachesTheTrafficList() throws Exception {
        ViagoApplication app = SettingsHost.ignite(); // the phone; its fix is 38.8553 N 94.7999 W, no onboard map there
        GcsStandIn server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        server.pointClientAt(app);
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
        new AuthAndRegisterStatupTask(app).run();
        // the region offers traffic (service category 1), as the server's authorization tells it
        Auth.MobileAppAuthorizeResponse region = new Auth.MobileAppAuthorizeResponse();
        region.serviceInfo = new Auth.ServiceInformation[] {new Auth.ServiceInformation()};
        region.serviceInfo[0].category = 1;
        region.serviceInfo[0].enableBackground = true;
        ViagoSingleton.getInstance().getFeatureUnlockManager().storeRegionDependentInfo(region);

        ServiceController<TrafficPollingService> polling = Robolectric.buildService(TrafficPollingService.class,
                new Intent(app, TrafficPollingService.class).setAction(ViagoConstants.ActivityIntentKeys.ACTION_REQUERY_TRAFFIC_EVENTS));
        polling.create().startCommand(0, 1); // a requery polls at once
        ViagoTrafficDataStore store = ViagoSingleton.getInstance().getTrafficManager();
        for (int i = 0; i < 100 && (store.getTrafficOnRoad() == null || store.getTrafficOnRoad().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        TrafficListActivity activity = Robolectric.setupActivity(TrafficListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        TextView road = (TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.rr_expabable_group_name);
        assertEquals("Main St 1 event", road.getText().toString());
        polling.destroy();
        server.stop();
    }
}
