/*
 * Holds per-feature subscription data and a shared transaction key for a subclass chosen by name
 * from a string resource. Feature data is decoded from the blob SubscriptionDBManager stores into
 * a 12-slot array indexed by the SUB_ constants, each slot a provider String or a List of them. A
 * static lock guards the key: readers wait while a fetch runs, fetchNewTransactionKey starts it,
 * and setTransactionKey or notifyTxnKeyFetchException wake the waiters. A good key expires 24
 * hours after it is set.
 */
package com.garmin.android.obn.client.garminonline.subscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.query.ConnectionException;
import com.garmin.android.obn.client.garminonline.query.HttpResponseCodeException;
import com.garmin.android.obn.client.garminonline.query.QueryException;
import com.garmin.android.obn.client.garminonline.query.TransactionStatusException;
import com.garmin.android.obn.client.garminonline.query.VersionException;
import com.garmin.android.obn.client.util.io.IOAssistant;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class SubscriptionManager {

	public static final int SUB_GARMIN_MOBILE = 0;
	public static final int SUB_ROUTING = 1;
	public static final int SUB_TRAFFIC = 2;
	public static final int SUB_WEATHER = 3;
	public static final int SUB_FUEL_PRICES = 4;
	public static final int SUB_LOCAL_SEARCH = 5;
	public static final int SUB_PHOTO_NAVIGATION = 6;
	public static final int SUB_FLIGHT_STATUS = 7;
	public static final int SUB_WHITE_PAGES = 8;
	public static final int SUB_LOCAL_EVENTS = 9;
	public static final int SUB_MOVIE_TIMES = 10;
	public static final int SUB_HOTELS = 11;
	
	private static final int SUB_TYPE_COUNT = 12;
	
	public static final int STATUS_AUTHENTICATION_ID_ASSIGNED = 0;			
	public static final int STATUS_AUTHENTICATION_ID_PENDING = 1;
	
	private final Object[] subscriptions = new Object[SUB_TYPE_COUNT];
	
	private static SubscriptionManager INSTANCE;

	/**
	 * Created once through reflection, so the named class needs an accessible no-argument
	 * constructor; each failure becomes IllegalStateException, and later calls ignore the context.
	 */
	public static synchronized SubscriptionManager getInstance(Context context) {
		if (INSTANCE == null) {
			String className = context.getString(R.string.sub_man_class);
			try {
				Class<?> clss = Class.forName(className);
				INSTANCE = (SubscriptionManager) clss.newInstance();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("Missing class " + className);
			} catch (InstantiationException e) {
				throw new IllegalStateException("Could not create "+ className);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("Could not create "+ className);
			}
		}
		return INSTANCE;
	}
	
	/**
	 * Never creates the manager: false when no instance exists or the slot is empty. A List
	 * matches if any element equals provider; other info must equal it.
	 */
	public static boolean isProvider(int subscriptionType, String provider) {
		if (provider == null) {
			throw new NullPointerException("Provider is null");
		}
		boolean result = false;
		if (INSTANCE != null) {
			Object info = INSTANCE.getSubscriptionInfo(subscriptionType);
			if (info != null) {
				if (info instanceof List<?>) {
					@SuppressWarnings("unchecked")
					List<String> vector = (List<String>) info;
					int size = vector.size();
					for (int i = 0; i < size; i++) {
						if (provider.equals(vector.get(i))) {
							return true;
						}
					}
				} else {
					result = provider.equals(info);
				}
			}
		}
		return result;
	}
	
	private static final byte[] TRANSACTION_KEY_LOCK = new byte[0];
	private String transactionKey;
	private Throwable exception;
	private boolean fetchingNewTransactionKey = true;
	/**
	 * Zero after the no-argument constructor, so isAuthenticated stays false until a good key is
	 * set.
	 */
	private long nextUpdate;
	
	private final String bypassTxnKey;
	
	protected Context mContext;
	
	protected SubscriptionManager() {
		bypassTxnKey = null;
		mContext = MapLib.getAppContext();
		loadSubscriptionFeatures();
	}
	
	/**
	 * With fetch false the bypass key is usable at once and nobody waits; with fetch true callers
	 * wait for a fetch. Long.MAX_VALUE keeps the key from expiring until a non-bypass key is set.
	 * Stored features are not loaded here.
	 */
	protected SubscriptionManager(String bypassTxnKey, boolean fetch) {
		if (bypassTxnKey == null) {
			throw new NullPointerException();
		} else if (!fetch) {
			transactionKey = bypassTxnKey;
			fetchingNewTransactionKey = false;
		}
		this.bypassTxnKey = bypassTxnKey;
		
		mContext = MapLib.getAppContext();
		
		nextUpdate = Long.MAX_VALUE;
	}
	
	public boolean isAuthenticated() {
		return transactionKey != null && System.currentTimeMillis() < nextUpdate;
	}
	
	public boolean hasSubscription(int activity) {
		synchronized (TRANSACTION_KEY_LOCK) {
			if (fetchingNewTransactionKey) {
				try {
					TRANSACTION_KEY_LOCK.wait();
				} catch (InterruptedException e) {
					/* IGNORED */
				}
			}
			return transactionKey != null;
		}
	}
	
	/*
	 * Builds the prompt shown when an unsubscribed user tries a restricted feature and
	 * records the time of the prompt in the default preferences.
	 */
	public AlertDialog.Builder handleRestrictedActivity(final Activity context, int activity, final boolean finish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (activity == SubscriptionManager.SUB_ROUTING) {
			builder.setMessage(R.string.free_content_prompt_1);
		} 
		else {
			builder.setMessage(R.string.free_content_prompt_2);
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// Only No acts, finishing the activity when finish is true and otherwise just
				// closing the dialog; Yes falls to default.
				case DialogInterface.BUTTON_NEGATIVE: 
					if(finish) {
						context.finish();
					} 
					else {
						dialog.dismiss();
					}
					break;
				default:
					break;
				}
			}
		};
		builder.setNegativeButton(R.string.no, listener);
		builder.setPositiveButton(R.string.yes, listener);
		//We just want a timestamp, load up default preferences and write the ts to there
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = pref.edit();
		// Written when the builder is made, even if the dialog is never shown.
		edit.putLong("SUBSCRIPTION_REMINDER_TIMESTAMP", System.currentTimeMillis());
		edit.commit();
		return builder;
	}
	
	public void startSubscriptionFeaturesQuery() {
		
	}
	
	/**
	 * Layout: an int record count, then per record an int type, an int provider count and that
	 * many UTF strings. A count of exactly 1 stores a String, any other a List, so 0 stores an
	 * empty list; type 1 with "a","b" sets slot SUB_ROUTING to ["a","b"]. Types must be 0 to 11,
	 * as setSubscriptionInfo has no bounds check, and records read before an IOException stay
	 * applied.
	 */
	final void loadSubscriptionFeatures() {
		byte[] subData = SubscriptionDBManager.getSubInfo(mContext);
		if(subData != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(subData);
			DataInputStream in = new DataInputStream(bais);
			try {
				int recordCount = in.readInt();
				for(int i = 0; i < recordCount; i++) {
					int providerId = in.readInt();
					int providerCount = in.readInt();
					if(providerCount == 1) {
						setSubscriptionInfo(providerId, in.readUTF());	
					} else {
						List<String> providers = new ArrayList<String>(providerCount);
						for(int id = 0; id < providerCount; id++) {
							providers.add(in.readUTF());
						}
						setSubscriptionInfo(providerId, providers);
					}
				}
			}
			catch (IOException e) {
				Log.e("SUBMAN", "Failed to load third-party provider info: " + e.toString());
			} finally {
				IOAssistant.closeQuietly(in);
			}
		} else {
			Log.i("SUBMAN", "No third-party provider info available.");
		}
	}
	
	public Object getSubscriptionInfo(int subType) {
		return subType >= 0 && subType < SUB_TYPE_COUNT ? subscriptions[subType] : null;
	}
	
	/**
	 * Set slots come in ascending order, so slots 1 and 5 give {1, 5} before the hook; anything
	 * the hook adds must be an Integer or intValue's cast fails.
	 */
	public final int[] getValidSubscriptions() {
		List<Integer> vector = new ArrayList<Integer>();
		for (int i = 0; i < SUB_TYPE_COUNT; i++) {
			if (subscriptions[i] != null) {
				vector.add(Integer.valueOf(i));
			}	
		}
		addSubscriptions(vector);
		int size = vector.size();
		int[] subs = new int[size];
		for (int i = 0; i < size; i++) {
			subs[i] = vector.get(i).intValue();
		}
		return subs;
	}
	
	protected void addSubscriptions(List<?> subcriptionFlags) {
		
	}
	
	final void setSubscriptionInfo(int subType, Object info) {
		subscriptions[subType] = info;
	}

	public final String getTransactionKey() throws QueryException {
		synchronized (TRANSACTION_KEY_LOCK) {
			// A missing key starts a fetch unless one is running.
			if (transactionKey == null) {
				notifyInvalidTransactionKey();
			}
			if (fetchingNewTransactionKey) {
				try {
					// wait releases the lock so another thread can store the key or failure and
					// wake this one.
					TRANSACTION_KEY_LOCK.wait();
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				// Still null: an IOException failure becomes TransactionStatusException(102), the
				// two query exceptions are rethrown, and anything else, even none, gives
				// ConnectionException with 102.
				if (transactionKey == null) {
					if (exception instanceof IOException) {
						throw new TransactionStatusException(102);
					} else if (exception instanceof HttpResponseCodeException) {
						throw (HttpResponseCodeException) exception;
					} else if (exception instanceof VersionException) {
						throw (VersionException) exception;
					} else {
						throw new ConnectionException("Could not fetch new transaction key", 102);
					}
				}
			}
			// Expiry refetches without setting the fetching flag, and this caller still gets the
			// current key.
			if (System.currentTimeMillis() >= nextUpdate) {
				fetchNewTransactionKey();
			}
		}
		return transactionKey;
	}

	public final void clearTransactionKey() {
		synchronized (TRANSACTION_KEY_LOCK) {
			// A key equal to the bypass key survives; any other key is dropped.
			if (bypassTxnKey == null || !bypassTxnKey.equals(transactionKey)) {
				transactionKey = null;
			}
		}
	}

	protected final void setTransactionKey(String txnKey) {
		synchronized (TRANSACTION_KEY_LOCK) {
			//we only want to actually update our next update time if we have a new good txn key
			if (txnKey != null && !txnKey.equals(bypassTxnKey)) {
				nextUpdate = System.currentTimeMillis() + 24 * 60 * 60 * 1000; //24 hours
			}
			this.transactionKey = txnKey;
			// Releases every thread blocked in hasSubscription or getTransactionKey.
			fetchingNewTransactionKey = false;
			TRANSACTION_KEY_LOCK.notifyAll();
		}
	}

	public final void notifyInvalidTransactionKey() {
		synchronized (TRANSACTION_KEY_LOCK) {
			if (!fetchingNewTransactionKey) {
				fetchingNewTransactionKey = true;
				fetchNewTransactionKey();
			}
		}
	}

	protected final void notifyTxnKeyFetchException(Throwable exception) {
		synchronized (TRANSACTION_KEY_LOCK) {
			this.exception = exception;
			this.fetchingNewTransactionKey = false;
			TRANSACTION_KEY_LOCK.notifyAll();
		}
	}
	
	public abstract Intent getSubscriptionActivityIntent();
	
	/**
	 * Both callers hold TRANSACTION_KEY_LOCK; the fetch must end in setTransactionKey or
	 * notifyTxnKeyFetchException, or waiting threads stay blocked.
	 */
	protected abstract void fetchNewTransactionKey();
	
	public static final String INTENT_TO_LAUNCH = "intent.to.launch";
}
