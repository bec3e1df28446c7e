/*
 * Decides whether location-based services are offered in a given country, identified by a
 * three-letter country code. When the class loads, a static block fills several region sets from
 * the code constants. Each check method combines membership in those sets with the features
 * reported by the FeatureUnlockManager obtained from ViagoSingleton. The "current country"
 * variants fetch the last known country code from the singleton using a Context and pass it to the
 * matching per-country check. A null code means the country is unknown: every check then returns
 * false except safety cam reporting, which falls back to whether any MAL feature is held.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.framework.garminonline.Log;

import java.util.HashSet;

/**
 * This class supports service area checking for various features (mal, traffic, etc)
 */
public class CountryCodeChecker {

    // @formatter:off
    private static final String LOG_TAG = CountryCodeChecker.class.getSimpleName();

    // ISO 3166-1 alpha-3 country codes
    public static final String INVALID = "";       
    /**
     * These constants are the values the region sets hold and the values compared directly in the
     * checks. Within this class, a code affects a result only if an init method adds it to a set
     * or a check compares against it, as the traffic check does with RUS and the France-only
     * checks do with FRA.
     */
    public static final String USA = "USA";        
    public static final String CAN = "CAN";        
    public static final String MEX = "MEX";        
    public static final String GTM = "GTM";        
    public static final String BHS = "BHS";        
    public static final String CUB = "CUB";        
    public static final String JAM = "JAM";        
    public static final String HTI = "HTI";        
    public static final String DOM = "DOM";        
    public static final String BRB = "BRB";        
    public static final String TTO = "TTO";        
    public static final String BLZ = "BLZ";        
    public static final String HND = "HND";        
    public static final String NIC = "NIC";        
    public static final String SLV = "SLV";        
    public static final String CRI = "CRI";        
    public static final String PAN = "PAN";        
    public static final String GRD = "GRD";        
    public static final String KNA = "KNA";        
    public static final String LCA = "LCA";        
    public static final String VCT = "VCT";        
    public static final String ATG = "ATG";        
    public static final String DMA = "DMA";        
    public static final String COL = "COL";        
    public static final String VEN = "VEN";        
    public static final String GUY = "GUY";        
    public static final String SUR = "SUR";        
    public static final String BRA = "BRA";        
    public static final String ECU = "ECU";        
    public static final String PER = "PER";        
    public static final String CHL = "CHL";        
    public static final String BOL = "BOL";        
    public static final String ARG = "ARG";        
    public static final String URY = "URY";        
    public static final String PRY = "PRY";        
    public static final String IRL = "IRL";        
    public static final String GBR = "GBR";        
    public static final String ISL = "ISL";        
    public static final String DNK = "DNK";        
    public static final String POL = "POL";        
    public static final String NOR = "NOR";        
    public static final String EST = "EST";        
    public static final String LVA = "LVA";        
    public static final String LTU = "LTU";        
    public static final String BLR = "BLR";        
    public static final String RUS = "RUS";        
    public static final String FIN = "FIN";        
    public static final String SWE = "SWE";        
    public static final String MKD = "MKD";        
    public static final String ROU = "ROU";        
    public static final String ESP = "ESP";        
    public static final String FRA = "FRA";        
    public static final String ITA = "ITA";        
    public static final String GRC = "GRC";        
    public static final String BGR = "BGR";        
    public static final String ALB = "ALB";        
    public static final String SRB = "SRB";        
    public static final String HUN = "HUN";        
    public static final String MNE = "MNE";        
    public static final String UKR = "UKR";        
    public static final String AUT = "AUT";        
    public static final String PRT = "PRT";        
    public static final String GRL = "GRL";        
    public static final String IRN = "IRN";        
    public static final String TUR = "TUR";        
    public static final String CZE = "CZE";        
    public static final String SVK = "SVK";        
    public static final String CHE = "CHE";        
    public static final String NLD = "NLD";        
    public static final String ABW = "ABW";        
    public static final String BEL = "BEL";        
    public static final String LUX = "LUX";        
    public static final String DEU = "DEU";        
    public static final String MCO = "MCO";        
    public static final String FRO = "FRO";        
    public static final String AND = "AND";        
    public static final String HRV = "HRV";        
    public static final String SMR = "SMR";        
    public static final String VAT = "VAT";        
    public static final String ISR = "ISR";        
    public static final String SVN = "SVN";        
    public static final String SGS = "SGS";        
    public static final String SPM = "SPM";        
    public static final String MAR = "MAR";        
    public static final String SJM = "SJM";        
    public static final String IRQ = "IRQ";        
    public static final String TUN = "TUN";        
    public static final String DZA = "DZA";        
    public static final String MLT = "MLT";        
    public static final String LIE = "LIE";        
    public static final String LBY = "LBY";        
    public static final String EGY = "EGY";        
    public static final String MDA = "MDA";        
    public static final String BIH = "BIH";        
    public static final String CYP = "CYP";        
    public static final String ZWE = "ZWE";        
    public static final String ZMB = "ZMB";        
    public static final String SYC = "SYC";        
    public static final String CPV = "CPV";        
    public static final String COM = "COM";        
    public static final String PCN = "PCN";        
    public static final String MYT = "MYT";        
    public static final String IOT = "IOT";        
    public static final String AGO = "AGO";        
    public static final String NAM = "NAM";        
    public static final String STP = "STP";        
    public static final String GNQ = "GNQ";        
    public static final String TZA = "TZA";        
    public static final String KEN = "KEN";        
    public static final String ERI = "ERI";        
    public static final String UGA = "UGA";        
    public static final String GIN = "GIN";        
    public static final String SLE = "SLE";        
    public static final String GNB = "GNB";        
    public static final String SEN = "SEN";        
    public static final String MAC = "MAC";        
    public static final String GMB = "GMB";        
    public static final String CMR = "CMR";        
    public static final String COD = "COD";        
    public static final String COG = "COG";        
    public static final String CAF = "CAF";        
    public static final String TCD = "TCD";        
    public static final String WSM = "WSM";        
    public static final String SHN = "SHN";        
    public static final String LBR = "LBR";        
    public static final String CHN = "CHN";        
    public static final String UZB = "UZB";        
    public static final String KGZ = "KGZ";        
    public static final String TJK = "TJK";        
    public static final String IND = "IND";        
    public static final String MRT = "MRT";        
    public static final String BFA = "BFA";        
    public static final String TGO = "TGO";        
    public static final String MNG = "MNG";        
    public static final String CIV = "CIV";        
    public static final String ARM = "ARM";        
    public static final String WLF = "WLF";        
    public static final String AZE = "AZE";        
    public static final String DJI = "DJI";        
    public static final String MDV = "MDV";        
    public static final String UMI = "UMI";        
    public static final String NZL = "NZL";        
    public static final String TKM = "TKM";        
    public static final String AUS = "AUS";        
    public static final String KAZ = "KAZ";        
    public static final String SWZ = "SWZ";        
    public static final String NPL = "NPL";        
    public static final String PRK = "PRK";        
    public static final String KOR = "KOR";        
    public static final String ASM = "ASM";        
    public static final String NER = "NER";        
    public static final String PHL = "PHL";        
    public static final String TON = "TON";        
    public static final String JPN = "JPN";        
    public static final String TWN = "TWN";        
    public static final String RWA = "RWA";        
    public static final String FJI = "FJI";        
    public static final String CYM = "CYM";        
    public static final String AIA = "AIA";        
    public static final String COK = "COK";        
    public static final String HKG = "HKG";        
    public static final String FLK = "FLK";        
    public static final String KWT = "KWT";        
    public static final String VIR = "VIR";        
    public static final String NIU = "NIU";        
    public static final String GUF = "GUF";        
    public static final String ATF = "ATF";        
    public static final String NFK = "NFK";        
    public static final String KIR = "KIR";        
    public static final String BHR = "BHR";        
    public static final String MLI = "MLI";        
    public static final String LBN = "LBN";        
    public static final String MWI = "MWI";        
    public static final String NGA = "NGA";        
    public static final String PNG = "PNG";        
    public static final String BRN = "BRN";        
    public static final String SAU = "SAU";        
    public static final String OMN = "OMN";        
    public static final String SDN = "SDN";        
    public static final String GHA = "GHA";        
    public static final String LSO = "LSO";        
    public static final String BEN = "BEN";        
    public static final String BWA = "BWA";        
    public static final String CCK = "CCK";        
    public static final String ZAF = "ZAF";        
    public static final String PRI = "PRI";        
    public static final String AFG = "AFG";        
    public static final String TCA = "TCA";        
    public static final String CXR = "CXR";        
    public static final String MDG = "MDG";        
    public static final String MYS = "MYS";        
    public static final String BGD = "BGD";        
    public static final String IDN = "IDN";        
    public static final String MSR = "MSR";        
    public static final String FSM = "FSM";        
    public static final String BTN = "BTN";        
    public static final String MUS = "MUS";        
    public static final String KHM = "KHM";        
    public static final String VGB = "VGB";        
    public static final String SLB = "SLB";        
    public static final String ARE = "ARE";        
    public static final String VUT = "VUT";        
    public static final String LAO = "LAO";        
    public static final String MOZ = "MOZ";        
    public static final String LKA = "LKA";        
    public static final String SYR = "SYR";        
    public static final String ANT = "ANT";        
    public static final String TLS = "TLS";        
    public static final String JOR = "JOR";        
    public static final String VNM = "VNM";        
    public static final String HMD = "HMD";        
    public static final String MHL = "MHL";        
    public static final String BMU = "BMU";        
    public static final String TKL = "TKL";        
    public static final String MMR = "MMR";        
    public static final String SOM = "SOM";        
    public static final String ETH = "ETH";        
    public static final String PLW = "PLW";        
    public static final String PSE = "PSE";        
    public static final String YEM = "YEM";        
    public static final String ATA = "ATA";        
    public static final String BDI = "BDI";        
    public static final String BVT = "BVT";        
    public static final String ESH = "ESH";        
    public static final String GAB = "GAB";        
    public static final String GEO = "GEO";        
    public static final String GIB = "GIB";        
    public static final String GLP = "GLP";        
    public static final String GUM = "GUM";        
    public static final String MNP = "MNP";        
    public static final String MTQ = "MTQ";        
    public static final String NCL = "NCL";        
    public static final String NRU = "NRU";        
    public static final String PAK = "PAK";        
    public static final String PYF = "PYF";        
    public static final String QAT = "QAT";        
    public static final String REU = "REU";        
    public static final String SGP = "SGP";        
    public static final String THA = "THA";        
    public static final String TUV = "TUV";        
    
