/*
 * Serializable holder for one profile's id, name, wallpaper type and metadata, and Basis. The id
 * is set only by the constructor; the other fields have setters, and only setWallpaperType checks
 * its input.
 */
package com.garmin.android.gal.settings.profile;

import java.io.Serializable;

public class Profile implements Serializable
{
	/**
	 * Changing this makes Profile objects serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public static final int WALLPAPER_TYPE_NONE = 0;
	public static final int WALLPAPER_TYPE_BITMAP = 1;
	
	@SuppressWarnings("unused")
	public static final int WALLPAPER_TYPE_LIVE = 2; 
	@SuppressWarnings("unused")
	public static final int WALLPAPER_TYPE_RESOURCE = 3;

	/**
	 * Enum constants serialize by name, so renaming one breaks reading profiles that were
	 * serialized with the old name.
	 */
	public enum Basis
	{
		Recreation,
		GeoCaching,
		Automotive,
		Marine,
		Fitness,
		Camera,
		Classic,
		Motorcycle,
	}

	private long mProfileId;
	private String mName;
	private int mWallpaperType;
	private String mWallpaperMetaData;
	private Basis mBasis;

	/**
	 * Stores wallpaperType as given, without the check that setWallpaperType applies.
	 */
	public Profile( long profileId, String name, int wallpaperType,
					String wallpaperMetaData, Basis basis )
	{
		mProfileId = profileId;
		mName = name;
		mWallpaperType = wallpaperType;
		mWallpaperMetaData = wallpaperMetaData;
		mBasis = basis;
	}

	public long getId()
	{
		return mProfileId;
	}

	public String getName()
	{
		return mName;
	}

	public void setName( String name )
	{
		mName = name;
	}

	public int getWallpaperType()
	{
		return mWallpaperType;
	}

	public void setWallpaperType( int wallpaperType )
	{
		// Values other than the four WALLPAPER_TYPE constants are ignored, so setWallpaperType(5)
		// leaves the current type unchanged.
		switch ( wallpaperType )
		{
			case Profile.WALLPAPER_TYPE_BITMAP:
			case Profile.WALLPAPER_TYPE_LIVE:
			case Profile.WALLPAPER_TYPE_NONE:
			case Profile.WALLPAPER_TYPE_RESOURCE:
				mWallpaperType = wallpaperType;
				break;
		}
	}

	public String getWallpaperMetaData()
	{
		return mWallpaperMetaData;
	}

	public void setWallpaperMetaData( String wallpaperMetaData )
	{
		mWallpaperMetaData = wallpaperMetaData;
	}

	public Basis getBasis()
	{
		return mBasis;
	}

	public void setBasis( Basis basis )
	{
		mBasis = basis;
	}
}
