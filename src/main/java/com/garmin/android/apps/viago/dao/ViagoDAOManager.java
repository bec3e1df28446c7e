package com.garmin.android.apps.viago.dao;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.content.ContentCategory;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.download.ItemDownload;
import com.garmin.android.apps.viago.hybrid.notifications.Notification;
import com.garmin.android.apps.viago.hybrid.routeplanning.Route;
import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePoint;
import com.garmin.android.apps.viago.hybrid.shop.GcsSubscriptionBundlePurchaseOption;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade over the per-area DAO managers. All of them share the one LocalSQLiteOpenHelper built in
 * the constructor, so they work on the same database.
 */
public class ViagoDAOManager {

    private PlacesDaoManager daoPlaces;
    private ContentDaoManager daoContents;
    private GoogleShopDaoManager daoGoogleShop;
    private DownloadsDaoManager daoDownloads;
    private RoutesDaoManager daoRoutes;
    private NotificationsDaoManager daoNotifications;

    public ViagoDAOManager(Context context) {
        LocalSQLiteOpenHelper dbHelper = new LocalSQLiteOpenHelper(context);

        daoPlaces = new PlacesDaoManager(dbHelper);
        daoContents = new ContentDaoManager(dbHelper);
        daoGoogleShop = new GoogleShopDaoManager(dbHelper);
        daoDownloads = new DownloadsDaoManager(dbHelper);
        daoRoutes = new RoutesDaoManager(dbHelper);
        daoNotifications = new NotificationsDaoManager(dbHelper);
    }

    /**
     * Saves a place as a recent destination (place type 2).
     * 
     * @param place place to save
     */
    public void saveRecentDestination(Place place) {
        savePlace(place, ViagoConstants.PLACE_TYPE_RECENT_DESTINATION);
    }

    /**
     * Saves a place as a recent destination (place type 2) without flagging it as a favorite.
     * 
     * @param place place to save
     */
    public void saveRecentDestinationRestrictFavorite(Place place) {
        DaoPlace daoPlace = DaoUtils.convertToDaoPlace(place);
        // a place saved under another type is stored as a new row
        if (ViagoConstants.PLACE_TYPE_RECENT_DESTINATION != daoPlace.getType()) {
            daoPlace.setId(0);
        }
        daoPlaces.savePlace(daoPlace, ViagoConstants.PLACE_TYPE_RECENT_DESTINATION, false);
    }

    public void removeHomeplace() {
        daoPlaces.deletePlaceByType(ViagoConstants.PLACE_TYPE_HOME);
    }

    public void saveHomePlace(Place place) {
        savePlace(place, ViagoConstants.PLACE_TYPE_HOME);
    }

