/*
 * Loads a voice phrase file and turns it into lists of word indices for each phrase token, then
 * hands word positions to a native method that returns audio bytes. The constructor builds three
 * ordered token tables: phrases, distances and ordinals. loadNewVoice reads the whole file and
 * undoes a running XOR over the first 0x120 bytes. It then parses the header, the link table and
 * the word table, and rewrites each phrase token's list from its 32-bit link, pairing the i-th key
 * with the i-th link. getPhraseTable exposes those lists, and getWavObject turns word indices into
 * absolute file positions and passes them to native code with a key derived from the voice name.
 * Per-token counters live in the default SharedPreferences and are reset when a different file is
 * loaded, while getPreviewWavData repeats the decoding statically for the enter-roundabout phrase
 * alone.
 */
package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * An instance holds one loaded voice at a time: the header, link table, word table and key are
 * replaced together by loadNewVoice. loadNewVoice, getWavObject and isVoiceAvailable synchronize
 * on the instance, so audio lookups and availability checks wait while a file is being parsed; the
 * table getters and the counter methods take no lock.
 */
public class VCT {

    //these mirror the C structs of the VCT file
    public static class vpm_fprs_rcrd_type{
        public int family;//:16;
        public int product;//:8;
        public int region;//:8;
        public int data_version;//:8;
        /**
         * Built from bytes 21 to 23, so it ranges 0 to 0xFFFFFF.
         */
        public int pad;//:24;
    }

	/**
	 * Decoded header: parseVpmHeader creates a new instance per load and fills each field from a
	 * fixed byte range of the first 0x120 bytes; string fields take bytes up to the first zero or
	 * the end of their range, numeric fields are little-endian.
	 */
	public static class vpm_vct_image_header_type {
		/**
		 * Bytes 28 to 35, at most 8 characters.
		 */
		public String api_vrsn;
		/**
		 * Bytes 188 to 247, at most 60 characters.
		 */
		public String creator;
		/**
		 * Sum of the seven 32-bit words at bytes 260 to 287, added with int arithmetic, so it
		 * wraps on overflow.
		 */
		public int expansion;
		/**
		 * Bytes 256 to 259.
		 */
		public int grm_std_voice;
		/**
		 * Bytes 68 to 127, at most 60 characters.
		 */
		public String lang_name;
		/**
		 * Bytes 24 to 27.
		 */
		public int locked;
		/**
		 * Bytes 248 to 251; parseVpmHeader reads min(nmbr_phrases, phrase token count) links, so
		 * with 700 here only link slots 0 to 699 are filled and later phrases get no link.
		 */
		public int nmbr_phrases;
		/**
		 * Bytes 252 to 255; sets the length of the word table, whose records are 8 bytes each, so
		 * 1000 words span 8000 bytes from word_tbl_ofst.
		 */
		public int nmbr_words;
		/**
		 * Bytes 44 to 55, at most 12 characters.
		 */
		public String part_nmbr;
		/**
		 * Bytes 8 to 11: file offset of the link table, four bytes per phrase. The same value is
		 * the base for offsets inside links, counted in 2-byte units for type 0 and 4-byte units
		 * for types 1 and 2.
		 */
		public int phrase_tbl_ofst;
		/**
		 * Bytes 0 to 7, at most 8 characters.
		 */
		public String sig;
		/**
		 * Bytes 36 to 43, at most 8 characters.
		 */
		public String vct_version;
		/**
		 * Bytes 128 to 187, at most 60 characters; its length sets how many 4-byte groups of this
		 * range feed the key that parseVpmHeader returns.
		 */
		public String voice_name;
		/**
		 * Bytes 56 to 59.
		 */
		public int voice_type;
		/**
		 * Bytes 60 to 67, at most 8 characters.
		 */
		public String voice_vrsn;
		/**
		 * Bytes 12 to 15: file offset of the word table; word record offsets are relative to this
		 * value and are added to it before use.
		 */
		public int word_tbl_ofst;
		/**
		 * Created along with the header so parseVpmHeader can assign its fields directly.
		 */
		public vpm_fprs_rcrd_type fprs = new vpm_fprs_rcrd_type();
	}

	/**
	 * One 8-byte word table record: offset in the first four bytes and size in the next four, both
	 * little-endian.
	 */
	public static class vpm_word_table_entry_type {
		/**
		 * Relative to the header's word_tbl_ofst; getWavObject and getPreviewWavData add that base
		 * to get a file position.
		 */
		public int offset;
		/**
		 * Length passed to the native method alongside the offset; getPreviewWavData rejects a
		 * word whose start plus size passes the end of the file.
		 */
		public int size;
	}

	/**
	 * One 32-bit link word read four ways. Every view shares an offset in bits 0 to 21 and a type
	 * in bits 30 to 31, while bits 22 to 29 mean something different per type. All four views are
	 * filled for each link, and the code picks one by reading the type from lnk0.
	 */
	public static class vpm_vct_link_type {
		/**
		 * Raw link word held as an unsigned value in a long; zero marks a phrase with no words and
		 * is skipped by processLinks and getPreviewWavData.
		 */
		public long link;
		/**
		 * Type 0 view: a run of word indices.
		 */
		public link0 lnk0 = new link0();
		/**
		 * Type 1 view: a list of further links, each giving one comma-separated entry.
		 */
		public link1 lnk1 = new link1();
		/**
		 * Type 2 view: a group of alternatives whose count comes from mRandomTable.
		 */
		public link2 lnk2 = new link2();
		/**
		 * Type 3 view; a top-level link of this type yields no words in processLinks or
		 * getPreviewWavData.
		 */
		public link3 lnk3 = new link3();

		/**
		 * Bits 22 to 29 are all spare, 8 bits, so 0 to 255.
		 */
		public static class link3 {
			public int link;
			public int offset;
			public int spare;
		}

		/**
		 * Bits 22 to 25 give rand (0 to 15) and bits 26 to 29 are spare.
		 */
		public static class link2 {
			public int link;
			public int offset;
			/**
			 * Index into mRandomTable, which has entries only for 0 to 7.
			 */
			public int rand;
			public int spare;
		}

		/**
		 * Bits 22 to 27 give nmbr_entries (0 to 63) and bits 28 to 29 are spare.
		 */
		public static class link1 {
			public int link;
			/**
			 * Number of 4-byte nested links read from offset, each producing one entry.
			 */
			public int nmbr_entries;
			public int offset;
			public int spare;
		}

		/**
		 * Bits 22 to 26 give nmbr_words (0 to 31) and bits 27 to 29 are spare.
		 */
		public static class link0 {
			public int link;
			/**
			 * Number of 2-byte word indices read from offset.
			 */
			public int nmbr_words;
			public int offset;
			public int spare;
		}
	}

