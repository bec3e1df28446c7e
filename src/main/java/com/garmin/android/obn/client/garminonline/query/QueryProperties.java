/*
 * Gathers the identity values that queries send to the server: app id, map capabilities, app and
 * platform versions, device model, server address and telephony identifiers. Preference-backed
 * values are read fresh on every call, with a string resource as the fallback. The telephony
 * identifiers and the development UID are cached in static fields after their first successful
 * lookup and shared by every caller in the process. The optional-update flag is also a static
 * process-wide setting, lost when the process ends.
 */
package com.garmin.android.obn.client.garminonline.query;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.settings.AboutActivity;

/**
 * QueryProperties is a utility class meant to enclose properties common to multiple queries.
 * 
 */
public class QueryProperties
{
    /**
     * Static caches filled on first use and never cleared. If the telephony service returns null,
     * the cache stays null and the next call asks again.
     */
    private static String sImei = null;
    private static String sImsi = null;
    private static String sMDN = null;
    private static String sDevelopmentUid = null;
    private static boolean sOptionalUpdateIgnroed = false;
    
    public static final String getAppId(final Context context)
    {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
      return sp.getString("app_id", context.getString(R.string.app_id));
    }

    public static final String getCapabilities(final Context context)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The map_set preference, or the map_set resource when the preference is unset, is padded
        // to at least two characters. For example, "5" becomes "05", but an empty string becomes
        // just "0" because only one zero is inserted.
        StringBuilder capabilities = new StringBuilder(sp.getString("map_set", context.getString(R.string.map_set)));

        if( capabilities.length() < 2 )
        {
        	capabilities.insert(0, "0");
        }
        
        return capabilities.toString();
    }
    
    public static final String getAppVersion(final Context context)
    {
    	// The component is built from the context, so the package looked up is the context's own.
    	// A failed lookup or a null versionName falls back to the version_name resource.
    	ComponentName comp = new ComponentName(context, AboutActivity.class);
    	String version = null;
    	
    	try
		{
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			version = pinfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Ignore
		}
		
		if (version == null)
		{
			version = context.getString(R.string.version_name);
		}
    	
    	return version;
    }
    
    public static final String getDeviceModelId()
    {
        // On an emulator a fixed model string is reported instead of Build.MODEL.
        return QueryProperties.isEmulatorRunning() ? "GT-I9505" : Build.MODEL;
    }

    private static boolean isEmulatorRunning()
    {
        // Only a Build.MODEL of exactly "sdk" counts as an emulator.
        return Build.MODEL.equals("sdk");
    }
    
    public static final String getPlatformId()
    {
        return "Android " + Build.VERSION.RELEASE;        
    }
    
    /**
     * Return the server version string.
     * 
     * @return Version in number format, such as "1.0.0".
     */
    public static final String getServerVersion()
    {
        return "1.0.0";
    }

    /**
     * @return True if optional update has been ignored, false otherwise.
     */
    public static boolean isOptionalUpdateIgnored() {
        // Defaults to false and lives in a static field, so it resets whenever the process
        // restarts.
        return sOptionalUpdateIgnroed;
    }

    /**
     * Set whether or not the user wants to ignore optional update for current session.
     * @param ignore True if user wants to ignore optional update, false otherwise.
     */
    public static void setOptionalUpdaateIgnored(boolean ignore) {
        sOptionalUpdateIgnroed = ignore;
    }
    
    /**
     * Check the preferences for the OBN server URL, falling back to the
     * URL from the application resources.
     * 
     * @return The OBN server URL.
     */
    public static final String getDefaultServerURL(final Context context)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The obn_server preference overrides the obn_server_url resource. Nothing checks the form
        // of the returned value.
        String url = sp.getString("obn_server",
            context.getString(R.string.obn_server_url));

        return url;
    }
    
    public static final String getImei(final Context context)
    {
        String IMEI = null; // care must be take if null is returned
        
        // Only a non-null IMEI is cached. Any exception, such as a missing telephony service (null
        // manager) or a denied permission, leaves the cache null and the method returns null, so
        // callers must handle null.
        if (sImei == null)
        {
            try
            {
                TelephonyManager telephonyManager = getTelephoneManager(context);
                sImei =  telephonyManager.getDeviceId();
            } 
            catch (Exception e)
            {
                // Ignore missing IMEI.
                IMEI = null;
            }
        }
        
        IMEI = sImei;

        return IMEI;
    }

    public static final String getImsi(final Context context)
    {
        String IMSI = null;
        
        // Same caching as getImei: a null subscriber id or a thrown exception leaves the cache
        // empty, and null is returned.
        if (sImsi == null)
        {
            try
            {
                TelephonyManager telephonyManager = getTelephoneManager(context);
                sImsi = telephonyManager.getSubscriberId();
            } 
            catch (Exception e)
            {
                
            }
        }

        IMSI = sImsi;

        return IMSI;
    }

    public static final String getMDN(final Context context)
    {
        if (sMDN == null)
        {
            try
            {
                TelephonyManager telephonyManager = getTelephoneManager(context);
                sMDN = telephonyManager.getLine1Number();
            }
            catch (Exception e)
            {
                // A thrown exception caches the empty string, so later calls return it without
                // retrying. A null number, by contrast, is looked up again on the next call.
                sMDN = "";
            }
        }

        return sMDN;
    }
        
    public static final String getDevelUID(final Context context)
    {
        if (sDevelopmentUid == null)
        {
            // Computed once and then cached. On a device the value is "imei_" followed by the
            // IMEI, which gives "imei_null" when the IMEI cannot be read, and that value stays
            // cached even if the IMEI later becomes readable.
            if (!QueryProperties.isEmulatorRunning())
            {
                final String imei = QueryProperties.getImei(context);
                sDevelopmentUid = "imei_"  + imei;
            }
            else
            {
                // On an emulator a number from 0 to 999999 is used. For example, a random value of
                // 0.25 gives "emulator-250000", which stays fixed until the process restarts.
                final int tmp = (int) (Math.random() * 1000000);
                sDevelopmentUid = "emulator-" + tmp;
            }
        }
        
        return sDevelopmentUid;
    }

    private static TelephonyManager getTelephoneManager(final Context context)
    {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
