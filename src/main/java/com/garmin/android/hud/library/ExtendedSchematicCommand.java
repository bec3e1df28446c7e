package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * Two-byte payload: command id 9, then type.
 */
class ExtendedSchematicCommand implements IHudCommand {
	private final byte commandId = ProtocolDescriptor.HudIopCommandIds.ExtendedSchematic;
    private final int bufferSize =2;
	/**
	 * Sent as the second payload byte. It is also compared in shouldBeIgnored().
	 */
	protected byte type = 0;
	
	@Override
	public ByteBuffer serialize(IPackageSerializer packageSerializer) {
		packageSerializer.startCommand(this);
		packageSerializer.append(commandId);
		packageSerializer.append(type);
		return packageSerializer.finishCommand();
	}

	/**
	 * Ignores the request only if the other command has the same unique id,
	 * is not a SchematicCommand and has the same type as this one.
	 */
	@Override
	public boolean shouldBeIgnored(IHudCommand command) {
		return (command.getUniqueId() == getUniqueId()) &&
			   (command.getClass() != SchematicCommand.class) && 
			   (((ExtendedSchematicCommand)command).type == type);
	}

    @Override
    public int getUniqueId() {
        return 0;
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