    /**
     * These region sets are shared by all checks and are filled once by the static block below.
     * Lookups use HashSet.contains, so a match must be exact and is case-sensitive: "deu" is not
     * found in TRAFFIC_EUROPE even though "DEU" is. NORTH_AMERICA is read by the MAL, traffic and
     * safety cam checks, while MIDDLE_EAST, AUSTRALIA and both TRAFFIC_ sets are read only by the
     * traffic check.
     */
    public static HashSet<String> TRAFFIC_EUROPE = new HashSet<String>();
    public static HashSet<String> TRAFFIC_SOUTH_AMERICA = new HashSet<String>();
    public static HashSet<String> MAL_EUROPE = new HashSet<String>();
    public static HashSet<String> MIDDLE_EAST = new HashSet<String>();
    public static HashSet<String> NORTH_AMERICA = new HashSet<String>();
    public static HashSet<String> AUSTRALIA = new HashSet<String>();
    
    // @formatter:on

    static {
        // have a set for each region; add ISO 3 letter country code for each region's countries 
        initTrafficEurope();
        // Each init method writes only to its own set, so the order of these calls has no effect
        // on any result.
        initTrafficSouthAmerica();
        initMalEurope();
        initAustralia();
        initMiddleEast();
        initNorthAmerica();
    }

