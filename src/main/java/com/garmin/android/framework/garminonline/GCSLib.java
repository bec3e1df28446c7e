package com.garmin.android.framework.garminonline;

/**
 * Main class for initializing the GCS library.
 */
public class GCSLib {
    private static GCSClientProxy sClientProxy = null;

    /**
     * Call this before any query runs. Log caches the debug flag from the first proxy it sees, so
     * swapping proxies later does not change logging.
     */
    public static void init(GCSClientProxy clientProxy) {
        GCSLib.sClientProxy = clientProxy;
    }

    public static GCSClientProxy getClientProxy() {
        return sClientProxy;
    }
}
