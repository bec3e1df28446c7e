/*
 * Walks the network interfaces for one named wlan0, ignoring case, and formats the hardware
 * address of the first match. Every failure path ends in null.
 */
package com.garmin.android.apps.viago.gcs.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Reads the hardware address of the device's Wi-Fi interface.
 */
public class MACAddressUtils {

    /**
     * Returns the MAC address of wlan0 as colon-separated hex pairs, such as "02:00:00:44:55:66",
     * or null when there is no such interface or it has no address.
     */
    public static String getMACAddress() {
        try {
            // Collections.list copies the enumeration into a list. The loop returns at the first
            // wlan0, so a second interface with that name is never read.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // An interface without a readable address yields null rather than an empty string.
                if (mac == null || mac.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X prints a byte as two uppercase hex digits, and a negative byte such as
                    // -1 comes out as FF because the formatter treats it as unsigned at byte
                    // width.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            // no interfaces readable
        }
        return null;
    }
}
