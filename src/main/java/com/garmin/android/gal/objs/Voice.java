/*
 * Describes one guidance voice as a search result that is read-only from a caller's view: it is
 * built either from explicit values or from a parcel. Integer codes for language, gender, voice
 * type and recorded-voice type become enum constants by ordinal, and an out-of-range code falls
 * back to an invalid or no-gender constant instead of throwing. The parcel constructor passes the
 * parcel to SearchResult, and readObjectBody reads the body fields in a fixed order.
 * writeObjectBody writes no fields, so a Voice is meant to be received from a parcel and not sent
 * in one.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

/**
 * <p>
 * This class encapsulates voice information.
 * </p>
 */
public class Voice extends SearchResult {
	
	/**
	 * Tag for the error logged by writeObjectBody; it is the fully qualified class name.
	 */
	private static final String TAG = Voice.class.getName();
	
    /**
     * Creator that rebuilds Voice objects from parcels through GalCreator.
     */
    @SuppressWarnings("hiding")
	public static Parcelable.Creator<Voice> CREATOR = new GalCreator<Voice>(Voice.class);
	
	private String mFilename;

	private boolean mIsCurrentVoice;

	private boolean mIsStandardVoice;

	private boolean mIsNaturalGuidanceVoice;

	private LanguageId mLangId;

	private String mLangName;

	private String mLargeScreenName;

	private String mMediumScreenName;

	private RecordedVoiceType mRecordVoiceType;

	private String mShortFilename;

	private String mSmallScreenName;

	private String mTinyScreenName;

	private GenderType mVoiceGender;

	/**
	 * Set to -1 by the empty constructor to mark an unset voice.
	 */
	private int mVoiceId;

	private String mVoiceName;

	private String mVoicePartNumber;

	/**
	 * Rate and volume are both -1 in an empty Voice.
	 */
	private int mVoiceRate;

	private VoiceType mVoiceType;

	private String mVoiceVersion;

	private int mVoiceVolume;

	/**
	 * <p>The language ID for the voice.  This indicates the language of the
	 * voice/prompts for the guidance voice files.</p>
	 */
	public static enum LanguageId {
		/**
		 * The constant order is the integer code mapping, because the constructor and
		 * readObjectBody index values() by the raw code. Code 14 gives VPM_BRITISH, and inserting
		 * or reordering a constant shifts every later code. Codes outside 0..60, such as 61 or -1,
		 * fall back to VPM_INV_LANG, which code 60 also maps to directly.
		 */
		VPM_ENGLISH, // 0 Default Starting Point!  DO NOT CHANGE THIS FIRST VALUE!
		VPM_GERMAN, // 1
		VPM_FRENCH, //2
		VPM_ITALIAN, // 3
		VPM_SPANISH, // 4
		VPM_SWEDISH, // 5
		VPM_DANISH, // 6
		VPM_PORTUGUESE, // 7
		VPM_DUTCH, // 8
		VPM_NORWEGIAN, // 9
		VPM_FINNISH, // 10
		VPM_POLISH, // 11
		VPM_CZECH, // 12
		VPM_HUNGARIAN, // 13
		VPM_BRITISH, // 14
		VPM_CANADIAN_FRENCH, // 15
		VPM_AUSTRALIAN_ENGLISH, // 16
		VPM_BRAZIL_PORTUGUESE, // 17
		VPM_AMERICAS_SPANISH, // 18
		VPM_GREEK, // 19
		VPM_FLEMISH, // 20
		VPM_SMP_CHINESE, // 21 simplified
		VPM_JAPANESE, // 22
		VPM_CROATIAN, // 23
		VPM_SLOVENIAN, // 24
		VPM_ESTONIAN, // 25
		VPM_LITHUANIAN, // 26
		VPM_ROMANIAN, // 27
		VPM_RUSSIAN, // 28
		VPM_SLOVAKIAN, // 29
		VPM_TURKISH, // 30
		VPM_BULGARIAN, // 31
		VPM_SERBIAN, // 32
		VPM_LATVIAN, // 33
		VPM_TRAD_CHINESE, // 34  Traditional
		VPM_KOREAN, // 35
		VPM_THAI, // 36
		VPM_TAIWANESE, // 37
		VPM_CANTONESE, // 38
		VPM_ARABIC, // 39
		VPM_LUXEMBOURGISH, // 40
		VPM_CATALAN, // 41
		VPM_AFRIKAANS, // 42
		VPM_VCT, // 43
		VPM_HAKKA, // 44
		VPM_HINDI, // 45
		VPM_INDONESIA, // 46
		VPM_MALAY, // 47
		VPM_TAMIL, // 48
		VPM_HEBREW, // 49
		VPM_THAI_MALE, // 50
		VPM_THAI_NORTH, // 51
		VPM_THAI_NE, // 52
		VPM_THAI_SOUTH, // 53
		VPM_DONGBEI, // 54
		VPM_SHANGHAI, // 55
		VPM_SICHUAN, // 56
		VPM_JAPANESE_HONDA_OEM, // 57
		VPM_INDIAN_ENGLISH, // 58
		VPM_VIETNAMESE, // 59
		VPM_INV_LANG // 60
	};

