/*
 * Parcelable holder for one address-form value: a type code, its text, and primary, secondary and
 * active field types. writeToParcel and the Parcel constructor must keep the same order of fields,
 * and CREATOR is how Android rebuilds instances. Only the four-argument constructor sets primary
 * and secondary, which otherwise stay 0.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressField implements Parcelable{

    /**
     * Android looks up this static field by name when unparcelling; each entry goes through the
     * protected Parcel constructor.
     */
    public static Parcelable.Creator<AddressField> CREATOR = new Parcelable.Creator<AddressField>() {
        @Override
        public AddressField[] newArray(int size) {
            return new AddressField[size];
        }

        @Override
        public AddressField createFromParcel(android.os.Parcel source) {
            return new AddressField(source);
        }
    };

    public int mType;
    public String mText;
	private int primaryFieldType;
	private int secondaryFieldType;
	/**
	 * Starts at -1 for every instance built with the public constructors.
	 */
	private int activeFieldType = -1;

    public AddressField(int type, String text) {
        super();
        mType = type;
        mText = text;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change must be made on
     * both sides.
     */
    protected AddressField(android.os.Parcel src) {
        mType = src.readInt();
        mText = src.readString();
        primaryFieldType = src.readInt();
        secondaryFieldType = src.readInt();
		activeFieldType = src.readInt();
    }
    
    /**
     * Type and text are set through the two-argument constructor; the active type keeps its -1
     * default.
     */
    public AddressField(int fieldtype, String text, int primnaryFieldType, int secondaryFieldType) {
    	this(fieldtype,text);
    	this.primaryFieldType = primnaryFieldType;
    	this.secondaryFieldType = secondaryFieldType;
    }

	public int getPrimaryFieldType() {
		return primaryFieldType;
	}

	public void setPrimaryFieldType(int primaryFieldType) {
		this.primaryFieldType = primaryFieldType;
	}

	public int getSecondaryFieldType() {
		return secondaryFieldType;
	}

	public void setSecondaryFieldType(int secondaryFieldType) {
		this.secondaryFieldType = secondaryFieldType;
	}

	/**
	 * Active field type, -1 when none is set.
	 */
	public int getActiveFieldType() {
		return activeFieldType;
	}

	/**
	 * Sets the active field type, -1 for none.
	 */
	public void setActiveFieldType(int activeFieldType) {
		this.activeFieldType = activeFieldType;
	}

	@Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order here, type, text, primary, secondary then active, is what the Parcel
        // constructor expects.
        dest.writeInt(mType);
        dest.writeString(mText);
        dest.writeInt(primaryFieldType);
        dest.writeInt(secondaryFieldType);
		dest.writeInt(activeFieldType);
    }

	
}
