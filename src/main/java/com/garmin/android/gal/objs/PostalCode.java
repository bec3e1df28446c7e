/*
 * Postal-code variant of CSC that keeps its parent's state and parcel layout and changes only the
 * reported type and the text form. Parcel reading and writing pass straight to CSC, so CSC's field
 * order is the wire format here.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Represents a postal code
 */
public class PostalCode extends CSC
{
	public static Parcelable.Creator<PostalCode> CREATOR = new GalCreator<PostalCode>( PostalCode.class );

    /**
     * Default Constructor
     */
    public PostalCode()
    {
        super();
    }

    /**
     * Construct from a parcel
     */
    public PostalCode(Parcel in)
    {
        super(in);
    }

    /**
     * This type constant is what separates a postal code from other CSC objects.
     */
    @Override
    public int getType()
    {
        return GalTypes.TYPE_MDB_POSTAL_CODE;
    }

    @Override
	protected void writeObjectBody(Parcel out, int flags)
    {
    	super.writeObjectBody( out, flags );
    }

    @Override
	protected void readObjectBody(Parcel in)
    {
    	super.readObjectBody( in );
    }

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder( "Postal Code { " ); //$NON-NLS-1$
		// The postal code text is whatever CSC holds as its name.
		sb.append( "mPostalCode: " + this.getName() ); //$NON-NLS-1$
		sb.append( " }" ); //$NON-NLS-1$
		return sb.toString();
	}
}
