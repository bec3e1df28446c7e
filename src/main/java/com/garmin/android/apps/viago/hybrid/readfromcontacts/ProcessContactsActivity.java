/*
 * Lets the user pick a postal address from the contacts app, turns it into map search results, and
 * delivers the chosen place according to the intent action. onCreate opens the contact picker, and
 * its result shows a progress dialog and hands the contact URI to a task fragment. Lookup listener
 * callbacks drive the next step. An address that passes isSearchPossible is searched right away.
 * Otherwise a dialog offers ContactAddressVerificationActivity, and its result is searched.
 * Several results open a chooser, and one result goes to processSearchResult. mAddressInfo and
 * mIsPromptOnSave survive recreation through the saved state, and a local broadcast from the
 * progress dialog cancels the running search.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseFragmentActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.util.ProgressDialogFragment;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.objs.SearchResult;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcessContactsActivity extends BaseFragmentActivity implements ContactAddressLookupListener,
        SupportInfoDialogFragment.OnButtonClickListener {

    /**
     * Dialog id checked in onClick to recognise the address-verification prompt.
     */
    private static final int ADDRESS_VALIDATION_DIALOG_ID = 0;

    private static final String KEY_IS_PROMPT_ON_SAVE = "KEY_IS_PROMPT_ON_SAVE";

    /**
     * Fragment tags let the cancel receiver, dismissProgressDialog and the lookup fragments be
     * found again after they are added.
     */
    private static final String SEARCH_FRAG_TAG = "search_frag_tag";
    private static final String PROGRESS_FRAG_TAG = "progress_frag";
    private static final String PROCESS_URI_FRAG_TAG = "process_uri_frag";

    /**
     * Request codes tell onActivityResult which launched screen is answering.
     */
    private static final int REQ_CODE_READ_CONTACTS = 1;
    private static final int REQ_CODE_SHOW_VALIDATION = 2;
    private static final int REQ_CODE_SELECT_CONTACT_ADDRESS = 3;

    // Regex that matches:
    //  1st case: one or more digits, then space, then one or more characters
    //  2nd case: one or more characters, then space, then one or more digits
    private static final String STREET_HOUSE_NUMBER_REGEX = "\\d+ .+|.+ \\d+";

    /**
     * Holds the address last sent to verification or search. It supplies the chooser's country,
     * extras for the place screens, and the saved state.
     */
    private ContactAddressInfo mAddressInfo;
    /**
     * Copied from the launching intent. It selects the branch in processSearchResult and is
     * forwarded to the verification activity.
     */
    private String mAction;

    /**
     * Set to true only after the user has verified the address, and then passed on to the place
     * screens.
     */
    private boolean mIsPromptOnSave = false;

    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive( Context context, Intent intent ) {
            String action = intent.getAction();
            // Matched case-insensitively against the action string registered in onCreate.
            if( "com.garmin.android.apps.viago.util.ProgressDialogFragment.ACTION_DIALOG_CANCELED".equalsIgnoreCase( action ) ) {

                ContactsLookupTaskFragment frag = ( ContactsLookupTaskFragment )
                        getSupportFragmentManager()
                                .findFragmentByTag( SEARCH_FRAG_TAG );
                // No search fragment exists before startSearch runs, for example while the contact
                // URI is still being processed, and then nothing is cancelled.
                if( frag != null ) {
                    frag.cancelSearch();
                }
            }
        }
    };


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        mAction = getIntent().getAction();
        // Only a fresh start opens the picker. A recreated activity restores its state and waits
        // for pending results instead.
        if( savedInstanceState == null ) {
            try {
                Intent intent = new Intent( Intent.ACTION_PICK, ContactsContract.CommonDataKinds.StructuredPostal
                        .CONTENT_URI );
                startActivityForResult( intent, REQ_CODE_READ_CONTACTS );
            }
            catch( ActivityNotFoundException e ) {
                // If no app handles the pick intent, a toast is shown and the activity ends.
                Toast.makeText( this, R.string.RR_SEARCH_ERROR, Toast.LENGTH_LONG ).show();
                finish();
            }
        }
        else {
            if( savedInstanceState.containsKey( ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO ) ) {
                mAddressInfo = savedInstanceState.getParcelable( ViagoConstants.ActivityIntentKeys
                        .EXTRA_CONTACT_ADDRESS_INFO );
            }

            mIsPromptOnSave = savedInstanceState.getBoolean( KEY_IS_PROMPT_ON_SAVE );
        }
        // Registered here and unregistered in onDestroy, so each instance's receiver lives as long
        // as the activity.
        IntentFilter filter = new IntentFilter( "com.garmin.android.apps.viago.util.ProgressDialogFragment.ACTION_DIALOG_CANCELED" );
        LocalBroadcastManager.getInstance( getApplicationContext() )
                .registerReceiver( mLocalReceiver, filter );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        if( requestCode == REQ_CODE_READ_CONTACTS && resultCode == Activity.RESULT_OK ) {
            showProgressDialog();
            // data.getData() is the URI of the picked postal entry.
            processContactUri( data.getData() );
        }
        else if( requestCode == REQ_CODE_SHOW_VALIDATION ) {
            // Any resultCode is accepted here; only a missing data intent ends the activity.
            if( data != null ) {
                ContactAddressInfo addressInfo = data.getParcelableExtra( "CONTACT_ADDRESS_KEY" );
                processContactValidationResult( addressInfo );
            }
            else {
                finish();
            }
        }
        else if( requestCode == REQ_CODE_SELECT_CONTACT_ADDRESS && resultCode == Activity.RESULT_OK ) {
            // The place the user picked in the chooser opened by onSearchFinished.
            SearchResult place = data.getParcelableExtra( "ActivityIntentKeys.DAO_PLACE_INTENT_KEY" );
            processSearchResult( place );
        }
        else {
            // Every other case, including a cancelled picker or chooser, passes the result through
            // unchanged and finishes.
            setResult( resultCode, data );
            finish();
        }
    }

    private void processContactValidationResult( ContactAddressInfo addressInfo ) {
        // In the relaxed mode, only a country, a field list and a city or zip are required.
        if( !isSearchPossible( addressInfo, true ) ) {
            // Not enough to perform a search; report no result
            onSearchFinished( null );
        }
        else {
            // The address was verified by the user; pass the prompt-on-save flag on
            mIsPromptOnSave = true;
            // Runs the search with the verified address.
            startSearch( addressInfo );
        }
    }

    @Override
    public void onValidationRequired( ContactAddressInfo addressInfo ) {
        // Passing the strict check means the address is searched without asking the user.
        if( isSearchPossible( addressInfo, false ) ) { // Validation not required. So skip and
            // search
            startSearch( addressInfo );
        }
        else {
            // Stored so onClick can pass it to the verification screen and so it is saved with the
            // instance state.
            mAddressInfo = addressInfo;

            SupportInfoDialogFragment frag = SupportInfoDialogFragment.newInstance(
                    -1, R.string.RR_ADDRESS_VERIFICATION_INFO, ADDRESS_VALIDATION_DIALOG_ID,
                    true );

            // In some cases the activity may not be in state that will allow this
            getSupportFragmentManager().beginTransaction()
                    .add( frag, null )
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Returns false without a country or field list. The strict mode (isValidationResult false)
     * also needs a non-empty street that does not match the house-number pattern. For example,
     * city "Lyon" with street "Rue Neuve" passes both modes, and with street "12 Rue Neuve" it
     * passes only the relaxed mode.
     */
    private boolean isSearchPossible( ContactAddressInfo addressInfo, boolean isValidationResult ) {
        boolean isPossible = false;
        if( addressInfo.getCountry() != null && addressInfo.getAddressFields() != null ) {
            // Requirements are street is mandatory and city or zip should've text
            // Also the street must not already contain a house number
            boolean hasCity = false;
            boolean hasZip = false;
            String street = null;

            for( AddressField addressField : addressInfo.getAddressFields() ) {
                switch( addressField.mType ) {
                    case 5:
                        // A city must contain non-whitespace text, but zip and street only need to
                        // be non-empty, so a zip of "  " counts.
                        if( !TextUtils.isEmpty( addressField.mText ) &&
                                addressField.mText.trim().length() > 0 ) {
                            hasCity = true;
                        }
                        break;
                    case 2:
                        if( !TextUtils.isEmpty( addressField.mText ) ) {
                            street = addressField.mText;
                        }
                        break;
                    case 6:
                        if( !TextUtils.isEmpty( addressField.mText ) ) {
                            hasZip = true;
                        }
                        break;
                }
            }

            if( isValidationResult ) {
                if( hasCity || hasZip ) {
                    isPossible = true;
                }
            }
            else {
                if( ( hasCity || hasZip ) && !TextUtils.isEmpty( street ) ) {
                    // find() searches anywhere in the street, so "12 Main St", "Main St 12" and
                    // even "Route 66 West" all match, while "Main St" does not.
                    Pattern pattern = Pattern.compile( STREET_HOUSE_NUMBER_REGEX );
                    Matcher m = pattern.matcher( street );
                    boolean streetSameWithHouseNumber = m.find();

                    if( !streetSameWithHouseNumber ) {
                        isPossible = true;
                    }
                }
            }
        }

        return isPossible;
    }

    /**
     * Adds the fragment and runs pending transactions before calling startSearch, so the fragment
     * is attached and findable by SEARCH_FRAG_TAG while the search runs.
     */
    private void startSearch( ContactAddressInfo addressInfo ) {
        // Start showing the search progress dialog
        showProgressDialog();

        FragmentManager manager = getSupportFragmentManager();
        ContactsLookupTaskFragment frag = ContactsLookupTaskFragment.newInstance( addressInfo );
        FragmentTransaction ft = manager.beginTransaction();
        ft.add( frag, SEARCH_FRAG_TAG );
        ft.commit();
        manager.executePendingTransactions();
        frag.startSearch();

        // Kept for the chooser country, the place screens and the saved state.
        mAddressInfo = addressInfo;
    }

    @Override
    public void onSearchCancelled() {
        // A cancelled search ends the activity without setting a result.
        dismissProgressDialog();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The progress dialog is dismissed only when the activity is truly ending, not when it is
        // recreated.
        if( isFinishing() ) {
            dismissProgressDialog();
        }

        LocalBroadcastManager.getInstance( getApplicationContext() ).unregisterReceiver( mLocalReceiver );
    }

    @Override
    public void onClick( int which, int dialogId ) {
        switch( dialogId ) {
            case ADDRESS_VALIDATION_DIALOG_ID:
                // The positive button opens verification with the same action, and any other
                // button ends the activity.
                if( which == Dialog.BUTTON_POSITIVE ) {
                    // Launch the address verify activity
                    Intent intent = new Intent( this, ContactAddressVerificationActivity.class );
                    intent.setAction( mAction );
                    intent.putExtra( ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO,
                            mAddressInfo );
                    startActivityForResult( intent, REQ_CODE_SHOW_VALIDATION );
                }
                else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );

        // A null address is not stored, which is why onCreate checks containsKey before reading
        // it.
        if( mAddressInfo != null ) {
            outState.putParcelable( ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO, mAddressInfo );
        }

        outState.putBoolean( KEY_IS_PROMPT_ON_SAVE, mIsPromptOnSave );
    }

    @Override
    public void onSearchFinished( List<SearchResult> results ) {
        // A null or empty list shows the not-found error and leaves the activity open.
        if( results != null && !results.isEmpty() ) {
            // More than one match opens the chooser, whose pick returns through
            // REQ_CODE_SELECT_CONTACT_ADDRESS. Exactly one match is used directly.
            if( results.size() > 1 ) {
                // Found multiple addresses. Need show chooser
                Intent intent = AddressSearchHelper.getSearchResultIntentForAction(
                        this,
                        results,
                        mAddressInfo != null ? mAddressInfo.getCountry() : null,
                        ViagoConstants.ActivityIntentKeys.ACTION_SELECT_CONTACT_ADDRESS );
                startActivityForResult( intent, REQ_CODE_SELECT_CONTACT_ADDRESS );
            }
            else {
                processSearchResult( results.get( 0 ) );
            }
        }
        else {
            // The progress dialog is removed before the error dialog is added.
            dismissProgressDialog();
            // Inform the user no address was found
            SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(
                    getString( R.string.RR_CONTACT_ADDRESS_NOT_FOUND ),
                    true
            );

            getSupportFragmentManager().beginTransaction()
                    .add( frag, null )
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onSearchResultFound( SearchResult result ) {
        // A single result from the lookup goes through the same delivery path as a chosen one.
        processSearchResult( result );
    }

    /**
     * The choose-position and select-location actions both return the place as the activity
     * result. Go-home and any other action open a place screen, adding the address info and prompt
     * flag when mAddressInfo is set. Every branch ends by finishing the activity.
     */
    private void processSearchResult( SearchResult place ) {
        dismissProgressDialog();
        if( "com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase( mAction ) ) {
            Intent data = new Intent();
            data.putExtra( "ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place );
            setResult( Activity.RESULT_OK, data );
        }
        else if( "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equalsIgnoreCase( mAction ) ) {
            if( mAddressInfo != null ) {
                ActivityLauncherUtils.showPlaceSelection( this, place,
                        "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION", mAddressInfo, mIsPromptOnSave );
            }
            else {
                ActivityLauncherUtils.showPlaceSelection( this, place,
                        "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION" );
            }
        }
        else if( "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equalsIgnoreCase( mAction ) ) {
            Intent data = new Intent();
            data.putExtra( "ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place );
            setResult( Activity.RESULT_OK, data );
        }
        else {
            if( mAddressInfo != null ) {
                ActivityLauncherUtils.showPlaceOverview( this, place, mAddressInfo, mIsPromptOnSave );
            }
            else {
                ActivityLauncherUtils.showPlaceOverview( this, place );
            }
        }

        finish();
    }

    /**
     * Running pending transactions attaches the dialog fragment at once, before its dialog is
     * configured so a touch outside does not cancel it.
     */
    private void showProgressDialog() {
        ProgressDialogFragment progress =
                ProgressDialogFragment.newInstance( getString( R.string.RR_SEARCH ), true );
        getSupportFragmentManager().beginTransaction()
                .add( progress, PROGRESS_FRAG_TAG )
                .commitAllowingStateLoss();

        getSupportFragmentManager().executePendingTransactions();
        progress.getDialog().setCanceledOnTouchOutside( false );
    }

    private void dismissProgressDialog() {
        // Looks the dialog up by tag, so a call with no dialog showing does nothing.
        ProgressDialogFragment progress = ( ProgressDialogFragment )
                getSupportFragmentManager().findFragmentByTag( PROGRESS_FRAG_TAG );
        if( progress != null ) {
            progress.dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        boolean result = false;
        switch( item.getItemId() ) {
            // The action-bar home button behaves like the back button.
            case android.R.id.home:
                // Close this activity
                super.onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected( item );
        }

        return result;
    }

    /**
     * Follows the same pattern as startSearch: add the fragment, run pending transactions so it is
     * attached, then hand it the URI.
     */
    private void processContactUri( Uri uri ) {
        ProcesscContactsUriTaskFragment frag = ProcesscContactsUriTaskFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add( frag, PROCESS_URI_FRAG_TAG ).commit();
        getSupportFragmentManager().executePendingTransactions();
        frag.processUri( uri );
    }
}
