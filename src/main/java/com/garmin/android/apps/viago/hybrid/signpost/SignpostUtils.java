/*
 * Chooses the colors and shield image used to draw a signpost from SignpostData tables, each keyed
 * by the signpost's country id and indexed by a RoadType or RoadLevel ordinal.
 * getSignpostAppearance is the entry point. It runs the three private lookups, which report a miss
 * as null or 0 instead of throwing, and then either builds a new SignpostAppearance or returns one
 * of four shared defaults picked by exit status and the current day or night map mode. Exit
 * signposts are accepted with bar colors alone; all others also need a shield image, a shield text
 * color and non-empty route and destination.
 */
package com.garmin.android.apps.viago.hybrid.signpost;

import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostData.SignpostBarColors;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostData.SignpostShieldImage;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.SignpostManager;
import com.garmin.android.gal.objs.Signpost;

/**
 * 
 * Class containing different utility methods used for the signpost
 * 
 * 
 */
public class SignpostUtils {
    private static final String LOGTAG = SignpostUtils.class.getSimpleName();

    /**
     * Night default for ordinary signposts: night bar colors, the white board shield and black
     * shield text, with this one instance returned on every such fallback.
     */
    private static final SignpostAppearance DEFAULT_SIGNPOST_INFO_DATA_NIGHT =
            new SignpostAppearance(
                    new SignpostData.SignpostBarColors(SignpostColor.NightTextColor, SignpostColor.NightBackground),
                    R.drawable.rr_sp_whitebord,
                    SignpostColor.BLACK);

    private static final SignpostAppearance DEFAULT_SIGNPOST_INFO_DATA_DAY = new SignpostAppearance(new SignpostData.SignpostBarColors(
            SignpostColor.DayTextColor,
            SignpostColor.DayBackground),
            R.drawable.rr_sp_whitebord,
            SignpostColor.BLACK);

    /**
     * Exit defaults carry no shield image (0) and reuse the bar text color for the shield text.
     */
    private static final SignpostAppearance DEFAULT_SIGNPOST_EXIT_INFO_DATA_NIGHT = new SignpostAppearance(new SignpostData.SignpostBarColors(
            SignpostColor.NightTextColor,
            SignpostColor.NightBackground),
            0,
            SignpostColor.NightTextColor);

    private static final SignpostAppearance DEFAULT_SIGNPOST_EXIT_INFO_DATA_DAY = new SignpostAppearance(new SignpostData.SignpostBarColors(SignpostColor.DayTextColor,
            SignpostColor.DayBackground), 0, SignpostColor.DayTextColor);

    /**
     * Returns a shield drawable id, or 0 for none. The road level's ordinal indexes the country's
     * shield array: code 0x02 gives TWO, ordinal 1, so shieldImgs[1] is read. US_INTST and
     * US_HGHWY have ordinals 11 and 10, so on shorter arrays they fall back to entries 0 and 1.
     */
    private static int getShieldImage(final Signpost signpost) {
        int shieldImageResId = 0; // default no shield
        if (null != signpost) {
            final int countryId = signpost.getCountryId();
            final RoadLevel roadLevel = RoadLevel.getRoadLevel(signpost.getRouteRoadLevel());
            if (!RoadLevel.INVALID.equals(roadLevel)) {
                SignpostShieldImage[] shieldImgs = SignpostData.SHIELD_IMAGES.get(countryId);
                if (null != shieldImgs) {
                    SignpostShieldImage shieldImage = null;
                    if (roadLevel.ordinal() < shieldImgs.length) {
                        shieldImage = shieldImgs[roadLevel.ordinal()];
                    } else if (roadLevel == RoadLevel.US_INTST) {
                        shieldImage = shieldImgs[0];
                    } else if (roadLevel == RoadLevel.US_HGHWY) {
                        shieldImage = shieldImgs[1];
                    }

                    if (null != shieldImage) {
                        // The key comes from the chosen entry's own country and level, not from
                        // the signpost: an entry for GERMANY and TWO yields "0114_02".
                        final String key = shieldImage.getCountry().getCountryIsoHexaString() + "_" + shieldImage.getRoadLevel().getRoadLevelHexaString();
                        Log.d("SIGNPOST", key);
                        // Checking the key first avoids unboxing a missing map value into an int,
                        // which would throw.
                        if (SignpostData.SHIELD_IMAGE_RESOURCES.containsKey(key)) {
                            shieldImageResId = SignpostData.SHIELD_IMAGE_RESOURCES.get(key);
                        }
                    }
                }
            }
        }
        return shieldImageResId;
    }

