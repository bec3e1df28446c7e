package com.garmin.android.hud.library;

/// HUD Constants
class HudConstants {

	//! Library version    
	public static final String libraryVersion ="1.4.1";
	
	public final int METER_TO_KM = 1000; //!< Meter to Km conversion
	public final int YARD_TO_MILE = 1760; //!< Yard to Mile conversion
	public final int FOOT_TO_MILE = 5280; //!< Foot to Mile conversion

	//! Garmin protocol descriptor used for communication.
	static class GarminProtocolDescriptor
	{
		/**
		 * These are the ASCII DLE, ETX, ACK and NAK control codes used for framing and for the
		 * acknowledge/reject replies.
		 */
		public final static byte DataLinkEscape = 0x10;
		public final static byte EndOfText = 0x03;
		public final static byte AckMarker = 0x06;
		public final static byte NakMarker = 0x15;
	}

	//!\ingroup PrivateInterface
	//!IDs of the private commands
	static class CommandUniqueIds
	{
		/**
		 * Commands are compared by these ids when deciding duplicates. Two command types share an
		 * id on purpose, as HeadingCommand does with DistanceToNextManeuver, so keep them distinct
		 * unless that is intended.
		 */
		public static final int Schematic           =   0;
		public static final int LaneAssistant       =   1;
		public static final int DistanceToNextManeuver     =   2;
		public static final int SpeedcamWarner      =   3;
		public static final int TrafficETA          =   4;
		public static final int SpeedSpeedwarner    =   5;
		public static final int GpsSignalIcon       =   6;
		public static final int BtCommunicationTest =   7;
		public static final int ExtendedSchematic   =   9;
		public static final int HudSpecialDevelopmentCommand = 20;
		public static final int HudSpecialSetBrightness = 21;
		public static final int HudSpecialGetBrightness = 22;
		public static final int HudSpecialControlAnimation = 25;	
	
		public static final int HudSpecialDownloadEsnCommand = 30;
		public static final int HudSpecialGetBtAddress     = 31;
		public static final int HudSpecialProductRequest   = 32;
		public static final int HudSpecialFirmwareUpdate   = 40;		
		public static final int HudSpecialToggleAutoclean  = 50;
		public static final int HudSpecialToggleShipoutDevice = 51; //!< send command to HUD to shipout the device	 
	}	
}
