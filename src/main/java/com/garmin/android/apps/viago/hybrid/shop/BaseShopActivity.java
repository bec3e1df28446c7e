/*
 * Base activity for the shop list. It sets a custom action bar title from the subclass and adds
 * the subclass's shop fragment under a fixed tag when none exists yet. When launched with the
 * registration-message action, onResume shows the registration message once. The isDialogShown
 * flag, saved and restored with the instance state, keeps a recreated activity from showing it
 * again.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;

public abstract class BaseShopActivity extends BaseActionBarActivity {

    private static final String PRODUCTS_LIST_FRAG_TAG = "PRODUCTS_LIST_FRAG_TAG";
    private static final String IS_DIALOG_SHOWN_KEY = "IS_DIALOG_SHOWN_KEY";
    /**
     * true means the registration message is still pending; it becomes false once the message has
     * been shown.
     */
    private boolean isDialogShown = true;
    
    /*
     * ###############################################################
     * 					ACTIVITY LIFECYCLE METHODS
     * ###############################################################
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_frame_layout);
        setupActionBar();
        initViews();

        // The flag is restored in onCreate, which runs before onResume, so a recreated activity
        // sees that the message was already shown.
        if (savedInstanceState != null) {
        	isDialogShown = savedInstanceState.getBoolean(IS_DIALOG_SHOWN_KEY);
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	String action = getIntent().getAction();
    	// The message appears only when the launching intent carries this action and the message
    	// has not been shown yet.
    	if("SHOW_SHOP_REGISTRATION_MESSAGE".equals(action) && isDialogShown)
		{
			showRegistrationMessage();
			isDialogShown = false;
		}
    }
    /*
     * ###############################################################
     * 					ABSTRACT METHODS
     * ###############################################################
     */
    
    protected abstract int getActionBarTitle();
    protected abstract Fragment getShopFragment();

    /*
     * ###############################################################
     * 					PRIVATE METHODS
     * ###############################################################
     */
    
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
            // The title is a string resource id supplied by the subclass.
            mTitle.setText(getActionBarTitle());
        }
    }

    private void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        // The subclass fragment is created only when none was restored, so recreation does not
        // stack a second list.
        if (fm.findFragmentByTag(PRODUCTS_LIST_FRAG_TAG) == null) {
        	fm.beginTransaction().add(R.id.root_layout, getShopFragment(), PRODUCTS_LIST_FRAG_TAG).commit();
        }
    }
    
    private void showRegistrationMessage() {
		// The two messages are joined with a blank line between them.
		String message = getString(R.string.RR_REGISTRATION_SUCCESSFUL_MESSAGE)
				+ "\n\n"
				+ getString(R.string.RR_REGISTRATION_SUCCESSFUL_MESSAGE_BONUS_PACKAGE_MESSAGE);
		
		showUserMessage(message);
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Saving the flag keeps the registration message from being shown again after the activity
    	// is recreated.
    	super.onSaveInstanceState(outState);
    	// Save current activity state.
    	outState.putBoolean(IS_DIALOG_SHOWN_KEY, isDialogShown);
    }

}
