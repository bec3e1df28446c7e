/*
 * Static helpers that move addresses between the Android contacts provider and SearchResult
 * places. A geocoded position is cached in a contact data row's DATA15 column as
 * "hash,lat,lon,countryCode", where hash is the String.hashCode of the newline-joined address
 * text. convertContactToSearchResult rebuilds a place from that value only while the hash still
 * matches the contact's address line, so an edited address invalidates the cached position. The
 * update methods write this value, and optionally new structured postal columns, to the data row
 * whose _ID is the given id.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.Locale;

public class ContactsHelper {
	/**
	 * Selects one contact's structured-name rows in the Data table by lookup key.
	 */
	private static final String CONTACT_NAME_SELECTION = ContactsContract.Contacts.LOOKUP_KEY + " = ? AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'";
	private static final String[] NAME_PROJECTION = new String[] {
		ContactsContract.Contacts.DISPLAY_NAME
	};
	
	/**
	 * Retrieves the Contact's display name
	 */
	public static String getContactName(Uri contact, ContentResolver mResolver)
	{
		// Runs two queries: the first reads the contact's lookup key from the given uri, and the
		// second finds its structured-name row and reads the display name. Returns null when no
		// such row exists.
		String contactName = null;

        Cursor lookupc = mResolver.query(contact, new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
		lookupc.moveToNext();
		String key = lookupc.getString(0);
		lookupc.close();
		
		String[] mSelectionArgs = new String[]{ key };
		
		Cursor c = mResolver.query( ContactsContract.Data.CONTENT_URI, NAME_PROJECTION, CONTACT_NAME_SELECTION, mSelectionArgs, null);
		
		c.moveToNext();
		
		// moveToNext on an empty cursor leaves it before the first row, so the count is checked
		// before reading.
		if (c.getCount() == 0) {
			c.close();
		} else {
			contactName = c.getString(c.getColumnIndex(NAME_PROJECTION[0]));
			c.close();
		}

		return contactName;
	}
	
	public static SearchResult convertContactToSearchResult(String contactName, String contactAddressLine, String custom1) {
		// Returns null when any input is missing, when the value has fewer than three comma parts,
		// when a part is not numeric, or when the hash does not match. For example, for "1 Main
		// St\nTown" with a value "<that string's hashCode>,100,200,US", the result is a place at
		// lat 100, lon 200 with two address lines; any parts after the third are ignored.
		if (null == contactName || TextUtils.isEmpty(contactAddressLine) || TextUtils.isEmpty(custom1)) {
			return null;
		}

		String[] params = custom1.split(",");
		int addrHash;
		int lat;
		int lon;
		
		if (params.length < 3) {
			return null;
		}
		try {
			addrHash = Integer.parseInt(params[0]);
		} catch (NumberFormatException e) {
			return null;
		}
		// A mismatch means the contact's address text changed since the position was stored, so
		// the stale position is dropped.
		if (addrHash != contactAddressLine.hashCode()) {
			return null;
		}
		try {
			lat = Integer.parseInt(params[1]);
			lon = Integer.parseInt(params[2]);
		} catch (NumberFormatException e) {
			return null;
		}

		SearchResult place = new SearchResult();
		// The parsed integers are set as they are, in the semicircle units that
		// buildContactAuxData writes.
		place.setLatitude(lat);
		place.setLongitude(lon);
		place.setAttributes(new Bundle());

		Address addr = new Address(Locale.getDefault());
		String[] addrLines = contactAddressLine.split("\n");			
		for(int addrIndex = 0; addrIndex < addrLines.length; addrIndex++) {
			addr.setAddressLine(addrIndex, addrLines[addrIndex]);
		}
		AddressAttribute.setAddress(place, addr);

		// An empty name falls back to the first address line; a null name was already rejected
		// above.
		if (contactName.length() <= 0) {
			place.setName(addrLines[0]);
		} else {
			place.setName(contactName);
		}
		
		return place;
	}

	public static boolean updateContactFromAddressInfo(ContactAddressInfo addressInfo, SearchResult place, ContentResolver mResolver, boolean updateAddress) {
		// Returns false without a contact id; otherwise the result is whether the update matched
		// any row.
		if (null == addressInfo || null == addressInfo.getContactId()) {
			return false;
		}
		
		ContentValues values = new ContentValues();
		String id = addressInfo.getContactId();
		String streetName = null;
		String city = null;
		String code = null;
		String state = null;
		String address = null;
		
		String countryCode = null;
		String countryName = null;
		
		Country country = addressInfo.getCountry();
		if(country != null)
		{
			countryCode = country.getCountryCode();
			countryName = country.getCountryName();
		}
		
		// 2: street, 5: city, 6: zip, 10: state, 11: raw contact address
		ArrayList<AddressField> addressFields = addressInfo.getAddressFields();
		// A later field of the same type overwrites an earlier one.
		for (AddressField addressField : addressFields) {
			switch (addressField.mType)
			{
			case 2:
				streetName = addressField.mText;
				break;
			case 5:
				city = addressField.mText;
				break;
			case 6:
				code = addressField.mText;
				break;
			case 10:
				state = addressField.mText;
				break;
			case 11:
				address = addressField.mText;
				break;
			}
		}
		
		StringBuilder sb;
		// With updateAddress, the structured postal columns are written and the hashed text is
		// rebuilt from street, city, ZIP, state and country, in that order. Without it, only
		// DATA15 changes and the hash is taken over the raw type-11 text.
		if (updateAddress) {
			sb = new StringBuilder();
			if (!TextUtils.isEmpty(streetName)) {
				appendLine(sb, streetName);
				values.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, streetName);
			}
			if (!TextUtils.isEmpty(city)) {
				appendLine(sb, city);
				values.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, city);
			}
			if (!TextUtils.isEmpty(code)) {
				appendLine(sb, code);
				values.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, code);
			}
			if (!TextUtils.isEmpty(state)) {
				appendLine(sb, state);
				values.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, state);
			}
			if (!TextUtils.isEmpty(countryName)) {
				appendLine(sb, countryName);
				values.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, countryName);
			}
			
			// FORMATTED_ADDRESS equals the hashed text, so a later convertContactToSearchResult
			// given this formatted address passes the hash check.
			values.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, sb.toString());
		} else {
			sb = new StringBuilder(address);
		}

		String contactAddress = buildContactAuxData(place, sb.toString(), countryCode);
		
		return updateContactInDb(values, id, contactAddress, mResolver);
	}

	private static boolean updateContactInDb(ContentValues values, String id, String contactAddress, ContentResolver mResolver) {
		// The id is matched against Data._ID, so it selects a single data row rather than a whole
		// contact.
		values.put(ContactsContract.Data.DATA15, contactAddress);

		String mSelectionClause = ContactsContract.Data._ID + " = ?";
		int results = mResolver.update(ContactsContract.Data.CONTENT_URI, values, mSelectionClause, new String[] { String.valueOf(id) });

		return results > 0;
	}
	
	public static boolean updateContactFromSearchResult(SearchResult place, ContentResolver mResolver) {
		// Rewrites only DATA15 for the place's stored contact id, hashing the place's address
		// lines joined by newlines and storing no country code.
		if (!PlaceExtensionsAttribute.placeHasContactId(place)) {
			return false;
		}
		
		String id = PlaceExtensionsAttribute.getContactId(place);
		Address addr = AddressAttribute.getAddress(place);
		// getMaxAddressLineIndex is -1 with no lines and 0 with one, so an address with a single
		// line is rejected as well.
		if (null == addr || addr.getMaxAddressLineIndex() <= 0) {
			return false;
		}

		ContentValues values = new ContentValues();
		StringBuilder sb = new StringBuilder();
		for (int index = 0; index <= addr.getMaxAddressLineIndex(); ++index) {
			appendLine(sb, addr.getAddressLine(index));
		}
		String contactAddress = buildContactAuxData(place, sb.toString(), null);

		return updateContactInDb(values, id, contactAddress, mResolver);
		
	}

	private static void appendLine(StringBuilder sb, String text) {
		// Skips null text and puts a newline only between entries; for example, "A", null, "B"
		// gives "A\nB".
		if (null != text) {
			if (!TextUtils.isEmpty(sb)) {
				sb.append("\n");
			}
			sb.append(text);
		}
	}

	public static String buildContactAuxData(SearchResult place, String contactAddress, String countryCode) {
		// Produces, for example, "h,<lat in semicircles>,<lon in semicircles>,US" for hash h; a
		// null country code is appended as the text null.
		int hashCode = contactAddress.hashCode();
		StringBuilder sb = new StringBuilder(Integer.toString(hashCode));
		sb.append(',').append(SemicircleMath.decmalToSemicircle(place.getLat())).append(',').append(SemicircleMath.decmalToSemicircle(place.getLon()));
		sb.append(',').append(countryCode);
		return sb.toString();
	}

	
	public static SearchResult convertAddressToSearchResult(Address address) {
		SearchResult place = null;
		
		// Returns null unless the address has both a latitude and a longitude; the address is
		// attached to the place as given.
		if (null != address && address.hasLatitude() && address.hasLongitude()) {
			place = new SearchResult();
			place.setLat(address.getLatitude());
			place.setLon(address.getLongitude());
			place.setAttributes(new Bundle());	
			
			AddressAttribute.setAddress(place, address);
		}

		return place;
	}
	
	public static SearchResult convertContactAddressToSearchResult(Address address, String contactId) {
		// Tags the place with the contact id that updateContactFromSearchResult later reads back.
		SearchResult place = convertAddressToSearchResult(address);
		
		if (null != place) {
			// Store the contact ID in result
			PlaceExtensionsAttribute.setContactId(place, contactId);
		}

		return place;
	}
}