    /**
     * Fills the 27 codes used by the Europe traffic branch. This list matches MAL_EUROPE except
     * for CHE, which appears only here. With both Europe features unlocked, "CHE" gets traffic,
     * but isMalAvailableForCountry("CHE") returns false. RUS is not in this set because the
     * traffic check accepts it by direct comparison before any set is consulted.
     */
    private static void initTrafficEurope() {
        TRAFFIC_EUROPE.add(DEU);
        TRAFFIC_EUROPE.add(GBR);
        TRAFFIC_EUROPE.add(IRL);
        TRAFFIC_EUROPE.add(DNK);
        TRAFFIC_EUROPE.add(SWE);
        TRAFFIC_EUROPE.add(NOR);
        TRAFFIC_EUROPE.add(FIN);
        TRAFFIC_EUROPE.add(BEL);
        TRAFFIC_EUROPE.add(LUX);
        TRAFFIC_EUROPE.add(NLD);
        TRAFFIC_EUROPE.add(AUT);
        TRAFFIC_EUROPE.add(CHE);
        TRAFFIC_EUROPE.add(FRA);
        TRAFFIC_EUROPE.add(TUR);
        TRAFFIC_EUROPE.add(ESP);
        TRAFFIC_EUROPE.add(PRT);
        TRAFFIC_EUROPE.add(ITA);
        TRAFFIC_EUROPE.add(POL);
        TRAFFIC_EUROPE.add(UKR);
        TRAFFIC_EUROPE.add(CZE);
        TRAFFIC_EUROPE.add(HRV);
        TRAFFIC_EUROPE.add(SVN);
        TRAFFIC_EUROPE.add(SVK);
        TRAFFIC_EUROPE.add(HUN);
        TRAFFIC_EUROPE.add(ROU);
        TRAFFIC_EUROPE.add(BGR);
        TRAFFIC_EUROPE.add(GRC);
    }
    
