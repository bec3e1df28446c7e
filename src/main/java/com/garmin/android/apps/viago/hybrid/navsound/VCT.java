package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One loaded voice table: the header, the per-phrase links, the word table and the token-to-words
 * phrase map. mLinks and mPhraseTable both hold NUMBER_OF_PHRASES entries, so a zero-based phrase
 * position fits either one.
 */
public class VCT {

	/**
	 * A plain field holder for the image header, and nothing in it checks its values. Every field
	 * starts as null or 0 except fprs, which is created with the header, so a new header never has
	 * a null fprs.
	 */
	public static class vpm_vct_image_header_type {
		public String api_vrsn;
		public String creator;
		public int expansion;
		public int grm_std_voice;
		public String lang_name;
		public int locked;
		public int nmbr_phrases;
		public int nmbr_words;
		public String part_nmbr;
		public int phrase_tbl_ofst;
		public String sig;
		public String vct_version;
		public String voice_name;
		public int voice_type;
		public String voice_vrsn;
		public int word_tbl_ofst;
		public vpm_fprs_rcrd_type fprs = new vpm_fprs_rcrd_type();
	}

	/**
	 * One entry per word, with an offset and a size. A new entry reads 0 and 0 until it is filled.
	 */
	public static class vpm_word_table_entry_type {
		public int offset;
		public int size;
	}

	/**
	 * Carries a raw long link next to four separate views, lnk0 to lnk3, and each view has its own
	 * link and offset fields. Nothing in this type copies values between link and the views, so
	 * whatever fills one must also fill any others it relies on. All four views are created with
	 * the instance, so none of them is null on a new one.
	 */
	public static class vpm_vct_link_type {
		public long link;
		public link0 lnk0 = new link0();
		public link1 lnk1 = new link1();
		public link2 lnk2 = new link2();
		public link3 lnk3 = new link3();

		/**
		 * The only view without an entry or word count.
		 */
		public static class link3 {
			public int link;
			public int offset;
			public int spare;
		}

		/**
		 * The only view with a rand field.
		 */
		public static class link2 {
			public int link;
			public int offset;
			public int rand;
			public int spare;
		}

		/**
		 * The view that carries nmbr_entries.
		 */
		public static class link1 {
			public int link;
			public int nmbr_entries;
			public int offset;
			public int spare;
		}

		/**
		 * The view that carries nmbr_words.
		 */
		public static class link0 {
			public int link;
			public int nmbr_words;
			public int offset;
			public int spare;
		}
	}

	/**
	 * Must equal the key at position PREVIEW_ROUNDABOUT_TOKEN_INDEX in buildPhraseTable. Rename
	 * both or neither.
	 */
	public static final String PREVIEW_ROUNDABOUT_TOKEN = "VPM_VCT_ENTER_ROUNDABOUT";
	/**
	 * 0x2f7 is 759, the exact number of keys buildPhraseTable puts, from VPM_VCT_VOICE_NAME at
	 * position 0 to VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT at 758. It also
	 * sizes mLinks, so adding or removing a token means changing this value in the same edit.
	 */
	public static final int NUMBER_OF_PHRASES = 0x2f7;
	public static final int NUMBER_OF_ORDINALS = 0x9;
	public static final int NUMBER_OF_DISTANCES = 57;
	/**
	 * 0x46 is 70, the zero-based position of VPM_VCT_ENTER_ROUNDABOUT in buildPhraseTable,
	 * counting VPM_VCT_VOICE_NAME as 0. Inserting a key anywhere before it moves that entry to 71,
	 * and this constant has to move with it.
	 */
	public static final int PREVIEW_ROUNDABOUT_TOKEN_INDEX = 0x46;
	/**
	 * Eight entries, so any index into it must lie in 0..7.
	 */
	private static final int[] mRandomTable = { 2, 2, 2, 3, 4, 4, 5, 10 };
	private vpm_vct_image_header_type mVpmHeader;
	/**
	 * Allocating the array creates no vpm_vct_link_type objects, so every slot is null until it is
	 * assigned. Its length matches the phrase count, which lets one zero-based phrase position
	 * index both this array and the phrase table order.
	 */
	private vpm_vct_link_type[] mLinks = new vpm_vct_link_type[NUMBER_OF_PHRASES];
	/**
	 * Declared without an initializer, so it is null until assigned.
	 */
	private vpm_word_table_entry_type[] mWordTbl;
	/**
	 * Keyed by token. LinkedHashMap keeps insertion order, and that order is the only thing tying
	 * a token to its numeric phrase position, because the map stores no index. A plain HashMap
	 * would scramble the order and break that link.
	 */
	private LinkedHashMap<String, ArrayList<String>> mPhraseTable;
	private ArrayList<String> mSwitchOrdTable;
	private ArrayList<String> mSwitchDistUnitsTable;
	private String mVctFilename;
	private Context mContext;
	private boolean mVoiceIsAvailable;
	private long mKey;

