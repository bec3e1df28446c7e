/*
 * Links each gender constant to a localized string resource and converts in both directions.
 * getGenderDisplayValues resolves the strings in declaration order, so array index equals ordinal,
 * which the gender picker relies on. getGender reverses the lookup by comparing localized text.
 */
package com.garmin.android.apps.viago.hybrid.shop.register;

import android.content.Context;

import com.garmin.android.apps.viago.R;

public class GenderUtils {

    public enum Gender {
        MALE(R.string.RR_MALE), FEMALE(R.string.RR_FEMALE);

        private int nameResId;

        Gender(final int nameResId) {
            this.nameResId = nameResId;
        }

        public int getNameResId() {
            return nameResId;
        }
    }

    public static String[] getGenderDisplayValues(final Context context) {
        final Gender[] genderValues = Gender.values();
        final int size = genderValues.length;
        final String[] displayValues = new String[size];

        for (int i = 0; i < size; i++) {
            displayValues[i] = context.getString(genderValues[i].getNameResId());
        }

        return displayValues;
    }
    
    /**
     * Matching is exact and case-sensitive against the current locale's strings; a null or
     * unmatched name falls back to MALE.
     */
    public static Gender getGender(final Context context, final String genderName) {
        final Gender[] genderValues = Gender.values();
        final int size = genderValues.length;

        for (int i = 0; i < size; i++) {
            Gender gender = genderValues[i];
            if (context.getString(gender.getNameResId()).equals(genderName)) {
                return gender;
            }
        }

        return Gender.MALE;
    }

}
