/*
 * Converts venue JSON from the search API into SearchResult objects for the rest of the app.
 * parseFoursquareVenue reads one venue object and stores its coordinates, name, address, contact,
 * category icon, specials, stats, mayor and people-here data on the result through
 * AddressAttribute and SocialAttribute. parseFoursquareVenues applies it across an array and drops
 * the venues it rejects. parseFoursquareTipsVenue adds the first tip of a search item onto an
 * existing result, and parseFoursquareTipsListVenue builds a list of Tip objects from a tips
 * response. Image URLs are assembled from the API's prefix and suffix, with a size token chosen
 * from the device's screen-size bucket.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.location.attributes.SocialAttribute;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoursquareParser {
	/**
	 * Category icon size tokens, inserted between the icon prefix and suffix and picked by screen
	 * size from small to extra large.
	 */
	private static final String IMAGE_ICON_ITEMS_SIZE_EXTRA_LARGE = "bg_88";
	private static final String IMAGE_ICON_ITEMS_SIZE_LARGE = "bg_64";
	private static final String IMAGE_ICON_ITEMS_SIZE_MEDIUM = "bg_44";
	private static final String IMAGE_ICON_ITEMS_SIZE_SMALL = "bg_32";

	/**
	 * User photo size tokens, used the same way for the photos of tip authors.
	 */
	private static final String IMAGE_USER_ICON_EXTRA_LARGE_SIZE = "88x88";
	private static final String IMAGE_USER_ICON_LARGE_SIZE = "64x64";
	private static final String IMAGE_USER_ICON_MEDIUM_SIZE = "44x44";
	private static final String IMAGE_USER_ICON_SMALL_SIZE = "32x32";

	public static final String USER_NAME = "user.Name";
	public static final String USER_PHOTO = "user.photo";
	public static final String USER_ID = "user.id";

	/**
	 * Returns null when lat or lng cannot be parsed as a number; a missing required key such as
	 * location, name or id makes getString or getJSONObject throw JSONException instead.
	 */
	public static SearchResult parseFoursquareVenue(JSONObject venue, Context context) throws JSONException {
		JSONObject location = venue.getJSONObject("location");
		if (location == null) {
			return null;
		}

		double lat, lon;
		try {
			// lat and lng are read with getString and then parsed, so an unparsable value rejects
			// the whole venue with null rather than with an exception.
			lat = Double.parseDouble(location.getString("lat"));
			lon = Double.parseDouble(location.getString("lng"));
		} catch (NumberFormatException ex) {
			return null;
		}

		SearchResult place = new SearchResult();
		place.setLat(lat);
		place.setLon(lon);

		place.setName(venue.getString("name"));

		// The optional address parts use optString, which gives an empty string when the key is
		// absent.
		Address address = new Address(Locale.getDefault());
		address.setFeatureName(venue.getString("name"));
		address.setThoroughfare(location.optString("address"));
		address.setLocality(location.optString("city"));
		address.setAdminArea(location.optString("state"));
		address.setCountryName(location.optString("country"));
		address.setPostalCode(location.optString("postalCode"));
		JSONObject contact = venue.optJSONObject("contact");
		// The address, twitter handle and formatted phone are stored on the place only inside this
		// branch. A venue without a contact object therefore ends up with no address attribute,
		// and PlaceMainInfoFragment falls back to the venue name.
		if (contact != null) {
			address.setPhone(contact.optString("phone"));
			
			SocialAttribute.setTwitter(place, contact.optString("twitter"));
			AddressAttribute.setAddress(place, address);
			
			Bundle bun = new Bundle();
			address.setExtras(bun);
			AddressAttribute.setDisplaySocialNetworkPhoneNumber(place, contact.optString("formattedPhone"));
		}
		SocialAttribute.setNetworkId(place, venue.getString("id"));
		SocialAttribute.setDescription(place, venue.optString("description"));
		SocialAttribute.setLink(place, venue.optString("canonicalUrl"));
		SocialAttribute.setUrl(place, venue.optString("url"));

		JSONObject menu = venue.optJSONObject("menu");
		if (menu != null) {
			SocialAttribute.setMenuUrl(place, menu.optString("mobileUrl"));
		}

		JSONObject events = venue.optJSONObject("events");
		if (events != null) {
			SocialAttribute.setEvents(place, events.optString("summary"));
		}

		JSONObject beenHere = venue.optJSONObject("beenHere");
		if (beenHere != null) {
			SocialAttribute.setBeenHere(place, beenHere.optInt("count"));
		}

		// Only the first category marked primary is used: its name becomes the category, its icon
		// URL is built, and the loop stops. A category lacking the primary key makes getBoolean
		// throw JSONException.
		JSONArray categoryArray = venue.optJSONArray("categories");
		if (categoryArray != null) {
			for (int idx = 0; idx < categoryArray.length(); idx++) {
				JSONObject cat = categoryArray.optJSONObject(idx);
				if (cat.getBoolean("primary")) {
					SocialAttribute.setCategory(place, cat.optString("name"));

					JSONObject icon = cat.optJSONObject("icon");
					if (icon != null) {
						StringBuilder src = new StringBuilder(icon.optString("prefix"));
						// Example: on a normal-size screen with prefix P and suffix .png the URL
						// becomes P + bg_44 + .png; a screen size outside the four buckets appends
						// no token, giving P + .png.
						if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
							src.append(IMAGE_ICON_ITEMS_SIZE_SMALL);
						} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
							src.append(IMAGE_ICON_ITEMS_SIZE_MEDIUM);
						} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
							src.append(IMAGE_ICON_ITEMS_SIZE_LARGE);
						} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
							src.append(IMAGE_ICON_ITEMS_SIZE_EXTRA_LARGE);
						}
						src.append(icon.getString("suffix"));
						SocialAttribute.setIconUrl(place, src.toString());
					}
					break;
				}
			}
		}

		JSONObject specials = venue.optJSONObject("specials");
		// Only the first special is stored, and only when count is above zero; a missing count is
		// treated as zero.
		if (specials != null && specials.optInt("count", 0) > 0) {
			JSONObject special = specials.getJSONArray("items").optJSONObject(0);

			SocialAttribute.setSpecialMessage(place, special.optString("message"));
			SocialAttribute.setSpecialTitle(place, special.optString("title"));
		}

		JSONObject stats = venue.optJSONObject("stats");
		if (stats != null) {
			SocialAttribute.setCheckins(place, stats.optInt("checkinsCount"));
			SocialAttribute.setUsers(place, stats.optInt("usersCount"));
		}

		JSONObject mayor = venue.optJSONObject("mayor");
		if (mayor != null) {
			JSONObject user = mayor.optJSONObject("user");

			if (user != null) {
				Bundle bun = new Bundle();
				// The mayor bundle gets firstName, lastName, photo and id, each an empty string
				// when absent.
				for (String key : new String[] { "firstName", "lastName", "photo", "id" }) {
					bun.putString(key, user.optString(key));
				}
				SocialAttribute.setMayor(place, bun);
			}
		}

		// hereNow feeds three values: the total count as given, a list of every user in every
		// group, and the number of friends here.
		JSONObject peopleHere = venue.optJSONObject("hereNow");
		if (peopleHere != null) {
			SocialAttribute.setHereNow(place, peopleHere.optInt("count"));

			JSONArray groups = peopleHere.optJSONArray("groups");
			if (groups != null) {
				// friendsCount counts users in groups of type friends, except a user whose
				// relationship is self. Example: a friends group with three users, one of them
				// self, plus another group with two users gives friendsCount 2 and five entries in
				// people.
				int friendsCount = 0;
				String friendsType = "friends";

				ArrayList<Bundle> people = new ArrayList<Bundle>();
				for (int idx = 0; idx < groups.length(); idx++) {
					JSONObject group = groups.getJSONObject(idx);
					JSONArray checkins = group.optJSONArray("items");
					if (checkins != null) {
						for (int checkinIdx = 0; checkinIdx < checkins.length(); checkinIdx++) {
							JSONObject checkin = checkins.getJSONObject(checkinIdx);
							JSONObject user = checkin.getJSONObject("user");

							String type = group.getString( "type" );
							if ( type.equals( friendsType ) ) {
								String relation = user.optString( "relationship" );
								if (relation != null && relation.equals( "self" )) {
									// This is me
								} else {
									friendsCount++;
								}
							}

							// The display name is first and last joined by a space, else whichever
							// one is non-empty; with neither, it is the empty lastName.
							String firstName = user.optString("firstName");
							String lastName = user.optString("lastName");
							String name;
							if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
								name = firstName + " " + lastName;
							} else if (!TextUtils.isEmpty(firstName)) {
								name = firstName;
							} else {
								name = lastName;
							}
							// Each person bundle uses the USER_ID, USER_NAME and USER_PHOTO keys
							// declared above, and a user without an id makes getString throw
							// JSONException.
							Bundle userInfo = new Bundle(3);
							userInfo.putString(USER_ID, user.getString("id"));
							userInfo.putString(USER_NAME, name);
							userInfo.putString(USER_PHOTO, user.optString("photo"));

							people.add(userInfo);
						}
					}
				}
				// The people list and friend count are set only when hereNow has a groups array,
				// while the hereNow count is set either way.
				SocialAttribute.setUsersHereNow(place, people);
				SocialAttribute.setFriendsHere(place, friendsCount);
			}
		}

		return place;
	}

	/**
	 * Helper methods that parses Json response of Foursquare and converts it into a SearchResult object.
	 * 
	 * @param venues
	 *            Json obtained from foursquare
	 * @return ArrayList with SearchResult items
	 * @throws JSONException
	 */
	public static ArrayList<SearchResult> parseFoursquareVenues(JSONArray venues, Context context) throws JSONException {		
		// An exception from any venue stops the whole parse; only venues that return null are
		// skipped.
		ArrayList<SearchResult> venuesArrayList = new ArrayList<SearchResult>();

		for (int idx = 0; idx < venues.length(); idx++) {
			JSONObject venue = venues.getJSONObject( idx );
			SearchResult place = parseFoursquareVenue( venue , context );
			if ( place != null ) {
				venuesArrayList.add( place );
			}
		}

		return venuesArrayList;
	}



	/**
	 * The venue argument is a search item object holding a tips array, and place must be a
	 * SearchResult because every setter below casts it.
	 */
	public static void parseFoursquareTipsVenue(Place place, JSONObject venue, Context context) throws JSONException {
		JSONArray groups = venue.optJSONArray("tips");
		if (groups != null && groups.length() > 0) {

			for (int index = 0; index <= 20 ; index++) {
				// Only the first tip, at index 0, is read and stored.
				JSONObject group = groups.optJSONObject(0);
				if (group != null) {
					SocialAttribute.setTipsUserDate((SearchResult) place, group.optLong("createdAt"));
					SocialAttribute.setTip((SearchResult) place, group.optString("text"));
					
					JSONObject tipsUserDetailsJsonObject = group.optJSONObject("user");
					SocialAttribute.setTipsUserFirstName((SearchResult) place, tipsUserDetailsJsonObject.optString("firstName"));
					SocialAttribute.setTipsUserLastName((SearchResult) place, tipsUserDetailsJsonObject.optString("lastName"));
					
					
					JSONObject iconObject = tipsUserDetailsJsonObject.optJSONObject("photo");
					if (iconObject != null) {
						// The photo URL follows the icon pattern with a user size token, e.g.
						// prefix + 44x44 + suffix on a normal-size screen.
						StringBuilder src = new StringBuilder(iconObject.optString("prefix"));

						if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
							src.append(IMAGE_USER_ICON_SMALL_SIZE);
						} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
							src.append(IMAGE_USER_ICON_MEDIUM_SIZE);
						} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
							src.append(IMAGE_USER_ICON_LARGE_SIZE);
						} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
							src.append(IMAGE_USER_ICON_EXTRA_LARGE_SIZE);
						}

						src.append(iconObject.getString("suffix"));
						SocialAttribute.setTipsUserPhoto((SearchResult) place, src.toString());
					}
				}
			}
		}
	}
	
	
		/**
		 * Reads at most the first 20 entries of items. Indexes past the array's end give null from
		 * optJSONObject and are skipped, and a missing items key throws JSONException.
		 */
		public static ArrayList<Tip> parseFoursquareTipsListVenue(JSONObject venueTipsObject, Context context) throws JSONException {
			ArrayList<Tip> tipList = new ArrayList<Tip>();
			JSONArray tipsArray = venueTipsObject.getJSONArray("items");
			if (tipsArray != null && tipsArray.length() > 0) {
				for (int index = 0; index < 20; index++) {
					JSONObject group = tipsArray.optJSONObject(index);
					if (group != null) {

						long userDate = group.optLong("createdAt");

						JSONObject tipsUserDetailsJsonObject = group.optJSONObject("user");
						// The name always contains the separating space, so a user with neither
						// name yields a single space.
						String userNameString = tipsUserDetailsJsonObject.optString("firstName") + " "
										+ tipsUserDetailsJsonObject.optString("lastName");

						String userMessageString = group.optString("text");

						// An empty photoURL marks a tip author who has no photo object.
						String photoURL = "";
						JSONObject photo = tipsUserDetailsJsonObject.optJSONObject("photo");
						if (photo != null) {
							StringBuilder src = new StringBuilder(photo.optString("prefix"));

							if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
								src.append(IMAGE_USER_ICON_SMALL_SIZE);
							} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
								src.append(IMAGE_USER_ICON_MEDIUM_SIZE);
							} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
								src.append(IMAGE_USER_ICON_LARGE_SIZE);
							} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
								src.append(IMAGE_USER_ICON_EXTRA_LARGE_SIZE);
							}

							src.append(photo.getString("suffix"));
							photoURL = src.toString();
						}
						// Tip receives the name, creation time, text and photo URL in that order.
						Tip tip = new Tip(userNameString, userDate, userMessageString, photoURL);
						tipList.add(tip);
					}
				}
			}
			return tipList;
	}
}
