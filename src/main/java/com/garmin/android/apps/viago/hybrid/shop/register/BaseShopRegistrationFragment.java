package com.garmin.android.apps.viago.hybrid.shop.register;

import android.os.Bundle;

public class BaseShopRegistrationFragment {

    /**
     * These key values are repeated in ShopRegistrationPermissionFragment, which reads the
     * arguments with them, so change both copies together.
     */
    protected static final String MESSAGE_BUNDLE_KEY_FIRST_NAME = "MESSAGE_KEY_FIRST_NAME";
    protected static final String MESSAGE_BUNDLE_KEY_LAST_NAME = "MESSAGE_KEY_LAST_NAME";
    protected static final String MESSAGE_BUNDLE_KEY_EMAIL = "MESSAGE_KEY_EMAIL";
    protected static final String MESSAGE_BUNDLE_KEY_YEAR = "MESSAGE_KEY_YEAR";
    protected static final String MESSAGE_BUNDLE_KEY_GENDER = "MESSAGE_KEY_GENDER";

    /* Instantiate and return a new Fragment instance to display shop registration info.*/
    public static ShopRegistrationInfoFragment newInstanceShopInfo() {
        ShopRegistrationInfoFragment f = new ShopRegistrationInfoFragment();
        return f;
    }

    /* Instantiate and return a new Fragment instance that asks for the marketing permission
     * and sends the passed registration data.*/
    public static ShopRegistrationPermissionFragment newInstanceShopPermission(String firstName, String lastName, String email, int yaerOfBirth, String gender) {
        ShopRegistrationPermissionFragment f = new ShopRegistrationPermissionFragment();

        // A new fragment has no arguments yet, so a fresh Bundle is created; an existing one is
        // reused with its other keys kept.
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(MESSAGE_BUNDLE_KEY_FIRST_NAME, firstName);
        args.putString(MESSAGE_BUNDLE_KEY_LAST_NAME, lastName);
        args.putString(MESSAGE_BUNDLE_KEY_EMAIL, email);
        // The year is stored as an int, and the reading side uses getInt with the same key.
        args.putInt(MESSAGE_BUNDLE_KEY_YEAR, yaerOfBirth);
        args.putString(MESSAGE_BUNDLE_KEY_GENDER, gender);

        f.setArguments(args);

        return f;
    }

    /* Instantiate and return a new Fragment instance with the shop registration form.*/
    public static ShopRegistrationFragment newInstanceRegistration() {
        ShopRegistrationFragment f = new ShopRegistrationFragment();

        return f;
    }

}
