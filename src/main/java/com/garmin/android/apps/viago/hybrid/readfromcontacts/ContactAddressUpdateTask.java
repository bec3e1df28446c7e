/*
 * Runs one contact update off the main thread and picks which ContactsHelper update to call from
 * the constructor that was used. The search-result constructor sets mode UPDATE_SEARCH_RESULT. The
 * address-info constructor sets UPDATE_ADDRESS_INFO and also stores the address info and the flag
 * for updating address fields. doInBackground returns the Boolean from the chosen helper call as
 * the task result.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.garmin.android.gal.objs.SearchResult;

public class ContactAddressUpdateTask extends AsyncTask<Void, Void, Boolean>{
    private static final int UPDATE_SEARCH_RESULT = 0;
    private static final int UPDATE_ADDRESS_INFO = 1;

    private final int mUpdateCall;
    private SearchResult mPlace;
    private ContentResolver mResolver;
    private ContactAddressInfo mAddressInfo;
    private boolean mIsUpdateAddressFields;

    public ContactAddressUpdateTask(SearchResult place, ContentResolver resolver) {
        mPlace = place;
        mResolver = resolver;
        mUpdateCall = UPDATE_SEARCH_RESULT;
    }

    public ContactAddressUpdateTask(ContactAddressInfo addressInfo, SearchResult place, ContentResolver resolver,
            boolean isUpdateAddressFields) {
        mIsUpdateAddressFields = isUpdateAddressFields;
        mAddressInfo = addressInfo;
        mPlace = place;
        mResolver = resolver;
        mUpdateCall = UPDATE_ADDRESS_INFO;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean b;
        switch (mUpdateCall) {
            case UPDATE_SEARCH_RESULT: {
                b = ContactsHelper.updateContactFromSearchResult(mPlace, mResolver);
            } break;
            // Any mode other than UPDATE_SEARCH_RESULT, which here means UPDATE_ADDRESS_INFO,
            // takes this branch.
            default: {
                b = ContactsHelper.updateContactFromAddressInfo(mAddressInfo, mPlace, mResolver, mIsUpdateAddressFields);
            }
        }
        return b;
    }
}
