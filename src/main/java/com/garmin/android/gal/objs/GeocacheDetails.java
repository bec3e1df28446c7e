/*
 * Carries the details of one geocache as read-only values in a Bundle. The bundle is the whole
 * parcel body: writeObjectBody writes it and readObjectBody replaces it. Each getter reads one
 * fixed key, converting seconds to a Date, coordinates to a SemiCirclePosition or strings to
 * verification types where needed. Missing numeric keys read as 0 and missing strings as null.
 */
package com.garmin.android.gal.objs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Details associated with a geocache.
 */
public class GeocacheDetails extends GalObject {

	public static Parcelable.Creator<GeocacheDetails> CREATOR = new GalCreator<GeocacheDetails>(GeocacheDetails.class);

	/**
	 * On the Parcel constructor path this is assigned only by readObjectBody, since that
	 * constructor creates no bundle itself.
	 */
	private Bundle mBundle;

	public GeocacheDetails()
	{
		super(GalTypes.TYPE_GEOCACHE_DETAILS);
		mBundle = new Bundle();
	}

	public GeocacheDetails(Parcel in)
	{
		super(GalTypes.TYPE_GEOCACHE_DETAILS, in);
	}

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

	public List<String> getOXTags() {
		// Returns null when the key is absent, unlike getVerificationTypes.
		return mBundle.getStringArrayList("oxTags");
	}

	/**
	 * @hide
	 */
	public List<GeocacheUserLog.VerificationType> getVerificationTypes() {
		// Unrecognised strings are skipped and matching is case-sensitive, so ["qr", "QR",
		// "chirp"] yields QR_CODE, CHIRP. A missing key yields an empty list rather than null.
		ArrayList<String> verifyTypeStrings = mBundle.getStringArrayList("verificationTypes");
		List<GeocacheUserLog.VerificationType> ret = new ArrayList<GeocacheUserLog.VerificationType>();
		if(verifyTypeStrings == null) {
			return ret;
		}

		for(String verifyTypeString : verifyTypeStrings) {
			if(verifyTypeString.equals("chirp")) {
				ret.add(GeocacheUserLog.VerificationType.CHIRP);
			} else if(verifyTypeString.equals("number")) {
				ret.add(GeocacheUserLog.VerificationType.NUMBER);
			} else if(verifyTypeString.equals("phrase")) {
				ret.add(GeocacheUserLog.VerificationType.PHRASE);
			} else if(verifyTypeString.equals("qr")) {
				ret.add(GeocacheUserLog.VerificationType.QR_CODE);
			}
		}
		return ret;
	}

	public int getTrackableCount() {
		return mBundle.getInt("trackableCount");
	}

	public GeocacheInfoAttribute.GeocacheType getGeocacheType() {
		return GeocacheInfoAttribute.getTypeForString(getGeocacheTypeString());
	}


	/**
	 * @internal
	 */
	public String getGeocacheTypeString() {
		return mBundle.getString("type");
	}

	public String getName() {
		return mBundle.getString("name");
	}

	public int getDifficulty() {
		return mBundle.getInt("difficulty");
	}

	public int getTerrain() {
		return mBundle.getInt("terrain");
	}

	public int getSize() {
		return mBundle.getInt("size");
	}

	public String getSizeLabel() {
		return mBundle.getString("sizeLabel");
	}

	public String getGCCode() {
		return mBundle.getString("gcCode");
	}

	public SemiCirclePosition getPoint() {
		// Only "lat" is checked; if "lon" is absent the longitude reads as 0.
		return (mBundle.containsKey("lat") ? new SemiCirclePosition(mBundle.getInt("lat"), mBundle.getInt("lon")) : null);
	}

	public String getPlaceBy() {
		return mBundle.getString("placedBy");
	}

	public String getSeries() {
		return mBundle.getString("series");
	}

	public String getShortDescription() {
		return mBundle.getString("shortDescription");
	}

	public String getLongDescription() {
		return mBundle.getString("longDescription");
	}

	public int getPhotoCount() {
		return mBundle.getInt("photoCount");
	}

	public int getSpoilerPhotoCount() {
		return mBundle.getInt("spoilerPhotoCount");
	}

	public String getHint() {
		return mBundle.getString("hint");
	}

	/**
	 * @internal
	 */
	public String getOwnerId() {
		return mBundle.getString("ownerId");
	}

	/**
	 * The stored value is in seconds.
	 */
	public Date getTime() {
		// The cast to long comes before the multiply, so 2,000,000,000 seconds becomes
		// 2,000,000,000,000 ms instead of overflowing int. A missing key gives null, not the
		// epoch.
		return (mBundle.containsKey("time") ? new Date((long)mBundle.getInt("time")*1000) : null);
	}
}
