/*
 * Holds fixed lookup tables for drawing two-dimensional signposts: five-slot bar color pairs per
 * integer key, seven-slot shield text colors per key, shield images per key named by a country and
 * a road level, a separate ten-slot text color array, and a map from string keys to drawable
 * resource IDs. Each table is a static field filled once by a static initializer when the class
 * loads, and no method here reads or changes the tables afterwards, so callers index into them
 * directly. SHIELD_TEXT_COLORS and SHIELD_IMAGES use exactly the same key set, and BAR_COLORS
 * holds every one of those keys except 376, plus many keys of its own. An absent key makes
 * HashMap.get return null, and an array position outside an array's length throws
 * ArrayIndexOutOfBoundsException, so callers must check both.
 */
package com.garmin.android.apps.viago.hybrid.signpost;

import static com.garmin.android.apps.viago.hybrid.signpost.SignpostColor.BLACK;
import static com.garmin.android.apps.viago.hybrid.signpost.SignpostColor.BLUE;
import static com.garmin.android.apps.viago.hybrid.signpost.SignpostColor.GREEN;
import static com.garmin.android.apps.viago.hybrid.signpost.SignpostColor.RED;
import static com.garmin.android.apps.viago.hybrid.signpost.SignpostColor.UNKNOWN;
import static com.garmin.android.apps.viago.hybrid.signpost.SignpostColor.WHITE;
import static com.garmin.android.apps.viago.hybrid.signpost.SignpostColor.YELLOW;

import com.garmin.android.apps.viago.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 2D Signposts data store for shield images, text colors, and bar colors.
 */
public class SignpostData {
    /**
     * Names one shield image by pairing an IsoCountry with a RoadLevel. Only the constructor
     * writes the two fields and there are no setters, so an instance never changes after creation.
     * The class does not override equals or hashCode, so two instances built from the same pair
     * compare unequal and each table slot holds its own object.
     */
    public static class SignpostShieldImage {
        /**
         * Stored exactly as passed, with no null check, so a null country would be kept and later
         * returned by getCountry.
         */
        private IsoCountry country;
        /**
         * The tables store RoadLevel.INVALID here as well as numbered levels (keys 196 and 634),
         * so whatever reads this field can receive INVALID.
         */
        private RoadLevel roadLevel;

        /**
         * Performs no validation, and every SignpostShieldImage in SHIELD_IMAGES is created
         * through this constructor while the class loads.
         */
        public SignpostShieldImage(IsoCountry country,
                RoadLevel roadLevel) {
            this.country = country;
            this.roadLevel = roadLevel;
        }

        /**
         * Returns the stored country unchanged; within one SHIELD_IMAGES array it can differ from
         * slot to slot, as key 40 shows with ITALY followed by AUSTRIA.
         */
        public IsoCountry getCountry() {
            return country;
        }

        /**
         * In the shown tables the level is one of ONE to SEVEN, INVALID, US_INTST or US_HGHWY,
         * returned exactly as constructed.
         */
        public RoadLevel getRoadLevel() {
            return roadLevel;
        }
    }

    /**
     * Holds the two colors for one bar: a single color shared by text and border, and a background
     * color. Like SignpostShieldImage it is set only in the constructor and read through getters.
     * Every slot in BAR_COLORS is built with its own new expression, so no instance is shared
     * between slots even when two slots hold the same pair.
     */
    public static class SignpostBarColors {
        /**
         * One value serves both text and border, so the two cannot be given different colors. The
         * shown data use WHITE, BLACK, YELLOW or UNKNOWN here.
         */
        private SignpostColor textAndBorderColor;
        /**
         * In the shown data UNKNOWN appears here only together with UNKNOWN text, in the
         * placeholder slots of keys 292, 352, 470 and 748; a BLACK text color always sits on WHITE
         * or YELLOW.
         */
        private SignpostColor backgroundColor;

        /**
         * Stores both arguments as given; UNKNOWN or null is accepted without any check.
         */
        public SignpostBarColors(SignpostColor textAndBorderColor,
                SignpostColor backgroundColor) {
            this.textAndBorderColor = textAndBorderColor;
            this.backgroundColor = backgroundColor;
        }

        /**
         * Returns the shared text and border color, which a renderer would use for both parts
         * since the class keeps only one value for them.
         */
        public SignpostColor getTextAndBorderColor() {
            return textAndBorderColor;
        }

