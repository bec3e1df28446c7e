/*
 * Hosts the local search screen. On creation it inflates a container layout, sets the action bar
 * to show an up arrow and a custom view with no title, and adds one search fragment under a fixed
 * tag. The fragment sends user messages back through the listener method, which passes them to the
 * base activity's message display.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.local;

import android.support.v7.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;

public class LocalSearchActivity extends BaseActionBarActivity implements LocalSearchFragment.LocalSearchFragmentListener {
    private static final String FRAGMENT_TAG = "LocalSearchActivity.FRAGMENT_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        setupActionBar();
        setupUserInterface();
    }

    /**
     * Set up fragment.
     */
    private void setupUserInterface() {
        // The fragment keeps its instance across recreation, so it may already be attached under
        // the tag; adding one only when none is found keeps a single search fragment in the
        // container.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (frag == null) {
            pushFragment(LocalSearchFragment.newInstanceLocalSearchFragment());
        }
    }

    protected void pushFragment(final Fragment fragment) {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace, not add, clears whatever the container holds, so the container never holds more
        // than one fragment under this tag.
        localFragmentTransaction.replace(R.id.container, fragment, FRAGMENT_TAG);
        localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        localFragmentTransaction.commit();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_TITLE);
        // The mask above turns the title bit on, and this call then clears it again, so the title
        // stays hidden.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

    }

    @Override
    public void showMessage(String message) {
        super.showUserMessage(message);
    }
}
