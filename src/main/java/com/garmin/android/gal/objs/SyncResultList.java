/*
 * Holds an ordered list of result objects and parcels it as a count followed by each element's own
 * parcel form. When reading, it picks the creator for each element from the int at the start of
 * that element's data, so one list can carry results of different types.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * A parcelable list of results.
 *
 * @param <T> The object type returned by the SyncResultsList
 */
public class SyncResultList<T extends GalObjectInterface> extends GalObject {
    protected List<T> mResults;
    
	public SyncResultList() {
		super(GalTypes.TYPE_SYNC_RESULT_LIST);
		mResults = new ArrayList<T>();
	}
	
	/**
	 * Copies the given list into a new ArrayList, so later changes to the caller's list do not
	 * show up here.
	 */
	public SyncResultList(List<T> results) {
		super(GalTypes.TYPE_SYNC_RESULT_LIST);
		mResults = new ArrayList<T>(results);
	}
	
	public SyncResultList(int type) {
		super(type);
		mResults = new ArrayList<T>();
	}
	
	public SyncResultList(int galType, Parcel in) {
		super(galType, in);
	}
	
	public SyncResultList(Parcel in) {
		super(GalTypes.TYPE_SYNC_RESULT_LIST, in);
	}
	
	public List<T> getResultList() {
		return mResults;
	}
	
	
	@Override
	protected void writeObjectBody(Parcel out, int flags) {
		int size = mResults.size();
		out.writeInt(size);
		for (int i = 0; i < size; i++) {
			mResults.get(i).writeToParcel(out, flags);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void readObjectBody(Parcel in) {
		mResults = new ArrayList<T>();
		int size = in.readInt();
		// A count of zero or below leaves the list empty.
		if(size > 0){
			for (int i = 0; i < size; i++) {
				// Peek at the type to pick the creator, then rewind so the creator reads it again
				int type = in.readInt();
				GalCreator<T> result = (GalCreator<T>) GalTypes.getCreator(type);
				// An int takes four bytes in a Parcel, so stepping back four bytes returns to the
				// type code, and the creator then reads the element from its start.
				in.setDataPosition(in.dataPosition() - 4);
				mResults.add(result.createFromParcel(in));
			}
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException when loc is outside 0 to size minus one, as List.get does.
	 */
	public T get(int loc) {
		return mResults.get(loc);
	}
	
	public int size() {
		return mResults.size();
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if ((obj != null) && (obj instanceof SyncResultList<?>)) {
            SyncResultList<?> syncResultList = (SyncResultList<?>) obj;
            equal = (mGalType == syncResultList.mGalType) && 
                    ((mResults == null && syncResultList.mResults == null) || 
                            mResults.equals(syncResultList.mResults));
		}
		return equal;
	}
	
	public static Parcelable.Creator<SyncResultList> CREATOR = new GalCreator<SyncResultList>(SyncResultList.class);
}