    public Place getHomePlace() {
        List<Place> list = findPlaces(ViagoConstants.PLACE_TYPE_HOME);
        // Only the first stored place of type 1 is returned. Returns null when no home place is
        // saved.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * daoType is the place type column: in this class 1 is the home place, 2 a recent destination
     * and 3 a place that backs a route point.
     */
    public void savePlace(Place place, int daoType) {
        DaoPlace daoPlace = DaoUtils.convertToDaoPlace(place);
        // a place saved under another type is stored as a new row
        if (daoType != daoPlace.getType()) {
            daoPlace.setId(0);
        }

        daoPlaces.savePlace(daoPlace, daoType);
    }

    /**
     * Converts each stored row back to a Place. The result is a new list, empty when no rows
     * match.
     */
    public List<Place> findPlaces(int type) {
        List<DaoPlace> places = daoPlaces.findPlaces(type);

        List<Place> result = new ArrayList<>();

        for (DaoPlace p : places) {
            Place fp = DaoUtils.convertDaoPlaceToPlace(p);
            result.add(fp);
        }
        return result;
    }

    /**
     * Resets the given favorite IDs.
     * 
     * @param favoriteIds - favorite ids to be reset
     */
    public void resetFavoriteIds(List<Integer> favoriteIds) {
        daoPlaces.resetFavoriteIds(favoriteIds);
    }

    /**
     * Removes places from the "places" database based on their ids
     * 
     * @param placeIds - place ids to be removed
     */
    public void deletePlaces(final List<Integer> placeIds) {
        daoPlaces.deletePlaces(placeIds);
    }

    /**
     * Saves a download request
     * 
     * @return was download request saved or not
     */
    public boolean saveDownloadRequest(ItemDownload request) {

        return daoDownloads.saveDownloadRequest(request);
    }

    public LinkedHashMap<ContentCategory, List<ContentItem>> getGroupedContent() {
        return daoContents.getGroupedContent();
    }

    public List<ContentItem> getAllContent() {
        return daoContents.getAllContent();
    }

    public List<ContentItem> getContentItemsToUpgrade() {
        return daoContents.getContentToUpgrade();
    }

    public void clearContentItemsToUpgrade() {
        daoContents.clearContentToBeUpdated();
    }

    public long saveContentItem(ContentItem contentItem, long downloadId, String url) {
        return daoContents.saveContentItem(contentItem, downloadId, url);
    }

    public long saveUpgradableContentItem(ContentItem contentItem, long downloadId, String url) {
        return daoContents.saveUpgradableContentItem(contentItem, downloadId, url);
    }

    public ContentItem getContentItemById(long contentId) {
        return daoContents.getContentItemById(contentId);
    }

    public boolean removeContentItemByDownloadId(long downloadId) {
        return daoContents.deleteContentByDownloadId(downloadId);
    }

    public List<ItemDownload> getDownloadRequests(List<Long> downloadIds) {
        return daoDownloads.getDownloadRequests(downloadIds);
    }

    /**
     * Returns map of content item IDs to {@link ItemDownload} objects with the given download statuses
     */
    public Map<Long, ItemDownload> getContentIdsToDownload(int... downloadStatus) {

        return daoDownloads.getContentIdsToDownload(downloadStatus);
    }

    public boolean allContentItemsExist(List<ContentItem> contentItems) {
        return daoContents.allContentItemsExist(contentItems);
    }

    // Google shop

    /**
     * Get the saved Google shop product ids
     * 
     * @return list with product ids
     */
    public List<String> getGoogleShopProducts() {
        return daoGoogleShop.getGoogleProducts();
    }

    /**
     * Get the data of products that have not been processed yet.
     */
    public Map<String, String> getUnprocessedProductData() {
        return daoGoogleShop.getUnprocessedProducts();
    }

    public void saveGoogleProduct(String productId, int googleState, int gcsState) {
        // The JSON column is written as an empty string here; a real JSON value is stored only
        // through updateProductGoogleState.
        daoGoogleShop.saveProduct(productId, googleState, "", gcsState);
    }

    public int getGoogleProductState(String productId) {
        return daoGoogleShop.getGoogleState(productId);
    }

    public int getGcsProductState(String productId) {
        return daoGoogleShop.getGcsState(productId);
    }

    public void updateProductGoogleState(String productId, int googleState, String json) {
        daoGoogleShop.updateProductGoogleState(productId, googleState, json);
    }

    public void updateProductGcsState(String productId, int gcsState) {
        daoGoogleShop.updateProductGcsState(productId, gcsState);
    }

    public void setProductPurchased(String productId) {
        daoGoogleShop.setStateAsPurchased(productId);
    }

    public void initGoogleProductsList(List<GcsSubscriptionBundlePurchaseOption> productsList) {
        daoGoogleShop.initProductsList(productsList);
    }

    public void updateProductsListGcsPurchasedState(List<GcsSubscriptionBundlePurchaseOption> productsList) {
        daoGoogleShop.updateProductsListGcsState(productsList);
    }

    // Routes

    public long saveRoute(Route route) {
        return daoRoutes.saveRoute(route);
    }

    public long saveLastRoute(Route route) {
        return daoRoutes.saveLastRoute(route);
    }

    public boolean updateRoute(Route route) {
        return daoRoutes.updateRoute(route);
    }

    public boolean removeRoute(long routeId) {
        return daoRoutes.removeRouteById(routeId);
    }

    public Route getRoute(long routeId) {
        return daoRoutes.getRouteById(routeId);
    }

    public Route getLastRoute() {
        return daoRoutes.getLastRoute();
    }

    public List<Route> getAllRoutes() {
        return daoRoutes.getAllRoutes();
    }

    public long saveRoutePoint(RoutePoint routePoint) {
        long id;
        DaoPlace daoPlace = DaoUtils.convertToDaoPlace(routePoint.getPlace());
        // Route point places are type 3. An existing row with matching data is reused, so several
        // route points can share one place row; the removal methods rely on this when they count
        // the remaining references.
        DaoPlace dbDaoPlace = daoPlaces.getPlaceByData(daoPlace, ViagoConstants.PLACE_TYPE_ROUTE_PLANNING); // try to find a matching place

        DaoRoutePoint daoRoutePoint = DaoUtils.convertToDaoRoutePoint(routePoint, dbDaoPlace);
        // add the place to the DB - first time
        if (dbDaoPlace == null) {
            // Clearing the id makes the save insert a new row. The route point reads
            // daoPlace.getId() only after the save, so that line must stay after savePlace.
            daoPlace.setId(0);
            daoPlaces.savePlace(daoPlace, ViagoConstants.PLACE_TYPE_ROUTE_PLANNING, false);
            daoRoutePoint.setPlaceId(daoPlace.getId());
        }
        id = daoRoutes.saveRoutePoint(daoRoutePoint);
        // A non-positive result leaves the caller's point id unchanged, but the raw result is
        // still returned.
        if (id > 0) {
            routePoint.setId(id);
        }

        return id;
    }

    public void removeRoutePoint(RoutePoint routePoint) {

        DaoPlace daoPlace = DaoUtils.convertToDaoPlace(routePoint.getPlace());
        DaoPlace dbDaoPlace = daoPlaces.getPlaceByData(daoPlace, ViagoConstants.PLACE_TYPE_ROUTE_PLANNING); // try to find a matching place

        DaoRoutePoint daoRoutePoint = DaoUtils.convertToDaoRoutePoint(routePoint, dbDaoPlace);

        // The point row is deleted before the reference check below, so this point is not counted
        // as a remaining user of the place.
        daoRoutes.removeRoutePoint(daoRoutePoint);

        // Narrowed to int because the place deletion takes Integer ids.
        int placeId = (int) daoRoutePoint.getPlaceId();
        // remove these only if they are not associated to any other route
        if (daoRoutes.getRoutePointsForPlace(placeId).isEmpty()) {
            List<Integer> placeIds = new ArrayList<>();
            placeIds.add(placeId);
            daoPlaces.deletePlaces(placeIds);
        }
    }

    public void removeRoutePoints(List<RoutePoint> routePoints) {

        // All points are deleted before any reference check. A place shared only among these
        // points is therefore also freed.
        daoRoutes.deleteRoutePoints(routePoints);

        List<Integer> placeIds = new ArrayList<>();
        DaoRoutePoint daoRoutePoint;
        for (RoutePoint point : routePoints) {
            DaoPlace daoPlace = DaoUtils.convertToDaoPlace(point.getPlace());
            DaoPlace dbDaoPlace = daoPlaces.getPlaceByData(daoPlace, ViagoConstants.PLACE_TYPE_ROUTE_PLANNING); // try to find a matching place

            daoRoutePoint = DaoUtils.convertToDaoRoutePoint(point, dbDaoPlace);
            int placeId = (int) daoRoutePoint.getPlaceId();
            // remove these only if they are not associated to any other route
            if (daoRoutes.getRoutePointsForPlace(placeId).isEmpty()) {
                // If two removed points share a place, the same id can be added twice.
                placeIds.add(placeId);
            }
        }
        // delete all the unused places
        if (!placeIds.isEmpty()) {
            daoPlaces.deletePlaces(placeIds);
        }
    }

    /**
     * Unlike saveRoutePoint, no place row is created here. The point is converted with whatever
     * getPlaceByData returns, which may be null.
     */
    public void updateRoutePoint(RoutePoint routePoint) {

        DaoPlace daoPlace = DaoUtils.convertToDaoPlace(routePoint.getPlace());
        DaoPlace dbDaoPlace = daoPlaces.getPlaceByData(daoPlace, ViagoConstants.PLACE_TYPE_ROUTE_PLANNING); // try to find a matching place
        DaoRoutePoint daoRoutePoint = DaoUtils.convertToDaoRoutePoint(routePoint, dbDaoPlace);

        daoRoutes.updateRoutePoint(daoRoutePoint);
    }

    public void updateRoutePoints(List<RoutePoint> routePoints) {

        for (RoutePoint routePoint : routePoints) {
            updateRoutePoint(routePoint);
        }
    }

    /**
     * Issues one place query per route point. The order follows getRoutePointsForRoute.
     */
    public List<RoutePoint> getAllRoutePoints(long routeId) {
        List<DaoRoutePoint> daoRoutePoints = daoRoutes.getRoutePointsForRoute(routeId);
        List<RoutePoint> routePoints = new ArrayList<>();

        RoutePoint routePoint;
        DaoPlace daoPlace;
        for (DaoRoutePoint point : daoRoutePoints) {
            daoPlace = daoPlaces.getPlaceById(point.getPlaceId());
            routePoint = DaoUtils.convertDaoRoutePointToRoutePoint(point, daoPlace);

            routePoints.add(routePoint);
        }

        return routePoints;
    }

    public boolean hasSavedRoutes() {
        return daoRoutes.hasSavedRoutes();
    }

    /**
     * Removes the provided routes from the database
     * 
     * @param routes
     */
    public void deleteRoutes(List<Route> routes) {
        daoRoutes.deleteRoutes(routes);
    }

    /**
     * Updates the provided routes in the database
     * 
     * @param routes
     */
    public void updateRoutes(List<Route> routes) {
        daoRoutes.updateRoutes(routes);
    }

    /**
     * Removes all route points associated with the provided routeId
     * 
     * @param routeId - id of the route for which to remove route points
     */
    public void clearRoutePoints(long routeId) {
        // Goes through removeRoutePoints so that places left unused are deleted along with the
        // point rows.
        List<RoutePoint> routePoints = getAllRoutePoints(routeId);
        removeRoutePoints(routePoints);
    }

    // Notifications

    /**
     * Saves the notification into the database. If a notification with the same notification_id already exists - it will be updated.
     * 
     * @param notif
     */
    public long insertUpdateNotification(Notification notif) {
        return daoNotifications.insertUpdateNotification(notif);
    }

    public boolean notificationExists(Notification item) {
        // Matches on getNotificationId. removeNotification deletes by getId() instead.
        return daoNotifications.notificationsExists(item.getNotificationId());
    }

    /**
     * Get a list of all the notifications from the database
     */
    public List<Notification> getAllNotifications() {
        return daoNotifications.getAllNotifications();
    }

    /**
     * Delete notification from database based on its ID
     * 
     * @param item
     */
    public int removeNotification(Notification item) {
        return daoNotifications.deleteNotification(item.getId());
    }
}
