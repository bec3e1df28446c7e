/*
 * Declares the public controller API for a head-up display, together with the value enums its
 * methods take. A caller starts the controller with a HudClientDeviceInfo, may search for devices
 * or read the paired list, then sends display content through the set methods and removes it with
 * the matching hide methods. Start, search, the read methods and the firmware update return
 * nothing here. The IHUDNotificationHandler methods carry connection status, version, serial
 * number, search results and update status, and setNotificationHandler links the two.
 */
package com.garmin.android.hud.library;

import java.util.List;

public interface IHUDLibController {

	public static enum HudConnectionStatus {
		HUD_CONNECTION_STATUS_CONNECTED,
		HUD_CONNECTION_STATUS_DISCONNECTED,
		HUD_CONNECTION_STATUS_CONNECTING
	}

	/**
	 * Holds the firmware version in two forms, a text form and a number, and is the type passed to
	 * firmwareVersionRetreived. As a member of an interface it is implicitly static, so it can be
	 * created without an outer instance.
	 */
	public class FirmwareVersionContainer {
		public String stringFWVersion;

		public int numericFWVersion;
	}
	
	public static enum HudAnimationTypes {
		HUD_ANIMATION_STOP ,
		HUD_ANIMATION_BLINKING,
		HUD_ANIMATION_CYCLING,
		HUD_ANIMATION_CYCLING_ONLY,
		HUD_ANIMATION_DEMO,
		HUD_ANIMATION_CONNECTION,
		HUD_ANIMATION_OK,
		HUD_ANIMATION_TEST,
		HUD_ANIMATION_BOOTING
	}
	
	public static enum HudFirmwareUpdateStatus {
		HUD_FIRMWARE_UPDATE_STARTED,
		HUD_FIRMWARE_UPDATE_PROGRESS,
		HUD_FIRMWARE_UPDATE_ERROR,
		HUD_FIRMWARE_UPDATE_COMPLETE,
		HUD_FIRMWARE_UPDATE_STOPPED, 
	}
	
	public static enum HudDistanceUnit {
		HUD_DISTANCE_UNIT_METER,
		HUD_DISTANCE_UNIT_KILOMETER,
		HUD_DISTANCE_UNIT_MILE,
		HUD_DISTANCE_UNIT_FOOT,
		HUD_DISTANCE_UNIT_YARD
	}
	
	/**
	 * Eight exits at clock positions an hour and a half apart, which is 45 degrees of the circle
	 * each.
	 */
	public static enum HudRoundaboutExit {
		HUD_ROUNDABOUT_EXIT_12_OCLOCK,
		HUD_ROUNDABOUT_EXIT_1_30_OCLOCK,
		HUD_ROUNDABOUT_EXIT_3_OCLOCK,
		HUD_ROUNDABOUT_EXIT_4_30_OCLOCK,
		HUD_ROUNDABOUT_EXIT_6_OCLOCK,
		HUD_ROUNDABOUT_EXIT_7_30_OCLOCK,
		HUD_ROUNDABOUT_EXIT_9_OCLOCK,
		HUD_ROUNDABOUT_EXIT_10_30_OCLOCK
	}
	
	public static enum HudRoundaboutRotation {
		HUD_ROUNDABOUT_ROTATION_LEFT,
		HUD_ROUNDABOUT_ROTATION_RIGHT
	}
	
	public static enum HudRoadside {
		HUD_ROADSIDE_UNKNOWN,
		HUD_ROADSIDE_LEFT,
		HUD_ROADSIDE_RIGHT
	}
	
	/**
	 * Plain turn arrows come first, then the EXT overpass, tunnel and P-turn variants, then the
	 * off-road set.
	 */
	public static enum HudSchematicArrow {
		HUD_SCHEMATIC_ARROW_NONE,
		HUD_SCHEMATIC_ARROW_STRAIGHT_AHEAD,
		HUD_SCHEMATIC_ARROW_SOFT_TURN_LEFT,
		HUD_SCHEMATIC_ARROW_SOFT_TURN_RIGHT,
		HUD_SCHEMATIC_ARROW_TURN_LEFT,
		HUD_SCHEMATIC_ARROW_TURN_RIGHT,
		HUD_SCHEMATIC_ARROW_SHARP_TURN_LEFT,
		HUD_SCHEMATIC_ARROW_SHARP_TURN_RIGHT,
		HUD_SCHEMATIC_ARROW_UTURN_LEFT,
		HUD_SCHEMATIC_ARROW_UTURN_RIGHT,
		HUD_SCHEMATIC_ARROW_EXIT_LEFT,
		HUD_SCHEMATIC_ARROW_EXIT_RIGHT,
		HUD_SCHEMATIC_EXT_OVERPASS,
		HUD_SCHEMATIC_EXT_OVERPASS_ENTER,
		HUD_SCHEMATIC_EXT_OVERPASS_RIGHT,
		HUD_SCHEMATIC_EXT_OVERPASS_LEFT,
		HUD_SCHEMATIC_EXT_TUNNEL, 
		HUD_SCHEMATIC_EXT_TUNNEL_ENTER,
		HUD_SCHEMATIC_EXT_TUNNEL_RIGHT,
		HUD_SCHEMATIC_EXT_TUNNEL_LEFT,
		HUD_SCHEMATIC_EXT_PTURN_RIGHT,
		HUD_SCHEMATIC_EXT_PTURN_LEFT,
		
