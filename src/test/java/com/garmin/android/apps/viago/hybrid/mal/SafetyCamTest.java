package com.garmin.android.apps.viago.hybrid.mal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants.ActivityIntentKeys;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.obn.client.apps.safetycams.SafetyCameraPointDelegate;
import com.garmin.android.stubs.server.GcsStandIn;
import com.garmin.proto.generated.RealTimeSafetyCameraProto.RealTimeSafetyCamPointResponse;
import com.garmin.proto.generated.RealTimeSafetyCameraProto.RealTimeSafetyCamRequest;
import com.garmin.proto.generated.RequestTypesProto.ServiceRequest;
import com.garmin.proto.generated.TransactionProto.TransactionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A safety camera reported and one deleted by id, sent to the online server. */
@RunWith(RobolectricTestRunner.class)
public class SafetyCamTest {

    @Test
    public void cameraReportedAndDeleted() throws Exception {
        Context ctx = SettingsHost.ignite();
        GcsStandIn server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        try {
            server.pointClientAt(ctx);
            SafetyCamRequestService service = Robolectric.setupService(SafetyCamRequestService.class);
            // The direction extra is 1. The assertion below expects this value in the first
            // collected camera of the first request sent.
            service.onHandleIntent(new Intent(ActivityIntentKeys.ACTION_REPORT_SAFETY_CAM)
                    .putExtra("ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_DIRECTION", 1));
            // Id 42 must come back as the delete request's camId.
            service.onHandleIntent(new Intent(ActivityIntentKeys.ACTION_DELETE_SAFETY_CAM)
                    .putExtra("ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_ID", 42));
            // a delete without a camera id sends nothing
            service.onHandleIntent(new Intent(ActivityIntentKeys.ACTION_DELETE_SAFETY_CAM));

            List<RealTimeSafetyCamRequest> sent = new ArrayList<>();
            for (TransactionRequest t : server.requests) {
                for (ServiceRequest s : t.serviceRequest) {
                    if (s.realTimeSafetyCamRequest != null) sent.add(s.realTimeSafetyCamRequest);
                    if (s.realTimeTrafficRequest != null) sent.add(s.realTimeTrafficRequest);
                }
            }
            // Exactly two requests. The indexes below take sent.get(0) as the report and
            // sent.get(1) as the delete, so they depend on the log keeping send order.
            assertEquals(2, sent.size());
            assertEquals(1, (int) sent.get(0).reportCams.collectedCams[0].directionOfCamera.direction);
            assertEquals(42, (int) sent.get(1).deleteCam.camId);
        } finally {
            server.stop();
        }
    }

    /** The map's camera query at the phone's fix gets the server's cameras around it, not the one in Europe. */
    @Test
    public void camerasAroundThePositionComeFromTheServer() throws Exception {
        Context ctx = SettingsHost.ignite();
        GcsStandIn server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        try {
            server.pointClientAt(ctx);
            // performQuery returns the parsed response directly. The position 38.8553, -94.7999 is
            // converted to semicircles and sent with the country "US".
            RealTimeSafetyCamPointResponse found = new BaseProtoBufQuery<RealTimeSafetyCamPointResponse>(ctx,
                    SafetyCameraPointDelegate.createSpeedCameraPointDelegate(ctx, "US", 0, SemicircleMath.decmalToSemicircle(38.8553),
                            SemicircleMath.decmalToSemicircle(-94.7999), false, 0f), true).performQuery();
            // Exactly two cameras come back for this position.
            assertEquals(2, found.camList.length);
        } finally {
            server.stop();
        }
    }
}
