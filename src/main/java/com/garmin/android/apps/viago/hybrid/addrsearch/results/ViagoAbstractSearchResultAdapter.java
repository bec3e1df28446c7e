/*
 * Abstract base for adapters that list place results: subclasses add or clear results, hold a
 * reference location for distances and apply a SortType, which the results fragment sets from a
 * preference or a dialog choice.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.results;

import android.location.Location;
import android.widget.BaseAdapter;

import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;

public abstract class ViagoAbstractSearchResultAdapter<T extends Place> extends BaseAdapter implements PlaceResultsAdapter<T> {

	public enum SortType {
		NONE, 
		DISTANCE,
		NAME,
		RELEVANCE
	}
	
	public abstract void setSortType(SortType type);
	
	@Override
	public abstract void clear();
	
	public abstract void setReferenceLocation(Location location);
	
	public abstract void addAll(ArrayList<T> resultsList);
	
	@Override
	public abstract void add(T result);
	
	@Override
	public abstract boolean isEmpty();
}
