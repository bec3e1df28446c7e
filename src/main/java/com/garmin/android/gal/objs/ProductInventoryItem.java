package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Represents the current status of a region.
 */
public class ProductInventoryItem extends GalObject
{
	/**
	 * Parcel reconstruction goes through GalCreator with type code 8001.
	 */
	public static Parcelable.Creator<ProductInventoryItem> CREATOR = new GalCreator<ProductInventoryItem>(ProductInventoryItem.class);
	
	/**
	 * Parcel Constructor
	 * @param in - source parcel
	 */
	public ProductInventoryItem(Parcel in)
	{
		super(GalTypes.TYPE_PRODUCT_INVENTORY_ITEM, in);
	}

	/**
	 * Constructor
	 * @param regionId - region identifier
	 * @param expectedPartNumber - expected part number of the region
	 * @param currentPartNumber - current part number of the region
	 * @param version - version of the region
	 * @param attribute - region attribute
	 * @param description - description of region
	 */
	public ProductInventoryItem(int regionId, String expectedPartNumber, String currentPartNumber,
			       int version, int attribute, String description)
	{
		super(GalTypes.TYPE_PRODUCT_INVENTORY_ITEM);
		
		this.regionId = regionId;
		this.expectedPartNumber = expectedPartNumber;
		this.currentPartNumber = currentPartNumber;
		this.version = version;
		this.attribute = attribute;
		this.description = description;
	}
		
	@Override
	protected void writeObjectBody(Parcel out, int flags) 
	{
		// The parcel holds int, string, string, int, int, string, and readObjectBody must mirror
		// this order. writeString also accepts null strings.
		out.writeInt(regionId);
		out.writeString(expectedPartNumber);
		out.writeString(currentPartNumber);
		out.writeInt(version);
		out.writeInt(attribute);
		out.writeString(description);
	}

	@Override
	protected void readObjectBody(Parcel in) 
	{
		// Each string field comes back null if it was written as null.
		regionId = in.readInt();
		expectedPartNumber = in.readString();
		currentPartNumber = in.readString();
		version = in.readInt();
		attribute = in.readInt();
		description = in.readString();		
	}
	
	@Override
	public String toString()
	{
		// A null string field is shown as "null".
		StringBuilder sb = new StringBuilder();
		sb.append("RegionId: ").append(regionId);
		sb.append(",ExpectedPartNumber: ").append(expectedPartNumber);
		sb.append(",CurrentPartNumber: ").append(currentPartNumber);
		sb.append(",Version: ").append(version);
		sb.append(",Attribute: ").append(attribute);
		sb.append(",Description: ").append(description);		
		return sb.toString();
	}

	/**
	 * expected part number
	 */
	public String expectedPartNumber;

	/**
	 * region description
	 */
	public String description;

	/**
	 * region identifier
	 */
	public int regionId;
	
	/**
	 * current part number
	 */
	public String currentPartNumber;

	/**
	 * current version number
	 */
	public int version;

	/**
	 * region attribute
	 */
	public int attribute;
}
