/*
 * Plain int codes for several road-safety alert enumerations; equal values recur across groups, so
 * context decides which is meant.
 */
package com.garmin.proto.generated;

public interface RoadSafetyAlertsEnumsProto {
    int ADD = 1;
    int BOTH = 2;
    int COYOTE = 1;
    int CYCLOPS = 2;
    int DANGEROUS_ZONE = 1;
    int FAILURE = 2;
    int OPPOSITE = 1;
    int REMOVE = 3;
    int RISK_ZONE = 2;
    int SAME = 0;
    int SUCCESS = 1;
    int UPDATE = 2;
}
