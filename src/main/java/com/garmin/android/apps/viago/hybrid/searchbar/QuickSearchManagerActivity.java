/*
 * Hosts one quick-search result fragment below a SearchView in the action bar, and relays search
 * text, submits and sort choices to it. onCreate picks the onboard or offboard fragment by whether
 * the last known location has onboard map coverage. onActivityResult swaps the fragment the same
 * way for a returned place. Query changes, submits and sort types reach whichever fragment sits in
 * R.id.root_layout, but only if it implements IOnQuickSearchListener. Sort-action visibility and
 * query text are kept in fields, saved across recreation, and reapplied once onCreateOptionsMenu
 * has built the menu item and SearchView.
 */
package com.garmin.android.apps.viago.hybrid.searchbar;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.poi.SortPoiDialog;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.util.location.Place;

/**
 *
 * This Activity displays a SearchView in the actionbar. It presents list of results and has ability to sort the results.
 *
 */
public class QuickSearchManagerActivity extends BaseActionBarActivity implements OffboardQuickSearchFragment.QuickSearchSupport,
        SearchView.OnQueryTextListener, OnboardQuickSearchFragment.SortButtonListener, SortPoiDialog.SortPoiListener{

    /**
     * Bundle keys under which onSaveInstanceState stores the query text and sort visibility, and
     * under which onCreate reads them back.
     */
    private static final String SEARCHVIEW_CONTENT_INSTANCE_KEY = "SEARCHVIEW_CONTENT_INSTANCE_KEY";
    private static final String SORT_INSTANCE_KEY = "SORT_INSTANCE_KEY";

    protected SearchView searchView;
    private MenuItem mItemSort;
    /**
     * Last requested sort-action visibility; it outlives the menu so that onCreateOptionsMenu can
     * reapply it, and it is saved across recreation.
     */
    private boolean sortVisibility;
    /**
     * Pixel width kept free for the sort action; the SearchView's maximum width shrinks by this
     * amount while sort is visible.
     */
    private int sortActionDefWidth;
    /**
     * Query restored from a saved state; it is put back into the SearchView only when the view's
     * own query is empty.
     */
    private String searchViewContentString = "";

    protected boolean placeIsOnboard;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.single_frame_layout );
        setupUpActionBar();

        sortActionDefWidth = getResources().getDimensionPixelSize( R.dimen.rr_sort_action_def_width );
        final Location loc = LocationHelper.getLastKnownLocation( getApplicationContext() );

        // On first creation a fragment is added. After recreation the fragment manager restores
        // the previous fragment, so only the fields are read back; adding again would stack a
        // second fragment.
        if( savedInstanceState == null ) {
            // Onboard search is chosen when the last known location lies in onboard map coverage;
            // otherwise offboard search is used.
            if( LocationUtils.hasOnboardMapCoverage(loc)){
                final OnboardQuickSearchFragment fragment = new OnboardQuickSearchFragment();
                getSupportFragmentManager().beginTransaction().add( R.id.root_layout, fragment ).commit();
            }else{
                final OffboardQuickSearchFragment fragment = new OffboardQuickSearchFragment();
                getSupportFragmentManager().beginTransaction().add( R.id.root_layout, fragment ).commit();
            }
        }else{
            sortVisibility = savedInstanceState.getBoolean( SORT_INSTANCE_KEY );
            searchViewContentString = savedInstanceState.getString( SEARCHVIEW_CONTENT_INSTANCE_KEY );
        }
    }

    /**
     * setupActionBar to display an animated caret.
     */
    private void setupUpActionBar() {
        final ActionBar bar = getSupportActionBar();
        if( bar != null ) {
            bar.setDisplayHomeAsUpEnabled( true );
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        final int itemId = item.getItemId();
            // respond to back arrow press
        if( itemId == android.R.id.home ) {
            onBackPressed();

        } else if( itemId == R.id.sort_button ) {
            showSortDialog();

        } else {
            return super.onOptionsItemSelected( item );
        }
        return true;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // A place returned with RESULT_OK replaces the current fragment with a fresh one of the
        // kind its coverage calls for. The place goes in as an argument so the new fragment
        // searches near it and names its near button after it. Other results, or a missing or null
        // place, leave the screen unchanged.
        if( resultCode == RESULT_OK ) {
            if (data != null) {
                if (data.hasExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY")) {
                    final Place place = (Place) data.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
                    if( place != null) {
                        if( LocationUtils.hasOnboardMapCoverage(place) ){
                            final OnboardQuickSearchFragment fragment = new OnboardQuickSearchFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelable("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
                            fragment.setArguments(bundle);
                            // commitAllowingStateLoss is used because this callback runs before
                            // the activity resumes, when a plain commit after saved state would
                            // throw.
                            getSupportFragmentManager().beginTransaction().replace(R.id.root_layout, fragment).commitAllowingStateLoss();
                        }else {
                            final OffboardQuickSearchFragment fragment = new OffboardQuickSearchFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelable("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
                            fragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.root_layout, fragment).commitAllowingStateLoss();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean hasInternetConnection() {
        // Returns true when ApplicationSession reports a network; otherwise shows the
        // network-unavailable message and returns false.
        boolean internetAvailable = true;
        if( !ApplicationSession.internetAvailable(this) ){
            showUserMessage( getResources().getString( R.string.RR_NETWORK_UNAVAILABLE ) );
            internetAvailable = false;
        }

        return internetAvailable;
    }


    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        super.onCreateOptionsMenu(menu);
        // Configure the search info and add any event listeners...

        final MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.rr_search_actionbar_menu, menu );

        final MenuItem searchMenuItem = menu.findItem( R.id.search_item );
        mItemSort = menu.findItem( R.id.sort_button );

        searchView = (SearchView) searchMenuItem.getActionView();
        // A SearchView that already holds text keeps it; otherwise the saved query is restored
        // without submitting it.
        if (TextUtils.isEmpty( searchView.getQuery() ) ) {
            searchView.setQuery( searchViewContentString, false );
        }
        searchView.setImeOptions( EditorInfo.IME_FLAG_NO_EXTRACT_UI );
        searchView.setIconified( false );

        searchView.setOnQueryTextListener( this );
        // mItemSort exists only from here on, so the remembered sort visibility is applied now;
        // earlier calls to changeActionSortVisibility found it null and did nothing.
        changeActionSortVisibility( sortVisibility );

        return true;
    }

    @Override
    public boolean onQueryTextChange( String inputString ) {

        final Fragment childFragment = getSupportFragmentManager().findFragmentById( R.id.root_layout );
        if ( childFragment instanceof IOnQuickSearchListener ) {
            final IOnQuickSearchListener placeChangeListener = ( IOnQuickSearchListener )childFragment;
            placeChangeListener.onTextChanged( inputString );
        }

        // Any text change makes the shown results stale, so the sort action is hidden until a
        // fragment shows it again.
        sortVisibility = false;
        changeActionSortVisibility( sortVisibility );

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        final Fragment childFragment = getSupportFragmentManager().findFragmentById( R.id.root_layout );
        if ( childFragment instanceof IOnQuickSearchListener ) {
            final IOnQuickSearchListener placeChangeListener = ( IOnQuickSearchListener )childFragment;
            placeChangeListener.onTextSubmit( query );
        }

        // Remove focus from the SearchView
        searchView.clearFocus();

        return true;
    }

    @Override
    public void changeActionSortVisibility( final boolean visible ) {
        // Shows or hides the sort action and caps the SearchView width so both fit. For example,
        // on a 1080-pixel-wide screen with a 144-pixel sort width, the SearchView may take up to
        // 936 pixels, or all 1080 when sort is hidden. sortVisibility is set true here but is
        // cleared only by callers such as onQueryTextChange.
        final int widthPixels =  getResources().getDisplayMetrics().widthPixels;
        if( mItemSort != null ) {
            mItemSort.setVisible( visible );
            mItemSort.setEnabled( visible );
            if( visible ) {

                searchView.setMaxWidth( widthPixels - sortActionDefWidth );
                sortVisibility = true;
            }else {
                searchView.setMaxWidth( widthPixels );
            }
            searchView.requestFocus();
            searchView.requestFocusFromTouch();
        }
    }

    @Override
    public void showSortDialog() {
        // The activity implements SortPoiListener, whose onSortTypeSelected below forwards a
        // chosen type to the fragment.
        final SortPoiDialog df = new SortPoiDialog();
        df.show(getSupportFragmentManager(), "SORT_DIALOG_TAG");
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
        outState.putBoolean( SORT_INSTANCE_KEY, sortVisibility );
        // The live query is read from the SearchView at save time, so onCreate can hand it back to
        // onCreateOptionsMenu after recreation.
        searchViewContentString = searchView.getQuery().toString();
        outState.putString( SEARCHVIEW_CONTENT_INSTANCE_KEY , searchViewContentString );
    }

    @Override
    public void onSortTypeSelected( int sortType ) {

        // Forwards the sort type to the current fragment when it implements
        // IOnQuickSearchListener; any other fragment never sees it.
        final Fragment childFragment = getSupportFragmentManager().findFragmentById( R.id.root_layout );
        if ( childFragment instanceof IOnQuickSearchListener ) {
            final IOnQuickSearchListener placeChangeListener = ( IOnQuickSearchListener )childFragment;
            placeChangeListener.openSortAlertDialog( sortType );
        }
    }
}
