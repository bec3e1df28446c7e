/*
 * Maps navigation and search values to Android resources and back. Offboard maneuvers become
 * turn-arrow icon types, icon types become drawable ids, search categories and subcategories
 * become labels or icons, and dashboard types convert to and from settings strings. Every method
 * is static and the class keeps no fields, so calls need no setup or order. Turn arrows take two
 * steps: getIconForOffboardManuever picks a TurnArrowIconType, using
 * normalizedRoundaboutAngleForAngle and getIconTypeForOffboardRoundabout for roundabouts, and
 * getArrowIconResId then turns that type into a drawable. The two dashboard methods use the same
 * string ids in opposite directions, so a string written by one can be read back by the other.
 */
package com.garmin.android.apps.viago.resources;

import android.content.Context;
import android.content.res.Resources;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.jni.SearchManager.SearchCategory;
import com.garmin.android.gal.jni.SearchManager.SubCategory;
import com.garmin.android.gal.objs.NavInfo.TurnArrowIconType;
import com.garmin.android.gal.settings.BaseSettingsManager.DashboardType;
import com.garmin.android.obn.client.service.nav.Maneuver;

/**
 * To centralize needed resources functionality in a central place.
 */
public class ResourceManager {
    /**
     * Gets the arrow icon type to use to show the next turn.
     * 
     * @return Turn arrow icon type to use
     */
	public static TurnArrowIconType getIconForOffboardManuever(Maneuver offboardManeuver) {
		// Start from the continue arrow so that a null maneuver, or an action code with no case
		// below, still yields a usable icon type instead of null. For example, any action value
		// not listed here returns TURN_ARROW_ICON_CONTINUE.
		TurnArrowIconType iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_CONTINUE;
		
		// A null maneuver skips the switch entirely and takes the continue default.
		if (offboardManeuver != null) {
			// maneuver action codes
			switch (offboardManeuver.getAction()) {
			// ACTION_CONTINUE repeats the default explicitly, so removing this case would not change
			// the result.
			case Maneuver.ACTION_CONTINUE:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_CONTINUE;
				break;
			// Each case assigns one icon type and breaks. If a break were dropped, control would
			// fall through and the next case would overwrite the icon with its own type.
			case Maneuver.ACTION_EXIT_RIGHT:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_EXIT_R;
				break;
			case Maneuver.ACTION_EXIT_LEFT:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_EXIT_L;
				break;
			case Maneuver.ACTION_TURN_RIGHT:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_TURN_R;
				break;				
			case Maneuver.ACTION_SHARP_RIGHT:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_SHARPTURN_R;
				break;
			case Maneuver.ACTION_TURN_LEFT:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_TURN_L;
				break;
			case Maneuver.ACTION_SHARP_LEFT:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_SHARPTURN_L;
				break;
			case Maneuver.ACTION_UTURN_RIGHT:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_UTURN_R;
				break;
			case Maneuver.ACTION_UTURN_LEFT:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_UTURN_L;
				break;
			case Maneuver.ACTION_ROUNDABOUT_RIGHT:
				// The exit angle is normalized before lookup, so a raw -45 becomes 315 and selects
				// RNDABT_315. ACTION_ROUNDABOUT_RIGHT uses the plain roundabout icons, while
				// ACTION_ROUNDABOUT_LEFT below uses the _REV set.
				iconTypeToReturn = getIconTypeForOffboardRoundabout(normalizedRoundaboutAngleForAngle(offboardManeuver.getRoundaboutExitAngle()), false);
				break;
			// Left-handed roundabouts go through the same angle normalization as right-handed
			// ones; only the reverse flag differs, so a raw 90 here yields
			// TURN_ARROW_ICON_RNDABT_90_REV. An unknown exit angle (Integer.MIN_VALUE) passes
			// through normalization unchanged and lands on the generic reverse icon.
			case Maneuver.ACTION_ROUNDABOUT_LEFT:
				iconTypeToReturn = getIconTypeForOffboardRoundabout(normalizedRoundaboutAngleForAngle(offboardManeuver.getRoundaboutExitAngle()), true);
				break;			
			// Final destination and via point get separate arriving icons. The side-specific
			// arriving types (ARRIVING_L, ARRIVING_R and their VIA forms) are never produced by
			// this method, though getArrowIconResId still handles them.
			case Maneuver.ACTION_DESTINATION:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_ARRIVING;
				break;
			case Maneuver.ACTION_DESTINATION_VIA:
				iconTypeToReturn = TurnArrowIconType.TURN_ARROW_ICON_ARRIVING_VIA;
				break;
			}
		}
		
		// The result is never null, because the default and every case assign an enum constant.
		return iconTypeToReturn;
	}
	
	/**
	 * Returns the right roundabout icon type given the angle given, only supports left or
	 * right handed roundabouts.
	 * 
	 * @param angle The normalized angle of the roundabout
	 * @param reverse True if left handed roundabout
	 * @return The roundabout icon type
	 */
	private static TurnArrowIconType getIconTypeForOffboardRoundabout(int angle, boolean reverse) {
		// When fed from normalizedRoundaboutAngleForAngle, the input is one of the eight multiples
		// of 45 from 45 to 360, each with its own case, or the unknown marker Integer.MIN_VALUE,
		// which is the only value that reaches the default. Java checks every case label before
		// taking the default, so placing the default first does not change the result.
		switch (angle) {
			default:
				// Any angle without its own case, such as 0 or 30 passed directly, gets the
				// generic roundabout icon for the requested handedness.
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_GENERIC_REV : 
							TurnArrowIconType.TURN_ARROW_ICON_RNDABT_GENERIC;		
				
			// Every branch returns directly, so there are no breaks and no fall-through between
			// angles; reverse picks the _REV constant with the same angle.
			case 45:
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_45_REV : TurnArrowIconType.TURN_ARROW_ICON_RNDABT_45;
			case 90:
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_90_REV : TurnArrowIconType.TURN_ARROW_ICON_RNDABT_90;
			case 135:
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_135_REV : TurnArrowIconType.TURN_ARROW_ICON_RNDABT_135;
			case 180:
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_180_REV : TurnArrowIconType.TURN_ARROW_ICON_RNDABT_180;
			case 225:
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_225_REV : TurnArrowIconType.TURN_ARROW_ICON_RNDABT_225;
			case 270:
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_270_REV : TurnArrowIconType.TURN_ARROW_ICON_RNDABT_270;
			case 315:
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_315_REV : TurnArrowIconType.TURN_ARROW_ICON_RNDABT_315;
			// 360 covers both near-complete circles and the smallest exits, because normalization
			// maps every angle from 338 through 22 degrees to this value.
			case 360:
				return reverse ?
						TurnArrowIconType.TURN_ARROW_ICON_RNDABT_360_REV : TurnArrowIconType.TURN_ARROW_ICON_RNDABT_360;				
		}
	}
	
