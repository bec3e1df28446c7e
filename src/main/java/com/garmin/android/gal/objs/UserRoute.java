package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;

/**
 * UserRoute to GAL format
 */
public class UserRoute extends GalObject {

    /**
     * 0xFFFF marks a route with no GDB index. The default constructor starts rteIdx at this value.
     */
    private static final int INVALID_GDB_INDEX = 0xFFFF;

    public static Parcelable.Creator<UserRoute> CREATOR = new GalCreator<UserRoute>(UserRoute.class);

    private int rteIdx;
    private String name;
    private boolean autoNamed;
    private int numWaypoints;
    private int numVias;
    private SemiCirclePosition northEastBoundingCorner;
    private SemiCirclePosition southWestBoundingCorner;
    private int alongRoadDistance;
    private int secondsToDest;
    private int tracbackIndex;
    private int calcMethod;
    private boolean shaped;
    private int source;
    private ArrayList<UserRoutePoint> points;

    /**
     * Constructor for the UserRoute.
     */
    public UserRoute() {
        // The corners and the point list start non-null, so writeObjectBody and addPoint work on a
        // fresh route. name stays null.
        super(GalTypes.TYPE_USERDATA_ROUTE);
        northEastBoundingCorner = new SemiCirclePosition();
        southWestBoundingCorner = new SemiCirclePosition();
        rteIdx = INVALID_GDB_INDEX;
        points = new ArrayList<UserRoutePoint>();
    }

    /**
     * Constructor to build from a Parcel.
     *
     * @param in Parcel.
     */
    public UserRoute(Parcel in) {
        super(GalTypes.TYPE_USERDATA_ROUTE, in);
    }

    /**
     * Constructor for use in derived classes.
     *
     * @param galType Type of GAL object being created.
     * @param in      Parcel.
     */
    public UserRoute(int galType, Parcel in) {
        // Derived classes pass their own type code here.
        super(galType, in);
    }

    /**
     * Constructor setting every field.
     *
     * @param rteIdx             index in the GDB
     * @param name               name of the route
     * @param autoNamed          whether the name was generated automatically
     * @param numWaypoints       how many waypoints are in the route
     * @param secondsToDest      how long till we arrive at the final point in the route
     * @param calcMethod         how was the calculation performed
     * @param source             what app/device/etc did this come
     * @param points             the list of points that are in the route
     */
    public UserRoute(int rteIdx, String name, boolean autoNamed, int numWaypoints, int numVias,
                     SemiCirclePosition northEastCorner, SemiCirclePosition southWestCorner,
                     int alongRoadDistance, int secondsToDest, int tracbackIndex, int calcMethod,
                     boolean shaped, int source, ArrayList<UserRoutePoint> points) {
        // The point list and the corners are kept by reference, not copied. Both corners must be
        // non-null before writing, because writeObjectBody calls them directly.
        super(GalTypes.TYPE_USERDATA_ROUTE);

        this.rteIdx = rteIdx;
        this.name = name;
        this.autoNamed = autoNamed;
        this.numWaypoints = numWaypoints;
        this.numVias = numVias;
        this.northEastBoundingCorner = northEastCorner;
        this.southWestBoundingCorner = southWestCorner;
        this.alongRoadDistance = alongRoadDistance;
        this.secondsToDest = secondsToDest;
        this.tracbackIndex = tracbackIndex;
        this.calcMethod = calcMethod;
        this.shaped = shaped;
        this.source = source;
        this.points = points;
    }


    /**
     * Writes the object contents to a parcelable.
     *
     * @param out   Parcel to store the object.
     * @param flags flags.
     */
    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        // Wire order: scalar fields and name, then the point count and points, then the north-east
        // and south-west corners. readObjectBody must consume them in exactly this order.
        out.writeInt(rteIdx);
        out.writeString(name);
        // Booleans travel as 1 or 0.
        out.writeInt(autoNamed ? 1 : 0);
        out.writeInt(numWaypoints);
        out.writeInt(numVias);
        out.writeInt(alongRoadDistance);
        out.writeInt(secondsToDest);
        out.writeInt(tracbackIndex);
        out.writeInt(calcMethod);
        out.writeInt(shaped ? 1 : 0);
        out.writeInt(source);

