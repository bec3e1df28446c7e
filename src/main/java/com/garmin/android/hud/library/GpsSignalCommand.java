package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * Two-byte payload: command id 7, then the flag that shows the no-GPS text.
 */
class GpsSignalCommand implements IHudCommand {
	private final byte commandId = ProtocolDescriptor.HudIopCommandIds.GpsSignalIcon;
    private final int bufferSize =2;
	protected boolean showNoGpsText = false;
	
	@Override
	public ByteBuffer serialize(IPackageSerializer packageSerializer) {
		packageSerializer.startCommand(this);
		packageSerializer.append(commandId);
		packageSerializer.append(showNoGpsText);
		return packageSerializer.finishCommand();
	}

	@Override
	public boolean shouldBeIgnored(IHudCommand command) {
	    // A GPS command carrying the same flag as this one is treated as a repeat and is
	    // ignored.
	    return (command.getUniqueId() == getUniqueId()) &&
                (((GpsSignalCommand)command).showNoGpsText == showNoGpsText);
	}
	@Override
	public int getUniqueId() {
		// Example: command id 7 gives unique id 6.
		return commandId - 1;
	}

	@Override
    public String toString() {
        return "[GPS Signal]" + "[" + (showNoGpsText ? "available" : "not available") + "]";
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
