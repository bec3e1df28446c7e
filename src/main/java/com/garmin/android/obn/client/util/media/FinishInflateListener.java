/*
 * Declares a one-method callback interface whose method takes no arguments and returns nothing.
 */
package com.garmin.android.obn.client.util.media;

public interface FinishInflateListener {
    public void onFinishInflate();
}
