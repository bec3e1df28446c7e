package com.garmin.android.framework.util.location;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.garmin.android.framework.util.R;
import com.garmin.android.gal.app.NavigationApplication;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * This class is used to parse the country address format XML file. Use the
 * static method to launch parsing after instantiating the maps to hold the
 * values.
 */
class AddressFormatReader {
    private static final String TAG = "AddressParserHandler";

    private static final String FORMAT = "format";
    private static final String REGION_RULE = "region-rule";
    private static final String COUNTRY = "country";
    private static final String TYPE = "type";
    private static final String SUMMARY = "summary";
    private static final String FULL_ADDRESS = "full-address";
    private static final String CITY_REGION = "city-region";
    private static final String STREET = "street";

    /**
     * Static function used to launch the xml parser. Parsing only happens when
     * the full address map is non-null and empty.
     * 
     * @param aIso3ToFullAddress  HashMap object with key of ISO 3 letter country
     *          code value of string with formatting of the full address.
     * @param aIso3ToCityRegion  HashMap object with key of ISO 3 letter country
     *          code value of string with formatting of the city and region.
     * @param aIso3ToSummary  HashMap object with key of ISO 3 letter country
     *          code value of string with formatting of the summary.
     * @param aIso3ToStreet  HashMap object with key of ISO 3 letter country
     *          code value of string with formatting of the street.
     */
    public static void parseXmlFile(
            HashMap<String, String> aIso3ToFullAddress,
            HashMap<String, String> aIso3ToCityRegion,
            HashMap<String, String> aIso3ToSummary,
            HashMap<String, String> aIso3ToStreet) {
        final Resources resources = NavigationApplication.getAppContext().getResources();
        String country = ""; // 3 letter ISO country code
        String attType = "";
        XmlResourceParser xmlParser = null;

        boolean insideFormat = false;
        boolean readingFullAddress = false;
        boolean readingCityRegion = false;
        boolean readingSummary = false;
        boolean readingStreet = false;

        // This works as a load-once guard: a filled full-address map skips parsing. The other
        // three maps must be non-null. A put into a null map throws and ends parsing in the catch
        // below.
        if ((aIso3ToFullAddress != null) && aIso3ToFullAddress.isEmpty()) {
            try {
                xmlParser = resources.getXml(R.xml.country_address_format);
                int event = xmlParser.getEventType();
                // Loop through xml document
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        String name = xmlParser.getName();
                        if (name.equals(REGION_RULE)) {
                            // Only the first attribute is looked at. If country is not the first
                            // attribute of region-rule, country stays empty and that rule's
                            // formats are skipped.
                            String type = xmlParser.getAttributeName(0);
                            if (type.equals(COUNTRY)) {
                                // Save name value.
                                country = xmlParser.getAttributeValue(0);
                            }
                        } else if (name.equals(FORMAT)) {
                            insideFormat = true;
                            // Likewise, type must be the first attribute of format. When it is
                            // missing, attType keeps the previous format's type and the flags
                            // follow it.
                            String type = xmlParser.getAttributeName(0);
                            if (type.equals(TYPE)) {
                                // Save type of format.
                                attType = xmlParser.getAttributeValue(0);
                            }
                            // Set correct booleans for type of address format.
                            if (attType.equals(FULL_ADDRESS)) {
                                // Exactly one flag is set, so each text is stored in one map only.
                                readingFullAddress = true;
                                readingCityRegion = false;
                                readingSummary = false;
                                readingStreet = false;
                            } else if (attType.equals(CITY_REGION)) {
                                readingFullAddress = false;
                                readingCityRegion = true;
                                readingSummary = false;
                                readingStreet = false;
                            } else if (attType.equals(SUMMARY)) {
                                readingFullAddress = false;
                                readingCityRegion = false;
                                readingSummary = true;
                                readingStreet = false;
                            } else if (attType.equals(STREET)) {
                                readingFullAddress = false;
                                readingCityRegion = false;
                                readingSummary = false;
                                readingStreet = true;
                            }
                        }
                    } else if (event == XmlPullParser.END_TAG) {
                        String name = xmlParser.getName();
                        // Clearing country stops text outside a region-rule from being stored.
                        if (name.equals(REGION_RULE)) {
                            // Clear country because region-rule section ended.
                            country = "";
                        } else if (name.equals(FORMAT)) {
                            // Clearing the flags means text between formats, such as whitespace,
                            // is never stored.
                            insideFormat = false;
                            readingFullAddress = false;
                            readingCityRegion = false;
                            readingSummary = false;
                            readingStreet = false;
                        }
                    } else if (event == XmlPullParser.TEXT) {
                        if ((country != "") && insideFormat) {
                            if (readingFullAddress) {
                                // Populate hash map of specific object.
                                aIso3ToFullAddress.put(country,
                                        xmlParser.getText());
                            } else if (readingCityRegion) {
                                // Populate hash map of specific object.
                                aIso3ToCityRegion.put(country,
                                        xmlParser.getText());
                            } else if (readingSummary) {
                                // Populate hash map of specific object.
                                aIso3ToSummary.put(country, xmlParser.getText());
                            } else if (readingStreet) {
                                // Populate hash map of specific object.
                                aIso3ToStreet.put(country, xmlParser.getText());
                            }
                        }
                    }
                    // Iterate through tags.
                    event = xmlParser.next();
                }
            } catch (Exception ex) {
                // A failure is only logged, and the maps keep whatever was read before it. If the
                // full-address map is no longer empty, later calls will not parse again.
                Log.i(TAG, "Exception thrown.");
                Log.i(TAG, "Localized Mssg: " + ex.getLocalizedMessage());
            } finally {
                // The parser is closed even when parsing throws.
                if (xmlParser != null) {
                    xmlParser.close();
                }
            }
        }
    }

    /**
     * The constructor is private, so the class is used only through the static method.
     */
    private AddressFormatReader() {
        Log.i(TAG, "AddressFormatReader constructor.");
    }
}
