/*
 * Maps integer road level codes to constants, formats a code as two hex digits for shield image
 * keys and resolves a code back to a constant, with INVALID for unknown codes. SignpostUtils uses
 * these ordinals as array indexes: ONE to TEN are 0 to 9, US_HGHWY is 10 and US_INTST is 11, so
 * reordering the constants changes which table entry is read.
 */
package com.garmin.android.apps.viago.hybrid.signpost;

public enum RoadLevel {
    ONE (0x01),
    TWO (0x02),
    THREE (0x03),
    FOUR (0x04),
    FIVE (0x05),
    SIX (0x06),
    SEVEN (0x07),
    EIGHT (0x08),
    NINE (0x09),
    /**
     * TEN's code is 0x10, so it formats as "10" and getRoadLevel matches it on 0x10 (16), not on
     * 10.
     */
    TEN (0x10),
    US_HGHWY (0x52),
    US_INTST (0x53),
    INVALID(0);

    private int mLevelCode;

    RoadLevel(int levelcode) {
        mLevelCode = levelcode;
    }

    public String getRoadLevelHexaString() {
        return String.format("%02X", mLevelCode).toUpperCase();
    }

    /**
     * Returns the RoadLevel enum for the passed roadLevel, or RoadLevel.INVALID
     * for invalidRoadLevel
     * 
     * @param roadLevel
     *            the road level code
     * @return the RoadLevel for the given roadLevel
     */
    public static RoadLevel getRoadLevel(int roadLevel) {
        RoadLevel rtype;
        switch (roadLevel) {
            case 0x01:
                rtype = ONE;
                break;
            case 0x02:
                rtype = TWO;
                break;
            case 0x03:
                rtype = THREE;
                break;
            case 0x04:
                rtype = FOUR;
                break;
            case 0x05:
                rtype = FIVE;
                break;
            case 0x06:
                rtype = SIX;
                break;
            case 0x07:
                rtype = SEVEN;
                break;
            case 0x08:
                rtype = EIGHT;
                break;
            case 0x09:
                rtype = NINE;
                break;
            case 0x10:
                rtype = TEN;
                break;
            case 0x52:
                rtype = US_HGHWY;
                break;
            case 0x53:
                rtype = US_INTST;
                break;
            default:
                rtype = INVALID;
                break;
        }
        return rtype;
    }
}
