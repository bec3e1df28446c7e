/*
 * Serializes a chosen animation as an 8-byte payload: a loop-data value in bytes 0-3 and the
 * animation code from animationCommandMap in bytes 4-7, each least significant byte first. Its
 * extension id is above 255, so finishCommand frames it with the extended header. With forceSend
 * at its default of true, shouldBeIgnored returns false for any other command.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

class PlayAnimationCommand implements IHudCommand {

    public enum HudAnimations {
        STOP_PLAYING,
        BLINKING,
        CYCLING,
        CYCLING_ONLY,
        DEMO,
        CONNECTION,
        CONNECTED,
        DE_ME_TEST,
        BOOTING
    }

    /**
     * CONNECTION reuses the CYCLING_ONLY code 4 and differs from it only by its loop data;
     * CONNECTED uses the literal code 3, which no named payload constant holds.
     */
    private static final Map<HudAnimations, Integer> animationCommandMap;
    static {
        Map<HudAnimations, Integer> tempMap = new HashMap<>();
        tempMap.put(HudAnimations.STOP_PLAYING, ProtocolDescriptor.TypicalGarminIop.ANIMATION_STOP_PLAYING_PAYLOAD);
        tempMap.put(HudAnimations.BLINKING, ProtocolDescriptor.TypicalGarminIop.ANIMATION_BLINKING_PAYLOAD);
        tempMap.put(HudAnimations.CYCLING, ProtocolDescriptor.TypicalGarminIop.ANIMATION_CYCLING_PAYLOAD);
        tempMap.put(HudAnimations.CYCLING_ONLY, ProtocolDescriptor.TypicalGarminIop.ANIMATION_CYCLING_ONLY_PAYLOAD);
        tempMap.put(HudAnimations.DEMO, ProtocolDescriptor.TypicalGarminIop.ANIMATION_DEMO_PAYLOAD);
        tempMap.put(HudAnimations.CONNECTION, ProtocolDescriptor.TypicalGarminIop.ANIMATION_CYCLING_ONLY_PAYLOAD);
        tempMap.put(HudAnimations.CONNECTED, 3);
        tempMap.put(HudAnimations.DE_ME_TEST, ProtocolDescriptor.TypicalGarminIop.ANIMATION_DE_ME_TEST_PAYLOAD);
        tempMap.put(HudAnimations.BOOTING, ProtocolDescriptor.TypicalGarminIop.ANIMATION_BOOTING_PAYLOAD);

        animationCommandMap = tempMap;
    }

    protected HudAnimations animationCommand = HudAnimations.STOP_PLAYING;
    protected boolean forceSend = true;

    public PlayAnimationCommand() {
        super();
    }

    public PlayAnimationCommand(HudAnimations animation) {
        this.animationCommand = animation;
    }

    @Override
    public ByteBuffer serialize(IPackageSerializer serializer) {
        serializer.startCommand(this);

        // Only CONNECTION and CONNECTED have loop data of their own.
        int loopData = ProtocolDescriptor.TypicalGarminIop.PLAY_ANIMATION_LOOP_DATA;
        if (animationCommand == HudAnimations.CONNECTION) {
            loopData = ProtocolDescriptor.TypicalGarminIop.PLAY_CONNECTION_ANIMATION_LOOP_DATA;
        } else if (animationCommand == HudAnimations.CONNECTED) {
            loopData = ProtocolDescriptor.TypicalGarminIop.PLAY_CONNECTED_ANIMATION_LOOP_DATA;
        }

        // Writing big-endian and rereading little-endian reverses the bytes, e.g. loop data 3 goes
        // out as 03 00 00 00. tmpBuff's position is left at 4, but setBytes reads by absolute
        // index up to its limit, so all 4 bytes are copied.
        ByteBuffer littleEndianBuffer = ByteBuffer.allocate(4);
        littleEndianBuffer.putInt(loopData);
        littleEndianBuffer.rewind();
        ByteBuffer tmpBuff = ByteBuffer.allocate(4); // temp buffer for the little-endian bytes
        tmpBuff.putInt(littleEndianBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt());
        serializer.setBytes(0, tmpBuff);

        // A null animation gives null from the HashMap here, and unboxing it throws
        // NullPointerException; for BLINKING, code 1 fills bytes 4-7 with 01 00 00 00.
        int commandCode = animationCommandMap.get(animationCommand);
        littleEndianBuffer = ByteBuffer.allocate(4);
        littleEndianBuffer.putInt(commandCode);
        littleEndianBuffer.rewind();
        tmpBuff = ByteBuffer.allocate(4); // temp buffer for the little-endian bytes
        tmpBuff.putInt(littleEndianBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt());
        serializer.setBytes(4, tmpBuff);

        return serializer.finishCommand();
    }

    @Override
    public boolean shouldBeIgnored(IHudCommand other) {
        // The cast only runs once forceSend is false and the unique ids match; an equal animation
        // then marks the new command as a duplicate.
        return !forceSend && (other.getUniqueId() == getUniqueId())
                && (animationCommand == ((PlayAnimationCommand)other).animationCommand);
    }

    @Override
    public int getUniqueId() {
        return HudConstants.CommandUniqueIds.HudSpecialControlAnimation;
    }

    @Override
    public String toString() {
        return "[PlayAnimationCommand] : Animation[" + animationCommand.toString() + "]; Force[" + forceSend + "]";
    }

    @Override
    public int getBufferSize() {
        // Two 4-byte fields, written at offsets 0 and 4.
        return 8;
    }

    @Override
    public int getExtId() {
        return ProtocolDescriptor.TypicalGarminIop.EXT_ID;
    }
}
