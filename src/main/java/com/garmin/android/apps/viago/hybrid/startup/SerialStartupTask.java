/*
 * A blocking startup step that returns its outcome as a StartupResult.
 */
package com.garmin.android.apps.viago.hybrid.startup;

public abstract class SerialStartupTask {
    public abstract StartupResult run();
}
