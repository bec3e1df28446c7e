/*
 * Holds one route point row as four plain values; toString lists all of them for logging.
 */
package com.garmin.android.apps.viago.dao;

/**
 * One row of the "route_places" table: the point's own id, the route it belongs to, the place
 * row it points at and its position in the route.
 */
class DaoRoutePoint {

    private long id;
    private long routeId;
    /**
     * Links to a place row by id only; nothing here checks that the row exists.
     */
    private long placeId;
    /**
     * Position of the point within its route; nothing here checks that positions are unique or
     * contiguous.
     */
    private int orderInRoute;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getRouteId() { return routeId; }
    public void setRouteId(long routeId) { this.routeId = routeId; }
    public long getPlaceId() { return placeId; }
    public void setPlaceId(long placeId) { this.placeId = placeId; }
    public int getOrderInRoute() { return orderInRoute; }
    public void setOrderInRoute(int orderInRoute) { this.orderInRoute = orderInRoute; }

    @Override
    public String toString() {
        return "DaoRoutePoint [id=" + id + ", routeId=" + routeId + ", placeId=" + placeId
                + ", orderInRoute=" + orderInRoute + "]";
    }
}
