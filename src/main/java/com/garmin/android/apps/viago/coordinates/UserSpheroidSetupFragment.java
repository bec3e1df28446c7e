/*
 * Preference screen for two spheroid values: onCreate inflates the preferences, listens for their
 * changes and fills their summaries. onPreferenceChange parses, clamps and rounds the typed text,
 * stores it through CoordinateSettings, then rebuilds both summaries from the stored values.
 */
package com.garmin.android.apps.viago.coordinates;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UserSpheroidSetupFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

	private Preference mDaPref;

	private Preference mDfPref;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		// Must run before findPreference below, which can only find preferences already added to
		// the screen.
		addPreferencesFromResource(R.xml.user_spheroid_preferences);

		// get the references to the preferences
		mDaPref = findPreference(getString(R.string.key_user_spheroid_da));
		mDfPref = findPreference(getString(R.string.key_user_spheroid_df));

		// listen for changes
		mDaPref.setOnPreferenceChangeListener(this);
		mDfPref.setOnPreferenceChangeListener(this);

		updateUserSpheroidParams();
	}

	@Override
	public boolean onPreferenceChange( Preference preference, Object newValue ) {
		String newStr = (String) newValue;
		// A null or empty value is rejected with false and nothing is stored; the cast above does
		// not throw on null.
		boolean result = newValue != null && !newStr.isEmpty();

		if ( result ) {
			if ( preference == mDaPref ) {
				float da;
				try {
					da = Float.parseFloat(newStr);
				} catch ( NumberFormatException e ) {
					return false;
				}

				// check limits
				da = Math.max(Math.min(da, 99999), -99999);

				// format correctly
				DecimalFormat df = new DecimalFormat("00000");

				// Clamped to ±99999, then rounded half-even through a five-digit integer pattern,
				// so "123.6" formats as "00124" and is stored as 124.0.
				da = Float.parseFloat(df.format(da));

				CoordinateSettings.UserSpheroidDa.set(getActivity(), da);

				updateUserSpheroidParams();
			} else if ( preference == mDfPref ) {
				double df;
				try {
					df = Double.parseDouble(newStr);
				} catch ( NumberFormatException e ) {
					return false;
				}
				
				// check limits
				df = Math.max(Math.min(df, 9.99999999), -9.99999999);

				// format correctly
				DecimalFormat dF = new DecimalFormat("0.00000000", DecimalFormatSymbols.getInstance(Locale.US));

				// Clamped to ±9.99999999 and rounded to eight decimals, so 0.123456789 becomes
				// "0.12345679". Locale.US keeps '.' as the separator so that parseDouble can read
				// the text back.
				df = Double.parseDouble(dF.format(df));

				CoordinateSettings.UserSpheroidDf.set(getActivity(), df);

				updateUserSpheroidParams();
			} else {
				result = false;
			}
		}

		return result;
	}

	private void updateUserSpheroidParams() {
		float da = CoordinateSettings.UserSpheroidDa.get(getActivity());
		double df = CoordinateSettings.UserSpheroidDf.get(getActivity());

		String suffix = getResources().getString(R.string.RR_COMMON_ABBREV_METER_STRING);
		// Positive values get an explicit '+', while zero and negatives get none. So 124 shows as
		// "+00124" and -42 as "-00042", each followed by the same unit suffix.
		mDaPref.setSummary((da > 0 ? "+" : "") +  new DecimalFormat("00000").format(da) + suffix);
		mDfPref.setSummary((df > 0 ? "+" : "") + new DecimalFormat("0.00000000").format(df) + suffix );
	}
}
