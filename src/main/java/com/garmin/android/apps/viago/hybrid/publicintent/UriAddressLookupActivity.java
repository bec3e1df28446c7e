/*
 * Reads an address URI that another app sent and hands it to the subclass through processUri;
 * subclasses report back through handleResult. With a result, it opens the place overview; without
 * one, it shows a no-results dialog, and any button on that dialog closes the activity. The up
 * action also closes it. The fragment helpers post their transactions through a Handler and commit
 * them allowing state loss.
 */
package com.garmin.android.apps.viago.hybrid.publicintent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

/**
 * Abstract base activity that handles address lookups that result from launching 
 * the app from other apps. It consumes the intent and tries to find the best match 
 * POI, if there is one.
 */
public abstract class UriAddressLookupActivity extends BaseActionBarActivity
		implements SupportInfoDialogFragment.OnButtonClickListener {

	private static final int DIALOG_ID_NO_RESULTS = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_activity);
		setupActionBar();

		// processUri runs only on a fresh start; when the activity is recreated,
		// savedInstanceState is non-null, so the lookup is not run again.
		if (savedInstanceState == null) {
			processUri(getIntent().getData());
		}
	}

	@Override
	public void onClick(int buttonId, int dialogId) {
		// The button id is ignored, so any button of the no-results dialog closes the activity;
		// other dialog ids do nothing here unless a subclass handles them.
		if (dialogId == DIALOG_ID_NO_RESULTS) {
			finish();
		}
	}

	@Override
	public Intent getSupportParentActivityIntent() {
		// the up/home action finishes the activity
		finish();
		return super.getSupportParentActivityIntent();
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);

			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);

			actionBar.setCustomView(R.layout.title_top_bar);
			View navigationBar = actionBar.getCustomView();
			TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
			mTitle.setText(R.string.app_name);
		}
	}

	public abstract void processUri(Uri uri);

	/**
	 * The hook that subclasses call once a lookup ends; a null result means nothing was found.
	 * Because publishResult takes a Place, the SearchResult is passed on as a Place.
	 */
	protected void handleResult(SearchResult result, int nnResults) {
		publishResult(result, nnResults);
	}

	/**
	 * Shows the given result in the place overview activity. If there is no result,
	 * the user is notified instead.
	 * 
	 * @param result single Place result
	 */
	private void publishResult(Place result, int nnResults) {
		if (result != null) {
			Log.d("PublicIntent", "Result to show in destination overview: " + result.getName());
			// finishAfter is true only when nnResults is 0 or 1; with nnResults 3, this activity
			// stays open behind the overview.
			showPlaceOverview(result, nnResults <= 1);
		} else {
			showNoResultsMessage();
		}
	}

	private void showPlaceOverview(Place r, boolean finishAfter) {
		Intent intent = ActivityLauncherUtils.getPlaceOverviewIntent(getApplicationContext(), r);
		startActivity(intent);

		// we finish this activity after starting the overview one
		if (finishAfter) {
			finish();
		}
	}

	protected void showNoResultsMessage() {
		PublicIntentDialogFragment fragment = PublicIntentDialogFragment.newInstance(R.string.RR_ADDRESS_VERIFICATION_INFO, 
				DIALOG_ID_NO_RESULTS, true);
		// The fragment is added with a null tag, so it cannot later be looked up by tag.
		addFragment(fragment, null);
	}
	
	protected void replaceFragment(final Fragment f, final String tag) {
		// the fragment transaction is posted to run after the current message is handled
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// replace removes whatever fragments are in R.id.container and puts f there.
				fragmentTransaction.replace(R.id.container, f, tag);
				// commitAllowingStateLoss does not throw if the post runs after the state is
				// saved, but that change may be lost if the activity is recreated.
				fragmentTransaction.commitAllowingStateLoss();
			}
		});
	}
	
	protected void addFragment(final Fragment fragment, final String tag) {
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// No container id is given, so the fragment is attached without being placed in
				// the layout's container.
				fragmentTransaction.add(fragment, tag);
				fragmentTransaction.commitAllowingStateLoss();
			}
		});
	}
	
	protected void removeFragment(final String tag) {
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				Fragment fragment = fragmentManager.findFragmentByTag(tag);
				fragmentTransaction.remove(fragment);
				fragmentTransaction.commitAllowingStateLoss();
			}
		});
	}
}
