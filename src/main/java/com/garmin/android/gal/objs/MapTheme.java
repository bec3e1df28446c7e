/*
 * Extends a search result with five theme strings: version, creator, path, title and description.
 * Parceling reuses the inherited body and appends the strings, and getType reports a map-theme
 * type code. The strings have getters but no setters, so only a constructor or a parcel read can
 * set them.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class MapTheme extends SearchResult {
    public static Parcelable.Creator<MapTheme> CREATOR = new GalCreator<MapTheme>(MapTheme.class);
	
	private String mVersion;
	private String mCreator;
	private String mPath;
	private String mTitle;
	private String mDescription;
	
	/**
	 * Empty strings rather than null mean the getters of a default theme never return null.
	 */
	public MapTheme() {
		mVersion = "";
		mCreator = "";
		mPath = "";
		mTitle = "";
		mDescription = "";
	}
	
    protected MapTheme(final String version, final String creator, final String path, final String title, final String description) {
		super();
		
		mVersion = version;
		mCreator = creator;
		mPath = path;
		mTitle = title;
		mDescription = description;
	}

	/**
	 * The theme strings are read back by readObjectBody, which the parent constructor calls.
	 */
	public MapTheme(final Parcel in) {
		super(in);
	}

	/**
	 * Returns the map-theme code in place of the inherited type.
	 */
	public int getType() {
		return GalTypes.TYPE_MAP_THEME_RESULT;
	}
	
	/**
	 * The SearchResult body is written first, then version, creator, path, title and description,
	 * in the order readObjectBody reads them.
	 */
	protected void writeObjectBody(Parcel out, int flags) {
		super.writeObjectBody(out, flags);
		out.writeString(mVersion);
		out.writeString(mCreator);
		out.writeString(mPath);
		out.writeString(mTitle);
		out.writeString(mDescription);
	}

	protected void readObjectBody(Parcel in) {
		super.readObjectBody(in);
		mVersion = in.readString();
		mCreator = in.readString();
		mPath = in.readString();
		mTitle = in.readString();
		mDescription = in.readString();
	}

	public String getVersion() {
		return mVersion;
	}

	public String getCreator() {
		return mCreator;
	}

	public String getPath() {
		return mPath;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}
}
