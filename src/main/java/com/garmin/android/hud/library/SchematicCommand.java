/*
 * Serializes a maneuver as a 4-byte payload of command id, type, available-exit bits and
 * active-exit bits, framed with FrameLayout.EXT_ID. For the two roundabout types it first clears
 * some available-exit bits around the active exits and always sets the 6 o'clock bit; the active
 * exits are sent unchanged.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

class SchematicCommand implements IHudCommand {

    protected byte type = ProtocolDescriptor.Schematic.Type.NO_DISPLAY;
    protected byte availableExits = ProtocolDescriptor.Schematic.Exits.NO_DISPLAY;
    protected byte activeExits = ProtocolDescriptor.Schematic.Exits.NO_DISPLAY;

    private final byte commandId;
    private final int bufferSize;

    SchematicCommand() {
        super();
        commandId = ProtocolDescriptor.HudIopCommandIds.Schematic;
        bufferSize = 4;
    }

    @Override
    public ByteBuffer serialize(IPackageSerializer serializer) {
        serializer.startCommand(this);
        serializer.append(commandId);
        serializer.append(type);

        byte finalAvailableExits = availableExits;
        byte finalActiveExits = activeExits;
        if ((type == ProtocolDescriptor.Schematic.Type.ROUNDABOUT_LEFT)
                || (type == ProtocolDescriptor.Schematic.Type.ROUNDABOUT_RIGHT)) {
            if (type == ProtocolDescriptor.Schematic.Type.ROUNDABOUT_LEFT) {
                short mask = 0;
                // The test at step i covers bits 1 to i-1, so it first succeeds one step after the
                // lowest active bit k in bits 1..6, and available bits 0..k-1 are then cleared,
                // with bit 0 restored below. E.g. active 0x10 turns available 0xFF into 0xF0, then
                // 0xF1; with no active bit in 1..6 nothing is cleared.
                for (int i = 0; i < 8; i++) {
                    if ((activeExits & 0xFE & mask) > 0) { // found lowest bit of activeBits
                        byte invertedLowestBit = (byte) ((~(byte) (mask >> 1)) & 0xFE);
                        finalAvailableExits &= invertedLowestBit;
                        break;
                    }

                    mask |= (short) Math.pow(2, i);
                }
            } else if (type == ProtocolDescriptor.Schematic.Type.ROUNDABOUT_RIGHT) {
                short mask = 0xFF;
                // Here mask holds bits i..7 at step i, so the test first succeeds just above the
                // highest active bit h, and available bits above h are cleared: active 0x04 turns
                // 0xFF into 0x07. An active bit 7 clears nothing, and active 0 clears every bit,
                // leaving only bit 0 after the line below.
                for (int i = 0; i < 8; i++) {
                    if ((activeExits & mask) == 0) { // found lowest bit of activeBits
                        byte invertedLowestBit = (byte) (~(byte) mask);
                        finalAvailableExits &= invertedLowestBit;
                        break;
                    }

                    mask &= (~(short) Math.pow(2, i));
                }
            }

            finalAvailableExits |= ProtocolDescriptor.Schematic.Exits.EXIT_6_OCLOCK;
        }
        serializer.append(finalAvailableExits);
        serializer.append(finalActiveExits);
        return serializer.finishCommand();
    }

    @Override
    public boolean shouldBeIgnored(IHudCommand other) {

        // An ExtendedSchematicCommand with the same unique id is never ignored.
        if (other.getUniqueId() == getUniqueId() && other.getClass() != ExtendedSchematicCommand.class) {
            return (type == ((SchematicCommand) other).type)
                    && (availableExits == ((SchematicCommand) other).availableExits)
                    && (activeExits == ((SchematicCommand) other).activeExits);
        }

        return false;
    }

    @Override
    public int getUniqueId() {
        return HudConstants.CommandUniqueIds.Schematic;
    }

    @Override
    public String toString() {
        return "[Schematic]: Type[" + type + "] Exits[" + availableExits + "] AvailableExits[" + activeExits + "]";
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
