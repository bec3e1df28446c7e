/*
 * Encodes the distance to the next maneuver, its unit and an optional incoming-message letter into
 * a seven-byte command. Serialize writes the command id, then fills positions 1 to 6 with
 * setValue: digit slots at 1, 2, 3 and 5 and a decimal point slot at 4. A set message overwrites
 * slot 1 with a letter. shouldBeIgnored treats a command with equal distance, unit and message as
 * the same.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

import com.garmin.android.hud.library.IHUDLibController.HudIncommingMessage;

class ManeuverDistanceCommand implements IHudCommand {

	/**
	 * The negative start value makes a new command serialize with blank digits.
	 */
	protected float distanceToNextManeuver = -1.1f;
	protected byte unit = 0;
	protected HudIncommingMessage prefixMessage = HudIncommingMessage.HUD_MESSAGE_NONE;
	
	private final byte commandId = ProtocolDescriptor.HudIopCommandIds.DistanceToNextManeuver;
	private final int bufferSize = 7;

	@Override
	public ByteBuffer serialize(IPackageSerializer packageSerializer) {
		packageSerializer.startCommand(this);
		packageSerializer.append(commandId);
		
		if (distanceToNextManeuver < 0) {
			// For a negative distance, slot 6 gets 0x10, slots 1 to 5 are cleared and no unit byte
			// is appended.
			packageSerializer.setValue(6, (byte) 0x10);
			for (int i = 1; i < 6; i++) {
				packageSerializer.setValue(i, (byte) 0x00);
			}

		} else {

			int intDist = (int) distanceToNextManeuver;
			
			// One decimal is shown only for 0 < d < 1000 whose value rounded to a tenth has a
			// nonzero fraction; for example, 2.5 becomes 25.
			int tenths = Math.round(distanceToNextManeuver * 10);
			boolean showDecimalPoint = (tenths % 10) != 0;
			// From 1000 up the value is cut to whole units, and exactly 0 leaves every digit slot
			// at 0x00.
			if (distanceToNextManeuver >= 1000 || distanceToNextManeuver <= 0) { 
				showDecimalPoint = false;
			} else if (showDecimalPoint) {
				intDist = tenths;
			} else {
				// Whole values are rounded, so 2.96 becomes 3.
				intDist = tenths / 10;
			}
			

			int currRemainder;
			// Digits fill slots 5, 3, 2 and 1 from the ones digit up, with slot 4 kept for the
			// point. Only the lowest four digits fit, so 12345 shows as 2345.
			for (int i = 5; i >= 1; i--) {
				if (4 == i) {
					packageSerializer.setValue(i, showDecimalPoint ? (byte) 0xFF : (byte) 0x00);
				} else {
					currRemainder = intDist % 10;
					intDist = intDist / 10;
					// A zero digit is sent as 10 when higher digits remain or when it is the units
					// digit before the point, while leading zeros become 0x00. So 100 gives slots
					// 1 to 5 as 0, 1, 10, 0, 10, and 0.5 gives 0, 0, 10, 0xFF, 5.
					if (currRemainder == 0 && (intDist != 0 || (showDecimalPoint && i == 3))) {
						packageSerializer.setValue(i, (byte) 10);
					} else if (currRemainder != 0) {
						packageSerializer.setValue(i, (byte) currRemainder);
					} else {
						packageSerializer.setValue(i, (byte) 0x00);
					}
				}
			}
			
			packageSerializer.append(unit);
		}
		
		// The message letter replaces whatever slot 1 held, including a thousands digit.
		if (prefixMessage != HudIncommingMessage.HUD_MESSAGE_NONE) {
			switch (prefixMessage) {
			case HUD_MESSAGE_INCOMMING_CALL:
				packageSerializer.setValue(1, (byte) 'C');
				break;
			case HUD_MESSAGE_INCOMMING_KAKAO:
				packageSerializer.setValue(1, (byte) 'K');
				break;
			case HUD_MESSAGE_INCOMMING_MESSAGE:
				packageSerializer.setValue(1, (byte) 'M');
				break;
			}
		}

		return packageSerializer.finishCommand();
	}

	@Override
	public boolean shouldBeIgnored(IHudCommand fromCommand) {
		// Float equality is exact, so 2.5 and 2.50001 count as different commands.
		return fromCommand.getUniqueId() == getUniqueId() ? 
			    	ManeuverDistanceCommand.class.isInstance(fromCommand)   && 
			    	this.distanceToNextManeuver == ((ManeuverDistanceCommand) fromCommand).distanceToNextManeuver  &&
			    	this.unit == ((ManeuverDistanceCommand) fromCommand).unit  && 
			    	this.prefixMessage == ((ManeuverDistanceCommand) fromCommand).prefixMessage :
			    false;
	}

	@Override
	public int getUniqueId() {
		return HudConstants.CommandUniqueIds.DistanceToNextManeuver;
	}

	@Override
	public String toString() {
		// prefixMessage is not part of this text.
		return "[Maneuver Distance]" + "[" + distanceToNextManeuver + " " + unit + "]";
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
