package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

/**
 * Binds to the OS and blocks the calling thread until NavigationApplication reports the OS is
 * available. There is no timeout.
 */
public class InitLibsStartupTask extends SerialStartupTask {

    private static final String LOGTAG = InitLibsStartupTask.class.getSimpleName();

    /**
     * Poll interval in milliseconds, about four checks per second.
     */
    private static final long CHECK_DELAY = 250;

    private Context mContext;
    private HandlerThread mWorkerThread;

    private Handler mHandler;

    // polls until Garmin OS is available, then wakes up the waiting run()
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {

            if (NavigationApplication.isGarminOsAvailable()) {
                synchronized (mHandler) {
                    mHandler.notify();
                }
            } else {
                mHandler.postDelayed(this, CHECK_DELAY);
            }
        }

    };

    public InitLibsStartupTask(Context context) {
        mContext = context;
    }

    @Override
    public StartupResult run() {
        Log.d(LOGTAG, "start init libs");

        ((ViagoApplication) mContext).bindToGarminOs();
        // create handler thread
        mWorkerThread = new HandlerThread("Init Garmin OS");
        mWorkerThread.start();
        mHandler = new Handler(mWorkerThread.getLooper());

        if (!NavigationApplication.isGarminOsAvailable()) {

            mHandler.postDelayed(mRunnable, CHECK_DELAY);
            synchronized (mHandler) {
                try {
                    // Waits on the same monitor that the runnable notifies, until the OS is
                    // available, so a notify sent before the wait began is not missed. An
                    // interrupt ends the wait early and the task still reports success.
                    while (!NavigationApplication.isGarminOsAvailable()) {
                        mHandler.wait();
                    }
                } catch (InterruptedException e) {
                    Log.d(LOGTAG, null, e);
                }
            }
        }
        Log.d(LOGTAG, "finish init libs");

        // exit handler thread
        if (mWorkerThread != null) {
            // The worker looper is quit once the wait is over, so each run leaves no thread
            // behind.
            mWorkerThread.quit();
            mWorkerThread = null;
        }

        return StartupResult.createSuccessStartupResult();
    }
}
