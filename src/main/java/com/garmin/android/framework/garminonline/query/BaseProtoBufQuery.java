/*
 * Runs protobuf queries against the GCS server, setting up transaction properties and retrying
 * once after re-authentication. The constructor copies the client proxy's server URL into the
 * static GcsUtil.GARMIN_GCS_SERVER_URL before it builds transaction properties from that field, so
 * the order of those steps matters. performQuery hands off to the base query. On transaction
 * status 999 or service error 5 it calls retryAuth, rebuilds the properties to pick up a fresh
 * key, and queries once more. On API levels 14 to 16 the constructor may also install a
 * process-wide proxy selector that skips the carrier APN proxy.
 */
package com.garmin.android.framework.garminonline.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.garmin.android.framework.garminonline.GCSLib;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.proto.ProtoBufQuery;
import com.garmin.android.framework.garminonline.query.proto.ServiceResponseException;
import com.garmin.android.framework.garminonline.query.proto.roadrunner.TxnKeyManager;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class BaseProtoBufQuery<T> extends ProtoBufQuery<T> {

	private static final String TAG = BaseProtoBufQuery.class.getSimpleName();

	private static final int JELLY_BEAN_MR1_VERSION_CODE = 17;
	private static final int ICE_CREAM_SANDWICH_VERSION_CODE = 14;

	/**
	 * Set once at construction. It decides whether updateTransactionProperties fetches a
	 * transaction key, and it is what the base class sees through isTransactionKeyRequired.
	 */
	private boolean mTransactionKeyRequired;

	public BaseProtoBufQuery(Context context, ProtoBufDelegate<T> delegate, boolean transactionKeyRequired) {
		super(context, delegate);

		mTransactionKeyRequired = transactionKeyRequired;

		// Only API levels 14 through 16 pass this test. For example, 16 meets both bounds and 17
		// fails the upper one.
		if (Build.VERSION.SDK_INT >= ICE_CREAM_SANDWICH_VERSION_CODE && Build.VERSION.SDK_INT < JELLY_BEAN_MR1_VERSION_CODE) {
			ProxySelector proxySelector = new ProxySelector() {

				@Override
				public List<Proxy> select(URI uri) {
					List<Proxy> list = new ArrayList<Proxy>();
					list.add(Proxy.NO_PROXY);
					return list;
				}

				@Override
				public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
					Log.d(TAG, "GCS Failed " + uri.toString() + " " + sa.toString() + " ");
					ioe.printStackTrace();
				}
			};

			// bypass the APN proxy and connect directly
			if (hasAPNProxy()) {
				// ProxySelector.setDefault applies to the whole process, so every later connection
				// that consults the default selector goes direct, not just this query.
				ProxySelector.setDefault(proxySelector);
			}
		}

		// This must run before updateTransactionProperties, because
		// getDefaultTransactionProperties copies this static into mServerUrl.
		GcsUtil.GARMIN_GCS_SERVER_URL = GCSLib.getClientProxy().getServerUrl(context);
		Log.d(TAG, "GCS serverUrl=" + GcsUtil.GARMIN_GCS_SERVER_URL);

		updateTransactionProperties();
	}

	@Override
	protected boolean isTransactionKeyRequired() {
		return mTransactionKeyRequired;
	}

	/**
	 * Returns true only when the preferred APN row has a non-empty proxy column. A null cursor or
	 * a cursor with no rows gives false.
	 */
	private boolean hasAPNProxy() {
		String proxy = null;
		Uri uri = Uri.parse("content://telephony/carriers/preferapn");
		ContentResolver cr = mAppContext.getContentResolver();
		Cursor c = cr.query(uri, new String[] { "proxy" }, null, null, null);
		if (c != null && c.moveToFirst()) {
			proxy = c.getString(0);
		}

		if (c != null) {
			c.close();
		}

		return proxy != null && proxy.length() > 0;
	}

	@Override
	public T performQuery() throws QueryException {
		T result;

		try {
			result = super.performQuery();
		} catch (TransactionStatusException e) {
			// retry after auth on transaction status 999
			if (999 == e.getTransactionStatus()) {
				result = authAndRequery();
			} else {
				throw e;
			}
		} catch (ServiceResponseException e) {
			// retry after auth on service error 5
			if (e.getErrorCode() == 5) {
				result = authAndRequery();
			} else {
				throw e;
			}
		}

		return result;
	}

	/**
	 * A nonzero result from retryAuth is reported as service error 5, the same code that can
	 * trigger the retry.
	 */
	private T authAndRequery() throws QueryException {
		int error = GCSLib.getClientProxy().retryAuth(mAppContext);

		if (error != 0) {
			throw new ServiceResponseException(5);
		}

		// Rebuilds the properties so that the retried query carries any key produced by the new
		// authentication.
		updateTransactionProperties();

		return super.performQuery();
	}

	private void updateTransactionProperties() {
		// Create the default transaction properties & update keys
		TransactionProperties transactionProperties = GcsUtil.getDefaultTransactionProperties();
		transactionProperties.mClientTypeId = GCSLib.getClientProxy().getClientTypeId();

		// The key is fetched fresh on each rebuild. The log that follows records only whether a
		// key is present, never its value.
		if (mTransactionKeyRequired) {
			transactionProperties.mTransactionKey = TxnKeyManager.getInstance(mAppContext).getTransactionKey();
		}
		Log.d(TAG, "GCS - Retrieved txn key: " + (transactionProperties.mTransactionKey != null));

		setTransactionProperties(transactionProperties);
	}
}
