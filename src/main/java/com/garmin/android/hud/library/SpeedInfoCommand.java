/*
 * Encodes current speed, speed limit and the speed-warner icon into a 10-byte HUD frame. The frame
 * holds the command id, then seven digit or separator cells at indices 1 to 7, then the warner and
 * icon flags at indices 8 and 9. The fields default to sentinels meaning no value: speed 1000 and
 * limit 200. serialize fills the cells from the highest index down, and shouldBeIgnored reports a
 * duplicate when speed, limit and warner flag all match.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * @exclude
 * 
 */
class SpeedInfoCommand implements IHudCommand {

	final private byte commandId;
	final private int bufferSize;

	protected static final short invalidSpeedValue = 1000;
	protected static final short invalidSpeedLimitValue = 200;

	protected short speed = invalidSpeedValue;
	protected short speedLimit = invalidSpeedLimitValue;
	protected boolean showSpeedWarnerIcon = false;

	SpeedInfoCommand() {
		this.commandId = ProtocolDescriptor.HudIopCommandIds.SpeedSpeedwarner;
		this.bufferSize = 9 + 1;
	}

	@Override
	public ByteBuffer serialize(IPackageSerializer serializer) {
		serializer.startCommand(this);
		serializer.append(commandId);

		int i = bufferSize - 2;
		short value = speed;
		short lim = speedLimit;
		boolean first = true;
		boolean speedVisible = speed < invalidSpeedLimitValue && ((speedLimit == 0 || speedLimit >= invalidSpeedLimitValue));
		boolean speedWarnerVisible = showSpeedWarnerIcon && (speedLimit > 0 && speedLimit < invalidSpeedLimitValue);
		boolean speedIconVisible = !((speed >= invalidSpeedValue && speedLimit >= invalidSpeedLimitValue));
		serializer.setValue(bufferSize - 1, speedIconVisible ? (byte) 0xFF : 0x00);
		serializer.setValue(bufferSize - 2, speedWarnerVisible ? (byte) 0xFF : 0x00);
		// digits are written from the lowest position upwards, right to left
		while (--i > 0) {
			// Index 4 separates the limit in cells 7 to 5 from the speed in cells 3 to 1. With
			// speed 57 and limit 80, the cells from 7 down are 0x0a, 8, 0, 0xFF, 7, 5, 0.
			if (i == 4) {
				if (speed == invalidSpeedValue || speedLimit == invalidSpeedLimitValue) {
					serializer.setValue(i, (byte) 0x00);
					continue;
				} else {
					// Toggling here moves the speed into the lower cells. With a valid limit the
					// speed was hidden in the upper cells and is shown from here on; with limit 0
					// it was already written to cells 7 to 5 and the lower cells are now blanked.
					speedVisible = !speedVisible;
					if (speedLimit > 0) {
						serializer.setBytes(i, 1, (byte) 0xFF);
						continue;
					} else if (speed < invalidSpeedLimitValue) {
						serializer.setBytes(i, 1, (byte) 0x00);
						continue;
					} else {
						serializer.setBytes(i, 4, (byte) 0x00);
						continue;
					}
				}
			} else if (speedLimit > 0 && speedLimit < invalidSpeedLimitValue && i > 3) {
				short digit = (short) (lim % 10);
				lim = (short) (lim / 10);
				if (digit == 0 && lim == 0) {
					serializer.setValue(i, (byte) 0x00);
				} else {
					// A zero digit is sent as 0x0a, since 0x00 is what blank cells receive.
					serializer.setValue(i, digit == 0 ? (byte) 0x0a : (byte) digit);
				}
				continue;
			} else if (!speedVisible) {
				serializer.setValue(i, (byte) 0x00);
				continue;
			}
			if (speed < invalidSpeedValue) {
				short digit = (short) (value % 10);
				value = (short) (value / 10);
				// Leading zeros are blanked, except that speed 0 still shows a single 0x0a in its
				// first cell.
				if (digit == 0 && value == 0 && ((first && speed != 0) || !first)) {
					serializer.setValue(i, (byte) 0x00);
				} else {
					serializer.setValue(i, digit == 0 ? (byte) 0x0a : (byte) digit);
				}
			} else {
				serializer.setValue(i, (byte) 0x00);
			}
			first = false;
		}

		return serializer.finishCommand();
	}

	@Override
	public boolean shouldBeIgnored(IHudCommand incomingCommand) {
		if (incomingCommand.getUniqueId() != getUniqueId()) {
			return false;
		}

		return speed == ((SpeedInfoCommand) incomingCommand).speed && speedLimit == ((SpeedInfoCommand) incomingCommand).speedLimit
				&& showSpeedWarnerIcon == ((SpeedInfoCommand) incomingCommand).showSpeedWarnerIcon;
	}

	@Override
	public int getUniqueId() {
		return HudConstants.CommandUniqueIds.SpeedSpeedwarner;
	}

	@Override
	public String toString() {
		return "[Speed Info][" + speed + "][" + speedLimit + "][" + (showSpeedWarnerIcon ? "active warner" : "warner inactive") + "]";
	}

	@Override
	public int getBufferSize() {
		return bufferSize;
	}

	@Override
	public int getExtId() {
		return ProtocolDescriptor.FrameLayout.EXT_ID;
	}
}
