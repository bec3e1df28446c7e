/*
 * Starts and stops a logcat child process that writes the device log to a timestamped file in the
 * app's external log directory. The file name base and the log level come from the default shared
 * preferences. A static field holds the running process between startRecording and stopRecording.
 * It can also clear the log buffer and log the calling class and method.
 */
package com.garmin.android.apps.viago.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.Log;

import java.io.IOException;
import java.util.Calendar;

public class Logger {
	
	private static final boolean mLog = true;
	
	protected static final String TAG = Logger.class.getSimpleName();
	
	private static Process mLogcatProcess = null;
	
	public static void flush() 
	{
		String[] FLUSH_CMD = {"/system/bin/logcat","-c"};
		try 
		{
			// waitFor blocks the calling thread until the clear command exits; interruption and
			// I/O failures are ignored.
			Runtime.getRuntime().exec(FLUSH_CMD).waitFor();
		} catch (InterruptedException | IOException e) 
		{
		}
	}
	
	public static void logClassMethodName()
	{
		// Index 0 of a new stack trace is this method, so index 1 is its caller.
		Log.d(TAG, new Exception().getStackTrace()[1].getClassName() + ": " + new Exception().getStackTrace()[1].getMethodName());
	}
	
	
	public static void startRecording(Context ctxt)
	{
		startRecording(ctxt,true);
	}
	
	public static void startRecording(Context ctxt, boolean checkPreference)
	{
		SharedPreferences sharedPreferences = 
		         PreferenceManager.getDefaultSharedPreferences(ctxt);
		if (checkPreference) {
			// File logging is on when the preference has never been set.
			boolean enable = sharedPreferences.getBoolean(ctxt.getString(R.string.key_enable_file_logging), true); 
			if (!enable)
			{
				return;
			}
		} 
		String filename = sharedPreferences.getString(ctxt.getString(R.string.key_logging_file_name), ctxt.getString(R.string.logging_file_name_base));
		// The level becomes a filter spec for every tag; for example, the default "V" gives "*:V".
		String level = sharedPreferences.getString(ctxt.getString(R.string.key_logging_level), "V");
		String filePath = ViagoSingleton.getInstance().getStorageManager().getExternalLogDir(ctxt).getAbsoluteFile() + "/" + getFileName(filename);
        String[] record_cmd = {"logcat","-f", filePath, "-v", "threadtime","*:"+level};
        
        try {
			// Overwrites the reference kept from any earlier call.
			mLogcatProcess = Runtime.getRuntime().exec( record_cmd);
			Log.i(TAG, "Logs will be saved in the file : "+ filePath);
			Log.i(TAG, "Loggin on the process : "+ mLogcatProcess.toString());
		} catch (IOException e) {
			Log.e(TAG, "Unable to start loggin");
			e.printStackTrace();
		}
		
	}
	
	public static void stopRecording()
	{
		try{
			// exitValue throws while the process is still running, and that exception path is the
			// one that destroys it. An already-exited process is only logged, and its reference is
			// kept.
			if (mLogcatProcess != null)
				Log.i(TAG, "Check process state: "+ mLogcatProcess.exitValue());
			
		}
		catch (Exception e)
		{
			Log.i(TAG, "Closing the process : ", e);
			if (mLogcatProcess != null)
			{
				mLogcatProcess.destroy();
				mLogcatProcess =null;
			}
			
		}
		
	}
	
	/**
	 * Builds "<base>_YYYY-MM-DD_HH-MM-SS.txt" with each field zero-padded to two digits. One is
	 * added to the month because Calendar.MONTH counts from 0.
	 */
	private static String getFileName(String filename) {
		String year = Calendar.getInstance().get(Calendar.YEAR) + "";
		int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;
		String month = monthInt < 10 ? ("0" + monthInt) : (monthInt+"");
		int dayInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		String day = dayInt < 10 ? ("0" + dayInt) : (dayInt+"");
        int hourInt = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String hour = hourInt < 10 ? ("0" + hourInt) : (hourInt+"");
        int minuteInt = Calendar.getInstance().get(Calendar.MINUTE);
        String minute = minuteInt < 10 ? ("0" + minuteInt) : (minuteInt+"");
        int secondInt = Calendar.getInstance().get(Calendar.SECOND);
        String second = secondInt < 10 ? ("0" + secondInt) : (secondInt+"");
        
        return filename + "_" + year + "-" + month + "-" + day+"_"+hour+"-"+minute+"-"+second+".txt";
    }

}
