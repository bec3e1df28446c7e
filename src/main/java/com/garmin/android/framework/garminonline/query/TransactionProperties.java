/*
 * Holds the values that identify and address one online transaction, and copies them either field
 * by field or through an Android Parcel. writeToParcel and CREATOR must write and read the same
 * five fields in the same order: key, server URL, client type, id, then count.
 */
package com.garmin.android.framework.garminonline.query;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The properties of an on-line transaction.
 */
public class TransactionProperties {
	/**
	 * The transaction key to be used for authentication purposes.
	 */
	public String mTransactionKey;

	/**
	 * The user's Garmin id
	 */
	public String mGarminId;

	/**
	 * The type ID of the client.
	 */
	public String mClientTypeId;
	
	/**
	 * The URL of the server that will perform the transaction.
	 */
	public String mServerUrl;
	
	/**
	 * The number of this transaction.
	 */
	public int mTransactionCount;

	/**
	 * Default constructor
	 */
	public TransactionProperties() {
	}

	/**
	 * Copy constructor
	 * 
	 * @param orig
	 *            The properties to copy
	 */
	public TransactionProperties(TransactionProperties orig) {
		// The strings are shared rather than duplicated, which is harmless because they are
		// immutable; a null orig throws NullPointerException.
		mTransactionKey = orig.mTransactionKey;
		mServerUrl = orig.mServerUrl;
		mClientTypeId = orig.mClientTypeId;
		mGarminId = orig.mGarminId;
		mTransactionCount = orig.mTransactionCount;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTransactionKey);
		dest.writeString(mServerUrl);
		dest.writeString(mClientTypeId);
		dest.writeString(mGarminId);
		dest.writeInt(mTransactionCount);

	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<TransactionProperties> CREATOR = new Parcelable.Creator<TransactionProperties>() {
		@Override
		public TransactionProperties createFromParcel(Parcel source) {
			// Reads back in exactly the order writeToParcel wrote; swapping any two readString
			// calls would silently put values into the wrong fields.
			TransactionProperties ret = new TransactionProperties();

			ret.mTransactionKey = source.readString();
			ret.mServerUrl = source.readString();
			ret.mClientTypeId = source.readString();
			ret.mGarminId = source.readString();
			ret.mTransactionCount = source.readInt();

			return ret;
		}

		@Override
		public TransactionProperties[] newArray(int size) {
			return new TransactionProperties[size];
		}
	};

}
