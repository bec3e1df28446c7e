/*
 * Loads venues near a place in the background for a loader-managed screen. loadInBackground takes
 * its location from the given place or from the last known fix, builds a search URL from the
 * search mode and optional free text, and fetches it with blockingFoursqaureQuery. It then turns
 * each item under response.groups[].items[] into a SearchResult through FoursquareParser, adding
 * the item's tips, and keeps the non-null ones. Successful results are also appended to
 * listOfResults, which onStartLoading hands back instead of querying again while it is non-empty.
 * Network, HTTP-status and JSON failures all yield a null result.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.navsound.IOAssistant;
import com.garmin.android.framework.garminonline.query.HttpResponseCodeException;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FoursquareLoader extends AsyncTaskLoader<ArrayList<SearchResult>> {

	/*SEARCH MODE_ID*/
	public static final int SEARCH_MODE_CHECKIN   = 0;
	public static final int SEARCH_MODE_EXPLORE   = 1;
	public static final int SEARCH_MODE_TRENDING   = 2;
	public static final int SEARCH_MODE_SPECIAL   = 3;

	/**
	 * Cache of successful loads: each load appends to it and nothing in this class clears it, so a
	 * later load adds to earlier entries rather than replacing them.
	 */
	private ArrayList<SearchResult> listOfResults = new ArrayList<SearchResult>();
	
	private Place mNearPlace;
	private int mSearchModeId;
	private String mSearchFreeText;
	
	public static final String USER_NAME = "user.Name";
	public static final String USER_PHOTO = "user.photo";
	public static final String USER_ID = "user.id";
	
	/**
	 * Constructor for a free text search.
	 */
	public FoursquareLoader(Context context, int searchMode, Place mNearPlace, String mSearchText) {
		super(context);
		this.mNearPlace = mNearPlace;
		// The search text is sent only when searchMode equals
		// FoursquareUtil.SEARCH_CATEGORY_FREE_TEXT; in other modes it is kept but ignored.
		mSearchModeId = searchMode;
		mSearchFreeText = mSearchText;
	}
	/**
	 * Loader around the given place, or the last known location if it is null.
	 */	
	public FoursquareLoader(Context context, Place mNearPlace) {
		super(context);
		// With this constructor mSearchModeId keeps its default 0, which equals
		// SEARCH_MODE_CHECKIN, and mSearchFreeText stays null.
		this.mNearPlace = mNearPlace;
	}	

	/**
	 * This method ensures that it only accesses server if there is no data available (in prev AsyncTask)
	 */
	@Override
	protected void onStartLoading() {
		// A non-empty cache is delivered at once with no network call; an empty one forces a new
		// background load, whether nothing has loaded yet or the last load found nothing or
		// failed.
		if ((listOfResults != null) && (listOfResults.size() > 0)) {
			deliverResult(listOfResults);
		} else {
			super.onStartLoading();
			forceLoad();
		}
	}

	@Override
	public ArrayList<SearchResult> loadInBackground() {
		Location location;

		// A given place's coordinates are wrapped in a Location with fixed accuracy 100 and
		// altitude 1000; without a place, the last known location from ViagoSingleton gets the
		// same two values.
		if (mNearPlace != null) {
			location = new Location("near"); //$NON-NLS-1$
			location.setLatitude(mNearPlace.getLat());
			location.setLongitude(mNearPlace.getLon());
			location.setAccuracy(100);
			location.setAltitude(1000);
		} else {
			location = ViagoSingleton.getInstance().getLastKnownLocation(
					getContext());
			location.setAccuracy(100);
			location.setAltitude(1000);
		}

		String json;
		try {
			String url;
			if (mSearchModeId == FoursquareUtil.SEARCH_CATEGORY_FREE_TEXT) {
				url = FoursquareHelper.venueSightsUrl(getContext(), location, mSearchModeId, mSearchFreeText);
			} else {
				url = FoursquareHelper.venueSightsUrl(getContext(), location, mSearchModeId, null);
			}
			// Blocks this background thread until the whole body is read; a non-200 status arrives
			// here as HttpResponseCodeException.
			json = blockingFoursqaureQuery(url);
			
			// The body must be a JSON object whose response.groups holds groups, and each group's
			// items wraps a venue plus per-item data such as tips.
			JSONObject venuesJSON = (JSONObject) new JSONTokener(json).nextValue();

			venuesJSON = venuesJSON.getJSONObject("response");
			ArrayList<SearchResult> listOfPlaces = new ArrayList<SearchResult>();
			if (venuesJSON == null) {
				return null;
			}
			JSONArray groupsArray = venuesJSON.getJSONArray("groups");
			for (int index = 0; index < groupsArray.length(); index++) {
				JSONObject groupObject = groupsArray
						.getJSONObject(index);
				JSONArray groupItemsArray = groupObject.getJSONArray("items");
				for (int indexItem = 0; indexItem < groupItemsArray.length(); indexItem++) {
					JSONObject itemObject = groupItemsArray.getJSONObject(indexItem);
					
					JSONObject venueObject = itemObject.getJSONObject("venue");
					SearchResult place = FoursquareParser.parseFoursquareVenue(venueObject, getContext());
					
					// Tips are read from the item object, not from the venue, and are written onto
					// the SearchResult just parsed.
					FoursquareParser.parseFoursquareTipsVenue(place, itemObject, getContext());
					if (place != null) {
						listOfPlaces.add(place);
					}
				}
			}
			
			// The caller receives listOfPlaces, and the same entries are also appended to the
			// cache for later onStartLoading calls.
			listOfResults.addAll(listOfPlaces);
			return listOfPlaces;
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			// JSON errors are printed and then fall through to the final return null, so the
			// caller sees the same null as for a network failure.
			e.printStackTrace();
		} catch (HttpResponseCodeException e) {
			// Every non-200 status ends in a null result.
			if ((e.getResponseCode() > 400) && (e.getResponseCode() <= 403)) {
			}
			
			return null;
		}
		return null;
	}

	/**
	 * Performs a synchronous GET of queryURL and returns the body as one string, so it has to run
	 * off the main thread. readLine drops line terminators, so the lines of a multi-line body are
	 * joined with no separator.
	 */
	public static String blockingFoursqaureQuery(String queryURL)
			throws IOException, HttpResponseCodeException {

		HttpURLConnection con = null;
		InputStream is = null;
		try {
			URL requestUrl = new URL(queryURL);

			con = (HttpURLConnection) requestUrl.openConnection();
			// Asks for gzip; the stream below is unwrapped only when the response's
			// Content-Encoding is exactly gzip.
			con.setRequestProperty("Accept-Encoding", "gzip");
			// Connecting and reading each time out after 30 seconds, and a timeout surfaces as
			// IOException.
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);

			con.setDoOutput(false);
			con.setDoInput(true);
			con.setUseCaches(false);

			con.setRequestMethod("GET");
			con.connect();

			int responseCode = con.getResponseCode();
			// Any status other than 200 is thrown before the body is read, and the exception
			// carries the code for the caller.
			if (responseCode != 200) {
				throw new HttpResponseCodeException(responseCode);
			}
			is = con.getInputStream();
			String contentEncoding = con.getContentEncoding();

			if ("gzip".equals(contentEncoding)) {
				is = new GZIPInputStream(is);
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();

			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				sb.append(inputLine);
			}

			return sb.toString();
		} finally {
			// The stream is closed on both the success path and the exception path.
			if (is != null) {
				IOAssistant.closeQuietly(is);
			}
		}
	}
	
	

}
