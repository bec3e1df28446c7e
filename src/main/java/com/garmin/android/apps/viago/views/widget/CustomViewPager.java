package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garmin.android.apps.viago.map.MapFragment;

/**
 * ViewPager that, on a map page, only lets drags starting within 24 pixels of
 * the paging edge reach the pager; other touches are left to the map.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context cont) {
        super(cont);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * On a {@link MapFragment} page, only intercept touches that start within
     * 24 pixels of an edge that can be paged from. Pass everything else on thru.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int idx = this.getCurrentItem();
        int count = this.getAdapter().getCount();

        // This requires the adapter to be a FragmentStatePagerAdapter, or the cast fails. For a
        // page that already exists, instantiateItem returns the fragment already created for it.
        Object fragment = ((FragmentStatePagerAdapter) this.getAdapter()).instantiateItem(this, idx);

        if (fragment instanceof MapFragment) {
            final float xMax = 24; // only care about touches within 24
                                   // pixels of an edge
            final float xMmin = this.getWidth() - 24;

            final float x = ev.getX();
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // Only the down event is filtered; every other action goes to ViewPager. The
                    // first page can only page forward, so only the right band counts; the last
                    // page only pages back, so only the left band counts. Middle pages accept both
                    // bands. With a single page, the first-page rule applies.
                    if (idx == 0) {
                        if (x < xMmin) {
                            return false;
                        }
                    } else if (idx == (count - 1)) {
                        if (x > xMax) {
                            return false;
                        }
                    } else if ((x > xMax) && (x < xMmin)) {
                        return false;
                    }

                    break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
