/*
 * Builds and runs the settings screen for one user-defined map grid projection. onCreate picks the
 * projection from the argument index and stores its category and subcategory ordinals in
 * CoordinateSettings. It then removes the preferences that projection does not use and registers
 * this fragment as the change listener on the ones it keeps. onPreferenceChange checks each edit,
 * clamps and rounds it, and writes it to the matching CoordinateSettings entry.
 * updateUserGridParams then rereads every stored value and rewrites the summaries, formatting
 * latitudes and longitudes through two DegreesFormat instances that are created on first use and
 * then reused.
 */
package com.garmin.android.apps.viago.coordinates;

import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.coordinates.formats.DegreesFormat;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Only preferences that onCreate registers send changes to onPreferenceChange, so a preference
 * removed for the chosen projection can never write its setting from this screen.
 */
public class UserGridSetupFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener
{
	/**
	 * Argument key whose int value indexes R.array.grid_projection_entries. When it is missing,
	 * the -1 default is used as an array index in onCreate and throws there, so callers must
	 * always supply a valid index.
	 */
	public static final String ARGS_GRID_PROJECTION = "grid_projection";

	// Preferences
	private Preference mFalseEastingPref = null;
	/**
	 * Looked up by key in onCreate, then compared by identity in onPreferenceChange to decide
	 * which CoordinateSettings entry an edit goes to. removePreference only detaches a preference
	 * from the screen, so these fields still hold the removed ones.
	 */
	private Preference mFalseNorthingPref = null;
	private Preference mScalePref = null;
	private Preference mLatitudeOriginPref = null;
	private Preference mLongitudeOriginPref = null;
	private Preference mLatitudeParallelOnePref = null;
	private Preference mLatitudeParallelTwoPref = null;
	private Preference mLatitudeCentralPointPref = null;
	private Preference mLongitudeCentralPointPref = null;
	private Preference mAzimuthCenterLinePref = null;
	private Preference mLatitudePointOnePref = null;
	private Preference mLongitudePointOnePref = null;
	private Preference mLatitudePointTwoPref = null;
	private Preference mLongitudePointTwoPref = null;