    /**
     * Computes a normalized angle rounded to a multiple of 45 deg. between 45
     * and 360 deg. (to avoid doing it in many different places).
     * 
     * @param angle
     *            Angle exiting roundabout in deg.
     * @return Normalized angle; unchanged angle if it is unknown
     *         (Integer.MIN_VALUE)
     */
    private static int normalizedRoundaboutAngleForAngle(int angle) {
        // Integer.MIN_VALUE is the unknown-angle marker and is returned untouched. Skipping it
        // also keeps it out of the modulo arithmetic below, which would otherwise round it into an
        // ordinary angle and lose the marker.
        if (angle != Integer.MIN_VALUE) {
            // normalize angle between 0 and 360
            angle = angle % 360;

            // ... and make it non-negative
            if (angle < 0) {
                // Java's % keeps the sign of the dividend, so -45 % 360 is -45 and one addition of
                // 360 gives 315. A raw -400 becomes -40 and then 320. After this step angle is
                // always in 0..359.
                angle += 360;
            }

            // ... and round
            // note: small 'return' angle conveyed as 360 deg.

            if (angle <= 22) {
                // Each threshold sits halfway between two multiples of 45, and with an int input
                // the .5 case rounds down. So 22 becomes 360 here, while 23 goes on to become 45.
                // Zero is never returned; exits of 0 through 22 degrees are reported as 360.
                angle = 360;

            } else if (angle <= 67) {
                // For example, a raw 400 reduces to 40 and rounds to 45. The value 67 stays in
                // this bucket while 68 moves on to 90.
                angle = 45;

            } else if (angle <= 112) {
                angle = 90;

            } else if (angle <= 157) {
                angle = 135;

            } else if (angle <= 202) {
                // A raw -170 stays -170 after the modulo, becomes 190 after the sign fix, and
                // rounds to 180.
                angle = 180;

            } else if (angle <= 247) {
                angle = 225;

            } else if (angle <= 292) {
                angle = 270;

            } else if (angle <= 337) {
                angle = 315;

            } else {
                // Angles from 338 through 359 wrap up to 360, joining the small angles handled by
                // the first branch.
                angle = 360;
            }
        }

        // The result is one of 45, 90, 135, 180, 225, 270, 315 or 360, or Integer.MIN_VALUE when
        // the angle was unknown. Those are exactly the values the roundabout switch has cases or a
        // default for.
        return angle;
    }
    
    /**
     * Gets the drawable resource for a turn arrow icon type.
     * 
     * @param iconType The turn arrow icon type
     * @return Drawable resource id, or 0 if there is none
     */
	public static int getArrowIconResId(final TurnArrowIconType iconType) {
		// 0 is the result for any icon type with no case below. Callers must check for it before
		// using the value as a drawable id.
		int iconResId = 0;
		
		// Switching on an enum dereferences it, so a null iconType throws NullPointerException
		// instead of returning 0.
		switch (iconType) {
		case TURN_ARROW_ICON_ARRIVING:
			iconResId = R.drawable.rr_icns_trnarrw_destination_nrml;
			break;
		case TURN_ARROW_ICON_ARRIVING_L:
			iconResId = R.drawable.rr_icns_trnarrw_arvng_l_nrml;
			break;
		case TURN_ARROW_ICON_ARRIVING_R:
			iconResId = R.drawable.rr_icns_trnarrw_arvng_r_nrml;
			break;
		case TURN_ARROW_ICON_ARRIVING_VIA:
			iconResId = R.drawable.rr_icns_trnarrw_destination_via_nrml;
			break;
		case TURN_ARROW_ICON_ARRIVING_VIA_L:
			iconResId = R.drawable.rr_icns_trnarrw_arvngvia_l_nrml;
			break;
		case TURN_ARROW_ICON_ARRIVING_VIA_R:
			iconResId = R.drawable.rr_icns_trnarrw_arvngvia_r_nrml;
			break;
		case TURN_ARROW_ICON_BEAR_KEEP_L:
			iconResId = R.drawable.rr_icns_trnarrw_br_l_nrml;
			break;
		case TURN_ARROW_ICON_BEAR_KEEP_R:
			iconResId = R.drawable.rr_icns_trnarrw_br_r_nrml;
			break;
		case TURN_ARROW_ICON_CONTINUE:
			iconResId = R.drawable.rr_icns_trnarrw_cont_nrml;
			break;
		// DRIVE_TO, EXIT_UNSPEC and INV_ICON all map to the unknown-arrow drawable, so they look
		// the same on screen.
		case TURN_ARROW_ICON_DRIVE_TO:
			iconResId = R.drawable.rr_icns_trnarrw_unknwn_nrml;
			break;
		case TURN_ARROW_ICON_EXIT_L:
			iconResId = R.drawable.rr_icns_trnarrw_exit_l_nrml;
			break;
		case TURN_ARROW_ICON_EXIT_R:
			iconResId = R.drawable.rr_icns_trnarrw_exit_r_nrml;
			break;
		case TURN_ARROW_EXIT_UNSPEC:
			iconResId = R.drawable.rr_icns_trnarrw_unknwn_nrml;
			break;
		case TURN_ARROW_ICON_FERRY:
			iconResId = R.drawable.rr_icns_trnarrw_ferry_nrml;
			break;
		// The plain roundabout types use the rndbt drawables. The _REV types further down use the
		// euro_rndbt set, and those are the types getIconTypeForOffboardRoundabout returns for
		// ACTION_ROUNDABOUT_LEFT.
		case TURN_ARROW_ICON_RNDABT_45:
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_45_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_90:    		
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_90_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_135:
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_135_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_180:
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_180_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_225:
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_225_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_270:
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_270_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_315:
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_315_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_360:
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_360_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_GENERIC:
			iconResId = R.drawable.rr_icns_trnarrw_rndbt_generic_nrml;
			break;
		// Each _REV type maps to the euro drawable for the same angle. Adding an angle to the
		// roundabout lookup therefore needs a case in both the plain and the reverse group here.
		case TURN_ARROW_ICON_RNDABT_45_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_45_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_90_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_90_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_135_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_135_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_180_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_180_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_225_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_225_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_270_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_270_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_315_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_315_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_360_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_360_nrml;
			break;
		case TURN_ARROW_ICON_RNDABT_GENERIC_REV:
			iconResId = R.drawable.rr_icns_trnarrw_euro_rndbt_generic_nrml;
			break;
		case TURN_ARROW_ICON_SHARPTURN_L:
			iconResId = R.drawable.rr_icns_trnarrw_shrptrn_l_nrml;
			break;
		case TURN_ARROW_ICON_SHARPTURN_R:
			iconResId = R.drawable.rr_icns_trnarrw_shrptrn_r_nrml;
			break;
		case TURN_ARROW_ICON_TURN_L:
			iconResId = R.drawable.rr_icns_trnarrw_trn_l_nrml;
			break;                 
		case TURN_ARROW_ICON_TURN_R:
			iconResId = R.drawable.rr_icns_trnarrw_trn_r_nrml;
			break;
		case TURN_ARROW_ICON_UTURN_L:
			iconResId = R.drawable.rr_icns_trnarrw_utrn_l_nrml;
			break;
		case TURN_ARROW_ICON_UTURN_R:
			iconResId = R.drawable.rr_icns_trnarrw_utrn_r_nrml;
			break;
		case TURN_ARROW_INV_ICON:
			iconResId = R.drawable.rr_icns_trnarrw_unknwn_nrml;
			break;        
		}
		
		// Every case only assigns and breaks, so the value returned comes from the single matching
		// case, or is 0.
		return iconResId;
	}
	