	/**
	 * Equal to the key at position 0x46 of mPhraseTable, the phrase getPreviewWavData plays.
	 */
	public static final String PREVIEW_ROUNDABOUT_TOKEN = "VPM_VCT_ENTER_ROUNDABOUT";
	/**
	 * 0x2f7 is 759: the length of mLinks and the number of put calls in buildPhraseTable, so each
	 * phrase position has a link slot.
	 */
	public static final int NUMBER_OF_PHRASES = 0x2f7;
	/**
	 * Matches the nine tokens in mSwitchOrdTable.
	 */
	public static final int NUMBER_OF_ORDINALS = 0x9;
	/**
	 * Matches the 57 tokens in mSwitchDistUnitsTable.
	 */
	public static final int NUMBER_OF_DISTANCES = 57;
	/**
	 * 0x46 is 70, the position of VPM_VCT_ENTER_ROUNDABOUT in buildPhraseTable; getPreviewWavData
	 * reads its link at phrase table offset + 70 × 4 = 280.
	 */
	public static final int PREVIEW_ROUNDABOUT_TOKEN_INDEX = 0x46;
	/**
	 * Maps a type 2 link's rand field to how many alternatives follow it: rand 0 to 2 give 2, rand
	 * 3 gives 3, rand 4 and 5 give 4, rand 6 gives 5 and rand 7 gives 10.
	 */
	private static final int[] mRandomTable = { 2, 2, 2, 3, 4, 4, 5, 10 };
	/**
	 * Header of the loaded file, set by parseVpmHeader and read later by processLinks and
	 * getWavObject for the table offsets.
	 */
	private vpm_vct_image_header_type mVpmHeader;
	/**
	 * One link per phrase position, replaced with a fresh array on each parse; slots past the
	 * count of links read stay null.
	 */
	private vpm_vct_link_type[] mLinks = new vpm_vct_link_type[NUMBER_OF_PHRASES];
	/**
	 * Word table of the loaded voice; null before the first parse and after a different file name
	 * is requested, which makes getWavObject return null.
	 */
	private vpm_word_table_entry_type[] mWordTbl;
	/**
	 * Phrase token to its list of entries, in fixed insertion order; each entry is a
	 * space-separated run of word indices, optionally led by a '-n' group marker.
	 */
	private LinkedHashMap<String, ArrayList<String>> mPhraseTable;
	/**
	 * Ordinal tokens; a token's position is what getSwitchOrdTable returns for it.
	 */
	private ArrayList<String> mSwitchOrdTable;
	/**
	 * Distance tokens; a token's position is what getSwitchDistUnitsTable returns for it.
	 */
	private ArrayList<String> mSwitchDistUnitsTable;
	/**
	 * Path of the loaded file; loadNewVoice compares against it to decide whether counters reset,
	 * and it is passed to the native method.
	 */
	private String mVctFilename;
	/**
	 * Used only to reach the default SharedPreferences that hold the per-phrase counters.
	 */
	private Context mContext;
	/**
	 * Read and written under this instance's lock; false until the first loadNewVoice finishes.
	 */
	private boolean mVoiceIsAvailable;
	/**
	 * Key returned by parseVpmHeader from the voice name, passed to the native method with every
	 * word list.
	 */
	private long mKey;

