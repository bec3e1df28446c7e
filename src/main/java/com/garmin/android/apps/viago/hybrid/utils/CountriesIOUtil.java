/*
 * Keeps a JSON file that maps each content file name to a comma-separated list of country codes.
 * Each public update reads the whole map from disk, changes it in memory, and writes the whole map
 * back. The synchronized modifiers make those read-modify-write updates run one at a time. Readers
 * merge all per-file sets into one set of codes.
 */
package com.garmin.android.apps.viago.hybrid.utils;

import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class used to read/write the country coverage file which stores,
 * per content file, the countries it covers.
 * 
 */
public class CountriesIOUtil
{

	private static final String	LOG_TAG	= "CountriesIOUtil"; //$NON-NLS-1$

	/**
	 * Remove country support in countries file
	 * 
	 * @param files
	 */
	public static synchronized void removeCountrySupportFile(final List<String> files)
	{
		// A missing or unreadable coverage file reads as an empty map, so removing names still
		// writes a valid, possibly empty, JSON object.
		Map<String, Set<String>> diskSupportCountries = readCountrySupportPerFile();
		for (String f : files)
		{
			diskSupportCountries.remove(f);
		}
		writeCountrySupportToDisk(diskSupportCountries);
	}

	/**
	 * Writes the country coverage reported by the content service
	 * 
	 * @param contentItem
	 */
	public static synchronized void writeCountryCoverageGarminFile(final ContentItem contentItem)
	{
		// A null item or an empty country list returns before anything is read or written.
		if (contentItem == null || contentItem.getIncludedCountries().isEmpty())
		{
			Log.e(LOG_TAG, ".writeCountryCoverageGarminFile(): ContentItem is NULL or no provided countries"); //$NON-NLS-1$
			return;
		}
		Log.d(LOG_TAG, "Writing coverage for: "
				+ contentItem);

		// read existing disk supported countries
		List<String> countries = contentItem.getIncludedCountries();
		// The key is only the file name taken from the item's Garmin sub-path, so it matches the
		// keys that removeCountrySupportFile receives.
		String filename = FileUtils.extractFilename(contentItem.getGarminFolderSubPath());
		Map<String, Set<String>> diskSupportCountries = readCountrySupportPerFile();
		// Copying into a HashSet drops duplicate codes. The put replaces any earlier entry for the
		// same file.
		Set<String> setCountries = new HashSet<String>(countries);
		diskSupportCountries.put(filename, setCountries);

		writeCountrySupportToDisk(diskSupportCountries);
	}

	private static void writeCountrySupportToDisk(final Map<String, Set<String>> fileToCountrySupport)
	{
		try
		{
			// write disk supported countries
			JSONObject jsonObj = new JSONObject();
			for (String file : fileToCountrySupport.keySet())
			{
				Set<String> countries = fileToCountrySupport.get(file);
				// Skipping empty sets drops those files from the output. It also guarantees that
				// at least one trailing comma exists for the strip below.
				if (countries.isEmpty()) continue;
				// serialize to comma separated string
				StringBuilder sb = new StringBuilder();
				for (String countryCode : countries)
				{
					sb.append(countryCode);
					sb.append(","); //$NON-NLS-1$
				}
				// For the set {GB, FR}, the builder holds "GB,FR," and is cut to "GB,FR". Code
				// order follows HashSet iteration, so it is not fixed.
				sb.setLength(sb.length() - 1); // strip last ,
				jsonObj.put(file, sb.toString());
			}
			String content = jsonObj.toString();
			Log.d(LOG_TAG, "Writing country support: " + content); //$NON-NLS-1$
			// The whole file is overwritten with the new JSON content.
			FileUtils.writeStringToFile(getCountryCoverageFile(), content);

		}
		catch (final JSONException ex)
		{
			// If the JSON cannot be built, nothing is written and the old file stays as it was.
			Log.e(LOG_TAG, null, ex);
		}
	}

	/**
	 * Returns the set of supported country codes
	 * 
	 * @return
	 */
	public static Set<String> readCountryCoverageFile()
	{
		Map<String, Set<String>> diskSupportCountries = readCountrySupportPerFile();
		Set<String> countries = new HashSet<String>();
		for (Set<String> s : diskSupportCountries.values())
		{
			countries.addAll(s);
		}
		return countries;
	}

	private static Map<String, Set<String>> readCountrySupportPerFile()
	{
		// A LinkedHashMap keeps entries in the order the JSON keys are iterated.
		Map<String, Set<String>> result = new LinkedHashMap<String, Set<String>>();
		// The result is null when the file is absent, empty or not valid JSON, and then the method
		// returns an empty map.
		JSONObject obj = getCountriesSupportFromDisk();
		if (obj != null)
		{
			try
			{
				Pattern p = Pattern.compile(","); //$NON-NLS-1$
				for (Iterator<String> iterator = obj.keys(); iterator.hasNext();)
				{
					String file = iterator.next();
					String countriesRaw = obj.getString(file);
					Set<String> countries = new HashSet<String>();
					// Splitting "GB,FR" on commas yields the codes GB and FR.
					String[] codes = p.split(countriesRaw);
					for (String c : codes)
					{
						countries.add(c);
					}
					result.put(file, countries);
				}
			}
			catch (final JSONException ex)
			{
				// A failure partway through keeps the entries already parsed.
				Log.e(LOG_TAG, null, ex);
			}
			Log.d(LOG_TAG, "read disk support: " + result); //$NON-NLS-1$
		}
		return result;
	}

	private static JSONObject getCountriesSupportFromDisk()
	{
		JSONObject coCountries = null;

		// JSON of file name to comma delimited countries
		File coverageFile = getCountryCoverageFile();
		if (coverageFile.exists() && coverageFile.isFile())
		{
			String countriesOnDisk = FileUtils.readFileAsString(coverageFile);
			if (!TextUtils.isEmpty(countriesOnDisk))
			{
				try
				{
					coCountries = new JSONObject(countriesOnDisk);
				}
				catch (final JSONException ex)
				{
					Log.e("CoutriesIOUtil", null, ex); //$NON-NLS-1$
				}
			}
		}
		return coCountries;
	}

	public static File getCountryCoverageFile()
	{
		return new File(ViagoConstants.FilePathConstants.GARMIN_DIR, "country_codes_generated.gar");
	}

}
