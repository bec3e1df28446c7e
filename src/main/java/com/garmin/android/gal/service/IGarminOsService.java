/*
 * Declares the remote operations a client calls on a service that handles audio, coordinate
 * formatting, address and point search, routing and navigation, tracks, waypoints, geocaches,
 * traffic, voice prompts, sensors, elevation and pressure plots, and map rendering. Every method
 * is declared to throw android.os.RemoteException, the checked exception Android uses for failed
 * remote calls, so each call site must catch or rethrow it. Data flows through shared object
 * types. Most searches return a ResultIterator that is then passed to next, cancel or
 * nativeFinalize. mapManagerCreateMap is the only method here that yields a Map, which every other
 * map call takes. Track objects from the load methods feed the archive, update and release calls.
 */
package com.garmin.android.gal.service;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.RemoteException;
import android.view.Surface;

import com.garmin.android.gal.internal.MapCommand;
import com.garmin.android.gal.objs.AdventureDetails;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.CannedSpeech;
import com.garmin.android.gal.objs.CityStateCountryStrings;
import com.garmin.android.gal.objs.DistanceBearingDisplayInfo;
import com.garmin.android.gal.objs.DskMapInfoItem;
import com.garmin.android.gal.objs.ElevationInfoPoint;
import com.garmin.android.gal.objs.GalObjectContainer;
import com.garmin.android.gal.objs.GeocacheDetails;
import com.garmin.android.gal.objs.GeocacheFilter;
import com.garmin.android.gal.objs.GeocacheInventory;
import com.garmin.android.gal.objs.GeocacheLog;
import com.garmin.android.gal.objs.GeocacheUserLog;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.Map;
import com.garmin.android.gal.objs.MapInfoResultList;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.MdbTypeFilterList;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.objs.OtaRoute;
import com.garmin.android.gal.objs.PressureInfoPoint;
import com.garmin.android.gal.objs.ProductInventoryItem;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.Signpost;
import com.garmin.android.gal.objs.Street;
import com.garmin.android.gal.objs.Track;
import com.garmin.android.gal.objs.TrackNavPoint;
import com.garmin.android.gal.objs.TrafficAlertInfo;
import com.garmin.android.gal.objs.TripComputerData;
import com.garmin.android.gal.objs.UserRoute;
import com.garmin.android.gal.objs.VehicleIcon;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.objs.Waypoint;

import java.util.List;

/**
 * Declares no fields and no default methods, so it holds no state of its own. Whatever links one
 * call to the next, such as the route or track a later call acts on, lives in the implementing
 * class and is not visible in these declarations.
 */
public abstract interface IGarminOsService
{
  /**
   * getVolume and setVolume exchange a plain int with no range fixed by the type, so a value read
   * here can be handed straight back to setVolume. Any clamping of out-of-range input is up to the
   * implementation.
   */
  public abstract int getVolume()
    throws RemoteException;

  public abstract void setStreamType(int paramInt)
    throws RemoteException;

  public abstract void setVolume(int paramInt)
    throws RemoteException;

  /**
   * setMute and getMute form a boolean pair that is declared separately from the volume int.
   * Nothing in the signatures ties the mute flag to the volume value.
   */
  public abstract void setMute(boolean paramBoolean)
    throws RemoteException;

  public abstract boolean getMute()
    throws RemoteException;

  /**
   * Takes two free-form strings, so the compiler does not restrict which keys or values are
   * accepted. Any validation of the pair happens only inside the implementation.
   */
  public abstract void notifySettingChange(String paramString1, String paramString2)
    throws RemoteException;

  public abstract void setDistanceUnits(int paramInt)
    throws RemoteException;

  public abstract int getNavMode()
    throws RemoteException;

  public abstract void setPositionFormatIndex(int paramInt)
    throws RemoteException;

