/*
 * Holds string keys for POI groups, in two families. The "local_" keys name eight broad groups,
 * and the "poi_" keys name eleven finer groups, including fuel, lodging and a catch-all other.
 */
package com.garmin.android.obn.client.apps.poi;

/**
 * Contains the constants used to describe POI
 * and/or POI collections among intent extras.
 */
public class PoiIntents {
    public static final String LOCAL_ATTRACTIONS = "local_attractions";
    public static final String LOCAL_AUTO_SERVICES = "local_auto_services";
    public static final String LOCAL_COMMUNITY = "local_community";
    public static final String LOCAL_ENTERTAINMENT = "local_entertainment";
    public static final String LOCAL_FOOD_DRINK = "local_food_drink";
    public static final String LOCAL_RECREATION = "local_recreation";
    public static final String LOCAL_SHOPPING = "local_shopping";
    public static final String LOCAL_TRANSPORTATION = "local_transportation";

    public static final String POI_ATTRACTIONS = "poi_attractions";
    public static final String POI_AUTO_SERVICES = "poi_auto_services";
    public static final String POI_COMMUNITY = "poi_community";
    public static final String POI_ENTERTAINMENT = "poi_entertainment";
    public static final String POI_FOOD = "poi_food";
    public static final String POI_FUEL = "poi_fuel";
    public static final String POI_LODGING = "poi_lodging";
    public static final String POI_RECREATION = "poi_recreation";
    public static final String POI_SHOPPING = "poi_shopping";
    /**
     * The constant's name and its value differ here, so code that compares raw strings must use
     * the value "poi_transit".
     */
    public static final String POI_TRANSPORTATION = "poi_transit";
    public static final String POI_OTHER = "poi_other";

}
