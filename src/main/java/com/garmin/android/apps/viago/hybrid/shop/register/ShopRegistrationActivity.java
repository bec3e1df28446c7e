/*
 * Hosts the shop registration steps in one container, one fragment at a time. On first creation it
 * adds the info fragment; on recreation the fragment manager restores whatever was shown.
 * Fragments drive navigation through ShopRegisterEventListener: the info step leads to the form,
 * the form leads to the permission step carrying the entered data, and each step is pushed onto
 * the back stack so popCurrentFragment returns to the previous one. The register menu item is
 * created here and its visibility is controlled by the activity and the permission fragment.
 */
package com.garmin.android.apps.viago.hybrid.shop.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;

/* Activity that hosts the shop registration fragments.
 * */
public class ShopRegistrationActivity extends BaseActionBarActivity implements ShopRegisterEventListener {

    /**
     * Every fragment placed in the container gets this tag, so a lookup by it returns the step
     * currently shown.
     */
    protected static final String MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT_TAG";
    /**
     * Register menu item; null until the options menu is created, which is why
     * setRegistrationButtonVisibility checks it.
     */
    private MenuItem mMenuItemSearch;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);

        setupActionBar();

        // On the first time pass into this activity add the shop info fragment.
        if (savedInstanceState == null) {
            final Fragment fragment = BaseShopRegistrationFragment.newInstanceShopInfo();

            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, MAIN_FRAGMENT_TAG).commit();
        }
    }

    /* Configure the action bar. */
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);

        final View navigationBar = actionBar.getCustomView();

        final TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_REGISTER);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        final MenuInflater menuInflater = getMenuInflater();
        // The permission fragment looks up rr_shop_menu in this same menu, so the item must be
        // inflated here.
        menuInflater.inflate(R.menu.rr_shop_registration_menu, menu);

        mMenuItemSearch = menu.findItem(R.id.rr_shop_menu);

        // Each time the menu is built the register item starts visible; the permission fragment
        // may hide it again while a request runs.
        setRegistrationButtonVisibility(true);

        return true;
    }

    @Override
    public void setRegistrationButtonVisibility(final boolean isVisible) {
        if (mMenuItemSearch != null) {
            mMenuItemSearch.setVisible(isVisible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns false for every item, including Up, so the selection is passed on to the
        // fragments' onOptionsItemSelected.
        return false;
    }

    @Override
    public void shopInfoEventListener() {
        final Fragment fragment = BaseShopRegistrationFragment.newInstanceRegistration();

        pushFragment(fragment);
    }

    @Override
    public void shopPermissionEventListener(final String firstName, final String lastName, final String email, final int yearOfBirth, final String gender) {
        final Fragment fragment = BaseShopRegistrationFragment.newInstanceShopPermission(firstName, lastName, email, yearOfBirth, gender);

        pushFragment(fragment);
    }

    /**
     * Replace rather than add, with a back-stack entry, so back or popCurrentFragment restores the
     * previous step.
     */
    protected void pushFragment(final Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.container, fragment, MAIN_FRAGMENT_TAG);
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void popCurrentFragment() {
        // Runs the pop at once; with an empty back stack, as on the first step, nothing is popped.
        getSupportFragmentManager().popBackStackImmediate();
    }

}
