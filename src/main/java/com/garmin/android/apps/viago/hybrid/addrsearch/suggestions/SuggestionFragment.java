/*
 * Base list screen for address suggestions, where typed text starts a loader search and matching
 * results arrive one at a time through local broadcasts. The text watcher calls initSearch, which
 * records the query in mSearch, clears the adapter and restarts the loader numbered by
 * getLoaderID(). The receiver passes on only broadcasts tagged with this fragment's mLoaderKey,
 * and handleNewResults adds a result only when its key equals the current mSearch. onLoadFinished
 * stops the progress indicator, may show a no-results message, and destroys the loader. The class
 * implements LoaderCallbacks but defines no onCreateLoader, so each subclass must supply it along
 * with the loader id and hint.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.suggestions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.addrsearch.ISuggestionsUserInteractionListener;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.PlaceResultsAdapter;
import com.garmin.android.apps.viago.utils.DelayedTextWatcher;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;

import java.util.List;
import java.util.UUID;

/**
 * Abstract Fragment class representing a screen with a suggestion view. Contains
 * some shared properties in the different suggestion screens.
 */
public abstract class SuggestionFragment<T extends SearchResult> extends ListFragment
    implements LoaderManager.LoaderCallbacks<List<T>>
{
    private static final String LOG_TAG = SuggestionFragment.class.getSimpleName();
    /**
     * Delay handed to the DelayedTextWatcher below before a text change reaches initSearch.
     */
    private static final int SEARCH_INIT_DELAY = 400;

    protected static final String NO_RESULTS_FOUND_KEY =
        "SuggestionFragment.NO_RESULTS_FOUND_KEY";

    /**
     * Bundle key under which mLoaderKey is saved in onSaveInstanceState and read back in onCreate.
     */
    protected static final String LOADER_UNIQUE_KEY_BUNDLE_KEY = "LOADER_UNIQUE_KEY_BUNDLE_KEY";
    protected static final String REGION_ARG = "REGION_ARG";
    /**
     * Registered in onCreate and unregistered in onDestroy, so it hears results for the fragment's
     * whole lifetime, not just while it is visible.
     */
    private BroadcastReceiver mPartialResultLoaderListener = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Make sure the action is correct and that this receiver is the correct result loader
            if ( "AddressSearchConstants.ACTION_NEW_RESULT".equals( intent.getAction() ) )
            {
                Bundle bundle = intent.getExtras();
                // mLoaderKey is on the left, so a broadcast without the key extra gives null here
                // and is ignored. A broadcast meant for another suggestion screen is also ignored.
                if ( mLoaderKey.equals( bundle.getString( "AddressSearchConstants.SUGGESTION_PARAM_UNIQUE_KEY" ) ) )
                {
                    handleNewResults( bundle );
                }
            }
        }
    };
    /**
     * Added in onStart and removed in onStop, so typing starts searches only while the fragment is
     * started.
     */
    private TextWatcher mWatcher = new DelayedTextWatcher( (long)SEARCH_INIT_DELAY )
    {
        @Override
        public void afterTextChangedDelayed( Editable s )
        {
            if ( s != null && s.toString() != null )
            {
                initSearch( s.toString() );
            }
        }
    };

    /**
     * Starts as "" so the equals check in handleNewResults never runs on null. Reset to "" when an
     * item is picked.
     */
    protected String mSearch = "";
    protected String mLoaderKey;
    protected CSC mSearchArea;
    protected PlaceResultsAdapter<T> mAdapter;
    protected ISuggestionsUserInteractionListener mSuggestionWizzard;
    protected EditText mSearchTextView;
    protected ImageView xBtn;
    protected Button mMainButton;
    protected TextView mEmpty;
    protected long mLoderStartedTimestamp = 0;
    protected boolean isPostalCodeActive = false;
    /**
     * Kept on the retained instance so onCreateView can put the same message back into a recreated
     * empty view.
     */
    protected String noResultsString = "";

    public abstract int getLoaderID();
    public abstract int getHintForTextInput();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment object outlives configuration changes, so mSearch, mAdapter and
        // noResultsString carry over while only the view is rebuilt.
        setRetainInstance( true );

        // A fresh random key is made only on first creation. After recreation the saved key is
        // reused, so results still tagged with it keep matching.
        if ( savedInstanceState == null )
        {
            mLoaderKey = UUID.randomUUID().toString();
        }

        else
        {
            mLoaderKey = savedInstanceState.getString(
                SuggestionFragment.LOADER_UNIQUE_KEY_BUNDLE_KEY );
        }

        // Register the local broadcast receiver of results
        IntentFilter filter = new IntentFilter( "AddressSearchConstants.ACTION_NEW_RESULT" );
        // Uses the app-local broadcast channel. It is paired with the unregister call in
        // onDestroy.
        LocalBroadcastManager.getInstance(
            getActivity() ).registerReceiver( mPartialResultLoaderListener, filter );
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        outState.putString(
            SuggestionFragment.LOADER_UNIQUE_KEY_BUNDLE_KEY, mLoaderKey );
    }

    @Override
    public void   onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host activity must implement the listener. The rethrown exception names the
            // activity so the failure is clear.
            mSuggestionWizzard = (ISuggestionsUserInteractionListener) activity;
        }
        catch ( ClassCastException e )
        {
            throw new ClassCastException(
                activity.toString() +
                " must implement ISuggestionsUserInteractionListener");
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.rr_search_suggestions, container, false);
        mSearchTextView = (EditText)view.findViewById( R.id.querytext );
        mSearchTextView.setHint( getHintForTextInput() );
        mSearchTextView.setImeOptions( EditorInfo.IME_FLAG_NO_EXTRACT_UI |  // we do not use extract UI
            EditorInfo.IME_ACTION_SEARCH );  // set proper properties

        // Focus goes to the query field at once; onResume then raises the keyboard for it.
        mSearchTextView.requestFocus();

        mMainButton = (Button)view.findViewById( R.id.cancelButton );
        if ( mMainButton != null )
        {
            mMainButton.setOnClickListener( new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if ( mSuggestionWizzard != null )
                    {
                        mSuggestionWizzard.onCancelSelected();
                        // The progress indicator is hidden after cancelling, since a running
                        // search no longer matters.
                        showSearchProgress( false );
                    }

                }
            } );
        }

        xBtn = (ImageView)view.findViewById( R.id.x_button );
        if ( xBtn != null )
        {
            xBtn.setOnClickListener( new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if ( mSearchTextView != null )
                    {
                        mSearchTextView.setText( "" );
                    }
                    // setText("") also reaches initSearch through the watcher with an empty
                    // string, which hides the button and starts no search. Hiding it here takes
                    // effect at once.
                    xBtn.setVisibility( View.GONE );
                }
            } );
        }

        // Restores the retained query into the new view. The watcher is only added later in
        // onStart, so this setText does not start a new search.
        if ( !TextUtils.isEmpty( mSearch ) )
        {
            mSearchTextView.setText( mSearch );
            xBtn.setVisibility( View.VISIBLE );
        }
        mEmpty = (TextView)view.findViewById( android.R.id.empty );
        // Re-applies the retained message, or "" on first creation.
        setNoResultsField( noResultsString );

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Set up text watcher
        mSearchTextView.addTextChangedListener( mWatcher );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Should pop up keyboard.
        EditText text = (EditText) getActivity().findViewById( R.id.querytext );
        // The field is found through the activity's view tree, so it must already be attached by
        // onResume.
        showSoftKeyboard( text );
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        Log.d( LOG_TAG, " .onListItemClick(): " );

        // Cancel the suggestion search loader since the user has selected an item.
        getLoaderManager().destroyLoader( getLoaderID() );
        // With mSearch cleared, later broadcasts keyed to the old query fail the match in
        // handleNewResults and are dropped.
        mSearch = "";
    }

    @Override
    public void onStop()
    {
        if ( mSearchTextView != null )
        {
            mSearchTextView.removeTextChangedListener( mWatcher );
        }
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Unregister the partial results broadcast receiver
        if ( mPartialResultLoaderListener != null )
        {
            LocalBroadcastManager.getInstance(
                getActivity() ).unregisterReceiver( mPartialResultLoaderListener );
        }
        super.onDestroy();
    }

    /**
     * An empty query only hides the clear button and leaves the current list and loader alone. A
     * non-empty one clears old entries and restarts the search. For example, typing "Ber" clears
     * the list and restarts the loader, and a later result tagged "Be" is then dropped.
     */
    private synchronized void initSearch(String search)
    {
        Log.d( LOG_TAG, " .initSearch(): " + search + " " + mSearchArea.getName() );
        mSearch = search;

        if ( TextUtils.isEmpty( search ) )  // if input is empty hide the clear button.
        {
            if ( xBtn != null )
            {
                xBtn.setVisibility( View.GONE );
            }
        }
        else
        {
            if ( xBtn != null )
            {
                xBtn.setVisibility( View.VISIBLE );
            }

            if (  mAdapter != null )  // if adapter is available delete entries.
            {
                // Clear all prior entries.
                mAdapter.clear();
            }

            restartLoader();
        }
    }

    /**
     * Restarting with the same id drops any loader still running and asks the subclass's
     * onCreateLoader for a new one. The indicator is switched on first and off again by
     * onLoadFinished, a matching result, or Cancel.
     */
    protected void restartLoader()
    {
        // Start the loader.
        showSearchProgress( true );

        // restart loader.
        getLoaderManager().restartLoader( getLoaderID(), null, SuggestionFragment.this );
    }

    /**
     * The keyboard is requested only if the view actually took focus.
     */
    private void showSoftKeyboard(View view)
    {
        // Init - show the soft keyboard.
        if ( view.requestFocus() )
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput( view, InputMethodManager.SHOW_IMPLICIT );
        }
    }

    /**
     * Created lazily on the first broadcast result rather than in onCreateView.
     */
    private void setupAdapter()
    {
        mAdapter = getSearchResultsAdapter();
        setListAdapter( mAdapter );
    }

    /**
     * Default adapter built on the application context. Subclasses can override it to show other
     * result types.
     */
    protected PlaceResultsAdapter<T> getSearchResultsAdapter()
    {
        return new SearchResultAdapter<>( getActivity().getApplicationContext() );
    }

    /**
     * Both overloads need mEmpty, so they can only run after onCreateView. The text is also stored
     * so a rebuilt view can show it again.
     */
    protected void setNoResultsField( String text )
    {
        noResultsString = text;
        mEmpty.setText( noResultsString );
    }

    protected void setNoResultsField( int id )
    {
        noResultsString = getActivity().getString( id );
        mEmpty.setText( noResultsString );
    }

    /**
     * Progress is toggled only when the host is an AddressSearch. With any other host, or none,
     * this does nothing.
     */
    protected void showSearchProgress( boolean set )
    {
        Activity activity = getActivity();

        if ( activity != null && activity instanceof AddressSearch )
        {
            AddressSearch addrSearchActivity = (AddressSearch) activity;
            addrSearchActivity.toggleProgress( set );
        }
    }

    /**
     * The returned list is not added to the adapter, because results come in through the
     * broadcasts. Here it only decides whether to show the no-results text: an empty list sets it,
     * and a null list leaves the text unchanged.
     */
    @Override
    public void onLoadFinished( Loader<List<T>> loader, List<T> data )
    {
        Log.d( LOG_TAG, " .onLoadFinished(): " + mSearch + " " + mSearchArea.getName() );

        showSearchProgress( false );

        if ( data != null && data.size() == 0 )
        {
            setNoResultsField( R.string.RR_NO_RESULTS );
        }

        // The loader is destroyed so a finished search is not delivered again. The next query
        // starts a fresh one through restartLoader.
        getLoaderManager().destroyLoader( getLoaderID() );
    }

    @Override
    public void onLoaderReset( Loader<List<T>> arg0 )
    {
        Log.d( LOG_TAG, " .onLoaderReset(): " );
    }

    /**
     * The result is shown only if its NEW_RESULT_KEY equals the current query. In that case
     * progress stops and any no-results text is cleared, since at least one match exists. The
     * adapter is created on the first call, even when that result is then dropped.
     */
    protected void handleNewResults( Bundle bundle )
    {
        T result = (T) bundle.get( "AddressSearchConstants.NEW_RESULT" );
        String key = bundle.getString( "AddressSearchConstants.NEW_RESULT_KEY" );

        // The adapter was not previously initialized
        if ( mAdapter == null )
        {
            setupAdapter();
        }

        // This is the correct result
        if ( mSearch.equals( key ) )
        {
            showSearchProgress( false );
            setNoResultsField( "" );
            mAdapter.add( result );
        }
    }
}
