/*
 * Requests the display luminance and converts it to a brightness percent. serialize() writes 8
 * bytes: the luminance loop-data int and a zero key, each in little-endian order.
 * processResponse() accepts only a unit status message whose first 16-bit field is the luminance
 * key, and reads the value from the next 16 bits. getLuminanceResultAsBrightnessPercent() then
 * places that value between two LuminanceMap entries.
 */
package com.garmin.android.hud.library;

import com.garmin.android.hud.library.ICommandResponseListener.CommandStatus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.Map;

class GetBrightnessCommand implements IHudCommand, IHudCommandResponse {
    /**
     * -1 means no reading yet; hasValidResult() checks for a value of zero or more.
     */
    private int luminanceResult = -1;

    public GetBrightnessCommand() {}

    @Override
    public ByteBuffer serialize(IPackageSerializer packageSerializer) {
        packageSerializer.startCommand(this);
        ByteBuffer tmpBuff;

        int key = 0x00000000;

        ByteBuffer LEBuff = ByteBuffer.allocate(4);
        LEBuff.putInt(ProtocolDescriptor.TypicalGarminIop.GET_LUMINANCE_LOOP_DATA);
        LEBuff.rewind();
        tmpBuff = ByteBuffer.allocate(4);
        tmpBuff.putInt(LEBuff.order(ByteOrder.LITTLE_ENDIAN).getInt());
        packageSerializer.setBytes(0, tmpBuff);

        LEBuff = ByteBuffer.allocate(4);
        LEBuff.putInt(key);
        LEBuff.rewind();
        tmpBuff = ByteBuffer.allocate(4);
        tmpBuff.putInt(LEBuff.order(ByteOrder.LITTLE_ENDIAN).getInt());
        packageSerializer.setBytes(4, tmpBuff);

        return packageSerializer.finishCommand();
    }

    @Override
    public boolean shouldBeIgnored(IHudCommand command) {
        return false;
    }

    @Override
    public int getUniqueId() {
        return HudConstants.CommandUniqueIds.HudSpecialGetBrightness;
    }

    @Override
    public int getBufferSize() {
        return 0x00008;
    }

    @Override
    public int getExtId() {
        return ProtocolDescriptor.TypicalGarminIop.EXT_ID;
    }

    @Override
    public boolean hasValidResult() {
        return (luminanceResult >= 0);
    }

    @Override
    public int responseWaitTimeout() {
        return IHudCommandResponse.WAIT_RESPONSE_DEFAULT_VALUE;
    }

    @Override
    public CommandStatus processResponse(int ackId, long uniqueId, ByteBuffer dataBytes) {
        CommandStatus status = CommandStatus.COMMAND_RECEIVE_FAIL_PARSING_RESPONSE;

        if(ackId == ProtocolDescriptor.TypicalGarminIop.IOP_HUD_UNIT_STATUS_MESSAGE) {      
            // Relative getShort calls advance dataBytes, so this reads the key and the next call
            // reads the value. Masking with 0xffff keeps them unsigned, so 0xFFFF is 65535, not
            // -1.
            int receivedKey = 0xffff & dataBytes.order(ByteOrder.LITTLE_ENDIAN).getShort();
            // Any other key leaves the status as a parsing failure and the luminance at -1.
            if (ProtocolDescriptor.TypicalGarminIop.IOP_HUD_STS_LUMINANCE == receivedKey) {
                setLuminanceResult(0xffff & dataBytes.order(ByteOrder.LITTLE_ENDIAN).getShort());
                status = CommandStatus.COMMAND_SEND_OK;
            }
        }
        return status;
    }

    public int getLuminanceResult() {
        return luminanceResult;
    }

    /**
     * Walks LuminanceMap entries in iteration order, where each key is a percent and each value a
     * luminance. It looks for consecutive entries whose values bracket the reading, then maps the
     * reading onto their keys with HudUtils.map.
     */
    public float getLuminanceResultAsBrightnessPercent() {
        int lumSi = 0x00000000;
        int lumEi = 0x00000000;

        float sIndex = 0;
        float eIndex = 0;

        //Find the interval for the given value and map it to the percent
        Iterator it = ProtocolDescriptor.TypicalGarminIop.LuminanceMap.entrySet().iterator();
        Map.Entry pairs = null;
        Map.Entry nextPairs = null;
        while (it.hasNext() || nextPairs != null) {
            if (nextPairs == null)
                pairs = (Map.Entry)it.next();
            else 
                pairs = nextPairs;

            // Entries whose luminance is above the reading are skipped until one at or below it is
            // found.
            if (luminanceResult < (Integer)pairs.getValue()) {
                continue;
            }else if (!it.hasNext()){
                lumSi = (Integer)pairs.getValue();
                lumEi = lumSi;
                sIndex = (Float)pairs.getKey();
                eIndex = sIndex;
                break;
            }
            
            nextPairs = (Map.Entry)it.next();
            // For example, entries 0.0→100 and 50.0→300 with a reading of 200 give bounds
            // 100..300, mapped onto 0.0..50.0.
            if (luminanceResult <= (Integer)nextPairs.getValue()) {
                lumSi = (Integer)pairs.getValue();
                lumEi = (Integer)nextPairs.getValue();
                sIndex = (Float)pairs.getKey();
                eIndex = (Float)nextPairs.getKey();
                break;
            }
        }

        // If no entry matched, all bounds stay 0, so any non-zero reading returns 0.
        if (luminanceResult < lumSi) {
            return sIndex;
        } else if (luminanceResult > lumEi){
            return eIndex;
        } else {
            return (float) HudUtils.map(luminanceResult, lumSi, lumEi, sIndex, eIndex);
        }
    }

    private void setLuminanceResult(int luminance) {
        this.luminanceResult = luminance; 
    }

    @Override
    public String toString() {
        return "[GetBrightnessCommand]";
    }
}
