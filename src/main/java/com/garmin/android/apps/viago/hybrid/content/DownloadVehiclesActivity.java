/*
 * Lists downloadable vehicle icons on top of ContentItemListActivity, loading them through
 * VehicleDownloader. The title-bar spinner stays on from creation until the loader delivers. If
 * the load yields nothing and there is no internet connection, a no-connection dialog is shown,
 * and a flag saved across recreation keeps it from being shown twice. The activity result becomes
 * OK once any item finishes downloading or any download is cancelled.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;

import java.util.List;

public class DownloadVehiclesActivity extends ContentItemListActivity	 {

	private static final String EXTRA_IS_DIALOG_SHOWN = "extra_is_dialog_shown";
	private static final String NO_CONNECTION_DIALOG_TAG = "no_connection_dialog_tag";

	private boolean mIsDialogAlreadyShown;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This spinner only works because beforeSetContentView requested the indeterminate
		// progress feature.
		setSupportProgressBarIndeterminateVisibility(true);
		// Defaults to false on a fresh start, so the dialog may be shown on the first empty load.
		mIsDialogAlreadyShown = savedInstanceState != null? savedInstanceState.getBoolean(EXTRA_IS_DIALOG_SHOWN):false;
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Fragment noConnectionDialog = getFragmentManager().findFragmentByTag(NO_CONNECTION_DIALOG_TAG);
        // Saves true only while the dialog fragment is actually added, so a rotation with the
        // dialog open does not produce a second one.
        outState.putBoolean(EXTRA_IS_DIALOG_SHOWN, noConnectionDialog != null ? noConnectionDialog.isAdded() : false);
    }
	
	@Override
	protected void beforeSetContentView() {
		// Window features have to be requested before the content view is set, which is why this
		// sits in this hook.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}
	
    
    @Override
	protected void setupActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled( false );
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setCustomView(R.layout.title_top_bar);

		View customView = actionBar.getCustomView();
		TextView mTitle = (TextView) customView.findViewById(R.id.title);
		mTitle.setText(R.string.RR_VEHICLE_ICONS);
	}	
	
	@Override
	protected void initProvidedContent() {
		// No provided content for vehicles
	}

	@Override
	public Loader<List<ContentItem>> onCreateLoader(int id, Bundle args) {
		return new VehicleDownloader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<ContentItem>> loader, List<ContentItem> data) {
		super.onLoadFinished(loader, data);
		// All three conditions must hold: an empty list while online, or once the dialog was
		// shown, shows nothing.
		if( (data == null || data.isEmpty()) && !ApplicationSession.internetAvailable(this) && !mIsDialogAlreadyShown) {            
	            showUserMessage(getString(R.string.RR_NO_INTERNET_CONNECTION), NO_CONNECTION_DIALOG_TAG,
	                    true, false, false);
		}
		
		   // Hidden whatever the outcome, including the empty-list case.
		   setSupportProgressBarIndeterminateVisibility(false);
	}
	
	@Override
	public void onContentCompleteOrStopped(ContentItem item) {
		super.onContentCompleteOrStopped(item);
		// Only a finished download marks the result as OK.
		if( item.getState() == ContentItem.STATE_DOWNLOADED ) {
			setResult(Activity.RESULT_OK);
		}
	}	
	
	@Override
	public void onContentCancelled(final ContentItem item) {
		super.onContentCancelled(item);		
		// Unlike completion, every cancellation marks the result OK.
		setResult(Activity.RESULT_OK);
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId())
		{
			// The home button closes this screen and the event counts as handled.
			case android.R.id.home:
			{
				// Close this screen
				finish();	
				result = true;
				break;
			}
			default:
			{
				result = super.onOptionsItemSelected(item);
			}
		}
		return result;
	}	
}