        /**
         * Returns the background exactly as constructed; in the shown data it is GREEN, BLUE,
         * WHITE, YELLOW or UNKNOWN.
         */
        public SignpostColor getBackgroundColor() {
            return backgroundColor;
        }
    }

    /**
     * Maps an integer key to a positional array of bar color pairs chosen by the caller's index.
     * Every array here has five slots, so only indices 0 to 4 are in range, and in every array
     * slot 4 is BLACK on WHITE. The field is protected while the other tables are public, so only
     * this package and subclasses can reach it directly.
     */
    protected static final Map<Integer, SignpostBarColors[]> BAR_COLORS =
            new HashMap<Integer, SignpostBarColors[]>();

    static {
        // This block must stay below the BAR_COLORS declaration: static initializers and field
        // initializers run in textual order, so the map exists before these puts execute. A
        // HashMap ignores insertion order, so keys placed out of sequence such as 48, 833, 807,
        // 512, 158, 784 and 336 behave exactly like sorted ones, but repeating a key would
        // silently replace the earlier array.
        BAR_COLORS.put(8, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Slots 0 to 2 are WHITE on BLUE and slots 3 and 4 are both BLACK on WHITE; keys 372, 826
        // and 833 hold the same five pairs.
        BAR_COLORS.put(20, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // GREEN backgrounds fill slots 0 to 3, the same pattern stored under 76, 124, 554 and 840.
        BAR_COLORS.put(36, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        // All four leading slots are WHITE on BLUE, a pattern repeated under 48, 112, 156, 158,
        // 233, 414, 428, 458, 498, 512, 528, 634, 682, 702 and 710.
        BAR_COLORS.put(40, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Slot 1 is GREEN between BLUE neighbours, so a slot's color cannot be inferred from the
        // slots around it; each index has to be read on its own.
        BAR_COLORS.put(56, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Two GREEN slots followed by two BLUE slots, the pattern also stored under 8, 203, 208,
        // 246, 336, 380, 440, 643, 703, 752, 756, 792 and 804.
        BAR_COLORS.put(100, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Put after 100 although smaller; lookups by key are unaffected because a HashMap does not
        // keep insertion order.
        BAR_COLORS.put(48, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(112, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Slot 2 is BLACK on WHITE between GREEN and BLUE slots, so a BLACK-on-WHITE pair is not
        // limited to the final slot; 250, 442, 620 and 724 also have one before slot 4.
        BAR_COLORS.put(70, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(76, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(124, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(156, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // BLACK on YELLOW occupies slots 2 and 3; key 688 holds the same five pairs.
        BAR_COLORS.put(191, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Text and border are YELLOW rather than WHITE in slots 0 to 3; only this key and 300 use
        // YELLOW as a text color.
        BAR_COLORS.put(196, new SignpostBarColors[] {
                new SignpostBarColors(YELLOW, GREEN),
                new SignpostBarColors(YELLOW, GREEN),
                new SignpostBarColors(YELLOW, BLUE),
                new SignpostBarColors(YELLOW, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(203, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(208, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(233, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(246, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(250, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(276, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Slots 0 to 2 hold UNKNOWN for both colors while slot 3 is WHITE on BLUE, so reading an
        // early slot yields UNKNOWN rather than null or an exception; key 470 holds the same five
        // pairs.
        BAR_COLORS.put(292, new SignpostBarColors[] {
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(300, new SignpostBarColors[] {
                new SignpostBarColors(YELLOW, GREEN),
                new SignpostBarColors(YELLOW, GREEN),
                new SignpostBarColors(YELLOW, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(344, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(348, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Same layout as 292 except slot 3 is BLACK on YELLOW; its SHIELD_TEXT_COLORS entry has
        // BLACK in slots 0 to 3.
        BAR_COLORS.put(352, new SignpostBarColors[] {
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(356, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(372, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Key 833 exists only in this map, so a SHIELD_TEXT_COLORS or SHIELD_IMAGES lookup for it
        // returns null even though a bar lookup succeeds.
        BAR_COLORS.put(833, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(380, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(400, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(414, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(428, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(422, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(438, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(440, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(442, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Placed between 442 and 458 without effect on lookups; unlike 833 this key also has
        // shield text colors and shield images.
        BAR_COLORS.put(807, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(458, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Identical to 292, with UNKNOWN in slots 0 to 2, and like 292 it has no entry in either
        // shield table.
        BAR_COLORS.put(470, new SignpostBarColors[] {
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(484, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(498, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(492, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(499, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(516, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(528, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(554, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(578, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Placed after 578 although smaller; the order of puts has no bearing on what get returns.
        BAR_COLORS.put(512, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(616, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        // BLACK on WHITE fills slots 2 to 4, the same array stored under 724; only slots 0 and 1
        // carry BLUE.
        BAR_COLORS.put(620, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(630, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(634, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(642, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(643, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(674, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(682, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(688, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(702, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(703, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(705, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, YELLOW),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(710, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(724, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // UNKNOWN sits in slot 3 after three real slots, so a placeholder can occur at any
        // position, not only at the start as in 292.
        BAR_COLORS.put(748, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(UNKNOWN, UNKNOWN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(752, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(756, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(792, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Placed near the end although small; insertion order does not affect HashMap lookups.
        BAR_COLORS.put(158, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(804, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Put after 804 although smaller, with the same lack of effect on lookups as the other
        // out-of-order keys.
        BAR_COLORS.put(784, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(826, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE),
                new SignpostBarColors(BLACK, WHITE)
        });

        BAR_COLORS.put(840, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(BLACK, WHITE)
        });

        // Last put of the block; since no key in the block is repeated, every earlier array
        // survives and class loading ends with one array per key.
        BAR_COLORS.put(336, new SignpostBarColors[] {
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, GREEN),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(WHITE, BLUE),
                new SignpostBarColors(BLACK, WHITE)
        });
    }

    /**
     * Maps a key to seven positional text colors, where UNKNOWN marks a slot with no color instead
     * of null. Every array here has exactly seven slots, equal to the longest SHIELD_IMAGES arrays
     * (643 and 724), so for a given key any index valid in SHIELD_IMAGES is also in range here.
     * The key set equals that of SHIELD_IMAGES.
     */
    public static final Map<Integer, SignpostColor[]> SHIELD_TEXT_COLORS =
            new HashMap<Integer, SignpostColor[]>();

    static {
        // Like the BAR_COLORS block, this one must stay below its field declaration for the
        // textual initialization order. Only slots 0 and 1 are real colors for 20, and
        // SHIELD_IMAGES.get(20) also has two entries.
        SHIELD_TEXT_COLORS.put(20, new SignpostColor[] {
                WHITE, WHITE, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // Five real colors, the last BLACK, alongside five images in SHIELD_IMAGES.get(40).
        SHIELD_TEXT_COLORS.put(40, new SignpostColor[] {
                WHITE, WHITE, WHITE, WHITE, BLACK, UNKNOWN, UNKNOWN
        });

        // WHITE and BLACK alternate over four slots, matching the four images stored under 56.
        SHIELD_TEXT_COLORS.put(56, new SignpostColor[] {
                WHITE, BLACK, WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // Four real colors although SHIELD_IMAGES.get(100) has only three images, so a real color
        // can exist beyond the last image.
        SHIELD_TEXT_COLORS.put(100, new SignpostColor[] {
                WHITE, WHITE, WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // A single GREEN color in slot 0 followed by six UNKNOWN slots; the one image under 124
        // sits at index 0.
        SHIELD_TEXT_COLORS.put(124, new SignpostColor[] {
                GREEN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(191, new SignpostColor[] {
                WHITE, WHITE, WHITE, BLACK, BLACK, UNKNOWN, UNKNOWN
        });

        // Slots 0 and 1 are UNKNOWN and slot 2 is YELLOW; the images under 196 have
        // RoadLevel.INVALID in slots 0 and 1, so UNKNOWN gaps can come before a real color.
        SHIELD_TEXT_COLORS.put(196, new SignpostColor[] {
                UNKNOWN, UNKNOWN, YELLOW, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(203, new SignpostColor[] {
                WHITE, WHITE, WHITE, WHITE, WHITE, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(208, new SignpostColor[] {
                WHITE, BLACK, BLACK, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(233, new SignpostColor[] {
                WHITE, WHITE, BLACK, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(246, new SignpostColor[] {
                WHITE, WHITE, BLACK, BLACK, WHITE, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(250, new SignpostColor[] {
                WHITE, WHITE, WHITE, BLACK, BLACK, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(276, new SignpostColor[] {
                WHITE, WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(300, new SignpostColor[] {
                WHITE, BLUE, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(348, new SignpostColor[] {
                WHITE, WHITE, WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // BLACK fills the first four slots; the four images under 352 are all the same PORTUGAL
        // FIVE pair.
        SHIELD_TEXT_COLORS.put(352, new SignpostColor[] {
                BLACK, BLACK, BLACK, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(372, new SignpostColor[] {
                WHITE, YELLOW, BLACK, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // The only array with RED, and 376 is the one shield key missing from BAR_COLORS, so a bar
        // lookup for 376 returns null while both shield lookups succeed.
        SHIELD_TEXT_COLORS.put(376, new SignpostColor[] {
                BLUE, RED, GREEN, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(380, new SignpostColor[] {
                WHITE, WHITE, WHITE, WHITE, WHITE, UNKNOWN, UNKNOWN
        });

        // Slot 1 is UNKNOWN between BLUE and GREEN although SHIELD_IMAGES.get(414) has an image at
        // index 1, so an existing image can be paired with UNKNOWN text.
        SHIELD_TEXT_COLORS.put(414, new SignpostColor[] {
                BLUE, UNKNOWN, GREEN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(440, new SignpostColor[] {
                WHITE, WHITE, BLACK, BLACK, WHITE, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(442, new SignpostColor[] {
                WHITE, WHITE, WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(807, new SignpostColor[] {
                WHITE, WHITE, WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(528, new SignpostColor[] {
                WHITE, WHITE, WHITE, WHITE, BLACK, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(554, new SignpostColor[] {
                WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(578, new SignpostColor[] {
                WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(616, new SignpostColor[] {
                WHITE, WHITE, WHITE, WHITE, BLACK, UNKNOWN, UNKNOWN
        });

        // Six real colors, three WHITE then three BLACK, for the six PORTUGAL levels under 620;
        // only slot 6 is UNKNOWN.
        SHIELD_TEXT_COLORS.put(620, new SignpostColor[] {
                WHITE, WHITE, WHITE, BLACK, BLACK, BLACK, UNKNOWN
        });

        // YELLOW, GREEN, YELLOW for the three QATAR images, including slot 0 whose image has
        // RoadLevel.INVALID.
        SHIELD_TEXT_COLORS.put(634, new SignpostColor[] {
                YELLOW, GREEN, YELLOW, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // Slot 2 is UNKNOWN between WHITE slots while SHIELD_IMAGES.get(642) has four entries, so
        // index 2 pairs a ROMANIA image with no text color.
        SHIELD_TEXT_COLORS.put(642, new SignpostColor[] {
                WHITE, WHITE, UNKNOWN, WHITE, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // All seven slots hold real colors, matching the seven images under 643.
        SHIELD_TEXT_COLORS.put(643, new SignpostColor[] {
                WHITE, WHITE, WHITE, WHITE, BLACK, WHITE, BLACK
        });

        SHIELD_TEXT_COLORS.put(703, new SignpostColor[] {
                WHITE, WHITE, WHITE, WHITE, WHITE, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(705, new SignpostColor[] {
                WHITE, WHITE, WHITE, BLACK, BLACK, UNKNOWN, UNKNOWN
        });

        // All seven slots are WHITE, one for each of the seven SPAIN levels under 724.
        SHIELD_TEXT_COLORS.put(724, new SignpostColor[] {
                WHITE, WHITE, WHITE, WHITE, WHITE, WHITE, WHITE
        });

        SHIELD_TEXT_COLORS.put(752, new SignpostColor[] {
                WHITE, WHITE, WHITE, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(756, new SignpostColor[] {
                WHITE, WHITE, WHITE, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // Includes BLUE in slot 3, while the other slots hold WHITE and BLACK.
        SHIELD_TEXT_COLORS.put(792, new SignpostColor[] {
                WHITE, BLACK, WHITE, BLUE, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(804, new SignpostColor[] {
                WHITE, WHITE, WHITE, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });

        SHIELD_TEXT_COLORS.put(826, new SignpostColor[] {
                WHITE, YELLOW, BLACK, BLACK, UNKNOWN, UNKNOWN, UNKNOWN
        });

        // Two real colors for the two United States images stored under 840, with the remaining
        // five slots UNKNOWN.
        SHIELD_TEXT_COLORS.put(840, new SignpostColor[] {
                WHITE, BLACK, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
        });
    }

    /**
     * A flat array of ten text colors outside the keyed maps, so it is read by index alone and
     * only indices 0 to 9 are valid. It contains no UNKNOWN entries, and its length differs from
     * the seven-slot arrays in SHIELD_TEXT_COLORS, so an index from one cannot be assumed valid
     * for the other.
     */
    public static final SignpostColor[] AUSTRALIA_SHIELD_TEXT_COLORS = {
            BLACK, BLACK, YELLOW, WHITE, YELLOW, BLUE, WHITE, YELLOW,
            WHITE, YELLOW
    };

    /**
     * Maps a key to an array of country and road-level pairs whose length varies from one (124) to
     * seven (643, 724). Each slot names its own country and level independently of the key: many
     * arrays begin with ITALY ONE and 250 includes SPAIN SEVEN, so reading the key alone does not
     * tell which country's image a slot holds.
     */
    public static final Map<Integer, SignpostShieldImage[]> SHIELD_IMAGES =
            new HashMap<Integer, SignpostShieldImage[]>();

    static {
        // Same textual-order requirement as the two earlier blocks; the two slots for 20 share the
        // country and differ only in level.
        SHIELD_IMAGES.put(20, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ANDORRA, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.ANDORRA, RoadLevel.TWO)
        });

        // Slots 1 to 3 repeat the same AUSTRIA FOUR pair as three separate objects; duplicates
        // within an array are allowed and each slot is still read by its own index.
        SHIELD_IMAGES.put(40, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.AUSTRIA, RoadLevel.FOUR),
                new SignpostShieldImage(IsoCountry.AUSTRIA, RoadLevel.FOUR),
                new SignpostShieldImage(IsoCountry.AUSTRIA, RoadLevel.FOUR),
                new SignpostShieldImage(IsoCountry.AUSTRIA, RoadLevel.FIVE)
        });

        SHIELD_IMAGES.put(56, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.BELGIUM, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.BELGIUM, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.BELGIUM, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(100, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(124, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.CANADA, RoadLevel.ONE)
        });

        SHIELD_IMAGES.put(191, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.CROATIA, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.CROATIA, RoadLevel.FOUR)
        });

        // RoadLevel.INVALID fills slots 0 and 1, so an array can hold placeholder levels ahead of
        // a real one.
        SHIELD_IMAGES.put(196, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.CROATIA, RoadLevel.INVALID),
                new SignpostShieldImage(IsoCountry.CROATIA, RoadLevel.INVALID),
                new SignpostShieldImage(IsoCountry.CROATIA, RoadLevel.THREE)
        });

        SHIELD_IMAGES.put(203, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(208, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.DENMARK, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.DENMARK, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.DENMARK, RoadLevel.THREE)
        });

        SHIELD_IMAGES.put(233, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.DENMARK, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE)
        });

        SHIELD_IMAGES.put(246, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.DENMARK, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO)
        });

        // Slot 3 is SPAIN SEVEN between FRANCE slots, showing that one key's array can mix
        // countries at any position.
        SHIELD_IMAGES.put(250, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.FRANCE, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.FRANCE, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.FRANCE, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.SEVEN),
                new SignpostShieldImage(IsoCountry.FRANCE, RoadLevel.FIVE)
        });

        SHIELD_IMAGES.put(276, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.GERMANY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.GERMANY, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.GERMANY, RoadLevel.THREE)
        });

        SHIELD_IMAGES.put(300, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.GREECE, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(348, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.HUNGARY, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.HUNGARY, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.HUNGARY, RoadLevel.FOUR)
        });

        // Four identical PORTUGAL FIVE pairs; reading any index 0 to 3 gives equal country and
        // level but a distinct object.
        SHIELD_IMAGES.put(352, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE)
        });

        SHIELD_IMAGES.put(372, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.UNITED_KINGDOM, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.UNITED_KINGDOM, RoadLevel.FOUR)
        });

        // The four ISRAEL levels one to four, for the only key that has shield data but no bar
        // colors.
        SHIELD_IMAGES.put(376, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ISRAEL, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.ISRAEL, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.ISRAEL, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.ISRAEL, RoadLevel.FOUR)
        });

        SHIELD_IMAGES.put(380, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(414, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.KUWAIT, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.KUWAIT, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.KUWAIT, RoadLevel.THREE)
        });

        SHIELD_IMAGES.put(440, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.DENMARK, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(442, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.BELGIUM, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.LUXEMBOURG, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.LUXEMBOURG, RoadLevel.FOUR)
        });

        SHIELD_IMAGES.put(807, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.SEVEN)
        });

        SHIELD_IMAGES.put(528, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.FOUR),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.FIVE)
        });

        SHIELD_IMAGES.put(554, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.NEW_ZEALAND, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.NEW_ZEALAND, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(578, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE)
        });

        SHIELD_IMAGES.put(616, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.DENMARK, RoadLevel.TWO)
        });

        // PORTUGAL levels one to six in order, one of the few arrays whose slot index plus one
        // equals the level number throughout.
        SHIELD_IMAGES.put(620, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FOUR),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.SIX)
        });

        // Slot 0 holds RoadLevel.INVALID while later slots hold TWO and THREE, so a slot index
        // does not imply its level.
        SHIELD_IMAGES.put(634, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.QATAR, RoadLevel.INVALID),
                new SignpostShieldImage(IsoCountry.QATAR, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.QATAR, RoadLevel.THREE)
        });

        SHIELD_IMAGES.put(642, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.ROMANIA, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.ROMANIA, RoadLevel.FOUR)
        });

        // Seven slots mixing PORTUGAL and SPAIN, with SPAIN TWO repeated four times and PORTUGAL
        // FIVE twice.
        SHIELD_IMAGES.put(643, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE)
        });

        SHIELD_IMAGES.put(703, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.NETHERLANDS, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(705, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.DENMARK, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.PORTUGAL, RoadLevel.FIVE)
        });

        // SPAIN levels one to seven in order, one of the two longest arrays in this map.
        SHIELD_IMAGES.put(724, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.FOUR),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.FIVE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.SIX),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.SEVEN)
        });

        SHIELD_IMAGES.put(752, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(756, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.SWITZERLAND, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO)
        });

        SHIELD_IMAGES.put(792, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.ITALY, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.TURKEY, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.SPAIN, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.TURKEY, RoadLevel.FOUR)
        });

        SHIELD_IMAGES.put(804, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.FRANCE, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.UKRAINE, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.UKRAINE, RoadLevel.THREE)
        });

        // UNITED_KINGDOM levels one to four; key 372 also uses UNITED_KINGDOM pairs, so the same
        // pair can occur under more than one key.
        SHIELD_IMAGES.put(826, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.UNITED_KINGDOM, RoadLevel.ONE),
                new SignpostShieldImage(IsoCountry.UNITED_KINGDOM, RoadLevel.TWO),
                new SignpostShieldImage(IsoCountry.UNITED_KINGDOM, RoadLevel.THREE),
                new SignpostShieldImage(IsoCountry.UNITED_KINGDOM, RoadLevel.FOUR)
        });

        // US frwy
        // US Hwy
        SHIELD_IMAGES.put(840, new SignpostShieldImage[] {
                new SignpostShieldImage(IsoCountry.UNITED_STATES, RoadLevel.US_INTST),
                new SignpostShieldImage(IsoCountry.UNITED_STATES, RoadLevel.US_HGHWY)
        });
    }

    /**
     * Maps a string key to an Android drawable resource ID. Each key is four upper-case
     * hexadecimal digits, an underscore and two decimal digits, and the hex part equals an integer
     * key of the shield tables, e.g. 0x0014 = 20 and 0x0348 = 840. The 50 passed to the
     * constructor is only an initial capacity; the block below adds 68 entries and the map grows
     * to hold them. A missing key makes get return null, and assigning that to an int throws
     * NullPointerException on unboxing.
     */
    public static final Map<String, Integer> SHIELD_IMAGE_RESOURCES =
            new HashMap<String, Integer>(50);

    static {
        // R.drawable names are lower case, as Android resource names must be, while the map keys
        // keep upper-case hex; get compares strings exactly, so a key built as "007c_01" would
        // miss.
        SHIELD_IMAGE_RESOURCES.put("0014_01", R.drawable.rr_sp_0014_01);
        SHIELD_IMAGE_RESOURCES.put("0014_02", R.drawable.rr_sp_0014_02);
        // 0x0028 is 40; only suffixes 04 and 05 exist for this prefix, so suffixes need not start
        // at 01.
        SHIELD_IMAGE_RESOURCES.put("0028_04", R.drawable.rr_sp_0028_04);
        SHIELD_IMAGE_RESOURCES.put("0028_05", R.drawable.rr_sp_0028_05);
        SHIELD_IMAGE_RESOURCES.put("0038_02", R.drawable.rr_sp_0038_02);
        SHIELD_IMAGE_RESOURCES.put("0038_03", R.drawable.rr_sp_0038_03);
        // 0x007C is 124, the key with a single image, and it has a single resource.
        SHIELD_IMAGE_RESOURCES.put("007C_01", R.drawable.rr_sp_007c_01);
        // 0x00BF is 191; suffixes 02 and 04 exist with no 03 between them, so suffixes are not a
        // contiguous sequence.
        SHIELD_IMAGE_RESOURCES.put("00BF_02", R.drawable.rr_sp_00bf_02);
        SHIELD_IMAGE_RESOURCES.put("00BF_04", R.drawable.rr_sp_00bf_04);
        SHIELD_IMAGE_RESOURCES.put("00D0_01", R.drawable.rr_sp_00d0_01);
        SHIELD_IMAGE_RESOURCES.put("00D0_02", R.drawable.rr_sp_00d0_02);
        SHIELD_IMAGE_RESOURCES.put("00D0_03", R.drawable.rr_sp_00d0_03);
        // 0x00FA is 250; five suffixes 01 to 05 exist for this prefix.
        SHIELD_IMAGE_RESOURCES.put("00FA_01", R.drawable.rr_sp_00fa_01);
        SHIELD_IMAGE_RESOURCES.put("00FA_02", R.drawable.rr_sp_00fa_02);
        SHIELD_IMAGE_RESOURCES.put("00FA_03", R.drawable.rr_sp_00fa_03);
        SHIELD_IMAGE_RESOURCES.put("00FA_04", R.drawable.rr_sp_00fa_04);
        SHIELD_IMAGE_RESOURCES.put("00FA_05", R.drawable.rr_sp_00fa_05);
        SHIELD_IMAGE_RESOURCES.put("0114_01", R.drawable.rr_sp_0114_01);
        SHIELD_IMAGE_RESOURCES.put("0114_02", R.drawable.rr_sp_0114_02);
        SHIELD_IMAGE_RESOURCES.put("0114_03", R.drawable.rr_sp_0114_03);
        SHIELD_IMAGE_RESOURCES.put("012C_02", R.drawable.rr_sp_012c_02);
        SHIELD_IMAGE_RESOURCES.put("015C_02", R.drawable.rr_sp_015c_02);
        SHIELD_IMAGE_RESOURCES.put("015C_03", R.drawable.rr_sp_015c_03);
        SHIELD_IMAGE_RESOURCES.put("015C_04", R.drawable.rr_sp_015c_04);
        // 0x017C is 380 and is put before 0x0178, which is 376; put order does not matter to a
        // HashMap.
        SHIELD_IMAGE_RESOURCES.put("017C_01", R.drawable.rr_sp_017c_01);
        // 0x0178 is 376, the shield key absent from BAR_COLORS; four suffixes 01 to 04 exist for
        // it.
        SHIELD_IMAGE_RESOURCES.put("0178_01", R.drawable.rr_sp_0178_01);
        SHIELD_IMAGE_RESOURCES.put("0178_02", R.drawable.rr_sp_0178_02);
        SHIELD_IMAGE_RESOURCES.put("0178_03", R.drawable.rr_sp_0178_03);
        SHIELD_IMAGE_RESOURCES.put("0178_04", R.drawable.rr_sp_0178_04);
        SHIELD_IMAGE_RESOURCES.put("019E_01", R.drawable.rr_sp_019e_01);
        SHIELD_IMAGE_RESOURCES.put("019E_03", R.drawable.rr_sp_019e_03);
        SHIELD_IMAGE_RESOURCES.put("01BA_03", R.drawable.rr_sp_01ba_03);
        SHIELD_IMAGE_RESOURCES.put("01BA_04", R.drawable.rr_sp_01ba_04);
        // 0x0210 is 528, with five suffixes 01 to 05.
        SHIELD_IMAGE_RESOURCES.put("0210_01", R.drawable.rr_sp_0210_01);
        SHIELD_IMAGE_RESOURCES.put("0210_02", R.drawable.rr_sp_0210_02);
        SHIELD_IMAGE_RESOURCES.put("0210_03", R.drawable.rr_sp_0210_03);
        SHIELD_IMAGE_RESOURCES.put("0210_04", R.drawable.rr_sp_0210_04);
        SHIELD_IMAGE_RESOURCES.put("0210_05", R.drawable.rr_sp_0210_05);
        SHIELD_IMAGE_RESOURCES.put("022A_01", R.drawable.rr_sp_022a_01);
        SHIELD_IMAGE_RESOURCES.put("022A_02", R.drawable.rr_sp_022a_02);
        // 0x026C is 620, with six suffixes 01 to 06.
        SHIELD_IMAGE_RESOURCES.put("026C_01", R.drawable.rr_sp_026c_01);
        SHIELD_IMAGE_RESOURCES.put("026C_02", R.drawable.rr_sp_026c_02);
        SHIELD_IMAGE_RESOURCES.put("026C_03", R.drawable.rr_sp_026c_03);
        SHIELD_IMAGE_RESOURCES.put("026C_04", R.drawable.rr_sp_026c_04);
        SHIELD_IMAGE_RESOURCES.put("026C_05", R.drawable.rr_sp_026c_05);
        SHIELD_IMAGE_RESOURCES.put("026C_06", R.drawable.rr_sp_026c_06);
        // 0x027A is 634; only suffixes 02 and 03 exist here.
        SHIELD_IMAGE_RESOURCES.put("027A_02", R.drawable.rr_sp_027a_02);
        SHIELD_IMAGE_RESOURCES.put("027A_03", R.drawable.rr_sp_027a_03);
        SHIELD_IMAGE_RESOURCES.put("0282_03", R.drawable.rr_sp_0282_03);
        SHIELD_IMAGE_RESOURCES.put("0282_04", R.drawable.rr_sp_0282_04);
        // 0x02D4 is 724, the only prefix with seven suffixes, 01 to 07.
        SHIELD_IMAGE_RESOURCES.put("02D4_01", R.drawable.rr_sp_02d4_01);
        SHIELD_IMAGE_RESOURCES.put("02D4_02", R.drawable.rr_sp_02d4_02);
        SHIELD_IMAGE_RESOURCES.put("02D4_03", R.drawable.rr_sp_02d4_03);
        SHIELD_IMAGE_RESOURCES.put("02D4_04", R.drawable.rr_sp_02d4_04);
        SHIELD_IMAGE_RESOURCES.put("02D4_05", R.drawable.rr_sp_02d4_05);
        SHIELD_IMAGE_RESOURCES.put("02D4_06", R.drawable.rr_sp_02d4_06);
        SHIELD_IMAGE_RESOURCES.put("02D4_07", R.drawable.rr_sp_02d4_07);
        SHIELD_IMAGE_RESOURCES.put("02F4_02", R.drawable.rr_sp_02f4_02);
        // 0x0318 is 792, with suffixes 02 and 04 only.
        SHIELD_IMAGE_RESOURCES.put("0318_02", R.drawable.rr_sp_0318_02);
        SHIELD_IMAGE_RESOURCES.put("0318_04", R.drawable.rr_sp_0318_04);
        SHIELD_IMAGE_RESOURCES.put("0324_02", R.drawable.rr_sp_0324_02);
        SHIELD_IMAGE_RESOURCES.put("0324_03", R.drawable.rr_sp_0324_03);
        // 0x033A is 826, with four suffixes 01 to 04.
        SHIELD_IMAGE_RESOURCES.put("033A_01", R.drawable.rr_sp_033a_01);
        SHIELD_IMAGE_RESOURCES.put("033A_02", R.drawable.rr_sp_033a_02);
        SHIELD_IMAGE_RESOURCES.put("033A_03", R.drawable.rr_sp_033a_03);
        SHIELD_IMAGE_RESOURCES.put("033A_04", R.drawable.rr_sp_033a_04);
        // 0x0348 is 840; its suffixes are 52 and 53 rather than small numbers, so a suffix is not
        // simply a position counted from 01.
        SHIELD_IMAGE_RESOURCES.put("0348_52", R.drawable.rr_sp_0348_52);
        SHIELD_IMAGE_RESOURCES.put("0348_53", R.drawable.rr_sp_0348_53);
    }
}
