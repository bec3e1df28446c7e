/*
 * Resolves and persists the user's vehicle icon choice. saveVehicle writes the chosen file name to
 * the default shared preferences. It then loads frame 0 of that icon through
 * getVehicleIconSingleFrame, blocking until it arrives, and on success passes the icon's file name
 * to the base map settings. getSelectedVehicle reads the stored name back.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.gal.jni.VehicleIconManager;
import com.garmin.android.gal.objs.VehicleIcon;
import com.garmin.android.gal.settings.BaseMapSettings;

import java.util.concurrent.ExecutionException;

public class VehicleHelper {

	public static VehicleIcon getVehicleIconSingleFrame(String filename,
	                                                    int preview_index) {
		VehicleIcon ret = null;
		AsyncTask<VehicleIcon> task = VehicleIconManager.getSingleFrame(filename,
		                                                                preview_index);

		// The task runs only after start(); get() then blocks the calling thread until the frame
		// is produced or fails.
		task.start();

		try {
			ret = task.get();
		} catch (InterruptedException e) {
			Log.e("VehicleHelper", "Could not get vehicle icon single frame", e);
		} catch (ExecutionException e) {
			Log.e("VehicleHelper", "Could not get vehicle icon single frame", e);
		}
		// Null when loading was interrupted or threw; both cases are only logged.
		return ret;
	}

	public static void saveVehicle(Context context,
	                               String selectedVehicleFilename) {
		SharedPreferences sp = PreferenceManager
		                                        .getDefaultSharedPreferences(context);
		SharedPreferences.Editor spEditor = sp.edit();

		// Both keys receive the same name, so either one reflects the current choice.
		spEditor.putString("vehicle_icon_auto", selectedVehicleFilename);
		spEditor.putString("vehicle_icon_ped", selectedVehicleFilename);
		spEditor.commit();

		// Preferences are already committed here, so a failed icon load leaves them updated while
		// the map setting keeps its previous value.
		VehicleIcon icon = getVehicleIconSingleFrame(selectedVehicleFilename, 0);
		if (icon != null) {
			BaseMapSettings.VehicleSetting.set(context, icon.getFilename());
		}
	}

	public static String getSelectedVehicle(Context context) {
		// Reads only the key that saveVehicle also writes, returning an empty string when nothing
		// has been saved.
		return PreferenceManager.getDefaultSharedPreferences(context)
		                        .getString("vehicle_icon_auto", "");
	}

}
