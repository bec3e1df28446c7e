package com.garmin.android.stubs.hud;

// Stand-in for the head-up display (test-side only). It sits behind Robolectric's Bluetooth
// shadows: install() turns the adapter on and bonds a device with the given address; every RFCOMM
// socket opened to a device is a ShadowBluetoothSocket whose streams this stand-in serves. Like
// the device, it greets the driver (HELLO), reads each DLE/ETX frame, checks its checksum, keeps
// its payload and acknowledges it with the instrument id the driver expects.

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class HudStandIn {

    private static HudStandIn sCurrent;

    /** Payloads of the frames received, extended header removed, in arrival order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<byte[]>();

    /** Makes Bluetooth available with one bonded HUD and serves the sockets opened to it. */
    public static HudStandIn install(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName("HUD");
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        shadowAdapter.setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(device)));
        sCurrent = new HudStandIn();
        return sCurrent;
    }

    /**
     * Robolectric's device shadow creates only secure sockets; the driver asks for insecure ones.
     * With no stand-in installed no device is in reach, and the socket cannot be made.
     */
    @Implements(BluetoothDevice.class)
    public static class ShadowHudDevice extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (sCurrent == null) {
                throw new IOException("no device in reach");
            }
            // Robolectric's shadow returns a secure socket here, whereas the real method returns
            // an unauthenticated, unencrypted one.
            BluetoothSocket socket = createRfcommSocketToServiceRecord(uuid);
            sCurrent.serve(socket);
            return socket;
        }
    }

    private void serve(BluetoothSocket socket) {
        final ShadowBluetoothSocket shadow = Shadow.extract(socket);
        Thread device = new Thread("HudStandIn") {
            @Override
            public void run() {
                try {
                    OutputStream toDriver = shadow.getInputStreamFeeder();
                    InputStream fromDriver = shadow.getOutputStreamSink();
                    // HELLO: extended frame, id 0x1557, identifier 3
                    toDriver.write(frame(new byte[] {0x7b, 8, 2, 0, 0, 0, 0x57, 0x15, 3, 0}));
                    toDriver.flush();
                    byte[] packet;
                    while ((packet = readFrame(fromDriver)) != null) {
                        int sum = 0;
                        for (byte b : packet) {
                            sum += b;
                        }
                        if ((sum & 0xFF) != 0) {
                            continue; // bad checksum: no acknowledgement
                        }
                        boolean extended = (packet[0] & 0xFF) == 0x7b;
                        received.add(Arrays.copyOfRange(packet, extended ? 8 : 2, packet.length - 1));
                        toDriver.write(frame(new byte[] {6, 1, packet[0]}));
                        toDriver.flush();
                    }
                } catch (IOException e) {
                    // the driver closed the link
                }
            }
        };
        device.setDaemon(true);
        device.start();
    }

    /** Appends the checksum, doubles each 0x10 and frames with 0x10 ... 0x10 0x03. */
    static byte[] frame(byte[] packet) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x10);
        int sum = 0;
        for (int i = 0; i <= packet.length; i++) {
            // The last byte is minus the running sum, so all bytes add to 0 mod 256. For example,
            // {6, 1, 0x7b} sums to 130, so the checksum is 0x7e. The serving thread rejects frames
            // that fail this test.
            byte b = i < packet.length ? packet[i] : (byte) -sum;
            sum += b;
            out.write(b);
            if (b == 0x10) {
                out.write(0x10);
            }
        }
        out.write(0x10);
        out.write(0x03);
        return out.toByteArray();
    }

    /** The next unescaped packet (id, length, data, checksum), or null at the end of the stream. */
    static byte[] readFrame(InputStream in) throws IOException {
        int b;
        while ((b = in.read()) != 0x10) {
            if (b < 0) {
                return null;
            }
        }
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        while ((b = in.read()) >= 0) {
            if (b == 0x10) {
                int next = in.read();
                if (next == 0x03) {
                    return packet.toByteArray();
                }
                b = next;
            }
            packet.write(b);
        }
        return null;
    }
}
