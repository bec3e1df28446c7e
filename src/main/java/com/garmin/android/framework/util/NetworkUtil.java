/*
 * Guesses the current data connection and turns it into a rough download time. getNetworkType
 * checks the mobile data link first and falls back to Wi-Fi. getEstimatedDownloadTime looks up a
 * fixed bytes-per-second figure for that type and divides the file size by it to give
 * milliseconds.
 */
package com.garmin.android.framework.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtil
{
	/**
	 * A divisor of 1 rather than 0 keeps the division defined for types with no speed of their
	 * own, giving one second per byte.
	 */
	public static final int AVERAGE_SPEED_UNKNOWN			= 1;

	public static final int AVERAGE_SPEED_GPRS			= 125000;
	
	// 100 kBits/s
	public static final int AVERAGE_SPEED_EDGE			= 12500;
	
	/**
	 * 125000 bytes per second equals 1 Mbit/s; most of the mobile types listed here share this
	 * figure.
	 */
	public static final int AVERAGE_SPEED_UMTS			= 125000;
	public static final int AVERAGE_SPEED_CDMA			= 125000;
	public static final int AVERAGE_SPEED_XRTT			= 125000;
	public static final int AVERAGE_SPEED_HSUPA			= 125000;
	public static final int AVERAGE_SPEED_HSDPA			= 125000;
	public static final int AVERAGE_SPEED_HSPA			= 125000;
	
	// 512 kBits/s
	public static final int AVERAGE_SPEED_EVDO_0			= 64000;
	public static final int AVERAGE_SPEED_EVDO_A			= 64000;
	
	// 3 MBits/s
	public static final int AVERAGE_SPEED_WIFI			= 375000;
	
	public static enum NetworkType
	{
		/**
		 * IDEN, EVDO_B, LTE, EHRPD and HSPAP have no speed constant of their own and are estimated
		 * with AVERAGE_SPEED_UNKNOWN.
		 */
		UNKNOWN, GPRS, EDGE, UMTS, CDMA, EVDO_0, EVDO_A, XRTT, HSDPA, HSUPA, HSPA, WIFI, IDEN,
		EVDO_B, LTE, EHRPD, HSPAP
	}

	/** Get the net type */
	public static NetworkType getNetworkType(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// A mobile link only counts while data is connected; a connected type missing from the
		// switch falls through to the Wi-Fi check.
		if (tm.getDataState() == TelephonyManager.DATA_CONNECTED)
		{
			int nType = tm.getNetworkType();
			
			switch (nType)
			{
				case TelephonyManager.NETWORK_TYPE_1xRTT:return NetworkType.XRTT;
				case TelephonyManager.NETWORK_TYPE_CDMA: return NetworkType.CDMA;
				case TelephonyManager.NETWORK_TYPE_EDGE: return NetworkType.EDGE;
				case TelephonyManager.NETWORK_TYPE_EVDO_0: return NetworkType.EVDO_0;
				case TelephonyManager.NETWORK_TYPE_EVDO_A: return NetworkType.EVDO_A;
				case TelephonyManager.NETWORK_TYPE_GPRS: return NetworkType.GPRS;
				case TelephonyManager.NETWORK_TYPE_HSDPA: return NetworkType.HSDPA;
				case TelephonyManager.NETWORK_TYPE_HSPA: return NetworkType.HSPA;
				case TelephonyManager.NETWORK_TYPE_HSUPA: return NetworkType.HSUPA;
				case TelephonyManager.NETWORK_TYPE_UMTS: return NetworkType.UMTS;
				case TelephonyManager.NETWORK_TYPE_EHRPD: return NetworkType.EHRPD;
				case TelephonyManager.NETWORK_TYPE_EVDO_B: return NetworkType.EVDO_B;
				case TelephonyManager.NETWORK_TYPE_HSPAP: return NetworkType.HSPAP;
				case TelephonyManager.NETWORK_TYPE_IDEN: return NetworkType.IDEN;
				case TelephonyManager.NETWORK_TYPE_LTE: return NetworkType.LTE;
			}
		}
		
		WifiManager wifimgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is reported whenever it is enabled and connection info exists; because mobile data
		// is checked first, a matched mobile type wins over Wi-Fi.
		if (wifimgr.isWifiEnabled())
		{
			WifiInfo info = wifimgr.getConnectionInfo();
			if (info != null)
			{
				return NetworkType.WIFI;
			}
		}
		
		return NetworkType.UNKNOWN;
	}

	/** Get the estimated download time for the given file size */
	public static long getEstimatedDownloadTime(Context context, long filesize)
	{
		return getEstimatedDownloadTime(context, getNetworkType(context), filesize);
	}
	
	/** Get the estimated download time for the net type and the given file size */
	public static long getEstimatedDownloadTime(Context context, NetworkType type, long filesize)
	{
		long bytesPerSecond = 0;

		// An unknown type, or a size of zero or less, returns -1 without estimating.
		if (filesize > 0 && type != NetworkType.UNKNOWN)
		{
			switch (type)
			{
				case GPRS:
					bytesPerSecond = AVERAGE_SPEED_GPRS;
					break;
				
				case EDGE:
					bytesPerSecond = AVERAGE_SPEED_EDGE;
					break;
					
				case UMTS:
					bytesPerSecond = AVERAGE_SPEED_UMTS;
					break;
					
				case CDMA:
					bytesPerSecond = AVERAGE_SPEED_CDMA;
					break;
					
				case EVDO_0:
					bytesPerSecond = AVERAGE_SPEED_EVDO_0;
					break;
					
				case EVDO_A:
					bytesPerSecond = AVERAGE_SPEED_EVDO_A;
					break;
					
				case XRTT:
					bytesPerSecond = AVERAGE_SPEED_XRTT;
					break;
					
				case HSDPA:
					bytesPerSecond = AVERAGE_SPEED_HSDPA;
					break;
					
				case HSUPA:
					bytesPerSecond = AVERAGE_SPEED_HSUPA;
					break;
					
				case HSPA:
					bytesPerSecond = AVERAGE_SPEED_HSPA;
					break;
					
				case WIFI:
					bytesPerSecond = AVERAGE_SPEED_WIFI;
					break;
					
				// Types without their own entry land here: LTE with a 1000-byte file gives 1000 /
				// 1 * 1000 = 1,000,000 ms.
				case UNKNOWN:
				default:
					bytesPerSecond = AVERAGE_SPEED_UNKNOWN;
					break;
			}
		
			// Integer division truncates to whole seconds before scaling to milliseconds: 300000
			// bytes on EDGE gives 300000 / 12500 = 24 s, or 24000 ms, while 100000 bytes on Wi-Fi
			// gives 100000 / 375000 = 0, or 0 ms.
			return (filesize / bytesPerSecond) * 1000L;
		}
		
		// No current network or bad file size
		return -1;
	}
}
