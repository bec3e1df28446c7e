/*
 * Wraps an inflated bar that shows a traffic event count, a total delay, the next event distance
 * and a SegmentedView of coloured traffic segments. onFinishInflate binds the children and makes
 * the quit icon hide the bar. Every setVisibility call, including one from the quit icon, is
 * reported to an optional listener as visible or not. updateUI() writes fixed texts and three
 * fixed segments, then shows the bar.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar showing the traffic event count, total delay, next event and a segmented traffic bar.
 */
public class TrafficBarView extends RelativeLayout {
    
    public interface OnTrafficBarVisibilityChangedListener {
        
        /**
         * Receives true only for VISIBLE; both INVISIBLE and GONE arrive as false.
         */
        void onVisibilityChanged(boolean visible);
    }
    
    private TextView mTxtTotalDelay;
    private SegmentedView mTrafficBar;
    private TextView mTxtEvents;
    private TextView mTxtNextEvent;
    
    private OnTrafficBarVisibilityChangedListener mOnVisibilityChangedListener;
    
    public TrafficBarView(Context context) {
        super(context);
    }

    public TrafficBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrafficBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        // The children exist only after inflation finishes, so the fields are null until this runs
        // and updateUI() needs it first.
        super.onFinishInflate();
        mTxtTotalDelay = (TextView) findViewById(R.id.total_delay);
        mTxtEvents = (TextView) findViewById(R.id.events);
        mTrafficBar = (SegmentedView) findViewById(R.id.traffic_bar);
        mTxtNextEvent = (TextView) findViewById(R.id.next_event);
        ImageView icQuit = (ImageView) findViewById(R.id.ic_quit);
        icQuit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
    }
    
    @Override
    public void setVisibility(int visibility) {
        // Notifies on every call, even when the visibility does not change.
        super.setVisibility(visibility);
        notifyVisibilityChanged(visibility == View.VISIBLE);
    }
    
    public void updateUI() {
        mTxtEvents.setText("3");
        mTxtTotalDelay.setText("15 min");
        mTxtNextEvent.setText("in 5 km");
        updateTrafficBar();
        // The check avoids a second visible notification when the bar is already showing.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }
    
    public void setOnVisibilityChangedListener(OnTrafficBarVisibilityChangedListener onVisibilityChangedListener) {
        mOnVisibilityChangedListener = onVisibilityChangedListener;
    }
    
    private void updateTrafficBar() {
        List<SegmentedView.ColorSegment> tmcSegments = new ArrayList<SegmentedView.ColorSegment>();
        
        // Starts and lengths are in the reference units chosen below, not in pixels; the colour is
        // a resource id that SegmentedView resolves when drawing.
        SegmentedView.ColorSegment segm = new SegmentedView.ColorSegment(5, 2, R.color.tmc_red); // start 5, length 2, color = RED
        
        tmcSegments.add(segm);
        
        SegmentedView.ColorSegment segm1 = new SegmentedView.ColorSegment(25, 5, R.color.tmc_green);
        tmcSegments.add(segm1);
        
        // The reference is 50 + 4 + 5 = 59, so on a 590 px bar the yellow segment starts at 500 px
        // and ends at 540 px.
        SegmentedView.ColorSegment segm2 = new SegmentedView.ColorSegment(50, 4, R.color.tmc_yellow);
        tmcSegments.add(segm2);
        
        // Reference reaches a little past the end of the last segment
        mTrafficBar.setColorSegments(tmcSegments, segm2.getStart() + segm2.getLength() + 5);
    }
    
    private void notifyVisibilityChanged(boolean visible) {
        // With no listener registered, visibility changes are simply not reported.
        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onVisibilityChanged(visible);
        }
    }
    
}