    /**
     * The South America traffic region holds a single code, so TRAFFIC_LIVE_SOUTH_AMERICA unlocks
     * traffic only for "BRA".
     */
    private static void initTrafficSouthAmerica() {
        TRAFFIC_SOUTH_AMERICA.add(BRA);
    }

    /**
     * Fills the 26 codes read by the Europe branch of the MAL check and by safety cam reporting.
     * FRA being added last makes no difference, since HashSet membership does not depend on
     * insertion order.
     */
    private static void initMalEurope() {
        MAL_EUROPE.add(DEU);
        MAL_EUROPE.add(GBR);
        MAL_EUROPE.add(IRL);
        MAL_EUROPE.add(DNK);
        MAL_EUROPE.add(SWE);
        MAL_EUROPE.add(NOR);
        MAL_EUROPE.add(FIN);
        MAL_EUROPE.add(BEL);
        MAL_EUROPE.add(LUX);
        MAL_EUROPE.add(NLD);
        MAL_EUROPE.add(AUT);
        MAL_EUROPE.add(TUR);
        MAL_EUROPE.add(ESP);
        MAL_EUROPE.add(PRT);
        MAL_EUROPE.add(ITA);
        MAL_EUROPE.add(POL);
        MAL_EUROPE.add(UKR);
        MAL_EUROPE.add(CZE);
        MAL_EUROPE.add(HRV);
        MAL_EUROPE.add(SVN);
        MAL_EUROPE.add(SVK);
        MAL_EUROPE.add(HUN);
        MAL_EUROPE.add(ROU);
        MAL_EUROPE.add(BGR);
        MAL_EUROPE.add(GRC);
        MAL_EUROPE.add(FRA);
    }

    /**
     * These six codes are read only by the traffic check, behind TRAFFIC_LIVE_MIDDLE_EAST; no MAL
     * or safety cam check consults this set.
     */
    private static void initMiddleEast() {
        MIDDLE_EAST.add(SAU);
        MIDDLE_EAST.add(ARE);
        MIDDLE_EAST.add(KWT);
        MIDDLE_EAST.add(QAT);
        MIDDLE_EAST.add(OMN);
        MIDDLE_EAST.add(BHR);
    }

    /**
     * This set is read by three checks: the MAL check, behind the North America MAL feature; the
     * traffic check, behind the North America traffic feature; and safety cam reporting, with no
     * feature condition at all.
     */
    private static void initNorthAmerica() {
        NORTH_AMERICA.add(USA);
        NORTH_AMERICA.add(CAN);
        NORTH_AMERICA.add(MEX);
    }

