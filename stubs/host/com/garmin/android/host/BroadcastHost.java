package com.garmin.android.host;

// The phone's broadcasts (host code, no app code): Robolectric hands every broadcast to the
// receivers the manifest declares as well, while Android keeps one flagged
// FLAG_RECEIVER_REGISTERED_ONLY for the receivers registered at run time. This shadow of the
// context does the same; every other broadcast goes Robolectric's own way.

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class BroadcastHost extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_RECEIVER_REGISTERED_ONLY) == 0) {
            super.sendBroadcast(intent);
            return;
        }
        Set<String> declared = new HashSet<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            declared.add(info.activityInfo.name);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (!declared.contains(registered.broadcastReceiver.getClass().getName())
                    && registered.intentFilter.match(null, intent, false, "BroadcastHost") >= 0) {
                // Delivery always runs on the main looper, even for a receiver registered with its
                // own Handler, which Android would use instead.
                main.post(() -> registered.broadcastReceiver.onReceive(registered.context, intent));
            }
        }
    }
}