	/**
	 * <p>Voice gender.</p>
	 */
	public static enum GenderType {
		/**
		 * Codes 0, 1 and 2 map to these in order, and any other code becomes VPM_NO_GENDER in both
		 * the constructor and readObjectBody.
		 */
		VPM_MALE,
		VPM_FEMALE,
		VPM_NO_GENDER
	};

	/**
	 * <p>This enumeration describes the type of recorded voice file.</p>
	 */
	public static enum RecordedVoiceType {
		/**
		 * Mapped from integer codes by ordinal, like the other enums; codes outside 0..3 become
		 * VPM_RCRD_INVALID.
		 */
		VPM_RCRD_ORIGINAL, // Original recorded voice file.
		VPM_RCRD_CUSTOM, // Custom voice file recorded by the user.
		VPM_RCRD_VCT,
		VPM_RCRD_INVALID;
	};
	
	/**
	 * <p>This enumeration describes the type of voice file.</p>
	 */
	public static enum VoiceType {
		/**
		 * Codes 0..3 map to these in order, and an out-of-range code becomes VPM_INVALID.
		 */
		VPM_RECORDED,
		VPM_TTS,
		VPM_TTS2,
		VPM_INVALID

	};

	/**
	 * <p>Empty Voice.</p>
	 */
	public Voice() {
		// Strings start empty rather than null, and each enum starts at its invalid or no-gender
		// constant, so getters on an empty Voice return non-null values; id, rate and volume use
		// -1 to mean unset.
		mVoiceId     = -1;
		mFilename    = "";
		mShortFilename = "";
		mLangId      = LanguageId.VPM_INV_LANG;
		mLangName    = "";
		mLargeScreenName  = "";
		mMediumScreenName = "";
		mSmallScreenName  = "";
		mTinyScreenName   = "";
		mVoiceGender = GenderType.VPM_NO_GENDER;
		mVoiceName   = "";
		mVoicePartNumber = "";
		mVoiceRate   = -1;
		mVoiceVersion = "";
		mVoiceVolume = -1;
		mVoiceType    = VoiceType.VPM_INVALID;
		mRecordVoiceType = RecordedVoiceType.VPM_RCRD_INVALID;
		mIsStandardVoice = false;
		mIsCurrentVoice = false;
		mIsNaturalGuidanceVoice = false;
	}

	/**
	 * Strings are stored as passed, with no null or length check. The four int codes are looked up
	 * by ordinal, and an out-of-range code is caught and replaced by the matching invalid
	 * constant: langId 3 gives VPM_ITALIAN, while langId 99 gives VPM_INV_LANG.
	 */
	public Voice(int voiceId,
				 String filename,
				 String shortFilename,
				 int langId,
				 String langName,
				 String largeScreenName,
				 String mediumScreenName,
				 String smallScreenName,
				 String tinyScreenName,
				 int voiceGender,
				 String voiceName,
				 String voicePartNumber,
				 int voiceRate,
				 String voiceVersion,
				 int voiceVolume,
				 int voiceType,
				 int recordVoiceType,
				 boolean isStandardVoice,
				 boolean isCurrentVoice,
				 boolean isNaturalGuidanceVoice) {
		
		mVoiceId          = voiceId;
		mFilename         = filename;
		mShortFilename    = shortFilename;
		try {
			mLangId           = LanguageId.values()[langId];
		} catch (IndexOutOfBoundsException e) {
			mLangId = LanguageId.VPM_INV_LANG;
		}
		mLangName         = langName;
		mLargeScreenName  = largeScreenName;
		mMediumScreenName = mediumScreenName;
		mSmallScreenName  = smallScreenName;
		mTinyScreenName   = tinyScreenName;
		try {
			mVoiceGender      = GenderType.values()[voiceGender];
		} catch (IndexOutOfBoundsException e) {
			mVoiceGender = GenderType.VPM_NO_GENDER;
		}
		mVoiceName        = voiceName;
		mVoicePartNumber  = voicePartNumber;
		mVoiceRate        = voiceRate;
		mVoiceVersion     = voiceVersion;
		mVoiceVolume      = voiceVolume;
		try {
			mVoiceType        = VoiceType.values()[voiceType];
		} catch (IndexOutOfBoundsException e) {
			mVoiceType = VoiceType.VPM_INVALID;
		}
		try {
			mRecordVoiceType  = RecordedVoiceType.values()[recordVoiceType];
		} catch (IndexOutOfBoundsException e) {
			mRecordVoiceType = RecordedVoiceType.VPM_RCRD_INVALID;
		}
		mIsStandardVoice  = isStandardVoice;
		mIsCurrentVoice   = isCurrentVoice;
		mIsNaturalGuidanceVoice = isNaturalGuidanceVoice;
	}

