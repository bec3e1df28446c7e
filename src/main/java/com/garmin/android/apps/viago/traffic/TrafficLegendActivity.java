/*
 * Shows a fixed, display-only legend explaining traffic road colors and traffic signs. onCreate
 * sets the layout, replaces the action bar title with a custom title view and finds the list. It
 * then calls initializeLegendList, which gets the icon array from TrafficUtil, turns it into an
 * ordered list of legend items through getTrafficLegendList and hands that list to a
 * TrafficLegendAdapter. The item list is built on each onCreate, and its order is the on-screen
 * order.
 */
package com.garmin.android.apps.viago.traffic;

import static com.garmin.android.apps.viago.traffic.TrafficLegendAdapter.TrafficLegendItem.CATEGORY_TRAFFIC_TEXT;
import static com.garmin.android.apps.viago.traffic.TrafficLegendAdapter.TrafficLegendItem.CATEGORY_TRAFFIC_TEXT_IMAGE;
import static com.garmin.android.apps.viago.traffic.TrafficLegendAdapter.TrafficLegendItem.CATEGORY_TRAFFIC_TITLE;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.traffic.TrafficLegendAdapter.TrafficLegendItem;

import java.util.ArrayList;
import java.util.List;

public class TrafficLegendActivity extends BaseActionBarActivity {

    private ListView mListView;
    /**
     * Holds the rows the adapter displays; the adapter keeps a reference to this same list
     * instance, not its own copy.
     */
    private List<TrafficLegendItem> trafficLegendItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById call below, or the list lookup would find
        // nothing.
        setContentView(R.layout.rr_traffic_legend);

        TextView mTitle;
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden and a custom view is shown in its place, so the screen
        // title comes from the text view of title_top_bar set just below; the home and up flags
        // make the home icon act as an up button.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_TRAFFIC_LEGEND);

        // Must be assigned before initializeLegendList runs, because that method sets the adapter
        // on this view.
        mListView = (ListView) findViewById(R.id.listView1);
        initializeLegendList();
    }

    /**
     * Builds the rows in display order: each of the two sections gets a title row, a description
     * row, then text-and-image rows. mTrafficIcons needs at least 13 entries. Indices 0 to 4 go to
     * the five road color bars and 5 to 12 to the eight sign entries, so a shorter array throws
     * ArrayIndexOutOfBoundsException. Title and text rows pass 0 as the image id because the
     * adapter sets an image only on text-image rows.
     */
    private List<TrafficLegendItem> getTrafficLegendList(int[] mTrafficIcons) {
        ArrayList<TrafficLegendItem> trafficList = new ArrayList<TrafficLegendItem>();

        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TITLE,
                getResources().getString(R.string.RR_TRF_LGND_ROAD_COLORS_TITLE), 0));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT,
                getResources().getString(R.string.RR_TRF_LGND_ROAD_COLORS_DESC), 0));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_GREEN_BAR), mTrafficIcons[0]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_YELLOW_BAR), mTrafficIcons[1]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_RED_BAR), mTrafficIcons[2]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_ORNGWHT_BAR), mTrafficIcons[3]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_REDBLK_BAR), mTrafficIcons[4]));

        // The signs section starts here, and its icon indexing continues at 5 where the road
        // colors stopped.
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TITLE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_TITLE), 0));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_DESC), 0));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_1), mTrafficIcons[5]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_2), mTrafficIcons[6]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_3), mTrafficIcons[7]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_4), mTrafficIcons[8]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_5), mTrafficIcons[9]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_6), mTrafficIcons[10]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_7), mTrafficIcons[11]));
        trafficList.add(new TrafficLegendItem(CATEGORY_TRAFFIC_TEXT_IMAGE,
                getResources().getString(R.string.RR_TRF_LGND_SIGNS_8), mTrafficIcons[12]));

        return trafficList;
    }

    private void initializeLegendList() {
        // The order of the icon array must match the row order that getTrafficLegendList expects,
        // or rows get the wrong pictures.
        trafficLegendItemList = getTrafficLegendList(TrafficUtil.getTrafficLegendIcons());

        TrafficLegendAdapter trafficLegendAdapter = new TrafficLegendAdapter(
                this, trafficLegendItemList);
        mListView.setAdapter(trafficLegendAdapter);
    }
}
