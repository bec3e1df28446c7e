/*
 * Bridges the online-services framework's GCSClientProxy to this app. Server URL, client type and
 * re-authentication go to GcsHelper; map set, day/night and map language come from
 * ViagoSingleton's managers; the debug flag comes from NavigationApplication. Only isDebug uses
 * the context stored at construction, and the other context-taking methods use the context passed
 * to them.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.framework.garminonline.GCSClientProxy;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.app.NavigationApplication;

public class GCSClientProxyImpl implements GCSClientProxy {
    /**
     * Read only by isDebug.
     */
    private Context context;
    
    public GCSClientProxyImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getServerUrl(Context context) {
        return GcsHelper.getServerUrl(context);
    }

    @Override
    public String getClientTypeId() {
        return GcsHelper.getClientTypeId();
    }

    @Override
    public int retryAuth(Context context) throws QueryException {
        return GcsHelper.performAuth(context);
    }

    @Override
    public int getMapset() {
        return ViagoSingleton.getInstance().getMapsetManager().getMapset();
    }

    @Override
    public void setMapset(int mapset) {
        ViagoSingleton.getInstance().getMapsetManager().setMapset(mapset);
    }

    @Override
    public boolean isDayNight() {
        return ViagoSingleton.getInstance().getDayNightManager().isMapDayTime();
    }

    @Override
    public int getMDBMapLanguage() {
        return ViagoSingleton.getInstance().getMapMDBLanguage();
    }

    @Override
    public boolean isDebug() {
        // Without a stored context, the client is never treated as a debug build.
        return context != null ? NavigationApplication.isDebugVersion(context) : false;
    }
}
