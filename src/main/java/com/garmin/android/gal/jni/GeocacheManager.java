package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.GeocacheDetails;
import com.garmin.android.gal.objs.GeocacheInventory;
import com.garmin.android.gal.objs.GeocacheLog;
import com.garmin.android.gal.objs.GeocacheUserLog;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.service.ServiceManager;

/**
 * Geocache module functionality
 */
public class GeocacheManager
{
    /**
     * Gets a single geocache's details.
     * 
     * @param gdbIdx
     *            Geocache database index of a geocache.
     * @return A {@link GeocacheDetails}.
     * @throws GarminServiceException
     *             If an exception occurred servicing this request.
     */
	public static GeocacheDetails getGeocacheDetails(int gdbIdx) throws GarminServiceException
	{
		// Only RemoteException is wrapped; a GarminServiceException from getService or from the
		// call passes through as is. Whatever the service returns, including null, is handed back.
		GeocacheDetails det = null;
		try
		{
			det = ServiceManager.getService().getGeocacheDetails(gdbIdx);
		}
		catch (RemoteException e)
		{
			throw new GarminServiceException(e);
		}
		return det;
	}

    /**
     * Gets a single geocache's logs.
     * 
     * @param gdbIdx
     *            Geocache database index of a geocache.
     * @return A array of {@link GeocacheLog}.
     * @throws GarminServiceException
     *             If an exception occurred servicing this request.
     */
	public static GeocacheLog[] getGeocacheLogs(int gdbIdx) throws GarminServiceException
	{
		GeocacheLog[] logs = null;
		try
		{
			logs = ServiceManager.getService().getGeocacheLogs(gdbIdx);
		}
		catch (RemoteException e)
		{
			throw new GarminServiceException(e);
		}
		return logs;
	}

    /**
     * Gets a single geocache's inventory.
     * 
     * @param gdbIdx
     *            Geocache database index of a geocache.
     * @return A array of {@link GeocacheInventory}.
     * @throws GarminServiceException
     *             If an exception occurred servicing this request.
     */
	public static GeocacheInventory[] getGeocacheInventory(int gdbIdx) throws GarminServiceException
	{
		GeocacheInventory[] inv = null;
		try
		{
			inv = ServiceManager.getService().getGeocacheInventory(gdbIdx);
		}
		catch (RemoteException e)
		{
			throw new GarminServiceException(e);
		}
		return inv;
	}

    /**
     * Save a geocache user log
     * 
     * @param userLog
     *            A {@link GeocacheUserLog} to save.
     */
	public static void saveGeocacheLog(GeocacheUserLog userLog)
	{
		// Failures are printed and swallowed, so the caller is not told the log was not saved.
		try
		{
			ServiceManager.getService().saveGeocacheUserLog(userLog);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (GarminServiceException e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Find the closest geocache that has not been attempted yet.
     * 
     * @return A {@link SearchResult}.
     */
	public static SearchResult findClosestUnattemptedGeocache()
	{
		// null means either no match or a failed call.
		try
		{
			return ServiceManager.getService().findClosestUnattemptedGeocache();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (GarminServiceException e)
		{
			e.printStackTrace();
		}

		return null;
	}

    /**
     * Verify the current Chirp against the stored details of the closest geocache.
     * 
     * @return True if the chirp is considered valid versus the current geocache details, false otherwise.
     */
	public static boolean verifyGeocacheChirp()
	{
		// false covers both a rejected chirp and a call that threw.
		try
		{
			return ServiceManager.getService().verifyGeocacheChirp();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (GarminServiceException e)
		{
			e.printStackTrace();
		}

		return false;
	}

    /**
     * Verify the given QR-code against the stored QR-code of the geocache given by {@code gdbIdx}.
     * 
     * @param gdbIdx
     *            GDB-Index of the geocache to verify the QR-code against.
     * @param qrCode
     *            The QR-code to verify.
     * @return True if the QR-code is considered valid versus the current geocache details, false otherwise.
     */
	public static boolean verifyGeocacheQrCode(int gdbIdx, String qrCode)
	{
		// false covers both a non-matching code and a call that threw; the same holds for the
		// secret-code and phrase checks below.
		try
		{
			return ServiceManager.getService().verifyGeocacheQrCode(gdbIdx, qrCode);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (GarminServiceException e)
		{
			e.printStackTrace();
		}
		return false;
	}

    /**
     * Verify the given secret-code against the stored details of the geocache given by {@code gdbIdx}.
     * 
     * @param gdbIdx
     *            GDB-Index of the geocache to verify the secret-code against.
     * @param secretCode
     *            The verification-code to verify.
     * @return True if the secret-code is considered valid versus the current geocache details, false otherwise.
     */
	public static boolean verifyGeocacheSecretCode(int gdbIdx, String secretCode)
	{
		try
		{
			return ServiceManager.getService().verifyGeocacheSecretCode(gdbIdx, secretCode);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (GarminServiceException e)
		{
			e.printStackTrace();
		}
		return false;
	}

    /**
     * Verify the given phrase against the stored details of the geocache given by {@code gdbIdx}.
     * 
     * @param gdbIdx
     *            GDB-Index of the geocache to verify the phrase against.
     * @param phrase
     *            The phrase to verify.
     * @return True if the phrase is considered valid versus the current geocache details, false otherwise.
     */
	public static boolean verifyGeocachePhrase(int gdbIdx, String phrase)
	{
		try
		{
			return ServiceManager.getService().verifyGeocachePhrase(gdbIdx, phrase);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (GarminServiceException e)
		{
			e.printStackTrace();
		}
		return false;
	}

    /**
     * Return the search result from a geocache gdb idx.
     */
	public static SearchResult getSearchResultFromGdbIdx(int gdbIdx)
	{
		try
		{
			// null means either no result or a failed call.
			return ServiceManager.getService().getSearchResultFromGdbIdx(gdbIdx);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (GarminServiceException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
