/*
 * Collects the fields of a log the user is composing and carries them across a Parcel as one
 * Bundle. The default constructor seeds every key with a placeholder: -1 for indexes and codes,
 * empty text, and 0.0f for ratings. A log with no setters called therefore still serializes all
 * ten keys. Setters only overwrite those entries, and enum choices are stored as fixed small
 * integers rather than as enum objects. There are no getters; the data leaves only through
 * writeObjectBody.
 */
package com.garmin.android.gal.objs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class GeocacheUserLog extends GalObject {
    public static Parcelable.Creator<GeocacheUserLog> CREATOR = new GalCreator<GeocacheUserLog>(GeocacheUserLog.class);
    
    public static enum VerificationType {
        CHIRP,
        QR_CODE,
        NUMBER,
        PHRASE
    }
    
    private static final String KEY_GDB_INDEX = "gdb_index";
    private static final String KEY_FOUND_TYPE = "found_type";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_VERIFICATION_TYPE = "verification_type";
    private static final String KEY_VERIFICATION_CODE = "verification_code";
    private static final String KEY_VERIFICATION_PHRASE = "verification_phrase";
    private static final String KEY_DIFFICULTY = "difficulty";
    private static final String KEY_TERRAIN = "terrain";
    private static final String KEY_SIZE = "size";
    private static final String KEY_AWESOMENESS = "awesomeness";
    
    private Bundle mBundle;
    
    public GeocacheUserLog() {
        super(GalTypes.TYPE_GEOCACHE_USER_LOG);
        mBundle = new Bundle();
        mBundle.putInt(KEY_GDB_INDEX, -1);
        mBundle.putInt(KEY_FOUND_TYPE, -1);
        mBundle.putString(KEY_COMMENT, "");
        mBundle.putInt(KEY_VERIFICATION_TYPE, -1);
        mBundle.putInt(KEY_VERIFICATION_CODE, -1);
        mBundle.putString(KEY_VERIFICATION_PHRASE, "");
        mBundle.putFloat(KEY_DIFFICULTY, 0.0f);
        mBundle.putFloat(KEY_TERRAIN, 0.0f);
        mBundle.putFloat(KEY_SIZE, 0.0f);
        mBundle.putFloat(KEY_AWESOMENESS, 0.0f);
    }
    
    /**
     * Leaves mBundle unassigned; it is set only in readObjectBody, so none of the defaults from
     * the other constructor apply here.
     */
    public GeocacheUserLog(Parcel in) {
        super(GalTypes.TYPE_GEOCACHE_USER_LOG, in);
    }
    
    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        mBundle.writeToParcel(out, flags);
    }

    @Override
    protected void readObjectBody(Parcel in) {
        mBundle = in.readBundle();
    }
    
    public void setGdbIndex(int gdbIdx) {
        mBundle.putInt(KEY_GDB_INDEX, gdbIdx);
    }
    
    /**
     * Codes are spelled out instead of using ordinal(), so they stay fixed if the enum is
     * reordered: Found 0, NotFound 1, NeedsRepair 2, Unattempted 3. Unknown takes the default
     * branch and stores -1.
     */
    public void setFoundType(GeocacheLog.Type foundType) {
        int idx = -1;
        switch (foundType) {
            case Found:
                idx = 0;
                break;
            case NotFound:
                idx = 1;
                break;
            case NeedsRepair:
                idx = 2;
                break;
            case Unattempted:
                idx = 3;
                break;
            default:
                break;
        }
        mBundle.putInt(KEY_FOUND_TYPE, idx);
    }
    
    public void setComment(String comment) {
        mBundle.putString(KEY_COMMENT, comment);
    }
    
    /**
     * Same scheme as setFoundType: CHIRP 0, QR_CODE 1, NUMBER 2, PHRASE 3, with -1 left by the
     * default branch.
     */
    public void setVerificationType(VerificationType verifyType) {
        int idx = -1;
        switch (verifyType) {
            case CHIRP:
                idx = 0;
                break;
            case QR_CODE:
                idx = 1;
                break;
            case NUMBER:
                idx = 2;
                break;
            case PHRASE:
                idx = 3;
                break;
            default:
                break;
        }
        mBundle.putInt(KEY_VERIFICATION_TYPE, idx);
    }
    
    /**
     * Stored separately from the verification type; the caller keeps the code, phrase and type
     * consistent with each other.
     */
    public void setVerificationCode(int code) {
        mBundle.putInt(KEY_VERIFICATION_CODE, code);
    }
    
    public void setVerificationPhrase(String phrase) {
        mBundle.putString(KEY_VERIFICATION_PHRASE, phrase);
    }
    
    /**
     * The rating is stored as given, with no range check; until it is set it stays 0.0f. The same
     * holds for terrain, size and awesomeness.
     */
    public void setDifficulty(float difficulty) {
        mBundle.putFloat(KEY_DIFFICULTY, difficulty);
    }
    
    public void setTerrain(float terrain) {
        mBundle.putFloat(KEY_TERRAIN, terrain);
    }
    
    public void setSize(float size) {
        mBundle.putFloat(KEY_SIZE, size);
    }
    
    public void setAwesomeness(float awesomeness) {
        mBundle.putFloat(KEY_AWESOMENESS, awesomeness);
    }

}
