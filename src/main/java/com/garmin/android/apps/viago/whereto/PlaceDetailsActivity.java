/*
 * Shows one place's details, lets the user start navigation to it in car, pedestrian or multimodal
 * mode, and lets them save it as a favorite or open alternative routes. The place comes from the
 * start intent or from saved state. onCreate then builds a two-page map/image pager, a side
 * drawer, the action bar, a bottom bar of mode buttons and stacked info, weather and extra-info
 * fragments. A mode button stores mNavType first, and then runs the map-region checks that start
 * navigation. Dialog and GPS callbacks later reuse that stored mode with mPlace. In portrait, a
 * one-shot layout listener resizes the map pager to fit the space the info text leaves free.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.fragment.AddInterimDialogFragment;
import com.garmin.android.apps.viago.fragment.CancelNavigationDialogFragment;
import com.garmin.android.apps.viago.fragment.PedestrianWalkingLimitDialogFragment;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.addrsearch.citysearch.CitySearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.intersection.IntersectionSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.local.LocalSearchActivity;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.GPSListenerDialogFragment;
import com.garmin.android.apps.viago.hybrid.demo.DemoNavigationDialogFragment;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ContactAddressInfo;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ContactAddressUpdateTask;
import com.garmin.android.apps.viago.hybrid.routeplanning.SelectLocationListActivity;
import com.garmin.android.apps.viago.hybrid.searchbar.QuickSearchManagerActivity;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.weather.WeatherConditionsFragment;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.apps.viago.utils.MenuButtonUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;
import com.garmin.android.gal.jni.FavoritesManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.UdbDataAttribute;
import com.garmin.android.gal.objs.Waypoint;

import java.util.ArrayList;
import java.util.List;

public class PlaceDetailsActivity extends BaseActionBarActivity implements AbstractMapFragment.OnMapClickListener,
		AdapterView.OnItemClickListener, View.OnClickListener, DestinationNameEditFragment.DestinationNameSaver,
		DemoNavigationDialogFragment.DemoNavigationListener, GPSListenerDialogFragment.GPSSignalListener,
		SupportInfoDialogFragment.OnButtonClickListener, AddInterimDialogFragment.OnAddInterimListener,
		CancelNavigationDialogFragment.OnCancelNavigationListener, WeatherConditionsFragment.WeatherLoadedListener,
        PedestrianWalkingLimitDialogFragment.OnStartCarNavigationListener {

	/**
	 * Share of the content height above which the info text counts as large; the map then gets a
	 * fixed share instead of the free space.
	 */
	private static final double CONTENT_FRAG_BIG = 0.70;
	/**
	 * Share of the content height given to the map pager when the info text is large.
	 */
	private static final double MAP_FRAG_PERCENT = 0.45;
	/**
	 * Raw pixels added to the leftover space in the middle sizing case; this is not converted from
	 * dp.
	 */
	private static final int MAP_FRAG_ADDITIONAL_HEIGHT_SMALL = 45;
	/**
	 * Pixel threshold on the computed content height that picks the large-screen map dimension
	 * over the normal one.
	 */
	private static final int XHDPI_LARGE_SCREEN_HEIGHT = 1500;

	/**
	 * Fragment tags let the show methods find fragments that were restored after recreation, so
	 * they are not added twice.
	 */
	protected static final String PLACE_ADDITIONAL_INFO_TAG = "PLACE_ADDITIONAL_INFO_TAG";
	private static final String PLACE_BUNDLE_KEY = "PLACE_BUNDLE_KEY";
	private static final String CONTACT_ADDRESS_BUNDLE_KEY = "CONTACT_ADDRESS_BUNDLE_KEY";

	private static final String PLACE_SAVE_AS_FAV_DIALOG_TAG = "PLACE_SAVE_AS_FAV_DIALOG_TAG";
	private static final String PLACE_ADVANCED_INFO_TAG = "PLACE_ADVANCED_INFO_TAG";
	private static final String ERROR_DIALOG_FRAG_TAG = "ERROR_DIALOG_FRAG_TAG";

	/**
	 * Side-drawer entry; the ArrayAdapter shows it through toString, and onItemClick branches on
	 * its type.
	 */
	public static class DrawerOption {
		public static final int TYPE_ADD_TO_ROUTE = 1;
		public static final int TYPE_ROUTES = 2;
		public static final int TYPE_SEARCH_NEARBY = 3;
		public static final int TYPE_SAVE = 4;
		public static final int TYPE_SHARE = 5;

		public DrawerOption(int type, String label) {
			this.label = label;
			this.type = type;
		}

		public int getType() {
			return type;
		}

		@Override
		public String toString() {
			return label;
		}

		private String label;
		private int type;
	}

	/**
	 * Set in onCreate before any UI is built, because every fragment, drawer option and navigation
	 * call reads it.
	 */
	protected Place mPlace;
	/**
	 * Root view inflated in onCreate; the portrait layout listener is attached to its tree
	 * observer.
	 */
	private View mView;
	private ContactAddressInfo mContactAddressInfo;

	/**
	 * Null until a mode button or the car fallback sets it; it is saved in the state bundle only
	 * when set.
	 */
	private NavigationType mNavType;
	/**
	 * Becomes true only after a favorite was added successfully in saveDestinationName.
	 */
	protected boolean isPlaceSaved;

	protected DrawerLayout drawerLayout;
	protected ListView drawerList;
	protected View bottomView;
	protected ViewPager mapDisplayPager;

	protected List<DrawerOption> drawerOptions;
	protected BaseAdapter drawerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved state takes priority over the intent, so a recreated screen keeps a place that an
		// earlier save may have changed, and it does not repeat the contact update.
		super.onCreate(savedInstanceState);
		mView = LayoutInflater.from(this).inflate(R.layout.dao_place_details, null);
		setContentView(mView);
		Intent startIntent = getIntent();
		if (savedInstanceState != null) {
            mPlace = savedInstanceState.getParcelable(PLACE_BUNDLE_KEY);
            mNavType = NavigationType.getFromBundle(savedInstanceState);
			// The key is written only when contact info existed, so its absence leaves
			// mContactAddressInfo null.
			if (savedInstanceState.containsKey(CONTACT_ADDRESS_BUNDLE_KEY)) {
				mContactAddressInfo = savedInstanceState.getParcelable(CONTACT_ADDRESS_BUNDLE_KEY);
			}
        } else {
            mPlace = startIntent.getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
			// Explicit contact info wins; otherwise a place linked to a contact id still gets its
			// contact refreshed, through the task's default execute().
			if (startIntent.hasExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO)) {
				processContactAddress(startIntent);
			} else if (PlaceExtensionsAttribute.placeHasContactId(mPlace)) {
				new ContactAddressUpdateTask((SearchResult)mPlace, getContentResolver()).execute();
			}
        }

        // The pager is built before setupUi, but both need mPlace to be assigned already.
        displayPlaceOnMap();

        setupUi(savedInstanceState);

		// update the place name in case it is an intersection (get formatted intersection streets)
		if (AddressAttribute.hasIntersectionStreets(mPlace)) {
			mPlace.setName(AddressFormatter.getIntersectionAddressNames(mPlace));
		}

		// This runs on every onCreate, including recreation after rotation, so the place is
		// recorded as recent each time the screen is built.
		ViagoDAOManager daoManager = new ViagoDAOManager(this);
		daoManager.saveRecentDestination(mPlace);

	}

	/**
	 * With EXTRA_REQUEST_CONTACT_UPDATE set, the user is asked first and onClick(int, int)
	 * performs the update. Otherwise the update runs at once with address fields left unchanged.
	 */
	private void processContactAddress(Intent startIntent) {
		mContactAddressInfo = startIntent.getParcelableExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO);
		if (startIntent.getBooleanExtra(ViagoConstants.ActivityIntentKeys.EXTRA_REQUEST_CONTACT_UPDATE, false)) {
			showContactAddressConfirmationDialog();
		} else {
			updateContactAddress(false);
		}
	}

	/**
	 * This is the only SupportInfoDialogFragment shown here, so its button result always reaches
	 * onClick(int, int).
	 */
	private void showContactAddressConfirmationDialog() {
		SupportInfoDialogFragment dialog = SupportInfoDialogFragment.newInstance(
				-1,
				R.string.RR_UPDATE_CONTACT_ADDRESS);
		dialog.show(getSupportFragmentManager(), null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        outState.putParcelable(PLACE_BUNDLE_KEY, mPlace);
        if (mNavType != null) {
            mNavType.putToBundle(outState);
        }
		if (mContactAddressInfo != null) {
			outState.putParcelable(CONTACT_ADDRESS_BUNDLE_KEY, mContactAddressInfo);
		}
    }

    // SHOW map and image in pagerview
    private void displayPlaceOnMap() {
        // The pager has two pages: position 0 is the map fragment and every other position is the
        // place image.
        this.mapDisplayPager = (ViewPager) findViewById(R.id.rr_map_display_pager);

        // FragmentStatePagerAdapter may drop and later recreate pages, calling getItem again, so
        // each page is built only from mPlace.
        this.mapDisplayPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            // Return the size of the slider container
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment mapFragment = null;

                switch (position) {
                case 0:
                    mapFragment = AbstractMapFragment.getMapFragment(mPlace, true, null, false, true);
                    break;
                default:
	                mapFragment = PlaceImageFragment.newInstance(mPlace);
                    break;
                }

                return mapFragment;
            }
        });
    }

    /**
     * The drawer comes first so drawerLayout exists before key and menu handlers can use it. The
     * views come last because the layout listener they register reads bottomView.
     */
    protected void setupUi(Bundle savedInstance) {
        drawerLayout = (DrawerLayout) findViewById(R.id.rr_place_details_drawer_layout);
        setupNavDrawer();

        setupActionBar();
        setupViews(savedInstance);
    }

    private void setupViews(Bundle savedInstance){
    	     
        // The bottom bar must be inflated before the portrait layout listener runs, since that
        // listener subtracts bottomView's height.
        ViewStub stub = (ViewStub) findViewById(R.id.rr_place_detail_bottom);
        inflateBottomArea(stub);

		showPlaceInfoFragment();

        setupWeatherFragment(savedInstance);

        showPlaceAdditionalInfoFragment();

        // The map sizing applies only in portrait; in landscape the pager keeps its layout size.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mView.getViewTreeObserver().addOnGlobalLayoutListener(scrollViewListener);
        }
    }

	/**
	 * Subclasses may swap in another bottom layout, but they must still set bottomView, which the
	 * layout listener reads.
	 */
	protected void inflateBottomArea(ViewStub stub) {
		final int navBtnLayout = R.layout.place_details_nav_buttons;
		stub.setLayoutResource(navBtnLayout);
		View inflated = stub.inflate();
		bottomView = inflated;

		// Car and pedestrian buttons always respond; the bus button is wired only when urban
		// guidance is unlocked.
		inflated.findViewById(R.id.rr_img_nav_car_mode).setOnClickListener(this);
		inflated.findViewById(R.id.rr_img_nav_pedestrian_mode).setOnClickListener(this);
		initMmrButton(inflated.findViewById(R.id.rr_img_nav_bus_mode));
	}

	private void initMmrButton(View mmrButton) {
		if (ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.URBAN_GUIDANCE)) {
			mmrButton.setOnClickListener(this);
		} else {
			// GONE rather than INVISIBLE, so the hidden multimodal button takes no space in the
			// bar.
			mmrButton.setVisibility(View.GONE);
		}
	}

	private void setupWeatherFragment(Bundle savedInstance) {
    	 // On recreation the fragment manager restores the weather fragment itself, so one is
    	 // added only on a fresh start. executePendingTransactions attaches it right away instead
    	 // of waiting for the next loop pass.
    	 if (null == savedInstance && showWeather()) {
             WeatherConditionsFragment frag =  WeatherConditionsFragment.newInstance(mPlace);
             FragmentManager fm = getSupportFragmentManager();
             fm.beginTransaction().add(R.id.weather_fragment, frag).commit();
             fm.executePendingTransactions();
         } else if (!showWeather()) {
         }
	}
    
    /**
     * Hook for subclasses; here weather is always shown.
     */
    protected boolean showWeather() {
    	return true;
    }

	protected void showPlaceInfoFragment() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(PLACE_ADVANCED_INFO_TAG);
		// A restored fragment is found by its tag and kept, so rotation does not stack a second
		// copy in the container.
		if (fragment == null) {
			PlaceInfoFragment placeFragment = PlaceInfoFragment.newInstance(mPlace);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.address_info_container, placeFragment, PLACE_ADVANCED_INFO_TAG);
			ft.commit();
		}
	}

	protected void showPlaceAdditionalInfoFragment() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(PLACE_ADDITIONAL_INFO_TAG);
		if (fragment == null) {
			PlaceAdditionalInfoFragment placeFragment = PlaceAdditionalInfoFragment.newInstance(mPlace);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.additional_info_container, placeFragment, PLACE_ADDITIONAL_INFO_TAG);
			ft.commit();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// mNavType is set before checkAvailibilityAndStart because that method and the later
		// dialog callbacks all navigate with the stored mode.
		if (id == R.id.rr_img_nav_car_mode) {
			mNavType = NavigationType.CAR;
			checkAvailibilityAndStart(this);
		} else if (id == R.id.rr_img_nav_pedestrian_mode)  {
            mNavType = NavigationType.PEDESTRIAN;
			checkAvailibilityAndStart(this);
		} else if (id == R.id.rr_img_nav_bus_mode) {
            mNavType = NavigationType.MULTIMODAL;
			// Only multimodal routing depends on an internet connection; without one, an error
			// dialog is shown and navigation does not start.
			if (internetConnAvailable()) {
				checkAvailibilityAndStart(this);
			} else {
				SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(
						getResources().getString(R.string.RR_NO_INTERNET_CONNECTION), true, false);
				// commitAllowingStateLoss lets the dialog be added even after state was saved,
				// where a plain commit would throw.
				getSupportFragmentManager().beginTransaction().add(frag, ERROR_DIALOG_FRAG_TAG).commitAllowingStateLoss();
			}
        }
	}

	/**
	 * Without onboard map support, a downloaded home-region map is the only way to start. With it,
	 * a purchased destination mapset also allows starting. In every other case the user sees a
	 * message that names the home-region mapset.
	 */
	private void checkAvailibilityAndStart(FragmentActivity activity) {
		if (!ViagoSingleton.getInstance().getFeatureUnlockManager().isOnboardMapsSupported()) {
			if (ViagoSingleton.getInstance().getMapsetManager().isOffboardMapInHomeRegion()) {		// check if there is map in the home region downloaded
				ActivityLauncherUtils.startNavigationWithDemoOption(activity, mNavType, mPlace);
			} else {
				String str = activity.getString(ViagoSingleton.getInstance().getMapsetManager().getHomeRegionMapsetNameID());
				showUserMessage(activity.getString(R.string.RR_NAVIGATION_OUTSIDE_REGION_NOT_SUPPORTED, str));
			}
		} else if (ViagoSingleton.getInstance().getMapsetManager().isOffboardMapInHomeRegion() || 		// check if there is map in the home region downloaded
				ViagoSingleton.getInstance().getMapsetManager().isDestinationMapsetBeenPurchased()) {	// or if destination map region is purchased
			ActivityLauncherUtils.startNavigationWithDemoOption(activity, mNavType, mPlace);
		} else {
			String str = activity.getString(ViagoSingleton.getInstance().getMapsetManager().getHomeRegionMapsetNameID());
			showUserMessage(activity.getString(R.string.RR_NAVIGATION_OUTSIDE_REGION_NOT_SUPPORTED, str));
		}
	}

	protected void setupNavDrawer() {
        drawerList = (ListView) findViewById(R.id.rr_place_details_drawer);
        // The adapter wraps this same list, so removing an entry and notifying the adapter keeps
        // list positions and drawer rows in step.
        drawerOptions = getDrawerOptions();
        drawerAdapter = new ArrayAdapter<DrawerOption>(this, R.layout.rr_nav_drawer_layout_textview, drawerOptions);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(this);
    }

	/**
	 * Routes appears only with the alternative-routes feature, and Save only while the place has
	 * no valid favorite index. Either can be left out, and the list may end up empty.
	 */
	private List<DrawerOption> getDrawerOptions() {
		ArrayList<DrawerOption> out = new ArrayList<PlaceDetailsActivity.DrawerOption>();
		if (ViagoSingleton.getInstance().getFeatureUnlockManager().
				hasFeature(Feature.ALTERNATIVE_ROUTES)) {
			out.add(new DrawerOption(DrawerOption.TYPE_ROUTES, getString(R.string.RR_ROUTES)));
		}
		if (!UdbDataAttribute.hasValidUdbWptIdx(mPlace)) {
			out.add(new DrawerOption(DrawerOption.TYPE_SAVE, getString(R.string.RR_SAVE)));
		}
		return out;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes drawerOptions directly, which works because the adapter shows that same
		// list.
		DrawerOption option = drawerOptions.get(position);
		switch (option.getType()) {
		// Add-to-route falls through to routes, so both open alternative routes. The drawer is
		// closed after any entry.
		case DrawerOption.TYPE_ADD_TO_ROUTE:
		case DrawerOption.TYPE_ROUTES:
			goToAlternativeRoute();
			break;
		case DrawerOption.TYPE_SAVE:
			showSaveAsFavDialog();
			break;
		}
		drawerLayout.closeDrawer(drawerList);
	}

	private void showSaveAsFavDialog() {
		// The dialog edits a SearchResult copy, so renaming it never changes mPlace's own name.
		String placeName = mPlace.getName();
		String placeFullName;
		if (AddressAttribute.hasIntersectionStreets(mPlace)) {
			placeFullName = AddressFormatter.getFormattedFullIntersectionAddress(mPlace);
		} else {
			placeFullName = AddressFormatter.getFormattedFullAddress(mPlace);
		}
		final double lat = mPlace.getLat();
        final double lon = mPlace.getLon();
        Place newPlace = new SearchResult();
        newPlace.copy(mPlace);
        // if there is no name, set one as coordinates
        if (TextUtils.isEmpty(placeName) || getString(R.string.RR_COORDINATES).equals(placeName)) {
            newPlace.setName(FormatUtils.formatCoordinates(this, lat, lon));
        }
		DestinationNameEditFragment.newInstance(newPlace, getString(R.string.RR_SAVE_DESTINATION), placeFullName)
				.show(getSupportFragmentManager(), PLACE_SAVE_AS_FAV_DIALOG_TAG);
	}

	/**
	 * Called by DestinationNameEditFragment with the copy the user edited. addFavorite returns the
	 * new waypoint index, or INV_UDB_WPT_IDX when saving fails. On success the index is written
	 * onto the place, the recent entry is stored again under the favorite restriction, and the
	 * Save entry leaves the drawer.
	 */
	@Override
	public void saveDestinationName(Place place) {
		Waypoint point = FavoritesManager.convertToWaypoint(place, place.getName());
		int favId = FavoritesManager.addFavorite(point);
		if (favId != UdbDataAttribute.INV_UDB_WPT_IDX) {
        	UdbDataAttribute.setUdbWptIdx(place, favId);
        	ViagoDAOManager daoManager = new ViagoDAOManager(this);
        	daoManager.saveRecentDestinationRestrictFavorite(place);
        	removeFavFromDrawer();
        	isPlaceSaved = true;
           Toast.makeText(this, getString(R.string.RR_SAVED_TO_FAV, place.getName()), Toast.LENGTH_LONG).show();
        } else {
           Toast.makeText(this, R.string.RR_SAVING_FAILED, Toast.LENGTH_LONG).show();

        }
	}

	/**
	 * Only the first Save entry is removed; the break stops the loop from going on with indexes
	 * that shifted after remove.
	 */
	private void removeFavFromDrawer() {
		for (int i = 0; i < drawerOptions.size(); i++) {
			DrawerOption opt = drawerOptions.get(i);
			// Reading the private type field directly is allowed because DrawerOption is nested in
			// this class.
			if (opt.type == DrawerOption.TYPE_SAVE) {
				drawerOptions.remove(i);
				drawerAdapter.notifyDataSetChanged();
				break;
			}
		}

	}

	protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

		// The standard title is turned off and a custom title bar is shown instead. Its text
		// changes to add-to-trip when the screen was opened with the select-location action.
		actionBar.setCustomView(R.layout.title_top_bar);
		View navigationBar = actionBar.getCustomView();

		TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
		mTitle.setText(R.string.RR_DESTINATION);

		Intent intent = getIntent();
		String action = intent.getAction();
		if (action != null && "com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
			mTitle.setText(R.string.RR_ADD_TO_TRIP);
		}
    }

    @Override
    public Intent getSupportParentActivityIntent() {
		Intent starterIntent = getIntent();
    	Intent i;
    	// A missing extra gives -1, which reaches the default case and returns to
    	// DestinationsActivity.
    	int parentType = starterIntent.getIntExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", -1);

    	// the display-on-map parent type inherits the parent type of the display on map screen
    	if (ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_DISPLAY_PLACE_ON_MAP == parentType) {
    		int subParentType = starterIntent.getIntExtra("INHERIT_PARENT_TYPE_DISPLAY_ON_MAP", -1);
    		parentType = subParentType;
    	}
    	
        // Each case adds FLAG_ACTIVITY_CLEAR_TOP so an existing parent instance is reused and the
        // screens above it are closed. Every case except the default also passes on this screen's
        // action.
        switch (parentType) {
            case ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ADDRRESS_SEARCH:
                i = new Intent(PlaceDetailsActivity.this, AddressSearch.class);
                i.setAction(getIntent().getAction());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_COORDINATES_SEARCH:
                i = new Intent(PlaceDetailsActivity.this, EditCoordinatesActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setAction(getIntent().getAction());
                break;
            case ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_QUICK_SEARCH:
                i = new Intent(PlaceDetailsActivity.this, QuickSearchManagerActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setAction(getIntent().getAction());
                break;
            case ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ROUTE_PLANNING: {
				i = new Intent(PlaceDetailsActivity.this, SelectLocationListActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setAction(getIntent().getAction());
				break;
			}
			case ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_CITY_CENTER_SEARCH: {
				i = new Intent(PlaceDetailsActivity.this, CitySearchActivity.class);
				i.setAction(getIntent().getAction());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			}
			case ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_INTERSECTION_SEARCH: {
				i = new Intent(PlaceDetailsActivity.this, IntersectionSearchActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setAction(getIntent().getAction());
				break;
			}
            case ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_LOCAL_SEARCH:
				i = new Intent(PlaceDetailsActivity.this, LocalSearchActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setAction(getIntent().getAction());
				break;
            default:
                i = new Intent(PlaceDetailsActivity.this, DestinationsActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
        }

        return i;
    }

    @Override
    public void onMapClick() {
    	String intentAction = getIntent().getAction();
    	// In the select-location flow, tapping the map does not open the full map; it only makes
    	// the pager non-clickable.
    	if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(intentAction)) {
    		mapDisplayPager.setClickable(false);
    	} else {
	        // The parent type is passed on so the full-map screen can keep the same way back.
	        int parentType = getIntent().getIntExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", -1);
			ActivityLauncherUtils.startDisplayPlaceOnMap(parentType, this, mPlace);
    	}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are inflated before calling super so the base class sees the complete menu.
		addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}

	public void addMenuItems(Menu m) {
		getMenuInflater().inflate(R.menu.place_details, m);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean hadled = true;
		int id = item.getItemId();
		// Up goes through onBackPressed, so the menu handler itself never uses
		// getSupportParentActivityIntent.
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.rr_ab_place_detail_open_drawer) {
			toggleDrawer();
		} else {
			hadled = super.onOptionsItemSelected(item);
		}
		return hadled;
	}

	private void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		} else {
			drawerLayout.openDrawer(drawerList);
		}
	}

	@Override
	public void onStartDemoNavigation() {
		ActivityLauncherUtils.startDemoLocationSelectorActivity(this, mNavType, mPlace);
	}

	@Override
	public void onGpsSignalAvailable() {
		ActivityLauncherUtils.startNavigation(this, mNavType, mPlace);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is handed to the drawer helper first; if it handles the key, the event is
		// consumed here.
		if (MenuButtonUtils.handleMenuKeyEvent(drawerLayout, keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The GPS option may wait for a signal, after which onGpsSignalReceived opens alternative
	 * routes.
	 */
	private void goToAlternativeRoute() {
		ActivityLauncherUtils.startAlternativeRoutesWithGpsOption(this, mPlace);
	}

	@Override
	public void onGpsSignalReceived() {
		ActivityLauncherUtils.startAlternativeRoutes(this, mPlace);
	}

	@Override
	public void onClick(int which, int dialogId) {
		updateContactAddress(which == Dialog.BUTTON_POSITIVE);
	}

	private void updateContactAddress(boolean isUpdateAddressFields) {
		// mPlace must be a SearchResult, or the cast throws ClassCastException.
		// THREAD_POOL_EXECUTOR runs this task in parallel instead of on the shared serial
		// executor.
		new ContactAddressUpdateTask(mContactAddressInfo, (SearchResult)mPlace,
				getContentResolver(), isUpdateAddressFields)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onAddInterim() {
		ActivityLauncherUtils.addInterimToCurrentNavigation(this, mNavType, mPlace);
	}

	@Override
	public void onCancelCurrentNavigation() {
		// Starts the same mode and place again; the extra true flag reaches ActivityLauncherUtils.
		ActivityLauncherUtils.startNavigationWithDemoOption(this, mNavType, mPlace, true);
	}

	@Override
	public void onNavigationCancelled() {
		// The stop request is broadcast locally before the new navigation starts, so listeners can
		// end the earlier session first.
		Intent intent = new Intent(ViagoConstants.ActivityIntentKeys.ACTION_STOP_PREVIOUS_NAVIGATION);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		ActivityLauncherUtils.startNavigation(this, mNavType, mPlace, true);
	}

	@Override
	public void onWeatherLoaded() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mView.getViewTreeObserver().addOnGlobalLayoutListener(scrollViewListener);
		}
	}

	@Override
	public void onStartCarNavigation() {
		mNavType = NavigationType.CAR;
		checkAvailibilityAndStart(this);
	}

	/**
	 * Runs once per registration because it removes itself first. It sizes the pager from the
	 * screen height minus the bottom bar and action bar. Example: 1920 minus 200 minus 150 gives a
	 * content height of 1570. Text of 500 (under 785) leaves 1070 free, minus the large map
	 * dimension since 1570 is at least 1500. Text of 1200 (over 1099) gives 706. Text of 900 gives
	 * 1570 minus 900 plus 45, which is 715.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener scrollViewListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// Removing the listener before the new layout params are set keeps the relayout they
			// trigger from calling it again.
			mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			int bottomViewHeight = bottomView.getHeight();
			LinearLayout llPlaceInfoText = (LinearLayout) findViewById(R.id.ll_info_content);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int actualViewHeight = displayMetrics.heightPixels;
			int placeInfoContentHeight = actualViewHeight- bottomViewHeight - getSupportActionBar().getHeight();
			int placeInfoTextHeight = llPlaceInfoText.getHeight();
			int newLayoutHeight;
			if (placeInfoTextHeight < placeInfoContentHeight / 2) {
				int freePlace = placeInfoContentHeight - placeInfoTextHeight;
				if (placeInfoContentHeight < XHDPI_LARGE_SCREEN_HEIGHT) { // small and normal screen
					newLayoutHeight = freePlace- (int) getResources().getDimension(R.dimen.destination_overview_addit_map_height);
				} else {// large screen
					newLayoutHeight = freePlace- (int) getResources().getDimension(R.dimen.destination_overview_addit_map_height_large);
				}
			} else if (placeInfoTextHeight > (CONTENT_FRAG_BIG * placeInfoContentHeight)) {
				newLayoutHeight = (int) (MAP_FRAG_PERCENT * placeInfoContentHeight);
			} else {
				newLayoutHeight = placeInfoContentHeight - placeInfoTextHeight + MAP_FRAG_ADDITIONAL_HEIGHT_SMALL;
			}
				// The width stays at the pager's current width; only the height changes to the
				// computed value.
				mapDisplayPager.setLayoutParams(new LinearLayout.LayoutParams(mapDisplayPager.getWidth(), newLayoutHeight));
			mapDisplayPager.invalidate();
		}
	};

}
