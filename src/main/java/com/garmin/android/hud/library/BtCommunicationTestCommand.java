package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * This command activates or deactivates the BT communication test
 *
 */
class BtCommunicationTestCommand implements IHudCommand {

	protected boolean activate = false;
	protected boolean forceSend = false;

	public BtCommunicationTestCommand()
	{

	}

	public BtCommunicationTestCommand(boolean force)
	{
		forceSend = force;
	}

	/**
	 * serialize all data into a byte buffer
	 */
	@Override
	public ByteBuffer serialize(IPackageSerializer serializer) {
		serializer.startCommand(this);

		serializer.append(commandId);
		serializer.append(activate);

		return serializer.finishCommand();
	}

	/*
	 * Override base function
	 */
	@Override
	public boolean shouldBeIgnored(IHudCommand _command) {

		// A forced command is never dropped, even when it matches the previous one.
		if(forceSend)
		{
			return false;
		}

		boolean ignore = false;
		//check command type
		if( _command.getUniqueId() == this.getUniqueId() )
		{
			//compare data
			BtCommunicationTestCommand temp = (BtCommunicationTestCommand)_command;
			// The cast assumes any command with unique id 7 is of this class; a command of this
			// type with the same activate flag is treated as a duplicate.
			ignore = (activate == temp.activate);
		}

		return ignore;
	}

	/**
	 * command id
	 */
	private final byte commandId = ProtocolDescriptor.HudIopCommandIds.BtCommunicationTest;


	/**
	 * return the unique id of this command type
	 */
	@Override
	public int getUniqueId() {

		return HudConstants.CommandUniqueIds.BtCommunicationTest;
	}

	/*
	 * Override base function
	 */
	@Override
	public String toString() {

		String temp = "[BT Communication Test][" + (activate ? "true" : "false") + "]";
		return temp;
	}

	/**
	 * Two, one for each value appended in serialize: the command id and the activate flag.
	 */
	private final int bufferSize = 2;

	@Override
	public int getBufferSize()
	{
		return bufferSize;
	}

	/**
	 * This function returns the command extended ID for a certain command type
	 */
	@Override
	public int getExtId() {
		return ProtocolDescriptor.FrameLayout.EXT_ID;
	}
}
