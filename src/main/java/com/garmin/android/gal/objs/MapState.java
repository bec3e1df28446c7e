/*
 * Holds a set of map display settings (zoom ability, presentation, orientation, detail, type, zoom
 * level, color mode, tilt and creation purpose), each paired with a flag saying whether it has
 * been assigned. The flags live in mIsSet, indexed by the ATT_* constants. The setters raise a
 * flag and record its index in updatedAttributes whenever a value is first assigned or changes.
 * update() copies only the flagged attributes from another instance through those same setters and
 * returns the indices that actually changed. Parceling writes every attribute as a flag int
 * followed by a value int, so the flags survive the trip.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.HashSet;
import java.util.Set;

public class MapState extends GalObject {

	public enum MapColorMode {
		COLOR_DAY,
		COLOR_NIGHT
	}

	public enum MapZoom {
	    MAP_INV_ZOOM_IDX,
	    MAP_AUTO_ZOOM_IDX,

	    MAP_R50MU,
	    MAP_R80MU,
	    MAP_R120MU,
	    MAP_R200MU,
	    MAP_R300MU,
	    MAP_R500MU,
	    MAP_R800MU,

	    MAP_R0_2,
	    MAP_R0_3,
	    MAP_R0_5,
	    MAP_R0_8,
	    MAP_R1_2,
	    MAP_R2,
	    MAP_R3,
	    MAP_R5,
	    MAP_R8,
	    MAP_R12,
	    MAP_R20,
	    MAP_R30,
	    MAP_R50,
	    MAP_R80,
	    MAP_R120,
	    MAP_R200,
	    MAP_R300,
	    MAP_R500,
	    MAP_R800,
	    MAP_R1200,

	    /* size of this list... */
	    MAP_NUM_ZOOMS

	}

	/**
	 * Each ATT_* value is both an index into mIsSet and an entry in updatedAttributes; the flag
	 * array holds 10 slots, one for each index from 0 to ATT_MAX.
	 */
	public static final int ATT_CAN_ZOOM_IN = 0;
	public static final int ATT_CAN_ZOOM_OUT = 1;
	public static final int ATT_MAP_PRESENTATION = 2;
	public static final int ATT_MAP_ORIENTATION = 3;
	public static final int ATT_MAP_DETAIL = 4;
	public static final int ATT_MAP_TYPE = 5;
	public static final int ATT_MAP_ZOOM = 6;
	public static final int ATT_MAP_COLOR_MODE = 7;
	public static final int ATT_CAN_TILT = 8;
	public static final int ATT_MAP_CREATE_TYPE = 9;
	public static final int ATT_MAX = ATT_MAP_CREATE_TYPE;

	public static final int MAP_DETAIL_LEAST=-2;
	public static final int MAP_DETAIL_LESS=-1;
	public static final int MAP_DETAIL_NORMAL=0;
	public static final int MAP_DETAIL_MORE=1;
	public static final int MAP_DETAIL_MOST=2;

	public static final int MAP_TYPE_NORMAL=0;
	public static final int MAP_TYPE_TRAFFIC=1;

	public static final int MAP_PRES_NAVIGATION=0;
	/**
	 * MAP_PRES_DEFAULT and MAP_PRES_NAVIGATION share the value 0, so a stored 0 can't tell them
	 * apart.
	 */
	public static final int MAP_PRES_DEFAULT=0;
	public static final int MAP_PRES_BROWSE=1;
	public static final int MAP_PRES_PEDESTRIAN=2;
	public static final int MAP_PRES_TURNPREVIEW=3;
	public static final int MAP_PRES_ROUTEREVIEW=4;
	public static final int MAP_PRES_TRAFFIC=5;
	public static final int MAP_PRES_WEATHER=6;
	public static final int MAP_PRES_FF=7;
	public static final int MAP_PRES_CSM=8;

	public static final int MAP_ORNT_NORTH_UP=0;
	public static final int MAP_ORNT_TRK_UP=1;
	public static final int MAP_ORNT_3D_TRK_UP=2;
	public static final int MAP_ORNT_MANUAL=3;


	public static final int 						MAP_CREATE_DEFAULT=0;
    public static final int                         MAP_CREATE_AUTOMOTIVE=1;
    public static final int                         MAP_CREATE_TRAFFIC=2;
    public static final int                         MAP_CREATE_PEDNAV=3;
    public static final int                         MAP_CREATE_WHEREAMI=4;

	public static final Parcelable.Creator<MapState> CREATOR = new GalCreator<MapState>(MapState.class);

	private boolean mCanZoomIn;
	private boolean mCanZoomOut;
	private int mMapPres;
	private int mMapOrnt;
	private int mMapDetail;
	private int mMapType;
	private MapZoom mMapZoom;
	private MapColorMode mMapColorMode;
	private boolean mCanTilt;
	/**
	 * One flag per ATT_* index; false means the attribute was never assigned through a setter or
	 * read as set from a parcel, and update() skips it.
	 */
	private boolean mIsSet[];
	/**
	 * Indices assigned or changed since update() last cleared it; setters called outside update()
	 * also add to it.
	 */
	private final Set<Integer> updatedAttributes = new HashSet<Integer>();

   /* What the instance is created for, one of MAP_CREATE_* */
    private int                                         mCreateType = MAP_CREATE_DEFAULT;

	public MapState() {
		super(GalTypes.TYPE_MAP_STATE);
		if (mIsSet == null) {
			mIsSet = new boolean[10];
		}
		// These fields are assigned directly rather than through the setters, so every flag stays
		// false and passing a fresh MapState to update() changes nothing.
		mMapPres = MAP_PRES_BROWSE;
		mMapOrnt = MAP_ORNT_MANUAL;
		mMapDetail = MAP_DETAIL_NORMAL;
		mMapType = MAP_TYPE_NORMAL;
		mMapZoom = MapZoom.MAP_INV_ZOOM_IDX;
		mMapColorMode = MapColorMode.COLOR_DAY;
	}

    public MapState(Parcel in) {
        super(GalTypes.TYPE_MAP_STATE, in);
        // readObjectBody allocates the array too when it is still null, so the array exists
        // whichever runs first, and an array already filled by a read is kept.
        if (mIsSet == null) {
            mIsSet = new boolean[10];
        }
    }

    /**
     * aAtt is unboxed, so a null index throws NullPointerException; valid indices are 0 to
     * ATT_MAX.
     */
    protected boolean readIsSet(Integer aAtt) {
		return mIsSet[aAtt];
	}

	/**
	 * Attributes are read in exactly the order writeObjectBody writes them, two ints each;
	 * changing one side without the other shifts every later value.
	 */
	protected void readObjectBody(Parcel aIn) {
		if (mIsSet == null) {
			mIsSet = new boolean[10];
		}
		mCanZoomIn = readBooleanAtt(aIn, ATT_CAN_ZOOM_IN);
		mCanZoomOut = readBooleanAtt(aIn, ATT_CAN_ZOOM_OUT);
		mMapPres = readIntAtt(aIn, ATT_MAP_PRESENTATION);
		mMapOrnt = readIntAtt(aIn, ATT_MAP_ORIENTATION);
		mMapDetail = readIntAtt(aIn, ATT_MAP_DETAIL);
		mMapType = readIntAtt(aIn, ATT_MAP_TYPE);
		int tmpZoom = readIntAtt(aIn, ATT_MAP_ZOOM);
		// Out-of-range zoom ordinals fall back to MAP_INV_ZOOM_IDX: 5 gives MAP_R200MU, while -1
		// or 40 give MAP_INV_ZOOM_IDX, and 0 is that same constant anyway.
		if (tmpZoom > 0 && tmpZoom < MapZoom.values().length) {
			mMapZoom = MapZoom.values()[tmpZoom];
		} else {
			mMapZoom = MapZoom.MAP_INV_ZOOM_IDX;
		}
		// Color mode is indexed without a range check: 0 gives COLOR_DAY, 1 gives COLOR_NIGHT, and
		// any other int throws ArrayIndexOutOfBoundsException.
		mMapColorMode = MapColorMode.values()[readIntAtt(aIn, ATT_MAP_COLOR_MODE)];
		mCanTilt = readBooleanAtt(aIn, ATT_CAN_TILT);
		mCreateType = readIntAtt(aIn, ATT_MAP_CREATE_TYPE);
	}

	protected void writeObjectBody(Parcel aOut, int flags) {
		writeBooleanAtt(aOut, ATT_CAN_ZOOM_IN, mCanZoomIn);
		writeBooleanAtt(aOut, ATT_CAN_ZOOM_OUT, mCanZoomOut);
		writeIntAtt(aOut, ATT_MAP_PRESENTATION, mMapPres);
		writeIntAtt(aOut, ATT_MAP_ORIENTATION, mMapOrnt);
		writeIntAtt(aOut, ATT_MAP_DETAIL, mMapDetail);
		writeIntAtt(aOut, ATT_MAP_TYPE, mMapType);
		// Zoom and color mode travel as enum ordinals, so reordering either enum changes what a
		// written ordinal means to the reader.
		writeIntAtt(aOut, ATT_MAP_ZOOM, mMapZoom.ordinal());
		writeIntAtt(aOut, ATT_MAP_COLOR_MODE, mMapColorMode.ordinal());
		writeBooleanAtt(aOut, ATT_CAN_TILT, mCanTilt);
		writeIntAtt(aOut, ATT_MAP_CREATE_TYPE, mCreateType);
	}

	public void setCanZoomIn(boolean aVal) {
		mCanZoomIn = setBooleanAtt(ATT_CAN_ZOOM_IN, mCanZoomIn, aVal);
	}

	public boolean canZoomIn() {
		return mCanZoomIn;
	}

	public void setCanZoomOut(boolean aVal) {
		mCanZoomOut = setBooleanAtt(ATT_CAN_ZOOM_OUT, mCanZoomOut, aVal);
	}

	public boolean canZoomOut() {
		return mCanZoomOut;
	}

	public int getMapPresentation() {
		return mMapPres;
	}

	public void setMapPresentation(int aMapPres) {
		mMapPres = setIntAtt(ATT_MAP_PRESENTATION, mMapPres, aMapPres);
	}

	public int getMapOrientation() {
		return mMapOrnt;
	}

	public void setMapOrientation(int aMapOrnt) {
		mMapOrnt = setIntAtt(ATT_MAP_ORIENTATION, mMapOrnt, aMapOrnt);
	}

	public int getMapDetail() {
		return mMapDetail;
	}

	public void setMapDetail(int aMapDetail) {
		mMapDetail = setIntAtt(ATT_MAP_DETAIL, mMapDetail, aMapDetail);
	}

	public int getMapType() {
		return mMapType;
	}

	public void setMapType(int aMapType) {
		mMapType = setIntAtt(ATT_MAP_TYPE, mMapType, aMapType);
	}

	public MapZoom getMapZoom() {
		return mMapZoom;
	}

	public int getMapZoomInt() {
		// -1 stands for a null zoom, since real ordinals start at 0.
		return mMapZoom != null ? mMapZoom.ordinal() : -1;
	}

	/**
	 * Like the other setters, this marks the zoom as set and records it in updatedAttributes when
	 * it changes; both Int variants instead assign directly without doing either.
	 */
	public void setMapZoom(MapZoom aZoom) {
		if (!mIsSet[ATT_MAP_ZOOM] || mMapZoom != aZoom) {
			mIsSet[ATT_MAP_ZOOM] = true;
			updatedAttributes.add(ATT_MAP_ZOOM);
		}
		mMapZoom = aZoom;
	}

    public void setMapZoomInt(int z) {
    	// z is used directly as an ordinal, so anything outside 0 to the ordinal of MAP_NUM_ZOOMS
    	// throws ArrayIndexOutOfBoundsException.
    	mMapZoom = MapZoom.values()[z];
    }

    public MapColorMode getMapColorMode() {
        return mMapColorMode;
    }

	public void setMapColorMode(MapColorMode aMapColorMode) {
		if (!mIsSet[ATT_MAP_COLOR_MODE] || mMapColorMode != aMapColorMode) {
			mIsSet[ATT_MAP_COLOR_MODE] = true;
			updatedAttributes.add(ATT_MAP_COLOR_MODE);
		}
		mMapColorMode = aMapColorMode;
	}

    public void setMapColorModeInt(int z) {
    	mMapColorMode = MapColorMode.values()[z];
    }

    public int getMapColorModeInt() {
    	// A null mode reads as COLOR_DAY, giving 0.
    	return (mMapColorMode != null ? mMapColorMode : MapColorMode.COLOR_DAY).ordinal();
    }

	public void setCanTilt(boolean canTilt) {
		mCanTilt = setBooleanAtt(ATT_CAN_TILT, mCanTilt, canTilt);
	}

	public boolean canTilt() {
		return mCanTilt;
	}

	public int getCreateType() { return(mCreateType); }

	public void setCreateType(int aCreateType) { mCreateType = setIntAtt(ATT_MAP_CREATE_TYPE,mCreateType,aCreateType); }

    /**
     * The set is cleared first, so the result holds only this call's changes; for example, if from
     * has only ATT_MAP_ZOOM flagged and its zoom equals this instance's already-set zoom, the
     * result is empty. The returned set is this instance's own field, so a later setter or update
     * call alters it.
     */
    public Set<Integer> update(final MapState from) {

    	updatedAttributes.clear();

    	// Copying through the setters raises this instance's flag and records the index only when
    	// the value is new or was unset.
    	if(from.mIsSet[ATT_CAN_ZOOM_IN]) {
    		this.setCanZoomIn(from.mCanZoomIn);
    	}
    	if(from.mIsSet[ATT_CAN_ZOOM_OUT]) {
    		this.setCanZoomOut(from.mCanZoomOut);
    	}
    	if(from.mIsSet[ATT_MAP_ORIENTATION]) {
    		this.setMapOrientation(from.mMapOrnt);
    	}
    	if(from.mIsSet[ATT_MAP_PRESENTATION]) {
    		this.setMapPresentation(from.mMapPres);
    	}
    	if(from.mIsSet[ATT_MAP_DETAIL]) {
    		this.setMapDetail(from.mMapDetail);
    	}
    	if(from.mIsSet[ATT_MAP_TYPE]) {
    		this.setMapType(from.mMapType);
    	}
    	if(from.mIsSet[ATT_MAP_ZOOM]) {
    		this.setMapZoom(from.mMapZoom);
    	}
    	if(from.mIsSet[ATT_MAP_COLOR_MODE]) {
    		this.setMapColorMode(from.mMapColorMode);
    	}
    	if(from.mIsSet[ATT_CAN_TILT]) {
    		this.setCanTilt(from.mCanTilt);
    	}
    	if(from.mIsSet[ATT_MAP_CREATE_TYPE]) {
    		this.setCreateType(from.mCreateType);
    	}

        return updatedAttributes;
    }


    /**
     * Each value is followed by its set flag in brackets.
     */
    public String toString() {
    	return "MapState {\n" +
    		 "    mCanZoomIn = "   + mCanZoomIn   + "[" + mIsSet[ATT_CAN_ZOOM_IN] + "],\n" +
    		 "    mCanZoomOut = "  + mCanZoomOut  + "[" + mIsSet[ATT_CAN_ZOOM_OUT] + "]\n" +
    		 "    mMapPres = "     + mMapPres     + " [" + mIsSet[ATT_MAP_PRESENTATION] + "]\n" +
    		 "    mMapOrnt = "     + mMapOrnt     + " [" + mIsSet[ATT_MAP_ORIENTATION] + "]\n" +
    		 "    mMapDetail = "   + mMapDetail   + " [" + mIsSet[ATT_MAP_DETAIL] + "]\n" +
    		 "    mMapType = "     + mMapType     + " [" + mIsSet[ATT_MAP_TYPE] + "]\n" +
    		 "    mMapZoom = "     + mMapZoom     + " [" + mIsSet[ATT_MAP_ZOOM] + "]\n" +
    		 "    mMapColorMode = "+ mMapColorMode+ " [" + mIsSet[ATT_MAP_COLOR_MODE] + "]\n" +
    		 "    mCanTilt = "     + mCanTilt     + " [" + mIsSet[ATT_CAN_TILT] + "]\n" +
    		 "    mCreateType = "     + mCreateType     + " [" + mIsSet[ATT_MAP_CREATE_TYPE] + "]\n" +
    		 "};";
    }

	protected boolean readBooleanAtt(Parcel aIn, int aAtt) {
		// The flag int comes before the value int; any nonzero int reads as true for either.
		mIsSet[aAtt] = (aIn.readInt() == 0 ? false : true);
		return (aIn.readInt() == 0 ? false : true);
	}

	protected int readIntAtt(Parcel aIn, int aAtt) {
		mIsSet[aAtt] = (aIn.readInt() == 0 ? false : true);
		return aIn.readInt();
	}

	protected void writeBooleanAtt(Parcel aOut, int aAtt, boolean aVal) {
		aOut.writeInt(mIsSet[aAtt] ? 1 : 0);
		aOut.writeInt(aVal ? 1 : 0);
	}

	protected void writeIntAtt(Parcel aOut, int aAtt, int aVal) {
		aOut.writeInt(mIsSet[aAtt] ? 1 : 0);
		aOut.writeInt(aVal);
	}

	/**
	 * A first assignment counts as an update even when it matches the current value:
	 * setCanZoomIn(false) on a fresh state marks ATT_CAN_ZOOM_IN set and records it.
	 */
	protected boolean setBooleanAtt(int aAtt, boolean aOldVal, boolean aNewVal) {
		if (!mIsSet[aAtt] || aOldVal != aNewVal) {
			mIsSet[aAtt] = true;
			updatedAttributes.add(aAtt);
			return aNewVal;
		}
		return aOldVal;
	}

	/**
	 * Same rule as setBooleanAtt; returning aOldVal when nothing changed leaves the field as it
	 * was.
	 */
	protected int setIntAtt(int aAtt, int aOldVal, int aNewVal) {
		if (!mIsSet[aAtt] || aOldVal != aNewVal) {
			mIsSet[aAtt] = true;
			updatedAttributes.add(aAtt);
			return aNewVal;
		}
		return aOldVal;
	}
}
