package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.garmin.android.gal.service.ServiceManager;

/**
 * This is the Android Service equivalent of a native ResultIterator. Due to
 * Java and IPC limitations caution must be taken when using ResultIterators
 * with Android Services. As memory on the Android device is limited, it is
 * HIGHLY RECOMMENDED that ANY ResultIterator returned by the Garmin Android
 * Services API to your application be properly CLOSED by calling the
 * nativeFinalize() method.
 */

public class ServiceResultIterator extends ResultIterator {

	/**
	 * Reads the parcel as an AsyncResultIterator and wraps it. writeToParcel writes only that
	 * inner iterator, so both sides use the same layout.
	 */
	public static final Parcelable.Creator<ServiceResultIterator> CREATOR = new Parcelable.Creator<ServiceResultIterator>() {
		@Override
		public ServiceResultIterator createFromParcel(Parcel source) {
			AsyncResultIterator asyncIterator = AsyncResultIterator.CREATOR.createFromParcel(source);
			ServiceResultIterator iterator = new ServiceResultIterator(asyncIterator);
			return iterator;
		}

		@Override
		public ServiceResultIterator[] newArray(int size) {
			return new ServiceResultIterator[size];
		}
	};

	private AsyncResultIterator mIterator = null;

	public ServiceResultIterator(AsyncResultIterator iterator) {
		mIterator = iterator;
	}

	@Override
	public void cancel() {
		try {
			if (mIterator != null) {
				// Service failures are printed and swallowed, so a failed cancel is silent.
				ServiceManager.getService().cancel(mIterator);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object next() {
		GalObjectInterface goi = null;
		try {
			if (mIterator != null) {
				// On a RemoteException or GarminServiceException this returns null, just as it
				// does at the end of the results.
				goi = ServiceManager.getService().next(mIterator).getGalObject();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
		return goi;
	}

	@Override
	public void nativeFinalize() {
		try {
			if (mIterator != null) {
				ServiceManager.getService().nativeFinalize(mIterator);
				// This is cleared only after the service call returns. If the release throws, the
				// reference stays set and finalize() will try again.
				mIterator = null;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (mIterator != null) {
			mIterator.writeToParcel(dest, flags);
		}
	}

	@Override
	protected void finalize() {
		// Release the service-side iterator if it was never finalized
		if (mIterator != null) {
			nativeFinalize();
		}
	}
}
