/*
 * Converts ViagoPoiCategory constants into two bitmask schemes, an offboard one named by
 * OffboardPoiCategory and an onboard one written as raw hex bits, and converts such masks back.
 * Forward conversions take a single enum constant, so exactly one branch applies, or none for
 * POI_CATEGORY_NONE. Reverse conversions test the categories in a fixed order and return the first
 * match, so a mask holding several categories collapses to one. ViagoPoiCategory also carries a
 * separate list order for positions.
 */
package com.garmin.android.apps.viago.hybrid.poi;

public class PoiCategoryUtils {

    /**
     * Each category is a single bit, so several can be ORed into one offboard mask.
     */
    public enum OffboardPoiCategory {
        POI_ATTRACTIONS(0x00000001),
        POI_AUTO_SERVICES(0x00000002),
        POI_BANK_ATM(0x00000004),
        POI_COMMUNITY(0x00000008),
        POI_ENTERTAINMENT(0x00000010),
        POI_FOOD_DRINK(0x00000020),
        POI_FUEL(0x00000040),
        POI_HOSPITAL(0x00000080),
        POI_LODGING(0x00000100),
        POI_OTHER(0x00000200),
        POI_RECREATION(0x00000400),
        POI_SHOPPING(0x00000800),
        POI_TRANSIT(0x00001000),
        /**
         * Holds 13, the count of the constants above, and is not a single bit; ORing it into a
         * mask would set the ATTRACTIONS, BANK_ATM and COMMUNITY bits.
         */
        POI_CATEGORIES_COUNT(0x0000000D);

        private final int value;

        OffboardPoiCategory(int aValue) {
            value = aValue;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Values are single bits from 0x1 through 0x100, while declaration order gives the ordinals
     * that getCategoryForItem compares against.
     */
    public enum ViagoPoiCategory {
        POI_CATEGORY_ARTS_AND_ENTERTAINMENT(0x00000001),
        POI_CATEGORY_BANK_ATM(0x00000002),
        POI_CATEGORY_EVERY_DAY_LIFE(0x00000004),
        POI_CATEGORY_FOOD(0x00000008),
        POI_CATEGORY_FUEL(0x00000010),
        POI_CATEGORY_PARKING(0x00000020),
        POI_CATEGORY_REST_AREA(0x00000040),
        POI_CATEGORY_SHOPPING(0x00000080),
        POI_CATEGORY_NONE(0x00000100);

        private final int value;

        /**
         * List order, starting with POI_CATEGORY_NONE at position 0; all nine constants appear
         * once, and this order differs from both declaration order and bit order.
         */
        private static ViagoPoiCategory RR_POI_CATEGORY_ITEMS[] = {
                POI_CATEGORY_NONE,
                POI_CATEGORY_FOOD,
                POI_CATEGORY_SHOPPING,
                POI_CATEGORY_EVERY_DAY_LIFE,
                POI_CATEGORY_FUEL,
                POI_CATEGORY_BANK_ATM,
                POI_CATEGORY_PARKING,
                POI_CATEGORY_REST_AREA,
                POI_CATEGORY_ARTS_AND_ENTERTAINMENT
        };

        ViagoPoiCategory (int aValue) {
            value = aValue;
        }

        public int getValue() {
            return value;
        }



        /**
         * A position of 9 or more returns null, while a negative one throws
         * ArrayIndexOutOfBoundsException; for example, position 1 gives POI_CATEGORY_FOOD.
         */
        public static ViagoPoiCategory getItemAtPosition(int position){
            return position < RR_POI_CATEGORY_ITEMS.length ? RR_POI_CATEGORY_ITEMS[position] : null;
        }

        /**
         * Because every constant is in the array, a non-null argument always finds a position; a
         * null argument throws NullPointerException on equals.
         */
        public static int getPositionForItem(ViagoPoiCategory category){
            for(int i = 0; i < RR_POI_CATEGORY_ITEMS.length; i++){
                if (category.equals(RR_POI_CATEGORY_ITEMS[i]))
                    return i;
            }
            return -1;
        }



        /**
         * Matches the argument against ordinals, not list positions or bit values: 3 gives
         * POI_CATEGORY_FOOD, the fourth declared constant, though getItemAtPosition(3) gives
         * POI_CATEGORY_EVERY_DAY_LIFE; any unmatched number gives POI_CATEGORY_NONE.
         */
        public static ViagoPoiCategory getCategoryForItem(int category){
            for(int i = 0; i < RR_POI_CATEGORY_ITEMS.length; i++){
                if (category == RR_POI_CATEGORY_ITEMS[i].ordinal()) {
                    return RR_POI_CATEGORY_ITEMS[i];
                }
            }
            return POI_CATEGORY_NONE;
        }
    }

    /**
     * Each category bit present adds its group of onboard bits; for example,
     * POI_CATEGORY_EVERY_DAY_LIFE gives 0x20000 | 0x800000 | 0x400 | 0x800 = 0x820C00, and
     * POI_CATEGORY_NONE matches no branch and gives 0. These groups must stay in step with the
     * reverse conversion below.
     */
    public static int convertRRPoiCategoryToOnboardPoiMask(ViagoPoiCategory gmPoiCategory) {
        int onboardMask = 0;
        int mask = gmPoiCategory.getValue();

        if((mask & ViagoPoiCategory.POI_CATEGORY_ARTS_AND_ENTERTAINMENT.getValue()) != 0) {
            onboardMask |= 0x40 |
                           0x80 |
                           0x100 |
                           0x200;
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_BANK_ATM.getValue()) != 0) {
            onboardMask |= 0x4;
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_EVERY_DAY_LIFE.getValue()) != 0) {
            onboardMask |= 0x20000 |
                           0x800000 |
                           0x400 |
                           0x800;
        }

