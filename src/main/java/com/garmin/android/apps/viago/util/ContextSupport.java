/*
 * Turns contact and country data into display strings in the app language. A postal address type
 * from a contacts cursor becomes either the custom label stored with it or a localized home, work
 * or other string. Two-letter country codes are looked up, without regard to case, in a static map
 * of string resource ids that the first lookup fills from six regional setup methods. The list and
 * joined-string forms both go through that single-code lookup, so all three share the same map.
 */
package com.garmin.android.apps.viago.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.garmin.android.apps.viago.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContextSupport {

    /**
     * Filled on the first call to getLocalizedCountryName and kept for the life of the class; it
     * stays null until then, which is how that method knows it must build the map.
     */
    private static Map<String, Integer> sCountryIso2ToResId;

    /**
     * Reads the postal TYPE column of the cursor's current row, so the cursor must already sit on
     * a row of structured postal data; getColumnIndexOrThrow fails at once if that column is
     * absent.
     */
    public static String getAddressTypeString(Context context, Cursor cursor) {

        int type = cursor.getInt(
                cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
        String typeLabel;
        switch (type) {
            // A custom type carries its own user-entered text in the LABEL column, and that text
            // is returned as stored rather than translated.
            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
                typeLabel = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
                break;
            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
                typeLabel = context.getString(R.string.RR_ATTR_HOME);
                break;
            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
                typeLabel = context.getString(R.string.RR_ATTR_WORK);
                break;
            // Any type other than custom, home or work, including the platform's own other type,
            // falls back to the generic other label.
            default:
                typeLabel = context.getString(R.string.RR_ATTR_OTHER);
                break;
        }
        return typeLabel;
    }

    /**
     * Joins the localized names in the order of the given codes, with a comma and a space between
     * them; an empty code list yields an empty string.
     */
    public static String formatLocalizedCountryNames(List<String> iso2CountryCodes, Context context) {

        final String separator = ", ";

        List<String> countryNames = getLocalizedCountryNames(iso2CountryCodes, context);

        StringBuilder builder = new StringBuilder();
        for (String localizedCountryName : countryNames) {

            builder.append(localizedCountryName);
            builder.append(separator);
        }

        // Every name is followed by a separator, so the last one is trailing and is cut off. For
        // France and Spain the builder holds "France, Spain, " of length 15, the last separator
        // starts at 13, and deleting 13 to 15 leaves "France, Spain". The length check skips this
        // when there were no names.
        int length = builder.length();
        if (length > 0) {
            int lastSpearator = builder.lastIndexOf(separator);
            builder.delete(lastSpearator, builder.length());
        }

        return builder.toString();
    }

    /**
     * Returns a new list of the same size and order as the input, one entry per code, with unknown
     * codes kept as given.
     */
    public static List<String> getLocalizedCountryNames(List<String> iso2CountryCodes, Context context) {

        List<String> countriesInAppLanguage = new ArrayList<String>(iso2CountryCodes.size());
        for (String countryCode : iso2CountryCodes) {
            String localizedCountryName = getLocalizedCountryName(countryCode, context);
            countriesInAppLanguage.add(localizedCountryName);
        }
        return countriesInAppLanguage;
    }

    /**
     * Returns country name that matches the country code, localized to the app language
     * There are some country codes that Android claims are countries, but really are
     * territories or regions of other countries. These are mapped to localized region strings.
     *
     * The map of country codes to string resource ids is populated on first use.
     * Unknown country codes are returned unchanged.
     * @param iso2CountryCode 2 character iso country code of country to lookup
     * @return Localized name of the country
     */
    public static String getLocalizedCountryName(String iso2CountryCode, Context context) {

        if (sCountryIso2ToResId == null) {

            // The case-insensitive comparator lets a lookup match whatever case the caller uses,
            // so "DE", "de" and "De" all find the entry stored as "de".
            sCountryIso2ToResId = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
            // The regional methods only put entries into the new map, so they must run after the
            // map is created above; a code put twice keeps the value of the later put.
            setupMiddleEastCountryMap();
            setupAustraliaCountryMap();
            setupRussiaCountryMap();
            setupNorthAmericaCountryMap();
            setupSouthAmericaCountryMap();
            setupEuropeCountryMap();
        }

        // The resource id is resolved against the given context on every call, so the name follows
        // that context's language even though the map itself is built only once.
        Integer countryResId = sCountryIso2ToResId.get(iso2CountryCode);
        return countryResId != null ? context.getString(countryResId) : iso2CountryCode;
    }

    /**
     * Keys are lower-case two-letter codes; because of the case-insensitive comparator, an
     * upper-case code from a caller still matches them.
     */
    private static void setupMiddleEastCountryMap() {
        sCountryIso2ToResId.put("ae", R.string.COUNTRYNAME_UNITED_ARAB_EMIRATES);
        sCountryIso2ToResId.put("bh", R.string.COUNTRYNAME_BAHRAIN);
        sCountryIso2ToResId.put("iq", R.string.COUNTRYNAME_IRAQ);
        sCountryIso2ToResId.put("jo", R.string.COUNTRYNAME_JORDAN);
        sCountryIso2ToResId.put("kw", R.string.COUNTRYNAME_KUWAIT);
        sCountryIso2ToResId.put("lb", R.string.COUNTRYNAME_LEBANON);
        sCountryIso2ToResId.put("om", R.string.COUNTRYNAME_OMAN);
        sCountryIso2ToResId.put("qa", R.string.COUNTRYNAME_QATAR);
        sCountryIso2ToResId.put("sa", R.string.COUNTRYNAME_SAUDI_ARABIA);
        sCountryIso2ToResId.put("ye", R.string.COUNTRYNAME_YEMEN);
    }

    private static void setupAustraliaCountryMap() {
        sCountryIso2ToResId.put("au", R.string.COUNTRYNAME_AUSTRALIA);
        sCountryIso2ToResId.put("nz", R.string.COUNTRYNAME_NEW_ZEALAND);
    }

    private static void setupRussiaCountryMap() {
        sCountryIso2ToResId.put("ru", R.string.COUNTRYNAME_RUSSIA);
    }

    private static void setupNorthAmericaCountryMap() {
        sCountryIso2ToResId.put("bl", R.string.COUNTRYNAME_SAINTBARTHELEMY);
        sCountryIso2ToResId.put("ca", R.string.COUNTRYNAME_CANADA);
        // The South America setup also adds this code with the same resource id, so the order of
        // the two setup calls does not change the result.
        sCountryIso2ToResId.put("gf", R.string.COUNTRYNAME_FRENCHGUIANA);
        sCountryIso2ToResId.put("gp", R.string.COUNTRYNAME_GUADELOUPE);
        sCountryIso2ToResId.put("jm", R.string.COUNTRYNAME_JAMAICA);
        sCountryIso2ToResId.put("ky", R.string.COUNTRYNAME_CAYMANISLANDS);
        sCountryIso2ToResId.put("mq", R.string.COUNTRYNAME_MARTINIQUE);
        sCountryIso2ToResId.put("mx", R.string.COUNTRYNAME_MEXICO);
        sCountryIso2ToResId.put("pr", R.string.COUNTRYNAME_PUERTO_RICO);
        // The us and vi codes map to REGIONNAME strings rather than COUNTRYNAME ones, as do four
        // of the European codes below.
        sCountryIso2ToResId.put("us", R.string.REGIONNAME_USA);
        sCountryIso2ToResId.put("vi", R.string.REGIONNAME_VIRGIN_ISLANDS);
    }

    private static void setupSouthAmericaCountryMap() {
        sCountryIso2ToResId.put("ar", R.string.COUNTRYNAME_ARGENTINA);
        sCountryIso2ToResId.put("br", R.string.COUNTRYNAME_BRAZIL);
        sCountryIso2ToResId.put("cl", R.string.COUNTRYNAME_CHILE);
        sCountryIso2ToResId.put("co", R.string.COUNTRYNAME_COLOMBIA);
        sCountryIso2ToResId.put("cr", R.string.COUNTRYNAME_COSTARICA);
        sCountryIso2ToResId.put("gf", R.string.COUNTRYNAME_FRENCHGUIANA);
        sCountryIso2ToResId.put("pa", R.string.COUNTRYNAME_PANAMA);
        sCountryIso2ToResId.put("pe", R.string.COUNTRYNAME_PERU);
        sCountryIso2ToResId.put("py", R.string.COUNTRYNAME_PARAGUAY);
        sCountryIso2ToResId.put("sr", R.string.COUNTRYNAME_SURINAME);
        sCountryIso2ToResId.put("uy", R.string.COUNTRYNAME_URUGUAY);
        sCountryIso2ToResId.put("ve", R.string.COUNTRYNAME_VENEZUELA);
    }

    private static void setupEuropeCountryMap() {
        sCountryIso2ToResId.put("al", R.string.COUNTRYNAME_ALBANIA);
        sCountryIso2ToResId.put("ad", R.string.COUNTRYNAME_ANDORRA);
        sCountryIso2ToResId.put("at", R.string.COUNTRYNAME_AUSTRIA);
        sCountryIso2ToResId.put("by", R.string.COUNTRYNAME_BELARUS);
        sCountryIso2ToResId.put("be", R.string.COUNTRYNAME_BELGIUM);
        sCountryIso2ToResId.put("ba", R.string.COUNTRYNAME_BOSNIA_AND_HERZEGOVINA);
        sCountryIso2ToResId.put("bg", R.string.COUNTRYNAME_BULGARIA);
        sCountryIso2ToResId.put("hr", R.string.COUNTRYNAME_CROATIA);
        sCountryIso2ToResId.put("cz", R.string.COUNTRYNAME_CZECH_REPUBLIC);
        sCountryIso2ToResId.put("dk", R.string.COUNTRYNAME_DENMARK);
        sCountryIso2ToResId.put("ee", R.string.COUNTRYNAME_ESTONIA);
        sCountryIso2ToResId.put("fi", R.string.COUNTRYNAME_FINLAND);
        sCountryIso2ToResId.put("fr", R.string.COUNTRYNAME_FRANCE);
        sCountryIso2ToResId.put("de", R.string.COUNTRYNAME_GERMANY);
        sCountryIso2ToResId.put("gi", R.string.COUNTRYNAME_GIBRALTAR);
        sCountryIso2ToResId.put("gr", R.string.COUNTRYNAME_GREECE);
        // Guernsey, Iceland, Isle of Man and Jersey use REGIONNAME resources, while every other
        // European code here uses a COUNTRYNAME one.
        sCountryIso2ToResId.put("gg", R.string.REGIONNAME_GUERNSEY);
        sCountryIso2ToResId.put("hu", R.string.COUNTRYNAME_HUNGARY);
        sCountryIso2ToResId.put("is", R.string.REGIONNAME_ICELAND);
        sCountryIso2ToResId.put("ie", R.string.COUNTRYNAME_IRELAND);
        sCountryIso2ToResId.put("im", R.string.REGIONNAME_ISLE_OF_MAN);
        sCountryIso2ToResId.put("it", R.string.COUNTRYNAME_ITALY);
        sCountryIso2ToResId.put("je", R.string.REGIONNAME_JERSEY);
        sCountryIso2ToResId.put("xk", R.string.COUNTRYNAME_KOSOVO);
        sCountryIso2ToResId.put("lv", R.string.COUNTRYNAME_LATVIA);
        sCountryIso2ToResId.put("li", R.string.COUNTRYNAME_LIECHTENSTEIN);
        sCountryIso2ToResId.put("lt", R.string.COUNTRYNAME_LITHUANIA);
        sCountryIso2ToResId.put("lu", R.string.COUNTRYNAME_LUXEMBURG);
        sCountryIso2ToResId.put("mk", R.string.COUNTRYNAME_FYR_MACEDONIA);
        sCountryIso2ToResId.put("mt", R.string.COUNTRYNAME_MALTA);
        sCountryIso2ToResId.put("md", R.string.COUNTRYNAME_MOLDOVA);
        sCountryIso2ToResId.put("mc", R.string.COUNTRYNAME_MONACO);
        sCountryIso2ToResId.put("me", R.string.COUNTRYNAME_MONTENEGRO);
        sCountryIso2ToResId.put("nl", R.string.COUNTRYNAME_NETHERLANDS);
        sCountryIso2ToResId.put("no", R.string.COUNTRYNAME_NORWAY);
        sCountryIso2ToResId.put("pl", R.string.COUNTRYNAME_POLAND);
        sCountryIso2ToResId.put("pt", R.string.COUNTRYNAME_PORTUGAL);
        sCountryIso2ToResId.put("ro", R.string.COUNTRYNAME_ROMANIA);
        sCountryIso2ToResId.put("sm", R.string.COUNTRYNAME_SAN_MARINO);
        sCountryIso2ToResId.put("rs", R.string.COUNTRYNAME_SERBIA);
        sCountryIso2ToResId.put("sk", R.string.COUNTRYNAME_SLOVAKIA);
        sCountryIso2ToResId.put("si", R.string.COUNTRYNAME_SLOVENIA);
        sCountryIso2ToResId.put("es", R.string.COUNTRYNAME_SPAIN);
        sCountryIso2ToResId.put("se", R.string.COUNTRYNAME_SWEDEN);
        sCountryIso2ToResId.put("ch", R.string.COUNTRYNAME_SWITZERLAND);
        sCountryIso2ToResId.put("tr", R.string.COUNTRYNAME_TURKEY);
        sCountryIso2ToResId.put("ua", R.string.COUNTRYNAME_UKRAINE);
        sCountryIso2ToResId.put("gb", R.string.COUNTRYNAME_UNITED_KINGDOM);
        sCountryIso2ToResId.put("va", R.string.COUNTRYNAME_VATICAN_CITY);
   }
}
