package com.garmin.android.stubs.engine.obn;

// Stand-in for the opengl-maps renderer's vehicle reader behind GarminVehicle (test-side only): the
// vehicle file is read as the app's RenderedVehicle reads an .srf (VehicleFile); it gives the frame
// count, size and pixels of each frame, and is no pedestrian. A file it cannot read has no frames.

import com.garmin.android.obn.client.mpm.vehicle.GarminVehicle;
import com.garmin.android.stubs.engine.VehicleFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GarminVehicle.class)
public class ShadowGarminVehicle {
    private VehicleFile mVehicle;

    @Implementation protected long createNativeVehicle(String filename) {
        mVehicle = VehicleFile.read(filename);
        return 1;
    }
    @Implementation protected int getNumberOfFrames(long handle) { return mVehicle == null ? 0 : mVehicle.frames; }
    @Implementation protected int getWidth(long handle) { return mVehicle == null ? 0 : mVehicle.size; }
    @Implementation protected int getHeight(long handle) { return mVehicle == null ? 0 : mVehicle.size; }
    @Implementation protected int[] getVehicleFrame(long handle, int frameNumber) { return mVehicle == null ? null : mVehicle.frame(frameNumber); }
}