	// Registers every phrase token in table order, each with an empty word list.
	private void buildPhraseTable() {
		// A new map replaces any earlier one, so calling this again drops every word list filled
		// since the last call.
		mPhraseTable = new LinkedHashMap<String, ArrayList<String>>();
			// The put order below is the phrase numbering: VPM_VCT_VOICE_NAME is position 0 and
			// each later put is one more. Keys must stay distinct. A repeated key keeps its first
			// position and leaves the map one short of NUMBER_OF_PHRASES. Each put gets its own
			// ArrayList, so filling one token's words never touches another token's.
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
			// From here on, most manoeuvre blocks are the bare token followed by 15 THEN_ variants
			// in one fixed order: ARRIVE_AT_DESTINATION, ARRIVE_AT_VIA_POINT, BOARD_FERRY,
			// ENTER_ROUNDABOUT, EXIT_LEFT, EXIT_RIGHT, KEEP_LEFT, KEEP_RIGHT, MAKE_A_U_TURN,
			// NAVIGATE_OFF_ROAD, TAKE_RAMP_AHEAD, TAKE_RAMP_LEFT, TAKE_RAMP_RIGHT, TURN_LEFT,
			// TURN_RIGHT. This entry is position 16, and its variants fill 17 to 31.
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
			// This block has no bare token of its own, only the 15 THEN_ variants, at positions 38
			// to 52.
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
			// Position 70. PREVIEW_ROUNDABOUT_TOKEN and PREVIEW_ROUNDABOUT_TOKEN_INDEX both name
			// this entry, so it cannot move unless both change.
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
			// This block has only the two arrival variants, not the full set of 15. It covers
			// positions 170 to 172.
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
			// A single token with no variants, at position 237, between the TAKE_RAMP_RIGHT and
			// TURN_LEFT blocks.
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
			// Twenty volume tokens: 0 to 10 in steps of 1, then 20 to 100 in steps of 10. They
			// take positions 271 to 290.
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
			// The IN_DIST_UNITS forms start here at position 291 and mostly mirror the blocks
			// above in the same suffix order.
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
			// Position 345. It sits between the LEAVE_FERRY and ENTER_ROUNDABOUT distance blocks,
			// so it shifts if either block changes size.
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
			// Ten RDM_PHRASE tokens, at positions 545 to 554.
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
			// The TAKE_ALT_RAMP tokens all come after the RDM_PHRASE block, starting at position
			// 555, not inside the blocks they extend. Moving any of them there would renumber
			// every token after the move.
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
			// These three TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP entries sit inside the
			// TAKE_ALT_RAMP_AHEAD block, not beside TAKE_RAMP_AHEAD, and take positions 599 to 601
			// here.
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
			// The IN_DIST_UNITS counterparts of the ALT_RAMP combinations start here, at position
			// 657.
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
			// The last put, at position 758, one below NUMBER_OF_PHRASES. The map should end with
			// exactly 759 keys.
			mPhraseTable.put("VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT", new ArrayList<String>());
	}

	
}
