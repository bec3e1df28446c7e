/*
 * Encodes the traffic flag and an hour-and-minute time into a 9-byte HUD frame. The bytes are the
 * command id, traffic flag, hour tens, hour units, an hour-present flag, minute tens, minute
 * units, then the interval and destination flags. Hours or minutes of 100 or more count as absent
 * and send zero bytes. shouldBeIgnored compares against a queued command of the same id.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * @exclude
 * 
 */
class TrafficEtaCommand implements IHudCommand {

	final private byte commandId;
	final private int bufferSize;

	protected boolean isTrafficActive = false;

	protected static final short invalidHourLimit = 100;
	protected static final short invalidMinutesLimit = 100;

	protected short timeHour = invalidHourLimit;
	protected short timeMinutes = invalidMinutesLimit;

	protected boolean showDestinationFlag = false;

	protected boolean isInterval = false;

	TrafficEtaCommand() {
		this.commandId = ProtocolDescriptor.HudIopCommandIds.TrafficETA;
		this.bufferSize = 8 + 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#serialize(com.garmin.android.hud.library.IPackageSerializer)
	 */
	@Override
	public ByteBuffer serialize(IPackageSerializer serializer) {

		serializer.startCommand(this);
		serializer.append(commandId);
		serializer.append(isTrafficActive);
		if (timeHour < invalidHourLimit) {
			// An hour tens digit of zero is sent blank as 0x00, while a zero units digit becomes
			// 0x0a, so 7:05 sends 0x00, 7 for the hour.
			serializer.append((byte) (timeHour / 10 == 0 ? 0 : (byte) (timeHour / 10)));
			serializer.append((byte) (timeHour % 10 == 0 ? (byte) 0x0a : (byte) (timeHour % 10)));
			serializer.append(true);
		} else {
			serializer.append((byte) 0x00);
			serializer.append((byte) 0x00);
			serializer.append((byte) 0x00);
		}
		if (timeMinutes < invalidMinutesLimit) {
			// Minute tens keep a leading zero as 0x0a, so 7:05 sends 0x0a, 5 and 12:30 sends 3,
			// 0x0a.
			serializer.append((byte) (timeMinutes / 10 == 0 ? (byte) 0x0a : (byte) (timeMinutes / 10)));
			serializer.append((byte) (timeMinutes % 10 == 0 ? (byte) 0x0a : (byte) (timeMinutes % 10)));
		} else {
			serializer.append((byte) 0x00);
			serializer.append((byte) 0x00);
		}
		serializer.append(isInterval);
		serializer.append(showDestinationFlag);

		return serializer.finishCommand();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#shouldBeIgnored(com.garmin.android.hud.library.IHudCommand)
	 */
	@Override
	public boolean shouldBeIgnored(IHudCommand incomingCommand) {
		if (incomingCommand.getUniqueId() != getUniqueId()) {
			return false;
		}

		TrafficEtaCommand absTrafficEta = (TrafficEtaCommand) incomingCommand;
		boolean equal = false;

		// When both commands share the destination flag or both have traffic active, only equal
		// times count as a repeat. A destination command meeting an active-traffic one is always a
		// repeat, and every other pairing is not.
		if ((showDestinationFlag && absTrafficEta.showDestinationFlag) || (isTrafficActive && absTrafficEta.isTrafficActive)) {
			return timeHour == absTrafficEta.timeHour && timeMinutes == absTrafficEta.timeMinutes;
		} else if (showDestinationFlag && absTrafficEta.isTrafficActive) {
			return true;
		}

		return equal;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#getUniqueId()
	 */
	@Override
	public int getUniqueId() {
		return HudConstants.CommandUniqueIds.TrafficETA;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// With the destination flag set, the traffic part is left out and only the time is shown.
		String trafficEtaString = showDestinationFlag ? "" : "[Traffic]" + (isTrafficActive ? "[activate]" : "[deactivate]");
		return trafficEtaString + "[" + timeHour + ":" + timeMinutes + "]";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#getBufferSize()
	 */
	@Override
	public int getBufferSize() {
		return bufferSize;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#getExtId()
	 */
	@Override
	public int getExtId() {
		return ProtocolDescriptor.FrameLayout.EXT_ID;
	}

}
