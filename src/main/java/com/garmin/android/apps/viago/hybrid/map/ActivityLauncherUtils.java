/*
 * Builds Intents for the app's screens; some methods return the Intent and others start it right
 * away from the given Context. Navigation requests are checked first. Pedestrian and multimodal
 * routes are refused with an error dialog when the straight distance to the destination is over a
 * limit, measured from the last known device location or, in demo mode, from a simulated location.
 * Three entry points need a GPS fix and show a dialog instead when none is found. Many map-bound
 * paths share getMapActivityIntent, and the class holds no mutable state, so its methods need no
 * call order.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.fragment.AbstractGPSListenerDialogFragment;
import com.garmin.android.apps.viago.fragment.AddInterimDialogFragment;
import com.garmin.android.apps.viago.fragment.CancelNavigationDialogFragment;
import com.garmin.android.apps.viago.fragment.PedestrianWalkingLimitDialogFragment;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.WhereToActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.MapPlaceActivity;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.AlternativeRouteInfo;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.AlternativeRoutesActivity;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.GPSListenerDialogFragment;
import com.garmin.android.apps.viago.hybrid.content.ContentCategory;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentItemListActivity;
import com.garmin.android.apps.viago.hybrid.content.VoiceContentItemsListActivity;
import com.garmin.android.apps.viago.hybrid.demo.DemoLocationSelectorActivity;
import com.garmin.android.apps.viago.hybrid.demo.DemoNavigationDialogFragment;
import com.garmin.android.apps.viago.hybrid.demo.DemoNavigationHelper;
import com.garmin.android.apps.viago.hybrid.foursquare.FoursquareDestinationOverview;
import com.garmin.android.apps.viago.hybrid.foursquare.SelectFoursquareLocationActivity;
import com.garmin.android.apps.viago.hybrid.multimodal.MultimodalAlternativesActivity;
import com.garmin.android.apps.viago.hybrid.readfromcontacts.ContactAddressInfo;
import com.garmin.android.apps.viago.hybrid.routeplanning.RouteInfo;
import com.garmin.android.apps.viago.hybrid.routeplanning.StartLocationActivity;
import com.garmin.android.apps.viago.hybrid.routeplanning.TripHelper;
import com.garmin.android.apps.viago.hybrid.routeplanning.TripStartDialogFragment;
import com.garmin.android.apps.viago.hybrid.searchbar.QuickSearchManagerActivity;
import com.garmin.android.apps.viago.hybrid.settings.SettingsActivity;
import com.garmin.android.apps.viago.hybrid.settings.SettingsActivityPreHC;
import com.garmin.android.apps.viago.hybrid.shop.GcsSubscriptionBundlePurchaseOption;
import com.garmin.android.apps.viago.hybrid.shop.ShopMapsListActivity;
import com.garmin.android.apps.viago.hybrid.startup.RegistrationFailedActivity;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.PlaceDetailsActivity;
import com.garmin.android.apps.viago.whereto.PlaceSelectionActivity;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;

import java.util.ArrayList;

/**
 * Static-only holder: the private constructor blocks instances and the single constant is the only
 * field, so nothing is shared between calls.
 */
public class ActivityLauncherUtils {



    /**
     * API level compared against Build.VERSION.SDK_INT in getSettingsIntent; 11 is the Honeycomb
     * level, so devices below it get the pre-Honeycomb settings screen.
     */
    public final static int VERSION_CODE_HONEY_COMB = 11;

    /**
     * Passes false for stopPreviousNavigation; that flag is only read in the multimodal branch, so
     * for other types both overloads behave the same.
     */
    public static void startNavigation(Context context,
            NavigationType navigationType,
            Place destination) {
        startNavigation(context, navigationType, destination, false);
    }

