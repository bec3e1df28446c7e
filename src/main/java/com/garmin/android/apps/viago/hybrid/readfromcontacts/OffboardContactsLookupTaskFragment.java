/*
 * Looks up a contact's postal address through an online search service and returns the results as
 * a list of search results. startSearch builds one background task from the country and address
 * fields of the inherited mAddressInfo. The task sorts the fields into city, zip, street, house
 * number and state, and reads the map language. It then runs either a city-center query or a full
 * address query and wraps the converted records, or the failure, in an OffboardSearchResult.
 * onPostExecute passes that result's list to searchFinished, or passes null when there was no
 * result object. onSearchCancelled interrupts a task that has not finished yet.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.garmin.android.apps.viago.gcs.delegate.AddressSearchDelegate;
import com.garmin.android.apps.viago.gcs.delegate.CityCenterSearchDelegate;
import com.garmin.android.apps.viago.gcs.query.AddressSearchQuery;
import com.garmin.android.apps.viago.gcs.query.CityCenterSearchQuery;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.InvalidResponseException;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.proto.generated.AddressProto;
import com.garmin.proto.generated.CityCenterProto;

import java.util.List;

public class OffboardContactsLookupTaskFragment extends ContactsLookupTaskFragment {

    private static final String LOG_TAG = OffboardContactsLookupTaskFragment.class.getSimpleName();

    /**
     * Holds the one task for this fragment; it stays null until startSearch creates it.
     */
    private OffboardAddressSearchTask mTask;

    @Override
    public void startSearch() {
        // Creates and starts a task only once, so a second startSearch call on the same fragment
        // does nothing.
        if( mTask == null ) {
            mTask = new OffboardAddressSearchTask( mAddressInfo.getCountry(), mAddressInfo.getAddressFields() );
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            mTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
        }
    }

    @Override
    protected void onSearchCancelled() {
        super.onSearchCancelled();

        // Calls cancel(true) only while the task is pending or running, which allows interruption
        // of the thread doing the query.
        if( mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED ) {
            mTask.cancel( true );
        }
    }

    /**
     * This is an inner, non-static class, so it can reach the enclosing fragment's getActivity and
     * searchFinished.
     */
    public class OffboardAddressSearchTask extends AsyncTask<Void, Void, OffboardSearchResult> {

        private List<AddressField> mAddressFields;
        private Country mCountry;

        public OffboardAddressSearchTask( Country country,
                                          List<AddressField> addrFields ) {
            mCountry = country;
            mAddressFields = addrFields;
        }

        @Override
        protected OffboardSearchResult doInBackground( Void... params ) {
            OffboardSearchResult result;
            // With no field list there is no query; the null result makes onPostExecute report
            // null.
            if( mAddressFields == null ) {
                result = null;
            }
            else {
                // getInputFields fixes the array order: city, zip, street, house number, state.
                String[] stringFields = getInputFields();
                String city = stringFields[ 0 ];
                String zip = stringFields[ 1 ];
                String street = stringFields[ 2 ];
                String houseNumber = stringFields[ 3 ];
                String state = stringFields [ 4 ];

                // If the service call fails, Integer.MIN_VALUE is passed unchanged to whichever
                // delegate is built below.
                int languageCode = Integer.MIN_VALUE;
                try {
                    languageCode = ServiceManager.getService().getMapLanguage();
                }
                catch(RemoteException e) {
                    Log.e(LOG_TAG, " : RemoteException : " + e.getMessage());
                }
                catch(GarminServiceException e) {
                    Log.e(LOG_TAG, " : GarminServiceException : " + e.getMessage());
                }

                // Check if without zip and street
                if( TextUtils.isEmpty( zip )
                        && TextUtils.isEmpty( street ) && TextUtils.isEmpty( houseNumber ) ) {
                    // This is City center search
                    Log.d( "OffboardAddressSearch", "City center request " );

                    // The city-center branch is taken only when zip, street and house number are
                    // all null or empty. For example, city "Lyon" alone goes here, while city
                    // "Lyon" with zip "69001" takes the address branch.
                    BaseProtoBufDelegate<CityCenterProto.CityCenterResponse> delegate =
                            new CityCenterSearchDelegate( getActivity(), mCountry, state, city, languageCode );
                    CityCenterSearchQuery query = new CityCenterSearchQuery( getActivity(), delegate );

                    try {
                        CityCenterProto.CityCenterResponse response = query.performQuery();

                        // A null response, or one without a search response inside, becomes an
                        // InvalidResponseException result rather than an empty list.
                        if( response != null &&
                                response.cityCenterSearchResponse != null ) {
                            List<SearchResult> searchResults =
                                    ProtoConvertor.convertCityCenterFromProto( response.cityCenterSearchResponse.record, mCountry );
                            result = new OffboardSearchResult( searchResults );
                        }
                        else {
                            result = new OffboardSearchResult(
                                    new InvalidResponseException( 1 ) );
                        }
                    }
                    catch( QueryException e ) {
                        // Query failures are wrapped in the result instead of being thrown, so
                        // onPostExecute still runs.
                        result = new OffboardSearchResult( e );
                    }
                }
                else {
                    // This is address search
                    Log.d( "OffboardAddressSearch", "Address search request" );
                    // State, city, zip, street and house number are passed through, and any of
                    // them may be null.
                    BaseProtoBufDelegate<AddressProto.AddressResponse> delegate =
                            new AddressSearchDelegate( getActivity(), mCountry, state, city, zip, street, houseNumber, false, languageCode );
                    AddressSearchQuery query = new AddressSearchQuery( getActivity(), delegate );

                    try {
                        AddressProto.AddressResponse response = query.performQuery();

                        if( response != null &&
                                response.addressSearchResponse != null ) {
                            List<SearchResult> searchResults =
                                    ProtoConvertor.convertAddressFromProto(response.addressSearchResponse.addressRecord, mCountry );
                            result = new OffboardSearchResult( searchResults );
                        }
                        else {
                            result = new OffboardSearchResult(
                                    new InvalidResponseException( 1 ) );
                        }
                    }
                    catch( QueryException e ) {
                        // Same failure handling as in the city-center branch.
                        result = new OffboardSearchResult( e );
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute( OffboardSearchResult result ) {
            super.onPostExecute( result );
            if( result != null ) {
                // For both success and error results, the outcome depends on what getResultList
                // returns.
                searchFinished( result.getResultList() );
            }
            else {
                searchFinished( null );
            }
        }

        /**
         * Several field types feed the same slot, and a later field overwrites an earlier one. For
         * example, a type 5 "Berlin" followed by a type 1 "Mitte" leaves city as "Mitte". Types
         * not listed are ignored.
         */
        private String[] getInputFields() {
            // City, ZIP, Street, HouseNo, & State
            String city = null;
            String zip = null;
            String street = null;
            String houseNo = null;
            String state = null;

            for( AddressField af : mAddressFields ) {
                switch( af.mType ) {
                    case 5:
                        city = af.mText;
                        break;
                    case 2:
                        street = af.mText;
                        break;
                    case 3:
                        houseNo = af.mText;
                        break;
                    case 6:
                        zip = af.mText;
                        break;
                    case 4:
                        // Combined field: city when the primary part is active, otherwise zip
                        if( af.getActiveFieldType() == af.getPrimaryFieldType() ) {
                            city = af.mText;
                        }
                        else {
                            zip = af.mText;
                        }
                        break;
                    case 1:
                    case 7:
                        city = af.mText;
                        break;
                    case 8:
                        zip = af.mText;
                        break;
                    case 10:
                        state = af.mText;
                        break;
                    default:
                        break;
                }
            }
            // Any slot with no matching field stays null, and TextUtils.isEmpty treats null as
            // empty in doInBackground.
            return new String[] { city, zip, street, houseNo, state };
        }
    }
}
