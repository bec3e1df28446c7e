/*
 * Shows a list of tools (trip planner, download manager, messages) and opens the matching activity
 * when a row is tapped. onCreate sets the layout, then fills the action bar with a custom title
 * view, then builds the item list and binds it to the ListView through ToolsMenuListAdapter. The
 * adapter renders the same list that onItemClick indexes by row position, so their order must
 * match.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.content.GroupedContentDownloadActivity;
import com.garmin.android.apps.viago.hybrid.notifications.NotificationsActivity;
import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePlanningMainActivity;

import java.util.ArrayList;
import java.util.List;

public class ToolsMenuActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener{
	private List<ToolsMenuItem> toolsMenuItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before setupUI, which looks up R.id.single_list in it.
		setContentView(R.layout.single_list_layout);
		
		setupActionBar();
		setupUI();
	}

	private void setupActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		// The title appears in this custom view because the default title is turned off above; its
		// text goes into the R.id.title view.
		actionBar.setCustomView(R.layout.title_top_bar);

		final View navigationBar = actionBar.getCustomView();
		
		TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
		mTitle.setText(R.string.RR_TOOLS);
	}
	
	private void setupUI(){
		// The list must exist before the adapter is created, since the adapter is handed this same
		// list.
		initToolsList();
		final ListView listView = (ListView) findViewById(R.id.single_list);
		// The -1 resource id is never used, because the adapter inflates its own row layout in
		// getView.
		ToolsMenuListAdapter adapter = new ToolsMenuListAdapter(this, -1, toolsMenuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void initToolsList() {
		toolsMenuItems = new ArrayList<ToolsMenuActivity.ToolsMenuItem>();
		toolsMenuItems.add(new ToolsMenuItem(ToolsMenuItem.ITEM_TRIP_PLANNER, R.string.RR_TRIP_PLANNER, R.drawable.rr_icns_tools_tripplanner));
		toolsMenuItems.add(new ToolsMenuItem(ToolsMenuItem.ITEM_MAP_MANAGER, R.string.RR_DOWNLOAD_MANAGER, R.drawable.rr_icns_tools_downloadmanager));
		toolsMenuItems.add(new ToolsMenuItem(ToolsMenuItem.ITEM_MESSAGES, R.string.RR_MESSAGES, R.drawable.rr_icns_tools_messages));
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		final ToolsMenuItem item = toolsMenuItems.get(position);
		Intent intent = null;
		switch (item.getItemType()) {
		case ToolsMenuItem.ITEM_TRIP_PLANNER:
			intent = new Intent(this, RoutePlanningMainActivity.class);
			break;
		case ToolsMenuItem.ITEM_MAP_MANAGER:
			intent = new Intent(this, GroupedContentDownloadActivity.class);
			break;
		case ToolsMenuItem.ITEM_MESSAGES:
			intent = new Intent(this, NotificationsActivity.class);
			// Only the messages screen gets FLAG_ACTIVITY_SINGLE_TOP, so an instance already at
			// the top of the task is reused instead of stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		default:
			break;
		}
		
		// The intent stays null for a type with no case, such as ITEM_REGISTER or ITEM_WHERE_AM_I,
		// and then nothing starts.
		if (intent != null){
			startActivity(intent);
		}
		
	}
	
	/**
	 * Holds a row's type constant, plus string and drawable resource ids for its label and icon.
	 */
	static class ToolsMenuItem {
		
		public static final int ITEM_TRIP_PLANNER = 1;
		public static final int ITEM_MAP_MANAGER = 2;
		public static final int ITEM_REGISTER = 3;
		public static final int ITEM_WHERE_AM_I = 4;
		public static final int ITEM_MESSAGES = 5;
		
		private int mItemType;
		
		public ToolsMenuItem(int itemType, int label, int icon) {
			super();
			mItemType = itemType;
			mLabel = label;
			mIcon = icon;
		}
		public int getItemType() {
			return mItemType;
		}

		public int getLabel() {
			return mLabel;
		}


		public int getIcon() {
			return mIcon;
		}


		private int mLabel;
		private int mIcon;
	}
}
