package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is the native equivalent of a ResultIterator. Due to Java and IPC limitations caution 
 * must be taken when using ResultIterators with Android Services. As memory on the Android device
 * is limited, it is HIGHLY RECOMMENDED that ANY ResultIterator returned by the Garmin Android  
 * Services API to your application be properly CLOSED by calling the nativeFinalize() method.
 */

public class SyncResultIterator<T extends GalObjectInterface> extends ResultIterator {
	public static final Parcelable.Creator<SyncResultIterator> CREATOR = new Parcelable.Creator<SyncResultIterator>() {
		@Override
		public SyncResultIterator createFromParcel(Parcel source) {
			// The cursor position comes before the list, as in writeToParcel, so the copy resumes
			// where the sender stopped.
			int curIndex = source.readInt();
			SyncResultList<?> list = SyncResultList.CREATOR.createFromParcel(source);
			SyncResultIterator iterator = new SyncResultIterator(list);
			iterator.mCurIndex = curIndex;
			return iterator;
		}

		@Override
		public SyncResultIterator[] newArray(int size) {
			return new SyncResultIterator[size];
		}
	};

	/*
	 * SyncResultIterator Members
	 */
	SyncResultList<T> mResults;
    int mCurIndex;
    
    public SyncResultIterator(SyncResultList<T> list) {
    	mResults = list;
    	mCurIndex = 0;
	}
	
	@Override
	public void cancel() {
		// Once the list is dropped, every later next() returns null.
		mResults = null;
	}

	@Override
	public Object next() {
    	T goi = null;
    	// Null marks both the end of the results and a cancelled iterator.
    	if((mResults != null) && (mCurIndex < mResults.size())){
    		goi = mResults.get(mCurIndex);
    		mCurIndex++;
    	}
    	return goi;		
	}
	
	/**
	 * Does nothing, because the results are held in this object's own list.
	 */
	@Override
	public void nativeFinalize() {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mCurIndex);
		mResults.writeToParcel(dest, flags);
	}
}
