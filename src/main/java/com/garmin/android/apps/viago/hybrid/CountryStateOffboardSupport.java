/*
 * Builds a lookup from country codes to the subdivisions the app offers for seven countries, and
 * answers queries from it. The constructor fills a case-insensitive map once. Each per-country
 * builder makes one CountryState per subdivision, pairing a fixed code with a display name read
 * from string resources through encode. It then sorts the list by that name and stores it under
 * the country key. After construction the map is only read, by the support check and the list
 * lookup.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;

import com.garmin.android.apps.viago.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class CountryStateOffboardSupport {
	/**
	 * Charset name for the byte round trip in encode; every Java platform is required to support
	 * UTF-8, so the catch branch there is a fallback rather than an expected path.
	 */
	private static final String ENCODING = "UTF-8";

	/**
	 * Keys are compared ignoring case, so "usa", "Usa" and "USA" reach the same list. Each value
	 * is already sorted by display name when it is stored.
	 */
	private TreeMap<String, List<CountryState>> countryCodeToStateCodes;

	CountryStateOffboardSupport(Context context) {
		// The comparator has to be in place before initMappings runs, because the map's ordering
		// is fixed at creation and every later put and get relies on it.
		countryCodeToStateCodes = new TreeMap<String, List<CountryState>>(
				String.CASE_INSENSITIVE_ORDER);
		// The context is used only here, to read resources, and is not kept, so the names are
		// fixed in whatever locale is active at construction.
		initMappings(context);
	}

	/**
	 * initializes the mappings between country code and country sub-divisions
	 * (states/provinces/departmen etc)
	 */
	private void initMappings(Context context) {
		// The call order does not change the result: each builder writes a different key, and the
		// TreeMap orders keys itself.
		initUSA(context);
		initMEX(context);
		initCAN(context);
		initAUS(context);
		initNZL(context);
		initCYM(context);
		initBHS(context);
	}

	/**
	 * Fifty-one entries: the fifty states plus DC.
	 */
	private void initUSA(Context context) {
		ArrayList<CountryState> states = new ArrayList<CountryState>();

		states.add(new CountryState("AL", encode(context, R.string.state_AL)));
		states.add(new CountryState("AK", encode(context, R.string.state_AK)));
		states.add(new CountryState("AZ", encode(context, R.string.state_AZ)));
		states.add(new CountryState("AR", encode(context, R.string.state_AR)));
		states.add(new CountryState("CA", encode(context, R.string.state_CA)));
		states.add(new CountryState("CO", encode(context, R.string.state_CO)));
		states.add(new CountryState("CT", encode(context, R.string.state_CT)));
		states.add(new CountryState("DE", encode(context, R.string.state_DE)));
		states.add(new CountryState("DC", encode(context, R.string.state_DC)));
		states.add(new CountryState("FL", encode(context, R.string.state_FL)));
		states.add(new CountryState("GA", encode(context, R.string.state_GA)));
		states.add(new CountryState("HI", encode(context, R.string.state_HI)));
		states.add(new CountryState("ID", encode(context, R.string.state_ID)));
		states.add(new CountryState("IL", encode(context, R.string.state_IL)));
		states.add(new CountryState("IN", encode(context, R.string.state_IN)));
		states.add(new CountryState("IA", encode(context, R.string.state_IA)));
		states.add(new CountryState("KS", encode(context, R.string.state_KS)));
		states.add(new CountryState("KY", encode(context, R.string.state_KY)));
		states.add(new CountryState("LA", encode(context, R.string.state_LA)));
		states.add(new CountryState("ME", encode(context, R.string.state_ME)));
		states.add(new CountryState("MD", encode(context, R.string.state_MD)));
		states.add(new CountryState("MA", encode(context, R.string.state_MA)));
		states.add(new CountryState("MI", encode(context, R.string.state_MI)));
		states.add(new CountryState("MN", encode(context, R.string.state_MN)));
		states.add(new CountryState("MS", encode(context, R.string.state_MS)));
		states.add(new CountryState("MO", encode(context, R.string.state_MO)));
		states.add(new CountryState("MT", encode(context, R.string.state_MT)));
		states.add(new CountryState("NE", encode(context, R.string.state_NE)));
		states.add(new CountryState("NV", encode(context, R.string.state_NV)));
		states.add(new CountryState("NH", encode(context, R.string.state_NH)));
		states.add(new CountryState("NJ", encode(context, R.string.state_NJ)));
		states.add(new CountryState("NM", encode(context, R.string.state_NM)));
		states.add(new CountryState("NY", encode(context, R.string.state_NY)));
		states.add(new CountryState("NC", encode(context, R.string.state_NC)));
		states.add(new CountryState("ND", encode(context, R.string.state_ND)));
		states.add(new CountryState("OH", encode(context, R.string.state_OH)));
		states.add(new CountryState("OK", encode(context, R.string.state_OK)));
		states.add(new CountryState("OR", encode(context, R.string.state_OR)));
		states.add(new CountryState("PA", encode(context, R.string.state_PA)));
		states.add(new CountryState("RI", encode(context, R.string.state_RI)));
		states.add(new CountryState("SC", encode(context, R.string.state_SC)));
		states.add(new CountryState("SD", encode(context, R.string.state_SD)));
		states.add(new CountryState("TN", encode(context, R.string.state_TN)));
		states.add(new CountryState("TX", encode(context, R.string.state_TX)));
		states.add(new CountryState("UT", encode(context, R.string.state_UT)));
		states.add(new CountryState("VT", encode(context, R.string.state_VT)));
		states.add(new CountryState("VA", encode(context, R.string.state_VA)));
		states.add(new CountryState("WA", encode(context, R.string.state_WA)));
		states.add(new CountryState("WV", encode(context, R.string.state_WV)));
		states.add(new CountryState("WI", encode(context, R.string.state_WI)));
		states.add(new CountryState("WY", encode(context, R.string.state_WY)));

		// The list is built in code order, but the final order follows the localized names, so it
		// can differ between locales.
		Collections.sort(states, new StateComparator());

		// A put under an existing key would replace the earlier list; each key is written once
		// here.
		countryCodeToStateCodes.put("USA", states);
	}

	/**
	 * Thirty-two entries, with codes of two to five letters. Codes are unique only within one
	 * country: "NL" also appears for CAN, and "MEX" is both this country's key and one of its
	 * subdivision codes, so a subdivision code has to be read together with its country.
	 */
	private void initMEX(Context context) {
		ArrayList<CountryState> states = new ArrayList<CountryState>();
		states.add(new CountryState("AGS", encode(context, R.string.state_AGS)));
		states.add(new CountryState("BCN", encode(context, R.string.state_BCN)));
		states.add(new CountryState("BCS", encode(context, R.string.state_BCS)));
		states.add(new CountryState("CAMP", encode(context,
				R.string.state_CAMP)));
		states.add(new CountryState("CHIS", encode(context,
				R.string.state_CHIS)));
		states.add(new CountryState("CHIH", encode(context,
				R.string.state_CHIH)));
		states.add(new CountryState("COAH", encode(context,
				R.string.state_COAH)));
		states.add(new CountryState("COL", encode(context, R.string.state_COL)));
		states.add(new CountryState("DF", encode(context, R.string.state_DF)));
		states.add(new CountryState("DGO", encode(context, R.string.state_DGO)));
		states.add(new CountryState("GTO", encode(context, R.string.state_GTO)));
		states.add(new CountryState("GRO", encode(context, R.string.state_GRO)));
		states.add(new CountryState("HGO", encode(context, R.string.state_HGO)));
		states.add(new CountryState("JAL", encode(context, R.string.state_JAL)));
		states.add(new CountryState("MEX", encode(context, R.string.state_MEX)));
		states.add(new CountryState("MICH", encode(context,
				R.string.state_MICH)));
		states.add(new CountryState("MOR", encode(context, R.string.state_MOR)));
		states.add(new CountryState("NAY", encode(context, R.string.state_NAY)));
		states.add(new CountryState("NL", encode(context, R.string.state_NL)));
		states.add(new CountryState("OAX", encode(context, R.string.state_OAX)));
		states.add(new CountryState("PUE", encode(context, R.string.state_PUE)));
		states.add(new CountryState("QRO", encode(context, R.string.state_QRO)));
		states.add(new CountryState("QR", encode(context, R.string.state_QR)));
		states.add(new CountryState("SLP", encode(context, R.string.state_SLP)));
		states.add(new CountryState("SIN", encode(context, R.string.state_SIN)));
		states.add(new CountryState("SON", encode(context, R.string.state_SON)));
		states.add(new CountryState("TAB", encode(context, R.string.state_TAB)));
		states.add(new CountryState("TAMPS", encode(context,
				R.string.state_TAMPS)));
		states.add(new CountryState("TLAX", encode(context,
				R.string.state_TLAX)));
		states.add(new CountryState("VER", encode(context, R.string.state_VER)));
		states.add(new CountryState("YUC", encode(context, R.string.state_YUC)));
		states.add(new CountryState("ZAC", encode(context, R.string.state_ZAC)));

		Collections.sort(states, new StateComparator());

		countryCodeToStateCodes.put("MEX", states);
	}

	/**
	 * Thirteen entries, each with a two-letter code.
	 */
	private void initCAN(Context context) {
		ArrayList<CountryState> states = new ArrayList<CountryState>();

		states.add(new CountryState("AB", encode(context,
				R.string.state_CAN__AB)));
		states.add(new CountryState("BC", encode(context, R.string.state_CAN_BC)));
		states.add(new CountryState("MB", encode(context, R.string.state_CAN_MB)));
		states.add(new CountryState("NB", encode(context, R.string.state_CAN_NB)));
		states.add(new CountryState("NL", encode(context, R.string.state_CAN_NL)));
		states.add(new CountryState("NS", encode(context, R.string.state_CAN_NS)));
		states.add(new CountryState("NT", encode(context, R.string.state_CAN_NT)));
		states.add(new CountryState("NU", encode(context, R.string.state_CAN_NU)));
		states.add(new CountryState("ON", encode(context, R.string.state_CAN_ON)));
		states.add(new CountryState("PE", encode(context, R.string.state_CAN_PE)));
		states.add(new CountryState("QC", encode(context, R.string.state_CAN_QC)));
		states.add(new CountryState("SK", encode(context, R.string.state_CAN_SK)));
		states.add(new CountryState("YT", encode(context, R.string.state_CAN_YT)));

		Collections.sort(states, new StateComparator());

		countryCodeToStateCodes.put("CAN", states);
	}

	/**
	 * Eight entries. "WA" and "NT" also occur in the USA and CAN lists, which is another reason a
	 * code means nothing without its country.
	 */
	private void initAUS(Context context) {
		ArrayList<CountryState> states = new ArrayList<CountryState>();

		states.add(new CountryState("NSW", encode(context,
				R.string.state_AUS_NSW)));
		states.add(new CountryState("ACT", encode(context,
				R.string.state_AUS_ACT)));
		states.add(new CountryState("VIC", encode(context,
				R.string.state_AUS_VIC)));
		states.add(new CountryState("QLD", encode(context,
				R.string.state_AUS_QLD)));
		states.add(new CountryState("SA", encode(context, R.string.state_AUS_SA)));
		states.add(new CountryState("WA", encode(context, R.string.state_AUS_WA)));
		states.add(new CountryState("TAS", encode(context,
				R.string.state_AUS_TAS)));
		states.add(new CountryState("NT", encode(context, R.string.state_AUS_NT)));

		Collections.sort(states, new StateComparator());

		countryCodeToStateCodes.put("AUS", states);
	}

	/**
	 * The codes here are whole island names containing a space, not abbreviations, and callers
	 * receive them exactly as written.
	 */
	private void initNZL(Context context) {
		ArrayList<CountryState> states = new ArrayList<CountryState>();

		states.add(new CountryState("SOUTH ISLAND", encode(context,
				R.string.state_NZL_SOUTH_SLAND)));
		states.add(new CountryState("NORTH ISLAND", encode(context,
				R.string.state_NZL_NORTH_ISLAND)));

		Collections.sort(states, new StateComparator());

		countryCodeToStateCodes.put("NZL", states);
	}

	/**
	 * Three entries whose codes are full names with spaces, like the NZL ones.
	 */
	private void initCYM(Context context) {
		ArrayList<CountryState> states = new ArrayList<CountryState>();

		states.add(new CountryState("CAYMAN BRAC", encode(context,
				R.string.state_CYM_CAYMAN_BRAC)));
		states.add(new CountryState("LITTLE CAYMAN", encode(context,
				R.string.state_CYM_LITTLE_CAYMAN)));
		states.add(new CountryState("GRAND CAYMAN", encode(context,
				R.string.state_CYM_GRAND_CAYMAN)));

		Collections.sort(states, new StateComparator());

		countryCodeToStateCodes.put("CYM", states);
	}

	/**
	 * Two entries with two-letter codes.
	 */
	private void initBHS(Context context) {
		ArrayList<CountryState> states = new ArrayList<CountryState>();

		states.add(new CountryState("GB", encode(context, R.string.state_BHS_GB)));
		states.add(new CountryState("NP", encode(context, R.string.state_BHS_NP)));

		Collections.sort(states, new StateComparator());

		countryCodeToStateCodes.put("BHS", states);
	}

	/**
	 * Matches ignoring case, through the map's comparator; true exactly for the seven keys stored
	 * by initMappings.
	 */
	public boolean countryCodeHasStateSupport(String countryCode) {
		return countryCodeToStateCodes.containsKey(countryCode);
	}

	/**
	 * Returns null for a country that was not set up, so callers should check
	 * countryCodeHasStateSupport first or handle null. The list returned is the stored instance,
	 * not a copy, so any change a caller makes to it persists in later lookups.
	 */
	public List<CountryState> getCountryStates(String countryCode) {
		List<CountryState> rlist = countryCodeToStateCodes.get(countryCode);
		return rlist;
	}

	/**
	 * Orders entries by display name only; entries with equal names keep their insertion order,
	 * because Collections.sort is stable.
	 */
	private class StateComparator implements Comparator<CountryState> {
		@Override
		public int compare(CountryState lhs, CountryState rhs) {
			// String.compareTo compares UTF-16 code units and ignores locale. Uppercase letters
			// therefore sort before lowercase ones, and accented letters sort after plain ones:
			// "Ä" (U+00C4) comes after "z" (U+007A).
			return lhs.getStateName().compareTo(rhs.getStateName());

		}
	}

	/**
	 * Reads the localized string, encodes it to UTF-8 bytes and decodes those bytes back into a
	 * new String.
	 */
	private String encode(Context context, int stringID) {
		String result = context.getString(stringID);
		// If the charset were rejected, the exception is swallowed and result still holds the
		// resource text, because it is reassigned only after both steps succeed.
		try {
			byte[] spbyte = result.getBytes(ENCODING);
			result = new String(spbyte, ENCODING);
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
}
