/*
 * Hosts the legal-text screens in a single frame: a top menu, a traffic submenu, a document reader
 * and a separate Yandex reader. Child fragments call performAction with one of the ACTION_ ids,
 * and the matching add method swaps the frame through pushFragment. The menu and EULA add methods
 * also record the id in mAction. The first push happens while mAction is still ACTION_INVALID, so
 * it stays off the back stack and Back from the first screen leaves the activity; later pushes can
 * be popped. mAction is saved and restored across recreation, and the three EULA reader actions
 * first check connectivity.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;

public class EulaSettingsActivity extends BaseActionBarActivity {

    /**
     * Each add method looks up its own tag first, so a screen already known to the fragment
     * manager is not pushed a second time.
     */
    private static final String MENU_FRAG_TAG = "MENU_FRAG_TAG";
    private static final String TRAFFIC_MENU_TAG = "TRAFFIC_MENU_TAG";
    private static final String READ_EULA_FRAG_TAG = "READ_EULA_FRAG_TAG";
    private static final String READ_YANDEX_FRAG_TAG = "READ_YANDEX_FRAG_TAG";
    /**
     * Bundle key under which mAction survives recreation of the activity.
     */
    private static final String BUNDLE_KEY_STATE = "BUNDLE_KEY_STATE";

    /**
     * Ids 0 and 1 open menus, ids 2 to 4 open ReadEulaFragment with the id as its argument, and id
     * 5 opens the Yandex reader.
     */
    public static final int ACTION_OPEN_MAIN_MENU = 0;
    public static final int ACTION_OPEN_TRAFFIC_MENU = 1;
    public static final int ACTION_READ_EULA_APP = 2;
    public static final int ACTION_READ_EULA_PRIVACY = 3;
    public static final int ACTION_READ_EULA_TRAFFIC = 4;
    public static final int ACTION_READ_EULA_YANDEX = 5;
    /**
     * Marks that no screen has been shown yet; pushFragment reads it to leave the first screen off
     * the back stack.
     */
    private static final int ACTION_INVALID = -1;
    private int mAction = ACTION_INVALID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_frame_layout);

        if (savedInstanceState != null) {
            // The restored value is what pushFragment sees when initUI runs just after, so a
            // re-added menu goes onto the back stack.
            mAction = savedInstanceState.getInt(BUNDLE_KEY_STATE, ACTION_INVALID);
        }

        // The menu fragment writes its title into the custom view set up here, so the action bar
        // must be configured before fragments are added.
        setupActionBar();
        initUI();
    }

    private void initUI() {
        addMainMenuFragment();
    }

    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
        // The Up button behaves exactly like Back, popping one fragment or finishing the activity
        // when the stack is empty.
        case android.R.id.home:
            onBackPressed();
            handled = true;
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_STATE, mAction);
    }

    private void addMainMenuFragment() {
        if (getSupportFragmentManager().findFragmentByTag(MENU_FRAG_TAG) == null) {
            EulaSettingsMenuFragment frag = EulaSettingsMenuFragment.newInstance(ACTION_OPEN_MAIN_MENU);
            pushFragment(frag, MENU_FRAG_TAG);
        }
        // Set after the push, so pushFragment still sees the previous value; at first start that
        // value is ACTION_INVALID.
        mAction = ACTION_OPEN_MAIN_MENU;
    }

    private void addTrafficMenuFragment() {
        if (getSupportFragmentManager().findFragmentByTag(TRAFFIC_MENU_TAG) == null) {
            EulaSettingsMenuFragment frag = EulaSettingsMenuFragment.newInstance(ACTION_OPEN_TRAFFIC_MENU);
            pushFragment(frag, TRAFFIC_MENU_TAG);
        }
        mAction = ACTION_OPEN_TRAFFIC_MENU;
    }

    /**
     * The action is 2, 3 or 4. All three readers share one tag, so if a reader is already
     * registered under it, none is pushed even though mAction still changes to the new id.
     */
    private void addReadEulaFragment(int action) {
        if (getSupportFragmentManager().findFragmentByTag(READ_EULA_FRAG_TAG) == null) {
            ReadEulaFragment frag = ReadEulaFragment.newInstance(action);
            pushFragment(frag, READ_EULA_FRAG_TAG);
        }
        mAction = action;
    }

    /**
     * Unlike the other add methods, this one leaves mAction unchanged.
     */
    private void addReadYandexFragment() {
        if (getSupportFragmentManager().findFragmentByTag(READ_YANDEX_FRAG_TAG) == null) {
            ReadYandexTrafficFragment frag = ReadYandexTrafficFragment.newInstance();
            pushFragment(frag, READ_YANDEX_FRAG_TAG);
        }
    }

    private void pushFragment(Fragment frag, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps whatever fragment currently fills root_layout for the new one.
        ft.replace(R.id.root_layout, frag, tag);
        if (mAction != ACTION_INVALID) {
            ft.addToBackStack(null);
        }
        ft.commit();
        // Runs the commit at once, so a later findFragmentByTag sees the new fragment.
        fm.executePendingTransactions();
    }

    /**
     * Determine if we have Internet connectivity, and if not, show a
     * warning message.
     *
     * @return true if the network is available, false if not.
     */
    public boolean hasInternetConnection() {
        boolean connected = ApplicationSession.internetAvailable(this);
        if (!connected) {
            String message = getResources().getString(R.string.RR_NETWORK_UNAVAILABLE);
            showUserMessage(message);
        }

        return connected;
    }

    /**
     * Perform action that affects the UI/View of this activity.
     *
     * @param action The action id.
     */
    public void performAction(int action) {
        // Unknown ids fall to the default branch and do nothing. Only the three EULA reader
        // actions wait on the connectivity check; the menus and the Yandex reader are not gated by
        // it.
        switch (action) {
        case ACTION_OPEN_MAIN_MENU:
            addMainMenuFragment();
            break;
        case ACTION_OPEN_TRAFFIC_MENU:
            addTrafficMenuFragment();
            break;
        case ACTION_READ_EULA_APP:
            if (hasInternetConnection()) {
                addReadEulaFragment(action);
            }
            break;
        case ACTION_READ_EULA_PRIVACY:
            if (hasInternetConnection()) {
                addReadEulaFragment(action);
            }
            break;
        case ACTION_READ_EULA_TRAFFIC:
            if (hasInternetConnection()) {
                addReadEulaFragment(action);
            }
            break;
        case ACTION_READ_EULA_YANDEX:
            addReadYandexFragment();
            break;
        default:
            break;
        }
    }
}
