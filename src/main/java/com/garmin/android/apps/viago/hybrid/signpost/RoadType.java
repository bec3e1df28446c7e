/*
 * Resolves a signpost road type code to a constant: codes 0 to 4 map to the constants whose
 * ordinals equal the code, and any other code gives INVALID. SignpostUtils uses the ordinal as an
 * index into per-country bar color arrays.
 */
package com.garmin.android.apps.viago.hybrid.signpost;

public enum RoadType {
    CAR,
    CAR_ENTRY_TO,
    CAR_EXIT_FROM,
    NCAR_FC12,
    NCAR_OTHER,
    INVALID;

    public static RoadType getRoadType(int signpostRoadType) {
        RoadType rtype;
        switch (signpostRoadType) {
            case 0:
                rtype = CAR;
                break;
            case 1:
                rtype = CAR_ENTRY_TO;
                break;
            case 2:
                rtype = CAR_EXIT_FROM;
                break;
            case 3:
                rtype = NCAR_FC12;
                break;
            case 4:
                rtype = NCAR_OTHER;
                break;
            default:
                rtype = INVALID;
                break;
        }
        return rtype;
    }
}
