package com.garmin.android.framework.garminonline;

/**
 * Convenience log class for the API client.
 */
public class Log {
    /**
     * This stays null until a client proxy is seen. Once set it is never cleared, so later debug
     * changes on the proxy are ignored.
     */
    private static Boolean sIsDebug = null;

    /**
     * Send a DEBUG log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     */
    public static void d(final String mDebugTag, final String msg) {
        // Every level, errors included, is dropped unless the client proxy reports debug mode.
        if (Log.isDebug()) {
            android.util.Log.d(mDebugTag, msg);
        }
    }

    /**
     * Send an ERROR log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     */
    public static void e(final String mDebugTag, final String msg) {
        if (Log.isDebug()) {
            android.util.Log.e(mDebugTag, msg);
        }
    }

    /**
     * Send a WARNING log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     */
    public static void w(final String mDebugTag, final String msg) {
        if (Log.isDebug()) {
            android.util.Log.w(mDebugTag, msg);
        }
    }

    /**
     * Send an INFO log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     */
    public static void i(final String mDebugTag, final String msg) {
        if (Log.isDebug()) {
            android.util.Log.i(mDebugTag, msg);
        }
    }

    /**
     * Send a VERBOSE log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     */
    public static void v(final String mDebugTag, final String msg) {
        if (Log.isDebug()) {
            android.util.Log.v(mDebugTag, msg);
        }
    }

    /**
     * Send a DEBUG log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     * @param ex
     *            An exception to log
     */
    public static void d(final String mDebugTag, final String msg, final Throwable ex) {
        // The throwable forms use the same debug gate as the two-argument forms.
        if (Log.isDebug()) {
            android.util.Log.d(mDebugTag, msg, ex);
        }
    }

    /**
     * Send an ERROR log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     * @param ex
     *            An exception to log
     */
    public static void e(final String mDebugTag, final String msg, final Throwable ex) {
        if (Log.isDebug()) {
            android.util.Log.e(mDebugTag, msg, ex);
        }
    }

    /**
     * Send a WARNING log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     * @param ex
     *            An exception to log
     */
    public static void w(final String mDebugTag, final String msg, final Throwable ex) {
        if (Log.isDebug()) {
            android.util.Log.w(mDebugTag, msg, ex);
        }
    }

    /**
     * Send an INFO log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     * @param ex
     *            An exception to log
     */
    public static void i(final String mDebugTag, final String msg, final Throwable ex) {
        if (Log.isDebug()) {
            android.util.Log.i(mDebugTag, msg, ex);
        }
    }

    /**
     * Send a VERBOSE log message
     * 
     * @param mDebugTag
     *            Used to identify the source of a log message. It usually
     *            represents the name of log class/activity/service
     * @param msg
     *            The message you would like logged.
     * @param ex
     *            An exception to log
     */
    public static void v(final String mDebugTag, final String msg, final Throwable ex) {
        if (Log.isDebug()) {
            android.util.Log.v(mDebugTag, msg, ex);
        }
    }

    /**
     * Whether the client proxy reports debug mode; the value is cached once a
     * client proxy is available.
     */
    static private boolean isDebug() {
        // Before GCSLib.init nothing is logged and nothing is cached, so a later init is still
        // picked up.
        boolean result = false;

        if (sIsDebug != null) {
            result = sIsDebug.booleanValue();
        } else if (GCSLib.getClientProxy() != null) {
            // The proxy is asked only once. After that the answer is fixed for the life of the
            // process.
            sIsDebug = Boolean.valueOf(GCSLib.getClientProxy().isDebug());
            result = sIsDebug;
        }
        return result;
    }
}
