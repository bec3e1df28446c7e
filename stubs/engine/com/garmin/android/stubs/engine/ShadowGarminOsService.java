package com.garmin.android.stubs.engine;

// Stand-in for the native navigation engine behind GarminOsService (test-side only). The engine
// library is not part of this build: with the package in robolectric.properties'
// instrumentedPackages every native runs as a no-op answering 0/false/null. This shadow gives the
// plainest non-null answers where callers need one: every search returns an iterator that ends
// at once (its native next() answers null), a map is created for any map state, a map command
// comes back as sent. The voices are the .vpm files in the app's voices folder, numbered in name
// order and named after their file, their part number the file's name or, for a file whose name
// carries none, the one stubs/engine/voices.csv gives (what the engine reads from its header); the
// voice the app last selected (by number, short file name or file) is the current one, the first
// voice while none of them is selected, an empty Voice when there is none. The favourites the app
// adds are kept in a small store, their index their place in it; finds answer them (name,
// position, address) by name (null or a part of it) and by distance, update and delete work on the
// stored index. A vehicle icon frame is read from the vehicle's .srf file (VehicleFile).

import android.location.Address;
import android.os.Parcel;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.internal.MapCommand;
import com.garmin.android.gal.objs.AsyncResultIterator;
import com.garmin.android.gal.objs.BrandIdList;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.CityStateCountryStrings;
import com.garmin.android.gal.objs.GeocacheFilter;
import com.garmin.android.gal.objs.Map;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.objs.MdbTypeFilterList;
import com.garmin.android.gal.objs.RadiusList;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.Street;
import com.garmin.android.gal.objs.UdbDataAttribute;
import com.garmin.android.gal.objs.VehicleIcon;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.objs.Waypoint;
import com.garmin.android.gal.service.GarminOsService;

import com.garmin.android.apps.viago.utils.ViagoConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@Implements(GarminOsService.class)
public class ShadowGarminOsService {
    @Implementation public Map nativeMapManagerCreateMap(MapState mapstate) { return new Map(); }
    @Implementation public MapCommand nativeMapExecuteCommand(Map map, MapCommand command) { return command; }
    private String mCurrentVoice = "";