	/**
	 * Only hands the parcel to the SearchResult constructor; no field is read in this constructor
	 * itself.
	 */
	public Voice (Parcel in) {
		super(in);
	}

	@Override
	public int getType() {
		return GalTypes.TYPE_VOICE_RESULT;
	}
	
	@Override
	protected void readObjectBody(Parcel in) {
		mFilename = in.readString();
		mIsCurrentVoice = in.readInt() !=0;
		mIsStandardVoice = in.readInt() !=0;
		mIsNaturalGuidanceVoice = in.readInt() != 0;
		try {
			mLangId = LanguageId.values()[in.readInt()];
		} catch (ArrayIndexOutOfBoundsException e) {
			mLangId = LanguageId.VPM_INV_LANG;
		}
		mLangName = in.readString();
		mLargeScreenName = in.readString();
		mMediumScreenName = in.readString();
		try {
			mRecordVoiceType = RecordedVoiceType.values()[in.readInt()];
		} catch (ArrayIndexOutOfBoundsException e) {
			mRecordVoiceType = RecordedVoiceType.VPM_RCRD_INVALID;
		}
		mShortFilename = in.readString();
		mSmallScreenName = in.readString();
		mTinyScreenName = in.readString();
		try {
			mVoiceGender = GenderType.values()[in.readInt()];
		} catch (ArrayIndexOutOfBoundsException e) {
			mVoiceGender = GenderType.VPM_NO_GENDER;
		}
		mVoiceId = in.readInt();
		mVoiceName = in.readString();
		mVoicePartNumber = in.readString();
		mVoiceRate = in.readInt();
		try {
			mVoiceType = VoiceType.values()[in.readInt()];
		} catch (ArrayIndexOutOfBoundsException e) {
			mVoiceType = VoiceType.VPM_INVALID;
		}
		mVoiceVersion = in.readString();
		mVoiceVolume = in.readInt();
	}
	
	@Override
	protected void writeObjectBody(Parcel out, int flags) {
		// Writes no body fields and only logs an error, so a parcel from this method holds none of
		// the voice data that readObjectBody expects.
		Log.e(TAG, "Should not be writing a Voice.  This is a return type!");
	}

	public int getVoiceId() {
		return mVoiceId;
	}

	public String getFilename() {
		return mFilename;
	}

	public String getShortFilename() {
		return mShortFilename;
	}

	public LanguageId getLangId() {
		return mLangId;
	}

	public String getLangName() {
		return mLangName;
	}

	public String getLargeScreenName() {
		return mLargeScreenName;
	}

	public String getMediumScreenName() {
		return mMediumScreenName;
	}

	public String getSmallScreenName() {
		return mSmallScreenName;
	}

	public String getTinyScreenName() {
		return mTinyScreenName;
	}

	public GenderType getVoiceGender() {
		return mVoiceGender;
	}

	public String getVoiceName() {
		return mVoiceName;
	}

	public String getVoicePartNumber() {
		return mVoicePartNumber;
	}

	public int getVoiceRate() {
		return mVoiceRate;
	}

	public String getVoiceVersion() {
		return mVoiceVersion;
	}

	public int getVoiceVolume() {
		return mVoiceVolume;
	}
	
	public VoiceType getVoiceType() {
		return mVoiceType;
	}
	
	public RecordedVoiceType getRecordVoiceType() {
		return mRecordVoiceType;
	}
	
	public boolean getIsCurrentVoice() {
		return mIsCurrentVoice;
	}
	
	public boolean getIsStandardVoice() {
		return mIsStandardVoice;
	}
	
	public boolean getIsNaturalGuidanceVoice() {
		return mIsNaturalGuidanceVoice;
	}
}