		HUD_SCHEMATIC_ARROW_OFFROAD_STRAIGHT_AHEAD,
		HUD_SCHEMATIC_ARROW_OFFROAD_SOFT_LEFT,
		HUD_SCHEMATIC_ARROW_OFFROAD_LEFT,
		HUD_SCHEMATIC_ARROW_OFFROAD_SHARP_LEFT,
		HUD_SCHEMATIC_ARROW_OFFROAD_BACK,
		HUD_SCHEMATIC_ARROW_OFFROAD_SOFT_RIGHT,
		HUD_SCHEMATIC_ARROW_OFFROAD_RIGHT,
		HUD_SCHEMATIC_ARROW_OFFROAD_SHARP_RIGHT
	}
	
	public static enum HudIncommingMessage {
		HUD_MESSAGE_NONE,
		HUD_MESSAGE_INCOMMING_CALL,
		HUD_MESSAGE_INCOMMING_KAKAO,
		HUD_MESSAGE_INCOMMING_MESSAGE
	}
	
	/**
	 * Like searchForDevices, this declares HudException; no other method here declares a checked
	 * exception.
	 */
	public void start(HudClientDeviceInfo clientDevice) throws HudException;
	
	public void stop();
	
	public void searchForDevices() throws HudException;
	
	public void setNotificationHandler(IHUDNotificationHandler notificationHandler);
	
	public void readSerialNumber();
	
	public void readFirmwareVersion(); 
	
	public void sendKeepAlive();
	
	public void enableAutomaticBrightnessAdjustment();
	
	/**
	 * The level is given as a percentage, while enableAutomaticBrightnessAdjustment takes no level
	 * at all.
	 */
	public void setBrightnessLevel(int percentageLevel);
	
	public void setDistanceToNextManeuver(float distanceLeft, HudDistanceUnit unit);
	
	public void setShowIncommingMessage(HudIncommingMessage prefixMessage);
	
	public void setShowNoGpsText(boolean showNoGpsIcon);
	
	/**
	 * Arrival time comes as separate hour and minute values, not a timestamp; setTimeToDestination
	 * takes the same pair plus a traffic warning flag.
	 */
	public void setArrivalTime(int hours, int minutes);
	
	public void setTimeToDestination(int hours, int minutes, boolean warnTraffic);
	
	/**
	 * Speed arrives as the current speed and the speed limit, plus a flag that shows the
	 * speed-exceeding warning.
	 */
	public void setCurrentSpeed(int speed, int speedLimit, boolean bWarnExceeding);
	
	public void setSpeedcamWarnerIconActive(boolean isWarnerActive);
	
	public void setDrivingDirection(float direction);
	
	/**
	 * Lanes are passed as counts: free lanes on the left, free lanes on the right and the active
	 * lanes between them, not as a list.
	 */
	public void setLaneAssistantInfo(int freeLanesLeft, int freeLanesRight, int activeLanes);
	
	public void hideLaneAssistant();
	
	/**
	 * The list gives the exits drawn on the roundabout, activeExit the one to take, and the
	 * rotation picks left or right.
	 */
	public void setSchematicRoundabout(List<HudRoundaboutExit> roundaboutList, HudRoundaboutExit activeExit, HudRoundaboutRotation roundaboutRotation);
	
	public void setSchematicArrow(HudSchematicArrow arrow);
	
	public void setSchematicApproachingDestinationOnRoadside(HudRoadside roadside);
	
	public void hideSchematicInformation();
	
	public void hideDistanceToNextManeuver();
	
	public void hideArrivalTime();
	
	public void hideSpeedInfo();
	
	public void startAnimationOfType(HudAnimationTypes animationType);
	
	public void stopAnimation();
	
	public void clearDevice(); 
	
	/**
	 * Takes two file paths, one for the main firmware file and one for the backup.
	 */
	public void startFirmwareUpdate(String mainFWFile, String backupFWFile);
	
	public void cancelFirmwareUpdate();
	
	public boolean isConnected(); 
	
	/**
	 * Returns the paired devices as a list, while getDevice returns the single device currently
	 * set.
	 */
	public List<HudClientDeviceInfo> getPairedDeviceList();

	public HudClientDeviceInfo getDevice();
}
