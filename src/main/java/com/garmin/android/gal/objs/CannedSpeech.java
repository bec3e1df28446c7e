/*
 * Builds one text-to-speech request from a VoiceManager message, distance unit and ordinal, plus
 * an alternative message looked up from VoiceManager's table. Each field starts at its enum's
 * VPM_VCT_LAST_ sentinel, which means unset, and isValid only asks whether the message has left
 * its sentinel. The string constructor parses enum names and falls back to an invalid object on
 * any parse failure, while the Parcel form carries the four values as enum ordinals.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.jni.VoiceManager.VpmVctDistanceUnits;
import com.garmin.android.gal.jni.VoiceManager.VpmVctMessageType;
import com.garmin.android.gal.jni.VoiceManager.VpmVctOrdinal;

/**
 * Represents a single canned speech for the purpose of text-to-speech which is
 * constructed from a message, a distance and an ordinal. Missing distance and
 * ordinal will be defaulted.
 * 
 */
public class CannedSpeech extends GalObject {
    private static final String TAG = "CannedSpeech";

    /** Parcelable creator */
    public static Parcelable.Creator<CannedSpeech> CREATOR = new GalCreator<CannedSpeech>(CannedSpeech.class);

    /**
     * Stays VPM_VCT_LAST_MSG for an invalid speech; in the string constructor, parse errors in the
     * distance or ordinal reset it to that value too.
     */
    private VpmVctMessageType mMessage;

    private VpmVctDistanceUnits mDistance;

    private VpmVctOrdinal mOrdinal;

    /**
     * In the string constructor this is filled only after all three names parse, and only when
     * VoiceManager.sAlternateMessageTable has an entry for the message.
     */
    private VpmVctMessageType mAlternativeMessages;

    public CannedSpeech() {
        super(GalTypes.TYPE_CANNED_SPEECH);
        mMessage = VpmVctMessageType.VPM_VCT_LAST_MSG;
        mDistance = VpmVctDistanceUnits.VPM_VCT_LAST_DIST_UNITS;
        mOrdinal = VpmVctOrdinal.VPM_VCT_LAST_ORD;
        mAlternativeMessages = VpmVctMessageType.VPM_VCT_LAST_MSG;
    }

    public CannedSpeech(Parcel aParcel) {
        super(GalTypes.TYPE_CANNED_SPEECH, aParcel);
        mMessage = VpmVctMessageType.VPM_VCT_LAST_MSG;
        mDistance = VpmVctDistanceUnits.VPM_VCT_LAST_DIST_UNITS;
        mOrdinal = VpmVctOrdinal.VPM_VCT_LAST_ORD;
        mAlternativeMessages = VpmVctMessageType.VPM_VCT_LAST_MSG;
    }

    /**
     * Create a canned speech object.
     * 
     * @param message
     *            the canned speech message as defined by VpmVctMessageType
     * @param distance
     *            the optional distance as defined by VpmVctDistanceUnits
     * @param ordinal
     *            the optional ordinal as defined by VpmVctOrdinal
     */
    public CannedSpeech(String message, String distance, String ordinal) {
        super(GalTypes.TYPE_CANNED_SPEECH);
        // Defaults are set first so every early return below leaves a complete object whose unset
        // fields hold the sentinels.
        mMessage = VpmVctMessageType.VPM_VCT_LAST_MSG;
        mDistance = VpmVctDistanceUnits.VPM_VCT_LAST_DIST_UNITS;
        mOrdinal = VpmVctOrdinal.VPM_VCT_LAST_ORD;
        mAlternativeMessages = VpmVctMessageType.VPM_VCT_LAST_MSG;

        // A null or empty message returns at once, leaving the object invalid.
        if ((message == null) || message.isEmpty()) {
            return;
        }

        // Any exception from valueOf, such as an unknown name, leaves mMessage at the sentinel,
        // because the assignment never happens.
        try {
            mMessage = VpmVctMessageType.valueOf(message);
        } catch (Exception e) {
            Log.e(TAG, "Could not translate message");
            return;
        }

        // Distance and ordinal are optional: null or empty leaves the sentinel, but a name that
        // fails to parse makes the whole speech invalid. For example, a valid message with
        // distance "bogus" resets mMessage, and isValid then returns false.
        if ((distance != null) && !distance.isEmpty()) {
            try {
                mDistance = VpmVctDistanceUnits.valueOf(distance);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Could not translate the distance unit");
                mMessage = VpmVctMessageType.VPM_VCT_LAST_MSG;
                return;
            }
        }

        if ((ordinal != null) && !ordinal.isEmpty()) {
            try {
                mOrdinal = VpmVctOrdinal.valueOf(ordinal);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Could not translate the ordinal unit");
                mMessage = VpmVctMessageType.VPM_VCT_LAST_MSG;
                return;
            }
        }

        if (VoiceManager.sAlternateMessageTable.containsKey(mMessage)) {
            mAlternativeMessages = VoiceManager.sAlternateMessageTable.get(mMessage);
        }
    }

    @Override
    protected void readObjectBody(Parcel in) {
        // Reads back in the order writeObjectBody writes: message, distance, ordinal, alternative.
        // An index outside the enum's range, negative or too large, maps to that field's sentinel
        // instead of throwing.
        try {
            mMessage = VpmVctMessageType.values()[in.readInt()];
        } catch (ArrayIndexOutOfBoundsException e) {
            mMessage = VpmVctMessageType.VPM_VCT_LAST_MSG;
        }
        try {
            mDistance = VpmVctDistanceUnits.values()[in.readInt()];
        } catch (ArrayIndexOutOfBoundsException e) {
            mDistance = VpmVctDistanceUnits.VPM_VCT_LAST_DIST_UNITS;
        }
        try {
            mOrdinal = VpmVctOrdinal.values()[in.readInt()];
        } catch (ArrayIndexOutOfBoundsException e) {
            mOrdinal = VpmVctOrdinal.VPM_VCT_LAST_ORD;
        }
        try {
            mAlternativeMessages = VpmVctMessageType.values()[in.readInt()];
        } catch (ArrayIndexOutOfBoundsException e) {
            mAlternativeMessages = VpmVctMessageType.VPM_VCT_LAST_MSG;
        }
    }

    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        // Ordinals depend on enum declaration order, so both sides of the Parcel must share the
        // same VoiceManager enums.
        dest.writeInt(mMessage.ordinal());
        dest.writeInt(mDistance.ordinal());
        dest.writeInt(mOrdinal.ordinal());
        dest.writeInt(mAlternativeMessages.ordinal());
    }

    public boolean isValid() {
        return mMessage != VpmVctMessageType.VPM_VCT_LAST_MSG;
    }

    public VpmVctMessageType getMessage() {
        return mMessage;
    }

    public VpmVctDistanceUnits getDistance() {
        return mDistance;
    }

    public VpmVctOrdinal getOrdinal() {
        return mOrdinal;
    }

    public VpmVctMessageType getAlternativeMessages() {
        return mAlternativeMessages;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if ((null != obj) && (obj instanceof CannedSpeech)) {
            CannedSpeech rhs = (CannedSpeech) obj;
            // The alternative message counts too, as does mGalType, so two speeches that differ
            // only in that lookup are not equal.
            equals = (mGalType == rhs.mGalType) && mAlternativeMessages.equals(rhs.mAlternativeMessages)
                    && mDistance.equals(rhs.mDistance) && mMessage.equals(rhs.mMessage)
                    && mOrdinal.equals(rhs.mOrdinal);
        }

        return equals;
    }
}