    /**
     * Picks one of three paths by navigation type. Pedestrian and multimodal first measure from
     * the last known device location to the destination; over the limit shows a dialog and starts
     * nothing, under it starts the route screen. Any other type skips the distance check entirely.
     */
    public static void startNavigation(Context context,
            NavigationType navigationType,
            Place destination,
            boolean stopPreviousNavigation)
    {
        if (NavigationType.PEDESTRIAN == navigationType) {
            final Location location = LocationHelper.getLastKnownLocation(context);
            // The device Location is in decimal degrees and is converted to semicircles, while the
            // Place coordinates go in unconverted, so both pairs reach semicircleDeltaToDistance
            // as semicircle ints.
            if (exceedsPedestrianWalkingLimit(
                    SemicircleMath.decmalToSemicircle(location.getLatitude()),
                    SemicircleMath.decmalToSemicircle(location.getLongitude()),
                    destination.getLatitude(),
                    destination.getLongitude()))
            {
                // Has a visible effect only when the context is a FragmentActivity; for any other
                // Context nothing is shown and no navigation starts.
                showPedestrianLimitErrorDialog(context);
            } else {
                // Walking routes within the limit take the same MapActivity path as the default
                // branch, with NAVIGATE_TO_PLACE_ACTION as the intent action.
                Intent startNavigation = getMapActivityIntent(context, destination,
                        "com.garmin.android.apps.viago.Actions.NAVIGATE_TO_PLACE_ACTION");
                // The type rides as an intent extra next to the place extras added by
                // getMapActivityIntent; the action string alone does not carry it.
                navigationType.attachToIntent(startNavigation);
                context.startActivity(startNavigation);
            }
        } else if (NavigationType.MULTIMODAL == navigationType) {
            final Location location = LocationHelper.getLastKnownLocation(context);
            if (exceedsMMRRouteLimit(
                    SemicircleMath.decmalToSemicircle(location.getLatitude()),
                    SemicircleMath.decmalToSemicircle(location.getLongitude()),
                    destination.getLatitude(),
                    destination.getLongitude()))
            {
                showMMRLimitErrorDialog(context);
            } else {
                // Multimodal does not go to MapActivity here; it opens
                // MultimodalAlternativesActivity with the type, destination and stop flag, and
                // without FLAG_ACTIVITY_CLEAR_TOP.
                Intent startGetAlternatives = new Intent(context, MultimodalAlternativesActivity.class);
                navigationType.attachToIntent(startGetAlternatives);
                destination.attachToIntent(startGetAlternatives);
                // This branch is the only one that forwards stopPreviousNavigation; the literal
                // key must match what the receiving activity reads.
                startGetAlternatives.putExtra("STOP_PREVIOUS_NAVIGATION", stopPreviousNavigation);
                context.startActivity(startGetAlternatives);
            }
        } else {
            Intent startNavigation = getMapActivityIntent(context, destination,
                    "com.garmin.android.apps.viago.Actions.NAVIGATE_TO_PLACE_ACTION");
            navigationType.attachToIntent(startNavigation);
            context.startActivity(startNavigation);
        }
    }

    /**
     * Demo variant: distance is measured from the supplied simulatedLocation, not the device, and
     * only the pedestrian limit applies. A multimodal type here goes straight to MapActivity with
     * the demo action instead of the alternatives screen.
     */
    public static void startDemoNavigation(Context context,
            NavigationType navigationType,
            Place destination,
            Location simulatedLocation) {

        // For non-pedestrian types the && stops before any distance math, so only the pedestrian
        // case can be refused.
        if ((NavigationType.PEDESTRIAN == navigationType) &&
                exceedsPedestrianWalkingLimit(
                        SemicircleMath.decmalToSemicircle(simulatedLocation.getLatitude()),
                        SemicircleMath.decmalToSemicircle(simulatedLocation.getLongitude()),
                        destination.getLatitude(),
                        destination.getLongitude()))
        {
            showPedestrianLimitErrorDialog(context);
        } else {
            Intent startDemoLocationSelect = getMapActivityIntent(context, destination,
                    "com.garmin.android.apps.viago.Actions.NAVIGATE_TO_PLACE_DEMO_ACTION");
            // Location is Parcelable, so the simulated position can travel as an extra under this
            // full-string key.
            startDemoLocationSelect.putExtra(
                    "com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SIMULATED_LOCATION",
                    simulatedLocation);
            navigationType.attachToIntent(startDemoLocationSelect);
            context.startActivity(startDemoLocationSelect);
        }
    }

