package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * Compass command encoder.
 *
 * The heading is serialized as up to two direction letters ('N', 'S', 'E', 'W'),
 * optionally preceded by a marker byte for an incoming call ('C'),
 * Kakao message ('K') or other message ('M').
 */
class HeadingCommand implements IHudCommand {

	HeadingCommand() { 
		prefixMessage = IHUDLibController.HudIncommingMessage.HUD_MESSAGE_NONE;
	}
	
	// The angle is counted counter-clockwise starting at east (0 = E, 90 = N).
	protected void setAngle(float angle) {
		// Java's % keeps the sign of the dividend, so -90 gives -90 and is shifted to 270 (S). NaN
		// passes every test as false and ends up as E.
		angle = angle%360;
		if (angle < 0) {
			angle = angle + 360;
		}
		
		// Each sector is 45 degrees wide around its compass point, and each upper bound is
		// inclusive: 112.5 is still N, 112.6 is NW. E takes the rest, above 337.5 or up to 22.5.
		if (angle > 67.5 && angle <= 112.5) { //N
			directionPrefix = 0x00;
			directionLetter = 'N';			
		}
		else if (angle > 112.5 && angle <= 157.5) { //NW
			// Two-letter headings put the N/S letter in directionPrefix. Single letters leave it 0,
			// which toString skips.
			directionPrefix = 'N';
			directionLetter = 'W';
		}
		else if (angle > 157.5 && angle <= 202.5) { //W
			directionPrefix = 0x00;
			directionLetter = 'W';
		}
		else if (angle > 202.5 && angle <= 247.5) { //SW
			directionPrefix = 'S';
			directionLetter = 'W';
		}
		else if (angle > 247.5 && angle <= 292.5) { //S
			directionPrefix = 0x00;
			directionLetter = 'S';
		}
		else if (angle > 292.5 && angle <= 337.5) { //SE
			directionPrefix = 'S';
			directionLetter = 'E';
		}
		else if (angle > 22.5 && angle <= 67.5) { //NE
			directionPrefix = 'N';
			directionLetter = 'E';
		}
		else { //E
			directionPrefix = 0x00;
			directionLetter = 'E';
		}
	}
	
	@Override
	public ByteBuffer serialize(IPackageSerializer serializer) {
		serializer.startCommand(this);		
		serializer.append(commandId);
		
		serializer.setBytes(1, 1, (byte)0);
		serializer.setBytes(2, 1, directionPrefix);		
		serializer.setBytes(3, 1, directionLetter);
		
		serializer.setBytes(4, 3, (byte)0); 
		
		if (prefixMessage != IHUDLibController.HudIncommingMessage.HUD_MESSAGE_NONE) {
			switch (prefixMessage) {
				case HUD_MESSAGE_INCOMMING_CALL:
					serializer.setValue(1, (byte) 0x43);
					break;
				case HUD_MESSAGE_INCOMMING_KAKAO:
					serializer.setValue(1, (byte) 0x4b);
					break;
				case HUD_MESSAGE_INCOMMING_MESSAGE:
					serializer.setValue(1, (byte) 0x4d);				
				default:
				break;			
			}
		}
		
		return serializer.finishCommand();
	}

	@Override
	public boolean shouldBeIgnored(IHudCommand other) {
		// The unique id is shared with DistanceToNextManeuver, so the isInstance check is what
		// keeps a distance command from matching. Only an equal heading with the same prefix is
		// treated as a duplicate.
		if (other.getUniqueId() != getUniqueId()) {
			return false;
		}
		return HeadingCommand.class.isInstance(other)
				&& directionPrefix == ((HeadingCommand) other).directionPrefix
				&& directionLetter == ((HeadingCommand) other).directionLetter
				&& prefixMessage == ((HeadingCommand) other).prefixMessage;
	}

	@Override
	public int getUniqueId() {
		return HudConstants.CommandUniqueIds.DistanceToNextManeuver; // we use the same unique id for this command as the distance to the next maneuver
	}

	@Override
	public int getExtId() {
		return ProtocolDescriptor.FrameLayout.EXT_ID;
	}
	
	@Override
	public String toString() {
		// For example, directionPrefix 'S' and directionLetter 'W' give "[Heading][SW]".
		String str = "";		
				
		if (directionPrefix != 0) {
			switch (directionPrefix) {
			case 'N':
				str = "N";
				break;
			case 'S':
				str = "S";
				break;
			default:				
				break;
			}
		}
		
		switch (directionLetter) {
		case 'E':
			str += "E";
			break;
		case 'W':
			str += "W";
			break;
		case 'S':
			str += "S";
			break;
		case 'N':
			str += "N";
			break;
		default:
			break;
		}
		
		return "[Heading][" + str + "]";
	}

	@Override
	public int getBufferSize() {
		return bufferSize;
	}
	
	protected IHUDLibController.HudIncommingMessage prefixMessage;
	
	private final byte commandId = 0x03; //!< This is the command id defined in the interface protocol
	/**
	 * Must match the frame built in serialize: command id plus byte offsets 1 through 6.
	 */
	private final int bufferSize = 7;

	private byte directionPrefix;
	private byte directionLetter;
}
