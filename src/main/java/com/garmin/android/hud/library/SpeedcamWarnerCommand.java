/*
 * Builds the 2-byte HUD command that turns the speed-camera warning on or off: the command id
 * followed by the activate flag.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * @exclude
 * 
 */
class SpeedcamWarnerCommand implements IHudCommand {

	final private byte commandId;
	final private int bufferSize;

	/**
	 * Defaults to false, so a freshly built command sends the inactive state.
	 */
	protected boolean activate = false;

	SpeedcamWarnerCommand() {
		this.commandId = ProtocolDescriptor.HudIopCommandIds.SpeedcamWarner;
		this.bufferSize = 2;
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
		serializer.append(activate);

		return serializer.finishCommand();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#shouldBeIgnored(com.garmin.android.hud.library.IHudCommand)
	 */
	@Override
	public boolean shouldBeIgnored(IHudCommand incomingCommand) {
		// Only a command with the same unique id is compared, which also keeps the cast below from
		// meeting another type. A repeat carrying the same flag is reported as ignorable.
		if (incomingCommand.getUniqueId() != getUniqueId())
			return false;

		return this.activate == ((SpeedcamWarnerCommand) incomingCommand).activate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#getUniqueId()
	 */
	@Override
	public int getUniqueId() {
		return HudConstants.CommandUniqueIds.SpeedcamWarner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "[Speedcam Warner][" + (activate ? "active" : "inactive") + "]";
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
