/*
 * Turns the Android Address attached to a Place into display strings, using a per-country template
 * chosen by ISO3 code. getCountryCode resolves the code in three steps: a three-letter code is
 * used as is, a two-letter code goes through a table, and otherwise the country name is matched by
 * substring. getFormat then picks the template from tables filled by AddressFormatReader, or a
 * built-in default. Each template is split on BR into lines; parse resolves the tokens on a line
 * through getDataFromAddress, and makeFormattedString or makeFormattedFullString joins the lines.
 * Most public getters return the Address's stored lines when it has any, and formatAddress writes
 * template lines into empty slots. All lookup tables are static maps filled lazily on first use
 * and shared by every caller.
 */
package com.garmin.android.framework.util.location;

import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Every member is static, so the lookup maps below are shared process-wide; the private
 * constructor keeps the class from being instantiated.
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    private static final String TAG = "AddressFormatter";

    /**
     * Separator placed between output lines by every method that joins lines here.
     */
    private static final String NEWLINE = "\n";

    /**
     * Line-break token inside format strings. It is passed to String.split as a regular
     * expression, so it splits on the text "BR" wherever it appears in a template, not only where
     * it stands as a whole token.
     */
    private static final String BR = "BR";

    /**
     * Separates the tokens of one template line in parse, and is the separator parse inserts
     * before a field value.
     */
    private static final String SPACE = " ";

    /**
     * makeFormattedFullString compares a whole trimmed line against this, so that a line holding
     * only the separator adds no text.
     */
    private static final String COMMA = ",";

    /**
     * Chooses which per-country table getFormat reads and which default template it falls back to.
     */
    public enum FormatTypes {
        FullAddress, CityRegion, Summary, Street
    };

    /**
     * Targets that template tokens resolve to through stringToFormatFields. getDataFromAddress
     * maps each one to an Address getter, and the regional variants State through Prefecture all
     * read the same admin area.
     */
    public enum FormatFields {
        Street, Street_No, Street_Name, City, State, Region, Province, Territory, Suburb, Village, Locality, IslandName, Prefecture, County, Place, PCode, Zip, Country, BR
    };


    /**
     * Full-address templates keyed by ISO3 code. AddressFormatReader.parseXmlFile fills this map
     * from createIso3ToFormatMap, and getFormat reads it for FormatTypes.FullAddress.
     */
    private static HashMap<String, String> iso3ToFullAddress = new HashMap<String, String>();

    /**
     * City-and-region templates keyed by ISO3 code, filled together with the other three template
     * maps and read for FormatTypes.CityRegion.
     */
    private static HashMap<String, String> iso3ToCityRegion = new HashMap<String, String>();

    /**
     * Summary templates keyed by ISO3 code, read for FormatTypes.Summary.
     */
    private static HashMap<String, String> iso3ToSummary = new HashMap<String, String>();

    /**
     * Street-only templates keyed by ISO3 code, read for FormatTypes.Street.
     */
    private static HashMap<String, String> iso3ToStreet = new HashMap<String, String>();

    /**
     * Maps uppercase two-letter codes to three-letter codes. createIso2ToIso3Map fills it once,
     * and getIso2ToIso3Map also hands it out.
     */
    private static HashMap<String, String> iso2ToIso3 = new HashMap<String, String>();

    /**
     * Maps lowercase long-form country names to ISO3 codes. createCountryToIso3Map fills it once,
     * and getIso3FromCountryName searches its keys by substring.
     */
    private static HashMap<String, String> countryToIso3 = new HashMap<String, String>();

    /**
     * Maps template token text to a FormatFields value. The values are declared as Object, which
     * is why parse casts each lookup result.
     */
    private static HashMap<String, Object> stringToFormatFields = new HashMap<String, Object>();

    private static String defaultFormatFullAddress = "STREET BR CITY , R4 Z2 BR COUNTRY";

    /**
     * Same first two lines as the full default, with no country line. R2 and Z1 read the same
     * admin area and postal code as R4 and Z2.
     */
    private static String defaultFormatSummary = "STREET BR CITY , R2 Z1";

    /**
     * City and admin area joined by a comma. With an empty locality the parsed line keeps the
     * comma and becomes ", IL".
     */
    private static String defaultFormatCityRegion = "CITY , R2";

    private static String defaultFormatStreet = "STREET";

    /**
     * Returns the code of the first key that contains the lowercased input, or null for null,
     * empty or unmatched input. Matching is by substring of the key, so "United States" is
     * contained in both "united states minor outlying islands" and "united states of america";
     * which code wins then follows HashMap iteration order.
     */
    private static String getIso3FromCountryName(String country) {

        String iso3 = null;
        Set<String> s;
        if (country != null && country.length() > 0) {
            s = countryToIso3.keySet();

            for (String tempCountry : s) {
                if (tempCountry.contains(country.toLowerCase())) {
                    iso3 = countryToIso3.get(tempCountry);
                    break;
                }
            }
        }
        return iso3;
    }

    /**
     * Null, empty and whitespace-only strings all count as empty, because trim strips leading and
     * trailing characters up to the space character.
     */
    private static boolean isStringEmpty(String str) {

        return str == null || str.trim().length() == 0;
    }

    public static boolean hasAddressToDisplay(Place place){
        boolean result = false;
        if(AddressAttribute.hasAddress(place)){
            Address address = AddressAttribute.getAddress(place);
            return (!isStringEmpty(address.getThoroughfare()) ||
                    !isStringEmpty(address.getLocality()) ||
                    !isStringEmpty(address.getAdminArea()) ||
                    !isStringEmpty(address.getAddressLine(0)));
        }

        return result;
    }
    /**
     * Resolves the country code, then fills any empty address lines from that country's
     * full-address template. Callers that read stored lines afterwards, such as
     * getFormattedFullIntersectionAddress, see the generated lines.
     */
    public static void formatAddress(Place place) {

        String iso3CountryCode = getCountryCode(place);
        formatAddressLines(place, iso3CountryCode);
    }

    /**
     * Parses each template line and writes it into the address line with the same index, but only
     * when the parsed text is non-blank and that slot is still empty. The index follows the
     * template line, not the number of lines written. With the default template and no street,
     * slot 0 is left as it was and "Springfield, IL 62701" goes into slot 1.
     */
    private static void formatAddressLines(Place place, String isoCountryCode) {

        int addressFormatLineCount = 0;
        String addressLineToUse = null, formatToUse = null;
        String[] address;
        String format = getFormat(isoCountryCode, FormatTypes.FullAddress);

        // Splitting the default full template yields three pieces that keep their surrounding
        // spaces: "STREET ", " CITY , R4 Z2 " and " COUNTRY". parse handles the blank tokens those
        // spaces produce.
        address = format.split(BR);
        addressFormatLineCount = address.length;

        Address theAddress = AddressAttribute.getAddress(place);

        for (int i = 0; i < addressFormatLineCount; i++) {
            formatToUse = address[i];
            addressLineToUse = parse(formatToUse, place);

            // Blank lines are skipped, so they never occupy an address slot.
            if (TextUtils.isEmpty(addressLineToUse.trim())) {
                continue;
            }

            // Only empty slots are filled, so lines already present on the Address are never
            // overwritten.
            if (theAddress != null && TextUtils.isEmpty(theAddress.getAddressLine(i))) {
                theAddress.setAddressLine(i, addressLineToUse);
            }

        }
    }

    /**
     * Returns the trimmed Address value for one field and never returns null. A null address, and
     * fields with no case here such as County and Place, give "". For a null field value, the
     * final check also yields "".
     */
    public static String getDataFromAddress(Address addr, FormatFields field) {
        String fieldStr = "";
        if (addr != null) {
            switch (field) {
            case Street:
                fieldStr = addr.getAddressLine(0);
                if (fieldStr == null || fieldStr.length() <= 0) {
                   fieldStr = addr.getThoroughfare();
                }
                break;
            case Street_No:
                // The street number and street name come from the Address extras bundle under
                // these keys; a missing key gives null, which the final check turns into "".
                fieldStr = addr.getExtras().getString("street_num");
                break;
            case Street_Name:
                fieldStr = addr.getExtras().getString("street_name");
                break;
            case City:
                fieldStr = addr.getLocality();
                break;
            case State:
            case Region:
            case Province:
            case Territory:
            case Suburb:
            case Village:
            case Locality:
            case IslandName:
            case Prefecture:
                // All regional variants read the one admin-area value, so R1 through R9 in a
                // template all print the same text.
                fieldStr = addr.getAdminArea();
                break;
            case Zip:
            case PCode:
                // Zip and PCode both read the single postal code.
                fieldStr = addr.getPostalCode();
                break;
            case Country:
                fieldStr = addr.getCountryName();
                break;
            case BR:
                fieldStr = NEWLINE;
                break;
            default:
                break;
            }
        }
        // Callers such as parse can call trim and isEmpty on the result without a null check.
        return (fieldStr != null) ? fieldStr.trim() : "";
    }

    /**
     * Returns the stored address lines joined by newlines when there are any; only when that text
     * is empty is the country's full-address template built instead.
     */
    public static String getFullAddress(Place place) {
        String fullAddress;
        fullAddress = getAddressLines(place);
        if (TextUtils.isEmpty(fullAddress)) {
           String iso3CountryCode = getCountryCode(place);
           String format = getFormat(iso3CountryCode, FormatTypes.FullAddress);
           fullAddress = makeFormattedString(format, place);
        }
        return fullAddress;
    }

    /**
     * Chooses among the stored lines, the place name and the formatted full template, and returns
     * a non-null string. The cases are traced at the branches below.
     */
    public static String getFormattedFullAddress(Place place) {

		// Starts from the stored lines, falls back to the place name, and otherwise stays "".
		String result = "";
		String fullAddress = getAddressLines(place);

		if (!TextUtils.isEmpty(fullAddress))
			result = fullAddress;
		else if (!TextUtils.isEmpty(place.getName()))
			result = place.getName();

		// getCountryCode returns "" when the place or its address is missing, and null when an
		// address exists but no code matched. Only the null case takes the last branch.
		String iso3CountryCode = getCountryCode(place);

		if (null != iso3CountryCode) {
			String format = getFormat(iso3CountryCode, FormatTypes.FullAddress);
			// result differs from fullAddress only when there are no stored lines and the place
			// has a name. The output is then built from the name and the formatted template.
			if (false == result.equals(fullAddress)) {

				// If the formatted text already contains the name, it is kept unchanged; otherwise
				// the name is prepended on its own line. Example: name "City Hall" and formatted
				// text "Springfield, IL 62701" give "City Hall\nSpringfield, IL 62701".
				result = makeFormattedFullString(format, place);
				if (result.contains(place.getName()))
					result = makeFormattedFullString(format, place);
				else
					result = place.getName() + "\n"
							+ makeFormattedFullString(format, place);

				// A result that is exactly the country code is replaced by fullAddress, which is
				// "" on this path.
				if (result.equals(iso3CountryCode))
					result = fullAddress;
			} else if (!TextUtils.isEmpty(fullAddress)) {
				// When the stored lines start with a comma, "," is run as a one-line template.
				// makeFormattedFullString drops a line made only of a comma, so the result becomes
				// "". Stored lines that start with anything else are returned as they are.
				char firstChar = fullAddress.charAt(0);
				if (",".equals(String.valueOf(firstChar)))
					result = makeFormattedFullString(String.valueOf(firstChar),
							place);
			}

		} else {
			// Without a country code, stored text of exactly "," becomes "". Empty stored text
			// also returns "", even when the place has a name. Any other stored text is returned
			// unchanged.
			if (",".equals(fullAddress))
				result = makeFormattedFullString(fullAddress, place);
			else if (TextUtils.isEmpty(fullAddress))
				result = fullAddress;
		}

		return result;
	}

    /**
     * Returns "" unless the place has an address. Otherwise the result is the intersection text
     * followed by the stored lines, with newlines before every non-empty line after index 0,
     * trimmed at the end.
     */
    public static String getFormattedFullIntersectionAddress(Place place){
    	String result ="";
    	String addressIntersectionName = getIntersectionAddressNames(place);
    	StringBuilder addressLines = new StringBuilder();

    	if(addressIntersectionName != null){
    		addressLines.append(addressIntersectionName);
    	}
    	if(AddressAttribute.hasAddress(place)){
    		// formatAddress runs first so that the loop below also reads template lines written
    		// into previously empty slots.
    		formatAddress(place);
    		Address address = AddressAttribute.getAddress(place);
    		if (address != null) {
    			// getMaxAddressLineIndex is -1 when the Address holds no lines, so the loop is
    			// skipped and only the intersection text remains.
    			int noOfLines = address.getMaxAddressLineIndex();
    			if (noOfLines != -1) {
    				for (int i = 0; i <= noOfLines; i++) {
    					if (!TextUtils.isEmpty(address.getAddressLine(i))) {
    						if (i != 0) {
    							addressLines.append(NEWLINE);
    						}
    						addressLines.append(address.getAddressLine(i).trim());
    					}
    				}
    			}
    		}
    		// The trim removes a leading newline that appears when slot 0 is empty and there is no
    		// intersection text.
    		result = addressLines.toString().trim();
    	}

	    return result;
    }

    /**
     * Returns the intersection street names joined with " & " only when there are at least two of
     * them, for example ["Main St", "1st Ave"] gives "Main St & 1st Ave". A single name, an empty
     * list or a missing list gives null, which the caller checks.
     */
    public static String getIntersectionAddressNames(Place place){

    	if(AddressAttribute.hasIntersectionStreets(place)) {
    		List<String> names =  AddressAttribute.getIntersectionStreets(place);
    		if(names != null && names.size() > 1) {
    			StringBuilder sb = new StringBuilder();
    			for(String name : names) {
					// The separator is added before every name except the first, decided by
					// whether the builder already holds text.
					if(sb.length() != 0) {
						sb.append(" & ");
					}
    				sb.append(name);
    			}
    			return sb.toString();
    		}
    	}

	    return null;
    }

    /**
     * Returns the stored address lines when there are any; only when there are none is the Summary
     * template used, with the same default as getFullAddress but no country line.
     */
    public static String getSummary(Place place) {
        String summary;
        summary = getAddressLines(place);
        if (TextUtils.isEmpty(summary)) {
        	final String iso3CountryCode = getCountryCode(place);
        	final String format = getFormat(iso3CountryCode, FormatTypes.Summary);
        	summary= makeFormattedString(format, place);
        }
        return summary;
    }

    public static String getStreet(Place place) {

    	if(place != null) {
	    	Address address = AddressAttribute.getAddress(place);
	    	if(address != null) {
	    		String street = address.getAddressLine(0);
	    		if(!TextUtils.isEmpty(street)) return street;
	    	}
    	}
        String iso3CountryCode = getCountryCode(place);
        String format = getFormat(iso3CountryCode, FormatTypes.Street);
        return makeFormattedString(format, place);
    }

    /**
     * Always builds from the CityRegion template and ignores stored lines. With the default
     * template and sample data the result is "Springfield, IL".
     */
    public static String getCityRegion(Place place) {

        String iso3CountryCode = getCountryCode(place);
        String format = getFormat(iso3CountryCode, FormatTypes.CityRegion);
        return makeFormattedString(format, place);
    }

    /**
     * Joins the non-empty stored lines, each trimmed, with newlines, and never returns null.
     * Example: slots {0: "", 1: "Springfield", 2: "USA"} build "\nSpringfield\nUSA", which the
     * final trim turns into "Springfield\nUSA". A null place, a null address or no lines give "".
     */
    public static String getAddressLines(Place place) {
        Address address = null;
        StringBuilder addressLines = new StringBuilder();

        if (place != null) {
            address = AddressAttribute.getAddress(place);

            if (address != null) {
                int noOfLines = address.getMaxAddressLineIndex();
                if (noOfLines != -1) {
                    for (int i = 0; i <= noOfLines; i++) {
                        if (!TextUtils.isEmpty(address.getAddressLine(i))) {
                            if (i != 0) {
                                addressLines.append(NEWLINE);
                            }
                            addressLines.append(address.getAddressLine(i).trim());
                        }
                    }
                }
            }
        }

        return addressLines.toString().trim();

    }

    /**
     * Resolves the address's country to an ISO3 code. A three-character code is returned as given,
     * without a table check. A two-character code is looked up case-sensitively, so "us" misses
     * while "US" gives "USA". Otherwise the lowercased country name is matched by substring.
     */
    public static String getCountryCode(Place place) {

        String iso3CountryCode = "";
        String isoCountryCode = null;
        Address address = null;
        boolean foundCountryCode = false;

        if (place != null) {
            address = AddressAttribute.getAddress(place);
            if (address != null) {
                isoCountryCode = address.getCountryCode();

                if (isoCountryCode != null) {

                    // A three-character code returns immediately, so neither the two-letter table
                    // nor the country name is consulted.
                    if (isoCountryCode.length() == 3) {
                        iso3CountryCode = isoCountryCode;
                        foundCountryCode = true;
                    } else {
                        if ((!foundCountryCode) && (isoCountryCode.length() == 2)) {

                            createIso2ToIso3Map();
                            // get returns null for any code not in the table, including lowercase
                            // codes, which leaves the name lookup below to decide.
                            iso3CountryCode = iso2ToIso3.get(isoCountryCode);
                            if (iso3CountryCode != null) {
                                foundCountryCode = true;
                            } else {
                                Log.i(TAG, "formatAddress() -> iso3 code not found from iso2.");
                            }
                        }
                    }
                }

                // Also reached when the code is null or of another length. The name lookup
                // overwrites iso3CountryCode, so an unmatched name turns the initial "" into null.
                if (!foundCountryCode) {
                    String countryName = address.getCountryName();
                    createCountryToIso3Map();
                    iso3CountryCode = getIso3FromCountryName(countryName);
                    if (iso3CountryCode != null) {
                        Log.i(TAG, "formatAddress() -> iso3 code FOUND from CountryName");
                        foundCountryCode = true;
                    } else {
                        Log.i(TAG, "formatAddress() -> iso3 code not found from Country Name");
                    }
                }

                if (!foundCountryCode) {
                    Log.i(TAG, "formatAddress -> iso3 code not found at all.");
                }

            } else {
                Log.i(TAG, "getCountryCode() -> Null Address.");
            }
        } else {
            Log.i(TAG, "getCountryCode() -> Null Place.");
        }

        // Returns the ISO3 code, "" for a missing place or address, or null when an address exists
        // but nothing matched.
        return iso3CountryCode;

    }

    /**
     * Returns a template for the requested type, never null for the four FormatTypes values. The
     * empty code that getCountryCode returns is the same string literal as the one compared here,
     * so the != test skips the table load for it. Null codes and codes with no entry end at the
     * default template.
     */
    private static String getFormat(String iso3CountryCode, FormatTypes formatType) {

        String format = null;

        if (iso3CountryCode != "") {
            // AddressFormatReader.parseXmlFile is called on every lookup that reaches this point;
            // this method does not check whether the maps already hold entries.
            createIso3ToFormatMap();
            switch (formatType) {
            case FullAddress:
                format = iso3ToFullAddress.get(iso3CountryCode);
                break;
            case CityRegion:
                format = iso3ToCityRegion.get(iso3CountryCode);
                break;
            case Summary:
                format = iso3ToSummary.get(iso3CountryCode);
                break;
            case Street:
                format = iso3ToStreet.get(iso3CountryCode);
                break;
            default:
                break;
            }
        }

        // Each type falls back to its own built-in template, so a missing country entry still
        // yields output.
        if (format == null) {
            if (formatType == FormatTypes.FullAddress) {
                format = defaultFormatFullAddress;
            } else if (formatType == FormatTypes.CityRegion) {
                format = defaultFormatCityRegion;
            } else if (formatType == FormatTypes.Street) {
                format = defaultFormatStreet;
            } else if (formatType == FormatTypes.Summary) {
                format = defaultFormatSummary;
            }

            Log.i(TAG, "getFormat() ->Using default format. ");
        }
        return format;
    }

    /**
     * Fills the two-letter table if needed and returns the shared static map itself. Entries a
     * caller adds or removes change what getCountryCode finds.
     */
    public static HashMap<String, String> getIso2ToIso3Map(){
        createIso2ToIso3Map();
        return iso2ToIso3;
    }

    private static String makeFormattedString(String format, Place place) {

        StringBuilder result = new StringBuilder();
        String[] formatLines;
        String addressLine, formatToUse;
        int addressFormatLineCount = 0;
        int curLineLen=0, prevLineLen=0;

        formatLines = format.split(BR);
        addressFormatLineCount = formatLines.length;

        for (int i = 0; i < addressFormatLineCount; i++) {
            formatToUse = formatLines[i];
            addressLine = parse(formatToUse, place);

            addressLine = addressLine.trim();
            curLineLen = addressLine.length();

            if(curLineLen > 0) {
                if ((i != 0) && (prevLineLen > 0)) {
                    result.append(NEWLINE);
                }
                result.append(addressLine);
            }
            prevLineLen = curLineLen;
        }

        return result.toString();
    }

    /**
     * Joins lines like makeFormattedString, except that a line consisting only of the separator
     * adds no text and counts as empty for the next line. Example: with no city, region or postal
     * code, the middle line of the default full template parses to "," and is dropped.
     */
    private static String makeFormattedFullString(String format, Place place) {

        StringBuilder result = new StringBuilder();
        String[] formatLines;
        String addressLine, formatToUse;
        int addressFormatLineCount = 0;
        int curLineLen=0, prevLineLen=0;

        formatLines = format.split(BR);
        addressFormatLineCount = formatLines.length;

        for (int i = 0; i < addressFormatLineCount; i++) {
            formatToUse = formatLines[i];
            addressLine = parse(formatToUse, place);

            addressLine = addressLine.trim();
            curLineLen = addressLine.length();

            if(curLineLen > 0) {
               if ((i != 0) && (prevLineLen > 0)) {
                  result.append(NEWLINE);
               }
                if (COMMA.equals(addressLine))
                {
                   // a lone separator counts as an empty line
                   curLineLen = 0;
                }
                else
                {
                   result.append(addressLine);
                }

            }
            prevLineLen = curLineLen;
        }

        return result.toString();
    }

    /**
     * Resolves one template line. The line is split on single spaces; each token is either a field
     * from stringToFormatFields or literal text. Literal text is appended as is with no space
     * before it. A non-empty field value gets a space before it when the previous token was a
     * field or a literal ",", and no space at index 0 or after other literal text. Returns "" for
     * a null place or address.
     */
    private static String parse(String format, Place place) {

        StringBuilder result = null;
        FormatFields curField = null;
        FormatFields prevField = null;
        String currentFormatString = null;
        String previousFormatString = null;
        String stringToAdd = "";
        // The token map must be filled before the lookups below; an empty map would make every
        // token literal text.
        createStringToFormatFieldsMap();

        // A leading or doubled space produces a blank token, which is treated as literal text and
        // adds nothing. Example: " CITY , R4 Z2 " splits into "", "CITY", ",", "R4" and "Z2".
        String[] formatFields = format.split(SPACE);
        int numFormatFields = formatFields.length;

        if (place != null) {
            Address address = AddressAttribute.getAddress(place);
            if (address != null) {

                result = new StringBuilder();

                for (int i = 0; i < numFormatFields; i++) {
                    currentFormatString = formatFields[i];
                    // Literal text, including blank tokens, has no entry and yields null.
                    curField = (FormatFields) stringToFormatFields.get(currentFormatString);
                    if (curField == null) {
                        result.append(currentFormatString);
                    } else {
                        stringToAdd = getDataFromAddress(address, curField);
                        if (!TextUtils.isEmpty(stringToAdd.trim())) {
                            // Tracing " CITY , R4 Z2 ": CITY follows a blank literal and gets no
                            // space, giving "Springfield". The literal appends ",". R4 follows a
                            // comma and gets a space, giving "Springfield, IL". Z2 follows a field
                            // and gets a space, giving "Springfield, IL 62701".
                            if (i != 0) {
                                if (prevField == null) {
                                    // previousFormatString is never null here, because i != 0
                                    // means an earlier iteration has already set it.
                                    if (previousFormatString.compareTo(",") == 0) {
                                        result.append(SPACE);
                                    }
                                } else {
                                    result.append(SPACE);
                                }
                            }
                            result.append(stringToAdd);

                        }

                    }
                    // The previous field is recorded even when its value was empty, so the next
                    // field still gets a leading space; the final trim removes it when nothing
                    // came before.
                    prevField = curField;
                    previousFormatString = currentFormatString;
                }

            } else {
                Log.i(TAG, "parse() -> Null Address.");
            }
        } else {
            Log.i(TAG, "parse() -> Null Place.");
        }
        // The trim removes spaces left by empty leading fields. A null result, meaning no place or
        // address, becomes "".
        return (result != null) ? result.toString().trim() : "";

    }

    /**
     * Fills the token map once, while holding the map's monitor, and only when it is empty. R1
     * through R10 name regional fields, Z1 and Z2 the postal code. R10 maps to County, which
     * getDataFromAddress has no case for, so an R10 token prints nothing.
     */
    private static void createStringToFormatFieldsMap() {
        synchronized (stringToFormatFields) {
            if (stringToFormatFields.isEmpty()) {

                stringToFormatFields.put("STREET", FormatFields.Street);
                stringToFormatFields.put("STREET_NO", FormatFields.Street_No);
                stringToFormatFields.put("STREET_NAME", FormatFields.Street_Name);
                stringToFormatFields.put("CITY", FormatFields.City);
                stringToFormatFields.put("R1", FormatFields.Region);
                stringToFormatFields.put("R2", FormatFields.State);
                stringToFormatFields.put("R3", FormatFields.Province);
                stringToFormatFields.put("R4", FormatFields.Territory);
                stringToFormatFields.put("R5", FormatFields.Suburb);
                stringToFormatFields.put("R6", FormatFields.Village);
                stringToFormatFields.put("R7", FormatFields.Locality);
                stringToFormatFields.put("R8", FormatFields.IslandName);
                stringToFormatFields.put("R9", FormatFields.Prefecture);
                stringToFormatFields.put("R10", FormatFields.County);
                stringToFormatFields.put("Z1", FormatFields.Zip);
                stringToFormatFields.put("Z2", FormatFields.PCode);
                stringToFormatFields.put("COUNTRY", FormatFields.Country);
                stringToFormatFields.put("BR", FormatFields.BR);
            }
        }
    }

    /**
     * Passes all four template maps to AddressFormatReader.parseXmlFile, which fills them;
     * getFormat reads them immediately afterwards.
     */
    private static void createIso3ToFormatMap() {

        AddressFormatReader.parseXmlFile(iso3ToFullAddress, iso3ToCityRegion, iso3ToSummary, iso3ToStreet);
    }

    /**
     * Fills the two-letter to three-letter table once, under the map's monitor, and only while it
     * is empty. Keys are uppercase, which getCountryCode relies on for its case-sensitive lookup.
     */
    private static void createIso2ToIso3Map() {
        synchronized (iso2ToIso3) {
            if (iso2ToIso3.isEmpty()) {

                Log.i(TAG, "Iso2 to Iso3 map created.");

                iso2ToIso3.put("AF", "AFG");
                iso2ToIso3.put("AL", "ALB");
                iso2ToIso3.put("DZ", "DZA");
                iso2ToIso3.put("AS", "ASM");
                iso2ToIso3.put("AD", "AND");
                iso2ToIso3.put("AO", "AGO");
                iso2ToIso3.put("AI", "AIA");
                iso2ToIso3.put("AQ", "ATA");
                iso2ToIso3.put("AG", "ATG");
                iso2ToIso3.put("AR", "ARG");
                iso2ToIso3.put("AM", "ARM");
                iso2ToIso3.put("AW", "ABW");
                iso2ToIso3.put("AU", "AUS");
                iso2ToIso3.put("AT", "AUT");
                iso2ToIso3.put("AZ", "AZE");
                iso2ToIso3.put("BS", "BHS");
                iso2ToIso3.put("BH", "BHR");
                iso2ToIso3.put("BD", "BGD");
                iso2ToIso3.put("BB", "BRB");
                iso2ToIso3.put("BY", "BLR");
                iso2ToIso3.put("BE", "BEL");
                iso2ToIso3.put("BZ", "BLZ");
                iso2ToIso3.put("BJ", "BEN");
                iso2ToIso3.put("BM", "BMU");
                iso2ToIso3.put("BT", "BTN");
                iso2ToIso3.put("BO", "BOL");
                iso2ToIso3.put("BA", "BIH");
                iso2ToIso3.put("BW", "BWA");
                iso2ToIso3.put("BV", "BVT");
                iso2ToIso3.put("BR", "BRA");
                iso2ToIso3.put("IO", "IOT");
                iso2ToIso3.put("VG", "VGB");
                iso2ToIso3.put("BN", "BRN");
                iso2ToIso3.put("BG", "BGR");
                iso2ToIso3.put("BF", "BFA");
                iso2ToIso3.put("BI", "BDI");
                iso2ToIso3.put("KH", "KHM");
                iso2ToIso3.put("CM", "CMR");
                iso2ToIso3.put("CA", "CAN");
                iso2ToIso3.put("CV", "CPV");
                iso2ToIso3.put("KY", "CYM");
                iso2ToIso3.put("CF", "CAF");
                iso2ToIso3.put("TD", "TCD");
                iso2ToIso3.put("CL", "CHL");
                iso2ToIso3.put("CN", "CHN");
                iso2ToIso3.put("CX", "CXR");
                iso2ToIso3.put("CC", "CCK");
                iso2ToIso3.put("CO", "COL");
                iso2ToIso3.put("KM", "COM");
                iso2ToIso3.put("CD", "COD");
                iso2ToIso3.put("CG", "COG");
                iso2ToIso3.put("CK", "COK");
                iso2ToIso3.put("CR", "CRI");
                iso2ToIso3.put("CI", "CIV");
                iso2ToIso3.put("CU", "CUB");
                iso2ToIso3.put("CY", "CYP");
                iso2ToIso3.put("CZ", "CZE");
                iso2ToIso3.put("DK", "DNK");
                iso2ToIso3.put("DJ", "DJI");
                iso2ToIso3.put("DM", "DMA");
                iso2ToIso3.put("DO", "DOM");
                iso2ToIso3.put("EC", "ECU");
                iso2ToIso3.put("EG", "EGY");
                iso2ToIso3.put("SV", "SLV");
                iso2ToIso3.put("GQ", "GNQ");
                iso2ToIso3.put("ER", "ERI");
                iso2ToIso3.put("EE", "EST");
                iso2ToIso3.put("ET", "ETH");
                iso2ToIso3.put("FO", "FRO");
                iso2ToIso3.put("FK", "FLK");
                iso2ToIso3.put("FJ", "FJI");
                iso2ToIso3.put("FI", "FIN");
                iso2ToIso3.put("FR", "FRA");
                iso2ToIso3.put("GF", "GUF");
                iso2ToIso3.put("PF", "PYF");
                iso2ToIso3.put("TF", "ATF");
                iso2ToIso3.put("GA", "GAB");
                iso2ToIso3.put("GM", "GMB");
                iso2ToIso3.put("GE", "GEO");
                iso2ToIso3.put("DE", "DEU");
                iso2ToIso3.put("GH", "GHA");
                iso2ToIso3.put("GI", "GIB");
                iso2ToIso3.put("GR", "GRC");
                iso2ToIso3.put("GL", "GRL");
                iso2ToIso3.put("GD", "GRD");
                iso2ToIso3.put("GP", "GLP");
                iso2ToIso3.put("GU", "GUM");
                iso2ToIso3.put("GT", "GTM");
                iso2ToIso3.put("GN", "GIN");
                iso2ToIso3.put("GW", "GNB");
                iso2ToIso3.put("GY", "GUY");
                iso2ToIso3.put("HT", "HTI");
                iso2ToIso3.put("HM", "HMD");
                iso2ToIso3.put("VA", "VAT");
                iso2ToIso3.put("HN", "HND");
                iso2ToIso3.put("HK", "HKG");
                iso2ToIso3.put("HR", "HRV");
                iso2ToIso3.put("HU", "HUN");
                iso2ToIso3.put("IS", "ISL");
                iso2ToIso3.put("IN", "IND");
                iso2ToIso3.put("ID", "IDN");
                iso2ToIso3.put("IR", "IRN");
                iso2ToIso3.put("IQ", "IRQ");
                iso2ToIso3.put("IE", "IRL");
                iso2ToIso3.put("IL", "ISR");
                iso2ToIso3.put("IT", "ITA");
                iso2ToIso3.put("JM", "JAM");
                iso2ToIso3.put("JP", "JPN");
                iso2ToIso3.put("JO", "JOR");
                iso2ToIso3.put("KZ", "KAZ");
                iso2ToIso3.put("KE", "KEN");
                iso2ToIso3.put("KI", "KIR");
                iso2ToIso3.put("KP", "PRK");
                iso2ToIso3.put("KR", "KOR");
                iso2ToIso3.put("KW", "KWT");
                iso2ToIso3.put("KG", "KGZ");
                iso2ToIso3.put("LA", "LAO");
                iso2ToIso3.put("LV", "LVA");
                iso2ToIso3.put("LB", "LBN");
                iso2ToIso3.put("LS", "LSO");
                iso2ToIso3.put("LR", "LBR");
                iso2ToIso3.put("LY", "LBY");
                iso2ToIso3.put("LI", "LIE");
                iso2ToIso3.put("LT", "LTU");
                iso2ToIso3.put("LU", "LUX");
                iso2ToIso3.put("MO", "MAC");
                iso2ToIso3.put("MK", "MKD");
                iso2ToIso3.put("MG", "MDG");
                iso2ToIso3.put("MW", "MWI");
                iso2ToIso3.put("MY", "MYS");
                iso2ToIso3.put("MV", "MDV");
                iso2ToIso3.put("ML", "MLI");
                iso2ToIso3.put("MT", "MLT");
                iso2ToIso3.put("MH", "MHL");
                iso2ToIso3.put("MQ", "MTQ");
                iso2ToIso3.put("MR", "MRT");
                iso2ToIso3.put("MU", "MUS");
                iso2ToIso3.put("YT", "MYT");
                iso2ToIso3.put("MX", "MEX");
                iso2ToIso3.put("FM", "FSM");
                iso2ToIso3.put("MD", "MDA");
                iso2ToIso3.put("MC", "MCO");
                iso2ToIso3.put("MN", "MNG");
                iso2ToIso3.put("ME", "MNE");
                iso2ToIso3.put("MS", "MSR");
                iso2ToIso3.put("MA", "MAR");
                iso2ToIso3.put("MZ", "MOZ");
                iso2ToIso3.put("MM", "MMR");
                iso2ToIso3.put("NA", "NAM");
                iso2ToIso3.put("NR", "NRU");
                iso2ToIso3.put("NP", "NPL");
                iso2ToIso3.put("AN", "ANT");
                iso2ToIso3.put("NL", "NLD");
                iso2ToIso3.put("NC", "NCL");
                iso2ToIso3.put("NZ", "NZL");
                iso2ToIso3.put("NI", "NIC");
                iso2ToIso3.put("NE", "NER");
                iso2ToIso3.put("NG", "NGA");
                iso2ToIso3.put("NU", "NIU");
                iso2ToIso3.put("NF", "NFK");
                iso2ToIso3.put("MP", "MNP");
                iso2ToIso3.put("NO", "NOR");
                iso2ToIso3.put("OM", "OMN");
                iso2ToIso3.put("PK", "PAK");
                iso2ToIso3.put("PW", "PLW");
                iso2ToIso3.put("PS", "PSE");
                iso2ToIso3.put("PA", "PAN");
                iso2ToIso3.put("PG", "PNG");
                iso2ToIso3.put("PY", "PRY");
                iso2ToIso3.put("PE", "PER");
                iso2ToIso3.put("PH", "PHL");
                iso2ToIso3.put("PN", "PCN");
                iso2ToIso3.put("PL", "POL");
                iso2ToIso3.put("PT", "PRT");
                iso2ToIso3.put("PR", "PRI");
                iso2ToIso3.put("QA", "QAT");
                iso2ToIso3.put("RE", "REU");
                iso2ToIso3.put("RO", "ROU");
                iso2ToIso3.put("RU", "RUS");
                iso2ToIso3.put("RW", "RWA");
                iso2ToIso3.put("BL", "BLM");
                iso2ToIso3.put("SH", "SHN");
                iso2ToIso3.put("KN", "KNA");
                iso2ToIso3.put("LC", "LCA");
                iso2ToIso3.put("PM", "SPM");
                iso2ToIso3.put("VC", "VCT");
                iso2ToIso3.put("WS", "WSM");
                iso2ToIso3.put("SM", "SMR");
                iso2ToIso3.put("ST", "STP");
                iso2ToIso3.put("SA", "SAU");
                iso2ToIso3.put("SN", "SEN");
                iso2ToIso3.put("RS", "SRB");
                iso2ToIso3.put("SC", "SYC");
                iso2ToIso3.put("SL", "SLE");
                iso2ToIso3.put("SG", "SGP");
                iso2ToIso3.put("SK", "SVK");
                iso2ToIso3.put("SI", "SVN");
                iso2ToIso3.put("SB", "SLB");
                iso2ToIso3.put("SO", "SOM");
                iso2ToIso3.put("ZA", "ZAF");
                iso2ToIso3.put("GS", "SGS");
                iso2ToIso3.put("ES", "ESP");
                iso2ToIso3.put("LK", "LKA");
                iso2ToIso3.put("SD", "SDN");
                iso2ToIso3.put("SR", "SUR");
                iso2ToIso3.put("SJ", "SJM");
                iso2ToIso3.put("SZ", "SWZ");
                iso2ToIso3.put("SE", "SWE");
                iso2ToIso3.put("CH", "CHE");
                iso2ToIso3.put("SY", "SYR");
                iso2ToIso3.put("TW", "TWN");
                iso2ToIso3.put("TJ", "TJK");
                iso2ToIso3.put("TZ", "TZA");
                iso2ToIso3.put("TH", "THA");
                iso2ToIso3.put("TL", "TLS");
                iso2ToIso3.put("TG", "TGO");
                iso2ToIso3.put("TK", "TKL");
                iso2ToIso3.put("TO", "TON");
                iso2ToIso3.put("TT", "TTO");
                iso2ToIso3.put("TN", "TUN");
                iso2ToIso3.put("TR", "TUR");
                iso2ToIso3.put("TM", "TKM");
                iso2ToIso3.put("TC", "TCA");
                iso2ToIso3.put("TV", "TUV");
                iso2ToIso3.put("VI", "VIR");
                iso2ToIso3.put("UG", "UGA");
                iso2ToIso3.put("UA", "UKR");
                iso2ToIso3.put("AE", "ARE");
                iso2ToIso3.put("GB", "GBR");
                iso2ToIso3.put("UM", "UMI");
                iso2ToIso3.put("US", "USA");
                iso2ToIso3.put("UY", "URY");
                iso2ToIso3.put("UZ", "UZB");
                iso2ToIso3.put("VU", "VUT");
                iso2ToIso3.put("VE", "VEN");
                iso2ToIso3.put("VN", "VNM");
                iso2ToIso3.put("WF", "WLF");
                iso2ToIso3.put("EH", "ESH");
                iso2ToIso3.put("YE", "YEM");
                iso2ToIso3.put("ZM", "ZMB");
                iso2ToIso3.put("ZW", "ZWE");

                iso2ToIso3.put("IM", "IMN");
                iso2ToIso3.put("JE", "JEY");
                iso2ToIso3.put("GG", "GGY");
            }
        }
    }

    /**
     * Fills the country-name table once, under the map's monitor. Keys are lowercase long forms,
     * and the lookup tests whether a key contains the input, so "Germany", "Canada" or "French
     * Republic" match. A longer input such as "Federal Republic of Germany" matches no key.
     */
    private static void createCountryToIso3Map() {
        synchronized (countryToIso3) {
            if (countryToIso3.isEmpty()) {

                Log.i(TAG, "Country to Iso3 map created.");

                countryToIso3.put("afghanistan", "AFG");
                countryToIso3.put("albania, people's socialist republic of", "ALB");
                countryToIso3.put("algeria, people's democratic republic of", "DZA");
                countryToIso3.put("american samoa", "ASM");
                countryToIso3.put("andorra, principality of", "AND");
                countryToIso3.put("angola, republic of", "AGO");
                countryToIso3.put("anguilla", "AIA");
                countryToIso3.put("antarctica (the territory south of 60 deg s)", "ATA");
                countryToIso3.put("antigua and barbuda", "ATG");
                countryToIso3.put("argentina, argentine republic", "ARG");
                countryToIso3.put("armenia", "ARM");
                countryToIso3.put("aruba", "ABW");
                countryToIso3.put("australia, commonwealth of", "AUS");
                countryToIso3.put("austria, republic of", "AUT");
                countryToIso3.put("azerbaijan, republic of", "AZE");
                countryToIso3.put("bahamas, commonwealth of the", "BHS");
                countryToIso3.put("bahrain, kingdom of", "BHR");
                countryToIso3.put("bangladesh, people's republic of", "BGD");
                countryToIso3.put("barbados", "BRB");
                countryToIso3.put("belarus", "BLR");
                countryToIso3.put("belgium, kingdom of", "BEL");
                countryToIso3.put("belize", "BLZ");
                countryToIso3.put("benin, people's republic of", "BEN");
                countryToIso3.put("bermuda", "BMU");
                countryToIso3.put("bhutan, kingdom of", "BTN");
                countryToIso3.put("bolivia, republic of", "BOL");
                countryToIso3.put("bosnia and herzegovina", "BIH");
                countryToIso3.put("botswana, republic of", "BWA");
                countryToIso3.put("bouvet island (bouvetoya)", "BVT");
                countryToIso3.put("brazil, federative republic of", "BRA");
                countryToIso3.put("british indian ocean territory (chagos archipelago)", "IOT");
                countryToIso3.put("british virgin islands", "VGB");
                countryToIso3.put("brunei darussalam", "BRN");
                countryToIso3.put("bulgaria, people's republic of", "BGR");
                countryToIso3.put("burkina faso", "BFA");
                countryToIso3.put("burundi, republic of", "BDI");
                countryToIso3.put("cambodia, kingdom of", "KHM");
                countryToIso3.put("cameroon, united republic of", "CMR");
                countryToIso3.put("canada", "CAN");
                countryToIso3.put("cape verde, republic of", "CPV");
                countryToIso3.put("cayman islands", "CYM");
                countryToIso3.put("central african republic", "CAF");
                countryToIso3.put("chad, republic of", "TCD");
                countryToIso3.put("chile, republic of", "CHL");
                countryToIso3.put("china, people's republic of", "CHN");
                countryToIso3.put("christmas island", "CXR");
                countryToIso3.put("cocos (keeling) islands", "CCK");
                countryToIso3.put("colombia, republic of", "COL");
                countryToIso3.put("comoros, union of the", "COM");
                countryToIso3.put("congo, democratic republic of", "COD");
                countryToIso3.put("congo, people's republic of", "COG");
                countryToIso3.put("cook islands", "COK");
                countryToIso3.put("costa rica, republic of", "CRI");
                countryToIso3.put("cote d'ivoire, ivory coast, republic of the", "CIV");
                countryToIso3.put("cuba, republic of", "CUB");
                countryToIso3.put("cyprus, republic of", "CYP");
                countryToIso3.put("czech republic", "CZE");
                countryToIso3.put("denmark, kingdom of", "DNK");
                countryToIso3.put("djibouti, republic of", "DJI");
                countryToIso3.put("dominica, commonwealth of", "DMA");
                countryToIso3.put("dominican republic", "DOM");
                countryToIso3.put("ecuador, republic of", "ECU");
                countryToIso3.put("egypt, arab republic of", "EGY");
                countryToIso3.put("el salvador, republic of", "SLV");
                countryToIso3.put("equatorial guinea, republic of", "GNQ");
                countryToIso3.put("eritrea", "ERI");
                countryToIso3.put("estonia", "EST");
                countryToIso3.put("ethiopia", "ETH");
                countryToIso3.put("faeroe islands", "FRO");
                countryToIso3.put("falkland islands (malvinas)", "FLK");
                countryToIso3.put("fiji, republic of the fiji islands", "FJI");
                countryToIso3.put("finland, republic of", "FIN");
                countryToIso3.put("france, french republic", "FRA");
                countryToIso3.put("french guiana", "GUF");
                countryToIso3.put("french polynesia", "PYF");
                countryToIso3.put("french southern territories", "ATF");
                countryToIso3.put("gabon, gabonese republic", "GAB");
                countryToIso3.put("gambia, republic of the", "GMB");
                countryToIso3.put("georgia", "GEO");
                countryToIso3.put("germany", "DEU");
                countryToIso3.put("ghana, republic of", "GHA");
                countryToIso3.put("gibraltar", "GIB");
                countryToIso3.put("greece, hellenic republic", "GRC");
                countryToIso3.put("greenland", "GRL");
                countryToIso3.put("grenada", "GRD");
                countryToIso3.put("guadaloupe", "GLP");
                countryToIso3.put("guam", "GUM");
                countryToIso3.put("guatemala, republic of", "GTM");
                countryToIso3.put("guinea, revolutionary people's rep'c of", "GIN");
                countryToIso3.put("guinea-bissau, republic of", "GNB");
                countryToIso3.put("guyana, republic of", "GUY");
                countryToIso3.put("haiti, republic of", "HTI");
                countryToIso3.put("heard and mcdonald islands", "HMD");
                countryToIso3.put("holy see (vatican city state)", "VAT");
                countryToIso3.put("honduras, republic of", "HND");
                countryToIso3.put("hong kong, special administrative region of china", "HKG");
                countryToIso3.put("hrvatska (croatia)", "HRV");
                countryToIso3.put("hungary, hungarian people's republic", "HUN");
                countryToIso3.put("iceland, republic of", "ISL");
                countryToIso3.put("india, republic of", "IND");
                countryToIso3.put("indonesia, republic of", "IDN");
                countryToIso3.put("iran, islamic republic of", "IRN");
                countryToIso3.put("iraq, republic of", "IRQ");
                countryToIso3.put("ireland", "IRL");
                countryToIso3.put("israel, state of", "ISR");
                countryToIso3.put("italy, italian republic", "ITA");
                countryToIso3.put("jamaica", "JAM");
                countryToIso3.put("japan", "JPN");
                countryToIso3.put("jordan, hashemite kingdom of", "JOR");
                countryToIso3.put("kazakhstan, republic of", "KAZ");
                countryToIso3.put("kenya, republic of", "KEN");
                countryToIso3.put("kiribati, republic of", "KIR");
                countryToIso3.put("korea, democratic people's republic of", "PRK");
                countryToIso3.put("korea, republic of", "KOR");
                countryToIso3.put("kuwait, state of", "KWT");
                countryToIso3.put("kyrgyz republic", "KGZ");
                countryToIso3.put("lao people's democratic republic", "LAO");
                countryToIso3.put("latvia", "LVA");
                countryToIso3.put("lebanon, lebanese republic", "LBN");
                countryToIso3.put("lesotho, kingdom of", "LSO");
                countryToIso3.put("liberia, republic of", "LBR");
                countryToIso3.put("libyan arab jamahiriya", "LBY");
                countryToIso3.put("liechtenstein, principality of", "LIE");
                countryToIso3.put("lithuania", "LTU");
                countryToIso3.put("luxembourg, grand duchy of", "LUX");
                countryToIso3.put("macao, special administrative region of china", "MAC");
                countryToIso3.put("macedonia, the former yugoslav republic of", "MKD");
                countryToIso3.put("madagascar, republic of", "MDG");
                countryToIso3.put("malawi, republic of", "MWI");
                countryToIso3.put("malaysia", "MYS");
                countryToIso3.put("maldives, republic of", "MDV");
                countryToIso3.put("mali, republic of", "MLI");
                countryToIso3.put("malta, republic of", "MLT");
                countryToIso3.put("marshall islands", "MHL");
                countryToIso3.put("martinique", "MTQ");
                countryToIso3.put("mauritania, islamic republic of", "MRT");
                countryToIso3.put("mauritius", "MUS");
                countryToIso3.put("mayotte", "MYT");
                countryToIso3.put("mexico, united mexican states", "MEX");
                countryToIso3.put("micronesia, federated states of", "FSM");
                countryToIso3.put("moldova, republic of", "MDA");
                countryToIso3.put("monaco, principality of", "MCO");
                countryToIso3.put("mongolia, mongolian people's republic", "MNG");
                countryToIso3.put("montenegro", "MNE");
                countryToIso3.put("montserrat", "MSR");
                countryToIso3.put("morocco, kingdom of", "MAR");
                countryToIso3.put("mozambique, people's republic of", "MOZ");
                countryToIso3.put("myanmar", "MMR");
                countryToIso3.put("namibia", "NAM");
                countryToIso3.put("nauru, republic of", "NRU");
                countryToIso3.put("nepal, kingdom of", "NPL");
                countryToIso3.put("netherlands antilles", "ANT");
                countryToIso3.put("netherlands, kingdom of the", "NLD");
                countryToIso3.put("new caledonia", "NCL");
                countryToIso3.put("new zealand", "NZL");
                countryToIso3.put("nicaragua, republic of", "NIC");
                countryToIso3.put("niger, republic of the", "NER");
                countryToIso3.put("nigeria, federal republic of", "NGA");
                countryToIso3.put("niue, republic of", "NIU");
                countryToIso3.put("norfolk island", "NFK");
                countryToIso3.put("northern mariana islands", "MNP");
                countryToIso3.put("norway, kingdom of", "NOR");
                countryToIso3.put("oman, sultanate of", "OMN");
                countryToIso3.put("pakistan, islamic republic of", "PAK");
                countryToIso3.put("palau", "PLW");
                countryToIso3.put("palestinian territory, occupied", "PSE");
                countryToIso3.put("panama, republic of", "PAN");
                countryToIso3.put("papua new guinea", "PNG");
                countryToIso3.put("paraguay, republic of", "PRY");
                countryToIso3.put("peru, republic of", "PER");
                countryToIso3.put("philippines, republic of the", "PHL");
                countryToIso3.put("pitcairn island", "PCN");
                countryToIso3.put("poland, polish people's republic", "POL");
                countryToIso3.put("portugal, portuguese republic", "PRT");
                countryToIso3.put("puerto rico", "PRI");
                countryToIso3.put("qatar, state of", "QAT");
                countryToIso3.put("reunion", "REU");
                countryToIso3.put("romania, socialist republic of", "ROU");
                countryToIso3.put("russian federation", "RUS");
                countryToIso3.put("rwanda, rwandese republic", "RWA");

                countryToIso3.put("st. helena", "SHN");
                countryToIso3.put("st. kitts and nevis", "KNA");
                countryToIso3.put("st. lucia", "LCA");
                countryToIso3.put("st. pierre and miquelon", "SPM");
                countryToIso3.put("st. vincent and the grenadines", "VCT");

                countryToIso3.put("samoa, independent state of", "WSM");
                countryToIso3.put("san marino, republic of", "SMR");
                countryToIso3.put("sao tome and principe, democratic republic of", "STP");
                countryToIso3.put("saudi arabia, kingdom of", "SAU");
                countryToIso3.put("senegal, republic of", "SEN");
                countryToIso3.put("serbia", "SRB");
                countryToIso3.put("seychelles, republic of", "SYC");
                countryToIso3.put("sierra leone, republic of", "SLE");
                countryToIso3.put("singapore, republic of", "SGP");
                countryToIso3.put("slovakia (slovak republic)", "SVK");
                countryToIso3.put("slovenia", "SVN");
                countryToIso3.put("solomon islands", "SLB");
                countryToIso3.put("somalia, somali republic", "SOM");
                countryToIso3.put("south africa, republic of", "ZAF");
                countryToIso3.put("south georgia and the south sandwich islands", "SGS");
                countryToIso3.put("spain, spanish state", "ESP");
                countryToIso3.put("sri lanka, democratic socialist republic of", "LKA");
                countryToIso3.put("sudan, democratic republic of the", "SDN");
                countryToIso3.put("suriname, republic of", "SUR");
                countryToIso3.put("svalbard & jan mayen islands", "SJM");
                countryToIso3.put("swaziland, kingdom of", "SWZ");
                countryToIso3.put("sweden, kingdom of", "SWE");
                countryToIso3.put("switzerland, swiss confederation", "CHE");
                countryToIso3.put("syrian arab republic", "SYR");
                countryToIso3.put("taiwan, province of china", "TWN");
                countryToIso3.put("tajikistan", "TJK");
                countryToIso3.put("tanzania, united republic of", "TZA");
                countryToIso3.put("thailand, kingdom of", "THA");
                countryToIso3.put("timor-leste, democratic republic of", "TLS");
                countryToIso3.put("togo, togolese republic", "TGO");
                countryToIso3.put("tokelau (tokelau islands)", "TKL");
                countryToIso3.put("tonga, kingdom of", "TON");
                countryToIso3.put("trinidad and tobago, republic of", "TTO");
                countryToIso3.put("tunisia, republic of", "TUN");
                countryToIso3.put("turkey, republic of", "TUR");
                countryToIso3.put("turkmenistan", "TKM");
                countryToIso3.put("turks and caicos islands", "TCA");
                countryToIso3.put("tuvalu", "TUV");
                countryToIso3.put("us virgin islands", "VIR");
                countryToIso3.put("uganda, republic of", "UGA");
                countryToIso3.put("ukraine", "UKR");
                countryToIso3.put("united arab emirates", "ARE");
                countryToIso3.put("united kingdom of great britain & n. ireland", "GBR");
                countryToIso3.put("united states minor outlying islands", "UMI");
                countryToIso3.put("united states of america", "USA");
                countryToIso3.put("uruguay, eastern republic of", "URY");
                countryToIso3.put("uzbekistan", "UZB");
                countryToIso3.put("vanuatu", "VUT");
                countryToIso3.put("venezuela, bolivarian republic of", "VEN");
                countryToIso3.put("viet nam, socialist republic of", "VNM");
                countryToIso3.put("wallis and futuna islands", "WLF");
                countryToIso3.put("western sahara", "ESH");
                countryToIso3.put("yemen", "YEM");
                countryToIso3.put("zambia, republic of", "ZMB");
                countryToIso3.put("zimbabwe", "ZWE");
                countryToIso3.put("isle of man", "IMN");
            }
        }
    }

    public static String getDataFromAddressInput(Address addr, FormatFields field) {
        String fieldStr = "";
        if (addr != null) {
            switch (field) {
            case Street:
                fieldStr = addr.getThoroughfare();
                break;
            case Street_No:
                fieldStr = addr.getExtras().getString("street_num");
                break;
            case Street_Name:
                fieldStr = addr.getExtras().getString("street_name");
                break;
            case City:
                fieldStr = addr.getLocality();
                break;
            case State:
            case Region:
            case Province:
            case Territory:
            case Suburb:
            case Village:
            case Locality:
            case IslandName:
            case Prefecture:
                fieldStr = addr.getAdminArea();
                break;
            case Zip:
            case PCode:
                fieldStr = addr.getPostalCode();
                break;
            case Country:
                fieldStr = addr.getCountryName();
                break;
            case BR:
                fieldStr = NEWLINE;
                break;
            default:
                break;
            }
        }
        return (fieldStr != null) ? fieldStr.trim() : "";
    }
}
