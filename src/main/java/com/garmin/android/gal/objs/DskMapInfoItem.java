/*
 * A parcelable record of a locked flag, a region and a map count, tagged TYPE_DSK_MAP_INFO_ITEM,
 * built either from values or from a parcel.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class DskMapInfoItem extends GalObject 
{
	public static Parcelable.Creator<DskMapInfoItem> CREATOR = new GalCreator<DskMapInfoItem>(DskMapInfoItem.class);
	
	public boolean locked;
	public int		region;
	public int		n_maps;

	public DskMapInfoItem(Parcel source)
	{
		super(GalTypes.TYPE_DSK_MAP_INFO_ITEM, source);
	}
	
	public DskMapInfoItem(boolean locked, int region, int n_maps)
	{
		super(GalTypes.TYPE_DSK_MAP_INFO_ITEM);	
		this.locked = locked;
		this.region = region;
		this.n_maps = n_maps;
	}

	@Override
	protected void writeObjectBody(Parcel out, int flags) 
	{
		// The boolean is written as one byte, 1 for true and 0 for false; the one-element array
		// only holds that byte.
		byte[] tmpVal = new byte[1];
		tmpVal[0] = (byte) (locked?1:0);	
		out.writeByte(tmpVal[0]);
		out.writeInt(region);
		out.writeInt(n_maps);
	}

	@Override
	protected void readObjectBody(Parcel in)
	{
		byte tmpVal = in.readByte();
		// Only a byte equal to 1 reads back as true; any other value, such as 2, gives false.
		this.locked = (tmpVal == 1);
		this.region = in.readInt();
		this.n_maps = in.readInt();
	}

	@Override
	public String toString() 
	{
		return "locked: " + locked + "," + "region: " + region + "," + "n_maps: "+  n_maps;
	}
}
