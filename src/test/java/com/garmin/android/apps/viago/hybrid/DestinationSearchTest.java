package com.garmin.android.apps.viago.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressGridViewAdapter.SearchFieldType;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearch;
import com.garmin.android.apps.viago.hybrid.addrsearch.intersection.IntersectionSearchActivity;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.SearchResultActivity;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategSelectionActivity;
import com.garmin.android.apps.viago.hybrid.publicintent.PublicIntentHandlerActivity;
import com.garmin.android.apps.viago.hybrid.publicintent.UriAddressProcessorActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.DestinationsActivity;
import com.garmin.android.apps.viago.whereto.EditCoordinatesActivity;
import com.garmin.android.apps.viago.whereto.PlaceDetailsActivity;
import com.garmin.android.apps.viago.favorites.FavoritesListFragment;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.service.GarminOsService;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.obn.client.service.cache.MapCacheService;
import com.garmin.android.obn.client.service.map.MapLayerService;
import com.garmin.android.obn.client.service.nav.NavService;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Destination search: address search, POI categories, recents and a geo: link, run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DestinationSearchTest {

    private final StartLauncher host = new StartLauncher();
    private Application app;
    private GcsStandIn server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("start.out", Files.createTempDirectory("screens").toString());
        // the phone: an SD card, a last GPS fix, and the app's own services answering its binds
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        bind(GarminOsService.class, null);
        ServiceController<NavService> nav = bind(NavService.class, null);
        ServiceController<MapLayerService> layers = bind(MapLayerService.class, null);
        server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        server.pointClientAt(app);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        ((ViagoApplication) app).igniteCores();
        nav.create();
        layers.create();
        bind(MapCacheService.class, MapCacheService.ACTION_MAP_TILE_CACHE);
        ((ViagoApplication) app).bindToGarminOs();
        CountryManager.getInstance(app).setup(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ViagoPrefsManager.writeStringSharedValue(app, "search_prefs", "SearchRefs.ADDR_COUNTRY_VALUE_KEY", "DEU");
    }

    private <T extends Service> ServiceController<T> bind(Class<T> cls, String action) {
        Intent intent = new Intent(app, cls).setAction(action);
        ServiceController<T> service = Robolectric.buildService(cls, intent);
        if (action != null) {
            service.create();
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.get().onBind(intent));
        return service;
    }

    @After
    public void tearDown() {
        System.clearProperty("start.out");
        server.stop();
    }

    @Test
    public void typedAddressesInTwoCountriesOpenTheirOwnPlaces() throws Exception {
        Place place = searchAddress("Berlin", "Unter den Linden", "77");
        assertEquals("77 Unter den Linden", place.getName());
        assertEquals(13.3788, place.getLon(), 1e-3);
        ViagoPrefsManager.writeStringSharedValue(app, "search_prefs", "SearchRefs.ADDR_COUNTRY_VALUE_KEY", "FRA");
        place = searchAddress("Paris", "Rue de Rivoli", "100");
        assertEquals("100 Rue de Rivoli", place.getName());
        assertEquals(48.8595, place.getLat(), 1e-3);
        assertEquals("FRA", AddressAttribute.getAddress(place).getCountryCode());
        // without a street the server is asked for the city centre
        ViagoPrefsManager.writeStringSharedValue(app, "search_prefs", "SearchRefs.ADDR_COUNTRY_VALUE_KEY", "DEU");
        assertEquals(53.5511, searchAddress("Hamburg", "", "").getLat(), 1e-3);
    }

    @Test
    public void unknownStreetIsNotFound() throws Exception {
        Activity results = search("Berlin", "Nirgendwostraße", "1");
        assertEquals(SearchResultActivity.class, results.getClass());
        assertEquals(View.VISIBLE, results.findViewById(R.id.noResults).getVisibility());
    }

    /** Up from an address search opened for an intersection goes to the intersection search screen. */
    @Test
    public void intersectionAddressSearchGoesUpToTheIntersectionSearch() throws Exception {
        host.launch(new Intent(app, AddressSearch.class).setAction("com.garmin.android.apps.viago.Actions.INTERSECTION_SEARCH_ACTION"));
        host.run(1);
        Intent up = ((AddressSearch) host.top()).getSupportParentActivityIntent();
        assertNotNull("no activity for " + up, app.getPackageManager().resolveActivity(up, 0));
        assertEquals(IntersectionSearchActivity.class.getName(), app.getPackageManager().resolveActivity(up, 0).activityInfo.name);
    }

    /** A second intersection street from the model fills only its own field, not an optional state. */
    @Test
    public void secondStreetOfAnIntersectionLeavesTheOptionalStateEmpty() {
        AddressGridViewAdapter fields = new AddressGridViewAdapter(app, null, null, new SearchFieldType[] {
                SearchFieldType.COUNTRY, SearchFieldType.STATE_OPTIONAL, SearchFieldType.INTERSECTION_STREET_2 });
        fields.updateAddressFields(Arrays.asList(new AddressField(
                ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_2, "Friedrichstraße")));
        assertEquals("", fields.getCurrentAddressFields().get(0).mText);
        assertEquals("Friedrichstraße", fields.getCurrentAddressFields().get(1).mText);
    }

    private Place searchAddress(String city, String street, String house) throws Exception {
        Activity details = search(city, street, house);
        assertEquals(PlaceDetailsActivity.class, details.getClass());
        return details.getIntent().getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
    }

    private Activity search(String city, String street, String house) throws Exception {
        host.launch(new Intent(app, WhereToActivity.class));
        host.run(2);
        ListView rows = (ListView) host.top().findViewById(R.id.single_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        host.run(2);
        Activity search = host.top();
        type(search, R.string.RR_CITY, city);
        type(search, R.string.RR_STREET, street);
        type(search, R.string.RR_HOUSE_NUMBER, house);
        assertTrue(shadowOf(search).clickMenuItem(R.id.rr_ab_addr_search));
        for (int i = 0; i < 5 && host.top() == search; i++) {
            host.run(5); // the server's answer arrives on the loader's thread
        }
        return host.top();
    }

    private static void type(Activity activity, int hint, String text) {
        EditText field = find(activity.getWindow().getDecorView(), activity.getString(hint));
        assertNotNull("no field " + activity.getString(hint), field);
        field.requestFocus();
        field.setText(text);
    }

    private static EditText find(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(String.valueOf(((EditText) view).getHint()))
                && view.getVisibility() == View.VISIBLE) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A city found in Jersey is kept when the user picked Jersey's country code. */
    @Test
    public void channelIslandsCityIsKeptForItsIsland() {
        CSC area = new CSC();
        AddressAttribute.setAddress(area, new Address(Locale.UK));
        AddressAttribute.getAddress(area).setCountryCode("GBR");
        CSC city = new CSC();
        Address address = new Address(Locale.UK);
        Bundle extras = new Bundle();
        extras.putString("full_state", "Jersey");
        address.setExtras(extras);
        AddressAttribute.setAddress(city, address);
        List<CSC> kept = new ArrayList<>();
        SpecialCountriesHelper.filterResults(area, "JEY", city, kept::add, app);
        assertEquals(1, kept.size());
    }

    @Test
    public void poiCategoryListsNamedPoisNearestFirst() throws Exception {
        host.launch(new Intent(app, PoiCategSelectionActivity.class));
        host.run(2);
        ListView categories = (ListView) host.top().findViewById(android.R.id.list);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        host.run(2);
        ListView subcategories = (ListView) host.top().findViewById(android.R.id.list);
        subcategories.performItemClick(subcategories.getChildAt(0), 0, 0); // all food
        ListView results = null;
        for (int i = 0; i < 5 && (results == null || results.getAdapter() == null || results.getAdapter().isEmpty()); i++) {
            host.run(5);
            results = (ListView) host.top().findViewById(R.id.single_list);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            names.add(((Place) results.getAdapter().getItem(i)).getName());
        }
        assertEquals(List.of("Café Einstein", "Zur letzten Instanz"), names);
    }

    @Test
    public void coordinatesOpenThePlaceWithItsCountry() throws Exception {
        host.launch(new Intent(app, EditCoordinatesActivity.class));
        host.run(2);
        Activity entry = host.top();
        entry.findViewById(R.id.search_coordinates_btn).performClick(); // the phone's position, as the screen fills it in
        for (int i = 0; i < 5 && host.top() == entry; i++) {
            host.run(3);
        }
        Place place = host.top().getIntent().getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
        assertEquals(52.52, place.getLat(), 1e-3);
        assertEquals("DEU", AddressAttribute.getAddress(place).getCountryCode());
    }

    @Test
    public void openedPlaceIsListedInRecents() throws Exception {
        Location fix = new Location("");
        fix.setLatitude(38.97);
        fix.setLongitude(-94.67);
        Place place = new SearchResult(fix);
        place.setName("Bakery on Elm");
        host.launch(new Intent(app, PlaceDetailsActivity.class).putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place));
        host.run(2);
        host.launch(new Intent(app, DestinationsActivity.class));
        host.run(3);
        ListView recents = (ListView) host.top().findViewById(R.id.rr_dest_recents_list_view);
        assertEquals("Bakery on Elm", ((Place) recents.getAdapter().getItem(0)).getName());
    }

    @Test
    public void geoUriOpensItsPlace() throws Exception {
        Uri geo = Uri.parse("geo:47.6097,-122.3331");
        // another app's link reaches the app's public entry, which hands the URI on to the processor
        assertEquals(PublicIntentHandlerActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, geo), 0).activityInfo.name);
        host.launch(new Intent(app, UriAddressProcessorActivity.class).setData(geo));
        host.run(3);
        Activity details = host.top();
        assertEquals(PlaceDetailsActivity.class, details.getClass());
        Place place = details.getIntent().getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
        assertEquals(47.6097, place.getLat(), 1e-4);
    }

    @Test
    public void httpLinkAndContactAddressOpenTheirPlace() throws Exception {
        Uri http = Uri.parse("http://maps.google.com/?q=Unter+den+Linden+77,+Berlin");
        assertEquals(PublicIntentHandlerActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, http), 0).activityInfo.name);
        assertEquals(52.5170, openLink(http).getLat(), 1e-4);
        // a contact's postal address: the contacts provider gives its formatted text in data1
        Uri contact = Uri.parse("content://com.android.contacts/data/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("data1"));
        row.setResults(new Object[][] {{"Domkloster 4\n50667 Köln\nGermany"}});
        shadowOf(app.getContentResolver()).setCursor(contact, row);
        assertEquals(6.9583, openLink(contact).getLon(), 1e-4);
    }

    private Place openLink(Uri uri) throws Exception {
        host.launch(new Intent(app, UriAddressProcessorActivity.class).setData(uri));
        for (int i = 0; i < 5 && !(host.top() instanceof PlaceDetailsActivity); i++) {
            host.run(3); // the geocoder answers on the loader's thread
        }
        Activity details = host.top();
        assertEquals(PlaceDetailsActivity.class, details.getClass());
        return details.getIntent().getParcelableExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY");
    }

    /** The home opened in its details and saved as a favourite stays the home. */
    @Test
    public void homeSavedAsAFavoriteStaysHome() throws Exception {
        Location at = new Location("");
        at.setLatitude(52.50);
        at.setLongitude(13.35);
        Place home = new SearchResult(at);
        home.setName("Potsdamer Strasse 1");
        new ViagoDAOManager(app).saveHomePlace(home);
        saveFavorite("Work desk", new ViagoDAOManager(app).getHomePlace()); // the home opened and saved as a favourite
        ViagoDAOManager dao = new ViagoDAOManager(app);
        assertNotNull(dao.getHomePlace());
        assertEquals("Potsdamer Strasse 1", dao.getHomePlace().getName());
    }

    /** Two places saved from their details are listed on the Favorites tab; one deleted there leaves the other. */
    @Test
    public void savedFavoritesAreListedAndOneIsDeleted() throws Exception {
        saveFavorite("Office", 52.51, 13.38);
        saveFavorite("Gym", 52.53, 13.41);
        host.launch(new Intent(app, DestinationsActivity.class));
        host.run(2);
        ((AppCompatActivity) host.top()).getSupportActionBar().setSelectedNavigationItem(0);
        host.run(2);
        ListView favorites = (ListView) host.top().findViewById(R.id.rr_dest_favs_list_view);
        assertEquals(2, favorites.getAdapter().getCount());
        assertEquals("Office", ((Place) favorites.getAdapter().getItem(0)).getName());

        // a long press selects the first; the contextual bar's Delete asks, and the answer deletes it
        favorites.getOnItemLongClickListener().onItemLongClick(favorites, favorites.getChildAt(0), 0, 0);
        FavoritesListFragment fragment = null;
        for (Object f : ((AppCompatActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoritesListFragment) fragment = (FavoritesListFragment) f;
        }
        ActionMode mode = ReflectionHelpers.getField(fragment, "mActionMode");
        fragment.onActionItemClicked(mode, mode.getMenu().findItem(R.id.rr_cab_place_remove));
        host.run(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(2);
        assertEquals(1, favorites.getAdapter().getCount());
        assertEquals("Gym", ((Place) favorites.getAdapter().getItem(0)).getName());
    }

    private void saveFavorite(String name, double lat, double lon) throws Exception {
        Location at = new Location("");
        at.setLatitude(lat);
        at.setLongitude(lon);
        SearchResult place = new SearchResult(at);
        place.setName(lat + ", " + lon);
        saveFavorite(name, place);
    }

    private void saveFavorite(String name, Place place) throws Exception {
        host.launch(new Intent(app, PlaceDetailsActivity.class).putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place));
        host.run(2);
        ListView drawer = (ListView) host.top().findViewById(R.id.rr_place_details_drawer);
        int save = drawer.getAdapter().getCount() - 1;   // Save is the drawer's last entry
        drawer.performItemClick(drawer.getChildAt(save), save, save);
        host.run(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtDestinationName)).setText(name);   // the user names it
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1);
        assertEquals(name + " saved to Favorites", ShadowToast.getTextOfLatestToast());
        host.top().finish();
        host.run(1);
    }
}