        if((mask & ViagoPoiCategory.POI_CATEGORY_FOOD.getValue()) != 0) {
            onboardMask |= 0x1;
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_FUEL.getValue()) != 0) {
            onboardMask |= 0x2;
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_PARKING.getValue()) != 0) {
            onboardMask |= 0x20;
        }

        if((mask & ViagoPoiCategory.POI_CATEGORY_REST_AREA.getValue()) != 0) {
            onboardMask |= 0x1000000;
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_SHOPPING.getValue()) != 0) {
            onboardMask |= 0x8;
        }

        return onboardMask;
    }

    /**
     * Offboard counterpart built from OffboardPoiCategory values:
     * POI_CATEGORY_ARTS_AND_ENTERTAINMENT gives 0x1 | 0x10 | 0x400 = 0x411, and
     * POI_CATEGORY_PARKING maps to the POI_AUTO_SERVICES bit 0x2.
     */
    public static int convertRRPoiCategoryToOffboardPoiMask(ViagoPoiCategory gmPoiCategory) {
        int offboardMask = 0;
        int mask = gmPoiCategory.getValue();

        if((mask & ViagoPoiCategory.POI_CATEGORY_ARTS_AND_ENTERTAINMENT.getValue()) != 0) {
            offboardMask |= OffboardPoiCategory.POI_ATTRACTIONS.getValue() |
                            OffboardPoiCategory.POI_ENTERTAINMENT.getValue() |
                            OffboardPoiCategory.POI_RECREATION.getValue();
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_BANK_ATM.getValue()) != 0) {
            offboardMask |= OffboardPoiCategory.POI_BANK_ATM.getValue();
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_EVERY_DAY_LIFE.getValue()) != 0) {
            offboardMask |= OffboardPoiCategory.POI_COMMUNITY.getValue() |
                            OffboardPoiCategory.POI_HOSPITAL.getValue() |
                            OffboardPoiCategory.POI_LODGING.getValue() |
                            OffboardPoiCategory.POI_OTHER.getValue() |
                            OffboardPoiCategory.POI_TRANSIT.getValue();
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_FOOD.getValue()) != 0) {
            offboardMask |= OffboardPoiCategory.POI_FOOD_DRINK.getValue();
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_FUEL.getValue()) != 0) {
            offboardMask |= OffboardPoiCategory.POI_FUEL.getValue();
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_PARKING.getValue()) != 0) {
            offboardMask |= OffboardPoiCategory.POI_AUTO_SERVICES.getValue();
        }

        if((mask & ViagoPoiCategory.POI_CATEGORY_REST_AREA.getValue()) != 0) {
        }
        if((mask & ViagoPoiCategory.POI_CATEGORY_SHOPPING.getValue()) != 0) {
            offboardMask |= OffboardPoiCategory.POI_SHOPPING.getValue();
        }

        return offboardMask;
    }

    /**
     * A grouped category matches only when all of its bits are set, and a single-bit one matches
     * when its bit is set. Order decides overlaps: 0x5 has the bank and food bits and returns
     * POI_CATEGORY_BANK_ATM, while 0x40 alone fails the arts group and ends as POI_CATEGORY_NONE.
     * Every mask the forward conversion builds maps back to its own category.
     */
    public static ViagoPoiCategory convertOnboardPoiMaskToRRPoiCategory(int onboardMask) {
        return
        // Arts and Entertainment
        (((onboardMask & 0x40) != 0) &&
        ((onboardMask & 0x80) != 0) &&
        ((onboardMask & 0x200) != 0) &&
        ((onboardMask & 0x100) != 0)) ? ViagoPoiCategory.POI_CATEGORY_ARTS_AND_ENTERTAINMENT

        // Bank and ATM
        : ((onboardMask & 0x4) != 0) ? ViagoPoiCategory.POI_CATEGORY_BANK_ATM

        // Every Day Life
        : (((onboardMask & 0x20000) != 0) &&
        ((onboardMask & 0x800000) != 0) &&
        ((onboardMask & 0x400) != 0) &&
        ((onboardMask & 0x800) != 0)) ? ViagoPoiCategory.POI_CATEGORY_EVERY_DAY_LIFE

        // Food
        : ((onboardMask & 0x1) != 0) ? ViagoPoiCategory.POI_CATEGORY_FOOD

        // Fuel
        : ((onboardMask & 0x2) != 0) ? ViagoPoiCategory.POI_CATEGORY_FUEL

        // Parking
        : ((onboardMask & 0x20) != 0) ? ViagoPoiCategory.POI_CATEGORY_PARKING

        // Rest Area
        : ((onboardMask & 0x1000000) != 0) ? ViagoPoiCategory.POI_CATEGORY_REST_AREA

        // Shopping
        : ((onboardMask & 0x8) != 0) ? ViagoPoiCategory.POI_CATEGORY_SHOPPING
        : ViagoPoiCategory.POI_CATEGORY_NONE;
    }

    /**
     * Same first-match scheme over OffboardPoiCategory bits: 0x411 returns
     * POI_CATEGORY_ARTS_AND_ENTERTAINMENT, and 0x60, holding both the food and fuel bits, returns
     * POI_CATEGORY_FOOD because food is tested first.
     */
    public static ViagoPoiCategory convertOffboardPoiMaskToRRPoiCategory(int offboardMask) {
        return
        // Arts and Entertainment
        (((offboardMask & OffboardPoiCategory.POI_ATTRACTIONS.getValue()) != 0) &&
        ((offboardMask & OffboardPoiCategory.POI_ENTERTAINMENT.getValue()) != 0) &&
        ((offboardMask & OffboardPoiCategory.POI_RECREATION.getValue()) != 0)) ? ViagoPoiCategory.POI_CATEGORY_ARTS_AND_ENTERTAINMENT

        // Bank and ATM
        : ((offboardMask & OffboardPoiCategory.POI_BANK_ATM.getValue()) != 0) ? ViagoPoiCategory.POI_CATEGORY_BANK_ATM

        // Every Day Life
        : (((offboardMask & OffboardPoiCategory.POI_COMMUNITY.getValue()) != 0) &&
        ((offboardMask & OffboardPoiCategory.POI_HOSPITAL.getValue()) != 0) &&
        ((offboardMask & OffboardPoiCategory.POI_LODGING.getValue()) != 0) &&
        ((offboardMask & OffboardPoiCategory.POI_OTHER.getValue()) != 0) &&
        ((offboardMask & OffboardPoiCategory.POI_TRANSIT.getValue()) != 0)) ? ViagoPoiCategory.POI_CATEGORY_EVERY_DAY_LIFE

        // Food
        : ((offboardMask & OffboardPoiCategory.POI_FOOD_DRINK.getValue()) != 0) ? ViagoPoiCategory.POI_CATEGORY_FOOD

        // Fuel
        : ((offboardMask & OffboardPoiCategory.POI_FUEL.getValue()) != 0) ? ViagoPoiCategory.POI_CATEGORY_FUEL

        // Parking
        : ((offboardMask & OffboardPoiCategory.POI_AUTO_SERVICES.getValue()) != 0) ? ViagoPoiCategory.POI_CATEGORY_PARKING

        // Shopping
        : ((offboardMask & OffboardPoiCategory.POI_SHOPPING.getValue()) != 0) ? ViagoPoiCategory.POI_CATEGORY_SHOPPING
        : ViagoPoiCategory.POI_CATEGORY_NONE;
    }


    /**
     * Returns an array of codes rather than one category. Food and fuel together are tested first
     * and give {0, 1}, so 0x3 never reaches the single food or fuel checks; 0x5 gives {6}, since
     * the bank bit is tested before food alone; a mask matching nothing gives an empty array, not
     * null.
     */
    public static int[] convertOnboardPoiMaskToPoiUpAheadCategory(int maskToConvert) {


        return
        // Food and Fuel
        (((maskToConvert & 0x1) != 0) &&
        ((maskToConvert & 0x2) != 0)) ? new int[]{0, 1}

        // Arts and Entertainment
        : (((maskToConvert & 0x40) != 0) &&
            ((maskToConvert & 0x80) != 0) &&
            ((maskToConvert & 0x200) != 0) &&
            ((maskToConvert & 0x100) != 0)) ? new int[]{5}

        // Bank and ATM
        : ((maskToConvert & 0x4) != 0) ? new int[]{6}

        // Every Day Life
        : (((maskToConvert & 0x20000) != 0) &&
            ((maskToConvert & 0x800000) != 0) &&
            ((maskToConvert & 0x400) != 0) &&
            ((maskToConvert & 0x800) != 0)) ? new int[]{3}

        // Food
        : (((maskToConvert & 0x1) != 0)) ? new int[]{0}

        // Fuel
        : (((maskToConvert & 0x2) != 0)) ? new int[]{1}

        // Parking
        : ((maskToConvert & 0x20) != 0) ? new int[]{7}

        // Rest Area
        : ((maskToConvert & 0x1000000) != 0) ? new int[]{4}

        // Shopping
        : ((maskToConvert & 0x8) != 0) ? new int[]{2}
        : new int[]{};

    } 
}
