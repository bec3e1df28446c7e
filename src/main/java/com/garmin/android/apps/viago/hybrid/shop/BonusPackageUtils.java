/*
 * Reports whether a bonus package is unlocked by asking the shared feature unlock manager. It also
 * reads, writes or removes an integer registration status kept in shared preferences under one
 * fixed key.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;

public class BonusPackageUtils {

    public static boolean isBonusPackageUnlocked() {
        // True when every feature of either of the two bonus packages is held (see
        // isPackageUnlocked).
        return ViagoSingleton.getInstance().getFeatureUnlockManager().isPackageUnlocked(Package.BONUS_PACKAGE)
                || ViagoSingleton.getInstance().getFeatureUnlockManager().isPackageUnlocked(Package.SAMSUNG_BONUS_PACKAGE);
    }

    public static boolean isBonusPackageRegistrationCompletedFlag(Context context) {
        int status = ViagoPrefsManager.readIntegerSharedValue(context,
                "generic_prefs",
                "generic_prefs.PREF_KEY_BONUS_PACKAGE",
                -1);
        // Only a stored 0 counts as completed. A missing key yields the default -1, so it and any
        // other code give false.
        return status == 0;
    }

    public static void removeBonusPackageRegistrationCompletedFlag(Context context) {
        ViagoPrefsManager.removeSharedValue(context, "generic_prefs", "generic_prefs.PREF_KEY_BONUS_PACKAGE");
    }

    public static void setBonusPackageRegistrationCompletedFlag(Context context, int statusCode) {
        ViagoPrefsManager.writeIntegerSharedValue(context,
                "generic_prefs", "generic_prefs.PREF_KEY_BONUS_PACKAGE", statusCode);
    }
}
