/*
 * Single hook a startup task calls to report that it has finished.
 */
package com.garmin.android.apps.viago.hybrid.startup;

public interface StartupCompletedCallback {
    void startupTaskComplete();
}