	// Registers every phrase token in table order, each with an empty word list.
	private void buildPhraseTable() {
		// processLinks pairs the i-th key put here with the i-th link from the file, so the order
		// of these calls must follow the file's phrase order; inserting, removing or moving one
		// shifts every later phrase onto the wrong link.
		mPhraseTable = new LinkedHashMap<String, ArrayList<String>>();
			// Position 0, paired with the first link in the file.
			mPhraseTable.put("VPM_VCT_VOICE_NAME", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CALCULATING", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_OFF_ROUTE", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_OFF_ROUTE_RECALCULATE", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RECALCULATING", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TRAFFIC_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_SEVERE_TRAFFIC_AHEAD_RECALCULATING", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ROAD_CLOSED_AHEAD_RECALCULATING", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_READY_TO_NAVIGATE", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_SEARCHING_FOR_SATELLITES", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_GPS_IS_OFF", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LOST_SAT_RCPT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_BAT_PWR_LOW", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXT_PWR_LOST", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_POWER_ON", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_POWER_OFF", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVING_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVING_AT_DESTINATION_ON_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVING_AT_DESTINATION_ON_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVING_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVING_AT_VIA_POINT_ON_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVING_AT_VIA_POINT_ON_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_TURN_RIGHT", new ArrayList<String>());
			// The 71st put, position 70 (0x46), whose link getPreviewWavData reads directly at
			// byte 280 of the link table.
			mPhraseTable.put("VPM_VCT_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_AT_ROUNDABOUT_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_AT_ROUNDABOUT_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_BASEMAP_EXIT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_OFF_ROAD_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_OFF_ROAD_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_BASEMAP_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_DRIVE_TO_HIGHLIGHTED_ROUTE", new ArrayList<String>());
			// Position 271; the volume tokens run from here to position 290.
			mPhraseTable.put("VPM_VCT_VOLUME_0", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_1", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_2", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_3", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_4", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_5", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_6", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_7", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_8", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_9", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_10", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_20", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_30", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_40", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_50", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_60", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_70", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_80", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_90", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_VOLUME_100", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_DIST_UNITS_TO_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_DIST_UNITS_TO_DESTINATION_ON_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_DIST_UNITS_TO_DESTINATION_ON_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_DIST_UNITS_TO_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_DIST_UNITS_TO_VIA_POINT_ON_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_DIST_UNITS_TO_VIA_POINT_ON_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_AT_ROUNDABOUT_TAKE_ORD_EXIT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_BASEMAP_EXIT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_OFF_ROAD_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_OFF_ROAD_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_BASEMAP_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			// Position 545; these ten tokens run to position 554.
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_0", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_1", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_2", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_3", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_4", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_5", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_6", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_7", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_8", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_RDM_PHRASE_9", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_BOARD_FERRY", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_MAKE_A_U_TURN", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TURN_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TURN_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD", new ArrayList<String>());
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_LEFT", new ArrayList<String>());
			// The 759th put, position 758, paired with the last slot of mLinks.
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
	}

  /**
   * Builds the three token tables only; no voice is loaded, so isVoiceAvailable stays false and
   * getWavObject returns null until loadNewVoice runs.
   */
  public VCT(Context context)
  {
    // Kept for SharedPreferences access in loadNewVoice and the counter methods.
    mContext = context;

    // None of the three builders reads another's table, so their order is free; all must finish
    // before loadNewVoice, which walks mPhraseTable's keys.
    buildPhraseTable();
    buildSwitchDistUnitsTable();
    buildSwitchOrdTable();
  }
  
  /**
   * List position is what getSwitchDistUnitsTable returns: feet tokens take 0 to 8, yards 9 to 12,
   * meters 13 to 21, miles 22 to 41 and kilometers 42 to 56, 57 in all.
   */
  private void buildSwitchDistUnitsTable(){
    mSwitchDistUnitsTable = new ArrayList<String>();
    mSwitchDistUnitsTable.add("VPM_VCT_100_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_200_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_300_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_400_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_500_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_600_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_700_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_800_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_900_FEET");
    mSwitchDistUnitsTable.add("VPM_VCT_100_YARDS");
    mSwitchDistUnitsTable.add("VPM_VCT_200_YARDS");
    mSwitchDistUnitsTable.add("VPM_VCT_300_YARDS");
    mSwitchDistUnitsTable.add("VPM_VCT_400_YARDS");
    mSwitchDistUnitsTable.add("VPM_VCT_100_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_200_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_300_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_400_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_500_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_600_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_700_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_800_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_900_METERS");
    mSwitchDistUnitsTable.add("VPM_VCT_0d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_0d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_0d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_2_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_2d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_2d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_2d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_3_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_3d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_3d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_3d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_4_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_4d25_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_4d5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_4d75_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_5_MILES");
    mSwitchDistUnitsTable.add("VPM_VCT_1_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_1d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_2_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_2d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_3_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_3d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_4_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_4d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_5d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_6_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_6d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_7_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_7d5_KILOMETERS");
    mSwitchDistUnitsTable.add("VPM_VCT_8_KILOMETERS");
  }
  
  /**
   * List position is what getSwitchOrdTable returns, so VPM_VCT_1ST gives 0 and VPM_VCT_9TH gives
   * 8.
   */
  private void buildSwitchOrdTable(){
    mSwitchOrdTable = new ArrayList<String>();
    mSwitchOrdTable.add("VPM_VCT_1ST");
    mSwitchOrdTable.add("VPM_VCT_2ND");
    mSwitchOrdTable.add("VPM_VCT_3RD");
    mSwitchOrdTable.add("VPM_VCT_4TH");
    mSwitchOrdTable.add("VPM_VCT_5TH");
    mSwitchOrdTable.add("VPM_VCT_6TH");
    mSwitchOrdTable.add("VPM_VCT_7TH");
    mSwitchOrdTable.add("VPM_VCT_8TH");
    mSwitchOrdTable.add("VPM_VCT_9TH");
  }

  /**
   * Loads or reloads a voice file under the instance lock. A different path also clears the word
   * table and resets every phrase's counter to 0, while the same path keeps the counters but still
   * rereads and reparses the file.
   */
  public void loadNewVoice(String filename)
  {
    synchronized (this)
    {
      // Both writes of the flag happen under the lock that isVoiceAvailable takes, so another
      // thread sees false only if something thrown out of this block skips the final assignment.
      mVoiceIsAvailable = false;
      // mVctFilename is null on the first call, so the first load always takes the reset branch.
      if ((mVctFilename == null) || (!mVctFilename.equals(filename)))
      {
        // reset random phrase counters for new voice
        mWordTbl = null;
        // Stored before loadData, which opens the file through this field.
        mVctFilename = filename;
        // Counter keys are the phrase token names themselves, stored in the app's default
        // preferences.
        Set<String> s = mPhraseTable.keySet();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor prefsEd = prefs.edit();
        // Writes 0 for every key of the phrase table through one editor.
        for (String x : s)
          prefsEd.putInt(x, 0);
        // commit writes synchronously, so the reset is stored before parsing starts.
        prefsEd.commit();
      }
      // Reads the file and rebuilds mVpmHeader, mLinks, mWordTbl, mKey and the phrase lists.
      loadData();
      mVoiceIsAvailable = true;
    }
  }

  /**
   * Returns the stored list object itself, or null for a token not in the table. A reload puts new
   * list objects, so a list fetched earlier keeps the previous voice's entries. Entries look like
   * '12 34' for a plain run, or '-0 12 34' and '-0 56' for a group of alternatives.
   */
  public ArrayList<String> getPhraseTable(String item)
  {
    return mPhraseTable.get(item);
  }

  /**
   * Position of the token in mSwitchOrdTable, or -1 when absent; 'VPM_VCT_3RD' gives 2.
   */
  public int getSwitchOrdTable(String item)
  {
    return this.mSwitchOrdTable.indexOf(item);
  }

  /**
   * Position of the token in mSwitchDistUnitsTable, or -1 when absent; 'VPM_VCT_100_METERS' gives
   * 13.
   */
  public int getSwitchDistUnitsTable(String item)
  {
    return this.mSwitchDistUnitsTable.indexOf(item);
  }

  /**
   * The same lookup process_link2 uses for a group's size: index 7 gives 10, and an index outside
   * 0 to 7 throws ArrayIndexOutOfBoundsException.
   */
  public int getRandomTable(int index)
  {
    return mRandomTable[index];
  }

  /**
   * Reads a phrase token's counter from the default preferences; a token never written gives 0.
   */
  public int getRandomTableCounter(String item)
  {
    return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(item, 0);
  }

  /**
   * Increments a phrase token's counter by one, e.g. 4 becomes 5; a missing counter counts as 0,
   * so the first call stores 1.
   */
  public void setRandomTableCounter(String item)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    int count = prefs.getInt(item, 0);
    SharedPreferences.Editor prefsEd = prefs.edit();
    prefsEd.putInt(item, count + 1);
    // commit stores the value before returning, so an immediate getRandomTableCounter sees it.
    prefsEd.commit();
  }

  /**
   * Takes the same lock as loadNewVoice, so a call made during a load waits for it and then
   * reports the flag that load left.
   */
  public boolean isVoiceAvailable()
  {
    synchronized (this)
    {
      return mVoiceIsAvailable;
    }
  }

  /**
   * Reads the whole file at mVctFilename into one array, parses the header, links and words from
   * it, and rewrites the phrase lists.
   */
  private void loadData()
  {
    FileInputStream fis = null;
    try
    {
      File vctFile = new File(this.mVctFilename);
      fis = new FileInputStream(vctFile);
      // The array is sized from the file length cast to int, so the whole file is held in memory.
      int fileSize = (int) vctFile.length();
      byte[] vctData = new byte[fileSize];

      // Later steps index into this array at offsets taken from the header, so it must hold the
      // whole file, not just the header.
      IOAssistant.fill(fis, vctData, 0, vctData.length);
      // Decodes the header in place and fills mVpmHeader, mLinks and mWordTbl; it must run before
      // processLinks, which reads the link array and the phrase table offset set here.
      this.mKey = parseVpmHeader(vctData);
      processLinks(vctData);
    }
    catch (Exception e)
    {
      // Any exception during reading or parsing is logged at warning level and not rethrown.
      Log.w("VCT", "Error in loadData while loading ogg data. Exception is " + e.toString());
    }
    finally
    {
      // fis is null when the FileInputStream constructor itself threw, leaving nothing to close.
      if (fis != null){
        IOAssistant.closeQuietly(fis);
      }
    }
  }

