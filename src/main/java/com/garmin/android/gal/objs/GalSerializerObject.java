package com.garmin.android.gal.objs;

import android.os.Parcel;

import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.serializer.ObjectInputStream;
import com.garmin.android.gal.serializer.ObjectOutputStream;
import com.garmin.android.gal.serializer.ParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base class used for objects that cannot be stored natively in a Parcel.
 * These objects will be transmitted using the binary GalSerializer utility.
 */
public class GalSerializerObject extends GalObject {
	/**
	 * Constructor to instantiate the Object with a given type.
	 *
	 * @param galType An int representing the type of this particular object.
	 */
	public GalSerializerObject(int galType) {
		super(galType);
	}


	/**
	 * Constructor used to create the object from a Parcel.
	 * @param galType An int representing the type of this particular object.
	 * @param in 	  The Parcel in which this object is being stored.
	 */
	public GalSerializerObject(int galType, Parcel in) {
		super(galType, in);
	}

	/**
	 * populate the object from a Parcel.
	 * @param in 		The Parcel in which this object is being stored.
	 */
	@Override
	protected void readObjectBody(Parcel in) {
		// Parse failures are logged and not thrown, so the object keeps whatever fields were set
		// before the error.
		try {
			// The body is one length-prefixed byte array, which matches the single writeByteArray
			// call in writeObjectBody.
			byte[] arr = in.createByteArray();
			DataInputStream bais = new DataInputStream(new ByteArrayInputStream(arr));
			// The timing is used only for the log line below.
			long start = System.currentTimeMillis();
			ObjectInputStream.read(this, bais);
			long end = System.currentTimeMillis();
			Log.i("GAL","Object created in " + (end-start) + " ms.");
		} catch (IOException ioException) {
			Log.e("Error Parsing Object", ioException.getMessage(), ioException);
		} catch (ParseException parseException) {
			Log.e("Error Parsing Object", parseException.getMessage(), parseException);
		}
	}

	/**
	 * Write object to a Parcel.
	 * @param out 		The Parcel in which this object is being stored.
	 * @param flags 	The flags passed to writeToParcel().
	 */
	@Override
	protected void writeObjectBody(Parcel out, int flags) {
		// On failure the errors are logged and not thrown, and an empty byte array is written for
		// this body.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream daos = new DataOutputStream(baos);
			// The serializer writes through the DataOutputStream into baos, whose bytes then
			// become the Parcel body.
			ObjectOutputStream oos = new ObjectOutputStream(daos);
			oos.writeObject(this);
			byte[] arr = baos.toByteArray();
			out.writeByteArray(arr);
		} catch (IOException ioException) {
			Log.e("Error writing object", ioException.getMessage(), ioException);
			out.writeByteArray(new byte[0]);
		} catch (ParseException parseException) {
			Log.e("Error parsing object", parseException.getMessage(), parseException);
			out.writeByteArray(new byte[0]);
		}
	}
}
