/*
 * Base for concurrently run startup tasks: startupTaskComplete counts down the shared latch, and
 * whatever awaits it proceeds at zero.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import java.util.concurrent.CountDownLatch;

public abstract class ParallelStartupTask implements StartupCompletedCallback, Runnable {

    private CountDownLatch latch;

    public ParallelStartupTask(CountDownLatch latch) {
        this.latch = latch;

    }

    @Override
    public void startupTaskComplete() {
        latch.countDown();
    }
}
