/*
 * Runs a fuzzy address search on the device for a contact's address and gathers its matches
 * through listener callbacks. startSearch reads city, street, house number, zip and state from
 * mAddressInfo. It starts the search task with this fragment as the listener and arms a 30-second
 * timer that calls cancelSearch. newResult appends each match to mResults. searchComplete stops
 * the timer and reports the collected list. A cancel request goes through onSearchCancelled, which
 * stops the task, and a finished cancellation reports null.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.os.AsyncTask;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OnboardContactsLookupTaskFragment extends ContactsLookupTaskFragment
        implements ISearchResultListener<SearchResult> {
    /**
     * The value is in milliseconds, as Timer.schedule expects.
     */
    private static final int SEARCH_TIMEOUT = 30000; // 30 seconds

    private GalIteratorAsyncTask<SearchResult> mSearchTask;
    private ArrayList<SearchResult> mResults = new ArrayList<>();
    /**
     * This is null whenever no timeout is pending.
     */
    private Timer mTimer;

    @Override
    public void newResult( SearchResult result ) {
        // Matches accumulate here until searchComplete hands the whole list on.
        mResults.add( result );
    }

    @Override
    public void searchError() {
        // Nothing to do
    }

    @Override
    public void searchCancelRequested() {
        // Reuses the fragment's own cancel path, which also cancels mSearchTask if it is still
        // running.
        onSearchCancelled();
    }

    @Override
    public void searchCancelled() {
        // A cancelled search reports null, not the matches gathered so far.
        searchFinished( null );
    }

    @Override
    public void searchComplete() {
        // Stops the timer first, so a search that has already completed is not cancelled 30
        // seconds later.
        cancelTimer();
        super.searchFinished( mResults );
    }

    private void scheduleTimeOut() {
        // Clears any earlier timer so that only one timeout is ever pending.
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule( new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the UI thread.
                cancelSearch();
            }
        }, SEARCH_TIMEOUT );
    }

    private void cancelTimer() {
        if( mTimer != null ) {
            mTimer.cancel();
            // Purging drops the cancelled task, and nulling the field lets cancelTimer be called
            // again safely.
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void startSearch() {
        // Without address info, the search reports null at once and no task or timer is started.
        if( mAddressInfo == null ) {
            searchFinished( null );
        }
        else {
            String city = null;
            String zip= null;
            String street = null;
            String houseNumber = null;
            String state = null;
            Country country = mAddressInfo.getCountry();
            ArrayList<AddressField> addressFields = mAddressInfo.getAddressFields();

            // The country name is null when no country is set, and it is then passed on as null.
            String countryName = ( country != null ) ? country.getCountryName() : null;
            // Only types 5, 2, 3, 6 and 10 are read, and a later field of the same type overwrites
            // an earlier one.
            for( AddressField addressField : addressFields ) {
                switch( addressField.mType ) {
                    case 5:
                        city = addressField.mText;
                        break;

                    case 2:
                        street = addressField.mText;
                        break;

                    case 3:
                        houseNumber = addressField.mText;
                        break;

                    case 6:
                        zip = addressField.mText;
                        break;

                    case 10:
                        state = addressField.mText;
                        break;
                }
            }
            Log.d( OnboardContactsLookupTaskFragment.class.getSimpleName(),
                    "processContactData: search fuzzy: C: " + city
                    + "; R: " + state
                    + "; S: " + street
                    + "; P: " + zip
                    + "; H: " + houseNumber
                    + "; Country: " + countryName );

            // This fragment is the listener, so matches and completion arrive through the
            // callbacks above.
            mSearchTask = SearchManager.findFuzzyAddressSearch( 5, houseNumber, street, city,
                    state, zip, countryName, null, this );
            mSearchTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
            // The 30-second window starts after the task has been launched.
            scheduleTimeOut();
        }
    }

    @Override
    protected void onSearchCancelled() {
        super.onSearchCancelled();

        if( mSearchTask != null && mSearchTask.getStatus() != AsyncTask.Status.FINISHED ) {
            mSearchTask.cancel( true );
        }
    }
}
