/*
 * Passes a latch, context, source, destination and an optional resource id to CopyStartupTask, and
 * adds no work after the copy. StartupEngine builds it for its vehicle and font copies.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

public class SimpleCopyStartupTask extends CopyStartupTask {

    public SimpleCopyStartupTask(CountDownLatch signal, Context context, String source, String destination) {
        super(signal, context, source, destination);
    }


    public SimpleCopyStartupTask(CountDownLatch signal, Context context, String source, String destination, int resourceId) {
        super(signal, context, source, destination, resourceId);
    }

    /**
     * Empty: nothing follows the copy, whatever the value of copyResult.
     */
    @Override
    protected void afterCopy(Context context, boolean copyResult) {
    }

}