	/**
	 * Generate a label for the search category.
	 *
	 * @param category The specific category.
	 * @return A text label for the category.
	 */
	public static String getCategoryLabel(SearchCategory category, Resources resources) {
		// The empty string is returned for any SearchCategory constant without a case below. The
		// result is never null.
		String label = ""; //$NON-NLS-1$
		
		// A null category throws NullPointerException at the switch. The resources argument is
		// dereferenced only inside a matching case, so for an unmatched category it is never
		// touched.
		switch(category) {
			case SRCH_CAT_AUTO_SERVICES:
			    label = resources.getString(R.string.RR_AUTO_SERVICES);
				break;
			case SRCH_CAT_BANKATM:
				label = resources.getString(R.string.RR_BANK_ATM);
				break;
			case SRCH_CAT_COMMUNITY:
			    label = resources.getString(R.string.RR_COMMUNITY);
				break;
			case SRCH_CAT_ENTERTAINMENT:
			    label = resources.getString(R.string.RR_ENTERTAINMENT);
				break;
			case SRCH_CAT_FOOD:
			    label = resources.getString(R.string.RR_FOOD);
				break;
			case SRCH_CAT_FUEL:
			    label = resources.getString(R.string.RR_FUEL);
				break;
			case SRCH_CAT_HOSPITAL:
			    label = resources.getString(R.string.RR_HOSPITAL);
				break;
			case SRCH_CAT_LODGING:
			    label = resources.getString(R.string.RR_LODGING);
				break;
			case SRCH_CAT_OTHER:
			    label = resources.getString(R.string.RR_OTHER);
				break;
			case SRCH_CAT_SHOPPING:
			    label = resources.getString(R.string.RR_SHOPPING);
				break;
			case SRCH_CAT_TRANSPORTATION:
			    label = resources.getString(R.string.RR_TRANSPORTATION);
				break;
			case SRCH_CAT_RECREATION:
			    label = resources.getString(R.string.RR_RECREATION);
				break;
			case SRCH_CAT_ATTRACTIONS:
			    label = resources.getString(R.string.RR_ATTRACTIONS);
				break;     
			case SRCH_CAT_PARKING:
			    label = resources.getString(R.string.RR_PARKING);
				break;     
			// The police category reuses RR_POLICE_STATION, the same id getSubCategoryLabel gives
			// the community police-station subcategory, so both show the same text.
			case SRCH_CAT_POLICE:
			    label = resources.getString(R.string.RR_POLICE_STATION);
				break;
			// From here down the labels come from category_ string ids rather than RR_ ones. Both
			// kinds are looked up the same way through resources.getString.
			case SRCH_CAT_MM_TRANSIT:
				label = resources.getString(R.string.category_mm_transit);
				break;
			case SRCH_CAT_TAXI_STAND:
			    label = resources.getString(R.string.category_taxi_stand);
			    break;
			case SRCH_CAT_BUILDING_RESIDENCE:
			    label = resources.getString(R.string.category_building_residence);
			    break;
			case SRCH_CAT_PUBLIC_RESTROOM:
			    label = resources.getString(R.string.category_public_restroom);
			    break;
			case SRCH_CAT_EXTRAS:
			    label = resources.getString(R.string.category_extras);
			    break;                
			case SRCH_CAT_GEO_POINTS:
				label = resources.getString(R.string.category_geo_points);
				break;
			case SRCH_CAT_NAMED_TRAIL:
				label = resources.getString(R.string.category_named_trails);
				break;                
		}
	
		return label; 
	}
	
	/**
	 * Return the icon for each search category.
	 *
	 * @param category The specific category.
	 * @return Drawable resource id for the category, or 0 if there is none.
	 */
	public static int getCategoryIcon(SearchCategory category) {
		// 0 means no icon. It is returned for SRCH_CAT_BANKATM, whose case only breaks, and for
		// every category without a case, so callers must check for 0 before loading a drawable.
		int id = 0;
		
		// This switch has no case for parking, police, transit, taxi stand, building/residence,
		// public restroom, extras, geo points or named trails, even though getCategoryLabel labels
		// all of them; each of those returns 0.
		switch(category) {
			case SRCH_CAT_AUTO_SERVICES:
				id = R.drawable.auto_service;
				break;
			case SRCH_CAT_BANKATM:
				break;
			case SRCH_CAT_COMMUNITY:
				id = R.drawable.community;
				break;
			case SRCH_CAT_ENTERTAINMENT:
				id = R.drawable.entertainment;
				break;
			case SRCH_CAT_FOOD:
				id = R.drawable.food_drink;
				break;
			case SRCH_CAT_FUEL:
				id = R.drawable.fuel;
				break;
			case SRCH_CAT_HOSPITAL:
				id = R.drawable.hospitals;
				break;
			case SRCH_CAT_LODGING:
				id = R.drawable.lodging;
				break;
			case SRCH_CAT_OTHER:
				id = R.drawable.other;
				break;
			case SRCH_CAT_SHOPPING:
				id = R.drawable.shopping;
				break;
			case SRCH_CAT_TRANSPORTATION:
				id = R.drawable.transportation;
				break;
			case SRCH_CAT_RECREATION:
				id = R.drawable.recreation;
				break;
			case SRCH_CAT_ATTRACTIONS:
				id = R.drawable.attractions;
				break;
		}
		
		return id;
	}
	
