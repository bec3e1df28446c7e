package com.garmin.android.stubs.engine;

// A vehicle .srf file read as the app's RenderedVehicle reads it (test-side, for the engine and
// renderer stand-ins): the first image set's bitmap definition, 16-bit colour rows and alpha rows,
// its square frames side by side.

import android.graphics.Color;

import com.garmin.android.obn.client.mpm.vehicle.SrfReader;

import java.io.File;
import java.io.IOException;

public final class VehicleFile {
    public final int size, frames;
    private final int rowBytes, width;
    private final byte[] bits, alpha;

    private VehicleFile(byte[] def, byte[] bits, byte[] alpha) {
        size = SrfReader.byteArrayToShort(def, 4);
        width = SrfReader.byteArrayToShort(def, 6);
        rowBytes = SrfReader.byteArrayToShort(def, 10);
        frames = width / size;
        this.bits = bits;
        this.alpha = alpha;
    }

    /** The file's vehicle, or null when it is no vehicle file. */
    public static VehicleFile read(String file) {
        byte[][] rec = new byte[3][];
        try {
            SrfReader srf = new SrfReader(new File(file));
            int[] ids = {SrfReader.SRF_SS_DEF_ID, SrfReader.SRF_SS_BITS_ID, SrfReader.SRF_SS_ALPHA_BITS_ID};
            for (int i = 0; i < ids.length; i++) {
                if (srf.findFirst(ids[i]) != SrfReader.SRF_SUCCESS || srf.readRecord() != SrfReader.SRF_SUCCESS) return null;
                rec[i] = srf.getCurrentRecord();
            }
        } catch (IOException e) {
            return null;
        }
        return new VehicleFile(rec[0], rec[1], rec[2]);
    }

    /** The ARGB pixels of one frame (the last one for a larger number), row by row. */
    public int[] frame(int number) {
        int frame = Math.max(0, Math.min(number, frames - 1));
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * rowBytes + (frame * size + x) * 2, upper = bits[at] & 0xff, lower = bits[at + 1] & 0xff;
                int a = Math.max(0, 255 - (alpha[y * width + frame * size + x] & 0xff) * 255 / 128);
                pixels[y * size + x] = Color.argb(a, (lower >> 3) * 255 / 31, ((lower & 7) << 2 | upper >> 6) * 255 / 31, (upper & 0x1f) * 255 / 31);
            }
        }
        return pixels;
    }
}
