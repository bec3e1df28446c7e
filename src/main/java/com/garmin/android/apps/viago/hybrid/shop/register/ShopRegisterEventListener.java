/*
 * Callbacks the registration fragments use to ask the host activity to advance the flow, go back
 * or show or hide the register menu item.
 */
package com.garmin.android.apps.viago.hybrid.shop.register;

public interface ShopRegisterEventListener {
    
    public void shopInfoEventListener();
    
    public void shopPermissionEventListener(String firstName, String lastName, String email, int yearOfBirth, String gender);

    void popCurrentFragment();

    public void setRegistrationButtonVisibility(boolean isVisible);
    
}
