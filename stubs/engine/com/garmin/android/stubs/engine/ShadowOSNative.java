package com.garmin.android.stubs.engine;

// Stand-in for the native engine's start-up (test-side only): init() succeeds and, as the engine
// does once its maps are loaded, the init-done event then reaches GalEventManager on the main
// thread, after the caller has registered its handlers.

import android.os.Handler;
import android.os.Looper;

import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.service.OSNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OSNative.class)
public class ShadowOSNative {
    @Implementation
    protected static int init() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GalEventManager.handleNotification(new Event(Event.Type.TYPE_GAL_INIT_DONE.ordinal(), 0, null, "", null));
            }
        });
        return 1;
    }
}
