/*
 * Keeps a single process-wide holder of the transaction key, stored under PREF_KEY_TRANSACTION_KEY
 * in the default shared preferences so it persists across restarts; getTransactionKey returns null
 * until saveTransactionKey has stored a key.
 */
package com.garmin.android.framework.garminonline.query.proto.roadrunner;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garmin.android.framework.garminonline.Log;

public class TxnKeyManager
{
	public static final String PREF_KEY_TRANSACTION_KEY = "transaction_key";
	
	private static TxnKeyManager sInstance;
	private SharedPreferences mDefaultPrefs;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; the context of the
	 * first call decides which preferences are used.
	 */
	public static synchronized TxnKeyManager getInstance(Context ctxt)
	{
		if (sInstance == null)
		{
			sInstance = new TxnKeyManager(ctxt);
		}
		
		return sInstance;
	}
	
	private TxnKeyManager(Context ctxt)
	{
		mDefaultPrefs = PreferenceManager.getDefaultSharedPreferences(ctxt);
	}
	
	public String getTransactionKey()
	{
		return mDefaultPrefs.getString(PREF_KEY_TRANSACTION_KEY, null);
	}
	
	public void saveTransactionKey(String txnKey)
	{
		SharedPreferences.Editor editor = mDefaultPrefs.edit();
		editor.putString(PREF_KEY_TRANSACTION_KEY, txnKey);
		// commit writes synchronously, so the key is already stored when the log line runs.
		editor.commit();
		
		Log.d(getClass().getSimpleName(), "GCS - saved transaction key");
	}
}
