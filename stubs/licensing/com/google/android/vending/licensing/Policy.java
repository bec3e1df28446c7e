/*
 * Stand-in for the Google Play licensing library (not served by any registry): the licence
 * server's answer codes the app reads. See LicenseChecker: this stand-in always refuses.
 */
package com.google.android.vending.licensing;

public interface Policy {
    /**
     * The library's values differ: 0x0100, 0x0231, 0x0123.
     */
    int LICENSED = 1;
    int NOT_LICENSED = 2;
    int RETRY = 3;
}