        // A null list is written as count 0, so it reads back as an empty list, not null.
        if (points != null) {
            int numPoints = points.size();
            out.writeInt(numPoints);
            for (int i = 0; i < numPoints; i++) {
                // Each point is written with writeToParcel and read back with the UserRoutePoint
                // Parcel constructor. The two must consume the same bytes.
                points.get(i).writeToParcel(out, flags);
            }
        } else {
            out.writeInt(0);
        }

        northEastBoundingCorner.writeToParcel(out, flags);
        southWestBoundingCorner.writeToParcel(out, flags);
    }

    /**
     * Reads the contents of a parcelable and loads the internal objects.
     *
     * @param in Parcelable to load
     */
    @Override
    protected void readObjectBody(Parcel in) {
        this.rteIdx = in.readInt();
        this.name = in.readString();
        // Any value other than 1 reads as false.
        this.autoNamed = in.readInt() == 1;
        this.numWaypoints = in.readInt();
        this.numVias = in.readInt();
        this.alongRoadDistance = in.readInt();
        this.secondsToDest = in.readInt();
        this.tracbackIndex = in.readInt();
        this.calcMethod = in.readInt();
        this.shaped = in.readInt() == 1;
        this.source = in.readInt();

        // The count comes straight from the parcel. A negative value makes the ArrayList
        // constructor throw IllegalArgumentException.
        int numPoints = in.readInt();
        points = new ArrayList<UserRoutePoint>(numPoints);
        for (int i = 0; i < numPoints; i++) {
            points.add(new UserRoutePoint(in));
        }

        // The corners are read after the points, matching the write order.
        northEastBoundingCorner = new SemiCirclePosition(in);
        southWestBoundingCorner = new SemiCirclePosition(in);
    }

    public int getRteIdx() {
        return rteIdx;
    }

    public void setRteIdx(int rteIdx) {
        this.rteIdx = rteIdx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAutoNamed() {
        return autoNamed;
    }

    public void setAutoNamed(boolean autoNamed) {
        this.autoNamed = autoNamed;
    }

    public int getNumWaypoints() {
        return numWaypoints;
    }

    public void setNumWaypoints(int numWaypoints) {
        this.numWaypoints = numWaypoints;
    }

    public int getNumVias() {
        return numVias;
    }

    public void setNumVias(int numVias) {
        this.numVias = numVias;
    }

    public SemiCirclePosition getNorthEastBoundingCorner() {
        return northEastBoundingCorner;
    }

    public void setNorthEastBoundingCorner(SemiCirclePosition northEastBoundingCorner) {
        this.northEastBoundingCorner = northEastBoundingCorner;
    }

    public SemiCirclePosition getSouthWestBoundingCorner() {
        return southWestBoundingCorner;
    }

    public void setSouthWestBoundingCorner(SemiCirclePosition southWestBoundingCorner) {
        this.southWestBoundingCorner = southWestBoundingCorner;
    }

    public int getAlongRoadDistance() {
        return alongRoadDistance;
    }

    public void setAlongRoadDistance(int alongRoadDistance) {
        this.alongRoadDistance = alongRoadDistance;
    }

    public int getSecondsToDest() {
        return secondsToDest;
    }

    public void setSecondsToDest(int secondsToDest) {
        this.secondsToDest = secondsToDest;
    }

    public int getTracbackIndex() {
        return tracbackIndex;
    }

    public void setTracbackIndex(int tracbackIndex) {
        this.tracbackIndex = tracbackIndex;
    }

    public int getCalcMethod() {
        return calcMethod;
    }

    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }

    public boolean isShaped() {
        return shaped;
    }

    public void setShaped(boolean shaped) {
        this.shaped = shaped;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public ArrayList<UserRoutePoint> getPoints() {
        return points;
    }

    /**
     * Replaces the whole list but leaves numWaypoints unchanged.
     */
    public void setPointIndexes(ArrayList<UserRoutePoint> pointIndexes) {
        this.points = pointIndexes;
    }

    /**
     * Add a point to this route.  Will increase numWaypoints by 1
     */
    public void addPoint(UserRoutePoint point) {
        // numWaypoints is kept separately from points.size(). The two stay equal only if every
        // change goes through addPoint and removePoint.
        this.points.add(point);
        ++numWaypoints;
    }

    /**
     * remove a point from this route
     */
    public void removePoint(UserRoutePoint point) {
        // numWaypoints is decremented whether or not remove found the point.
        this.points.remove(point);
        --numWaypoints;
    }
}