  /**
   * Turns each phrase's link into its list: for position i it decodes mLinks[i] against vctData,
   * splits the result on commas, trims each piece, and stores the list under the i-th phrase
   * token.
   */
  private void processLinks(byte[] vctData)
  {
    // Key snapshot in insertion order. A put on an existing key later in the loop does not move
    // that key in a LinkedHashMap, so positions stay stable while values are replaced.
    Object[] phraseArray = mPhraseTable.keySet().toArray();
    Object[] wordArray = new Object[mPhraseTable.size()];
    for (int i = 0; i < mPhraseTable.size(); i++)
    {
      // Slots at or past the number of links parseVpmHeader read are null.
      vpm_vct_link_type lnk = mLinks[i];
      // A missing or all-zero link gives that phrase an empty list.
      if ((lnk == null) || (lnk.link == 0L))
      {
        this.mPhraseTable.put(phraseArray[i].toString(), new ArrayList<String>());
        continue;
      }

      String resultString = "";
      // The type in bits 30 to 31 is the same in every view, so lnk0.link selects the decoder.
      // Type 3 matches no case and leaves the result empty.
      switch (lnk.lnk0.link)
      {
      case 0:
        resultString = process_link0(vctData, lnk, mVpmHeader.phrase_tbl_ofst);
        break;
      case 1:
        resultString = process_link1(vctData, lnk, mVpmHeader.phrase_tbl_ofst);
        break;
      case 2:
        resultString = process_link2(vctData, lnk, mVpmHeader.phrase_tbl_ofst);
        break;
      }

      // An empty result, from type 3, a type 0 link with no words or a type 1 link with no
      // entries, leaves the phrase's current list in place.
      if (resultString.length() > 0)
      {
        // Example: type 2 output '-0 12 34 , -0 56 ' splits into '-0 12 34 ' and ' -0 56 ',
        // trimmed to '-0 12 34' and '-0 56'.
        String[] words = resultString.split(",");
        ArrayList<String> a = new ArrayList<String>();
        for (int j = 0; j < words.length; j++)
          a.add(words[j].trim());
        this.mPhraseTable.put(phraseArray[i].toString(), a);
      }
    }
  }

  /**
   * Type 0 decoder: reads nmbr_words 16-bit little-endian word indices starting at phrase_tbl_ofst
   * + offset × 2 and returns them with a space after each, e.g. '12 34 ' for two words; zero words
   * gives ''.
   */
  private static String process_link0(byte[] vctData, vpm_vct_link_type lnk,
      int phrase_tbl_ofst)
  {
    String word_str = "";

    // Type 0 offsets count 2-byte units from the link table start: offset 5 with the table at
    // 0x1000 starts at 0x100A.
    int lnk_index = phrase_tbl_ofst + lnk.lnk0.offset * 2;
    for (int i = 0; i < lnk.lnk0.nmbr_words; i++)
    {
      // Low byte first. The & 0xFF and & 0xFF00 masks remove the sign extension of Java's signed
      // bytes, so byte values 0x80 and up contribute 128 to 255 instead of a negative amount.
      int A = vctData[lnk_index] & 0xFF;
      int B = (vctData[(lnk_index + 1)] << 8 & 0xFF00);
      int index = A + B; // word_tbl index
      // Each index is followed by one space, so after the trailing space is trimmed the run splits
      // cleanly on single spaces.
      word_str = word_str + new StringBuilder().append(index).append(" ").toString();
      lnk_index += 2;
    }
    return word_str;
  }

  /**
   * Type 1 decoder: reads nmbr_entries 32-bit links starting at phrase_tbl_ofst + offset × 4,
   * decodes each as type 0 or type 2, and joins their outputs with ', ' so processLinks can split
   * them into separate entries.
   */
  private static String process_link1(byte[] vctData, vpm_vct_link_type lnk,
      int phrase_tbl_ofst)
  {
    String word_str = "";

    // Reused for every nested link; each iteration overwrites all its fields, so nothing carries
    // over between entries.
    vpm_vct_link_type loc_lnk = new vpm_vct_link_type();
    // Type 1 offsets count 4-byte units: offset 16 with the table at 0x1000 starts at 0x1040.
    int lnk_index = phrase_tbl_ofst + lnk.lnk1.offset * 4;
    for (int i = 0; i < lnk.lnk1.nmbr_entries; i++)
    {
      int A = vctData[lnk_index] & 0xFF;
      int B = (vctData[(lnk_index + 1)] << 8 & 0xFF00);
      int C = (vctData[(lnk_index + 2)] << 16 & 0xFF0000);
      int D = vctData[(lnk_index + 3)] << 24 & 0xFF000000;
      // A+B+C+D is an int that is negative when the top byte is 0x80 or more; castToUint32 turns
      // it into the unsigned value, e.g. 0x80C00010 becomes 2160066576, whose top bits give type
      // 2.
      long link = castToUint32(A + B + C + D);

      // All four views are filled the same way as in parseVpmHeader; the switch below reads the
      // type, then the decoder reads the fields of the view that applies.
      loc_lnk.lnk0.offset =  (int)(link & (long)0x3fffff);
      loc_lnk.lnk0.nmbr_words =    (int)((link & (long)0x7c00000) >> 22);
      loc_lnk.lnk0.spare =    (int)((link & (long)0x38000000) >> 27);
      loc_lnk.lnk0.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk1.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk1.nmbr_entries =   (int)((link & (long)0xfc00000) >> 22);
      loc_lnk.lnk1.spare =    (int)((link & (long)0x30000000) >> 28);
      loc_lnk.lnk1.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk2.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk2.rand =     (int)((link & (long)0x3c00000) >> 22);
      loc_lnk.lnk2.spare =    (int)((link & (long)0x3c000000) >> 26);
      loc_lnk.lnk2.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk3.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk3.spare =    (int)((link & (long)0x3fc00000) >> 22);
      loc_lnk.lnk3.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.link = link;

      // Only nested types 0 and 2 contribute text; for types 1 and 3 the entry is empty, but its
      // separator is still written.
      switch (loc_lnk.lnk0.link)
      {
      case 0:
        word_str = word_str + process_link0(vctData, loc_lnk, phrase_tbl_ofst);
        break;
      case 2:
        word_str = word_str + process_link2(vctData, loc_lnk, phrase_tbl_ofst);
        break;
      }
      // Advances to the next 4-byte link in the list.
      lnk_index += 4;

      // The separator goes only between entries, so three entries give 'a, b, c' with no trailing
      // comma.
      if (i + 1 != lnk.lnk1.nmbr_entries)
        word_str = word_str + ", ";
    }
    return word_str;
  }

