/*
 * Keeps a Stopwatch and a screen with two time labels and two buttons in step. The first button
 * starts or stops timing, and the second records a lap while running or clears the labels while
 * stopped. While running, a self-rescheduling handler message refreshes both labels about every 80
 * ms. mState decides what each button press means, and setState is the one place that changes it,
 * relabels the buttons and starts or stops the timer.
 */
package com.garmin.android.apps.viago.views.widget.stopwatch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.Time;

public class StopwatchView extends LinearLayout {
	private TextView mMainTime;
	private TextView mLapTime;
	private Button mStart;
	private Button mReset;

	private State mState = State.Stopped;

	/**
	 * Message code for the repeating display refresh; removeMessages uses it to cancel the chain.
	 */
	private static final int MSG_UPDATE_TIME = 1001;
	/**
	 * Delay in milliseconds between refreshes, which gives about 12 to 13 updates per second.
	 */
	private static final int REFRESH_RATE = 80;
	private final Stopwatch mTimer = new Stopwatch();
	/**
	 * The handler is tied to the looper of the thread that builds the view, so the label updates
	 * run on that thread.
	 */
	private final Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			boolean result = false;
			switch (msg.what) {
			case MSG_UPDATE_TIME:
				long mainTime = mTimer.getElapsedTime();
				long lapTime = mTimer.getLapTime();

				mMainTime.setText(Time.formatToHundredths(mainTime));
				mLapTime.setText(Time.formatToHundredths(lapTime));

				// Each update schedules the next one, so the display keeps refreshing until stop()
				// or detaching the view removes pending messages.
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, REFRESH_RATE);
				result = true;
				break;
			}
			return result;

		}
	});

	private final View.OnClickListener mButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each button has two roles, chosen by mState, so the button labels set in setState
			// must match these branches.
			if (R.id.btn_start == v.getId()) {
				switch (mState) {
				case Stopped:
					start();
					break;
				case Running:
					stop();
					break;
				}
			} else if (R.id.btn_reset == v.getId()) {
				switch (mState) {
				case Stopped:
					reset();
					break;
				case Running:
					lap();
					break;
				}
			}
		}
	};

	public StopwatchView(Context context) {
		super(context);
		init(context);
	}

	public StopwatchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StopwatchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public StopwatchView start() {
		setState(State.Running);
		// Posts the first refresh at once; each refresh then schedules the next one.
		mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
		return this;
	}

	public StopwatchView stop() {
		setState(State.Stopped);
		// Removing pending messages ends the refresh chain and leaves the labels showing the final
		// times.
		mHandler.removeMessages(MSG_UPDATE_TIME);
		return this;
	}

	public StopwatchView lap() {
		mTimer.lap();
		return this;
	}

	/**
	 * Clears the lap mark and shows zero on both labels; the elapsed time only starts again from
	 * zero when start() calls the timer's start.
	 */
	public StopwatchView reset() {
		mTimer.reset();
		mMainTime.setText(Time.formatToHundredths(0));
		mLapTime.setText(Time.formatToHundredths(0));
		return this;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mState == State.Running) {
			// Clears any pending refresh before posting a new one, so two refresh chains never run
			// at once.
			mHandler.removeMessages(MSG_UPDATE_TIME);
			mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops refreshes while detached; onAttachedToWindow restarts them if the watch is still
		// running.
		mHandler.removeMessages(MSG_UPDATE_TIME);
		super.onDetachedFromWindow();
	}

	private void setState(State state) {
		switch (state) {
		case Running:
			mStart.setText(R.string.RR_STOP);
			mReset.setText(R.string.RR_LAP);
			mTimer.start();
			break;
		case Stopped:
			mStart.setText(R.string.RR_START);
			mReset.setText(R.string.RR_RESET);
			mTimer.stop();
			break;
		}

		mState = state;
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.stopwatch_view, this);

		mMainTime = (TextView) findViewById(R.id.main_time);
		mLapTime = (TextView) findViewById(R.id.lap_time);

		mStart = (Button) findViewById(R.id.btn_start);
		mReset = (Button) findViewById(R.id.btn_reset);

		mStart.setOnClickListener(mButtonListener);
		mReset.setOnClickListener(mButtonListener);

		mState = State.Stopped;
	}

	private enum State {
		Stopped, Running
	}
}
