package com.garmin.android.gal.jni;

import java.util.LinkedHashMap;

/**
 * Holds the table that maps each alternate-ramp message type to the matching standard-ramp type.
 * No value in the table is also a key, so one lookup always yields a standard message, and looking
 * up that result again returns null. A message that is not an alternate-ramp form has no entry at
 * all. For such a message get returns null, and the caller has to keep the original message.
 */
public class VoiceManager{

	/**
	 * Used to translate alternate ramp messages into standard messages.
	 */
	public static LinkedHashMap<VpmVctMessageType, VpmVctMessageType> sAlternateMessageTable;
	
	/**
	 * Used to build a data structure whose purpose is to translate VCT messages that use alternate 
	 * ramp cues into VCT messages that use standard ramp cues.
	 * <p>
	 * WARNING: this method must be changed any time the enumeration VpmVctMessageType changes.
	 */
	private static void buildTranslationTable() {
		// A new map replaces any earlier one on each call, and the field is assigned before any
		// entry is put, so the table is complete only once this method returns. A reader that took
		// the old reference keeps the old map. Until the first call the field is null.
		// LinkedHashMap keeps the order of the put calls below for iteration. Each key must appear
		// once. A second put for the same key silently overwrites the earlier value, and the key
		// stays at its first position because re-inserting does not move it in a LinkedHashMap.
		sAlternateMessageTable = new LinkedHashMap<VpmVctMessageType, VpmVctMessageType>();
		//CONTINUE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_AHEAD);
		// Each key and its value differ only in that ALT_RAMP becomes RAMP. The maneuver before it
		// and the direction (AHEAD, LEFT or RIGHT) are kept, so most groups come in
		// ahead/left/right triples. For example, CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT becomes
		// CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_RIGHT);
		//ARRIVE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_AHEAD);
		// Only via-point arrivals appear as a first leg in the ARRIVE groups. Arrivals at the
		// destination show up only as follow-ons in the TAKE groups.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_RIGHT);
		//LEAVE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_LEAVE_FERRY_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_LEAVE_ROUNDABOUT_THEN_TAKE_RAMP_RIGHT);
		//EXIT
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_EXIT_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_EXIT_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//KEEP
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_KEEP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_KEEP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//MAKE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_AHEAD);
		// The plain U-turn keys carry WHEN_POSSIBLE_, unlike the in-distance U-turn keys further
		// down. Each value keeps whichever form its key has.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_WHEN_POSSIBLE_MAKE_A_U_TURN_THEN_TAKE_RAMP_RIGHT);
		//NAVIGATE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_AHEAD);
		// As a first leg the maneuver is NAVIGATE_ON_ROAD. As a follow-on in the TAKE groups it is
		// NAVIGATE_OFF_ROAD. Each keeps its own spelling in the value.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_RIGHT);
		//TAKE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD);
		// Each TAKE group (AHEAD here, then LEFT and RIGHT) has 22 entries. These are the single
		// message, ten follow-on maneuvers, three each for the alternate cue first, second or in
		// both legs, and two follow-on turns: 1 + 10 + 9 + 2 = 22. The AHEAD, LEFT and RIGHT
		// groups and their in-distance copies list the same follow-on maneuvers in the same order.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD);
		// Only the first leg is alternate here. The second TAKE_RAMP_AHEAD is already standard and
		// passes through unchanged.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		// Here only the second leg uses the alternate cue. This entry, the one with the alternate
		// cue first and the one with it in both legs all map to
		// TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD: three keys onto one value. The table is therefore
		// many-to-one and cannot be inverted to tell which leg used the alternate cue.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		// Both legs use the alternate cue, and the value drops ALT_ from both at once. It does not
		// point at a message that still has one alternate cue, which keeps every value free of
		// alternate cues so a single lookup is enough.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		// The follow-on turns contain no ramp cue, so only the first leg changes.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_AHEAD_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_AHEAD_THEN_TURN_RIGHT);

		// This group has the same 22-entry layout as the AHEAD group, with the first ramp cue to
		// the left.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_LEFT_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_LEFT_THEN_TURN_RIGHT);

		// This group has the same 22-entry layout as the AHEAD group, with the first ramp cue to
		// the right.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ALT_RAMP_RIGHT_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_RAMP_RIGHT_THEN_TURN_RIGHT);
		//TURN
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_AHEAD);
		// In the TURN groups the turn comes first and only the following ramp cue is alternate, so
		// the turn direction and the ramp direction are independent: six entries, two turns times
		// three ramps.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TURN_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TURN_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//IN DISTANCE
		//CONTINUE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_AHEAD);
		// The in-distance CONTINUE entries keep IN_DIST_UNITS in the value, so the spoken distance
		// survives translation.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_CONTINUE_ON_ROUTE_THEN_TAKE_RAMP_RIGHT);
		//ARRIVE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_ARRIVE_AT_VIA_POINT_THEN_TAKE_RAMP_RIGHT);
		//LEAVE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_AHEAD);
		// The in-distance LEAVE group lists only the ferry messages: three entries, against six in
		// the plain LEAVE group, which also covers leaving a roundabout.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_LEAVE_FERRY_THEN_TAKE_RAMP_RIGHT);
		//TAKE ORDINAL
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_AHEAD);
		// These keys have no IN_DIST_UNITS prefix although they sit under the in-distance heading.
		// Their values have none either, so the ordinal-exit form passes through with only the
		// ramp cue changed.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_TAKE_ORD_EXIT_THEN_TAKE_RAMP_RIGHT);
		//EXIT
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_EXIT_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//KEEP
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_KEEP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		//MAKE A U TURN
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_MAKE_A_U_TURN_THEN_TAKE_RAMP_RIGHT);
		//NAVIGATE
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_NAVIGATE_ON_ROAD_THEN_TAKE_RAMP_RIGHT);
		//TAKE A

		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD);
		// The in-distance TAKE groups repeat the 22-entry layout above, with the IN_DIST_UNITS
		// prefix on both key and value. No entry drops or adds the prefix, so a distance-bearing
		// message stays distance-bearing after translation.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_AHEAD_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_AHEAD_THEN_TURN_RIGHT);

		// This is the in-distance counterpart of the LEFT group, entry for entry, with the prefix
		// kept.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_LEFT_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_LEFT_THEN_TURN_RIGHT);

		// This is the in-distance counterpart of the RIGHT group, entry for entry, with the prefix
		// kept.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_DESTINATION);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ARRIVE_AT_VIA_POINT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_BOARD_FERRY,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_BOARD_FERRY);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_ENTER_ROUNDABOUT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_EXIT_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_EXIT_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_EXIT_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_KEEP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_KEEP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_KEEP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_MAKE_A_U_TURN,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_MAKE_A_U_TURN);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_NAVIGATE_OFF_ROAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TURN_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TURN_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_ALT_RAMP_RIGHT_THEN_TURN_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TAKE_RAMP_RIGHT_THEN_TURN_RIGHT);
		//TURN
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_AHEAD);
		// These entries mirror the plain TURN group, six entries with the IN_DIST_UNITS prefix
		// kept on both sides.
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_LEFT_THEN_TAKE_RAMP_RIGHT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_AHEAD,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_AHEAD);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_LEFT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_LEFT);
		sAlternateMessageTable.put(VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_ALT_RAMP_RIGHT,
									VpmVctMessageType.VPM_VCT_IN_DIST_UNITS_TURN_RIGHT_THEN_TAKE_RAMP_RIGHT);
	}

}
