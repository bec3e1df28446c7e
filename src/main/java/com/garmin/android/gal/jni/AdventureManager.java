/*
 * Static pass-throughs to the bound service for adventure data. getAdventureDetails wraps a
 * RemoteException in a GarminServiceException, while saveAdventureLog only prints the stack trace
 * of either failure, so its caller cannot tell whether the log was saved.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.AdventureDetails;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;

public class AdventureManager
{
	public static AdventureDetails getAdventureDetails( int nGpiIdx ) throws GarminServiceException
	{
		try {
			return ServiceManager.getService().getAdventureDetails( nGpiIdx );
		} catch (RemoteException e) {
			throw new GarminServiceException(e);
		}
	}
	
	public static void saveAdventureLog( int nGpiIdx, int rating, String sCache )
	{
		try {
			ServiceManager.getService().saveAdventureLog( nGpiIdx, rating, sCache );
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}
}
