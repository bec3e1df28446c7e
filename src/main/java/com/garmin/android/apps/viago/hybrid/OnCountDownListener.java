package com.garmin.android.apps.viago.hybrid;

/**
 * Interface definition for callbacks invoked during and at the end of a countdown.
 *
 */
public interface OnCountDownListener {
    /**
     * Called after each tick of the countdown.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    void onCountDown(long millisUntilFinished);

    /**
     * Called when the countdown is finished.
     */
    void onFinish();

}
