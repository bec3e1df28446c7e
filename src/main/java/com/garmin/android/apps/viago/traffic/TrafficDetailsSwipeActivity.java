/*
 * Pages through the TrafficDetails of the single TrafficOnRoad passed in the start intent, with a
 * map fragment in static_map_layout. onCreate requires that extra, builds the pager at the
 * requested index, then sets the title and the map. Each page change rewrites the "n of size"
 * title and forwards the detail to the map, if the map implements TrafficDetailMap. size is
 * assigned while the adapter is built, so setupAdapter must run before any title is set.
 */
package com.garmin.android.apps.viago.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;

import java.util.List;

public class TrafficDetailsSwipeActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Base pager adapter whose page count is the list length. Concrete subclasses supply getItem.
     */
    abstract class TrafficViewPagerAdapter<T> extends FragmentStatePagerAdapter {
        protected List<T> trafficData;

        public TrafficViewPagerAdapter(FragmentManager fm, List<T> trafficDetails) {
            super(fm);
            this.trafficData = trafficDetails;
        }

        @Override
        public int getCount() {
            return trafficData.size();
        }
    }

    private TrafficOnRoad mTrafficOnroad;
    private ViewPager pager;

    /**
     * Assigned in getPagerAdapter from the road's count. It is used for the title and the fragment
     * arrows, while the page count comes from the detail list.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_details_view_pager);

        Intent startIntent = getIntent();
        // Defaults to 0 when absent. The same index picks the first page, the title and the
        // initial map detail.
        int index = startIntent.getIntExtra("ActivityIntentKeys.EXTA_TRAFFIC_DETAILS_INDEX", 0);
        pager = (ViewPager) findViewById(R.id.root_pager);
        if (startIntent.hasExtra("ActivityIntentKeys.EXTRA_TRAFFIC_ON_ROAD")) {
            setupAdapter((TrafficOnRoad) startIntent.getParcelableExtra("ActivityIntentKeys.EXTRA_TRAFFIC_ON_ROAD"), index);
        } else {
            // Creation stops here without a TrafficOnRoad, because every later step reads
            // mTrafficOnroad.
            throw new IllegalArgumentException("Start intent must contain a TrafficOnRoad object");
        }
        // Runs after setupAdapter, because setActionBarTitle needs size.
        setupActionBar();
        setActionBarTitle(index);
        initMapFragment(index);
    }

    private PagerAdapter getPagerAdapter() {

        // Taken from getCountOnRoad, not from the size of the detail list that drives the pages.
        size = mTrafficOnroad.getCountOnRoad();
        final TrafficViewPagerAdapter<TrafficDetail> adapter = new TrafficViewPagerAdapter<TrafficDetail>(getSupportFragmentManager(), mTrafficOnroad.getTrafficDetails()) {
            @Override
            public Fragment getItem(int position) {
                final TrafficDetail trafficDetail = trafficData.get(position);
                // Passes position and size so the page fragment can hide its edge arrows.
                return TrafficDetailFragment.newInstance(trafficDetail, position, size, mTrafficOnroad.isOnboard());
            }
        };
        return adapter;
    }

    protected void setupAdapter(TrafficOnRoad trafficOnroad, int index) {
        mTrafficOnroad = trafficOnroad;
        pager.setAdapter(getPagerAdapter());
        // The start index is set before the listener is registered, so it does not trigger
        // onPageSelected. onCreate sets the title and map for it directly instead.
        pager.setCurrentItem(index);
        pager.setOnPageChangeListener(this);

    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    void setActionBarTitle(int currentIndex) {
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        // The index shown is 1-based: page 0 of 4 passes 1 and 4 to the format string.
        mTitle.setText(getString(R.string.RR_TRAFFIC_IN_MAP_TITLE, currentIndex + 1, size));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // We don't care about this event
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // We don't care about this event
    }

    @Override
    public void onPageSelected(int position) {
        setActionBarTitle(position);
        // The page position indexes straight into the road's detail list.
        final TrafficDetail selectedDetail = mTrafficOnroad.getTrafficDetails().get(position);
        reviewTrafficDetail(selectedDetail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case android.R.id.home:
            // Home closes this screen rather than navigating to a parent.
            finish();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    void initMapFragment(int initialPosition) {
        //Retrieve map fragment from factory.
        final Fragment mapFrag = AbstractMapFragment.getTrafficOnRoadMapFragment(mTrafficOnroad.getTrafficDetails().get(initialPosition), mTrafficOnroad.isOnboard());
        final FragmentManager fm = getSupportFragmentManager();
        // replace swaps out any map fragment already in the container. commitAllowingStateLoss
        // lets the commit go ahead even after state has been saved.
        fm.beginTransaction().replace(R.id.static_map_layout, mapFrag).commitAllowingStateLoss();
    }

    void reviewTrafficDetail(TrafficDetail detail) {
        final Fragment frag = getSupportFragmentManager().findFragmentById(R.id.static_map_layout);
        // A missing fragment or one that does not implement TrafficDetailMap fails this check, and
        // the detail is then ignored.
        if (frag instanceof TrafficDetailMap) {
            ((TrafficDetailMap) frag).reviewTrafficDetail(detail);
        }
    }

    protected TrafficOnRoad getTrafficOnRoad() {
        return mTrafficOnroad;
    }
}
