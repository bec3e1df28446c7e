/*
 * Turns high-level display requests (arrows, roundabouts, lanes, distance, heading, speed, arrival
 * time, brightness, animations) into command objects and queues each one on a single HudManager,
 * which sends them through the hardware interface. The class also receives the hardware layer's
 * callbacks (device found, search started or ended, connect, disconnect, firmware update progress)
 * and command responses, and passes them on to the notification handler. The expected order is:
 * searchForDevices, which collects found devices into a list that is handed over when the search
 * ends; then start with a chosen device; then any number of set and hide calls; then stop. The
 * controller remembers the last distance or heading command and the current incoming-message
 * prefix so that setShowIncommingMessage can resend the visible value with the new indicator.
 */
package com.garmin.android.hud.library;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class HUDLibController implements IHUDLibController, IHardwareNotification, ICommandResponseListener {
	
	/**
	 * Shared with the HudManager on start and on firmware update, and queried directly for search,
	 * connection and paired-device state.
	 */
	private IHardwareInterface m_hardwareInterface;

	/**
	 * Receives every status, search result and response. Only setNotificationHandler can replace
	 * it after construction, and it ignores null.
	 */
	private IHUDNotificationHandler m_listener;

	public HUDLibController(IHardwareInterface hwInterface,
			IHUDNotificationHandler listener) {
		m_hardwareInterface = hwInterface;
		m_listener = listener;
	}

	/**
	 * Owns the command queue; every display method below sends its command only through
	 * pushCommand on this manager.
	 */
	private HudManager m_hudManager = new HudManager();

	/**
	 * Incoming-message indicator copied into every later distance and heading command until
	 * setShowIncommingMessage changes it.
	 */
	private HudIncommingMessage m_currentPrefixMessage = HudIncommingMessage.HUD_MESSAGE_NONE;

	/**
	 * At most one of these two is non-null, because each setter clears the other;
	 * setShowIncommingMessage resends whichever one is set.
	 */
	private HeadingCommand m_lastHeadingCommand = null;
	private ManeuverDistanceCommand m_lastDistanceCommand = null;

	@Override
	public void searchForDevices() throws HudException {
		if (!m_hardwareInterface.isSearching()
				&& !m_hardwareInterface.isConnected()) {
			// Called before the search even though the link is not connected, so the interface
			// starts the search from a disconnected state; this controller is passed as the
			// callback target, so found devices arrive in newDeviceAvailable and search start and
			// end arrive in hardwareStatus.
			m_hardwareInterface.disconnect();
			m_hardwareInterface.searchForClientDevices(this);
		}
	}

	/**
	 * start connection to device manager
	 * 
	 * @param device
	 *            Object of hardwarespecific information to find connected
	 *            device during search.
	 * @throws HudException
	 */
	@Override
	public void start(HudClientDeviceInfo device) throws HudException {
		// The device must be set on the interface before the manager starts, because the manager
		// is started with this same interface.
		m_hardwareInterface.setDevice(device);
		// add this class as command listener to get all resonses of commands
		m_hudManager.addCommandListener(this);
		// The listener is registered first so that responses to the first commands already reach
		// onHUDCommandStatus.
		m_hudManager.start(m_hardwareInterface, this);

	}

	// terminates the communication to the device
	@Override
	public void stop() {
		m_hudManager.stop();
	}

	// byte values for schematic arrows
	private byte HudSchematicExitOrigin = 0x01;
	/**
	 * One bit per exit direction, so several exits can be ORed into one availableExits mask; the
	 * origin bit marks the entry leg the arrow starts from.
	 */
	private byte HudSchematicExitSharpRight = 0x02;
	private byte HudSchematicExitRight = 0x04;
	private byte HudSchematicExitSoftRight = 0x08;
	private byte HudSchematicExitStraightAhead = 0x10;
	private byte HudSchematicExitSoftLeft = 0x20;
	private byte HudSchematicExitLeft = 0x40;
	/**
	 * 0x80 is above the byte maximum of 127, so the cast is required and stores -128; the bit
	 * pattern is still the single top bit.
	 */
	private byte HudSchematicExitSharpLeft = (byte) 0x80;

	/**
	 * Sets a schematic arrow on the display. Each value of the <em>activeExits</em>
	 * parameter needs to be equal to a value from the <em>availableExits
	 * </em> parameter. Only appearing route exits shall be given in the
	 * <em>availableExits</em> set
	 * 
	 * @param arrow
	 *            Identifier of the arrow to draw.
	 */
	@Override
	public void setSchematicArrow(HudSchematicArrow arrow) {
		// Holds type, available-exit mask and active-exit mask, in that order, until they are
		// copied into the command at the end of the else branch.
		byte[] pData = new byte[3];

		// The choice of command depends on enum declaration order. Only arrows whose ordinal lies
		// strictly between EXIT_RIGHT and OFFROAD_STRAIGHT_AHEAD get an extended command, so
		// reordering HudSchematicArrow changes which command is sent.
		if ((arrow.ordinal() > HudSchematicArrow.HUD_SCHEMATIC_ARROW_EXIT_RIGHT
				.ordinal())
				&& (arrow.ordinal() < HudSchematicArrow.HUD_SCHEMATIC_ARROW_OFFROAD_STRAIGHT_AHEAD
						.ordinal())) {
			ExtendedSchematicCommand ExCmd = new ExtendedSchematicCommand();
			switch (arrow) {
			case HUD_SCHEMATIC_EXT_OVERPASS:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.OVERPASS;
				break;
			case HUD_SCHEMATIC_EXT_OVERPASS_ENTER:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.OVERPASS_ENTER;
				break;
			case HUD_SCHEMATIC_EXT_OVERPASS_RIGHT:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.OVERPASS_RIGHT;
				break;
			case HUD_SCHEMATIC_EXT_OVERPASS_LEFT:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.OVERPASS_LEFT;
				break;
			case HUD_SCHEMATIC_EXT_TUNNEL:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.TUNNEL;
				break;
			case HUD_SCHEMATIC_EXT_TUNNEL_ENTER:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.TUNNEL_ENTER;
				break;
			case HUD_SCHEMATIC_EXT_TUNNEL_RIGHT:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.TUNNEL_RIGHT;
				break;
			case HUD_SCHEMATIC_EXT_TUNNEL_LEFT:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.TUNNEL_LEFT;
				break;
			case HUD_SCHEMATIC_EXT_PTURN_RIGHT:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.PTURN_RIGHT;
				break;
			case HUD_SCHEMATIC_EXT_PTURN_LEFT:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.PTURN_LEFT;
				break;
			// An arrow inside the ordinal range with no extended mapping is sent as
			// NOTHING_TO_DISPLAY instead of falling through to the plain schematic path.
			default:
				ExCmd.type = ProtocolDescriptor.Schematic.ExtendedType.NOTHING_TO_DISPLAY;
				break;
			}

			m_hudManager.pushCommand(ExCmd);
		} else {

			// Road arrows combine the origin bit with the target exit, and EXIT arrows add
			// straight-ahead as a further available exit. For example EXIT_LEFT gives available
			// 0x10|0x01|0x20 = 0x31 and active 0x20. UTURN_LEFT gives available 0x41 and active
			// 0x40.
			switch (arrow) {
			case HUD_SCHEMATIC_ARROW_UTURN_LEFT:
				pData[0] = ProtocolDescriptor.Schematic.Type.U_TURN_LEFT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitLeft);
				pData[2] = HudSchematicExitLeft;
				break;
			case HUD_SCHEMATIC_ARROW_UTURN_RIGHT:
				pData[0] = ProtocolDescriptor.Schematic.Type.U_TURN_RIGHT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitRight);
				pData[2] = HudSchematicExitRight;
				break;
			case HUD_SCHEMATIC_ARROW_EXIT_LEFT:
				pData[0] = ProtocolDescriptor.Schematic.Type.EXIT;
				pData[1] = (byte) (HudSchematicExitStraightAhead
						| HudSchematicExitOrigin | HudSchematicExitSoftLeft);
				pData[2] = HudSchematicExitSoftLeft;
				break;
			case HUD_SCHEMATIC_ARROW_EXIT_RIGHT:
				pData[0] = ProtocolDescriptor.Schematic.Type.EXIT;
				pData[1] = (byte) (HudSchematicExitStraightAhead
						| HudSchematicExitOrigin | HudSchematicExitSoftRight);
				pData[2] = HudSchematicExitSoftRight;
				break;
			case HUD_SCHEMATIC_ARROW_STRAIGHT_AHEAD:
				pData[0] = ProtocolDescriptor.Schematic.Type.TURN_OR_GO_STRAIGHT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitStraightAhead);
				pData[2] = HudSchematicExitStraightAhead;
				break;
			case HUD_SCHEMATIC_ARROW_SOFT_TURN_LEFT:
				pData[0] = ProtocolDescriptor.Schematic.Type.TURN_OR_GO_STRAIGHT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitSoftLeft);
				pData[2] = HudSchematicExitSoftLeft;
				break;
			case HUD_SCHEMATIC_ARROW_SOFT_TURN_RIGHT:
				pData[0] = ProtocolDescriptor.Schematic.Type.TURN_OR_GO_STRAIGHT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitSoftRight);
				pData[2] = HudSchematicExitSoftRight;
				break;
			case HUD_SCHEMATIC_ARROW_TURN_LEFT:
				pData[0] = ProtocolDescriptor.Schematic.Type.TURN_OR_GO_STRAIGHT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitLeft);
				pData[2] = HudSchematicExitLeft;
				break;
			case HUD_SCHEMATIC_ARROW_TURN_RIGHT:
				pData[0] = ProtocolDescriptor.Schematic.Type.TURN_OR_GO_STRAIGHT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitRight);
				pData[2] = HudSchematicExitRight;
				break;
			case HUD_SCHEMATIC_ARROW_SHARP_TURN_LEFT:
				pData[0] = ProtocolDescriptor.Schematic.Type.TURN_OR_GO_STRAIGHT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitSharpLeft);
				pData[2] = HudSchematicExitSharpLeft;
				break;
			case HUD_SCHEMATIC_ARROW_SHARP_TURN_RIGHT:
				pData[0] = ProtocolDescriptor.Schematic.Type.TURN_OR_GO_STRAIGHT;
				pData[1] = (byte) (HudSchematicExitOrigin | HudSchematicExitSharpRight);
				pData[2] = HudSchematicExitSharpRight;
				break;
			// Offroad arrows use DIRECTION and carry only the target bit in both masks, with no
			// origin leg. OFFROAD_BACK points at the origin bit itself.
			case HUD_SCHEMATIC_ARROW_OFFROAD_SHARP_LEFT:
				pData[0] = ProtocolDescriptor.Schematic.Type.DIRECTION;
				pData[1] = HudSchematicExitSharpLeft;
				pData[2] = HudSchematicExitSharpLeft;
				break;
			case HUD_SCHEMATIC_ARROW_OFFROAD_LEFT:
				pData[0] = ProtocolDescriptor.Schematic.Type.DIRECTION;
				pData[1] = HudSchematicExitLeft;
				pData[2] = HudSchematicExitLeft;
				break;
			case HUD_SCHEMATIC_ARROW_OFFROAD_SOFT_LEFT:
				pData[0] = ProtocolDescriptor.Schematic.Type.DIRECTION;
				pData[1] = HudSchematicExitSoftLeft;
				pData[2] = HudSchematicExitSoftLeft;
				break;
			case HUD_SCHEMATIC_ARROW_OFFROAD_STRAIGHT_AHEAD:
				pData[0] = ProtocolDescriptor.Schematic.Type.DIRECTION;
				pData[1] = HudSchematicExitStraightAhead;
				pData[2] = HudSchematicExitStraightAhead;
				break;
			case HUD_SCHEMATIC_ARROW_OFFROAD_SOFT_RIGHT:
				pData[0] = ProtocolDescriptor.Schematic.Type.DIRECTION;
				pData[1] = HudSchematicExitSoftRight;
				pData[2] = HudSchematicExitSoftRight;
				break;
			case HUD_SCHEMATIC_ARROW_OFFROAD_RIGHT:
				pData[0] = ProtocolDescriptor.Schematic.Type.DIRECTION;
				pData[1] = HudSchematicExitRight;
				pData[2] = HudSchematicExitRight;
				break;
			case HUD_SCHEMATIC_ARROW_OFFROAD_SHARP_RIGHT:
				pData[0] = ProtocolDescriptor.Schematic.Type.DIRECTION;
				pData[1] = HudSchematicExitSharpRight;
				pData[2] = HudSchematicExitSharpRight;
				break;
			case HUD_SCHEMATIC_ARROW_OFFROAD_BACK:
				pData[0] = ProtocolDescriptor.Schematic.Type.DIRECTION;
				pData[1] = HudSchematicExitOrigin;
				pData[2] = HudSchematicExitOrigin;
				break;
			// Any other arrow sends NO_DISPLAY with empty masks, which clears the schematic.
			default:
				pData[0] = ProtocolDescriptor.Schematic.Type.NO_DISPLAY;
				pData[1] = 0;
				pData[2] = 0;
				break;
			}
			SchematicCommand schematicCommand = new SchematicCommand();
			schematicCommand.activeExits = pData[2];
			schematicCommand.availableExits = pData[1];
			schematicCommand.type = pData[0];
			m_hudManager.pushCommand(schematicCommand);
		}
	}

	/**
	 * Maps a roundabout exit to its protocol bit. Any exit not listed yields 0, so it adds nothing
	 * to an OR mask and selects no active exit.
	 */
	private byte ExitToByte(HudRoundaboutExit exit) {
		byte res = 0;
		switch (exit) {
		case HUD_ROUNDABOUT_EXIT_12_OCLOCK:
			res = ProtocolDescriptor.Schematic.Exits.EXIT_12_OCLOCK;
			break;
		case HUD_ROUNDABOUT_EXIT_1_30_OCLOCK:
			res = ProtocolDescriptor.Schematic.Exits.EXIT_1_30_OCLOCK;
			break;
		case HUD_ROUNDABOUT_EXIT_3_OCLOCK:
			res = ProtocolDescriptor.Schematic.Exits.EXIT_3_OCLOCK;
			break;
		case HUD_ROUNDABOUT_EXIT_4_30_OCLOCK:
			res = ProtocolDescriptor.Schematic.Exits.EXIT_4_30_OCLOCK;
			break;
		case HUD_ROUNDABOUT_EXIT_6_OCLOCK:
			res = ProtocolDescriptor.Schematic.Exits.EXIT_6_OCLOCK;
			break;
		case HUD_ROUNDABOUT_EXIT_7_30_OCLOCK:
			res = ProtocolDescriptor.Schematic.Exits.EXIT_7_30_OCLOCK;
			break;
		case HUD_ROUNDABOUT_EXIT_9_OCLOCK:
			res = ProtocolDescriptor.Schematic.Exits.EXIT_9_OCLOCK;
			break;
		case HUD_ROUNDABOUT_EXIT_10_30_OCLOCK:
			res = ProtocolDescriptor.Schematic.Exits.EXIT_10_30_OCLOCK;
			break;
		default:
			break;
		}
		return res;
	}

	/**
	 * Sets current route of a roundabout. Each value of the
	 * <em>activeExit</em> parameter needs to be equal to a value from the
	 * <em>availableExits</em> parameter. Only appearing route exits shall be
	 * given in the <em>availableExits</em> set
	 * 
	 * @param availableExits
	 *            List of available exits for the camera position.
	 * @param activeExit
	 *            Exit defining the current route.
	 * @param rotation
	 *            Direction of movement inside the roundabout.
	 */
	@Override
	public void setSchematicRoundabout(
			List<HudRoundaboutExit> availableExits,
			HudRoundaboutExit activeExit,
			HudRoundaboutRotation rotation) {
		byte bAvailable = 0;
		byte bType;
		// Every rotation other than LEFT, including any extra enum value, is drawn as a right-hand
		// roundabout.
		if (rotation == HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT) {
			bType = ProtocolDescriptor.Schematic.Type.ROUNDABOUT_LEFT;
		} else {
			bType = ProtocolDescriptor.Schematic.Type.ROUNDABOUT_RIGHT;
		}
		byte bActive = ExitToByte(activeExit);
		// Exit bits are ORed together, so listing an exit twice gives the same mask. A null list
		// throws NullPointerException from the for-each loop. The active exit is converted on its
		// own and is not checked against this mask.
		for (HudRoundaboutExit exit : availableExits) {
			byte b = ExitToByte(exit);
			bAvailable |= b;
		}
		SchematicCommand schematicCommand = new SchematicCommand();
		schematicCommand.activeExits = bActive;
		schematicCommand.availableExits = bAvailable;
		schematicCommand.type = bType;
		m_hudManager.pushCommand(schematicCommand);
	}

	/**
	 * Sets flag destination on the display.
	 * 
	 * @param roadside
	 *            Enumeration to indicate where the driver approaches the road or
	 *            street, respectively.
	 */
	@Override
	public void setSchematicApproachingDestinationOnRoadside(HudRoadside roadside) {
		// The destination flag uses no available-exit mask; only the active byte carries the
		// roadside.
		byte bAvailable = 0;
		byte bActive = 0;
		byte bType = ProtocolDescriptor.Schematic.Type.DESTINATION;

		switch (roadside) {
		case HUD_ROADSIDE_UNKNOWN:
			bActive = ProtocolDescriptor.Schematic.Exits.EXIT_DESTINATION_UNKNOWN;
			break;
		case HUD_ROADSIDE_LEFT:
			bActive = ProtocolDescriptor.Schematic.Exits.EXIT_DESTINATION_LEFT;
			break;
		case HUD_ROADSIDE_RIGHT:
			bActive = ProtocolDescriptor.Schematic.Exits.EXIT_DESTINATION_RIGHT;
			break;
		// A roadside with no mapping leaves bActive at 0 while the type stays DESTINATION.
		default:
			break;
		}
		SchematicCommand schematicCommand = new SchematicCommand();
		schematicCommand.activeExits = bActive;
		schematicCommand.availableExits = bAvailable;
		schematicCommand.type = bType;
		m_hudManager.pushCommand(schematicCommand);
	}

	/**
	 * Hides schematic icons
	 */
	@Override
	public void hideSchematicInformation() {
		// A command is pushed with its fields left at construction values; that is how the hide
		// request is expressed. hideLaneAssistant, hideDistanceToNextManeuver, hideArrivalTime and
		// hideSpeedInfo send their hide requests the same way.
		SchematicCommand schematicCommand = new SchematicCommand();
		m_hudManager.pushCommand(schematicCommand);
	}

	@Override
	public void setLaneAssistantInfo(int freeLanesLeft,
			int freeLanesRight, int activeLanes) {
		// Active lanes are zero-based indices counted from the left, directly after the free left
		// lanes. Example: 1 free left, 2 active, 1 free right gives indices [1, 2] and a lane
		// count of 4. With activeLanes 0 the list is empty.
		List<Integer> tmpActiveLanes = new ArrayList<Integer>();
		for (int iTemp = freeLanesLeft; iTemp < (freeLanesLeft + activeLanes); iTemp++) {
			tmpActiveLanes.add(iTemp);
		}
		LaneAssistantCommand laneAssistantCmd = new LaneAssistantCommand();
		laneAssistantCmd.arrActiveLanes = tmpActiveLanes;
		laneAssistantCmd.arrLaneCount = freeLanesLeft + freeLanesRight + activeLanes;
		m_hudManager.pushCommand(laneAssistantCmd);
	}

	@Override
	public void hideLaneAssistant() {
		LaneAssistantCommand laneAssistantCmd = new LaneAssistantCommand();
		m_hudManager.pushCommand(laneAssistantCmd);
	}

	/**
	 * Displays distance information and units next to the diplayed arrow.
	 * 
	 * @param distance
	 *            to the next maneuver.
	 * @param unit
	 *            unit of the distance scale.
	 */
	@Override
	public void setDistanceToNextManeuver(float distance, HudDistanceUnit unit) {
		// An unmapped unit leaves the byte at 0.
		byte bUnit = 0;
		switch (unit) {
		case HUD_DISTANCE_UNIT_FOOT:
			bUnit = ProtocolDescriptor.DistanceUnit.UNIT_FEET;
			break;
		case HUD_DISTANCE_UNIT_KILOMETER:
			bUnit = ProtocolDescriptor.DistanceUnit.UNIT_KILOMETER;
			break;
		case HUD_DISTANCE_UNIT_METER:
			bUnit = ProtocolDescriptor.DistanceUnit.UNIT_METER;
			break;
		case HUD_DISTANCE_UNIT_MILE:
			bUnit = ProtocolDescriptor.DistanceUnit.UNIT_MILE;
			break;
		case HUD_DISTANCE_UNIT_YARD:
			bUnit = ProtocolDescriptor.DistanceUnit.UNIT_YARD;
			break;
		default:
			break;
		}
		ManeuverDistanceCommand displayManeuverDistanceCmd = new ManeuverDistanceCommand();
		displayManeuverDistanceCmd.distanceToNextManeuver = distance;
		displayManeuverDistanceCmd.unit = bUnit;
		// The distance command takes the current incoming-message prefix, so a message set earlier
		// stays visible alongside new distances.
		displayManeuverDistanceCmd.prefixMessage = m_currentPrefixMessage;
		m_hudManager.pushCommand(displayManeuverDistanceCmd);
		// The command is stored so setShowIncommingMessage can resend it. The heading reference is
		// cleared so that a later message change resends the distance and not an older heading.
		m_lastDistanceCommand = displayManeuverDistanceCmd;
		m_lastHeadingCommand = null;
	}

	/**
	 * Sets heading to be indicated by the arrow. Directions are positive from
	 * north via east, south and west to north again.
	 * 
	 * @param heading
	 *            Heading.<br>
	 */
	@Override
	public void setDrivingDirection(float heading) {
		HeadingCommand displayHeading = new HeadingCommand();
		// The angle goes through setAngle and not straight into a field, so any conversion of the
		// heading is done inside HeadingCommand.
		displayHeading.setAngle(heading);

		displayHeading.prefixMessage = m_currentPrefixMessage;
		m_hudManager.pushCommand(displayHeading);
		// Mirror of setDistanceToNextManeuver: the heading becomes the value that a message change
		// resends, and any stored distance is dropped.
		m_lastHeadingCommand = displayHeading;
		m_lastDistanceCommand = null;
	}

	/**
	 * Sets the incoming message indicator and resends the last distance or
	 * heading information with it.
	 */
	@Override
	public void setShowIncommingMessage(HudIncommingMessage message) {
		// The prefix is stored first, so later distance and heading commands also carry it even if
		// nothing is resent here.
		m_currentPrefixMessage = message;
		// The stored command object is changed in place and pushed again. Distance is checked
		// first, but the setters keep only one of the two references non-null.
		if (m_lastDistanceCommand != null) {
			m_lastDistanceCommand.prefixMessage = message;
			m_hudManager.pushCommand(m_lastDistanceCommand);
		} else if (m_lastHeadingCommand != null) {
			m_lastHeadingCommand.prefixMessage = message;
			m_hudManager.pushCommand(m_lastHeadingCommand);
		} else {
			// With nothing shown yet, a distance command with no distance data is sent just to
			// carry the indicator.
			ManeuverDistanceCommand displayManeuverDistanceCmd = new ManeuverDistanceCommand();
			displayManeuverDistanceCmd.prefixMessage = message;
			m_hudManager.pushCommand(displayManeuverDistanceCmd);
		}
	}

	/**
	 * hides distance to maneuver and direction.
	 */
	@Override
	public void hideDistanceToNextManeuver() {
		ManeuverDistanceCommand displayManeuverDistanceCmd = new ManeuverDistanceCommand();
		m_hudManager.pushCommand(displayManeuverDistanceCmd);

		// Both references are cleared so a later message change does not bring back the hidden
		// distance or heading.
		m_lastDistanceCommand = null;
		m_lastHeadingCommand = null;
	}

	/**
	 * Display speed warning symbol on speed information or next to the arrow
	 * display.
	 * 
	 * @param bActive
	 *            Flag whether the warning symbol is active or inactive.
	 * 
	 */
	@Override
	public void setSpeedcamWarnerIconActive(boolean bActive) {
		SpeedcamWarnerCommand speedcamWarnerCmd = new SpeedcamWarnerCommand();
		speedcamWarnerCmd.activate = bActive;
		m_hudManager.pushCommand(speedcamWarnerCmd);
	}

	/**
	 * Sets displayed arrival time to given values.
	 * 
	 * @param hours
	 *            Clocktime hours.
	 * @param minutes
	 *            Clocktime minutes.
	 */
	@Override
	public void setArrivalTime(int hours, int minutes) {
		TrafficEtaCommand etaCommand = new TrafficEtaCommand();
		// The int values are narrowed to short, so values outside the short range wrap.
		etaCommand.timeHour = (short) hours;
		etaCommand.timeMinutes = (short) minutes;
		// Arrival time and time-to-destination share TrafficEtaCommand. This variant is a clock
		// time (isInterval false) with the destination flag and no traffic highlight.
		etaCommand.isInterval = false;
		etaCommand.isTrafficActive = false;
		etaCommand.showDestinationFlag = true;
		m_hudManager.pushCommand(etaCommand);
	}

	/**
	 * Set time to destination to given min and hours.
	 * 
	 * @param hours
	 *            minutes Time to destination hours.
	 * @param minutes
	 *            Time to destination minutes.
	 * @param warnTraffic
	 *            True: Highlight time to destination to warn of traffic hold
	 *            ups. False: Displays simple time to destination.
	 */
	@Override
	public void setTimeToDestination(int hours, int minutes,
			boolean warnTraffic) {
		TrafficEtaCommand etaCommand = new TrafficEtaCommand();
		etaCommand.timeHour = (short) hours;
		etaCommand.timeMinutes = (short) minutes;
		// Interval mode with no destination flag; warnTraffic alone decides the traffic highlight.
		etaCommand.isInterval = true;
		etaCommand.isTrafficActive = warnTraffic;
		etaCommand.showDestinationFlag = false;
		m_hudManager.pushCommand(etaCommand);
	}

	/**
	 * Hides ETA / ETR information from the display.
	 */
	@Override
	public void hideArrivalTime() {
		TrafficEtaCommand etaCommand = new TrafficEtaCommand();
		m_hudManager.pushCommand(etaCommand);
	}

	/**
	 * Shows the display text no GPS instead of speed value.
	 * 
	 * @param bShow
	 *            : ? show text no GPS instead of speed value : hide text no GPS
	 *            again.
	 */
	@Override
	public void setShowNoGpsText(boolean bShow) {
		GpsSignalCommand gpsCommand = new GpsSignalCommand();
		gpsCommand.showNoGpsText = bShow;
		m_hudManager.pushCommand(gpsCommand);
	}

	/**
	 * Sets current speed and speed limit to given values.
	 * 
	 * @param speed
	 *            Current speed.
	 * @param speedLimit
	 *            Speed limit. Specify zero if no speed limit exists.
	 * @param bWarnExceeding
	 *            : Warning symbol will be displayed (speed exceeding) : No
	 *            warning symbol.
	 */
	@Override
	public void setCurrentSpeed(int speed, int speedLimit,
			boolean bWarnExceeding) {
		// A zero limit, which callers pass to mean no limit, is replaced by 200 before sending.
		// Negative values pass through unchanged.
		if (speedLimit == 0) {
			speedLimit = 200;
		}
		SpeedInfoCommand speedCommand = new SpeedInfoCommand();
		speedCommand.showSpeedWarnerIcon = bWarnExceeding;
		// Both values are narrowed to short, so ints outside the short range wrap.
		speedCommand.speed = (short) speed;
		speedCommand.speedLimit = (short) speedLimit;
		m_hudManager.pushCommand(speedCommand);
	}

	/**
	 * Hides the speed information.
	 */
	@Override
	public void hideSpeedInfo() {
		SpeedInfoCommand speedCommand = new SpeedInfoCommand();
		m_hudManager.pushCommand(speedCommand);
	}

	/**
	 * Set brightness level.
	 * 
	 * @param percent
	 *            Percent of maximum allowed brightness.
	 */
	@Override
	public void setBrightnessLevel(int percent) {
		// The constructor with a percent sets a manual level, and the no-argument form in
		// enableAutomaticBrightnessAdjustment asks for automatic adjustment. Range checks on
		// percent, if any, are inside SetBrightnessCommand.
		SetBrightnessCommand brightnessCommand = new SetBrightnessCommand(
				percent);
		m_hudManager.pushCommand(brightnessCommand);
	}

	/**
	 * Enables internal control of automatic brightness adjustment.
	 */
	@Override
	public void enableAutomaticBrightnessAdjustment() {
		SetBrightnessCommand brightnessCommand = new SetBrightnessCommand();
		m_hudManager.pushCommand(brightnessCommand);
	}

	/**
	 * set animation in the hardware. List of animations available in
	 * HudAnimationTypes
	 */

	@Override
	public void startAnimationOfType(HudAnimationTypes type) {

		// Preset to STOP_PLAYING because the switch has no default, so any animation type not
		// listed stops playback.
		PlayAnimationCommand.HudAnimations ani = PlayAnimationCommand.HudAnimations.STOP_PLAYING;
		switch (type) {
		case HUD_ANIMATION_STOP:
			ani = PlayAnimationCommand.HudAnimations.STOP_PLAYING;
			break;
		case HUD_ANIMATION_BLINKING:
			ani = PlayAnimationCommand.HudAnimations.BLINKING;
			break;
		case HUD_ANIMATION_CYCLING:
			ani = PlayAnimationCommand.HudAnimations.CYCLING;
			break;
		case HUD_ANIMATION_CYCLING_ONLY:
			ani = PlayAnimationCommand.HudAnimations.CYCLING_ONLY;
			break;
		case HUD_ANIMATION_DEMO:
			ani = PlayAnimationCommand.HudAnimations.DEMO;
			break;
		case HUD_ANIMATION_CONNECTION:
			ani = PlayAnimationCommand.HudAnimations.CONNECTION;
			break;
		case HUD_ANIMATION_OK:
			ani = PlayAnimationCommand.HudAnimations.CONNECTED;
			break;
		case HUD_ANIMATION_TEST:
			ani = PlayAnimationCommand.HudAnimations.DE_ME_TEST;
			break;
		case HUD_ANIMATION_BOOTING:
			ani = PlayAnimationCommand.HudAnimations.BOOTING;
			break;
		}

		PlayAnimationCommand cmd = new PlayAnimationCommand(ani);
		m_hudManager.pushCommand(cmd);
	}

	/**
	 * stops the animation on hardware.
	 */
	@Override
	public void stopAnimation() {
		PlayAnimationCommand cmd = new PlayAnimationCommand(
				PlayAnimationCommand.HudAnimations.STOP_PLAYING);
		m_hudManager.pushCommand(cmd);
	}

	/**
	 * Sending a keep-alive signal to prevent the module from resetting during a
	 * navigation process. Should be invoked in appropriate time intervals.
	 */
	@Override
	public void sendKeepAlive() {
		// The keep-alive is sent as a DisableAutoclearCommand, which has to be pushed again
		// regularly during navigation.
		DisableAutoclearCommand cmd = new DisableAutoclearCommand();
		m_hudManager.pushCommand(cmd);
	}

	@Override
	public void readFirmwareVersion() {
		// The result does not come back from this call; it arrives later in onHUDCommandStatus,
		// which reports it through firmwareVersionRetreived. readSerialNumber works the same way
		// through serialNumberRetreived.
		m_hudManager.pushCommand(new ProductRequestCommand());
	}

	@Override
	public void readSerialNumber() {
		m_hudManager.pushCommand(new DownloadEsnCommand());
	}

	@Override
	public void startFirmwareUpdate(String mainFWFile, String backupFWFile) {
		// stop other communication
		m_hudManager.stop();
		// The manager is stopped first so normal command traffic ends before the update uses the
		// same hardware interface. Progress arrives through hardwareStatus with
		// FIRMWARE_UPDATE_STATUS_CHANGED.
		m_hudManager.updateFirmware(m_hardwareInterface, this, mainFWFile, backupFWFile);
	}

	@Override
	public void cancelFirmwareUpdate() {
	}

	/**
	 * Created on the first device found and emptied, not replaced, when a new search starts; it
	 * stays null if no device has ever been reported.
	 */
	private List<HudClientDeviceInfo> m_devices;

	@Override
	public void newDeviceAvailable(HudClientDeviceInfo device) {
		if (m_devices == null) {
			m_devices = new ArrayList<HudClientDeviceInfo>();
		}
		m_devices.add(device);
	}

	@Override
	public void updateDeviceInfo(HudClientDeviceInfo device) {
		// A match is found by unique address, and the old entry is replaced by the new object,
		// which moves it to the end of the list. The break stops the loop right after the list is
		// changed, so the iterator is not advanced over the modified list.
		Iterator<HudClientDeviceInfo> it = m_devices.iterator();
		while (it.hasNext()) {
			HudClientDeviceInfo dev = it.next();
			if (dev.getUniqueAddress().equals(device.getUniqueAddress())) {
				m_devices.remove(dev);
				m_devices.add(device);
				break;
			}
		}
	}

	@Override
	public void hardwareStatus(HardwareStatus status,
			HardwareStatusReason reason) {
		switch (status) {
		case DEVICE_SEARCH_STATUS_CHANGED:
			// The list handed to searchFinished is the live field, not a copy, and it is null if
			// no device was found since construction.
			if (reason == HardwareStatusReason.ENDED) {
				if (m_listener != null) {
					m_listener.searchFinished(m_devices);
				}
			} else if (reason == HardwareStatusReason.STARTED) {
				if (m_devices != null) {
					m_devices.clear();
				}
			}
			break;
		case DEVICE_CONNECTED:
			if (m_listener != null) {
				m_listener
						.connectionStatus(HudConnectionStatus.HUD_CONNECTION_STATUS_CONNECTED);
			}
			break;
		case DEVICE_DISCONNECTED:
			if (m_listener != null) {
				m_listener
						.connectionStatus(HudConnectionStatus.HUD_CONNECTION_STATUS_DISCONNECTED);
			}
			break;
		case FIRMWARE_UPDATE_STATUS_CHANGED:
			// Each firmware update phase maps to one handler status. Only PROGRESS carries a
			// value, read from the manager at the moment of the callback and cast to int; the
			// other phases pass 0.
			switch (reason) {
			case STARTED:
				m_listener
						.firmwareUpdateStatus(
								HudFirmwareUpdateStatus.HUD_FIRMWARE_UPDATE_STARTED, 0);
				break;
			case ENDED:
				m_listener
						.firmwareUpdateStatus(
								HudFirmwareUpdateStatus.HUD_FIRMWARE_UPDATE_COMPLETE, 0);
				break;
			case FAILED:
				m_listener
						.firmwareUpdateStatus(
								HudFirmwareUpdateStatus.HUD_FIRMWARE_UPDATE_ERROR, 0);
				break;
			case PROGRESS:
				m_listener
						.firmwareUpdateStatus(
								HudFirmwareUpdateStatus.HUD_FIRMWARE_UPDATE_PROGRESS,
								(int) m_hudManager.firmwareUpdateProgress());
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHUDCommandStatus(
			IHudCommand command,
			CommandStatus status, IHudCommandResponse arg) {
		// Results are read from the command object itself, which holds the response fields, while
		// arg only tells whether the result is valid. With a missing or invalid response the
		// handler receives null.
		if (command instanceof ProductRequestCommand) {
			if ((arg != null) && arg.hasValidResult()) {
				FirmwareVersionContainer fwc = new FirmwareVersionContainer();
				fwc.numericFWVersion = ((ProductRequestCommand) command).software_version;
				fwc.stringFWVersion = ((ProductRequestCommand) command).productDescriptionResponse;
				m_listener.firmwareVersionRetreived(fwc);
			} else {
				m_listener.firmwareVersionRetreived(null);
			}
		} else if (command instanceof DownloadEsnCommand) {
			if ((arg != null) && arg.hasValidResult()) {
				m_listener
						.serialNumberRetreived(((DownloadEsnCommand) command)
								.getEsn());
			} else {
				m_listener.serialNumberRetreived(null);
			}
		}
	}

	@Override
	public List<HudClientDeviceInfo> getPairedDeviceList() {
		// Any exception from the interface is swallowed and null is returned, so null means both
		// no list and failure. getDevice handles errors the same way.
		List<HudClientDeviceInfo> list = null;

		try {
			list = m_hardwareInterface.retrievePairedClientDevices();
		} catch (Exception e) {
		}
		return list;
	}

	@Override
	public HudClientDeviceInfo getDevice() {
		HudClientDeviceInfo info = null;

		try {
			info = m_hardwareInterface.getDevice();
		} catch (Exception e) {
		}
		return info;
	}

	@Override
	public boolean isConnected() {
		// With no hardware interface, reports not connected instead of throwing.
		return (m_hardwareInterface != null)? m_hardwareInterface.isConnected() : false;
	}

	@Override
	public void clearDevice() {
		if (m_hardwareInterface != null) {
			m_hardwareInterface.clearDevice();			
		}
	}

	@Override
	public void setNotificationHandler(IHUDNotificationHandler handler) {
		// A null handler is ignored, so the previous handler keeps receiving notifications.
		if (handler != null) {
			m_listener = handler;
		}
	}

}
