/*
 * Parses the XML resource once in the constructor into a name-to-string map and converts on every
 * getter call with the standard parse methods. Parsing stops at the first error, which is logged,
 * and keeps the settings read up to that point; a setting missing either attribute is skipped, and
 * a repeated name keeps its last value.
 */
package com.garmin.android.gal.settings;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.garmin.android.gal.internal.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Default values of settings, read once from an XML resource of the form
 * {@code <defaults><setting name="key" value="..."/></defaults>}. Each getter falls back to the
 * given default when the resource or the key is missing. Enum
 * settings hold the ordinal; double settings are read as strings.
 */
public class SharedPreferencesDefaults
{
	private static final String TAG = "SharedPreferencesDefaults";

	private final HashMap<String, String> mValues = new HashMap<String, String>();

	public SharedPreferencesDefaults(Context ctx, int xmlResId)
	{
		XmlResourceParser parser = null;
		try
		{
			parser = ctx.getResources().getXml(xmlResId);
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next())
			{
				if (ev == XmlPullParser.START_TAG && "setting".equals(parser.getName()))
				{
					String name = parser.getAttributeValue(null, "name");
					String value = parser.getAttributeValue(null, "value");
					if (name != null && value != null)
						mValues.put(name, value);
				}
			}
		}
		catch (Exception e)
		{
			// Catching Exception covers Resources.NotFoundException for a bad id as well as XML
			// and I/O errors, so construction never throws and the getters fall back to their
			// defaults.
			Log.w(TAG, "Cannot read defaults resource " + xmlResId, e);
		}
		finally
		{
			// parser stays null when getXml threw, so there is nothing to close then.
			if (parser != null)
				parser.close();
		}
	}

	public String getString(String key, String defValue)
	{
		String v = mValues.get(key);
		return v != null ? v : defValue;
	}

	public boolean getBoolean(String key, boolean defValue)
	{
		String v = mValues.get(key);
		// parseBoolean gives true only for "true" in any case; any other stored text reads as
		// false, not as defValue.
		return v != null ? Boolean.parseBoolean(v) : defValue;
	}

	public int getInt(String key, int defValue)
	{
		String v = mValues.get(key);
		// A malformed stored number is not caught: "12a" throws NumberFormatException to the
		// caller instead of returning defValue, and getLong and getFloat behave the same way.
		return v != null ? Integer.parseInt(v) : defValue;
	}

	public long getLong(String key, long defValue)
	{
		String v = mValues.get(key);
		return v != null ? Long.parseLong(v) : defValue;
	}

	public float getFloat(String key, float defValue)
	{
		String v = mValues.get(key);
		return v != null ? Float.parseFloat(v) : defValue;
	}
}
