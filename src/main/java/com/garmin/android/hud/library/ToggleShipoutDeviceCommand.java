package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * @exclude
 * 
 */
class ToggleShipoutDeviceCommand implements IHudCommand {

	private boolean m_bEnable = false;

	/**
	 * Empty constructor sets the value to <code>false</code>
	 */
	public ToggleShipoutDeviceCommand() {
	}

	/**
	 * Enable shipout on the HUD device?
	 * 
	 * @param enable Should be <code>true</code> but if just using the default value the command will turn it off.
	 */
	public ToggleShipoutDeviceCommand(Boolean enable) {
		m_bEnable = enable.booleanValue();
	}

	/**
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#serialize(com.garmin.android.hud.library.IPackageSerializer)
	 */
	@Override
	public ByteBuffer serialize(IPackageSerializer s) {
		s.startCommand(this);
		
		ByteBuffer littleEndianBuffer = ByteBuffer.allocate(8);
		
		littleEndianBuffer.put(new byte[4], 0, 4);
		littleEndianBuffer.put((byte)(m_bEnable ? 1 : 0));
		littleEndianBuffer.put(new byte[3], 0, 3);
		
		s.setBytes(0, littleEndianBuffer);
		
		return s.finishCommand();
	}

	/**
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#shouldBeIgnored(com.garmin.android.hud.library.IHudCommand)
	 */
	@Override
	public boolean shouldBeIgnored(IHudCommand incomingCommand) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#getUniqueId()
	 */
	@Override
	public int getUniqueId() {
		return HudConstants.CommandUniqueIds.HudSpecialToggleShipoutDevice;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#getBufferSize()
	 */
	@Override
	public int getBufferSize() {
		return 8;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garmin.android.hud.library.IHudCommand#getExtId()
	 */
	@Override
	public int getExtId() {
		return ProtocolDescriptor.TypicalGarminIop.EXT_ID;
	}
}