  /**
   * Type 2 decoder: reads mRandomTable[rand] consecutive 32-bit links from phrase_tbl_ofst +
   * offset × 4 and decodes each as a type 0 run. Each run is prefixed with '-' and this link's
   * rand value, which is how the alternatives are told apart from type 1 entries.
   */
  private static String process_link2(byte[] vctData, vpm_vct_link_type lnk,
      int phrase_tbl_ofst)
  {
    String word_str = "";

    vpm_vct_link_type loc_lnk = new vpm_vct_link_type();
    // Same 4-byte unit as type 1: offset 16 with the table at 0x1000 starts at 0x1040.
    int lnk_index = phrase_tbl_ofst + lnk.lnk2.offset * 4;

    // The count is looked up on every pass: rand 3 gives 3 alternatives, rand 7 gives 10.
    for (int i = 0; i < mRandomTable[lnk.lnk2.rand]; i++)
    {
      int A = vctData[lnk_index] & 0xFF;
      int B = (vctData[(lnk_index + 1)] << 8 & 0xFF00);
      int C = (vctData[(lnk_index + 2)] << 16 & 0xFF0000);
      int D = vctData[(lnk_index + 3)] << 24 & 0xFF000000;
      // Same unsigned conversion as in process_link1; 0x80C00010 has rand (0x00C00000 >> 22) = 3
      // and offset 16.
      long link = castToUint32(A + B + C + D);

      loc_lnk.lnk0.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk0.nmbr_words =   (int)((link & (long)0x7c00000) >> 22);
      loc_lnk.lnk0.spare =    (int)((link & (long)0x38000000) >> 27);
      loc_lnk.lnk0.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk1.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk1.nmbr_entries =   (int)((link & (long)0xfc00000) >> 22);
      loc_lnk.lnk1.spare =    (int)((link & (long)0x30000000) >> 28);
      loc_lnk.lnk1.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk2.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk2.rand =   (int)((link & (long)0x3c00000) >> 22);
      loc_lnk.lnk2.spare =    (int)((link & (long)0x3c000000) >> 26);
      loc_lnk.lnk2.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.lnk3.offset =   (int)(link & (long)0x3fffff);
      loc_lnk.lnk3.spare =    (int)((link & (long)0x3fc00000) >> 22);
      loc_lnk.lnk3.link =   (int)((link & (long)0xc0000000) >> 30);

      loc_lnk.link = link;

      // The prefix uses the outer link's rand, not the nested one. The nested link is always read
      // as type 0 through its lnk0 fields, whatever its own type bits hold. With rand 0 the first
      // alternative comes out as '-0 12 34 '.
      word_str = word_str + new StringBuilder().append("-").append(lnk.lnk2.rand).append(" ").toString()
          + process_link0(vctData, loc_lnk, phrase_tbl_ofst);
      lnk_index += 4;

      // A comma goes only between alternatives, as in process_link1.
      if (i + 1 != mRandomTable[lnk.lnk2.rand])
        word_str = word_str + ", ";
    }
    return  word_str;
  }

  /**
   * Turns word table indices into audio bytes. Each value in node picks a word record, whose
   * offset plus word_tbl_ofst and whose size go to the native method with the voice key and file
   * path. Returns null when no word table is loaded; each node value must be at least 0 and below
   * nmbr_words.
   */
  public byte[] getWavObject(int[] node)
  {
    // Same lock as loadNewVoice, so this never runs while a parse is in progress.
    synchronized (this)
    {
      byte[] wavObj = null;
      // Null before the first load, and after a different file name is requested until
      // parseVpmHeader builds the table again.
      if (this.mWordTbl != null)
      {
        int[] index = new int[node.length];
        int[] length = new int[node.length];
        for (int i = 0; i < node.length; i++)
        {
          // Absolute file position: word_tbl_ofst 0x5000 and a record offset 0x200 give 0x5200.
          index[i] = (this.mVpmHeader.word_tbl_ofst + this.mWordTbl[node[i]].offset);
          length[i] = this.mWordTbl[node[i]].size;
        }
        // The arrays are parallel: position i of length and index describes the i-th word of node,
        // so the native method receives the words in the order given.
        wavObj = getWavObjectFromNativeCode(length, index, this.mKey, this.mVctFilename);
      }
      return wavObj;
    }
  }

