/*
 * Works out which numbered mapset applies to the user and checks whether that mapset's onboard map
 * has been bought. Each instance stores one current mapset, seeded in the constructor from the
 * registered home region and home country and replaceable through setMapset. A region switch picks
 * either a fixed mapset or a fallback that an ISO2 country table can override. getMapsetNameID
 * then folds mapset ids into shared name resources, which drive both the home-region comparison
 * and the purchase check. A separate static lookup resolves the mapset for a device location
 * through onboard and then offboard geocoding.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.ConnectionException;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.proto.generated.PositionInfoProto;

import java.util.HashMap;
import java.util.Map;

public class MapsetManager {

    private static final String LOG_TAG = MapsetManager.class.getSimpleName();

    /**
     * Marker returned by getMapsetForCurrentLocation when no country or no matching Country is
     * found; Integer.MIN_VALUE cannot clash with the small non-negative ids used elsewhere in this
     * class.
     */
    public static final int INVALID_MAPSET = Integer.MIN_VALUE;

    private Context mContext;

    /**
     * Current mapset of this instance; it starts from the home region and changes only through
     * setMapset, while the home-region helpers recompute from registration on every call.
     */
    private int mMapset;

    /**
     * Static country-to-mapset table, filled once at class load and only read afterwards; keys are
     * upper-case and HashMap lookup is case-sensitive, so "us" would not match "US".
     */
    private static final Map<String, Integer> mIso2ToMapSet = new HashMap<String, Integer>();

    static {
        // ISO2 country code to mapset id
        mIso2ToMapSet.put("US", 0);
        mIso2ToMapSet.put("AR", 8);
        mIso2ToMapSet.put("BR", 6);
        mIso2ToMapSet.put("HR", 10);
        mIso2ToMapSet.put("CL", 7);
        mIso2ToMapSet.put("SG", 11);
        mIso2ToMapSet.put("TW", 12);
        mIso2ToMapSet.put("TH", 13);
        mIso2ToMapSet.put("TR", 14);
        mIso2ToMapSet.put("ID", 9);
        mIso2ToMapSet.put("IN", 19);
    }

    /**
     * Package-private, so instances are created from within this package; the home-region lookup
     * runs immediately, so registration data must be readable when the object is built.
     */
    MapsetManager(Context context) {
        mContext = context;
        mMapset = getMapSetFromHomeRegion();
    }

    public int getMapset() {
        return mMapset;
    }

    /**
     * No range check: any int is accepted, and ids that getMapsetNameID does not list are treated
     * as the Europe name there.
     */
    public void setMapset(int mapset) {
        mMapset = mapset;
    }

    /*
     * This will return the mapSet id for HomeRegion and HomeCountry. This Api will only return one
     * of the mapsets for a given region.
     */
    public int getMapSetFromHomeRegion() {
        // Reads region and country fresh from registration on every call rather than caching, so
        // later registration changes show up in isOffboardMapInHomeRegion and
        // getHomeRegionMapsetNameID.
        int myRegion = RegistrationUtils.getHomeRegion(mContext);
        String homeCountryIso2Code = RegistrationUtils.getHomeCountry(mContext);
        return getMapsetFromRegionAndCountry(myRegion, homeCountryIso2Code);
    }

    /**
     * Regions 8, 2 and 1 and any unlisted region go through the country table with a fallback
     * mapset, while regions 3 to 7 map to one fixed mapset and ignore the country. For example,
     * region 1 with "US" gives 0 and region 1 with "CA" gives the fallback 16. The table is
     * consulted whatever the region, so region 1 with "BR" gives 6.
     */
    private int getMapsetFromRegionAndCountry(int region, String iSO2CountryCode) {
        int mapSet;
        String LOGTAG = LOG_TAG;
        switch (region) {
            case 8: {
                mapSet = getMapsetBasedOnISO2Code(12, iSO2CountryCode);
                com.garmin.android.framework.garminonline.Log.d(LOGTAG, ".getMapSet(): ASIA " + mapSet);
                break;
            }
            case 2: {
                mapSet = getMapsetBasedOnISO2Code(1, iSO2CountryCode);
                com.garmin.android.framework.garminonline.Log.d(LOGTAG, ".getMapSet(): EUROPE " + mapSet);
                break;
            }
            case 1: {
                mapSet = getMapsetBasedOnISO2Code(16, iSO2CountryCode);
                com.garmin.android.framework.garminonline.Log.d(LOGTAG, ".getMapSet(): NORTH_AMERICA " + mapSet);
                break;
            }
            // Fixed cases: the country code is not consulted here, so region 4 always yields 18
            // even for a country the table lists.
            case 4: {
                mapSet = 18;
                com.garmin.android.framework.garminonline.Log.d(LOGTAG, ".getMapSet(): SOUTH_AMERICA " + mapSet);
                break;
            }
            case 3: {
                mapSet = 2;
                com.garmin.android.framework.garminonline.Log.d(LOGTAG, ".getMapSet(): MIDDLE_EAST " + mapSet);
                break;
            }
            case 6: {
                mapSet = 3;
                com.garmin.android.framework.garminonline.Log.d(LOGTAG, ".getMapSet(): AUSTRALIA " + mapSet);
                break;
            }
            case 7: {
                mapSet = 4;
                com.garmin.android.framework.garminonline.Log.d(LOGTAG, ".getMapSet(): SOUTH_AFRICA " + mapSet);
                break;
            }
            case 5: {
                mapSet = 17;
                com.garmin.android.framework.garminonline.Log.d(LOGTAG, ".getMapSet(): RUSSIA " + mapSet);
                break;
            }
            // Any region id outside 1 to 8 takes the same path as region 2, with fallback 1 plus
            // the country table, and is logged at error level so unexpected registration values
            // stay visible.
            default: {
                /*
                 * A non - registered regions will have Europe as default settings
                 */
                mapSet = getMapsetBasedOnISO2Code(1, iSO2CountryCode);
                com.garmin.android.framework.garminonline.Log.e(LOGTAG, " .getMapSet(): UNREGISTERED MapSet ! "
                        + "mathed to " + mapSet + " iso2COde was " + iSO2CountryCode);
                break;
            }
        }
        return mapSet;
    }

    public boolean isOffboardMapInHomeRegion() {
        int homeRegionMapSet = getMapSetFromHomeRegion();
        // Compares name groups rather than raw ids, so mapsets sharing a group count as the same
        // region. For example, home mapset 0 and current mapset 16 both give
        // REGIONNAME_NORTH_AMERICA, so the result is true.
        return getMapsetNameID(homeRegionMapSet) == getMapsetNameID(mMapset);
    }

    /**
     * Maps the current mapset's name group to one purchasable Feature and asks the
     * FeatureUnlockManager singleton whether it is unlocked.
     */
    public boolean isDestinationMapsetBeenPurchased() {
        FeatureUnlockManager fMgr = ViagoSingleton.getInstance().getFeatureUnlockManager();
        int mapsetNameID = getMapsetNameID(mMapset);
        if (mapsetNameID == R.string.REGIONNAME_NORTH_AMERICA) {
            return fMgr.hasFeature(Feature.ONBOARD_MAP_NA);
        } else if (mapsetNameID == R.string.COUNTRYNAME_MIDDLEEAST) {
            return fMgr.hasFeature(Feature.ONBOARD_MAP_MIDDLE_EAST);
        } else if (mapsetNameID == R.string.COUNTRYNAME_AUSTRALIA) {
            return fMgr.hasFeature(Feature.ONBOARD_MAP_AUSTRALIA);
        } else if (mapsetNameID == R.string.COUNTRYNAME_EUROPE) {
            return fMgr.hasFeature(Feature.ONBOARD_MAP_EU);
        } else if (mapsetNameID == R.string.REGIONNAME_SOUTH_AMERICA) {
            return fMgr.hasFeature(Feature.ONBOARD_MAP_SOUTH_AMERICA);
        } else if (mapsetNameID == R.string.COUNTRYNAME_SOUTH_AFRICA) {
            // there is no feature for south africa so return always false
            return false;
        } else if (mapsetNameID == R.string.COUNTRYNAME_RUSSIA) {
            return fMgr.hasFeature(Feature.ONBOARD_MAP_RUSSIA);
        }
        // Any name group not tested above, such as the COUNTRYNAME_IRAQ group returned for mapsets
        // 9, 11, 12, 13 and 19, ends up here as not purchased.
        return false;
    }

    /**
     * Groups mapset ids under a string resource id that serves both as a display name and as the
     * key for region equality and feature checks.
     */
    private int getMapsetNameID(int mapset) {
        switch (mapset) {
            case 0:
            case 16: {
                return R.string.REGIONNAME_NORTH_AMERICA;
            }
            case 1:
            case 10:
            case 14:
            case 20: {
                return R.string.COUNTRYNAME_EUROPE;
            }
            case 2: {
                return R.string.COUNTRYNAME_MIDDLEEAST;
            }
            case 3: {
                return R.string.COUNTRYNAME_AUSTRALIA;
            }
            case 4: {
                return R.string.COUNTRYNAME_SOUTH_AFRICA;
            }
            case 6:
            case 7:
            case 8:
            case 15:
            case 18: {
                return R.string.REGIONNAME_SOUTH_AMERICA;
            }
            case 9:
            case 11:
            case 12:
            case 13:
            case 19: {
                return R.string.COUNTRYNAME_IRAQ;
            }
            case 17: {
                return R.string.COUNTRYNAME_RUSSIA;
            }
            // Unlisted ids, including INVALID_MAPSET, land in the Europe group.
            default: {
                /*
                 * default mapset is EUROPE
                 */
                return R.string.COUNTRYNAME_EUROPE;
            }
        }
    }

    public int getHomeRegionMapsetNameID() {
        int mapsetFromHomeRegion = getMapSetFromHomeRegion();
        return getMapsetNameID(mapsetFromHomeRegion);
    }

    /**
     * Returns the table entry for the trimmed code when present, otherwise the caller's default.
     * Null, empty or unknown codes all yield defaultMapset, and only the log level differs. For
     * example, " TH " is trimmed to "TH" and gives 13, while "XX" keeps the default.
     */
    private int getMapsetBasedOnISO2Code(int defaultMapset, String iso2Code) {
        com.garmin.android.framework.garminonline.Log.d("GCSClientProxyImpl", ".getMapsetBasedOnISO2Code():" +
                " mathing mapsets to iso2 :" + iso2Code);
        int result = defaultMapset;

        if (!TextUtils.isEmpty(iso2Code)) {
            Integer temp = mIso2ToMapSet.get(iso2Code.trim());
            if (temp != null) {
                result = temp;
            } else {
                com.garmin.android.framework.garminonline.Log.w(LOG_TAG, " .getMapsetBasedOnISO2Code(): " +
                        "Could not match " + iso2Code + " to " + mIso2ToMapSet);
            }
        } else {
            // Despite the wording of this message, the value returned is the defaultMapset
            // argument, which is 12 or 16 for regions 8 and 1.
            com.garmin.android.framework.garminonline.Log.e(LOG_TAG, " .getMapsetBasedOnISO2Code():" +
                    " Home Country is Empty or NULL defaulting to Mapsets.EUROPE");
        }
        com.garmin.android.framework.garminonline.Log.d(LOG_TAG, " .getMapsetBasedOnISO2Code():" +
                " returning " + result + " default was : " + defaultMapset);
        return result;
    }

    /**
     * Gets the mapset for the current location, using the onboard place or, if that yields no
     * country code, the offboard service.
     *
     * @param context  The context to use
     * @param location The current user's location
     * @return the mapset for the current location or {@link MapsetManager#INVALID_MAPSET}
     * @throws ConnectionException if the current location cannot be determined
     */
    public static synchronized int getMapsetForCurrentLocation(final Context context, final Location location)
            throws ConnectionException {
        // Static and synchronized on the class, so concurrent callers from any instance are
        // serialised through the onboard and offboard lookups below.
        int result = INVALID_MAPSET;
        String countryCode = "";

        // Onboard reverse geocoding is tried first; a missing place, a missing address or an empty
        // country code all leave countryCode empty, which triggers the offboard query.
        final Place onboardPlace = LocationUtils.getOnboardPlace(location.getLatitude(), location.getLongitude());
        //detect ISO2 code
        if (onboardPlace != null) {
            final Address onboardAddress = AddressAttribute.getAddress(onboardPlace);
            if (onboardAddress != null && !TextUtils.isEmpty(onboardAddress.getCountryCode())) {
                countryCode = onboardAddress.getCountryCode();
            }
        }

        if (TextUtils.isEmpty(countryCode)) {
            final PositionInfoProto.StateFromLatLonResponse stateFromLatLonResponse
                    = LocationUtils.getOffboardStateFromCoordinates(context, location.getLatitude(), location.getLongitude());
            // A null offboard response is the only case that raises an exception; an empty country
            // code from a non-null response instead falls through to INVALID_MAPSET.
            if (stateFromLatLonResponse == null) {
                // Can't determine current position, throw exception
                throw new ConnectionException("Cannot Determine Current Location", 1001, 1);
            }
            countryCode = stateFromLatLonResponse.countryCode;
        }

        // The mapset comes from CountryManager's Country record rather than from this class's ISO2
        // table, so the two mappings are independent.
        if (!TextUtils.isEmpty(countryCode)) {
            final CountryManager countryManager = CountryManager.getInstance();

            final Country country = countryManager.getCountryByCode(countryCode);
            if (country != null) {
                result = country.getMapSet();
            }
        }


        return result;

    }
}
