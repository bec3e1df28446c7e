/*
 * Exercises the head-up display library. One test connects the controller to a device object
 * installed at a fixed address, waits for the connected status and reads back the bytes that
 * device received for a turn arrow. The other tests serialize single commands into frames and
 * parse them again with the package deserializer to check payload bytes. sentPayload is the shared
 * helper for that round trip, and it fails the test if the deserializer does not accept the frame.
 */
package com.garmin.android.hud.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.garmin.android.hud.library.IHUDLibController.HudConnectionStatus;
import com.garmin.android.stubs.hud.HudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HudTest {

    @Test
    public void connectsAndSendsTurnArrow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        HudStandIn hud = HudStandIn.install("00:11:22:33:44:55");
        // Counted down only for the connected status; every other status is ignored.
        final CountDownLatch connected = new CountDownLatch(1);
        IHUDLibController controller = HUDLibFactory.GetLibController(app, new IHUDNotificationHandler() {
            public void connectionStatus(HudConnectionStatus status) {
                if (status == HudConnectionStatus.HUD_CONNECTION_STATUS_CONNECTED) connected.countDown();
            }
            public void firmwareVersionRetreived(IHUDLibController.FirmwareVersionContainer version) { }
            public void serialNumberRetreived(String serialNumber) { }
            public void searchFinished(List<HudClientDeviceInfo> validDevices) { }
            public void firmwareUpdateStatus(IHUDLibController.HudFirmwareUpdateStatus s, int data) { }
        });
        HudClientDeviceInfo device = new HudClientDeviceInfo();
        // Uses the same address the device was installed under, so start connects to it.
        device.setUniqueAddress("00:11:22:33:44:55");
        controller.start(device);
        // Fails if no connected status arrives within 10 s.
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        controller.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_TURN_RIGHT);
        // Polls for up to about 5 s for the first received payload; if none arrives, the get(0)
        // that follows throws.
        for (int i = 0; i < 100 && hud.received.isEmpty(); i++) Thread.sleep(50);
        // schematic command 0x01, type arrow 0x01, exits origin|right, active right
        assertArrayEquals(new byte[] {0x01, 0x01, 0x05, 0x04}, hud.received.get(0));
        controller.stop();
    }

    private static byte[] sentPayload(IHudCommand cmd) {
        PackageDeserializer deserializer = new PackageDeserializer();
        // Serializes into a framed buffer, feeds the whole backing array to the deserializer, and
        // requires it to report a complete command.
        assertTrue(deserializer.processCommandData(ByteBuffer.wrap(cmd.serialize(new PackageSerializer()).array())));
        // Takes the first parsed response; its data buffer is read from its position to its limit
        // into the returned array.
        ByteBuffer data = deserializer.takeNextResponse(0).data;
        byte[] payload = new byte[data.remaining()];
        data.get(payload);
        return payload;
    }

    @Test
    public void distanceWithATenthKeepsItsDecimal() {
        ManeuverDistanceCommand cmd = new ManeuverDistanceCommand();
        cmd.distanceToNextManeuver = 2.1f;
        // Unit 5 comes out as the last payload byte.
        cmd.unit = 5;
        // digits blank, blank, "2", ".", "1", miles: 2.1 mi, not 2 mi
        assertArrayEquals(new byte[] {3, 0, 0, 2, -1, 1, 5}, sentPayload(cmd));
    }

    @Test
    public void laneAssistLightsAllFourActiveLanesOfAWideRoad() {
        LaneAssistantCommand cmd = new LaneAssistantCommand();
        cmd.arrLaneCount = 10;
        // Ten lanes with four active; payload byte 2 carries the lit slots.
        cmd.arrActiveLanes = Arrays.asList(4, 5, 6, 7);
        // the four-slot window shows lanes 4-7 in slots 1-4: second left to second right lit
        assertEquals(0x3C, sentPayload(cmd)[2]);
    }

    @Test
    public void frameRoundTripsThroughDeserializerWithEscapedDle() {
        SchematicCommand cmd = new SchematicCommand();
        // The test's name says this byte must be escaped inside the frame. The payload check below
        // shows it comes back as the single value.
        cmd.type = 0x10;
        cmd.availableExits = 0x05;
        cmd.activeExits = 0x04;
        ByteBuffer frame = cmd.serialize(new PackageSerializer());
        PackageDeserializer deserializer = new PackageDeserializer();
        assertTrue(deserializer.processCommandData(ByteBuffer.wrap(frame.array())));
        IPackageDeserializer.HudResponse response = deserializer.takeNextResponse(0);
        // The deserializer also recovers the command id from the frame.
        assertEquals(0x1555, response.id);
        byte[] payload = new byte[response.data.remaining()];
        response.data.get(payload);
        assertArrayEquals(new byte[] {0x01, 0x10, 0x05, 0x04}, payload);
    }
}