    /**
     * Returns the country's bar colors for the signpost's road type, or null when the country has
     * no entry, the index is out of range, either color is UNKNOWN or anything throws.
     */
    private static SignpostBarColors getSignpostBarColors(final Signpost signpost) {
        if (null != signpost) {
            try {
                final int countrId = signpost.getCountryId();
                // SignpostManager turns the route road level and country into a road type code;
                // RoadType maps that code to a constant whose ordinal is the array index, and an
                // unknown code becomes INVALID, ordinal 5.
                final int signpostRoadType = SignpostManager.getRoadLevel(signpost.getRouteRoadLevel(), countrId);

                if (SignpostData.BAR_COLORS.containsKey(countrId)) {

                    final int rtypeIdx = RoadType.getRoadType(signpostRoadType).ordinal();
                    final SignpostBarColors[] signpostBarColors = SignpostData.BAR_COLORS.get(countrId);
                    if (rtypeIdx < signpostBarColors.length) {
                        final SignpostBarColors barColors = signpostBarColors[rtypeIdx];
                        if (SignpostColor.UNKNOWN != barColors.getTextAndBorderColor()
                                && SignpostColor.UNKNOWN != barColors.getBackgroundColor()) {
                            return barColors;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including one from SignpostManager, is logged at debug level and
                // treated as no colors.
                Log.d(LOGTAG, null, e);
            }
        }
        return null;
    }

    /**
     * Returns the shield text color for the signpost's country and road level, or null when none
     * is found or the entry is UNKNOWN.
     */
    private static SignpostColor getShieldTextColor(final Signpost signpost) {
        if (null != signpost) {
            final int countryId = signpost.getCountryId();
            final IsoCountry contry = IsoCountry.getContry(countryId);
            RoadLevel roadLevel = RoadLevel.getRoadLevel(signpost.getRouteRoadLevel());

            if (IsoCountry.UNITED_STATES == contry) {
                // roadLevels are mapped - us interstates map to level 1, us
                // highways map to level 2
                switch (roadLevel) {
                    case US_INTST:
                        roadLevel = RoadLevel.ONE;
                        break;
                    case US_HGHWY:
                        roadLevel = RoadLevel.TWO;
                        break;
                    default:
                        break;
                }
            }

            SignpostColor shieldTextColor = null;
            // Australia is checked against its own array first; a road level past that array's
            // end, such as US_INTST at ordinal 11, falls through to the general per-country table.
            if (IsoCountry.AUSTRALIA == contry && roadLevel.ordinal() < SignpostData.AUSTRALIA_SHIELD_TEXT_COLORS.length) {
                shieldTextColor = SignpostData.AUSTRALIA_SHIELD_TEXT_COLORS[roadLevel.ordinal()];
            } else if (SignpostData.SHIELD_TEXT_COLORS.containsKey(countryId)) {
                final SignpostColor[] textColors = SignpostData.SHIELD_TEXT_COLORS.get(countryId);
                if (roadLevel.ordinal() < textColors.length) {
                    shieldTextColor = textColors[roadLevel.ordinal()];
                }
            }

            if (null != shieldTextColor && !SignpostColor.UNKNOWN.equals(shieldTextColor)) {
                return shieldTextColor;
            }
        }

        return null;
    }

    public static boolean isSignpostValid(Signpost signpost) {
        // TextUtils.isEmpty treats both null and "" as empty, so route and destination must each
        // hold text.
        return (signpost != null && !TextUtils.isEmpty(signpost.getRoute()) && !TextUtils.isEmpty(signpost.getDestination()));
    }

    // signposts on interchanges only need to be present to be valid
    public static boolean isSignpostExitValid(Signpost signpost) {
        return (signpost != null);
    }

    /**
     * All three lookups run before the branch, even for a null signpost, where they return null, 0
     * and null. Exit signposts need only bar colors and may end up with a 0 shield or a null text
     * color. Other signposts need all three results plus route and destination text, or they get
     * the day or night default.
     */
    public static SignpostAppearance getSignpostAppearance(final Signpost signpost) {

        final SignpostBarColors barColors = getSignpostBarColors(signpost);
        final int shieldImage = getShieldImage(signpost);
        final SignpostColor shiedlTextColor = getShieldTextColor(signpost);

        if (signpost != null && signpost.isExit()) {
            if (null == barColors || !isSignpostExitValid(signpost)) {
                // Day or night is read at call time, and the result is a shared static instance.
                return ViagoSingleton.getInstance().getDayNightManager().isMapDayTime() ? DEFAULT_SIGNPOST_EXIT_INFO_DATA_DAY : DEFAULT_SIGNPOST_EXIT_INFO_DATA_NIGHT;
            }
        } else if (null == barColors || 0 == shieldImage || null == shiedlTextColor || !isSignpostValid(signpost)) {
            return ViagoSingleton.getInstance().getDayNightManager().isMapDayTime() ? DEFAULT_SIGNPOST_INFO_DATA_DAY : DEFAULT_SIGNPOST_INFO_DATA_NIGHT;
        }

        return new SignpostAppearance(barColors, shieldImage, shiedlTextColor);
    }
}