    /**
     * Takes semicircle ints, start point then end point, and compares the computed distance with
     * ViagoConstants.PEDESTRIAN_WALKING_LIMIT, so the limit must be in the unit
     * semicircleDeltaToDistance returns.
     */
    private static boolean exceedsPedestrianWalkingLimit(int lat1, int lon1, int lat2, int lon2) {
        // The test is strictly greater than, so a distance of exactly the limit is still allowed.
        return SemicircleMath.semicircleDeltaToDistance(lat1, lon1, lat2, lon2) > ViagoConstants.PEDESTRIAN_WALKING_LIMIT;
    }

    /**
     * A support FragmentManager is needed to show the fragment, so a plain Context such as an
     * application context gets no dialog.
     */
    private static void showPedestrianLimitErrorDialog(Context context) {
        // Display an alert message.
        if (context instanceof FragmentActivity) {
            PedestrianWalkingLimitDialogFragment failureDialogFragment = PedestrianWalkingLimitDialogFragment.newInstance();
            // The tag is DemoNavigationDialogFragment's simple name, the same tag used by the
            // other dialogs shown from this class.
            failureDialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(), DemoNavigationDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Passes false for stopNavigation, so an active navigation leads to a dialog rather than a new
     * route.
     */
    public static void startNavigationWithDemoOption(FragmentActivity context,
            NavigationType navigationType,
            Place destination) 
    {
        startNavigationWithDemoOption(context,  navigationType, destination, false);
    }

    /**
     * Decides between starting, prompting for a GPS fix, or asking what to do with an active
     * route. When nothing is navigating, or stopNavigation is true, a fix leads to startNavigation
     * and no fix to the demo navigation dialog. When a route is active, pedestrian or multimodal
     * on either side gives the cancel dialog; otherwise the place is offered as an interim stop.
     */
    public static void startNavigationWithDemoOption(FragmentActivity context,
            NavigationType navigationType,
            Place destination,
            boolean stopNavigation) 
    {
        // && binds tighter than ||, so this reads (neither kind of navigation active) or
        // stopNavigation. Example: multimodal navigating with stopNavigation false gives (true &&
        // false) || false, so the else branch runs.
        if (!NavigationUtils.isNavigating() && !NavigationUtils.isMultimodalNavigating() ||stopNavigation) {
            // Check for a GPS fix.
            if (DemoNavigationHelper.isGpsFixAvailable(context, 10000L)) {
                // A fix is available, so navigate to the place now.
                startNavigation(context, navigationType, destination);
            } else {
                // No fix is available.
                AbstractGPSListenerDialogFragment progressDialogFragment = DemoNavigationDialogFragment.newInstance();
                progressDialogFragment.show(context.getSupportFragmentManager(), DemoNavigationDialogFragment.class.getSimpleName());
            }
        } else {
            // Either the requested type or the active route being pedestrian or multimodal rules
            // out an interim stop. Example: a pedestrian request while a route of another type is
            // active gives the cancel dialog.
            if (NavigationType.PEDESTRIAN == navigationType
                    || NavigationType.MULTIMODAL == navigationType
                    || NavigationUtils.isPedestrianNavigating()
                    || NavigationUtils.isMultimodalNavigating()) {
                CancelNavigationDialogFragment navigationTypeDialog = CancelNavigationDialogFragment.newInstance();
                navigationTypeDialog.show(context.getSupportFragmentManager(), DemoNavigationDialogFragment.class.getSimpleName());
            } else {
                // Reached only when neither the active route nor the requested type is pedestrian
                // or multimodal.
                AddInterimDialogFragment addInterimDialog = AddInterimDialogFragment.newInstance();
                addInterimDialog.show(context.getSupportFragmentManager(), DemoNavigationDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Sends the place to MapActivity with ADD_INTERIM_ACTION; because of FLAG_ACTIVITY_CLEAR_TOP,
     * activities above an existing MapActivity in the task are cleared.
     */
    public static void addInterimToCurrentNavigation(FragmentActivity context,
            NavigationType navigationType,
            Place destination)
    {
        Intent startAddInterim = getMapActivityIntent(context, destination,
                "com.garmin.android.apps.viago.Actions.ADD_INTERIM_ACTION");
        navigationType.attachToIntent(startAddInterim);
        context.startActivity(startAddInterim);
    }

    /**
     * The destination is optional here and a null one is skipped, but navigationType is
     * dereferenced, so it must not be null.
     */
    public static void startDemoLocationSelectorActivity(Context context,
            NavigationType navigationType,
            Place destination) {
        Intent demoLocationSelectorIntent = new Intent(context, DemoLocationSelectorActivity.class);
        if (destination != null) {
            destination.attachToIntent(demoLocationSelectorIntent);
        }
        navigationType.attachToIntent(demoLocationSelectorIntent);
        context.startActivity(demoLocationSelectorIntent);
    }


    /**
     * Plain map screen: no place extras and no action.
     */
    public static Intent getMapActivityIntent(Context context) {
        return getMapActivityIntent(context, null/* place */, null/* intentAction */);
    }

    /**
     * Shared builder for MapActivity intents, used by the navigation, demo, interim,
     * calculated-trip and alternative-route paths. FLAG_ACTIVITY_CLEAR_TOP makes an existing
     * MapActivity in the task come forward with the activities above it finished, instead of a new
     * copy being stacked.
     */
    public static Intent getMapActivityIntent(
            Context context,
            Place place,
            String intentAction)
    {
        Intent mapActivityIntent = new Intent(context, MapActivity.class);
        mapActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (place != null) {
            place.attachToIntent(mapActivityIntent);
        }

        // TextUtils.isEmpty is true for null and for a zero-length string, and either one leaves
        // the action unset.
        if (!TextUtils.isEmpty(intentAction)) {
            mapActivityIntent.setAction(intentAction);
        }

        return mapActivityIntent;
    }

    /**
     * Same steps as getMapActivityIntent but targets MapPlaceActivity and also stores the parent
     * type under INHERIT_PARENT_TYPE_DISPLAY_ON_MAP, the key displayPlaceOverview uses too.
     */
    public static Intent getDisplayPlaceOnMap(
            int intent_parent_type,
            Context context,
            Place place,
            String intentAction)
    {
        Intent mapActivityIntent = new Intent(context, MapPlaceActivity.class);
        mapActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (place != null) {
            place.attachToIntent(mapActivityIntent);
        }

        if (!TextUtils.isEmpty(intentAction)) {
            mapActivityIntent.setAction(intentAction);
        }

        mapActivityIntent.putExtra("INHERIT_PARENT_TYPE_DISPLAY_ON_MAP", intent_parent_type);
        return mapActivityIntent;
    }

    public static void startDisplayPlaceOnMap(
            int intent_parent_type,
            Context context,
            Place place) {

        // The action is fixed to DISPLAY_PLACE_ON_MAP_ACTION; the caller supplies only the parent
        // type and the place.
        Intent intent = getDisplayPlaceOnMap(
                intent_parent_type,
                context,
                place,
                "com.garmin.android.apps.viago.Actions.DISPLAY_PLACE_ON_MAP_ACTION");

        context.startActivity(intent);
    }


    public static void startShowMap(
            Context context,
            Place place,
            String intentAction) 
    {
        // Overload with no data Uri.
        startShowMap(context, place, intentAction, null);
    }

    /**
     * @param dataUri - data to set on the started intent, if not null.
     */
    public static void startShowMap(
            Context context,
            Place place,
            String intentAction,
            Uri dataUri) 
    {
        // The intro page wins while the proxy's count is 0 or more; only -1 or below goes to the
        // map. Example: a count of 0 still shows the intro page.
        Intent startShowMap;
        if (ViagoApplication.getViagoProxy().getNbTimesToShowIntroPage(context) > -1) {
            // On the intro path the place is not attached; only the action and data Uri carry
            // over.
            startShowMap = ViagoApplication.getViagoProxy().getIntroPageIntent(context);

            if (!TextUtils.isEmpty(intentAction)) {
                startShowMap.setAction(intentAction);
            }
        } else {
            startShowMap = getMapActivityIntent(context, place, intentAction);
        }

        // Applies to both branches, the intro page and the map.
        if (dataUri != null) {
            startShowMap.setData(dataUri);
        }
        context.startActivity(startShowMap);
    }

    public static void showUnifiedSearch(Activity contextActivity,
            boolean animate) {

        Intent startUnifiedSearchIntent = new Intent(contextActivity, QuickSearchManagerActivity.class);
        contextActivity.startActivity(startUnifiedSearchIntent);

        if (animate) {
            // overridePendingTransition comes after startActivity so that it applies to this
            // launch.
            contextActivity.overridePendingTransition(R.anim.rr_slide_up, R.anim.rr_fade_out);
        }
    }

    public static void startWhereToActivity(Context context) {
        Intent whereToIntent = getWhereToIntent(context);
        context.startActivity(whereToIntent);
    }

    public static Intent getWhereToIntent(Context context) {
        Intent whereTo = new Intent(context, WhereToActivity.class);
        // The component is explicit, so ACTION_VIEW does not select the target; it is only data
        // delivered to WhereToActivity.
        whereTo.setAction(Intent.ACTION_VIEW);
        return whereTo;
    }

    public static void showPlaceOverview(Context context, Place place) {
        Intent intent = getPlaceOverviewIntent(context, place);
        context.startActivity(intent);
    }

    /**
     * Adds the contact extras on top of the plain place overview intent built by
     * getPlaceOverviewIntent.
     */
    public static void showPlaceOverview(Context context, Place place, ContactAddressInfo contactAddressInfo, boolean requestContactUpdate) {
        Intent intent = getPlaceOverviewIntent(context, place);
        intent.putExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO, contactAddressInfo);
        intent.putExtra(ViagoConstants.ActivityIntentKeys.EXTRA_REQUEST_CONTACT_UPDATE, requestContactUpdate);
        context.startActivity(intent);
    }

    public static Intent getPlaceOverviewIntent(Context context, Place place) {
        Intent intent = new Intent (context, PlaceDetailsActivity.class);
        // The literal key is shared with the place selection, start-location and Foursquare
        // builders below, so all of those screens find the place under the same name.
        intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);

        return intent;
    }

    public static void showPlaceSelection(Activity context, Place place, String action) {
        Intent nextActivity = new Intent(context, PlaceSelectionActivity.class);
        // Unlike the map builders, the action is set here even when it is null.
        nextActivity.setAction(action);
        nextActivity.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
        context.startActivity(nextActivity);
    }

    /**
     * Same as the three-argument form plus the two contact extras.
     */
    public static void showPlaceSelection(Activity context, Place place, String action, ContactAddressInfo contactAddressInfo, boolean requestContactUpdate) {
        Intent nextActivity = new Intent(context, PlaceSelectionActivity.class);
        nextActivity.setAction(action);
        nextActivity.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
        nextActivity.putExtra(ViagoConstants.ActivityIntentKeys.EXTRA_CONTACT_ADDRESS_INFO, contactAddressInfo);
        nextActivity.putExtra(ViagoConstants.ActivityIntentKeys.EXTRA_REQUEST_CONTACT_UPDATE, requestContactUpdate);
        context.startActivity(nextActivity);
    }

    public static void displayPlaceOverview(
            Context context,
            Place place,
            int intent_parent_type) {

        Intent intent = getPlaceOverviewIntent(context, place);
        // Marks the overview with PLACE_DET_PARENT_DISPLAY_PLACE_ON_MAP and copies
        // intent_parent_type under the key getDisplayPlaceOnMap uses, so both screens carry the
        // same value.
        intent.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_DISPLAY_PLACE_ON_MAP);
        intent.putExtra("INHERIT_PARENT_TYPE_DISPLAY_ON_MAP", intent_parent_type);
        context.startActivity(intent);
    }


    public static Intent getSettingsIntent(Context context) {
        // Determine which SettingsActivity to launch based on build version.
        Intent settingsIntent;

        // Check the build version
        if (Build.VERSION.SDK_INT < VERSION_CODE_HONEY_COMB) {
            settingsIntent = new Intent(context, SettingsActivityPreHC.class);
        } else {
            settingsIntent = new Intent(context, SettingsActivity.class);
        }
        return settingsIntent;
    }

    public static Intent getShopMapsListIntent(Context context, ArrayList<GcsSubscriptionBundlePurchaseOption> subscriptions, Boolean isHeader, String packageTitle) {
        Intent intent = new Intent(context, ShopMapsListActivity.class);
        intent.putParcelableArrayListExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST", subscriptions);
        // isHeader is a boxed Boolean, so Java selects the Serializable overload of putExtra; a
        // null value is stored as null instead of failing on unboxing.
        intent.putExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST_HEADER", isHeader);
        intent.putExtra("ActivityIntentKey.EXTRA_SHOP_MAPS_LIST_TITLE", packageTitle);
        return intent;
    }

    public static void showPlaceOverviewLocation(Context context, Place place) {
        // Opens the start-location picker with ACTION_SELECT_LOCATION and the route-planning
        // parent marker.
        Intent intent = getStartLocation(context, place);
        intent.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ROUTE_PLANNING);
        intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION");
        context.startActivity(intent);
    }

    public static Intent getStartLocation(Context context, Place place) {
        Intent intent = new Intent (context, StartLocationActivity.class);
        intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
        return intent;
    }

    public static void showFoursquarePlaceOverviewLocation(Context context, Place place) {
        // Same steps as showPlaceOverviewLocation, but targeting the Foursquare location picker.
        Intent intent = getFoursquareStartLocation(context, place);
        intent.putExtra("ActivityIntentKeys.PLACE_DETAILS_PARENT_INTENT_KEY", ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_ROUTE_PLANNING);
        intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION");
        context.startActivity(intent);
    }

    public static Intent getFoursquareStartLocation(Context context, Place place) {
        Intent intent = new Intent (context, SelectFoursquareLocationActivity.class);
        intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
        return intent;
    }

    public static void showFoursquareDestinationOverview(Context context, Place place) {
        Intent intent = getFoursquareDestinationOverview(context, place);
        // Sets ACTION_CHOOSE_FOURSQUARE_ITEM; unlike the two location helpers above, no parent
        // marker is added.
        intent.setAction("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_FOURSQUARE_ITEM");
        context.startActivity(intent);
    }

    public static Intent getFoursquareDestinationOverview(Context context, Place place) {
        Intent intent = new Intent (context, FoursquareDestinationOverview.class);
        intent.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
        return intent;
    }

    public static void startNavigationForCalculatedTrip(FragmentActivity context, RouteInfo routeInfo) {
        // Real trip that keeps its first destination: isDemoRoute and shouldSkipFirst are both
        // false.
        startNavigationForCalculatedTrip(context, routeInfo, false, false);
    }

    public static void startNavigationForCalculatedTrip(FragmentActivity context, RouteInfo routeInfo, boolean skipFirstDestination) {
        // Real trip; skipFirstDestination is forwarded as shouldSkipFirst.
        startNavigationForCalculatedTrip(context, routeInfo, false, skipFirstDestination);
    }

    /**
     * || short-circuits, so a demo route never waits on the fix check. The route, demo flag and
     * skip flag go as extras to MapActivity with NAVIGATE_CALCULATED_TRIP and no place attached.
     */
    public static void startNavigationForCalculatedTrip(FragmentActivity context, RouteInfo routeInfo, boolean isDemoRoute, boolean shouldSkipFirst) {
        // Check for a GPS fix if this is not a demo route.
        if (isDemoRoute || DemoNavigationHelper.isGpsFixAvailable(context, 10000L)) {
            Intent calculatedRouteIntent = getMapActivityIntent(context, null,
                    "com.garmin.android.apps.viago.Actions.NAVIGATE_CALCULATED_TRIP");
            calculatedRouteIntent.putExtra(ViagoConstants.RoutePlanningConstants.ROUTE_INFO_EXTRA_KEY, routeInfo);
            calculatedRouteIntent.putExtra(ViagoConstants.RoutePlanningConstants.IS_DEMO_EXTRA_KEY, isDemoRoute);
            calculatedRouteIntent.putExtra(ViagoConstants.RoutePlanningConstants.SKIP_FIRST_EXTRA_KEY, shouldSkipFirst);
            context.startActivity(calculatedRouteIntent);
        } else {
            // No fix is available so we'll show the demo navigation dialog.
            AbstractGPSListenerDialogFragment progressDialogFragment = DemoNavigationDialogFragment.newInstance();
            // routeInfo is not handed to this dialog by the call.
            progressDialogFragment.show(context.getSupportFragmentManager(), DemoNavigationDialogFragment.class.getSimpleName());
            // Run the pending transaction so the dialog is shown right away.
            context.getSupportFragmentManager().executePendingTransactions();
        }
    }

    public static void startNavigationForCalculatedTripWithSkipFirstDestinationOption(FragmentActivity context, RouteInfo routeInfo) {
        // True when the trip's first destination is the current location; then the trip starts as
        // a real one with the first point skipped. Otherwise the trip start dialog is shown
        // instead of navigating.
        boolean useGps = TripHelper.isFirstDestinationCurrentLocation(context, routeInfo);

        if (!useGps) {
            TripStartDialogFragment tripStartDialog = TripStartDialogFragment.newInstance();
            tripStartDialog.show(context.getSupportFragmentManager(), TripStartDialogFragment.class.getSimpleName());

            // Run the pending transaction so the dialog is shown right away.
            context.getSupportFragmentManager().executePendingTransactions();
        } else {
            // The three-argument overload passes isDemoRoute false, so the GPS fix check still
            // applies on this path.
            startNavigationForCalculatedTrip(context, routeInfo, true);
        }
    }

    public static void startAlternativeRoutesWithGpsOption(FragmentActivity context, Place place)
    {
        // Same GPS gate as the navigation paths, but with no fix GPSListenerDialogFragment is
        // shown, still tagged with the demo dialog's name.
        if (DemoNavigationHelper.isGpsFixAvailable(context, 10000L)) {
            startAlternativeRoutes(context, place);
        } else {
            // No fix is available.
            AbstractGPSListenerDialogFragment progressDialogFragment = GPSListenerDialogFragment.newInstance();
            progressDialogFragment.show(context.getSupportFragmentManager(), DemoNavigationDialogFragment.class.getSimpleName());
        }

    }

    public static void startAlternativeRoutes(FragmentActivity context, Place place)
    {
        Intent activityIntent = new Intent(context, AlternativeRoutesActivity.class);
        // place must be non-null because attachToIntent is called on it; no CLEAR_TOP flag is
        // added here.
        place.attachToIntent(activityIntent);
        context.startActivity(activityIntent);
    }

    public static void startNavigationForAlternativeRoute(Context context, AlternativeRouteInfo routeInfo, boolean isOnboard, boolean isFastest)
    {
        // No place is attached; the AlternativeRouteInfo extra carries the route. The three keys
        // are literal strings, and the receiver must read them back with the same text.
        Intent navigateAlternativeRoute = getMapActivityIntent(context, null,
                "com.garmin.android.apps.viago.Actions.NAVIGATE_ALTERNATIVE_ROUTE");
        navigateAlternativeRoute.putExtra("ActivityIntentKeys.EXTRA_IS_FASTEST", isFastest);
        navigateAlternativeRoute.putExtra("ActivityIntentKeys.EXTRA_IS_ONBOARD", isOnboard);
        navigateAlternativeRoute.putExtra("ActivityIntentKeys.EXTRA_ROUTE_INFO", routeInfo);
        context.startActivity(navigateAlternativeRoute);
    }

    public static Intent buildRegistrationFailedIntent(Context context, int extraRegistrationFailedTitle, int extraRegistrationFailedDetail) {
        // Only builds the intent with both values as int extras; the caller launches it.
        Intent intent = new Intent(context, RegistrationFailedActivity.class);
        intent.putExtra(ViagoConstants.ActivityIntentKeys.EXTRA_REGISTRATION_FAILED_TITLE, extraRegistrationFailedTitle);
        intent.putExtra(ViagoConstants.ActivityIntentKeys.EXTRA_REGISTRATION_FAILED_DETAIL, extraRegistrationFailedDetail);
        return intent;
    }


    /**
     * Same shape as the pedestrian check but against ViagoConstants.MMR_ROUTE_LIMIT. Only the
     * multimodal branch of startNavigation calls it; the demo path never does.
     */
    private static boolean exceedsMMRRouteLimit(int lat1, int lon1, int lat2, int lon2) {
        // A distance of exactly the limit still passes because the test is strictly greater than.
        return SemicircleMath.semicircleDeltaToDistance(lat1, lon1, lat2, lon2) > ViagoConstants.MMR_ROUTE_LIMIT;
    }


    /**
     * Unlike the pedestrian dialog, this one is added through a transaction with no tag and
     * commitAllowingStateLoss. That commit does not throw after the activity state has been saved,
     * but the dialog may be dropped when that state is restored.
     */
    private static void showMMRLimitErrorDialog(Context context) {
        // Display an alert message.
        if (context instanceof FragmentActivity) {
            final SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(
                    context.getString(R.string.RR_CANNOT_CALCULATE_ROUTE) + " " + context.getString(R.string.RR_ROUTE_CALC_ERROR_TRUNCATED), false);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(frag, null).commitAllowingStateLoss();
        }
    }

    /**
     * Chooses the list screen by the category of the first item only. An audio group opens the
     * voice list; anything else opens the general list, and so does an empty list. Example: [audio
     * item, map item] opens the voice list.
     */
    public static Intent getContentItemListActivity(Context context, ArrayList<ContentItem> contentItems,
            com.garmin.android.apps.viago.hybrid.shop.Package recentlyBoughtPackage)
    {
        Intent startIntent;
        // contentItems must be non-null; an empty list goes straight to the general list.
        if (!contentItems.isEmpty()) {
            ContentCategory contentCategory = contentItems.get(0).getContentCategory();
            // Audio groups list voice content.
            if ((contentCategory != null) && (ContentCategory.TYPE_AUDIO == contentCategory.getGroupType())) {
                startIntent = new Intent(context, VoiceContentItemsListActivity.class);
                startIntent.putParcelableArrayListExtra("ActivityIntentKey.EXTRA_CONTENT_ITEM_LIST", contentItems);
                if (recentlyBoughtPackage != null) {
                    // The SKU comes from Package.getSkuForPackage; when no package is given, the
                    // key is absent rather than set to null.
                    startIntent.putExtra("ActivityIntentKey.EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU",
                            com.garmin.android.apps.viago.hybrid.shop.Package.getSkuForPackage(recentlyBoughtPackage));
                }
                return startIntent;

            }
        }

        // Fallback for an empty list, a null category or any non-audio group type.
        startIntent = new Intent(context, ContentItemListActivity.class);
        startIntent.putParcelableArrayListExtra("ActivityIntentKey.EXTRA_CONTENT_ITEM_LIST", contentItems);
        if (recentlyBoughtPackage != null) {
            startIntent.putExtra("ActivityIntentKey.EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU",
                    com.garmin.android.apps.viago.hybrid.shop.Package.getSkuForPackage(recentlyBoughtPackage));
        }
        return startIntent;
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private ActivityLauncherUtils() {
        // no instances
    }
}
