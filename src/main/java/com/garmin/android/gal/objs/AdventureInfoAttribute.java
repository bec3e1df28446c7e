/*
 * Reads adventure values that are stored under fixed string keys in a Place's attribute map, and
 * names the activity kinds an adventure can have. Every getter is static and takes the Place, so
 * nothing is cached here; each call goes back to the Place's attributes. The activity enum and the
 * name-to-constant map sit beside the getters, while getActivity itself returns the raw int that
 * is stored.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

import java.util.HashMap;

/**
 * AdventureInfoAttribute provides helpers for adding information about an
 * adventure to a place
 */
public class AdventureInfoAttribute {
    public static final String ADVENTURE_DISTANCE = "adventure_distance";

    public static final String ADVENTURE_DURATION = "adventure_duration";

    public static final String ADVENTURE_DIFFICULTY = "adventure_difficulty";

    public static final String ADVENTURE_RATING = "adventure_rating";

    public static final String ADVENTURE_ACTIVITY = "adventure_activity";

    /**
     * Declaration order fixes each constant's ordinal(), so inserting or reordering constants
     * changes those numbers; the names must also stay in step with the keys put in initTypeMap.
     */
    public static enum AdventureActivityType {

        Hiking,

        OffRoading,

        Bicycling,

        DirtBiking,

        Motorcycling,

        Walking,

        RockClimbing,

        Touring,

        Mountaineering,

        Hunting,

        Skiing,

        Snowboarding,

        MountainBiking,

        Geocaching,

        Gliding,

        HorsebackRiding,

        Trekking,

        CrossCountrySkiing,

        SceningDrive,

        Running,

        Custom
    }

    /**
     * Built once when the class is initialized; looking up a string that is not one of the
     * constant names gives null through HashMap.get, where valueOf would throw.
     */
    private static HashMap<String, AdventureActivityType> mTypeMap = initTypeMap();

    /**
     * Each key is spelled exactly like its constant, one entry per constant, so the map holds 21
     * entries and name lookups match the enum one to one.
     */
    private static HashMap<String, AdventureActivityType> initTypeMap() {
        HashMap<String, AdventureActivityType> result = new HashMap<String, AdventureActivityType>();

        result.put("Hiking", AdventureActivityType.Hiking);
        result.put("OffRoading", AdventureActivityType.OffRoading);
        result.put("Bicycling", AdventureActivityType.Bicycling);
        result.put("DirtBiking", AdventureActivityType.DirtBiking);
        result.put("Motorcycling", AdventureActivityType.Motorcycling);
        result.put("Walking", AdventureActivityType.Walking);
        result.put("RockClimbing", AdventureActivityType.RockClimbing);
        result.put("Touring", AdventureActivityType.Touring);
        result.put("Mountaineering", AdventureActivityType.Mountaineering);
        result.put("Hunting", AdventureActivityType.Hunting);
        result.put("Skiing", AdventureActivityType.Skiing);
        result.put("Snowboarding", AdventureActivityType.Snowboarding);
        result.put("MountainBiking", AdventureActivityType.MountainBiking);
        result.put("Geocaching", AdventureActivityType.Geocaching);
        result.put("Gliding", AdventureActivityType.Gliding);
        result.put("HorsebackRiding", AdventureActivityType.HorsebackRiding);
        result.put("Trekking", AdventureActivityType.Trekking);
        result.put("CrossCountrySkiing", AdventureActivityType.CrossCountrySkiing);
        result.put("SceningDrive", AdventureActivityType.SceningDrive);
        result.put("Running", AdventureActivityType.Running);
        result.put("Custom", AdventureActivityType.Custom);

        return result;
    }

    /**
     * Only difficulty has a presence check here, so callers can tell a stored difficulty from an
     * absent one before calling getDifficulty.
     */
    public static boolean hasAdventureDifficulty(Place aPlace) {
        return aPlace.getAttributes().containsKey(ADVENTURE_DIFFICULTY);
    }

    public static final float getDistance(Place aPlace) {
        return aPlace.getAttributes().getFloat(ADVENTURE_DISTANCE);
    }

    public static final int getDuration(Place aPlace) {
        return aPlace.getAttributes().getInt(ADVENTURE_DURATION);
    }

    public static final int getDifficulty(Place aPlace) {
        return aPlace.getAttributes().getInt(ADVENTURE_DIFFICULTY);
    }

    public static final int getRating(Place aPlace) {
        return aPlace.getAttributes().getInt(ADVENTURE_RATING);
    }

    public static final int getActivity(Place aPlace) {
        return aPlace.getAttributes().getInt(ADVENTURE_ACTIVITY);
    }
}
