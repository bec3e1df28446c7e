/*
 * Holds the byte values and lookup tables that the serializer and command classes use: framing
 * bytes, command ids, bit flags for lanes, maneuver types and roundabout exits, extension ids and
 * loop-data values. It adds maps from exit angles and lane indices to flag bits and a float-keyed
 * LuminanceMap. Everything is static, and the maps are filled once in static initializers.
 */
package com.garmin.android.hud.library;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class ProtocolDescriptor {

    public static class NumericValues {
        public static final byte NOTHING_TO_DISPLAY = 0;
        /**
         * Replaces the digit 0 in append(short) and setValue, because a raw 0 equals
         * NOTHING_TO_DISPLAY; the compass letters are their ASCII codes.
         */
        public static final byte ZERO = 10;
        public static final byte N = 'N';
        public static final byte S = 'S';
        public static final byte E = 'E';
        public static final byte W = 'W';
        public static final byte ACTIVATE_ALL_ELEMENTS = (byte) 0xFF;
    }

    public static class GenericCommandData {
        /**
         * The start and end identifiers share 0x10, which is why finishCommand doubles every body
         * byte of that value; END_BYTE follows the closing 0x10.
         */
        public static final byte START_IDENTIFIER = 0x10;
        public static final byte END_IDENTIFIER = 0x10;
        public static final byte END_BYTE = 0x03;
    }

    public static class FrameLayout {
        public static final byte START_ID = 0x10;
        public static final byte PRE_END_ID = 0x10;
        public static final byte END_ID = 0x03;
        /**
         * SchematicCommand's extension id; it is above 255, so it gets the extended header.
         */
        public static final int EXT_ID = 0x1555;
        /**
         * finishCommand writes this as the first header byte when a command's extension id is
         * above 255.
         */
        public static final short INSTRUMENT_ID = 0x7b;  // 123 => request extension
    }


    public static class HudIopCommandIds {
        /**
         * First payload byte of each command, e.g. SchematicCommand appends Schematic; the nine
         * values are distinct but not in numeric order.
         */
        public static final byte LaneAssistant = 0x02;
        public static final byte GpsSignalIcon = 0x07;
        public static final byte Schematic = 0x01;
        public static final byte ExtendedSchematic = 0x09;
        public static final byte SpeedSpeedwarner = 0x06;
        public static final byte DistanceToNextManeuver = 0x03;
        public static final byte TrafficETA = 0x05;
        public static final byte SpeedcamWarner = 0x04;
        public static final byte BtCommunicationTest = 0x08;
    }

    public static class LaneAssistant {

        public static class Lanes {
            /**
             * One bit per lane, from RIGHT_DOTS at bit 0 to LEFT_DOTS at bit 7, so lanes combine
             * with |; DISPLAY_ALL sets all eight.
             */
            public static final byte NO_DISPLAY = (byte) 0x00;
            public static final byte LANE_RIGHT_DOTS = 0x01;
            public static final byte LANE_RIGHT = 0x02;
            public static final byte LANE_SECOND_RIGHT = 0x04;
            public static final byte LANE_RIGHT_CENTER = 0x08;
            public static final byte LANE_LEFT_CENTER = 0x10;
            public static final byte LANE_SECOND_LEFT = 0x20;
            public static final byte LANE_LEFT = 0x40;
            public static final byte LANE_LEFT_DOTS = (byte) 0x80;
            public static final byte DISPLAY_ALL = (byte) 0xFF;
        }
    }

    public static class Schematic {

        public static class Type {
            public static final byte NO_DISPLAY = (byte) 0x00;
            public static final byte TURN_OR_GO_STRAIGHT = 0x01;
            public static final byte EXIT = 0x02;
            public static final byte ROUNDABOUT_LEFT = 0x04;
            public static final byte ROUNDABOUT_RIGHT = 0x08;
            public static final byte U_TURN_LEFT = 0x10;
            public static final byte U_TURN_RIGHT = 0x20;
            public static final byte DESTINATION = 0x40;
            public static final byte DIRECTION = (byte) 0x80;
            public static final byte DISPLAY_ALL = (byte) 0xFF;
        }

        public static class ExtendedType {
            /**
             * Unlike the bit-flag tables, these are consecutive codes 0x00 to 0x0A and can't be
             * combined.
             */
            public static final byte NOTHING_TO_DISPLAY = 0x00;
            public static final byte OVERPASS = 0x01;
            public static final byte OVERPASS_ENTER = 0x02;
            public static final byte OVERPASS_RIGHT = 0x03;
            public static final byte OVERPASS_LEFT = 0x04;
            public static final byte TUNNEL = 0x05;
            public static final byte TUNNEL_ENTER = 0x06;
            public static final byte TUNNEL_RIGHT = 0x07;
            public static final byte TUNNEL_LEFT = 0x08;
            public static final byte PTURN_RIGHT = 0x09;
            public static final byte PTURN_LEFT = 0x0A;
        }

        public static class Exits {
            /**
             * One bit per clock position, rising counterclockwise from 6 o'clock at bit 0 to 7:30
             * at bit 7; the three DESTINATION names alias 3, 12 and 9 o'clock.
             */
            public static final byte NO_DISPLAY = (byte) 0x00;
            public static final byte EXIT_12_OCLOCK = 0x10;
            public static final byte EXIT_10_30_OCLOCK = 0x20;
            public static final byte EXIT_9_OCLOCK = 0x40;
            public static final byte EXIT_DESTINATION_RIGHT = 0x04;
            public static final byte EXIT_3_OCLOCK = 0x04;
            public static final byte EXIT_DESTINATION_UNKNOWN = 0x10;
            public static final byte EXIT_DESTINATION_LEFT = 0x40;
            public static final byte EXIT_1_30_OCLOCK = 0x08;
            public static final byte EXIT_4_30_OCLOCK = 0x02;
            public static final byte EXIT_6_OCLOCK = 0x01;
            public static final byte EXIT_7_30_OCLOCK = (byte) 0x80;
            public static final byte DISPLAY_ALL = (byte) 0xFF;
        }
    }

    public static class TypicalGarminIop {
        public static final byte SET_BRIGHTNESS_EXT_ID = 0x0F;
        public static final int SET_BRIGHTNESS_MIN_VALUE = 1;
        public static final int SET_BRIGHTNESS_MAX_VALUE = 100;

        /**
         * DOWNLOAD_ESN and GET_BT_ADDRESS share extension id 0x0A and differ only by their loop
         * data.
         */
        public static final byte DOWNLOAD_ESN_EXT_ID = 0x0A;
        public static final short DOWNLOAD_ESN_LOOP_DATA = 0x0E;

        public static final byte GET_BT_ADDRESS_EXT_ID = 0x0A;
        public static final short GET_BT_ADDRESS_LOOP_DATA = 0x01AE;

        /**
         * Fits in one byte, so ProductRequestCommand's frame uses the short header; that class
         * accepts only replies whose packet id equals PRODUCT_REQUEST_PID_PRODUCT_DATA.
         */
        public static final short PRODUCT_REQUEST_ID = 0xFE;
        public static final int PRODUCT_REQUEST_PID_PRODUCT_DATA = 0xFF;
        public static final int HUD_HELLO_LOOP_DATA = 3;
        /**
         * PlayAnimationCommand writes one of these three loop-data values to payload bytes 0-3: 4
         * for CONNECTION, 5 for CONNECTED and 3 otherwise.
         */
        public static final int PLAY_ANIMATION_LOOP_DATA = 3;
        public static final int PLAY_CONNECTION_ANIMATION_LOOP_DATA = 4;
        public static final int PLAY_CONNECTED_ANIMATION_LOOP_DATA = 5;
        /**
         * Animation codes for payload bytes 4-7; 3 has no name here, and PlayAnimationCommand uses
         * it literally for CONNECTED.
         */
        public static final int ANIMATION_STOP_PLAYING_PAYLOAD = 0;
        public static final int ANIMATION_BLINKING_PAYLOAD = 1;
        public static final int ANIMATION_CYCLING_PAYLOAD = 2;
        public static final int ANIMATION_CYCLING_ONLY_PAYLOAD = 4;
        public static final int ANIMATION_DEMO_PAYLOAD = 5;
        public static final int ANIMATION_DE_ME_TEST_PAYLOAD = 6;
        public static final int ANIMATION_BOOTING_PAYLOAD = 7;

        public static final int SET_LUMINANCE_LOOP_DATA = 2;
        public static final Map<Float, Integer> LuminanceMap;

        static { // static initialisation
            // A TreeMap keeps the keys ascending, so iteration runs from 1.0 to 100.0; from 10.0
            // to 50.0 and at 100.0 each value is 150 times its key, e.g. 30.0 maps to 4500.
            final Map<Float, Integer> tempMap = new TreeMap<>();

            tempMap.put(1.0f, 20);
            tempMap.put(10.0f, 1500);
            tempMap.put(20.0f, 3000);
            tempMap.put(30.0f, 4500);
            tempMap.put(50.0f, 7500);
            tempMap.put(70.0f, 10000);
            tempMap.put(100.0f, 15000);

            LuminanceMap = tempMap;
        }

        public static final int GET_LUMINANCE_LOOP_DATA = 1;

        public static final short IOP_HUD_STS_LUMINANCE = 1;

        public static final int LUMINANCE_AUTO_VALUE = 0;

        public static final int DOWNLOAD_ESN_IOP_UNIT_ID_DATA = 0x26;

        /**
         * Extension id of PlayAnimationCommand, one above FrameLayout.EXT_ID; both exceed 255 and
         * take the extended header.
         */
        public static final short EXT_ID = 0x1556;

        /**
         * Same value as IOP_HUD_UNIT_STATUS_MESSAGE below, one held as int and one as short.
         */
        public static final int IOP_HELLO = 0x1557;

        public static final int GET_BT_ADDRESS_IOP_BT_ADDR_DATA = 0x015F;

        public static final short IOP_HUD_UNIT_STATUS_MESSAGE = 0x1557;

        public static final int GRM_PRODUCT_NUM = 0;

    }

    public static final Map<Integer, Integer> ExitAngleMap;
    public static final Map<Integer, Integer> LaneMap;

    static {
        // Keys are angles in 45-degree steps; 180 and -180 both map to 6 o'clock, and get returns
        // null for any other angle, e.g. 30. Widening the signed byte 0x80 gives -128, so the -135
        // entry holds -128, and casting it back to byte restores 0x80.
        Map<Integer, Integer> tempExitMap = new HashMap<>();

        tempExitMap.put(0, (int) Schematic.Exits.EXIT_12_OCLOCK);
        tempExitMap.put(45, (int) Schematic.Exits.EXIT_1_30_OCLOCK);
        tempExitMap.put(90, (int) Schematic.Exits.EXIT_3_OCLOCK);
        tempExitMap.put(135, (int) Schematic.Exits.EXIT_4_30_OCLOCK);
        tempExitMap.put(180, (int) Schematic.Exits.EXIT_6_OCLOCK);
        tempExitMap.put(-180, (int) Schematic.Exits.EXIT_6_OCLOCK);
        tempExitMap.put(-135, (int) Schematic.Exits.EXIT_7_30_OCLOCK);
        tempExitMap.put(-90, (int) Schematic.Exits.EXIT_9_OCLOCK);
        tempExitMap.put(-45, (int) Schematic.Exits.EXIT_10_30_OCLOCK);

        ExitAngleMap = tempExitMap;

        // Indices 0 to 5 run from LANE_LEFT to LANE_RIGHT; the two dots bits have no index, and
        // get returns null past 5.
        Map<Integer, Integer> tempLaneMap = new HashMap<>();

        tempLaneMap.put(0, (int) LaneAssistant.Lanes.LANE_LEFT);
        tempLaneMap.put(1, (int) LaneAssistant.Lanes.LANE_SECOND_LEFT);
        tempLaneMap.put(2, (int) LaneAssistant.Lanes.LANE_LEFT_CENTER);
        tempLaneMap.put(3, (int) LaneAssistant.Lanes.LANE_RIGHT_CENTER);
        tempLaneMap.put(4, (int) LaneAssistant.Lanes.LANE_SECOND_RIGHT);
        tempLaneMap.put(5, (int) LaneAssistant.Lanes.LANE_RIGHT);

        LaneMap = tempLaneMap;
    }

    public static class BtCommunicationTest {
        public static final byte LED_ON = (byte) 0xFF;
        public static final byte LED_OFF = (byte) 0x00;
    }

    public static class DistanceUnit {
        /**
         * Plain codes rather than single bits: 0x03 and 0x05 each set two bits.
         */
        public static final byte UNIT_METER = 0x01;
        public static final byte UNIT_KILOMETER = 0x03;
        public static final byte UNIT_MILE = 0x05;
        public static final byte UNIT_YARD = 0x10;
        public static final byte UNIT_FEET = 0x08;
    }
}