    /**
     * This set is read only by the traffic check, behind TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND,
     * so "AUS" and "NZL" stay unavailable without that feature.
     */
    private static void initAustralia() {
        AUSTRALIA.add(AUS);
        AUSTRALIA.add(NZL);
    }

    /**
     * is MAL available for country
     * 
     * @param iso3Code ISO 3 letter code, or null if not known
     * @return true if available
     */
    public static boolean isMalAvailableForCountry(String iso3Code) {
        // The result stays false unless one region branch matches. For example, "CAN" with only
        // MOBILE_ALERT_LIVE_EUROPE unlocked fails the first branch because CAN is not in
        // MAL_EUROPE. It then fails the second branch because the North America feature is
        // missing, so the method returns false.
        boolean isMalAvailable = false;
        
        if (iso3Code != null) {
            // The feature manager is fetched only after the null check, so an unknown country
            // returns false without touching the singleton.
            FeatureUnlockManager fum = ViagoSingleton.getInstance().getFeatureUnlockManager();
            // A country counts only when the user holds the feature for the region containing that
            // code. "ITA" with the Europe MAL feature returns true here; "ITA" with only the North
            // America MAL feature falls through to false.
            if (fum.hasFeature(Feature.MOBILE_ALERT_LIVE_EUROPE) && MAL_EUROPE.contains(iso3Code)) {
                isMalAvailable = true;
            } else if (fum.hasFeature(Feature.MOBILE_ALERT_LIVE_NORTH_AMERICA) && NORTH_AMERICA.contains(iso3Code)) {
                isMalAvailable = true;
            }
        }
        
        return isMalAvailable;
    }
    
    /**
     * Checks whether safety cam reporting is allowed for a given country.
     * If the country is not known, reporting is allowed when the user has a MAL feature.
     *  
     * @param iso3Code ISO 3 letter code, or null if not known
     * @return true if allowed
     */
    public static boolean isReportSafetyCamAllowedForCountry(String iso3Code) {
        // Logging happens before the null check, so an unknown country is logged with the text
        // "null" through string concatenation.
        Log.d(LOG_TAG, "isReportSafetyCamAllowedForCountry: " + iso3Code);
        boolean isAllowed = false;

        if (iso3Code == null) {
            // When the country is unknown, the answer depends only on hasMalFeature, with no
            // region lookup.
            isAllowed = ViagoSingleton.getInstance().getFeatureUnlockManager().hasMalFeature();
        } else {
            // When the country is known, no feature is checked and only set membership counts.
            // "POL" returns true even with nothing unlocked, "BRA" returns false, and so does
            // "CHE", because it is in TRAFFIC_EUROPE but not in MAL_EUROPE.
            isAllowed = MAL_EUROPE.contains(iso3Code) || NORTH_AMERICA.contains(iso3Code);
        }

        return isAllowed;
    }

