/*
 * Loads search bar suggestions in the background for a search text and the last known position.
 * The results become a two-column MatrixCursor of _id and query term for the suggestions adapter.
 */
package com.garmin.android.apps.viago.searchbar;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.SearchBarSuggestion;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;

public class SuggestionLoader extends CursorLoader {

	/**
	 * CursorAdapter needs an _ID column, so the first column is filled with row numbers.
	 */
	private String[] sColumns = new String[] {BaseColumns._ID, QUERY_TERM};
	private String mSearchText;
	private SemiCirclePosition mPosn;
	public static final String QUERY_TERM = "queryterm";
	
	public SuggestionLoader(Context context, String searchText) {
		super(context);
		mSearchText = searchText;
		
		// The position is captured once here, so later loads reuse it even if the device moves.
		mPosn = new SemiCirclePosition(LocationHelper.getLastKnownLocation(context));
	}
	
	/**
	 * The new text only takes effect on the next loadInBackground.
	 */
	public void setSearchText(String searchText) {
		mSearchText = searchText;
	}
	
	@Override
	public Cursor loadInBackground() {

		MatrixCursor cursor = new MatrixCursor(sColumns);
		try {
			ResultIterator iter = ServiceManager.getService().getSearchBarSuggestions(mSearchText, mPosn, null);
			
			SearchBarSuggestion suggest = (SearchBarSuggestion) iter.next();
			// The iterator signals the end by returning null.
			while (suggest != null) {
				// Using getCount as the id numbers the rows 0, 1, 2 in the order they are
				// received.
				Object[] row = new Object[] {cursor.getCount(), suggest.getLabel()};
				cursor.addRow(row);
				
				suggest = (SearchBarSuggestion) iter.next();
			}
			iter.nativeFinalize();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (GarminServiceException e) {
			e.printStackTrace();
		}

		return cursor;	
	}

}