    @Implementation protected Voice nativeGetCurrentVoice() {
        for (Voice voice : voices()) if (voice.getIsCurrentVoice()) return voice;
        return new Voice();
    }
    @Implementation protected void nativeSetCurrentVoiceByName(String aShortFileName) { mCurrentVoice = aShortFileName; }
    @Implementation protected void nativeSetCurrentVoiceFileName(String aVoiceFileName) { mCurrentVoice = new File(aVoiceFileName).getName(); }
    @Implementation protected void nativeSetCurrentVoice(int aVoiceId) {
        List<Voice> voices = voices();
        if (aVoiceId >= 0 && aVoiceId < voices.size()) mCurrentVoice = voices.get(aVoiceId).getShortFilename();
    }
    @Implementation protected AsyncResultIterator nativeGetVoices() {
        return results(voices().iterator());
    }
    /** An engine result iterator: the given results, then null. */
    private static AsyncResultIterator results(Iterator<?> found) {
        return new AsyncResultIterator() {
            @Override public Object next() { return found.hasNext() ? found.next() : null; }
        };
    }
    private List<Voice> voices() {
        File[] files = new File(ViagoConstants.FilePathConstants.VOICES_DIR).listFiles((dir, name) -> name.endsWith(".vpm"));
        List<Voice> voices = new ArrayList<>();
        if (files == null) return voices;
        Arrays.sort(files);
        boolean selected = Arrays.stream(files).anyMatch(file -> file.getName().equals(mCurrentVoice));
        for (File file : files) {
            String name = file.getName(), part = name.substring(0, name.length() - 4), number = part.matches(".*-.+-.*") ? part : partNumbers().get(name);
            voices.add(new Voice(voices.size(), file.getPath(), name, -1, "", part, part, part, part, -1, part, number, -1, "", -1,
                    Voice.VoiceType.VPM_RECORDED.ordinal(), Voice.RecordedVoiceType.VPM_RCRD_ORIGINAL.ordinal(), false,
                    selected ? name.equals(mCurrentVoice) : voices.isEmpty(), false));
        }
        return voices;
    }
    private static java.util.Map<String, String> partNumbers() {
        java.util.Map<String, String> numbers = new java.util.HashMap<>();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/engine/voices.csv"))) {
                if (!line.startsWith("#")) numbers.put(line.split(",")[0], line.split(",")[1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return numbers;
    }
    private final List<Waypoint> mFavorites = new ArrayList<>();   // null where one was deleted

    @Implementation protected int nativeAddFavorite(Waypoint point) {
        point.setIdx(mFavorites.size());
        mFavorites.add(point);
        return point.getIdx();
    }
    @Implementation protected boolean nativeUpdateFavorite(Waypoint wpt) {
        if (favorite(wpt.getIdx()) == null) return false;
        mFavorites.set(wpt.getIdx(), wpt);
        return true;
    }
    @Implementation protected Waypoint nativeLoadFavoriteDetails(int gdbIdx) { return favorite(gdbIdx); }
    @Implementation protected void nativeDeleteFavorite(int gdbIdx) { if (favorite(gdbIdx) != null) mFavorites.set(gdbIdx, null); }
    @Implementation protected SearchResult nativeCreateFavoriteSearchResult(int gdbIdx) { return favorite(gdbIdx) == null ? null : result(favorite(gdbIdx)); }
    private Waypoint favorite(int idx) { return idx >= 0 && idx < mFavorites.size() ? mFavorites.get(idx) : null; }
    private static SearchResult result(Waypoint wpt) {
        SearchResult place = (SearchResult) wpt.toPlace();
        UdbDataAttribute.setUdbWptIdx(place, wpt.getIdx());
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(wpt.getName());
        address.setThoroughfare(wpt.getAddress());
        address.setLocality(wpt.getCity());
        address.setAdminArea(wpt.getState());
        address.setPostalCode(wpt.getPostalCode());
        address.setCountryCode(wpt.getCountry());
        AddressAttribute.setAddress(place, address);
        return place;
    }
    private AsyncResultIterator favorites(String name, SemiCirclePosition near, int limit) {
        List<Waypoint> found = new ArrayList<>();
        for (Waypoint wpt : mFavorites) {
            if (wpt != null && (name == null || wpt.getName().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))) found.add(wpt);
        }
        if (near != null) found.sort(Comparator.comparingDouble(wpt -> Math.hypot((double) wpt.getPosition().getLatitude() - near.getLatitude(),
                (double) wpt.getPosition().getLongitude() - near.getLongitude())));
        return results(found.stream().limit(limit).map(ShadowGarminOsService::result).iterator());
    }
    @Implementation protected VehicleIcon nativeGetSingleFrame(String aPngFile, int aFrameNum) {
        VehicleFile vehicle = VehicleFile.read(aPngFile);
        if (vehicle == null) return null;
        int frame = Math.max(0, Math.min(aFrameNum, vehicle.frames - 1));
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(9000);
        parcel.writeInt(frame);
        parcel.writeInt(vehicle.size);
        parcel.writeInt(vehicle.size);
        parcel.writeInt(32);
        parcel.writeInt(0);
        parcel.writeString(aPngFile);
        parcel.writeIntArray(vehicle.frame(frame));
        parcel.setDataPosition(0);
        VehicleIcon icon = new VehicleIcon(parcel);
        parcel.recycle();
        return icon;
    }
    @Implementation protected AsyncResultIterator nativeCountrySearch(String searchText) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindAddress(int resultCount, String unparsedHouseNumbers, Street streetName, CSC parentCity) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindAddressByProximity(int resultCount, String houseNumber, String streetName, SemiCirclePosition searchPoint, int searchRadiusMeters) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindAddressNearCity(String houseNumber, Street streetName, CSC parentCity) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindAdventures(String searchString, SemiCirclePosition nearPoint) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindCitiesAndPostalCodes(String string, CSC aCsc, int limit) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindCity(String string, CSC region, int limit) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindCityPoints(int limit, String string, CSC region, SemiCirclePosition realPosition, int searchRadius) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindCityStateCountry(String string) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindCrossStreets(String street1, Street street2, CSC parentCity, boolean includeIntersection) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindExtendedPostalCodes(String string, CSC aCsc, int limit) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindFavoritesByName(String name, int limit) { return favorites(name, null, limit); }
    @Implementation protected AsyncResultIterator nativeFindFavoritesByName(String string) { return favorites(string, null, Integer.MAX_VALUE); }
    @Implementation protected AsyncResultIterator nativeFindFavoritesByPosition(String string, SemiCirclePosition currentPos, int limit) { return favorites(string, currentPos, limit); }
    @Implementation protected AsyncResultIterator nativeFindFavoritesByPosition(String string, SemiCirclePosition currentPos) { return favorites(string, currentPos, Integer.MAX_VALUE); }
    @Implementation protected AsyncResultIterator nativeFindFuzzyAddress(int resultCount, String houseNumber, String streetName, String cityName, String stateName, String postalCode, String countryName, SemiCirclePosition searchPos) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindFuzzyAddress(int resultCount, String houseNumber, String streetName, CityStateCountryStrings[] cityStateCountrySearch) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindFuzzyCity(String cityName, CSC region, int numResults) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindFuzzyStreets(String streetNameToFind, CSC city) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindGeocaches(String searchText, SemiCirclePosition nearestTo, GeocacheFilter filters, int datasrc) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindGpiCategories(SearchResult aDatabase, String aSearchTerms) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindGpiDatabases(String aCategory) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindGpiPoints(SearchResult aCategory, SemiCirclePosition aRegion, String aSearchTerms, String aExcludeTerms, int aRadius, Route aRoute) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindGpiRoutes(SearchResult aCategory, SemiCirclePosition aRegion, String aSearchTerms) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindIntersection(Street streetName1, Street streetName2, CSC parentCity) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindNamedTrailSearch(int resultLimit, String searchString, SemiCirclePosition searchCenterPos) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindNearestCityPoints(int resultLimit, String string, SemiCirclePosition nearPoint, int searchRadius, Route routeToSearchAlong, int searchRadiusAlongRoute) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindNearestIntersections(SemiCirclePosition intersectionNearPoint, int maxIntersections) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindPostalCodes(String string, CSC aCsc, int limit) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindRecents(String string) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindRegions(String string) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindSafetyCameras(int numSearchPasses, float searchCorridorWidth, boolean searchCurrentRoute) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindStreets(String streetNameToFind, CSC city) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindTracks(SemiCirclePosition anchorPos, int flags) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeFindWaypoints(String searchText, SemiCirclePosition anchorPoint, int flags) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeGetSearchBarSuggestions(String partialSearchText, SemiCirclePosition nearPoint, Route routeToSearchAlong) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeGetThemes() { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeGetTrafficEvents(SemiCirclePosition aPosition, int aMaxCount) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeGetTrafficOnRoad(String aRoadName) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeGetTrafficOnRoute() { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeNearestPointsSearch(int resultCount, MdbTypeFilterList soughtTypes, String searchText, SemiCirclePosition nearPoint, boolean nearSomething, RadiusList nearPoints, Route routeToSearchAlong, boolean restrictToRoute, int limit, BrandIdList brandIds) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeNearestPointsSearchSimple(int resultCount, MdbTypeFilterList soughtTypes, String searchText, SemiCirclePosition nearPoint) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeSearchBarSearch(String searchText, SemiCirclePosition nearPoint, Route routeToSearchAlong) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeStateSearch(String stateName, CSC region) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeGetDefaultRegions(SemiCirclePosition aPosition) { return new AsyncResultIterator(); }
    @Implementation protected AsyncResultIterator nativeGetDefaultRegionsWithRadius(SemiCirclePosition aPosition, int aRadius) { return new AsyncResultIterator(); }
}
