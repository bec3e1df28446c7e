/*
 * Maps each Google Play package a user can buy to the set of features it unlocks, for the base
 * unlock manager to look up. The table is built once when the class loads and is returned as-is by
 * getFeaturePackadgeMapping. getBaseFeatures adds no features that come without a package, so
 * every feature here needs a purchased package.
 */
package com.garmin.android.apps.viago.shop;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.shop.FeatureUnlockManager;
import com.garmin.android.apps.viago.hybrid.shop.Package;

import java.util.EnumMap;
import java.util.EnumSet;

/**
 * The feature unlock manager to unlock features from Google product ids.
 */
public class GoogleFeatureUnlockManager extends FeatureUnlockManager {

	/** Map Google feature packages to features */
	private static final EnumMap<Package, EnumSet<Feature>> GOOGLE_FEATURE_TO_PACKAGE_MAPPING;
	static {
		// The EnumMap is keyed by the Package enum. A package that is never put here has no entry
		// and so maps to no features.
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING = new EnumMap<Package, EnumSet<Feature>>(Package.class);
		// Feature packages
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.MAP_EUROPE, EnumSet.of(Feature.ONBOARD_MAP_EU));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.MAP_NORTH_AMERICA, EnumSet.of(Feature.ONBOARD_MAP_NA));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.MAP_SOUTH_AMERICA,
				EnumSet.of(Feature.ONBOARD_MAP_SOUTH_AMERICA));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.MAP_AUSTRALIA, EnumSet.of(Feature.ONBOARD_MAP_AUSTRALIA));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.MAP_MIDDLE_EAST, EnumSet.of(Feature.ONBOARD_MAP_MIDDLE_EAST));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.MAP_RUSSIA, EnumSet.of(Feature.ONBOARD_MAP_RUSSIA));
		// TTS is listed under both PREMIUM and REAL_DIRECTIONS, so buying either package grants
		// it.
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.PREMIUM, EnumSet.of(Feature.LANDMARKS_3D, Feature.BUILDINGS_3D,
				Feature.TTS));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.SAFETY, EnumSet.of(Feature.SPEED_WARNING,
				Feature.ACTIVE_LANE_ASSISTANT, Feature.ALTERNATIVE_ROUTES, Feature.SCHOOL_ZONES));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.REAL_DIRECTIONS, EnumSet.of(Feature.REAL_DIRECTIONS, Feature.TTS));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.PANORAMA_VIEW_3D, EnumSet.of(Feature.PANORAMA_VIEW_3D));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.URBAN_GUIDANCE, EnumSet.of(Feature.URBAN_GUIDANCE));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.TRAFFIC_LIVE_EUROPE, EnumSet.of(Feature.TRAFFIC_LIVE_EUROPE));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.TRAFFIC_LIVE_NORTH_AMERICA,
				EnumSet.of(Feature.TRAFFIC_LIVE_NORTH_AMERICA));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.TRAFFIC_LIVE_SOUTH_AMERICA,
				EnumSet.of(Feature.TRAFFIC_LIVE_SOUTH_AMERICA));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND,
				EnumSet.of(Feature.TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.TRAFFIC_LIVE_MIDDLE_EAST,
				EnumSet.of(Feature.TRAFFIC_LIVE_MIDDLE_EAST));
		// BONUS_PACKAGE is a plain entry like the others; the table gives it no special treatment.
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.BONUS_PACKAGE, EnumSet.of(Feature.MARKETING_PERMISSION,
				Feature.MAP_STYLES, Feature.GARMIN_GARAGE));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.SPEEDCAM_SERVICE_EUROPE,
				EnumSet.of(Feature.MOBILE_ALERT_LIVE_EUROPE));
		GOOGLE_FEATURE_TO_PACKAGE_MAPPING.put(Package.SPEEDCAM_SERVICE_NORTH_AMERICA,
				EnumSet.of(Feature.MOBILE_ALERT_LIVE_NORTH_AMERICA));
	}

	/**
	 * Simple constructor
	 * 
	 * @param context
	 *            a valid context
	 */
	public GoogleFeatureUnlockManager(Context context) {
		super(context);
	}

	@Override
	protected EnumMap<Package, EnumSet<Feature>> getFeaturePackadgeMapping() {
		// Returns the single static map itself, not a copy, so any change a caller makes to it
		// applies to every instance.
		return GOOGLE_FEATURE_TO_PACKAGE_MAPPING;
	}

	@Override
	protected EnumSet<Feature> getBaseFeatures() {
		// A new empty set is built on each call, so a caller can add to it without touching any
		// shared state.
		EnumSet<Feature> set = EnumSet.noneOf(Feature.class);
		return set;
	}

}