  /**
   * formatCoordinates turns a SemiCirclePosition into a String with no extra argument. The reverse
   * call, stringToPosition, takes an additional int, as do positionToString and
   * positionToStringArray further down.
   */
  public abstract String formatCoordinates(SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract SemiCirclePosition stringToPosition(String paramString, int paramInt)
    throws RemoteException;

  /**
   * Starts a family of searches that return a ResultIterator rather than a filled collection. A
   * caller reads results by passing the iterator to next, and cancel and nativeFinalize take the
   * same iterator type.
   */
  public abstract ResultIterator stateSearch(String paramString, CSC paramCSC)
    throws RemoteException;

  public abstract ResultIterator countrySearch(String paramString)
    throws RemoteException;

  /**
   * citySearch, cityFuzzySearch, streetSearch and streetFuzzySearch share one signature of a
   * String and a CSC. A caller can switch between the exact and fuzzy variants without changing
   * what it passes. Within this interface, getDefaultRegion is the only method that returns a CSC
   * directly.
   */
  public abstract ResultIterator citySearch(String paramString, CSC paramCSC)
    throws RemoteException;

  public abstract ResultIterator cityFuzzySearch(String paramString, CSC paramCSC)
    throws RemoteException;

  public abstract ResultIterator streetSearch(String paramString, CSC paramCSC)
    throws RemoteException;

  public abstract ResultIterator streetFuzzySearch(String paramString, CSC paramCSC)
    throws RemoteException;

  /**
   * findAddress, findAddressNearCity, findCrossStreets and findIntersection all take Street
   * objects. No method in this interface returns a Street, so a caller must get one from an
   * iterator result or from elsewhere.
   */
  public abstract ResultIterator findAddress(int paramInt, String paramString, Street paramStreet, CSC paramCSC)
    throws RemoteException;

  public abstract ResultIterator findAddressNearCity(String paramString, Street paramStreet, CSC paramCSC)
    throws RemoteException;

  public abstract ResultIterator findCrossStreets(String paramString, Street paramStreet, CSC paramCSC, boolean paramBoolean)
    throws RemoteException;

  public abstract ResultIterator findIntersection(Street paramStreet1, Street paramStreet2, CSC paramCSC)
    throws RemoteException;

  /**
   * Takes two ints, two Strings and a SemiCirclePosition but no CSC, unlike the address searches
   * above. Mixing up the two int or the two String arguments still compiles, so their order must
   * be kept by hand.
   */
  public abstract ResultIterator findAddressByProximity(int paramInt1, String paramString1, String paramString2, SemiCirclePosition paramSemiCirclePosition, int paramInt2)
    throws RemoteException;

  public abstract ResultIterator findPostalCodes(String paramString, CSC paramCSC, int paramInt)
    throws RemoteException;

  /**
   * Takes a long and returns a double. The declaration fixes neither the meaning of the argument
   * nor the units of the result.
   */
  public abstract double areaCalculate(long paramLong)
    throws RemoteException;

  /**
   * getSearchBarSuggestions and searchBarSearch share the same String, SemiCirclePosition and
   * Route parameters. The same inputs can therefore drive both calls.
   */
  public abstract ResultIterator getSearchBarSuggestions(String paramString, SemiCirclePosition paramSemiCirclePosition, Route paramRoute)
    throws RemoteException;

  public abstract ResultIterator findWaypoints(String paramString, SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  public abstract SearchResult findNearestAddress(SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract ResultIterator findNearestIntersections(SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  public abstract ResultIterator findExtendedPostalCodes(String paramString, CSC paramCSC, int paramInt)
    throws RemoteException;

  /**
   * Eight arguments are passed by position, and six of them are Strings, so swapping two of them
   * compiles without any warning. findFuzzyAddressFourParam instead groups its trailing values in
   * a CityStateCountryStrings array.
   */
  public abstract ResultIterator findFuzzyAddressEightParam(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract ResultIterator findGpiDatabases(String paramString)
    throws RemoteException;

  /**
   * The Gpi lookups chain on SearchResult: findGpiCategories, findGpiRoutes, hasGpiRoutes,
   * findGpiPoints, setGpiRouteReview, getFirstGpiRoutePoint and getGpiImage each take one. A
   * SearchResult can come from methods here such as findNearestAddress, createWaypointSearchResult
   * or getSearchResultFromGdbIdx.
   */
  public abstract ResultIterator findGpiCategories(SearchResult paramSearchResult, String paramString)
    throws RemoteException;

  public abstract ResultIterator findGpiRoutes(SearchResult paramSearchResult, SemiCirclePosition paramSemiCirclePosition, String paramString)
    throws RemoteException;

  /**
   * Returns a plain boolean for the same SearchResult type that findGpiRoutes accepts. This lets a
   * caller test the SearchResult without opening a ResultIterator.
   */
  public abstract boolean hasGpiRoutes(SearchResult paramSearchResult)
    throws RemoteException;

  public abstract ResultIterator findGpiPoints(SearchResult paramSearchResult, SemiCirclePosition paramSemiCirclePosition, String paramString1, String paramString2, int paramInt, Route paramRoute)
    throws RemoteException;

  public abstract ResultIterator searchBarSearch(String paramString, SemiCirclePosition paramSemiCirclePosition, Route paramRoute)
    throws RemoteException;

  public abstract ResultIterator findRegions(String paramString)
    throws RemoteException;

  /**
   * createFavoriteSearchResult and createWaypointSearchResult both turn an int into a
   * SearchResult. That result is the type accepted by addRecent and the Gpi methods.
   */
  public abstract SearchResult createFavoriteSearchResult(int paramInt)
    throws RemoteException;

  public abstract SearchResult findClosestUnattemptedGeocache()
    throws RemoteException;

  public abstract SearchResult createWaypointSearchResult(int paramInt)
    throws RemoteException;

  /**
   * Favorites travel as Waypoint objects. loadFavoriteDetails maps an int to a Waypoint and
   * addFavorite maps a Waypoint back to an int. updateFavorite reports a boolean, but
   * deleteFavorite returns void, so its outcome cannot be read from its return value.
   */
  public abstract Waypoint loadFavoriteDetails(int paramInt)
    throws RemoteException;

  public abstract int addFavorite(Waypoint paramWaypoint)
    throws RemoteException;

  public abstract boolean updateFavorite(Waypoint paramWaypoint)
    throws RemoteException;

  public abstract void deleteFavorite(int paramInt)
    throws RemoteException;

  public abstract void clearRecents()
    throws RemoteException;

  /**
   * lockRoute and setActiveRoute take the same Route type that getActiveRoute returns. Route is
   * also an argument to getSearchBarSuggestions, findGpiPoints, searchBarSearch,
   * findNearestCityPoints and mapFound.
   */
  public abstract boolean lockRoute(Route paramRoute)
    throws RemoteException;

  public abstract void clearRoutes()
    throws RemoteException;

  public abstract Route getActiveRoute()
    throws RemoteException;

  public abstract void setActiveRoute(Route paramRoute)
    throws RemoteException;

  public abstract String getRouteName(int paramInt)
    throws RemoteException;

  /**
   * UserRoute is a separate type from Route. getCurrentRoute, getUserRoutes, loadUserRoute and
   * addPointToRoute return it, while updateUserRoute and addPointToRoute accept it.
   */
  public abstract UserRoute getCurrentRoute()
    throws RemoteException;

  public abstract UserRoute[] getUserRoutes(int paramInt)
    throws RemoteException;

  public abstract UserRoute loadUserRoute(int paramInt)
    throws RemoteException;

  public abstract String getNextRouteAutoName()
    throws RemoteException;

  public abstract void deleteUserRoute(int paramInt)
    throws RemoteException;

  public abstract void updateUserRoute(UserRoute paramUserRoute)
    throws RemoteException;

  /**
   * Returns a UserRoute instead of void, so callers read the outcome from the return value. The
   * declaration does not say whether the passed-in UserRoute is changed as well.
   */
  public abstract UserRoute addPointToRoute(UserRoute paramUserRoute, int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException;

  public abstract void setUserRouteName(int paramInt, String paramString)
    throws RemoteException;

  /**
   * setTheme returns an int, while reloadThemesList returns nothing. getThemes yields a
   * ResultIterator that is read through next like any search result.
   */
  public abstract int setTheme(String paramString)
    throws RemoteException;

  public abstract ResultIterator getThemes()
    throws RemoteException;

  public abstract void reloadThemesList()
    throws RemoteException;

  /**
   * setMapLayers and setMapPointLayers each take two ints whose meaning the types leave open.
   * Keeping the argument order is up to the caller.
   */
  public abstract void setMapLayers(int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract void setMapPointLayers(int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract void setSafetyCamerasEnabled(boolean paramBoolean)
    throws RemoteException;

  public abstract boolean getSafetyCamerasPresent()
    throws RemoteException;

  public abstract void setCustomPOIsEnabled(boolean paramBoolean)
    throws RemoteException;

  public abstract boolean getCustomPoiPresent()
    throws RemoteException;

  /**
   * Reports a single boolean for a whole List of MapPoint values rather than one answer per point.
   */
  public abstract boolean allPointInSameMMR(List<MapPoint> paramList)
    throws RemoteException;

  public abstract void setMapButton(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException;

  public abstract void setMapDataField(int paramInt1, int paramInt2, boolean paramBoolean, int paramInt3)
    throws RemoteException;

  /**
   * calculateDetourRoute and forceRecalculation return an int, while newRoute and offRouteRecalc
   * return void. That int is the only direct result any of these four calls gives back.
   */
  public abstract int calculateDetourRoute()
    throws RemoteException;

  public abstract void newRoute(MapPoint paramMapPoint)
    throws RemoteException;

  public abstract void offRouteRecalc()
    throws RemoteException;

  public abstract int forceRecalculation(MapPoint paramMapPoint)
    throws RemoteException;

  public abstract void setRouteWaypoint(int paramInt)
    throws RemoteException;

  public abstract void stopNavigating(boolean paramBoolean)
    throws RemoteException;

  public abstract boolean activateRoute(int paramInt)
    throws RemoteException;

  /**
   * The newGotoRoute variants differ only in their parameters: a MapPoint, a float, two MapPoints,
   * or a MapPoint with a float. Overloading is not used, so each combination has its own name.
   */
  public abstract void newGotoRoutePoint(MapPoint paramMapPoint)
    throws RemoteException;

  public abstract void suspendNavigationRequests(boolean paramBoolean)
    throws RemoteException;

  public abstract void newGotoRouteCourse(float paramFloat)
    throws RemoteException;

  public abstract void newGotoRoutePointPoint(MapPoint paramMapPoint1, MapPoint paramMapPoint2)
    throws RemoteException;

  /**
   * Takes a List of MapPoint values plus an int. It accepts the same list type that
   * getActiveRouteVias and computeOptimumViaOrder return.
   */
  public abstract void newRouteWithVias(List<MapPoint> paramList, int paramInt)
    throws RemoteException;

  public abstract void newGotoRoutePointCourse(MapPoint paramMapPoint, float paramFloat)
    throws RemoteException;

  /**
   * pauseTrackRecording and resumeTrackRecording are a void pair. No query here returns the
   * recording state, so a caller that needs it must track it itself.
   */
  public abstract void pauseTrackRecording()
    throws RemoteException;

  public abstract void resumeTrackRecording()
    throws RemoteException;

  public abstract void navigateTrack(int paramInt)
    throws RemoteException;

  public abstract boolean isAlternateRouteAvailable()
    throws RemoteException;

  /**
   * Takes an MdbTypeFilterList, but getSupportedFilters and getSupportedFiltersByPosition return a
   * single MdbTypeFilter. A caller must build the list type itself before searching.
   */
  public abstract ResultIterator nearestPointsSearch(int paramInt, MdbTypeFilterList paramMdbTypeFilterList, String paramString, SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract MapInfoResultList getMapInfo()
    throws RemoteException;

  /**
   * Accepts any ResultIterator returned by this interface and yields a GalObjectContainer rather
   * than a typed result. The caller must unpack the container to reach the concrete object.
   */
  public abstract GalObjectContainer next(ResultIterator paramResultIterator)
    throws RemoteException;

  public abstract void cancel(ResultIterator paramResultIterator)
    throws RemoteException;

  /**
   * Takes the same ResultIterator type as next and cancel, and returns nothing.
   */
  public abstract void nativeFinalize(ResultIterator paramResultIterator)
    throws RemoteException;

  /**
   * calcRouteWithVias, calcBkgdRouteWithVias and calcBlockingRouteWithVias share one signature of
   * int, List of MapPoint, int. Only calcBlockingRouteWithVias returns a value.
   */
  public abstract void calcRouteWithVias(int paramInt1, List<MapPoint> paramList, int paramInt2)
    throws RemoteException;

  public abstract void calcBkgdRouteWithVias(int paramInt1, List<MapPoint> paramList, int paramInt2)
    throws RemoteException;

  public abstract int calcBlockingRouteWithVias(int paramInt1, List<MapPoint> paramList, int paramInt2)
    throws RemoteException;

  /**
   * cancelRouteCalc and cancelBkgdRouteCalc are void counterparts to the two void calculation
   * calls above. The state is read back through isCalculating and isBkgdCalculating.
   */
  public abstract void cancelRouteCalc()
    throws RemoteException;

  public abstract void cancelBkgdRouteCalc()
    throws RemoteException;

  public abstract boolean isBkgdCalculating()
    throws RemoteException;

  /**
   * suppressAlg, restoreAlg and dismissAlg are void. Their effect is visible only through
   * getAlgActive and the int-keyed hasAlg.
   */
  public abstract void suppressAlg()
    throws RemoteException;

  public abstract void restoreAlg()
    throws RemoteException;

  public abstract void dismissAlg()
    throws RemoteException;

  public abstract boolean getAlgActive()
    throws RemoteException;

  public abstract boolean isCalculating()
    throws RemoteException;

  /**
   * getCalculatingPercentage returns an int and getCalculatingText a String. They complement
   * isCalculating, which gives only a boolean.
   */
  public abstract int getCalculatingPercentage()
    throws RemoteException;

  public abstract String getCalculatingText()
    throws RemoteException;

  public abstract void clearCurrentTrack()
    throws RemoteException;

  /**
   * saveCurrentTrack and saveCurrentTrackByTime both take a String and report success as a
   * boolean. The ByTime form adds a long.
   */
  public abstract boolean saveCurrentTrack(String paramString)
    throws RemoteException;

  public abstract boolean saveCurrentTrackByTime(String paramString, long paramLong)
    throws RemoteException;

  /**
   * loadCurrentTrack, loadArchivedTrack and loadTrack all hand out Track objects.
   * releaseLoadedTrack, archiveTrack, unarchiveTrack, copyReversedTrack, deleteTrack and the
   * updateTrack methods take them back.
   */
  public abstract Track loadCurrentTrack()
    throws RemoteException;

  public abstract Track loadArchivedTrack(String paramString)
    throws RemoteException;

  public abstract void releaseLoadedTrack(Track paramTrack)
    throws RemoteException;

  /**
   * setBarometerModeFixed with isBarometerModeFixed, and setAltimeterAutoCalibrated with
   * isAltimeterAutoCalibrated, form setter and getter pairs over booleans.
   */
  public abstract void setBarometerModeFixed(boolean paramBoolean)
    throws RemoteException;

  public abstract boolean isBarometerModeFixed()
    throws RemoteException;

  public abstract void setAltimeterAutoCalibrated(boolean paramBoolean)
    throws RemoteException;

  public abstract boolean isAltimeterAutoCalibrated()
    throws RemoteException;

  /**
   * Returns an android.location.Location, while most position inputs in this interface use
   * SemiCirclePosition. getDistanceBearingDisplayInfoListForDistances is one method that takes
   * both types.
   */
  public abstract Location getCurrentPosition()
    throws RemoteException;

  /**
   * The four getImported Size methods each return a bare int for one kind of data. They take no
   * argument to narrow the count.
   */
  public abstract int getImportedTrackSize()
    throws RemoteException;

  public abstract int getImportedRouteSize()
    throws RemoteException;

  public abstract int getImportedWaypointSize()
    throws RemoteException;

  public abstract int getImportedGeocacheSize()
    throws RemoteException;

  public abstract int getLastImportedFlogIdx()
    throws RemoteException;

  public abstract void userDataSync()
    throws RemoteException;

  public abstract void userDataWriteCurrentTrackAndRoute()
    throws RemoteException;

  /**
   * Returns an int, yet deleteWaypointPhotoReference takes a String rather than that int. Deleting
   * therefore needs a String key, not the returned value.
   */
  public abstract int saveWaypointPhotoReference(String paramString1, String paramString2, long paramLong1, long paramLong2)
    throws RemoteException;

  public abstract void deleteWaypointPhotoReference(String paramString)
    throws RemoteException;

  /**
   * verifyGeocacheSecretCode, verifyGeocacheQrCode and verifyGeocachePhrase share an int and
   * String signature returning a boolean. verifyGeocacheChirp takes no arguments.
   */
  public abstract boolean verifyGeocacheSecretCode(int paramInt, String paramString)
    throws RemoteException;

  public abstract boolean verifyGeocacheQrCode(int paramInt, String paramString)
    throws RemoteException;

  public abstract boolean verifyGeocachePhrase(int paramInt, String paramString)
    throws RemoteException;

  public abstract boolean verifyGeocacheChirp()
    throws RemoteException;

  public abstract void saveAdventureLog(int paramInt1, int paramInt2, String paramString)
    throws RemoteException;

  public abstract void saveGeocacheUserLog(GeocacheUserLog paramGeocacheUserLog)
    throws RemoteException;

  /**
   * getGeocacheDetails returns one object for an int. getGeocacheInventory and getGeocacheLogs
   * return arrays for the same kind of int argument.
   */
  public abstract GeocacheDetails getGeocacheDetails(int paramInt)
    throws RemoteException;

  public abstract GeocacheInventory[] getGeocacheInventory(int paramInt)
    throws RemoteException;

  public abstract GeocacheLog[] getGeocacheLogs(int paramInt)
    throws RemoteException;

  public abstract int getDbmIndex(String paramString, SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  /**
   * getDefaultRegion returns a single CSC for a position. getDefaultRegions and
   * getDefaultRegionsWithRadius return a ResultIterator that is read through next.
   */
  public abstract CSC getDefaultRegion(SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract ResultIterator getDefaultRegions(SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract ResultIterator getDefaultRegionsWithRadius(SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  public abstract void setTrafficEnabled(boolean paramBoolean)
    throws RemoteException;

  public abstract boolean isTrafficDataAvailable()
    throws RemoteException;

  public abstract int getTrafficProviderType()
    throws RemoteException;

  public abstract int getTrafficProvider()
    throws RemoteException;

  public abstract boolean isTrafficAlternateRouteFaster()
    throws RemoteException;

  public abstract int getTrafficAlternateRouteTimeSaved()
    throws RemoteException;

  /**
   * Takes only an int, so the traffic entry to act on must be named by that int rather than by an
   * object.
   */
  public abstract void avoidTrafficDetail(int paramInt)
    throws RemoteException;

  /**
   * Takes two MapPoint values and returns an int. It is one of the few routing calls here that
   * gives a direct result.
   */
  public abstract int addViaToActiveRoute(MapPoint paramMapPoint1, MapPoint paramMapPoint2)
    throws RemoteException;

  public abstract ResultIterator getTrafficEvents(SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  public abstract ResultIterator getTrafficOnRoute()
    throws RemoteException;

  public abstract ResultIterator getTrafficOnRoad(String paramString)
    throws RemoteException;

  public abstract void lockTraffic(boolean paramBoolean)
    throws RemoteException;

  public abstract int getTrafficCountryId(SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract void setTrafficFlowOnly(boolean paramBoolean)
    throws RemoteException;

  public abstract void setHistoricalTrafficEnabled(boolean paramBoolean)
    throws RemoteException;

  /**
   * pauseCSMQueue and resumeCSMQueue are a void pair with no matching query method in this
   * interface.
   */
  public abstract void pauseCSMQueue()
    throws RemoteException;

  public abstract void resumeCSMQueue()
    throws RemoteException;

  public abstract void setCsmClientTypeId(int paramInt)
    throws RemoteException;

  /**
   * archiveTrack, unarchiveTrack, copyReversedTrack and deleteTrack each take a whole Track and
   * return a boolean. copyReversedTrack also takes a String.
   */
  public abstract boolean archiveTrack(Track paramTrack)
    throws RemoteException;

  public abstract boolean unarchiveTrack(Track paramTrack)
    throws RemoteException;

  public abstract boolean copyReversedTrack(Track paramTrack, String paramString)
    throws RemoteException;

  public abstract boolean deleteTrack(Track paramTrack)
    throws RemoteException;

  public abstract boolean exportWaypoint(int paramInt, String paramString)
    throws RemoteException;

  public abstract int getWaypointSymbol(int paramInt)
    throws RemoteException;

  /**
   * The Limit variants of findFavoritesByName and findFavoritesByPosition add a trailing int and
   * otherwise keep the same arguments.
   */
  public abstract ResultIterator findFavoritesByName(String paramString)
    throws RemoteException;

  public abstract ResultIterator findFavoritesByPosition(String paramString, SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract ResultIterator findFavoritesByNameLimit(String paramString, int paramInt)
    throws RemoteException;

  public abstract ResultIterator findFavoritesByPositionLimit(String paramString, SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  public abstract ResultIterator findRecents(String paramString)
    throws RemoteException;

  public abstract Route loadRouteDetails(int paramInt)
    throws RemoteException;

  public abstract List<MapPoint> getActiveRouteVias()
    throws RemoteException;

  public abstract String getGPICopyright()
    throws RemoteException;

  /**
   * getMapSpheroidIndex and getMapDatumIndex take no argument, while setMapSpheroidIndex and
   * setMapDatumIndex take two ints. isMapSpheroidConfigurable and isMapDatumConfigurable take one
   * int.
   */
  public abstract int getMapSpheroidIndex()
    throws RemoteException;

  public abstract boolean isMapSpheroidConfigurable(int paramInt)
    throws RemoteException;

  public abstract String[] getMapSpheroidStrings()
    throws RemoteException;

  public abstract int getMapDatumIndex()
    throws RemoteException;

  public abstract boolean isMapDatumConfigurable(int paramInt)
    throws RemoteException;

  public abstract String[] getMapDatumStrings()
    throws RemoteException;

  public abstract boolean hasMapCoverage(SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  /**
   * Waypoints mirror favorites with a few differences. newWaypoint returns an int and
   * updateWaypoint a boolean, but deleteWaypoint returns a boolean where deleteFavorite returns
   * void.
   */
  public abstract Waypoint loadWaypointDetails(int paramInt)
    throws RemoteException;

  public abstract int newWaypoint(Waypoint paramWaypoint)
    throws RemoteException;

  public abstract boolean updateWaypoint(Waypoint paramWaypoint)
    throws RemoteException;

  public abstract boolean deleteWaypoint(int paramInt)
    throws RemoteException;

  /**
   * updateTrackName, updateTrackColor and updateTrackShowOnMap each take a whole Track rather than
   * a single value. The caller sets the field on the Track before the call.
   */
  public abstract boolean updateTrackName(Track paramTrack)
    throws RemoteException;

  public abstract boolean updateTrackColor(Track paramTrack)
    throws RemoteException;

  public abstract boolean updateTrackShowOnMap(Track paramTrack)
    throws RemoteException;

  public abstract Track loadTrack(int paramInt)
    throws RemoteException;

  public abstract void verifyTempGmaFile()
    throws RemoteException;

  /**
   * getCurrentTime returns a long. getSunrise and getSunset take two ints and a long and return a
   * long, but the types do not fix the units.
   */
  public abstract long getCurrentTime()
    throws RemoteException;

  public abstract long getSunrise(int paramInt1, int paramInt2, long paramLong)
    throws RemoteException;

  public abstract long getSunset(int paramInt1, int paramInt2, long paramLong)
    throws RemoteException;

  public abstract void startSimulation()
    throws RemoteException;

  public abstract void setGpiRouteReview(SearchResult paramSearchResult)
    throws RemoteException;

  public abstract void navigateGpiRoute(boolean paramBoolean)
    throws RemoteException;

  public abstract SearchResult getFirstGpiRoutePoint(SearchResult paramSearchResult)
    throws RemoteException;

  /**
   * reloadVoiceList returns a boolean, and getVoices yields a ResultIterator. The current voice
   * can be set by int, by name or by file name, and read back as a String or as a Voice.
   */
  public abstract boolean reloadVoiceList()
    throws RemoteException;

  public abstract void setCurrentVoice(int paramInt)
    throws RemoteException;

  public abstract void setCurrentVoiceByName(String paramString)
    throws RemoteException;

  public abstract void setCurrentVoiceFileName(String paramString)
    throws RemoteException;

  public abstract ResultIterator getVoices()
    throws RemoteException;

  public abstract String getCurrentVoiceName()
    throws RemoteException;

  public abstract Voice getCurrentVoice()
    throws RemoteException;

  public abstract void stopPlaying()
    throws RemoteException;

  /**
   * playPhrase takes a String with a boolean, playCannedSpeech takes a CannedSpeech object, and
   * playVoicePreview takes an int. stopPlaying takes nothing.
   */
  public abstract void playPhrase(String paramString, boolean paramBoolean)
    throws RemoteException;

  public abstract void playCannedSpeech(CannedSpeech paramCannedSpeech)
    throws RemoteException;

  public abstract void playVoicePreview(int paramInt)
    throws RemoteException;

  public abstract void deleteVoiceById(int paramInt)
    throws RemoteException;

  public abstract void resumeNavigating()
    throws RemoteException;

  public abstract int getTimeZoneOfst(int paramInt1, int paramInt2)
    throws RemoteException;

  /**
   * setSimulatedLocation takes an android.location.Location, unlike most position inputs here.
   * setSimulatedSpeed, setGpsSimulatorEnabled and startSimulation are separate void calls.
   */
  public abstract void setSimulatedLocation(Location paramLocation)
    throws RemoteException;

  public abstract void setSimulatedSpeed(float paramFloat)
    throws RemoteException;

  public abstract void setGpsSimulatorEnabled(boolean paramBoolean)
    throws RemoteException;

  /**
   * Returns a List of GuidancePoint, the only source of GuidancePoint in this interface.
   * isJunctionViewAvailable and getJunctionViewBitmap take one from this list.
   */
  public abstract List<GuidancePoint> getActiveRouteGuidancePoints()
    throws RemoteException;

  public abstract int getActiveGuidancePoint()
    throws RemoteException;

  /**
   * Each OtaRoute setter has an active-route twin that drops the OtaRoute argument: muted,
   * visible, maneuver index and itinerary index. No method here returns an OtaRoute.
   */
  public abstract void setRouteMuted(OtaRoute paramOtaRoute, boolean paramBoolean)
    throws RemoteException;

  public abstract void setActiveRouteMuted(boolean paramBoolean)
    throws RemoteException;

  public abstract void setRouteVisible(OtaRoute paramOtaRoute, boolean paramBoolean)
    throws RemoteException;

  public abstract void setActiveRouteVisible(boolean paramBoolean)
    throws RemoteException;

  public abstract void setRouteManeuverIndex(OtaRoute paramOtaRoute, int paramInt)
    throws RemoteException;

  public abstract void setActiveRouteManeuverIndex(int paramInt)
    throws RemoteException;

  /**
   * Returns a boolean that can be checked before calling resumeNavigating, which itself returns
   * void.
   */
  public abstract boolean canResumeNavigating()
    throws RemoteException;

  public abstract void pushCompassHeading(float paramFloat)
    throws RemoteException;

  public abstract long getLastTrendRecordTime()
    throws RemoteException;

  /**
   * Returns an array of TrackNavPoint and takes no argument to select which track.
   */
  public abstract TrackNavPoint[] getTrackNavigationPoints()
    throws RemoteException;

  public abstract String getTrackName(int paramInt)
    throws RemoteException;

  public abstract int getRoadLevel(int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract void setFloatingCarDataEnabled(boolean paramBoolean)
    throws RemoteException;

  public abstract void addTestTrafficEvents()
    throws RemoteException;

  public abstract SemiCirclePosition getNearestRoad(SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract float getCourseDeviationDistance()
    throws RemoteException;

  public abstract float getCourseToSteer()
    throws RemoteException;

  public abstract MapPoint getDestinationPoint()
    throws RemoteException;

  public abstract float getElevationForPosition(SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  /**
   * getTripComputerData returns a TripComputerData object, while resetTripComputerData and
   * resetMaxSpeed are separate void resets.
   */
  public abstract TripComputerData getTripComputerData()
    throws RemoteException;

  public abstract void resetTripComputerData()
    throws RemoteException;

  public abstract void resetMaxSpeed()
    throws RemoteException;

  /**
   * isNavigating, isTrackNavigating and isRouteNavigating are separate boolean queries. The
   * declarations do not say how they relate to each other.
   */
  public abstract boolean isNavigating()
    throws RemoteException;

  public abstract boolean isTrackNavigating()
    throws RemoteException;

  public abstract boolean isRouteNavigating()
    throws RemoteException;

  public abstract float getCurrentHeading()
    throws RemoteException;

  public abstract float getCurrentGpsAltitude()
    throws RemoteException;

  /**
   * Takes one Location and a List of SemiCirclePosition and returns a List of
   * DistanceBearingDisplayInfo. It mixes the two position types.
   */
  public abstract List<DistanceBearingDisplayInfo> getDistanceBearingDisplayInfoListForDistances(Location paramLocation, List<SemiCirclePosition> paramList)
    throws RemoteException;

  public abstract void setPubTransitOptions(int paramInt)
    throws RemoteException;

  public abstract void setPubTransitShorterWalk(boolean paramBoolean)
    throws RemoteException;

  public abstract void setPedNavRoutePref(int paramInt)
    throws RemoteException;

  public abstract void setPedestrianNavigationNotificationType(int paramInt)
    throws RemoteException;

  public abstract void setPredictiveRoutingOption(int paramInt)
    throws RemoteException;

  public abstract ProductInventoryItem[] getProductInventory()
    throws RemoteException;

  /**
   * areSafetyCameraAlarmsEnabled and areCustomPoiAlarmsEnabled pair with enableSafetyCameraAlarm
   * and enableCustomPoiAlarm. These are separate from setSafetyCamerasEnabled and
   * setCustomPOIsEnabled above.
   */
  public abstract boolean areSafetyCameraAlarmsEnabled()
    throws RemoteException;

  public abstract boolean areCustomPoiAlarmsEnabled()
    throws RemoteException;

  public abstract void enableSafetyCameraAlarm(boolean paramBoolean)
    throws RemoteException;

  public abstract void enableCustomPoiAlarm(boolean paramBoolean)
    throws RemoteException;

  /**
   * The DataFieldValue getters return a float each, except getWaypointAtDestDataFieldValue and
   * getWaypointAtNextDataFieldValue, which return a String.
   */
  public abstract float getAmbientPressureDataFieldValue()
    throws RemoteException;

  public abstract float getBearingDataFieldValue()
    throws RemoteException;

  public abstract float getCompassHeadingDataFieldValue()
    throws RemoteException;

  public abstract float getElevationDataFieldValue()
    throws RemoteException;

  public abstract float getElevationAboveGroundDataFieldValue()
    throws RemoteException;

  public abstract float getGlideRatioDataFieldValue()
    throws RemoteException;

  public abstract float getGlideRatioToDestDataFieldValue()
    throws RemoteException;

  public abstract float getGpsHeadingDataFieldValue()
    throws RemoteException;

  public abstract float getGradeDataFieldValue()
    throws RemoteException;

  public abstract float getHeadingDataFieldValue()
    throws RemoteException;

  public abstract float getNormalizedPressureDataFieldValue()
    throws RemoteException;

  public abstract float getOdometerDataFieldValue()
    throws RemoteException;

  public abstract String getWaypointAtDestDataFieldValue()
    throws RemoteException;

  public abstract String getWaypointAtNextDataFieldValue()
    throws RemoteException;

  public abstract float getTrackDistanceDataFieldValue()
    throws RemoteException;

  public abstract float getTurnDataFieldValue()
    throws RemoteException;

  public abstract void addRecent(SearchResult paramSearchResult)
    throws RemoteException;

  /**
   * Takes two byte arrays and two ints. The encoding of the arrays is not described by the types.
   */
  public abstract void addTrafficEvents(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2)
    throws RemoteException;

  public abstract boolean areMapsLoaded()
    throws RemoteException;

  public abstract void calibrateFromAltitude(float paramFloat)
    throws RemoteException;

  public abstract void calibrateFromPressure(float paramFloat)
    throws RemoteException;

  public abstract void clearTrafficList()
    throws RemoteException;

  /**
   * Takes and returns a List of MapPoint, so its output can go straight into newRouteWithVias or
   * calcRouteWithVias.
   */
  public abstract List<MapPoint> computeOptimumViaOrder(List<MapPoint> paramList)
    throws RemoteException;

  /**
   * displayRoute and removeRoute both take an OtaRoute. Every OtaRoute used here must come from
   * outside this interface.
   */
  public abstract void displayRoute(OtaRoute paramOtaRoute)
    throws RemoteException;

  public abstract ResultIterator findAdventures(String paramString, SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract ResultIterator findCitiesAndPostalCodes(String paramString, CSC paramCSC, int paramInt)
    throws RemoteException;

  public abstract ResultIterator findCityPoints(int paramInt1, String paramString, CSC paramCSC, SemiCirclePosition paramSemiCirclePosition, int paramInt2)
    throws RemoteException;

  public abstract ResultIterator findCityStateCountry(String paramString)
    throws RemoteException;

  public abstract ResultIterator findFuzzyAddressFourParam(int paramInt, String paramString1, String paramString2, CityStateCountryStrings[] paramArrayOfCityStateCountryStrings)
    throws RemoteException;

  public abstract ResultIterator findGeocaches(String paramString, SemiCirclePosition paramSemiCirclePosition, GeocacheFilter paramGeocacheFilter, int paramInt)
    throws RemoteException;

  public abstract ResultIterator findNamedTrailSearch(int paramInt, String paramString, SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract ResultIterator findNearestCityPoints(int paramInt1, String paramString, SemiCirclePosition paramSemiCirclePosition, int paramInt2, Route paramRoute, int paramInt3)
    throws RemoteException;

  /**
   * Takes an int, a float and a boolean, and returns a ResultIterator read through next.
   */
  public abstract ResultIterator findSafetyCameras(int paramInt, float paramFloat, boolean paramBoolean)
    throws RemoteException;

  public abstract ResultIterator findTracks(SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  /**
   * Returns an AdventureDetails for an int. Related log data is written through saveAdventureLog,
   * which takes two ints and a String.
   */
  public abstract AdventureDetails getAdventureDetails(int paramInt)
    throws RemoteException;

  /**
   * getAllFrames returns an array of VehicleIcon for a String, and getSingleFrame returns one for
   * a String and an int. setVehicleIcon and setPedestrianIcon also select icons by String.
   */
  public abstract VehicleIcon[] getAllFrames(String paramString)
    throws RemoteException;

  /**
   * Each getClosest method maps a single double to one ElevationInfoPoint or PressureInfoPoint.
   * The Saved variants add an int argument.
   */
  public abstract ElevationInfoPoint getClosestElevationInfoFromDistanceAlongCurrentNav(double paramDouble)
    throws RemoteException;

  public abstract ElevationInfoPoint getClosestElevationInfoFromDistanceAlongCurrentTrack(double paramDouble)
    throws RemoteException;

  public abstract ElevationInfoPoint getClosestElevationInfoFromDistanceAlongSavedRoute(double paramDouble, int paramInt)
    throws RemoteException;

  public abstract ElevationInfoPoint getClosestElevationInfoFromDistanceAlongSavedTrack(double paramDouble, int paramInt)
    throws RemoteException;

  public abstract ElevationInfoPoint getClosestElevationInfoFromTimeAlongCurrentTrack(double paramDouble)
    throws RemoteException;

  public abstract ElevationInfoPoint getClosestElevationInfoFromTimeAlongSavedTrack(double paramDouble, int paramInt)
    throws RemoteException;

  public abstract PressureInfoPoint getClosestPressureInfoFromTimeAlongAmbient(double paramDouble)
    throws RemoteException;

  public abstract PressureInfoPoint getClosestPressureInfoFromTimeAlongBarometricFixed(double paramDouble)
    throws RemoteException;

  public abstract PressureInfoPoint getClosestPressureInfoFromTimeAlongBarometricVariable(double paramDouble)
    throws RemoteException;

  public abstract String getCurrentCountry()
    throws RemoteException;

  public abstract DskMapInfoItem[] getDskMapInfo()
    throws RemoteException;

  /**
   * Returns an android.graphics.Bitmap, whereas getJunctionView and getJunctionViewBitmap return
   * raw byte arrays.
   */
  public abstract Bitmap getGpiImage(SearchResult paramSearchResult, int paramInt)
    throws RemoteException;

  public abstract float getHeadingToNextCourseVia()
    throws RemoteException;

  /**
   * Takes four ints and a boolean and returns a byte array. getJunctionViewBitmap reaches the same
   * kind of result from a GuidancePoint, two ints and a boolean.
   */
  public abstract byte[] getJunctionView(int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean)
    throws RemoteException;

  public abstract byte[] getJunctionViewBitmap(GuidancePoint paramGuidancePoint, int paramInt1, int paramInt2, boolean paramBoolean)
    throws RemoteException;

  public abstract int getMapLanguage()
    throws RemoteException;

  public abstract NavInfo getNavInfo()
    throws RemoteException;

  public abstract int getNavState()
    throws RemoteException;

  public abstract int getNavUsageMode()
    throws RemoteException;

  /**
   * Each getPlotPoints method takes two doubles and one or two ints and returns a flat double
   * array. The Saved variants carry the extra int.
   */
  public abstract double[] getPlotPointsElevationDistanceCurrentNav(double paramDouble1, double paramDouble2, int paramInt)
    throws RemoteException;

  public abstract double[] getPlotPointsElevationDistanceCurrentTrack(double paramDouble1, double paramDouble2, int paramInt)
    throws RemoteException;

  public abstract double[] getPlotPointsElevationDistanceSavedRoute(double paramDouble1, double paramDouble2, int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract double[] getPlotPointsElevationDistanceSavedTrack(double paramDouble1, double paramDouble2, int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract double[] getPlotPointsElevationTimeCurrentTrack(double paramDouble1, double paramDouble2, int paramInt)
    throws RemoteException;

  public abstract double[] getPlotPointsElevationTimeSavedTrack(double paramDouble1, double paramDouble2, int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract double[] getPlotPointsPressureAmbient(double paramDouble1, double paramDouble2, int paramInt)
    throws RemoteException;

  public abstract double[] getPlotPointsPressureBarometricFixed(double paramDouble1, double paramDouble2, int paramInt)
    throws RemoteException;

  public abstract double[] getPlotPointsPressureBarometricVariable(double paramDouble1, double paramDouble2, int paramInt)
    throws RemoteException;

  public abstract SearchResult getSearchResultFromGdbIdx(int paramInt)
    throws RemoteException;

  public abstract Signpost getSignpost()
    throws RemoteException;

  public abstract VehicleIcon getSingleFrame(String paramString, int paramInt)
    throws RemoteException;

  /**
   * Both getSupportedFilters forms return an MdbTypeFilter. The ByPosition form narrows by a
   * SemiCirclePosition and an int.
   */
  public abstract MdbTypeFilter getSupportedFilters()
    throws RemoteException;

  public abstract MdbTypeFilter getSupportedFiltersByPosition(SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  public abstract boolean getSupportsNaturalGuidance(int paramInt)
    throws RemoteException;

  public abstract TrafficAlertInfo getTrafficAlertInfo()
    throws RemoteException;

  public abstract int[] getTrafficExtras()
    throws RemoteException;

  public abstract float getVelocityMadeGoodDataFieldValue()
    throws RemoteException;

  public abstract float getVerticalDistToDestDataFieldValue()
    throws RemoteException;

  public abstract float getVerticalDistToNextDataFieldValue()
    throws RemoteException;

  public abstract float getVerticalSpeedDataFieldValue()
    throws RemoteException;

  public abstract float getVerticalSpeedToDestDataFieldValue()
    throws RemoteException;

  public abstract boolean hasAlg(int paramInt)
    throws RemoteException;

  public abstract boolean isBasemapAvailable()
    throws RemoteException;

  public abstract boolean isInDemoMode()
    throws RemoteException;

  public abstract boolean isJunctionViewAvailable(GuidancePoint paramGuidancePoint)
    throws RemoteException;

  /**
   * Takes a Map and a MapCommand and returns a MapCommand. The caller reads the result from the
   * returned object.
   */
  public abstract MapCommand mapExecuteCommand(Map paramMap, MapCommand paramMapCommand)
    throws RemoteException;

  public abstract boolean mapFound(Route paramRoute)
    throws RemoteException;

  public abstract float mapGetMetersPerPixel(Map paramMap)
    throws RemoteException;

  public abstract int mapGetZoom(Map paramMap)
    throws RemoteException;

  /**
   * This is the only method that creates a Map. Every other map call, including the surface, zoom,
   * scale and coordinate conversions, needs a Map returned by it.
   */
  public abstract Map mapManagerCreateMap(MapState paramMapState)
    throws RemoteException;

  public abstract void mapManagerRefreshMSIPoints()
    throws RemoteException;

  public abstract void mapManagerRefreshSQLPoints()
    throws RemoteException;

  /**
   * mapManagerResume and mapManagerSuspend are a void pair, like mapManagerRefreshMSIPoints and
   * mapManagerRefreshSQLPoints above.
   */
  public abstract void mapManagerResume()
    throws RemoteException;

  public abstract void mapManagerSuspend()
    throws RemoteException;

  /**
   * The three mapSurface calls follow the created, changed and destroyed naming of Android's
   * SurfaceHolder.Callback. mapSurfaceCreated and mapSurfaceChanged pass the Surface, and
   * mapSurfaceDestroyed passes only the Map.
   */
  public abstract void mapSurfaceChanged(Map paramMap, Surface paramSurface, int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract void mapSurfaceCreated(Map paramMap, Surface paramSurface)
    throws RemoteException;

  public abstract void mapSurfaceDestroyed(Map paramMap)
    throws RemoteException;

  public abstract void playNextTurnInstruction()
    throws RemoteException;

  public abstract String positionToString(SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  public abstract String[] positionToStringArray(SemiCirclePosition paramSemiCirclePosition, int paramInt)
    throws RemoteException;

  /**
   * positionToViewCoords and viewCoordsToPosition convert in opposite directions for a given Map.
   * One returns an int array and the other takes two separate ints.
   */
  public abstract int[] positionToViewCoords(Map paramMap, SemiCirclePosition paramSemiCirclePosition)
    throws RemoteException;

  public abstract void removeRoute(OtaRoute paramOtaRoute)
    throws RemoteException;

  public abstract void reportRouteSettingsChanged(String paramString)
    throws RemoteException;

  public abstract void resetBackgroundTimer()
    throws RemoteException;

  /**
   * sensorManagerEnableSensor and sensorManagerDisableSensor take an int.
   * sensorManagerGetSensorRefCount returns an int count for the same kind of argument.
   */
  public abstract void sensorManagerDisableSensor(int paramInt)
    throws RemoteException;

  public abstract void sensorManagerEnableSensor(int paramInt)
    throws RemoteException;

  public abstract int sensorManagerGetSensorRefCount(int paramInt)
    throws RemoteException;

  public abstract void setActiveRouteItineraryIndex(int paramInt)
    throws RemoteException;

  public abstract void setAuthResponse(byte[] paramArrayOfByte)
    throws RemoteException;

  public abstract void setCourse(float paramFloat)
    throws RemoteException;

  /**
   * Takes two Strings, and the compiler does not check their order or format.
   */
  public abstract void setLocale(String paramString1, String paramString2)
    throws RemoteException;

  /**
   * setMapDatumIndex and setMapSpheroidIndex take two ints, while their getters take none. A value
   * read from a getter supplies only one of the two arguments.
   */
  public abstract void setMapDatumIndex(int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract void setMapEnabled(int paramInt1, boolean paramBoolean, int paramInt2)
    throws RemoteException;

  public abstract void setMapSpheroidIndex(int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract void setMobileAlertVersion(int paramInt)
    throws RemoteException;

  public abstract void setPedestrianIcon(String paramString)
    throws RemoteException;

  public abstract void setRouteItineraryIndex(OtaRoute paramOtaRoute, int paramInt)
    throws RemoteException;

  public abstract void setVehicleIcon(String paramString)
    throws RemoteException;

  /**
   * setWeatherRadarPercentage and setWeatherWarningPercentage each take two ints. No range is
   * enforced by the type.
   */
  public abstract void setWeatherRadarPercentage(int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract void setWeatherWarningPercentage(int paramInt1, int paramInt2)
    throws RemoteException;

  /**
   * Takes an int, a String and an int and returns a String. The caller reads the validated text
   * from the return value.
   */
  public abstract String validateCharacter(int paramInt1, String paramString, int paramInt2)
    throws RemoteException;

  public abstract SemiCirclePosition viewCoordsToPosition(Map paramMap, int paramInt1, int paramInt2)
    throws RemoteException;
}
