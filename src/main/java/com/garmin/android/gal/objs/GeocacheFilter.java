/*
 * Holds geocache filter settings as values in a single Bundle that travels whole, either as the
 * Parcel body or, for Java serialization, wrapped in a PersistentBundleSerializable. The
 * no-argument constructor enables every filter with full ranges, every type and size, and three
 * found statuses. Sets of enum values are stored as string lists through the GeocacheInfoAttribute
 * and GeocacheLog converters, and the two style enums as ordinals. equals and hashCode compare
 * bundle contents, treating lists as sets.
 */
package com.garmin.android.gal.objs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.io.PersistentBundleSerializable;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Filtering mechanism for geocache data.
 */
public class GeocacheFilter extends GalObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public static Parcelable.Creator<GeocacheFilter> CREATOR = new GalCreator<GeocacheFilter>(GeocacheFilter.class);

	/**
	 * The filter's entire state. getBundle returns this same instance, so changes made through it
	 * alter the filter.
	 */
	Bundle mBundle;

	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		mBundle.writeToParcel(out, flags);
	}

	@Override
	protected void readObjectBody(Parcel in)
	{
		mBundle = in.readBundle();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Bundle is not Serializable, so only the wrapper is written.
		out.writeObject(new PersistentBundleSerializable(mBundle));
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		PersistentBundleSerializable persistent = (PersistentBundleSerializable) in.readObject();
		mBundle = persistent.getBundle();
		// Java deserialization does not run this class's constructors, so the type field is
		// assigned here directly.
		mGalType = 60003;
	}


	public GeocacheFilter()
	{
		super(GalTypes.TYPE_GEOCACHE_FILTER);

		// Created before the setters below, each of which writes into it.
		mBundle = new Bundle();

		setUseDifficultyFilter(true);
		setDifficultyMin(GeocacheInfoAttribute.MIN);
		setDifficultyMax(GeocacheInfoAttribute.MAX);

		setUseAwesomenessFilter(true);
		setAwesomenessMin(GeocacheInfoAttribute.MIN);
		setAwesomenessMax(GeocacheInfoAttribute.MAX);

		setUseTerrainFilter(true);
		setTerrainMin(GeocacheInfoAttribute.MIN);
		setTerrainMax(GeocacheInfoAttribute.MAX);

		setUseSizeValueFilter(true);
		setSizeMin(GeocacheInfoAttribute.MIN);
		setSizeMax(GeocacheInfoAttribute.MAX);

		setUseTypeFilter(true);
		// Every GeocacheType and, below, every GeocacheSize value is selected by default.
		setTypes(new HashSet<GeocacheInfoAttribute.GeocacheType>(Arrays.asList(GeocacheInfoAttribute.GeocacheType.values())));

		setUseSizeTypeFilter(true);
		setSizeTypes(new HashSet<GeocacheInfoAttribute.GeocacheSize>(Arrays.asList(GeocacheInfoAttribute.GeocacheSize.values())));

		setUseFoundStatusFilter(true);
		// Only these three log types are selected by default.
		HashSet<GeocacheLog.Type> foundStatuses = new HashSet<GeocacheLog.Type>();
		foundStatuses.add(GeocacheLog.Type.Unattempted);
		foundStatuses.add(GeocacheLog.Type.Found);
		foundStatuses.add(GeocacheLog.Type.NotFound);
		setFoundStatuses(foundStatuses);

		setDisplayStyle(DisplayStyle.Auto);
		setFilterStyle(FilterStyle.Traditional);
	}

	public GeocacheFilter(Parcel in)
	{
		// No bundle is created here; on this path mBundle is assigned only in readObjectBody.
		super(GalTypes.TYPE_GEOCACHE_FILTER, in);
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public boolean getUseDifficultyFilter() {
		// Bundle getters fall back to false, 0.0f or 0 for an absent key, so a filter read from a
		// bundle without "difficulty_max" reports a maximum of 0.0.
		return mBundle.getBoolean("use_difficulty_filter");
	}

	public void setUseDifficultyFilter(boolean value) {
		mBundle.putBoolean("use_difficulty_filter", value);
	}

	public float getDifficultyMin() {
		return mBundle.getFloat("difficulty_min");
	}

	public void setDifficultyMin(float value) {
		mBundle.putFloat("difficulty_min", value);
	}

	public float getDifficultyMax() {
		return mBundle.getFloat("difficulty_max");
	}

	public void setDifficultyMax(float value) {
		mBundle.putFloat("difficulty_max", value);
	}

	public boolean getUseTerrainFilter() {
		return mBundle.getBoolean("use_terrain_filter");
	}

	public void setUseTerrainFilter(boolean value) {
		mBundle.putBoolean("use_terrain_filter", value);
	}

	public float getTerrainMin() {
		return mBundle.getFloat("terrain_min");
	}

	public void setTerrainMin(float value) {
		mBundle.putFloat("terrain_min", value);
	}

	public float getTerrainMax() {
		return mBundle.getFloat("terrain_max");
	}

	public void setTerrainMax(float value) {
		mBundle.putFloat("terrain_max", value);
	}

	public boolean getUseAwesomenessFilter() {
		return mBundle.getBoolean("use_awesomeness_filter");
	}

	public void setUseAwesomenessFilter(boolean value) {
		mBundle.putBoolean("use_awesomeness_filter", value);
	}

	public float getAwesomenessMin() {
		return mBundle.getFloat("awesomeness_min");
	}

	public void setAwesomenessMin(float value) {
		mBundle.putFloat("awesomeness_min", value);
	}

	public float getAwesomenessMax() {
		return mBundle.getFloat("awesomeness_max");
	}

	public void setAwesomenessMax(float value) {
		mBundle.putFloat("awesomeness_max", value);
	}

	public boolean getUseSizeValueFilter() {
		return mBundle.getBoolean("use_size_value_filter");
	}

	public void setUseSizeValueFilter(boolean value) {
		mBundle.putBoolean("use_size_value_filter", value);
	}

	public float getSizeMin() {
		return mBundle.getFloat("size_min");
	}

	public void setSizeMin(float value) {
		mBundle.putFloat("size_min", value);
	}

	public float getSizeMax() {
		return mBundle.getFloat("size_max");
	}

	public void setSizeMax(float value) {
		mBundle.putFloat("size_max", value);
	}

	public boolean getUseSizeTypeFilter() {
		return mBundle.getBoolean("use_size_type_filter");
	}

	public void setUseSizeTypeFilter(boolean value) {
		mBundle.putBoolean("use_size_type_filter", value);
	}

	public Set<GeocacheInfoAttribute.GeocacheSize> getSizeTypes() {
		// An absent key yields an empty set, and duplicate names collapse into one entry because
		// the result is a set.
		ArrayList<String> strings = mBundle.getStringArrayList("size_types");
		Set<GeocacheInfoAttribute.GeocacheSize> types;

		if (strings == null) {
			types = new HashSet<GeocacheInfoAttribute.GeocacheSize>(0);
		} else {
			types = new HashSet<GeocacheInfoAttribute.GeocacheSize>(strings.size());
			for (String name : strings) {
				types.add(GeocacheInfoAttribute.getSizeForString(name));
			}
		}

		return types;
	}

	public void setSizeTypes(Set<GeocacheInfoAttribute.GeocacheSize> value) {
		// A null set throws NullPointerException here. The stored list order follows the set's
		// iteration order, which equals ignores.
		ArrayList<String> strings = new ArrayList<String>(value.size());

		for (GeocacheInfoAttribute.GeocacheSize type : value) {
			strings.add(GeocacheInfoAttribute.getStringForSize(type));
		}

		mBundle.putStringArrayList("size_types", strings);
	}

	public void setUseTypeFilter(boolean value) {
		mBundle.putBoolean("use_type_filter", value);
	}

	public Set<GeocacheInfoAttribute.GeocacheType> getTypes() {
		ArrayList<String> strings = mBundle.getStringArrayList("types");
		Set<GeocacheInfoAttribute.GeocacheType> types;

		if (strings == null) {
			types = new HashSet<GeocacheInfoAttribute.GeocacheType>(0);
		} else {
			types = new HashSet<GeocacheInfoAttribute.GeocacheType>(strings.size());
			for (String name : strings) {
				types.add(GeocacheInfoAttribute.getTypeForString(name));
			}
		}

		return types;
	}

	public void setTypes(Set<GeocacheInfoAttribute.GeocacheType> value) {
		// Same string-list storage as setSizeTypes, converting each value with getStringForType.
		ArrayList<String> strings = new ArrayList<String>(value.size());

		for (GeocacheInfoAttribute.GeocacheType type : value) {
			strings.add(GeocacheInfoAttribute.getStringForType(type));
		}

		mBundle.putStringArrayList("types", strings);
	}

	public void setUseFoundStatusFilter(boolean value) {
		mBundle.putBoolean("use_found_status_filter", value);
	}

	public Set<GeocacheLog.Type> getFoundStatuses() {
		ArrayList<String> strings = mBundle.getStringArrayList("found_statuses");
		Set<GeocacheLog.Type> foundStatuses;

		if (strings == null) {
			foundStatuses = new HashSet<GeocacheLog.Type>(0);
		} else {
			foundStatuses = new HashSet<GeocacheLog.Type>(strings.size());
			for (String name : strings) {
				foundStatuses.add(GeocacheLog.getLogTypeForString(name));
			}
		}

		return foundStatuses;
	}

	public void setFoundStatuses(Set<GeocacheLog.Type> value) {
		// Stored through GeocacheLog.getStringForLogType; getFoundStatuses maps back with
		// getLogTypeForString.
		ArrayList<String> strings = new ArrayList<String>(value.size());

		for (GeocacheLog.Type type : value) {
			strings.add(GeocacheLog.getStringForLogType(type));
		}

		mBundle.putStringArrayList("found_statuses", strings);
	}

	public FilterStyle getFilterStyle() {
		int style = mBundle.getInt("filter_style");
		FilterStyle filterStyle;

		try {
			// The ordinal is stored, so a missing key gives 0, which is Traditional. Any value
			// outside 0..1, such as 5 or -1, lands in the catch and also gives Traditional.
			filterStyle = FilterStyle.values()[style];
		} catch(ArrayIndexOutOfBoundsException e) {
			filterStyle = FilterStyle.Traditional;
		}

		return filterStyle;
	}

	public void setFilterStyle(FilterStyle value) {
		mBundle.putInt("filter_style", value.ordinal());
	}

	public DisplayStyle getDisplayStyle() {
		int style = mBundle.getInt("display_style");
		DisplayStyle displayStyle;

		try {
			// Same rule with three constants: 2 gives Opencaching, while a missing key (0) gives
			// Auto and 7 falls back to Auto.
			displayStyle = DisplayStyle.values()[style];
		} catch(ArrayIndexOutOfBoundsException e) {
			displayStyle = DisplayStyle.Auto;
		}

		return displayStyle;
	}

	public void setDisplayStyle(DisplayStyle value) {
		mBundle.putInt("display_style", value.ordinal());
	}

	/**
	 * List values are compared without regard to order.
	 */
	@Override
	public boolean equals(Object other) {
		if (other instanceof GeocacheFilter) {
			GeocacheFilter otherFilter = (GeocacheFilter) other;
			Set<String> keys = mBundle.keySet();

			// Equal key sets let the loop walk only this filter's keys.
			if (mBundle.keySet().equals(otherFilter.mBundle.keySet())) {
				for (String key : keys) {
					Object mine = mBundle.get(key);
					Object others = otherFilter.mBundle.get(key);

					// Only when both sides are lists are they turned into sets, so [a, b] equals
					// [b, a] and [a, a] equals [a]. A list compared to a non-list falls through to
					// plain equals.
					if ((mine instanceof ArrayList) && (others instanceof ArrayList)) {
						HashSet<?> mineSet = new HashSet(((ArrayList<?>) mine));
						HashSet<?> othersSet = new HashSet(((ArrayList<?>) others));

						mine = mineSet;
						others = othersSet;
					}

					// Floats, ints and booleans come back boxed, so they are compared with
					// Float.equals, Integer.equals and Boolean.equals.
					if (!mine.equals(others)) {
						return false;
					}
				}

				return true;
			}
		}

		return false;
	}

	public void copy(GeocacheFilter other) {
		// Bundle.clone copies the mapping but not the list values inside it. The setters here
		// always store new lists, so later setter calls on either filter do not reach the other.
		mBundle = (Bundle) other.mBundle.clone();
	}

	@Override
	public int hashCode() {
		// Consistent with equals: lists are hashed as sets, ignoring order and duplicates.
		int hash = 0;
		for (String key : mBundle.keySet()) {
			Object value = mBundle.get(key);
			if (value instanceof ArrayList) {
				value = new HashSet<Object>((ArrayList<?>) value);
			}
			// Each entry adds key hash XOR value hash, as Map.Entry does, and addition ignores the
			// order in which keys are visited.
			hash += key.hashCode() ^ (value == null ? 0 : value.hashCode());
		}
		return hash;
	}

	/**
	 * Filtering styles.
	 */
	public enum FilterStyle {
		/**
		 * setFilterStyle stores ordinals, so reordering these constants changes how saved filters
		 * read back; new constants belong at the end.
		 */
		Traditional,
		Opencaching;
	}

	/**
	 * Also stored by ordinal. Traditional is 1 here but 0 in FilterStyle, so the two values are
	 * not interchangeable.
	 */
	public enum DisplayStyle {
		Auto,
		Traditional,
		Opencaching;
	}
}