    /**
     * Decodes the first 0x120 bytes of the file array in place, reads header fields from fixed
     * positions, then reads the link table and word table at the offsets just decoded into
     * mVpmHeader, mLinks and mWordTbl. Returns the voice key: a fixed starting value plus the sum
     * of the voice name's full 4-byte groups.
     */
    private long parseVpmHeader(byte[] vpmHeader) {
        // the header is obfuscated with a running XOR key
        int prev = 0x02F7;
        // Walks 144 little-endian 16-bit words. Each decoded word is added into prev, so the mask
        // for a word depends on every decoded word before it; decoding must start at byte 0 and
        // run in order, and only the first 0x120 bytes are changed.
        for (int i=0; i<0x120; i+=2){
            // With stored word S and running value P the decoded word is S ^ P; because P grows
            // past 16 bits, m can carry bits above 0xFFFF.
            int m = (((vpmHeader[i+1] <<8) & 0xFF00) + (vpmHeader[i] & 0xFF)) ^ prev;
            // prev takes all of m, upper bits included, while only its low 16 bits are written
            // back; any rewrite must keep this so later words decode the same way.
            prev += m;
            vpmHeader[i] = (byte) (m & 0xFF);
            vpmHeader[i+1] = (byte) ((m & 0xFF00)>>8);
        }

        // A new header object per parse, so fields from a previous voice never mix into this one.
        mVpmHeader = new vpm_vct_image_header_type();

        // sig
        mVpmHeader.sig = "";
        // Stops at the first zero byte; with no zero in range, all eight bytes are taken.
        for (int i = 0; i < 8; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.sig += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // Little-endian 32-bit value from bytes 8 to 11; the masks keep each shifted byte in its
        // own 8-bit lane.
        mVpmHeader.phrase_tbl_ofst = (vpmHeader[8] & 0xFF) + ((vpmHeader[9] << 8) & 0xFF00) + ((vpmHeader[10] << 16) & 0xFF0000) + ((vpmHeader[11] << 24) & 0xFF000000);
        // Same layout at bytes 12 to 15.
        mVpmHeader.word_tbl_ofst = (vpmHeader[12] & 0xFF) + ((vpmHeader[13] << 8) & 0xFF00) + ((vpmHeader[14] << 16) & 0xFF0000) + ((vpmHeader[15] << 24) & 0xFF000000);

        // Two bytes only, matching the 16-bit width of family.
        mVpmHeader.fprs.family = (vpmHeader[16] & 0xFF) + ((vpmHeader[17] << 8) & 0xFF00);
        mVpmHeader.fprs.product = (vpmHeader[18] & 0xFF);
        mVpmHeader.fprs.region = (vpmHeader[19] & 0xFF);
        mVpmHeader.fprs.data_version = (vpmHeader[20] & 0xFF);
        // Three bytes, so pad ranges 0 to 0xFFFFFF.
        mVpmHeader.fprs.pad = (vpmHeader[21] & 0xFF) + ((vpmHeader[22] << 8) & 0xFF00) + ((vpmHeader[23] << 16) & 0xFF0000);

        mVpmHeader.locked = (vpmHeader[24] & 0xFF) + ((vpmHeader[25] << 8) & 0xFF00) + ((vpmHeader[26] << 16) & 0xFF0000) + ((vpmHeader[27] << 24) & 0xFF000000);

        // api_vrsn
        mVpmHeader.api_vrsn = "";
        // Same zero-terminated reading as sig, over bytes 28 to 35.
        for (int i = 28; i < 36; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.api_vrsn += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // vct_version
        mVpmHeader.vct_version = "";
        for (int i = 36; i < 44; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.vct_version += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // part_nmbr
        mVpmHeader.part_nmbr = "";
        for (int i = 44; i < 56; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.part_nmbr += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        mVpmHeader.voice_type = (vpmHeader[56] & 0xFF) + ((vpmHeader[57] << 8) & 0xFF00) + ((vpmHeader[58] << 16) & 0xFF0000) + ((vpmHeader[59] << 24) & 0xFF000000);

        // voice_vrsn
        mVpmHeader.voice_vrsn = "";
        for (int i = 60; i < 68; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.voice_vrsn += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // mVpmHeader.lang_name
        mVpmHeader.lang_name = "";
        // lang_name, voice_name and creator each span 60 bytes.
        for (int i = 68; i < 128; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.lang_name += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // mVpmHeader.voice_name
        mVpmHeader.voice_name = "";
        // The length this loop produces decides the key below, so changing how it stops changes
        // the key passed to the native method.
        for (int i = 128; i < 188; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.voice_name += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // creator
        mVpmHeader.creator = "";
        for (int i = 188; i < 248; i++) {
            if (vpmHeader[i] != 0) {
                mVpmHeader.creator += (char) vpmHeader[i];
            } else {
                break;
            }
        }

        // The phrase and word counts size the two table reads below.
        mVpmHeader.nmbr_phrases = (vpmHeader[248] & 0xFF) + ((vpmHeader[249] << 8) & 0xFF00) + ((vpmHeader[250] << 16) & 0xFF0000) + ((vpmHeader[251] << 24) & 0xFF000000);
        mVpmHeader.nmbr_words = (vpmHeader[252] & 0xFF) + ((vpmHeader[253] << 8) & 0xFF00) + ((vpmHeader[254] << 16) & 0xFF0000) + ((vpmHeader[255] << 24) & 0xFF000000);
        mVpmHeader.grm_std_voice = (vpmHeader[256] & 0xFF) + ((vpmHeader[257] << 8) & 0xFF00) + ((vpmHeader[258] << 16) & 0xFF0000) + ((vpmHeader[259] << 24) & 0xFF000000);

        mVpmHeader.expansion = 0;
        // i takes 260, 264, ..., 284, seven words ending at byte 287 = 0x11F, the last decoded
        // byte.
        for (int i = 260; i < 0x120; i=i+4) {
            mVpmHeader.expansion += (vpmHeader[i] & 0xFF) + ((vpmHeader[i + 1] << 8) & 0xFF00) + ((vpmHeader[i + 2] << 16) & 0xFF0000) + ((vpmHeader[i + 3] << 24) & 0xFF000000);
        }

        long num;

        // key derived from the voice name words
        long num1 = castToUint32(1648726529L);
        // k accumulates in a long, so the sum of up to 15 unsigned words does not wrap.
        long k = 0;
        // Only full 4-byte groups count: a 10-character name gives 2 groups, bytes 128 to 135, and
        // its last two characters are left out.
        int count = mVpmHeader.voice_name.length() / 4;
        for (int i = 0; i < count; i++) {
            // Reads the group little-endian from the already decoded header bytes.
            num = (vpmHeader[((4 * i) + 128)] & 0xFF) + ((vpmHeader[((4 * i) + 128)+1] << 8) & 0xFF00) + ((vpmHeader[((4 * i) + 128)+2] << 16) & 0xFF0000) + ((vpmHeader[((4 * i) + 128)+3] << 24) & 0xFF000000);
            // castToUint32 makes a group with its high bit set add its unsigned value instead of a
            // negative one.
            k += castToUint32(num);
        }
        // The key is the starting value plus the sum, with no reduction back to 32 bits;
        // getPreviewWavData builds the same value.
        num1 += k;
        long voice_name_num = num1;

        // link table;
        mLinks = new vpm_vct_link_type[NUMBER_OF_PHRASES];
        // Reads no more links than either the file declares or the phrase table has keys; with
        // fewer declared than keys, the slots after them stay null.
        count = Math.min(mPhraseTable.size(), mVpmHeader.nmbr_phrases);
        // The link table starts at the decoded phrase_tbl_ofst; reads past 0x120 see the file
        // bytes as stored, since the decode loop leaves them untouched.
        int offset = mVpmHeader.phrase_tbl_ofst;
        for (int i = 0; i < count; i++) {
            num = (((vpmHeader[offset+0] & 0xFF) + ((vpmHeader[offset+1] << 8) & 0xFF00) + ((vpmHeader[offset+2] << 16) & 0xFF0000) + ((vpmHeader[offset+3] << 24) & 0xFF000000)));
            vpm_vct_link_type link = new vpm_vct_link_type();

            // The int sum goes negative for a top byte of 0x80 or more; castToUint32 restores the
            // unsigned value before the fields are masked out.
            num = castToUint32(num);

            // Bits 0 to 21, so offsets run 0 to 4194303, in units set by the type.
            link.lnk0.offset = (int) (0x3FFFFF & num);
            link.lnk0.nmbr_words = (int) ((0x7c00000 & num) >> 22);
            link.lnk0.spare = (int) ((0x38000000 & num) >> 27);
            // The int mask 0xC0000000 is sign-extended to a long, and num has no bits above 31, so
            // the result is bits 30 to 31 only: a type from 0 to 3.
            link.lnk0.link = (int) ((0xC0000000 & num) >> 30);

            link.lnk1.offset = (int) (0x3FFFFF & num);
            // Type 1 reads bits 22 to 27 as an entry count, overlapping the type 0 word count and
            // spare bits; which reading applies depends on the type field.
            link.lnk1.nmbr_entries = (int) ((0x0FC00000 & num) >> 22);
            link.lnk1.spare = (int) ((0x30000000 & num) >> 28);
            link.lnk1.link = (int) ((0xC0000000 & num) >> 30);

            link.lnk2.offset = (int) (0x3FFFFF & num);
            // Type 2 reads bits 22 to 25 as rand.
            link.lnk2.rand = (int) ((0x03c00000 & num) >> 22);
            link.lnk2.spare = (int) ((0x3c000000 & num) >> 26);
            link.lnk2.link = (int) ((0xc0000000 & num) >> 30);

            link.lnk3.offset = (int) (0x3FFFFF & num);
            link.lnk3.spare = (int) ((0x3FC00000 & num) >> 22);
            link.lnk3.link = (int) ((0xC0000000 & num) >> 30);

            // The raw value is kept too; processLinks treats zero as a phrase with no words.
            link.link = num;

            mLinks[i] = link;

            // Links are packed 4 bytes apart, in phrase order.
            offset += 4;
        }

        // word table
        mWordTbl = new vpm_word_table_entry_type[mVpmHeader.nmbr_words];
        // Records start at word_tbl_ofst and sit 8 bytes apart, nmbr_words of them.
        offset = mVpmHeader.word_tbl_ofst;

        for (int i = 0; i < mWordTbl.length; i++) {
            vpm_word_table_entry_type e = new vpm_word_table_entry_type();

            // The offset stays relative to word_tbl_ofst; getWavObject adds the base when it uses
            // it.
            e.offset = (vpmHeader[offset] & 0xFF) + ((vpmHeader[offset+1] << 8) & 0xFF00) + ((vpmHeader[offset + 2] << 16) & 0xFF0000) + ((vpmHeader[offset + 3] << 24) & 0xFF000000);
            e.size = (vpmHeader[offset + 4] & 0xFF) + ((vpmHeader[offset+5] << 8) & 0xFF00) + ((vpmHeader[offset + 6] << 16) & 0xFF0000) + ((vpmHeader[offset + 7] << 24) & 0xFF000000);

            mWordTbl[i] = e;

            offset += 8;
        }

        // loadData stores this in mKey.
        return voice_name_num;
    }

    /**
     * Keeps the low 32 bits as a non-negative long: shifting left 32 drops the upper half and the
     * unsigned shift back fills with zeros, so -1 becomes 4294967295 and 5 stays 5.
     */
    private static long castToUint32(long num) {
        return ((num << 32) >>> 32);
    }

    /**
     * Plays only the VPM_VCT_ENTER_ROUNDABOUT phrase of a voice file without loading it into an
     * instance. It reads the file, decodes the header with the same running XOR, and builds the
     * same voice key. It then decodes the link at position 0x46, reads only the word records it
     * needs, and passes their absolute positions to the native method. Returns null when the link
     * is zero, yields no words, holds several unmarked entries or points outside the file, or when
     * anything throws.
     */
    public static byte[] getPreviewWavData(String vct){
        FileInputStream is = null;
        byte[] wavData = null;
        try {
            File f = new File(vct);
            is = new FileInputStream(f);

            // The whole file is read so word records and audio ranges anywhere in it can be
            // reached and checked against its length.
            int fileSize = (int) f.length();
            byte [] vpmVct = new byte[fileSize];
            IOAssistant.fill(is, vpmVct, 0, fileSize);

            // decrypt the header in place
            int prev = 0x02F7;
            // Same decode as parseVpmHeader, except prev is updated after the write-back; m is not
            // changed by the writes, so the result is identical.
            for (int i = 0; i < 0x120; i += 2) {
                int m = (((vpmVct[i + 1] << 8) & 0xFF00) + (vpmVct[i] & 0xFF)) ^ prev;
                vpmVct[i] = (byte) (m & 0xFF);
                vpmVct[i + 1] = (byte) ((m & 0xFF00) >> 8);
                prev += m;
            }

            // Bytes 8 to 15, the same positions as phrase_tbl_ofst and word_tbl_ofst.
            int phraseTableOffset = (vpmVct[8] & 0xFF) + ((vpmVct[9] << 8) & 0xFF00) + ((vpmVct[10] << 16) & 0xFF0000) + ((vpmVct[11] << 24) & 0xFF000000);
            int wordTableOffset = (vpmVct[12] & 0xFF) + ((vpmVct[13] << 8) & 0xFF00) + ((vpmVct[14] << 16) & 0xFF0000) + ((vpmVct[15] << 24) & 0xFF000000);

            // key derived from the voice name words, up to the first zero byte
            long vn_num = castToUint32(1648726529L);
            // Up to 15 groups, the 60 bytes of the voice name field, stopping at the first group
            // containing a zero byte. The name ends at its first zero, so this sums the same full
            // groups as parseVpmHeader: a 10-character name has its zero at byte 138, so groups 0
            // and 1 are summed and group 2 ends the loop.
            for (int i = 0; i < 15; i++) {
                byte first = vpmVct[(4 * i) + 128];
                byte second = vpmVct[(4 * i) + 129];
                byte third = vpmVct[(4 * i) + 130];
                byte fourth = vpmVct[(4 * i) + 131];
                if (first == 0 || second == 0 || third == 0 || fourth == 0) {
                    break;
                }
                int num = (first & 0xFF) + ((second << 8) & 0xFF00) + ((third << 16) & 0xFF0000) + ((fourth << 24) & 0xFF000000);
                // Added as unsigned, like parseVpmHeader, so both paths give the native method the
                // same key for the same file.
                vn_num += castToUint32(num);
            }

            int[] sizeTable = null;
            int[] offsetTable = null;

            // link of the preview phrase
            int offset = phraseTableOffset + 280;
            vpm_vct_link_type link = new vpm_vct_link_type();
            // offset is phraseTableOffset + 280, the 4-byte slot at position 0x46 (70 × 4 = 280)
            // holding the VPM_VCT_ENTER_ROUNDABOUT link; its fields are split out below as in
            // parseVpmHeader.
            long num = castToUint32((vpmVct[offset] & 0xFF) + ((vpmVct[offset + 1] << 8) & 0xFF00) + ((vpmVct[offset + 2] << 16) & 0xFF0000) + ((vpmVct[offset + 3] << 24) & 0xFF000000));

            link.lnk0.offset = (int) (0x3FFFFF & num);
            link.lnk0.nmbr_words = (int) ((0x7c00000 & num) >> 22);
            link.lnk0.spare = (int) ((0x38000000 & num) >> 27);
            link.lnk0.link = (int) ((0xC0000000 & num) >> 30);

            link.lnk1.offset = (int) (0x3FFFFF & num);
            link.lnk1.nmbr_entries = (int) ((0x0FC00000 & num) >> 22);
            link.lnk1.spare = (int) ((0x30000000 & num) >> 28);
            link.lnk1.link = (int) ((0xC0000000 & num) >> 30);

            link.lnk2.offset = (int) (0x3FFFFF & num);
            link.lnk2.rand = (int) ((0x03c00000 & num) >> 22);
            link.lnk2.spare = (int) ((0x3c000000 & num) >> 26);
            link.lnk2.link = (int) ((0xc0000000 & num) >> 30);

            link.lnk3.offset = (int) (0x3FFFFF & num);
            link.lnk3.spare = (int) ((0x3FC00000 & num) >> 22);
            link.lnk3.link = (int) ((0xC0000000 & num) >> 30);

            link.link = num;

            // A zero link means this phrase has no words, and the result stays null.
            if (link != null && link.link != 0) {
                String linkStr = "";
                // The dispatch matches processLinks; type 3 and any other value leave linkStr
                // empty.
                switch (link.lnk0.link) {
                    case 0:
                        linkStr = process_link0(vpmVct, link, phraseTableOffset);
                        break;
                    case 1:
                        linkStr = process_link1(vpmVct, link, phraseTableOffset);
                        break;
                    case 2:
                        linkStr = process_link2(vpmVct, link, phraseTableOffset);
                        break;
                    case 3:
                        break;
                    default:
                        break;
                }

                ArrayList<String> phData = null;
                // Split and trim as in processLinks, giving for example ['12 34'] or ['-0 12 34',
                // '-0 56'].
                if (linkStr.length() > 0) {
                    String[] parts = linkStr.split(",");
                    phData = new ArrayList<String>();
                    for(int k = 0; k < parts.length; k++){
                        phData.add(parts[k].trim());
                    }
                }

                String vpmMessageMap = "VPM_VCT_ENTER_ROUNDABOUT";
                CannedTokens cannedTokens = new CannedTokens();
                cannedTokens.maneuver = vpmMessageMap;
                // Empty or missing word data leaves wavData null.
                if (phData != null && phData.size() > 0)
                {
                    String cts = "";
                    // A single entry is used whole.
                    if (phData.size() == 1)
                    {
                        cts = phData.get(0);
                    }
                    else
                    {
                        // Several entries are used only when they are type 2 alternatives, marked
                        // by the leading '-'. The first alternative is taken, and its '-n ' prefix
                        // is cut at the first space, so '-0 12 34' becomes '12 34'.
                        if (phData.get(0).startsWith("-",0))// is exit flag
                        {
                            cts = phData.get(0);
                            cts = cts.substring(cts.indexOf(" ")+1);
                        }
                        else
                        {
                            // Several unmarked entries come from a type 1 list, which this path
                            // does not play.
                            return null;
                        }
                    }
                    // Word indices as strings; a piece that is not a number makes parseInt throw,
                    // which ends in the catch below with a null result.
                    String[] id = cts.split(" ");

                    vpm_word_table_entry_type[]  wordTbl = new vpm_word_table_entry_type[id.length];

                    offset = wordTableOffset + Integer.parseInt(id[0])*8;
                    for (int i = 0; i < id.length; i++) {

                        // Each word record sits at wordTableOffset + index × 8: index 3 with the
                        // table at 0x5000 is read from 0x5018.
                        offset = wordTableOffset + Integer.parseInt(id[i])*8;
                        vpm_word_table_entry_type e = new vpm_word_table_entry_type();
                        // Same 8-byte record layout as the word table in parseVpmHeader.
                        e.offset = (vpmVct[offset] & 0xFF) + ((vpmVct[offset+1] << 8) & 0xFF00) + ((vpmVct[offset + 2] << 16) & 0xFF0000) + ((vpmVct[offset + 3] << 24) & 0xFF000000);
                        e.size = (vpmVct[offset + 4] & 0xFF) + ((vpmVct[offset+5] << 8) & 0xFF00) + ((vpmVct[offset + 6] << 16) & 0xFF0000) + ((vpmVct[offset + 7] << 24) & 0xFF000000);

                        wordTbl[i] = e;

                        offset += 8;

                    }


                    if (wordTbl != null)
                    {
                        offsetTable = new int[id.length];
                        sizeTable = new int[id.length];
                        for (int i = 0; i < id.length; i++)
                        {
                            // Computed in long so a large offset cannot wrap the int sum before
                            // the range check.
                            long start = (long) wordTbl[i].offset + wordTableOffset;
                            int size = wordTbl[i].size;
                            // Rejects the whole phrase if any word starts before the file, has a
                            // negative size or runs past its end; start 900 and size 200 in a
                            // 1000-byte file give null.
                            if (start < 0 || size < 0 || start + size > vpmVct.length)
                            {
                                return null;
                            }

                            // start fits in an int here, because the check keeps it below the file
                            // length, which came from an int.
                            offsetTable[i] = (int) start;

                            sizeTable[i] = size;
                        }
                        // decrypt
                        wavData = getWavObjectFromNativeCode(sizeTable, offsetTable, vn_num, vct);
                    }
                }
            }

        }
        catch (Exception e) {
            // Any exception, including a missing file or a bad index, is logged and leaves wavData
            // null.
            Log.w("VCT", "Error in getPreviewWavData while loading ogg data. Exception is " + e.toString());
        }
        finally{
            // is stays null only when opening the file threw.
            if (is != null)
                IOAssistant.closeQuietly(is);
        }
        // Holds the native result, or null when that call was not reached.
        return wavData;
    }

    /**
     * Implemented in native code; receives parallel arrays of sizes and absolute file offsets, the
     * voice key and the file path, and returns the bytes that getWavObject and getPreviewWavData
     * hand back.
     */
    private static native byte[] getWavObjectFromNativeCode(int [] sizes, int [] offsetsToVpmMessage, long voiceNameNum, String VpmFileName);
}
