/*
 * Shows download progress as a bar plus a summary line of text that ContentUtils builds from a
 * UnifiedContentProgress. The two child views are looked up once inflation finishes, and each
 * progress update refreshes both.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.content.UnifiedContentProgress;

public class UnifiedProgressView extends LinearLayout {

	private TextView mTxtProgress;
	private ProgressBar mProgress;


	public UnifiedProgressView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnifiedProgressView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public UnifiedProgressView(final Context context) {
		super(context);
	}

	/**
	 * Call this only after onFinishInflate has run; until then both child fields are null.
	 */
	public void onProgressUpdated(final UnifiedContentProgress progress) {
		mProgress.setProgress(progress.getPercentage());

		// A zero or negative estimated finish time counts as having no estimate. In that case the
		// text is built with a single space as the third argument instead of null.
		if (progress.getEstimatedFinishMillis() <= 0) {
			mTxtProgress.setText(ContentUtils.getTotalDownloadString(getContext(), progress, " "));
		}
		else {
			mTxtProgress.setText(ContentUtils.getTotalDownloadString(getContext(), progress, null));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mProgress = (ProgressBar) findViewById(R.id.progress_bar);
		mTxtProgress = (TextView) findViewById(R.id.tv_progress);
	}
}