	// Lazily created lat/lon formats used for summaries
	private DegreesFormat mLatitudeFormat = null;
	private DegreesFormat mLongitudeFormat = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The screen must be inflated first, because each findPreference call below only finds
		// keys that exist in the inflated hierarchy and otherwise returns null.
		addPreferencesFromResource(R.xml.user_grid_preferences);
		PreferenceScreen prefScreen = this.getPreferenceScreen();
		Resources res = getResources();
		// Throws if the fragment was created without arguments.
		int index = getArguments().getInt(ARGS_GRID_PROJECTION, -1);
		String[] projectionStrings = res.getStringArray(R.array.grid_projection_entries);
		mFalseEastingPref = findPreference(getString(R.string.key_grid_false_easting));
		mFalseNorthingPref = findPreference(getString(R.string.key_grid_false_northing));
		mScalePref = findPreference(getString(R.string.key_grid_scale));
		mLatitudeOriginPref = findPreference(getString(R.string.key_grid_lat_origin));
		mLongitudeOriginPref = findPreference(getString(R.string.key_grid_lon_origin));
		mLatitudeParallelOnePref = findPreference(getString(R.string.key_grid_lat_parallel_1));
		mLatitudeParallelTwoPref = findPreference(getString(R.string.key_grid_lat_parallel_2));
		mLatitudeCentralPointPref = findPreference(getString(R.string.key_grid_lat_central_point));
		mLongitudeCentralPointPref = findPreference(getString(R.string.key_grid_lon_central_point));
		mAzimuthCenterLinePref = findPreference(getString(R.string.key_grid_azimuth_center_line));
		mLatitudePointOnePref = findPreference(getString(R.string.key_grid_lat_point_1));
		mLongitudePointOnePref = findPreference(getString(R.string.key_grid_lon_point_1));
		mLatitudePointTwoPref = findPreference(getString(R.string.key_grid_lat_point_2));
		mLongitudePointTwoPref = findPreference(getString(R.string.key_grid_lon_point_2));
		// Each branch compares the entry string at the index with a single projection string, not
		// with the index itself. If no branch matches, no category is stored, nothing is removed
		// and no listener is set, but the summaries are still filled in at the end.
		if (projectionStrings[index].equals(res.getString(R.string.grid_projection_utm)))
		{
			// Enum ordinals are stored, so reordering the UserGridCategory or UserGridSubCategory
			// constants changes what the stored numbers mean.
			CoordinateSettings.UserGridCategoryIndex.set(getActivity(), CoordinateSettings.UserGridCategory.GEO_USR_UTM.ordinal());
			CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_NO_SUB.ordinal());
			// No projection lines - False Easting, False Northing, Scale
			// Latitude of Origin, Longitude of Origin
			prefScreen.removePreference(mLatitudeParallelOnePref);
			prefScreen.removePreference(mLatitudeParallelTwoPref);
			prefScreen.removePreference(mLatitudeCentralPointPref);
			prefScreen.removePreference(mLongitudeCentralPointPref);
			prefScreen.removePreference(mAzimuthCenterLinePref);
			prefScreen.removePreference(mLatitudePointOnePref);
			prefScreen.removePreference(mLongitudePointOnePref);
			prefScreen.removePreference(mLatitudePointTwoPref);
			prefScreen.removePreference(mLongitudePointTwoPref);
			// Listeners are set only after removal, and only on the five preferences this
			// projection keeps.
			mFalseEastingPref.setOnPreferenceChangeListener(this);
			mFalseNorthingPref.setOnPreferenceChangeListener(this);
			mScalePref.setOnPreferenceChangeListener(this);
			mLatitudeOriginPref.setOnPreferenceChangeListener(this);
			mLongitudeOriginPref.setOnPreferenceChangeListener(this);
		}
		else if (projectionStrings[index].equals(res.getString(R.string.grid_projection_lambert_1)))
		{
			CoordinateSettings.UserGridCategoryIndex.set(getActivity(), CoordinateSettings.UserGridCategory.GEO_USR_LAM.ordinal());
			// Lambert with one standard parallel keeps parallel one and removes parallel two; the
			// two-parallel branch below differs only by keeping both and storing GEO_PAR2.
			CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_PAR1.ordinal());
			// False Easting, False Northing, Scale
			// Latitude of Origin, Longitude of Origin, Latitude of One Parallel
			prefScreen.removePreference(mLatitudeParallelTwoPref);
			prefScreen.removePreference(mLatitudeCentralPointPref);
			prefScreen.removePreference(mLongitudeCentralPointPref);
			prefScreen.removePreference(mAzimuthCenterLinePref);
			prefScreen.removePreference(mLatitudePointOnePref);
			prefScreen.removePreference(mLongitudePointOnePref);
			prefScreen.removePreference(mLatitudePointTwoPref);
			prefScreen.removePreference(mLongitudePointTwoPref);
			mFalseEastingPref.setOnPreferenceChangeListener(this);
			mFalseNorthingPref.setOnPreferenceChangeListener(this);
			mScalePref.setOnPreferenceChangeListener(this);
			mLatitudeOriginPref.setOnPreferenceChangeListener(this);
			mLongitudeOriginPref.setOnPreferenceChangeListener(this);
			mLatitudeParallelOnePref.setOnPreferenceChangeListener(this);
		}
		else if (projectionStrings[index].equals(res.getString(R.string.grid_projection_lambert_2)))
		{
			CoordinateSettings.UserGridCategoryIndex.set(getActivity(), CoordinateSettings.UserGridCategory.GEO_USR_LAM.ordinal());
			// Same category as the one-parallel case; the subcategory is what tells the two
			// Lambert variants apart.
			CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_PAR2.ordinal());
			// False Easting, False Northing, Scale
			// Latitude of Origin, Longitude of Origin, Latitude of Two Parallels
			prefScreen.removePreference(mLatitudeCentralPointPref);
			prefScreen.removePreference(mLongitudeCentralPointPref);
			prefScreen.removePreference(mAzimuthCenterLinePref);
			prefScreen.removePreference(mLatitudePointOnePref);
			prefScreen.removePreference(mLongitudePointOnePref);
			prefScreen.removePreference(mLatitudePointTwoPref);
			prefScreen.removePreference(mLongitudePointTwoPref);
			mFalseEastingPref.setOnPreferenceChangeListener(this);
			mFalseNorthingPref.setOnPreferenceChangeListener(this);
			mScalePref.setOnPreferenceChangeListener(this);
			mLatitudeOriginPref.setOnPreferenceChangeListener(this);
			mLongitudeOriginPref.setOnPreferenceChangeListener(this);
			mLatitudeParallelOnePref.setOnPreferenceChangeListener(this);
			mLatitudeParallelTwoPref.setOnPreferenceChangeListener(this);
		}
		else if (projectionStrings[index].equals(res.getString(R.string.grid_projection_stereograph_north)) || projectionStrings[index].equals(res.getString(R.string.grid_projection_stereograph_south)) || projectionStrings[index].equals(res.getString(R.string.grid_projection_stereograph_equatorial)))
		{
			// North, south and equatorial stereographic share one category and one set of
			// preferences, and only the subcategory set below differs. Unlike the oblique case,
			// they drop latitude of origin and keep longitude of origin.
			CoordinateSettings.UserGridCategoryIndex.set(getActivity(), CoordinateSettings.UserGridCategory.GEO_USR_STER.ordinal());
			if (projectionStrings[index].equals(res.getString(R.string.grid_projection_stereograph_north)))
			{
				CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_N_POLE.ordinal());
			}
			else if (projectionStrings[index].equals(res.getString(R.string.grid_projection_stereograph_south)))
			{
				CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_S_POLE.ordinal());
			}
			else if (projectionStrings[index].equals(res.getString(R.string.grid_projection_stereograph_equatorial)))
			{
				CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_EQUTL.ordinal());
			}
			// False Easting, False Northing, Scale, Longitude of Origin
			// No projection lines - Latitude of Origin
			prefScreen.removePreference(mLatitudeOriginPref);
			prefScreen.removePreference(mLatitudeParallelOnePref);
			prefScreen.removePreference(mLatitudeParallelTwoPref);
			prefScreen.removePreference(mLatitudeCentralPointPref);
			prefScreen.removePreference(mLongitudeCentralPointPref);
			prefScreen.removePreference(mAzimuthCenterLinePref);
			prefScreen.removePreference(mLatitudePointOnePref);
			prefScreen.removePreference(mLongitudePointOnePref);
			prefScreen.removePreference(mLatitudePointTwoPref);
			prefScreen.removePreference(mLongitudePointTwoPref);
			mFalseEastingPref.setOnPreferenceChangeListener(this);
			mFalseNorthingPref.setOnPreferenceChangeListener(this);
			mScalePref.setOnPreferenceChangeListener(this);
			mLongitudeOriginPref.setOnPreferenceChangeListener(this);
		}
		else if (projectionStrings[index].equals(res.getString(R.string.grid_projection_stereograph_oblique)))
		{
			// Oblique stereographic keeps both latitude and longitude of origin, the same five
			// preferences as the UTM branch.
			CoordinateSettings.UserGridCategoryIndex.set(getActivity(), CoordinateSettings.UserGridCategory.GEO_USR_STER.ordinal());
			CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_OBLQ.ordinal());
			// False Easting, False Northing, Scale, Long of Origin, Lat of
			// Origin
			// No projection lines
			prefScreen.removePreference(mLatitudeParallelOnePref);
			prefScreen.removePreference(mLatitudeParallelTwoPref);
			prefScreen.removePreference(mLatitudeCentralPointPref);
			prefScreen.removePreference(mLongitudeCentralPointPref);
			prefScreen.removePreference(mAzimuthCenterLinePref);
			prefScreen.removePreference(mLatitudePointOnePref);
			prefScreen.removePreference(mLongitudePointOnePref);
			prefScreen.removePreference(mLatitudePointTwoPref);
			prefScreen.removePreference(mLongitudePointTwoPref);
			mFalseEastingPref.setOnPreferenceChangeListener(this);
			mFalseNorthingPref.setOnPreferenceChangeListener(this);
			mScalePref.setOnPreferenceChangeListener(this);
			mLatitudeOriginPref.setOnPreferenceChangeListener(this);
			mLongitudeOriginPref.setOnPreferenceChangeListener(this);
		}
		else if (projectionStrings[index].equals(res.getString(R.string.grid_projection_mercator_point_azimuth)))
		{
			// Point-azimuth oblique Mercator swaps the origin for a central point plus an azimuth,
			// so both origin preferences are removed here.
			CoordinateSettings.UserGridCategoryIndex.set(getActivity(), CoordinateSettings.UserGridCategory.GEO_USR_OM.ordinal());
			CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_PT_AZM.ordinal());
			// False Easting, False Northing, Scale, Lat of central point,
			// Long of central point, Azimuth of center line
			// No projection lines
			prefScreen.removePreference(mLatitudeOriginPref);
			prefScreen.removePreference(mLongitudeOriginPref);
			prefScreen.removePreference(mLatitudeParallelOnePref);
			prefScreen.removePreference(mLatitudeParallelTwoPref);
			prefScreen.removePreference(mLatitudePointOnePref);
			prefScreen.removePreference(mLongitudePointOnePref);
			prefScreen.removePreference(mLatitudePointTwoPref);
			prefScreen.removePreference(mLongitudePointTwoPref);
			mFalseEastingPref.setOnPreferenceChangeListener(this);
			mFalseNorthingPref.setOnPreferenceChangeListener(this);
			mScalePref.setOnPreferenceChangeListener(this);
			mLatitudeCentralPointPref.setOnPreferenceChangeListener(this);
			mLongitudeCentralPointPref.setOnPreferenceChangeListener(this);
			mAzimuthCenterLinePref.setOnPreferenceChangeListener(this);
		}
		else if (projectionStrings[index].equals(res.getString(R.string.grid_projection_mercator_two_point)))
		{
			// Two-point oblique Mercator keeps the central point's latitude but not its longitude,
			// plus both latitude/longitude pairs. Azimuth and the origin are removed.
			CoordinateSettings.UserGridCategoryIndex.set(getActivity(), CoordinateSettings.UserGridCategory.GEO_USR_OM.ordinal());
			CoordinateSettings.UserGridSubCategoryIndex.set(getActivity(), CoordinateSettings.UserGridSubCategory.GEO_TWO_PT.ordinal());
			// False Easting, False Northing, Scale, Lat of Central Point, Lat
			// of 1st point, Long of 1st point, Lat of 2nd point, Long of
			// 2nd point
			// No projection lines - Latitude of Origin, Longitude of Origin,
			// Longitude of central point, Azimuth of center line
			prefScreen.removePreference(mLatitudeOriginPref);
			prefScreen.removePreference(mLongitudeOriginPref);
			prefScreen.removePreference(mLatitudeParallelOnePref);
			prefScreen.removePreference(mLatitudeParallelTwoPref);
			prefScreen.removePreference(mLongitudeCentralPointPref);
			prefScreen.removePreference(mAzimuthCenterLinePref);
			mFalseEastingPref.setOnPreferenceChangeListener(this);
			mFalseNorthingPref.setOnPreferenceChangeListener(this);
			mScalePref.setOnPreferenceChangeListener(this);
			mLatitudeCentralPointPref.setOnPreferenceChangeListener(this);
			mLatitudePointOnePref.setOnPreferenceChangeListener(this);
			mLongitudePointOnePref.setOnPreferenceChangeListener(this);
			mLatitudePointTwoPref.setOnPreferenceChangeListener(this);
			mLongitudePointTwoPref.setOnPreferenceChangeListener(this);
		}
		// Filling in the summaries once the screen is configured makes the first display show the
		// stored settings before any edit.
		updateUserGridParams();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// A null or empty value leaves result false, which rejects the change. The cast assumes
		// every registered preference delivers its new value as a String.
		boolean result = false;
		String value = (String) newValue;
		if (value != null && !value.isEmpty())
		{
			// Input that does not parse as a number is rejected and the previous value is kept.
			try
			{
				// Serves only as a format check: the parsed value is discarded here, and each
				// branch parses the string again.
				Double.parseDouble(value);
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			if (preference == mFalseEastingPref)
			{
				// Clamp to plus or minus 99,999,999.9, then round through the pattern to one
				// decimal before storing. For example, 1234.56 formats as "00001234.6" and is
				// stored as 1234.6. Non-numeric text was already rejected above.
				double fe = Math.max(Math.min(Double.parseDouble(value), 9.99999999E07), -9.99999999E07);
				// Locale.US symbols make the formatter emit '.' as the decimal separator, so
				// Double.parseDouble can read the result back. With a locale that uses a comma,
				// 1234.6 would come out as "00001234,6" and parsing it would throw.
				DecimalFormat format = new DecimalFormat("00000000.0", new DecimalFormatSymbols(Locale.US));
				fe = Double.parseDouble(format.format(fe));
				CoordinateSettings.UserGridFalseEasting.set(getActivity(), Double.valueOf(fe));
			}
			else if (preference == mFalseNorthingPref)
			{
				// Same clamp to plus or minus 99,999,999.9 and one-decimal rounding as false
				// easting; for example, -250.04 is stored as -250.0.
				double fn = Math.max(Math.min(Double.parseDouble(value), 9.99999999E07), -9.99999999E07);
				DecimalFormat format = new DecimalFormat("00000000.0", new DecimalFormatSymbols(Locale.US));
				fn = Double.parseDouble(format.format(fn));
				CoordinateSettings.UserGridFalseNorthing.set(getActivity(), Double.valueOf(fn));
			}
			else if (preference == mScalePref)
			{
				// Clamped to plus or minus 99.9999999 and rounded to seven decimals. For example,
				// 0.99960001 formats as "00.9996000" and is stored as 0.9996; 150 is clamped to
				// 99.9999999.
				double scale = Math.max(Math.min(Double.parseDouble(value), 99.9999999), -99.9999999);
				DecimalFormat format = new DecimalFormat("00.0000000", new DecimalFormatSymbols(Locale.US));
				scale = Double.parseDouble(format.format(scale));
				CoordinateSettings.UserGridScale.set(getActivity(), Double.valueOf(scale));
			}
			else if (preference == mLatitudeOriginPref)
			{
				// Latitude and longitude settings are parsed as whole ints with no clamping.
				// latitudeToString and longitudeToString later pass the same ints to
				// SemiCirclePosition to build their summaries.
				CoordinateSettings.UserGridLatitudeOfOrigin.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mLongitudeOriginPref)
			{
				CoordinateSettings.UserGridLongitudeOfOrigin.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mLatitudeParallelOnePref)
			{
				CoordinateSettings.UserGridLatitudeOfParallelOne.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mLatitudeParallelTwoPref)
			{
				CoordinateSettings.UserGridLatitudeOfParallelTwo.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mLatitudeCentralPointPref)
			{
				CoordinateSettings.UserGridLatitudeOfCentralPoint.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mLongitudeCentralPointPref)
			{
				CoordinateSettings.UserGridLongitudeOfCentralPoint.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mAzimuthCenterLinePref)
			{
				// Clamped to plus or minus 999.9999 and rounded to four decimals. For example,
				// 45.123456 formats as "045.1235" and is stored as 45.1235.
				double az = Math.max(Math.min(Double.parseDouble(value), 999.9999), -999.9999);
				DecimalFormat format = new DecimalFormat("000.0000", new DecimalFormatSymbols(Locale.US));
				az = Double.parseDouble(format.format(az));
				CoordinateSettings.UserGridAzimuthOfCenterLine.set(getActivity(), Double.valueOf(az));
			}
			else if (preference == mLatitudePointOnePref)
			{
				CoordinateSettings.UserGridLatitudeOfPointOne.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mLongitudePointOnePref)
			{
				CoordinateSettings.UserGridLongitudeOfPointOne.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mLatitudePointTwoPref)
			{
				CoordinateSettings.UserGridLatitudeOfPointTwo.set(getActivity(), Integer.parseInt(value));
			}
			else if (preference == mLongitudePointTwoPref)
			{
				CoordinateSettings.UserGridLongitudeOfPointTwo.set(getActivity(), Integer.parseInt(value));
			}
			// After any accepted change, every summary is rebuilt from the stored settings, so
			// each one shows the clamped and rounded value rather than the raw text typed in.
			updateUserGridParams();
			// Returning true lets the Preference also take the new raw value; returning false
			// discards it.
			result = true;
		}
		return result;
	}

	/**
	 * Updates summary text of user grid params preferences
	 */
	private void updateUserGridParams()
	{
		// Get params
		double falseEasting = CoordinateSettings.UserGridFalseEasting.get(getActivity()).doubleValue();
		// All fourteen settings are read whatever the projection, including those whose
		// preferences were removed from the screen.
		double falseNorthing = CoordinateSettings.UserGridFalseNorthing.get(getActivity()).doubleValue();
		double scale = CoordinateSettings.UserGridScale.get(getActivity()).doubleValue();
		int latitudeOfOrigin = CoordinateSettings.UserGridLatitudeOfOrigin.get(getActivity()).intValue();
		int longitudeOfOrigin = CoordinateSettings.UserGridLongitudeOfOrigin.get(getActivity()).intValue();
		int latitudeOfParallelOne = CoordinateSettings.UserGridLatitudeOfParallelOne.get(getActivity()).intValue();
		int latitudeOfParallelTwo = CoordinateSettings.UserGridLatitudeOfParallelTwo.get(getActivity()).intValue();
		int latitudeOfCentralPoint = CoordinateSettings.UserGridLatitudeOfCentralPoint.get(getActivity()).intValue();
		int longitudeOfCentralPoint = CoordinateSettings.UserGridLongitudeOfCentralPoint.get(getActivity()).intValue();
		double azimuthOfCenterLine = CoordinateSettings.UserGridAzimuthOfCenterLine.get(getActivity()).doubleValue();
		int latitudeOfPointOne = CoordinateSettings.UserGridLatitudeOfPointOne.get(getActivity()).intValue();
		int longitudeOfPointOne = CoordinateSettings.UserGridLongitudeOfPointOne.get(getActivity()).intValue();
		int latitudeOfPointTwo = CoordinateSettings.UserGridLatitudeOfPointTwo.get(getActivity()).intValue();
		int longitudeOfPointTwo = CoordinateSettings.UserGridLongitudeOfPointTwo.get(getActivity()).intValue();
		// Get summary text
		String metersLabel = this.getResources().getString(R.string.RR_COMMON_ABBREV_METER_STRING);
		// The null check only skips preferences that findPreference did not find. Removed
		// preferences are still referenced, so their summaries are set as well even though they
		// are not shown.
		if (mFalseEastingPref != null)
		{
			// Only positive values get an explicit "+", DecimalFormat supplies "-" for negatives,
			// and zero gets no sign. For example, 1234.6 shows as "+00001234.6" followed by the
			// meter abbreviation. This formatter uses the default locale, so the displayed
			// separator can differ from the '.' used when storing.
			String summary = (falseEasting > 0 ? "+" : "") + new DecimalFormat("00000000.0").format(falseEasting) + metersLabel;
			mFalseEastingPref.setSummary(summary);
		}
		if (mFalseNorthingPref != null)
		{
			String summary = (falseNorthing > 0 ? "+" : "") + new DecimalFormat("00000000.0").format(falseNorthing) + metersLabel;
			mFalseNorthingPref.setSummary(summary);
		}
		if (mScalePref != null)
		{
			// Same sign rule as the offsets, but with seven decimals and no unit; for example,
			// 0.9996 shows as "+00.9996000".
			String summary = (scale > 0 ? "+" : "") + new DecimalFormat("00.0000000").format(scale);
			mScalePref.setSummary(summary);
		}
		if (mLatitudeOriginPref != null)
		{
			// Latitude summaries go through latitudeToString, which reuses one shared formatter on
			// every call.
			String summary = latitudeToString(latitudeOfOrigin);
			mLatitudeOriginPref.setSummary(summary);
		}
		if (mLongitudeOriginPref != null)
		{
			String summary = longitudeToString(longitudeOfOrigin);
			mLongitudeOriginPref.setSummary(summary);
		}
		if (mLatitudeParallelOnePref != null)
		{
			String summary = latitudeToString(latitudeOfParallelOne);
			mLatitudeParallelOnePref.setSummary(summary);
		}
		if (mLatitudeParallelTwoPref != null)
		{
			String summary = latitudeToString(latitudeOfParallelTwo);
			mLatitudeParallelTwoPref.setSummary(summary);
		}
		if (mLatitudeCentralPointPref != null)
		{
			String summary = latitudeToString(latitudeOfCentralPoint);
			mLatitudeCentralPointPref.setSummary(summary);
		}
		if (mLongitudeCentralPointPref != null)
		{
			String summary = longitudeToString(longitudeOfCentralPoint);
			mLongitudeCentralPointPref.setSummary(summary);
		}
		if (mAzimuthCenterLinePref != null)
		{
			// The azimuth summary has no "+" prefix, so a positive value such as 45.1235 shows as
			// "045.1235".
			String summary = new DecimalFormat("000.0000").format(azimuthOfCenterLine);
			mAzimuthCenterLinePref.setSummary(summary);
		}
		if (mLatitudePointOnePref != null)
		{
			String summary = latitudeToString(latitudeOfPointOne);
			mLatitudePointOnePref.setSummary(summary);
		}
		if (mLongitudePointOnePref != null)
		{
			String summary = longitudeToString(longitudeOfPointOne);
			mLongitudePointOnePref.setSummary(summary);
		}
		if (mLatitudePointTwoPref != null)
		{
			String summary = latitudeToString(latitudeOfPointTwo);
			mLatitudePointTwoPref.setSummary(summary);
		}
		if (mLongitudePointTwoPref != null)
		{
			String summary = longitudeToString(longitudeOfPointTwo);
			mLongitudePointTwoPref.setSummary(summary);
		}
	}

	/**
	 * Provides summary text for latitude inputs.
	 * 
	 * @param lat
	 *            - latitude
	 * @return String representation of latitude
	 */
	private String latitudeToString(int lat)
	{
		// The format is built once and kept for all later latitude summaries, so each call
		// overwrites its location before reading the parts. The cast requires the factory to
		// return a DegreesFormat for GEO_LAT.
		if (mLatitudeFormat == null)
		{
			mLatitudeFormat = (DegreesFormat) CoordinateFormatFactory.getCoordinateFormat(CoordinateSettings.CoordinateFormatType.GEO_LAT, null);
			mLatitudeFormat.createView(getActivity(), null); // need view to
																// instantiate
																// parts
		}
		mLatitudeFormat.setLocation(new SemiCirclePosition(lat, 0)); // this
																		// method
																		// only
																		// needs
																		// latitude,
																		// but
																		// still
																		// have
																		// to
																		// pass
																		// 2
																		// values
		return CoordinateFormatParser.formatCoordinates(mLatitudeFormat.getCoordinateParts(), CoordinateSettings.CoordinateFormatType.GEO_LAT);
	}

	/**
	 * Provides summary text for longitude inputs.
	 * 
	 * @param lon
	 *            - longitude
	 * @return String representation of longitude
	 * */
	private String longitudeToString(int lon)
	{
		// Mirrors latitudeToString with a separate cached GEO_LON format, so the longitude and
		// latitude formatters never overwrite each other's location.
		if (mLongitudeFormat == null)
		{
			mLongitudeFormat = (DegreesFormat) CoordinateFormatFactory.getCoordinateFormat(CoordinateSettings.CoordinateFormatType.GEO_LON, null);
			mLongitudeFormat.createView(getActivity(), null); // need view to
																// instantiate
																// parts
		}
		mLongitudeFormat.setLocation(new SemiCirclePosition(0, lon)); // this
																		// method
																		// only
																		// needs
																		// longitude,
																		// but
																		// still
																		// have
																		// to
																		// pass
																		// 2
																		// values
		return CoordinateFormatParser.formatCoordinates(mLongitudeFormat.getCoordinateParts(), CoordinateSettings.CoordinateFormatType.GEO_LON);
	}
}
