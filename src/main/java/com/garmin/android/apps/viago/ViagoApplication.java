/*
 * Builds the app's shared pieces. onCreate creates the one ViagoProxyImpl that getViagoProxy hands
 * out. It starts the app-wide managers only when storage setup is already complete; otherwise
 * igniteCores has to be called later. The engine service is bound on demand through
 * bindToGarminOs, and the connection callbacks keep mBound and the inherited sGarminOsAvailable
 * flag in step with the binding. ensureGarminOsAvailable is the gate an activity passes through
 * before it uses the engine.
 */
package com.garmin.android.apps.viago;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.settings.AudioSettings;
import com.garmin.android.apps.viago.profiles.ProfileManager;
import com.garmin.android.apps.viago.service.GarminOsStartupActivity;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.utils.GarminStorageSetupDelegate;
import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.AudioUtil;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.service.GarminOsService;
import com.garmin.android.gal.service.IGarminOsService;
import com.garmin.android.gal.service.NavigationService;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.obn.client.MapLib;

/**
 * The application: holds the variant's proxy, sets the app-wide managers going once the storage
 * is set up, and binds the navigation engine's service.
 */
public class ViagoApplication extends NavigationApplication
{
    /**
     * Assigned at the start of onCreate, so getViagoProxy returns null only before the application
     * has been created.
     */
    private static ViagoProxy sViagoProxy;

    /**
     * Makes igniteCores run its body at most once, even when it is called again after onCreate
     * already ran it.
     */
    private boolean mCoresIgnited;
    /**
     * True from onServiceConnected until onServiceDisconnected; bindToGarminOs reads it before
     * binding.
     */
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast directly to IGarminOsService, so the bound service must hand back
            // that interface. ServiceManager is set before the availability flag, so a caller that
            // sees the flag true also finds the service.
            ServiceManager.setService((IGarminOsService) binder);
            mBound = true;
            sGarminOsAvailable = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flags are cleared; whatever service ServiceManager holds is left in place.
            sGarminOsAvailable = false;
            mBound = false;
        }
    };

    public static ViagoProxy getViagoProxy() {
        return sViagoProxy;
    }

    /**
     * Returns true when the engine is available. Otherwise binds it, starts GarminOsStartupActivity
     * to relaunch the caller's intent once it is up, finishes the caller and returns false.
     */
    public static boolean ensureGarminOsAvailable(Activity activity) {
        if (isGarminOsAvailable()) {
            return true;
        }
        ((ViagoApplication) activity.getApplication()).bindToGarminOs();
        // The caller's own intent rides along as an extra so the startup screen can relaunch it.
        // The caller is finished so it does not stay behind without an engine.
        Intent intent = new Intent(activity, GarminOsStartupActivity.class);
        intent.putExtra(GarminOsStartupActivity.LAUNCH_INTENT, activity.getIntent());
        activity.startActivity(intent);
        activity.finish();
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sViagoProxy = new ViagoProxyImpl(this);
        // When setup is not complete, only the proxy exists after onCreate, and igniteCores must
        // be called once setup is done.
        if (GarminStorageSetupDelegate.isGarminStorageSetupComplete(this)) {
            igniteCores();
        }
    }

    /** Sets the app-wide managers going; runs once, after the storage is set up. */
    public synchronized void igniteCores() {
        if (mCoresIgnited) {
            return;
        }
        mCoresIgnited = true;
        // Order matters where a call reads what an earlier one set: GCSLib and MapLib both take
        // ViagoSingleton.getInstance(), so ViagoSingleton.initialize has to run before them.
        initExternalGarminDirectory();
        ViagoSingleton.initialize(this);
        GCSLib.init(ViagoSingleton.getInstance().getGCSClientProxy());
        MapLib.init(this, ViagoSingleton.getInstance());
        SettingsManager.init(ProfileManager.instance(this), this);
        AudioUtil.init(AudioSettings.NAVIGATION_ADVICE_STREAM, AudioSettings.getAdvicePlaceholder(this));
        GalEventManager.registerApplication(this);
        NavigationService.initialize(this);
    }

    public synchronized void bindToGarminOs() {
        // BIND_AUTO_CREATE starts the service if it is not running; the outcome arrives later
        // through mConnection, not as the result of this call.
        if (!mBound) {
            bindService(new Intent(this, GarminOsService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public boolean isBound() {
        return mBound;
    }
}