    /**
     * Checks whether safety cam reporting is allowed for the last known country.
     *  
     * @param context App Context
     * @return true if allowed
     */
    public static boolean isReportSafetyCamAllowedForCurrentCountry(Context context) {
        
        // A null last known code is passed through unchanged, so the result then comes from the
        // hasMalFeature fallback.
        String iso3Code = ViagoSingleton.getInstance().getLastKnownCountryCode(context);
        return isReportSafetyCamAllowedForCountry(iso3Code);
        
    }
    
    
    /**
     * Check whether Traffic is available for a given country
     * 
     * @param iso3Code ISO 3 letter code, or null if not known
     * @return true if available
     */
    public static boolean isTrafficAvailableForCountry(String iso3Code) {
        // The result defaults to false and is set true by the first branch that matches. A null
        // code skips every branch.
        boolean isTrafficAvailable = false;
        
        if (iso3Code != null) {
            // The manager is fetched before the RUS test, so a RUS lookup still reaches the
            // singleton even though that branch ignores features.
            FeatureUnlockManager fum = ViagoSingleton.getInstance().getFeatureUnlockManager();
            // RUS is compared with case-sensitive equals, so "RUS" is accepted with no feature
            // unlocked but "rus" is not. The lowercase code then falls through to the set
            // branches, where no set contains it.
            if (RUS.equals(iso3Code)) {
                // Russia is always available, regardless of unlocked features
                isTrafficAvailable = true;
            } else if (fum.hasFeature(Feature.TRAFFIC_LIVE_EUROPE) && TRAFFIC_EUROPE.contains(iso3Code)) {
                // The region sets used in these branches share no code, so at most one branch can
                // match a given country. Branch order therefore only decides which hasFeature
                // calls run before the match.
                isTrafficAvailable = true;
            } else if (fum.hasFeature(Feature.TRAFFIC_LIVE_NORTH_AMERICA) && NORTH_AMERICA.contains(iso3Code)) {
                isTrafficAvailable = true;
            } else if (fum.hasFeature(Feature.TRAFFIC_LIVE_SOUTH_AMERICA) && TRAFFIC_SOUTH_AMERICA.contains(iso3Code)) {
                // Example trace for "BRA" with only TRAFFIC_LIVE_SOUTH_AMERICA unlocked: the
                // Europe and North America branches fail on the feature, and this branch passes
                // both the feature test and the membership test, so the method returns true.
                isTrafficAvailable = true;
            } else if (fum.hasFeature(Feature.TRAFFIC_LIVE_MIDDLE_EAST) && MIDDLE_EAST.contains(iso3Code)) {
                isTrafficAvailable = true;
            } else if (fum.hasFeature(Feature.TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND) && AUSTRALIA.contains(iso3Code)) {
                isTrafficAvailable = true;
            }
        }
        
        return isTrafficAvailable;
    }
    
    /**
     * Checks whether Road Safety Get Alerts (RSGA) is available for a given country.
     * 
     * RSGA is only available to users who (1) have MAL-EU and (2) have France as their country.
     * 
     * @param iso3Code ISO 3 letter code, or null if not known
     * @return true if RSGA is available
     */
    public static boolean isRoadSafetyGetAlertsAvailableForCountry(String iso3Code) {
        boolean isAvailable = false;
        
        if (iso3Code != null) {
            FeatureUnlockManager fum = ViagoSingleton.getInstance().getFeatureUnlockManager();
            // Unlike the set lookups, this comparison ignores case, so "fra" and "Fra" both count
            // as France. A France code without the Europe MAL feature still returns false.
            if (fum.hasFeature(Feature.MOBILE_ALERT_LIVE_EUROPE) && FRA.equalsIgnoreCase(iso3Code)) {
                isAvailable = true;
            }
        }
        
        return isAvailable;
    }

    /**
     * Checks if the current country has Road Safety Report Alerts enabled
     * 
     * @param context App Context
     * @return true if allowed
     */
    public static boolean isRoadSafetyReportAlertsAvailableForCurrentCountry(Context context) {
        // Whatever the singleton reports, null included, is passed on unchanged; a null code makes
        // the report-alerts check return false.
        String iso3Code = ViagoSingleton.getInstance().getLastKnownCountryCode(context);
        return isRoadSafetyReportAlertsAvailableForCountry(iso3Code);
    }

    /**
     * Checks if a given country has Road Safety Report Alerts enabled
     * 
     * @param iso3Code ISO 3 letter code, or null if not known
     * @return true if available
     */
    public static boolean isRoadSafetyReportAlertsAvailableForCountry(String iso3Code) {
        boolean isAvailable = false;

        if (iso3Code != null) {
            // Unlike the safety cam check, logging happens only for a known country, so a null
            // code returns false without a log entry.
            Log.d(LOG_TAG, "isRoadSafetyReportAlertsAvailableForCountry: " + iso3Code);
            // No unlocked feature is required here, unlike the RSGA check above. "FRA" in any
            // letter case returns true on its own, and every other code returns false.
            if (FRA.equalsIgnoreCase(iso3Code)) {
                isAvailable = true;
            }
        }
        
        return isAvailable;
    }
}
