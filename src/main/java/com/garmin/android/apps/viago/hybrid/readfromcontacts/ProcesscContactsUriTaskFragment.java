/*
 * Turns a picked contact postal-address URI into place search results on a background task and
 * reports the outcome to the hosting activity, which must implement ContactAddressLookupListener.
 * processUri captures the application context and the voice locale, then starts
 * ProcessContactUriTask. The task reads the first cursor row and tries three sources in turn: a
 * result built from the stored DATA15 value, then Geocoder matches, then raw address fields packed
 * into a ContactAddressInfo for validation. onPostExecute passes whichever outcome was set to the
 * listener on the main thread. The fragment retains its instance, so the same fields and running
 * task are kept while the activity is re-created and the listener is re-attached.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProcesscContactsUriTaskFragment extends Fragment {
    
    /**
     * Columns read from the contact data row; _ID becomes the result id and DATA15 holds the
     * stored value tried first in processContactData.
     */
    private static final String[] PROJECTION = new String[] {
            ContactsContract.CommonDataKinds.StructuredPostal._ID, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
            ContactsContract.CommonDataKinds.StructuredPostal.STREET, ContactsContract.CommonDataKinds.StructuredPostal.REGION,
            ContactsContract.CommonDataKinds.StructuredPostal.CITY, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
            ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, ContactsContract.CommonDataKinds.StructuredPostal.DATA15
    };

    /**
     * Upper bound on Geocoder matches requested; each match can become one candidate place.
     */
    private static final int GEOCODER_MAX_RESULTS = 5;

    /**
     * Set in onAttach and cleared in onDetach; while it is null, onPostExecute drops the outcome.
     */
    private ContactAddressLookupListener mListener;

    /**
     * Each processUri call replaces this with a new task.
     */
    private ProcessContactUriTask mTask;

    /**
     * Application context captured on the main thread, so the Geocoder created later on the worker
     * thread does not use the activity itself.
     */
    private Context mGeocoderContext;

    /**
     * Captured together with the context in processUri and read by geocodeAddress on the worker
     * thread.
     */
    private Locale mGeocoderLocale;
    
    public ProcesscContactsUriTaskFragment() {
    }

    /**
     * setRetainInstance(true) keeps this same instance, with its task and captured fields, across
     * activity re-creation; only onDetach and onAttach run again.
     */
    public static ProcesscContactsUriTaskFragment newInstance() {
        ProcesscContactsUriTaskFragment frag = new ProcesscContactsUriTaskFragment();
        frag.setRetainInstance(true);
        return frag;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast enforces the listener contract; a wrong host fails here, with a clearer
            // message, rather than when a result arrives.
            mListener = (ContactAddressLookupListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activty must implement " + ContactAddressLookupListener.class.getSimpleName());
        }

    }

    @Override
    public void onDetach() {
        // Clearing the reference stops onPostExecute from calling into an activity that is going
        // away.
        mListener = null;
        super.onDetach();
    }
    
    /**
     * Must be called while attached: getActivity() is dereferenced here, and the task's resolver
     * field initializer also calls getActivity() when the task is constructed.
     */
    public void processUri(Uri uri) {
        mGeocoderContext = getActivity().getApplicationContext();
        mGeocoderLocale = ViagoSingleton.getInstance().getCurrentVoiceLocale(getActivity());
        mTask = new ProcessContactUriTask();
        mTask.execute(uri);
    }
    
    /**
     * Returns null if either argument is null. For example, the address "A" has hash 65, so the
     * result is "65," followed by the latitude, a comma and the longitude.
     */
    String createAuxDataString(SearchResult place, String addressString) {
        if (place == null || addressString == null) {
            return null;
        }

        // format is hash,latitude,longitude
        return new StringBuilder().append(addressString.hashCode()).append(",").append(place.getLat()).append(",").append(place.getLon()).toString();

    }

    /**
     * Always returns a non-null list. It is empty when there are no matches, when every conversion
     * returns null, or when the geocoder throws IOException, which is logged.
     */
    private List<SearchResult> geocodeAddress(String address, String id) {
        List<SearchResult> places = new ArrayList<SearchResult>();

        Geocoder geocoder = new Geocoder(mGeocoderContext, mGeocoderLocale);

        List<Address> matches;
        try {
            matches = geocoder.getFromLocationName(address, GEOCODER_MAX_RESULTS);
            // With no matches, places stays empty and the caller falls through to the field-based
            // path.
            if (!matches.isEmpty()) {
                if (matches.size() == 1) {
                    // best case scenario - we can add this as a selectable place
                    SearchResult result = getSearchResult(address, id, matches.get(0));
                    if (result != null) {
                        places.add(result);
                    }
                } else {
                    // Every match is converted; null conversions are skipped, so the list can be
                    // shorter than matches.
                    for (Address adr : matches) {
                        SearchResult result = getSearchResult(address, id, adr);
                        if (result != null) {
                            places.add(result);
                        }
                    }
                }
            } 

        } catch (IOException e) {
            Log.e(ProcessContactUriTask.class.getSimpleName(), "Google geocoder failed: " + e.getMessage(), e);
        }
        return places;
    }

    private SearchResult getSearchResult(String address, String id, Address adr) {
        String[] addressLines = address.split("\n");
        if (addressLines.length > 0) {
            for (int i=0;i<addressLines.length;++i) {
                adr.setAddressLine(i, addressLines[i]);
            }
            if (adr.getMaxAddressLineIndex() > addressLines.length) {
                for (int i=addressLines.length,diff=adr.getMaxAddressLineIndex() -
                        addressLines.length,n=i+diff;i<n;++i) {
                    adr.setAddressLine(i, null); // clean up unused lines
                }
            }
        }
        // May return null; both callers in geocodeAddress skip null results.
        SearchResult result = ContactsHelper.convertContactAddressToSearchResult(adr, id);
        return result;
    }
    
    /**
     * Outcome fields are written in doInBackground and read in onPostExecute; AsyncTask makes
     * those writes visible on the main thread.
     */
    private class ProcessContactUriTask extends AsyncTask<Uri, Void, Boolean> {

        /**
         * Initialized when the task is constructed in processUri, on the calling thread.
         */
        private ContentResolver mResolver = getActivity().getContentResolver();

        /**
         * Each run sets at most one of these three fields, because processContactData returns as
         * soon as one source succeeds and builds the address info only at the end.
         */
        private ContactAddressInfo mAddressInfo;

        private SearchResult mFoundResult;

        private List<SearchResult> mFoundLocations;
        
        public ProcessContactUriTask() {
        }

        @Override
        protected Boolean doInBackground(Uri... params) {
            // Only the first URI is used.
            Uri contactData = params[0];
            return processContactData(contactData);
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A pending validation request takes precedence. The generic error is shown only when
            // nothing was found and no address info was built. A true result means a result
            // found in doInBackground is delivered here.
            if (mListener != null) {
                if (mFoundResult != null) {
                    mListener.onSearchResultFound(mFoundResult);
                } else if (mFoundLocations != null) {
                    mListener.onSearchFinished(mFoundLocations);
                } else if (mAddressInfo != null) {
                    mListener.onValidationRequired(mAddressInfo);
                } else if (result == null || !result) {
                    // show generic error message
                    mListener.onSearchFinished(null);
                }
            }
        }
        
        /**
         * Tries three sources in order: a result built from the stored DATA15 value, then
         * geocoding, then raw address fields for validation. Returns true only when a result was
         * found; onPostExecute delivers it to the listener on the main thread. A null URI or
         * an empty cursor returns false and leaves mAddressInfo null.
         */
        private boolean processContactData(Uri contactData) {
            if (contactData != null) {
                Cursor cursor = mResolver.query(contactData, PROJECTION, null, null, null);
                // Only the first row is read; an empty cursor leaves every outcome field null.
                if(cursor.moveToNext()) {
                    
                    // The display name is looked up separately through the data URI rather than
                    // from this projection.
                    String name = ContactsHelper.getContactName(contactData, mResolver);
                    
                    String address = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                    String auxData = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA15));
                    // A null result means the stored value gave no usable place, so lookup
                    // continues with geocoding.
                    SearchResult result = ContactsHelper.convertContactToSearchResult(name, address, auxData);
                    if (null!=result) {
                        mFoundResult = result;
                        return true;
                    }
                    
                    // getColumnIndexOrThrow fails loudly if _ID is absent, while the other columns
                    // use getColumnIndex.
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal._ID));

                    // When no geocoder backend is present, geocoding is skipped and only the
                    // field-based path remains.
                    if (Geocoder.isPresent()) {
                        List<SearchResult> locations = geocodeAddress(address, id);
                        if (!locations.isEmpty()) {
                            mFoundLocations = locations;
                            return true;
                        }
                    }

                    // else, we need the address fields
                    String street = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
                    String city = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));
                    String postCode = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
                    String region = cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION));
                    String contactCountry = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));

                    // Tried first as a country code, then as a name; stays null if the value is
                    // empty or neither lookup matches.
                    Country country = null;
                    if (!TextUtils.isEmpty(contactCountry)) {
                        country = CountryManager.getInstance().getCountryByCode(contactCountry);
                        if (country == null) {
                            country = CountryManager.getInstance().getCountryByName(contactCountry);
                        }
                    }
                    
                    // Each non-empty column becomes an AddressField with the numeric code written
                    // beside it, added in this order: region, postcode, street, city, formatted
                    // address.
                    ArrayList<AddressField> addressFields = new ArrayList<AddressField>();
                    if (!TextUtils.isEmpty(region)) {
                        AddressField field = new AddressField(10, region);
                        addressFields.add(field);
                    }
                    if (!TextUtils.isEmpty(postCode)) {
                        AddressField field = new AddressField(6, postCode);
                        addressFields.add(field);
                    }
                    if (!TextUtils.isEmpty(street)) {
                        AddressField field = new AddressField(2, street);
                        addressFields.add(field);
                    }
                    if (!TextUtils.isEmpty(city)) {
                        AddressField field = new AddressField(5, city);
                        addressFields.add(field);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        AddressField field = new AddressField(11, address);
                        addressFields.add(field);
                    }
                    
                    // Built even when no field was non-empty; the method still returns false, and
                    // onPostExecute then asks the listener for validation.
                    mAddressInfo = new ContactAddressInfo(name, id, country, addressFields);
                }
            }
            return false;
        }        
        
    }

}
