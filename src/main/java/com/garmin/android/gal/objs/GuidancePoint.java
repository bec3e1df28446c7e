/*
 * Holds one step of route guidance: distances, track values, time en route, position, display
 * text, turn icon and exit details, plus a byte array carried along unchanged. It can be built
 * from explicit values, from a route or track point, or from a Parcel. readObjectBody and
 * writeObjectBody move every field in the same fixed order, so the two must change together. The
 * icon is kept as a raw int and only becomes a TurnArrowIconType, with an out-of-range fallback,
 * when read through getIcon.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.Arrays;

public class GuidancePoint extends GalObject {
    public static Parcelable.Creator<GuidancePoint> CREATOR = new GalCreator<GuidancePoint>(GuidancePoint.class);

	private float mLegDist;
	private float mDesiredTrack;
	private float mDesiredTrackDiff;
	private float mCumulativeDist;
	private long mETE;			//seconds

	private SemiCirclePosition mPosn;
	private String mGuidanceText;
	private int mIndex;
	private String mRawText;
	private int mIcon;
	private float mExitAngle;
	private int mExitIndex;
	private byte[] mPackage;

	/**
	 * Seeds each field with a placeholder: 9.9E24f for floats, -1 for ints and time, empty
	 * strings, a one-byte package, and a fixed position built from Double.MIN_VALUE and
	 * Double.MAX_VALUE.
	 */
	public GuidancePoint() {
	    super(GalTypes.TYPE_GUIDANCE_POINT);

	    mLegDist = 9.9E24f;
	    mDesiredTrack = 9.9E24f;
	    mDesiredTrackDiff = 9.9E24f;
	    mCumulativeDist = 9.9E24f;
	    mETE = -1;			//seconds

	    mPosn = new SemiCirclePosition(Double.MIN_VALUE, Double.MAX_VALUE);
	    mGuidanceText = "";
	    mIndex = -1;
	    mRawText = "";
	    mIcon = -1;
	    mExitAngle = 9.9E24f;
	    mExitIndex = -1;
	    mPackage = new byte[1];
	}

	/**
	 * Sets every field except mPackage, which stays null until setPackage is called.
	 */
	public GuidancePoint(float mLegDist, float mDesiredTrack, float mDesiredTrackDiff, float mCumulativeDist,
			long mETE, SemiCirclePosition mPosn, String mGuidanceText, int mIndex, String mRawText, int mIcon,
			float mExitAngle, int mExitIndex) {
	    super(GalTypes.TYPE_GUIDANCE_POINT);

		this.mLegDist = mLegDist;
		this.mDesiredTrack = mDesiredTrack;
		this.mDesiredTrackDiff = mDesiredTrackDiff;
		this.mCumulativeDist = mCumulativeDist;
		this.mETE = mETE;
		this.mPosn = mPosn;
		this.mGuidanceText = mGuidanceText;
		this.mIndex = mIndex;
		this.mRawText = mRawText;
		this.mIcon = mIcon;
		this.mExitAngle = mExitAngle;
		this.mExitIndex = mExitIndex;
	}

	public GuidancePoint(Parcel in) {
	    super(GalTypes.TYPE_GUIDANCE_POINT, in);
	}
	
    /**
     * Starts at zero leg and cumulative distance, uses the route point's name as text and
     * TURN_ARROW_INV_ICON as the icon. Fields not named here keep the Java defaults of 0 and null.
     */
    public GuidancePoint(UserRoutePoint p) {
        super(GalTypes.TYPE_GUIDANCE_POINT);
        this.mLegDist = 0;
        this.mCumulativeDist = 0;
        this.mPosn = p.getPosition();
        this.mGuidanceText = p.getName();
        this.mIcon = NavInfo.TurnArrowIconType.TURN_ARROW_INV_ICON.ordinal();
    }
    
    /**
     * The caller supplies the running total; this constructor does not add the track point's leg
     * distance to it.
     */
    public GuidancePoint(TrackNavPoint p, float cumulativeDist) {
        super(GalTypes.TYPE_GUIDANCE_POINT);
        this.mLegDist = p.getDist();
        this.mCumulativeDist = cumulativeDist;
        this.mPosn = p.getPosition();
        this.mGuidanceText = p.getLabel();
        this.mIcon = NavInfo.TurnArrowIconType.TURN_ARROW_INV_ICON.ordinal();
    }
    
	// Raw package bytes carried along with this point.
	public void setPackage(byte[] b) {
		// Keeps the caller's array reference, so later changes to that array show up here and in
		// equals.
		mPackage = b;
	}
	
	public byte[] getPackage()
	{
		return mPackage;
	}

    public float getLegDist() {return mLegDist;}
	public float getDesiredTrack() {return mDesiredTrack;}
	public float getDesiredTrackDiff() {return mDesiredTrackDiff;}
	public float getCumulativeDist() {return mCumulativeDist;}
	public long getETEInSeconds() {return mETE;}
	public SemiCirclePosition getPosn() {return mPosn;}
	public String getGuidanceText() {return mGuidanceText;}
	public int getIndex() {return mIndex;}
	
	/**
	 * Converts the stored int to the enum, falling back to TURN_ARROW_INV_ICON for any value out
	 * of range, such as the -1 set by the default constructor.
	 */
	public NavInfo.TurnArrowIconType getIcon() {
	    if ((mIcon >= 0) && (mIcon < NavInfo.TurnArrowIconType.values().length)) {
	        return NavInfo.TurnArrowIconType.values()[mIcon];
	    } else {
	        return NavInfo.TurnArrowIconType.TURN_ARROW_INV_ICON;
	    }
	}
	
	/**
	 * Returns the checked ordinal, which can differ from what setIcon stored: a stored -5 comes
	 * back as the TURN_ARROW_INV_ICON ordinal.
	 */
	public int getIconOrdinal() { return getIcon().ordinal(); }
	/**
	 * Same value as getGuidanceText.
	 */
	public String getLabel() { return mGuidanceText; }

    public String getRawText() {return mRawText;}
	public float getExitAngle() {return mExitAngle;}
	public int getExitIndex() {return mExitIndex;}

    /**
     * Reads the fields in exactly the order writeObjectBody writes them. The position is
     * unparcelled in place through SemiCirclePosition.CREATOR. createByteArray yields null if a
     * null package was written.
     */
    @Override
    protected void readObjectBody(Parcel in) {
        mLegDist = in.readFloat();
        mDesiredTrack = in.readFloat();
        mDesiredTrackDiff = in.readFloat();
        mCumulativeDist = in.readFloat();
        mETE = in.readLong();
        mPosn = SemiCirclePosition.CREATOR.createFromParcel(in);
        mGuidanceText = in.readString();
        mIndex = in.readInt();
        mRawText = in.readString();
        mIcon = in.readInt();
        mExitAngle = in.readFloat();
        mExitIndex = in.readInt();
        mPackage = in.createByteArray();
    }

    /**
     * A field added here must be read at the same point in readObjectBody, or every later field is
     * misread.
     */
    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        out.writeFloat(mLegDist);
        out.writeFloat(mDesiredTrack);
        out.writeFloat(mDesiredTrackDiff);
        out.writeFloat(mCumulativeDist);
        out.writeLong(mETE);
        mPosn.writeToParcel(out, flags);
        out.writeString(mGuidanceText);
        out.writeInt(mIndex);
        out.writeString(mRawText);
        out.writeInt(mIcon);
        out.writeFloat(mExitAngle);
        out.writeInt(mExitIndex);
        out.writeByteArray(mPackage);
    }
    
    public void setLegDist( float legDist )
    {
        mLegDist = legDist;
    }
    public void setDesiredTrack( float desiredTrack )
    {
        mDesiredTrack = desiredTrack;
    }
    public void setDesiredTrackDiff( float desiredTrackDiff )
    {
        mDesiredTrackDiff = desiredTrackDiff;
    }
    public void setCumulativeDist( float cumulativeDist )
    {
        mCumulativeDist = cumulativeDist;
    }
    public void setETE( long time )
    {
        mETE = time;
    }
    public void setPosn( SemiCirclePosition posn )
    {
        mPosn = posn;
    }
    public void setGuidanceText(String guidanceText)
    {
        mGuidanceText = guidanceText;
    }
    public void setIndex( int index )
    {
        mIndex = index;
    }
    public void setRawText( String rawText )
    {
        mRawText = rawText;
    }
    /**
     * Stores the raw value without a range check; getIcon deals with values outside the enum.
     */
    public void setIcon( int icon )
    {
        mIcon = icon;
    }
    public void setExitAngle( float exitAngle )
    {
        mExitAngle = exitAngle;
    }
    public void setExitIndex( int exitIndex )
    {
        mExitIndex = exitIndex;

    }
    /**
     * Compares every field, including the superclass type tag. Text fields are compared
     * null-safely, the package by content with Arrays.equals, and mPosn through its own equals.
     */
    public boolean equals(Object o)
    {
        boolean fReturn = false;
        if(o == null || !(o instanceof GuidancePoint))
        {
            return fReturn;
        }
        GuidancePoint g = (GuidancePoint)o;
        
        fReturn = (mGalType == g.mGalType)
               && (mCumulativeDist == g.mCumulativeDist)
               && (mDesiredTrack == g.mDesiredTrack)
               && (mDesiredTrackDiff == g.mDesiredTrackDiff)
               && (mETE == g.mETE) 
               && (mExitAngle == g.mExitAngle)
               && (mExitIndex == g.mExitIndex)
               && (mGuidanceText == null ? g.mGuidanceText == null : mGuidanceText.equals(g.mGuidanceText))
               && (mIcon  == g.mIcon)
               && (mIndex == g.mIndex)
               && (mLegDist == g.mLegDist)
               && (mPosn.equals(g.mPosn))
               && (mRawText == null ? g.mRawText == null : mRawText.equals(g.mRawText))
               && Arrays.equals(mPackage, g.mPackage);
        
        return fReturn;
    }
}