	/**
	 * Generate a text label for the search subcategory.
	 *
	 * @param subcat The specific subcategory.
	 * @return A text label for the subcategory
	 */
	public static String getSubCategoryLabel(SubCategory subcat, Resources resources) {
		// As in getCategoryLabel, an unmatched subcategory gives the empty string and a null
		// subcat throws NullPointerException at the switch.
		String label = ""; //$NON-NLS-1$
		
		// Cases are grouped by subcategory prefix: attraction, auto service, community,
		// entertainment, food, geo point, lodging, shop, transportation, recreation and other. The
		// grouping is only for reading, because each enum constant can appear in just one case and
		// case order has no effect.
		switch(subcat) {
			case SRCH_ATTRACTION_SUBCAT_ALL:
				label = resources.getString(R.string.subcat_attractions_all);
				break;
			case SRCH_ATTRACTION_SUBCAT_AMUSEMENT_THEME_PARK:
				label = resources.getString(R.string.subcat_attractions_amusement_theme_park);
				break;
			case SRCH_ATTRACTION_SUBCAT_CEMETARY:
				label = resources.getString(R.string.subcat_attractions_cemetary);
				break;
			case SRCH_ATTRACTION_SUBCAT_EDUCATION:
				label = resources.getString(R.string.subcat_attractions_education);
				break;
			case SRCH_ATTRACTION_SUBCAT_HALL_AUDITORIUM:
				label = resources.getString(R.string.subcat_attractions_hall_auditorium);
				break;
			case SRCH_ATTRACTION_SUBCAT_HOT_SPRINGS:
				label = resources.getString(R.string.subcat_attractions_hot_springs);
				break;
			case SRCH_ATTRACTION_SUBCAT_LANDMARK:
				label = resources.getString(R.string.subcat_attractions_landmark);
				break;
			case SRCH_ATTRACTION_SUBCAT_MUSEUM_AND_HISTORICAL:
				label = resources.getString(R.string.subcat_attractions_museum_and_historical);
				break;
			case SRCH_ATTRACTION_SUBCAT_PARK_GARDEN:
				label = resources.getString(R.string.subcat_attractions_park_garden);
				break;
			case SRCH_ATTRACTION_SUBCAT_SPORTS_FACILITIES:
				label = resources.getString(R.string.subcat_attractions_sports_facilities);
				break;
			case SRCH_ATTRACTION_SUBCAT_WINERY:
				label = resources.getString(R.string.subcat_attractions_winery);
				break;
			case SRCH_ATTRACTION_SUBCAT_ZOO:
			    // String ids mix two naming styles, RR_ and subcat_. Several RR_ ids are shared
			    // with other entries or with getCategoryLabel, so changing one of those strings
			    // changes every label that uses it.
			    label = resources.getString(R.string.RR_ZOO);
			    break;
			case SRCH_AUTO_SRVC_SUBCAT_ALL:    
			    label = resources.getString(R.string.RR_AUTO_SERVICES_ALL);
				break;
			case SRCH_AUTO_SRVC_SUBCAT_AUTO_CLUB:
			    label = resources.getString(R.string.RR_AUTO_CLUB);
				break;
			case SRCH_AUTO_SRVC_SUBCAT_AUTO_REPAIR:
			    label = resources.getString(R.string.RR_AUTO_REPAIR);
				break;
			case SRCH_AUTO_SRVC_SUBCAT_AUTO_RENTAL:
			    label = resources.getString(R.string.RR_AUTO_RENTAL);
				break;
			case SRCH_AUTO_SRVC_SUBCAT_CAR_WASH:
			    label = resources.getString(R.string.RR_CAR_WASH);
				break;
			case SRCH_AUTO_SRVC_SUBCAT_DEALER_PARTS:
			    label = resources.getString(R.string.RR_DEALER_AUTO_PARTS);
				break;
			// RR_PARKING is also the label getCategoryLabel gives SRCH_CAT_PARKING, so this
			// subcategory and that category read the same.
			case SRCH_AUTO_SRVC_SUBCAT_PARKING:
			    label = resources.getString(R.string.RR_PARKING);
				break;
			case SRCH_AUTO_SRVC_SUBCAT_REST_AREA_TOURIST:
			    label = resources.getString(R.string.RR_BY_REST_AREA);
				break;
			case SRCH_AUTO_SRVC_SUBCAT_TRUCK_STOP:
			    label = resources.getString(R.string.RR_TRUCK_STOP);
				break;
			case SRCH_AUTO_SRVC_SUBCAT_WRECKER:
			    label = resources.getString(R.string.RR_WRECKER_SERVICE);
				break;
			case SRCH_COMMUNITY_SUBCAT_ALL:
				label = resources.getString(R.string.RR_COMMUNITY_ALL);
				break;
			// The bank/ATM subcategory uses RR_POI_BANK_ATM, not the RR_BANK_ATM id used for the
			// bank/ATM category, so the two texts can differ.
			case SRCH_COMMUNITY_SUBCAT_BANK_ATM:
				label = resources.getString(R.string.RR_POI_BANK_ATM);
				break;
			case SRCH_COMMUNITY_SUBCAT_BORDER_CROSSING:
			    label = resources.getString(R.string.RR_BORDER_CROSSINGS);
				break;
			case SRCH_COMMUNITY_SUBCAT_CITY_HALL:
			    label = resources.getString(R.string.RR_CITY_HALL);
				break;
			case SRCH_COMMUNITY_SUBCAT_COMMUNITY_CENTER:
			    label = resources.getString(R.string.RR_COMMUNITY_CENTER);
				break;
			case SRCH_COMMUNITY_SUBCAT_COURT_HOUSE:
			    label = resources.getString(R.string.RR_COURT_HOUSE);
			    break;
			case SRCH_COMMUNITY_SUBCAT_FIRE_DEPT:
			    label = resources.getString(R.string.RR_FIRE_DEPARTMENT);
			    break;
			case SRCH_COMMUNITY_SUBCAT_GOVT_OFFICE:
			    label = resources.getString(R.string.RR_GOVERNMENT_OFFICE);
			    break;
			case SRCH_COMMUNITY_SUBCAT_LIBRARY:
			    label = resources.getString(R.string.RR_LIBRARY);
			    break;
			case SRCH_COMMUNITY_SUBCAT_PLACE_OF_WORSHIP:
			    label = resources.getString(R.string.RR_PLACE_OF_WORSHIP);
				break;
			// Shares RR_POLICE_STATION with the police category label in getCategoryLabel.
			case SRCH_COMMUNITY_SUBCAT_POLICE_STATION:
			    label = resources.getString(R.string.RR_POLICE_STATION);
				break;
			case SRCH_COMMUNITY_SUBCAT_POST_OFFICE:
			    label = resources.getString(R.string.RR_POST_OFFICE);
				break;
			case SRCH_COMMUNITY_SUBCAT_SCHOOL:
			    label = resources.getString(R.string.RR_SCHOOL);
				break;
			case SRCH_COMMUNITY_SUBCAT_UTILITY:
			    label = resources.getString(R.string.RR_UTILITY);
				break;
			case SRCH_ENTERTAIN_SUBCAT_ALL:
				label = resources.getString(R.string.subcat_entertainment_all);
				break;
			case SRCH_ENTERTAIN_SUBCAT_BAR_NIGHTCLUB:
				label = resources.getString(R.string.subcat_entertainment_bar_nightclub);
				break;
			case SRCH_ENTERTAIN_SUBCAT_CASINO:
				label = resources.getString(R.string.subcat_entertainment_casino);
				break;
			case SRCH_ENTERTAIN_SUBCAT_LIVE_THEATER:
			    label = resources.getString(R.string.RR_LIVE_THEATER);
				break;
			case SRCH_ENTERTAIN_SUBCAT_MOVIE_THEATER:
			    label = resources.getString(R.string.RR_MOVIE_THEATER);
				break;
			case SRCH_ENTERTAIN_SUBCAT_OTHER:
				label = resources.getString(R.string.subcat_entertainment_other);
				break;
			// Food is the largest group. Each food subcategory has its own subcat_food_ string,
			// and none shares an id with another case.
			case SRCH_FOOD_SUBCAT_ALL:
				label = resources.getString(R.string.subcat_food_all);
				break;
			case SRCH_FOOD_SUBCAT_AMERICAN:
				label = resources.getString(R.string.subcat_food_american);
				break;
			case SRCH_FOOD_SUBCAT_ASIAN:
				label = resources.getString(R.string.subcat_food_asian);
				break;
			case SRCH_FOOD_SUBCAT_BAGEL_DONUT:
				label = resources.getString(R.string.subcat_food_bagel_donut);
				break;
			case SRCH_FOOD_SUBCAT_BBQ:
				label = resources.getString(R.string.subcat_food_bbq);
				break;
			case SRCH_FOOD_SUBCAT_BRITISH:
				label = resources.getString(R.string.subcat_food_british);
				break;
			case SRCH_FOOD_SUBCAT_CAFE:
				label = resources.getString(R.string.subcat_food_cafe);
				break;
			case SRCH_FOOD_SUBCAT_CHINESE:
				label = resources.getString(R.string.subcat_food_chinese);
				break;
			case SRCH_FOOD_SUBCAT_DELI:
				label = resources.getString(R.string.subcat_food_deli);
				break;
			case SRCH_FOOD_SUBCAT_FAST_FOOD:
				label = resources.getString(R.string.subcat_food_fast_food);
				break;
			case SRCH_FOOD_SUBCAT_FRENCH:
				label = resources.getString(R.string.subcat_food_french);
				break;
			case SRCH_FOOD_SUBCAT_GERMAN:
				label = resources.getString(R.string.subcat_food_german);
				break;
			case SRCH_FOOD_SUBCAT_INTL:
				label = resources.getString(R.string.subcat_food_intl);
				break;
			case SRCH_FOOD_SUBCAT_ITALIAN:
				label = resources.getString(R.string.subcat_food_italian);
				break;
			case SRCH_FOOD_SUBCAT_MEXICAN:
				label = resources.getString(R.string.subcat_food_mexican);
				break;
			case SRCH_FOOD_SUBCAT_OTHER:
				label = resources.getString(R.string.subcat_food_other);
				break;
			case SRCH_FOOD_SUBCAT_PIZZA:
				label = resources.getString(R.string.subcat_food_pizza);
				break;
			case SRCH_FOOD_SUBCAT_SEAFOOD:
				label = resources.getString(R.string.subcat_food_seafood);
				break;
			case SRCH_FOOD_SUBCAT_SPECIALTY:
				label = resources.getString(R.string.subcat_food_specialty);
				break;
			case SRCH_FOOD_SUBCAT_STEAK_GRILL:
				label = resources.getString(R.string.subcat_food_steak_grill);
				break;
			case SRCH_FOOD_SUBCAT_AFRICAN:
				label = resources.getString(R.string.subcat_food_african);
				break;
			case SRCH_FOOD_SUBCAT_AUSTRALIAN:
				label = resources.getString(R.string.subcat_food_australian);
				break;
			case SRCH_FOOD_SUBCAT_AUSTRIAN:
				label = resources.getString(R.string.subcat_food_austrian);
				break;
			case SRCH_FOOD_SUBCAT_BALKAN:
				label = resources.getString(R.string.subcat_food_balkan);
				break;
			case SRCH_FOOD_SUBCAT_BELGIAN:
				label = resources.getString(R.string.subcat_food_belgian);
				break;
			case SRCH_FOOD_SUBCAT_BISTRO:
				label = resources.getString(R.string.subcat_food_bistro);
				break;
			case SRCH_FOOD_SUBCAT_BOHEMIAN:
				label = resources.getString(R.string.subcat_food_bohemian);
				break;
			case SRCH_FOOD_SUBCAT_CAJUN_CARIBBEAN:
				label = resources.getString(R.string.subcat_food_cajun_caribbean);
				break;
			case SRCH_FOOD_SUBCAT_CALIFORNIAN:
				label = resources.getString(R.string.subcat_food_californian);
				break;
			case SRCH_FOOD_SUBCAT_CANADIAN:
				label = resources.getString(R.string.subcat_food_canadian);
				break;
			case SRCH_FOOD_SUBCAT_CONTINENTAL:
				label = resources.getString(R.string.subcat_food_continental);
				break;
			case SRCH_FOOD_SUBCAT_DUTCH:
				label = resources.getString(R.string.subcat_food_dutch);
				break;
			case SRCH_FOOD_SUBCAT_EAST_EUROPEAN:
				label = resources.getString(R.string.subcat_food_east_european);
				break;
			case SRCH_FOOD_SUBCAT_FILIPINO:
				label = resources.getString(R.string.subcat_food_filipino);
				break;
			case SRCH_FOOD_SUBCAT_FINNISH:
				label = resources.getString(R.string.subcat_food_finnish);
				break;
			case SRCH_FOOD_SUBCAT_GREEK:
				label = resources.getString(R.string.subcat_food_greek);
				break;
			case SRCH_FOOD_SUBCAT_HAWAIIAN_POLYNESIAN:
				label = resources.getString(R.string.subcat_food_hawaiian_polynesian);
				break;
			case SRCH_FOOD_SUBCAT_HUNGARIAN:
				label = resources.getString(R.string.subcat_food_hungarian);
				break;
			case SRCH_FOOD_SUBCAT_INDIAN:
				label = resources.getString(R.string.subcat_food_indian);
				break;
			case SRCH_FOOD_SUBCAT_INDONESIAN_MALAYSIAN:
				label = resources.getString(R.string.subcat_food_indonesian_malaysian);
				break;
			case SRCH_FOOD_SUBCAT_JAPANESE:
				label = resources.getString(R.string.subcat_food_japanese);
				break;
			case SRCH_FOOD_SUBCAT_JEWISH_KOSHER:
				label = resources.getString(R.string.subcat_food_jewish_kosher);
				break;
			case SRCH_FOOD_SUBCAT_KOREAN:
				label = resources.getString(R.string.subcat_food_korean);
				break;
			case SRCH_FOOD_SUBCAT_LATIN_AMERICAN:
				label = resources.getString(R.string.subcat_food_latin_american);
				break;
			case SRCH_FOOD_SUBCAT_MALTESE:
				label = resources.getString(R.string.subcat_food_maltese);
				break;
			case SRCH_FOOD_SUBCAT_MIDDLE_EASTERN:
				label = resources.getString(R.string.subcat_food_middle_eastern);
				break;
			case SRCH_FOOD_SUBCAT_POLISH:
				label = resources.getString(R.string.subcat_food_polish);
				break;
			case SRCH_FOOD_SUBCAT_PORTUGUESE:
				label = resources.getString(R.string.subcat_food_portuguese);
				break;
			case SRCH_FOOD_SUBCAT_RUSSIAN:
				label = resources.getString(R.string.subcat_food_russian);
				break;
			case SRCH_FOOD_SUBCAT_SCANDINAVIAN:
				label = resources.getString(R.string.subcat_food_scandinavian);
				break;
			case SRCH_FOOD_SUBCAT_SOUTH_AMERICAN:
				label = resources.getString(R.string.subcat_food_south_american);
				break;
			case SRCH_FOOD_SUBCAT_SOUTHEAST_ASIAN:
				label = resources.getString(R.string.subcat_food_southeast_asian);
				break;
			case SRCH_FOOD_SUBCAT_SOUTHWESTERN:
				label = resources.getString(R.string.subcat_food_southwestern);
				break;
			case SRCH_FOOD_SUBCAT_SPANISH:
				label = resources.getString(R.string.subcat_food_spanish);
				break;
			case SRCH_FOOD_SUBCAT_SURINAMESE:
				label = resources.getString(R.string.subcat_food_surinamese);
				break;
			case SRCH_FOOD_SUBCAT_SWISS:
				label = resources.getString(R.string.subcat_food_swiss);
				break;
			case SRCH_FOOD_SUBCAT_THAI:
				label = resources.getString(R.string.subcat_food_thai);
				break;
			case SRCH_FOOD_SUBCAT_TURKISH:
				label = resources.getString(R.string.subcat_food_turkish);
				break;
			case SRCH_FOOD_SUBCAT_VEGETARIAN:
				label = resources.getString(R.string.subcat_food_vegetarian);
				break;
			case SRCH_FOOD_SUBCAT_VIETNAMESE:
				label = resources.getString(R.string.subcat_food_vietnamese);
				break;
			// The regional Indian cuisines from here through HYDERABADI each map to a subcat_food_
			// string of the matching name.
			case SRCH_FOOD_SUBCAT_PUNJABI:
				label = resources.getString(R.string.subcat_food_punjabi);
				break;
			case SRCH_FOOD_SUBCAT_RAJASTHANI:
				label = resources.getString(R.string.subcat_food_rajasthani);
				break;    
			case SRCH_FOOD_SUBCAT_MOGHLAI:
				label = resources.getString(R.string.subcat_food_moghlai);
				break;
			case SRCH_FOOD_SUBCAT_BENGALI:
				label = resources.getString(R.string.subcat_food_bengali);
				break;
			case SRCH_FOOD_SUBCAT_GOAN:
				label = resources.getString(R.string.subcat_food_goan);
				break;
			case SRCH_FOOD_SUBCAT_JAIN:
				label = resources.getString(R.string.subcat_food_jain);
				break;
			case SRCH_FOOD_SUBCAT_KONKANI:
				label = resources.getString(R.string.subcat_food_konkani);
				break;
			case SRCH_FOOD_SUBCAT_GUJARATI:
				label = resources.getString(R.string.subcat_food_gujarati);
				break;
			case SRCH_FOOD_SUBCAT_PARSI:
				label = resources.getString(R.string.subcat_food_parsi);
				break;
			case SRCH_FOOD_SUBCAT_SOUTH_INDIAN:
				label = resources.getString(R.string.subcat_food_south_indian);
				break;
			case SRCH_FOOD_SUBCAT_MAHARASHTRIAN:
				label = resources.getString(R.string.subcat_food_maharashtrian);
				break;
			case SRCH_FOOD_SUBCAT_NORTH_INDIAN:
				label = resources.getString(R.string.subcat_food_north_indian);
				break;
			case SRCH_FOOD_SUBCAT_MALVANI:
				label = resources.getString(R.string.subcat_food_malvani);
				break;
			case SRCH_FOOD_SUBCAT_HYDERABADI:
				label = resources.getString(R.string.subcat_food_hyderabadi);
				break;
			// The four geo point entries take their text from subcat_geo_points_ strings.
			case SRCH_GEO_POINT_SUBCAT_ALL:
				label = resources.getString(R.string.subcat_geo_points_all);
				break;    
			case SRCH_GEO_POINT_SUBCAT_LAND:
				label = resources.getString(R.string.subcat_geo_points_land);
				break;         
			case SRCH_GEO_POINT_SUBCAT_MANMADE:
				label = resources.getString(R.string.subcat_geo_points_manmade);
				break;     
			case SRCH_GEO_POINT_SUBCAT_WATER:
				label = resources.getString(R.string.subcat_geo_points_water);
				break; 
			// In the lodging group, SRCH_LODGING_SUBCAT_CAMPGROUND_RV_PARK is the only entry that
			// uses an RR_ string; the rest use subcat_lodging_ ids.
			case SRCH_LODGING_SUBCAT_ALL:
				label = resources.getString(R.string.subcat_lodging_all);
				break;
			case SRCH_LODGING_SUBCAT_B_AND_B_INN:
				label = resources.getString(R.string.subcat_lodging_b_and_b_inn);
				break;
			case SRCH_LODGING_SUBCAT_CAMPGROUND_RV_PARK:
			    label = resources.getString(R.string.RR_CAMP_GROUND_RV);
				break;
			case SRCH_LODGING_SUBCAT_HOTEL_MOTEL:
				label = resources.getString(R.string.subcat_lodging_hotel_motel);
				break;
			case SRCH_LODGING_SUBCAT_PARK:
				label = resources.getString(R.string.subcat_lodging_park);
				break;
			case SRCH_LODGING_SUBCAT_RESORT:
				label = resources.getString(R.string.subcat_lodging_resort);
				break;
			case SRCH_LODGING_SUBCAT_SPORT_INSTRUCTIONAL_CAMP:
				label = resources.getString(R.string.subcat_lodging_sport_instructional_camp);
				break;
			// Three shop entries use RR_ strings: general merchandise, shopping center, and home
			// furnishings, which shows the RR_HOUSEWARES text.
			case SRCH_SHOP_SUBCAT_ALL:
				label = resources.getString(R.string.subcat_shop_all);
				break;
			case SRCH_SHOP_SUBCAT_APPAREL:
				label = resources.getString(R.string.subcat_shop_apparel);
				break;
			case SRCH_SHOP_SUBCAT_COMP_SOFTWARE:
				label = resources.getString(R.string.subcat_shop_comp_software);
				break;
			case SRCH_SHOP_SUBCAT_CONSUMER_ELECTRONICS_STORE:
				label = resources.getString(R.string.subcat_shop_consumer_electronics_store);
				break;
			case SRCH_SHOP_SUBCAT_CONVENIENCE:
				label = resources.getString(R.string.subcat_shop_convenience);
				break;
			case SRCH_SHOP_SUBCAT_DEPARTMENT:
				label = resources.getString(R.string.subcat_shop_department);
				break;
			case SRCH_SHOP_SUBCAT_GEN_MERCHANDISE:
			    label = resources.getString(R.string.RR_GENERAL_MERCHANDISE);
				break;
			case SRCH_SHOP_SUBCAT_GROCERY:
				label = resources.getString(R.string.subcat_shop_grocery);
				break;
			case SRCH_SHOP_SUBCAT_HOME_FURNISHINGS:
			    label = resources.getString(R.string.RR_HOUSEWARES);
				break;
			case SRCH_SHOP_SUBCAT_HOUSE_GARDEN:
				label = resources.getString(R.string.subcat_shop_house_garden);
				break;
			case SRCH_SHOP_SUBCAT_OFFICE_SUPLY_STORE:
				label = resources.getString(R.string.subcat_shop_office_suply_store);
				break;
			case SRCH_SHOP_SUBCAT_OTHER:
				label = resources.getString(R.string.subcat_shop_other);
				break;
			case SRCH_SHOP_SUBCAT_PHARM_CHEM:
				label = resources.getString(R.string.subcat_shop_pharm_chem);
				break;
			case SRCH_SHOP_SUBCAT_SHOPPING_CENTER:
			    label = resources.getString(R.string.RR_SHOPPING_CENTER);
				break;
			case SRCH_SHOP_SUBCAT_SPECIALTY_RETAIL:
				label = resources.getString(R.string.subcat_shop_specialty_retail);
				break;
			// Transportation has its own taxi stand and public transit subcategories with
			// subcat_transportation_ strings. These are separate from the category_taxi_stand and
			// category_mm_transit ids that getCategoryLabel uses for the top-level categories.
			case SRCH_TRANSPORTATION_SUBCAT_ALL:
				label = resources.getString(R.string.subcat_transportation_all);
				break;
			case SRCH_TRANSPORTATION_SUBCAT_AIR:
				label = resources.getString(R.string.subcat_transportation_air);
				break;
			case SRCH_TRANSPORTATION_SUBCAT_AUTO_RENTAL:
				label = resources.getString(R.string.subcat_transportation_auto_rental);
				break;
			case SRCH_TRANSPORTATION_SUBCAT_GROUND:
				label = resources.getString(R.string.subcat_transportation_ground);
				break;
			case SRCH_TRANSPORTATION_SUBCAT_TRANSPORTATION_SERVICE:
				label = resources.getString(R.string.subcat_transportation_transporation_service);
				break;
			case SRCH_TRANSPORTATION_SUBCAT_TAXI_STAND:
				label = resources.getString(R.string.subcat_transportation_taxi_stand);
				break;
			case SRCH_TRANSPORTATION_SUBCAT_PUBLIC_TRANSIT:
				label = resources.getString(R.string.subcat_transportation_public_transit);
				break;
			case SRCH_RECREATION_SUBCAT_ALL:
				label = resources.getString(R.string.subcat_recreation_all);
				break;
			// Recreation and attractions both have amusement/theme park and park/garden entries,
			// but each group has its own string id, so the texts can differ between groups.
			case SRCH_RECREATION_SUBCAT_AMUSEMENT_THEME_PARK:
				label = resources.getString(R.string.subcat_recreation_amusement_theme_park);
				break;
			case SRCH_RECREATION_SUBCAT_ARENA_TRACK:
			    label = resources.getString(R.string.RR_ARENA_TRACK);
				break;
			case SRCH_RECREATION_SUBCAT_BOWLING:
				label = resources.getString(R.string.subcat_recreation_bowling);
				break;
			case SRCH_RECREATION_SUBCAT_GOLF_COURSE:
				label = resources.getString(R.string.subcat_recreation_golf_course);
				break;
			case SRCH_RECREATION_SUBCAT_PARK_GARDEN:
				label = resources.getString(R.string.subcat_recreation_park_garden);
				break;
			case SRCH_RECREATION_SUBCAT_SKI_CENTER_RESORT:
			    label = resources.getString(R.string.RR_SKI_CENTER);
				break;
			case SRCH_RECREATION_SUBCAT_SPORTS_FITNESS_CENTER:
			    label = resources.getString(R.string.RR_SPORT_CENTER);
				break;
			case SRCH_RECREATION_SUBCAT_SPORTS_COMPLEX_PRO_STADIUM:
				label = resources.getString(R.string.subcat_recreation_sports_complex_pro_stadium);
				break;       
			// SRCH_OTHER_SUBCAT_ALL shows RR_ALL_BRANDS rather than an "all" string of its own.
			// SRCH_OTHER_SUBCAT_OTHER reuses RR_OTHER, the same text getCategoryLabel gives
			// SRCH_CAT_OTHER, and the personal subcategory is shown with RR_BEAUTY.
			case SRCH_OTHER_SUBCAT_ALL:
				label = resources.getString(R.string.RR_ALL_BRANDS);
				break;
			case SRCH_OTHER_SUBCAT_COMMUNICATIONS:
				label = resources.getString(R.string.subcat_other_communications);
				break;
			case SRCH_OTHER_SUBCAT_GARMIN_DEALERS:
				label = resources.getString(R.string.subcat_other_garmin_dealers);
				break;
			case SRCH_OTHER_SUBCAT_MARINA:
			    label = resources.getString(R.string.RR_MARINE_SERVICE);
				break;
			case SRCH_OTHER_SUBCAT_OTHER:
			    label = resources.getString(R.string.RR_OTHER);
				break;
			case SRCH_OTHER_SUBCAT_PERSONAL:
			    label = resources.getString(R.string.RR_BEAUTY);
				break;
			case SRCH_OTHER_SUBCAT_REPAIR_SERVICE:
			    label = resources.getString(R.string.RR_REPAIR_SERVICE);
				break;
			case SRCH_OTHER_SUBCAT_BUSINESS:
			    label = resources.getString(R.string.RR_BUSINESS_SERVICE);
				break;
			case SRCH_OTHER_SUBCAT_SOCIAL:
			    label = resources.getString(R.string.RR_SOCIAL_SERVICE);
				break;     
		}

		// Any subcategory not listed reaches here with the empty string, so a blank label means no
		// case matched.
		return label; 
	}

