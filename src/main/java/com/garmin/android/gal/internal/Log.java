package com.garmin.android.gal.internal;

import android.content.Context;

import com.garmin.android.gal.app.NavigationApplication;

/**
 * Class for logging in debug builds. This class wraps Android's
 * {@link android.util.Log android.util.Log} class so that messages are only
 * logged if this is a debug build of Mobile.
 */
public class Log
{

	// PRIVATE FIELDS
	/** Cached debug-build flag; null until it could be determined. */
	private static Boolean sIsDebug = null;

	/**
	 * Log a debug message if this is a debug build of Mobile.
	 * 
	 * @param mDebugTag
	 *        The tag to associate with this debug message.
	 * @param msg
	 *        The message you would like logged.
	 * @see #d(String, String, Throwable)
	 * @see android.util.Log#d(String, String)
	 */
	public static void d(final String mDebugTag, final String msg)
	{
		// Every wrapper checks this first. When it is false, the message is dropped, not queued,
		// and that includes calls made before the application context exists.
		if (Log.isDebug())
		{
			// The call is fully qualified because this class is itself named Log. An unqualified
			// Log.d here would call this method again and recurse without end.
			android.util.Log.d(mDebugTag, msg);
		}
	}

	/**
	 * Log an error message if this is a debug build of Mobile.
	 * 
	 * @param msg
	 *        The message you would like logged.
	 * @param mDebugTag
	 *        The tag to associate with this error message.
	 * @see #e(String, String, Throwable)
	 * @see android.util.Log#e(String, String)
	 */
	public static void e(final String mDebugTag, final String msg)
	{
		if (Log.isDebug())
		{
			android.util.Log.e(mDebugTag, msg);
		}

	}

	/**
	 * Log a warning message. If this is a debug build of Mobile.
	 * 
	 * @param mDebugTag
	 *        The tag to associate with this warning.
	 * @param msg
	 *        The message you would like logged.
	 * @see #w(String, String, Throwable)
	 * @see android.util.Log#w(String, String)
	 */
	public static void w(final String mDebugTag, final String msg)
	{
		if (Log.isDebug())
		{
			android.util.Log.w(mDebugTag, msg);
		}
	}

	/**
	 * Log an information message if this is a debug build of Mobile.
	 * 
	 * @param msg
	 *        The message you would like logged.
	 * @param mDebugTag
	 *        The tag to associate with this debug message.
	 * @see #i(String, String, Throwable)
	 * @see android.util.Log#i(String, String)
	 */
	public static void i(final String mDebugTag, final String msg)
	{
		if (Log.isDebug())
		{
			android.util.Log.i(mDebugTag, msg);
		}

	}

	/**
	 * Log a verbose message if this is a debug build of Mobile.
	 * 
	 * @param mDebugTag
	 *        The tag to associate with this verbose message.
	 * @param msg
	 *        The message you would like logged.
	 * @see #v(String, String, Throwable)
	 * @see android.util.Log#v(String, String)
	 */
	public static void v(final String mDebugTag, final String msg)
	{
		if (Log.isDebug())
		{
			android.util.Log.v(mDebugTag, msg);
		}
	}

	/**
	 * An exception-aware version of {@link #d(String, String)}.
	 * 
	 * @param mDebugTag
	 *        The tag to associate with this debug message.
	 * @param msg
	 *        The message you would like logged.
	 * @param tr
	 *        An exception to log.
	 * @see #d(String, String)
	 * @see android.util.Log#d(String, String, Throwable)
	 */
	public static void d(final String mDebugTag, final String msg, final Throwable tr)
	{
		if (Log.isDebug())
		{
			android.util.Log.d(mDebugTag, msg, tr);
		}
	}

	/**
	 * An exception-aware version of {@link #e(String, String)}.
	 * 
	 * @param mDebugTag
	 *        The tag to associate with this error message.
	 * @param msg
	 *        The message you would like logged.
	 * @param tr
	 *        An exception to log.
	 * @see #e(String, String)
	 * @see android.util.Log#e(String, String, Throwable)
	 */
	public static void e(final String mDebugTag, final String msg, final Throwable tr)
	{
		if (Log.isDebug())
		{
			android.util.Log.e(mDebugTag, msg, tr);
		}
	}

	/**
	 * An exception-aware version of {@link #w(String, String)}.
	 * 
	 * @param mDebugTag
	 *        The tag to associate with this warning.
	 * @param tr
	 *        An exception to log.
	 * @param msg
	 *        The message you would like logged.
	 * @see #w(String, String)
	 * @see android.util.Log#w(String, String, Throwable)
	 */
	public static void w(final String mDebugTag, final String msg, final Throwable tr)
	{
		if (Log.isDebug())
		{
			android.util.Log.w(mDebugTag, msg, tr);
		}
	}

	/**
	 * An exception-aware version of {@link #i(String, String)}.
	 * 
	 * @param mDebugTag
	 *        The tag to associate with this debug message.
	 * @param msg
	 *        The message you would like logged.
	 * @param tr
	 *        An exception to log.
	 * @see #i(String, String)
	 * @see android.util.Log#i(String, String, Throwable)
	 */
	public static void i(final String mDebugTag, final String msg, final Throwable tr)
	{
		if (Log.isDebug())
		{
			android.util.Log.i(mDebugTag, msg, tr);
		}
	}

	/**
	 * An exception-aware version of {@link #v(String, String)}.
	 * 
	 * @param mDebugTag
	 *        The tag to associate with this verbose message.
	 * @param msg
	 *        The message you would like logged.
	 * @param tr
	 *        An exception to log.
	 * @see #v(String, String)
	 * @see android.util.Log#v(String, String, Throwable)
	 */
	public static void v(final String mDebugTag, final String msg, final Throwable tr)
	{
		if (Log.isDebug())
		{
			android.util.Log.v(mDebugTag, msg, tr);
		}
	}

	// PRIVATE METHODS

	/**
	 * Query to determine if this is a debug build of Mobile.
	 * 
	 * @return true if this is a debug build of Mobile, false otherwise.
	 */
	private static boolean isDebug()
	{
		// The flag is resolved lazily. While no context is available the cache stays null, and the
		// lookup is retried on every call.
		if (Log.sIsDebug == null)
		{
			final Context appContext = NavigationApplication.getAppContext();

			// With no context yet, the cache is left null so a later call can try again instead of
			// fixing the answer at false.
			if (appContext != null)
			{
				// Once this is set, the flag is never recomputed. The field is not synchronized,
				// so concurrent first calls may each run the lookup.
				Log.sIsDebug = Boolean.valueOf(NavigationApplication.isDebugVersion(appContext));
			}
		}
		// Returning FALSE for a null cache avoids unboxing null, which would throw
		// NullPointerException.
		return (Log.sIsDebug == null) ? Boolean.FALSE : Log.sIsDebug;
	}
}