	/**
	 * Converts a string from the settings screen to a DashboardType.
	 * 
	 * @param context for String resource lookup.
	 * @param type DashboardType as a String from the Settings screen.
	 * @return the appropriate DashboardType.
	 */
	public static DashboardType getDashboardTypeFromString(final Context context, final String type) {
		// Each comparison reads the text for a dashboard_ id from these resources at call time. A
		// stored value therefore matches only when it was produced from the same strings, as
		// getStringFromDashboardType does.
		final Resources res = context.getResources();
		DashboardType dashboardType;
		
		// type.equals is called on the argument, so a null type throws NullPointerException. The
		// checks run top to bottom and the first equal string wins, so if two ids ever had the
		// same text, the earlier branch would take it.
		if( type.equals( res.getString( R.string.dashboard_altimeter ) ) ) {
			dashboardType = DashboardType.ALTIMETER;
			
		} else if( type.equals( res.getString( R.string.dashboard_automotive ) ) ) {
			dashboardType = DashboardType.AUTOMOTIVE;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_compass ) ) ) {
			dashboardType = DashboardType.COMPASS;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_rec ) ) ) {
			dashboardType = DashboardType.RECREATIONAL;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_roadrunner ) ) ) {
			// dashboard_roadrunner maps to OUTDOOR and dashboard_rec maps to RECREATIONAL.
			// getStringFromDashboardType uses the same two ids in reverse, so these pairs
			// round-trip even though the names differ.
			dashboardType = DashboardType.OUTDOOR;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_small_data ) ) ) {
			dashboardType = DashboardType.SMALL_DATA;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_large_data ) ) ) {
			dashboardType = DashboardType.LARGE_DATA;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_stopwatch ) ) ) {
			dashboardType = DashboardType.STOPWATCH;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_favorites ) ) ) {
			dashboardType = DashboardType.FAVORITES;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_satellite ) ) ) {
			dashboardType = DashboardType.SATELLITE;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_status ) ) ) {
			dashboardType = DashboardType.STATUS;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_geocache ) ) ) {
			dashboardType = DashboardType.GEOCACHE;
			
			
		} else if( type.equals( res.getString( R.string.dashboard_nuvi ) ) ) {
			dashboardType = DashboardType.NUVI;
			
			
		} else {
			// There is no branch for dashboard_none, so its text and any string matching no branch
			// end up here. Round trip: NONE becomes the dashboard_none text in
			// getStringFromDashboardType, which matches no branch above and comes back as NONE, as
			// long as that text differs from the other dashboard strings.
			dashboardType = DashboardType.NONE;
		}
		
		return dashboardType;
	}
	
	
	/**
	 * Turns a DashboardType into a string to store into the database
	 * 
	 * @param context for String resource lookup
	 * @param type the DashboardType to convert to a string
	 * @return the string version of the DashboardType
	 */
	public static String getStringFromDashboardType( final Context context,
													 final DashboardType type ) {
		
		// Left unassigned on purpose. The return below compiles only because the default branch
		// makes every path through the switch set it.
		int stringId;
		
		// A null type throws NullPointerException at this switch rather than reaching the default.
		switch( type ) {
			
		// Each case must use the same string id that getDashboardTypeFromString compares against
		// for that type. Otherwise a saved value would read back as a different type or as NONE.
		case ALTIMETER:
			stringId = R.string.dashboard_altimeter;
			break;
			
		case AUTOMOTIVE:
			stringId = R.string.dashboard_automotive;
			break;
			
			
		case COMPASS:
			stringId = R.string.dashboard_compass;
			break;
			
		case RECREATIONAL:
			stringId = R.string.dashboard_rec;
			break;
			
		case OUTDOOR:
			stringId = R.string.dashboard_roadrunner;
			break;
			
		// STOPWATCH comes before SMALL_DATA here but after LARGE_DATA in
		// getDashboardTypeFromString. The order has no effect, because each type has exactly one
		// id in each method.
		case STOPWATCH:
			stringId = R.string.dashboard_stopwatch;
			break;
			
		case SMALL_DATA:
			stringId = R.string.dashboard_small_data;
			break;
			
		case LARGE_DATA:
			stringId = R.string.dashboard_large_data;
			break;
			
		case STATUS:
			stringId = R.string.dashboard_status;
			break;
			
		case FAVORITES:
			stringId = R.string.dashboard_favorites;
			break;
			
		case SATELLITE:
			stringId = R.string.dashboard_satellite;
			break;
			
		case GEOCACHE:
			stringId = R.string.dashboard_geocache;
			break;
			
		case NUVI:
			stringId = R.string.dashboard_nuvi;
			break;
			
		// NONE shares the default with any DashboardType that has no case of its own. Such a value
		// is saved as the none string and later read back as NONE.
		case NONE:
		default:
			stringId = R.string.dashboard_none;
			break;
		}
		
		// The string is resolved through the context's resources at call time, the same lookup
		// getDashboardTypeFromString uses when reading the value back.
		return context.getResources().getString( stringId );
	}
}
