/*
 * Requests the unit's Bluetooth address and parses the reply. serialize() writes one 2-byte
 * loop-data value in little-endian order. processResponse() accepts only the address-data ack with
 * at least 6 bytes and formats them reversed as colon-separated uppercase hex. hasValidResult()
 * becomes true once that string has been set.
 */
package com.garmin.android.hud.library;

import com.garmin.android.hud.library.ICommandResponseListener.CommandStatus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class GetBtAddressCommand implements IHudCommand, IHudCommandResponse {
    private String macAddressResponse = null;

    public GetBtAddressCommand() {}

    @Override
    public ByteBuffer serialize(IPackageSerializer packageSerializer) {
        packageSerializer.startCommand(this);
        ByteBuffer tmpBuff;

        // The bytes are swapped the same way as in the other loop-data commands: 0x1234 is written
        // as 34 12.
        ByteBuffer LEBuff = ByteBuffer.allocate(2);
        LEBuff.putShort(ProtocolDescriptor.TypicalGarminIop.GET_BT_ADDRESS_LOOP_DATA);
        LEBuff.rewind();
        tmpBuff = ByteBuffer.allocate(2);
        tmpBuff.putShort(LEBuff.order(ByteOrder.LITTLE_ENDIAN).getShort());
        packageSerializer.setBytes(0, tmpBuff);

        return packageSerializer.finishCommand();
    }

    @Override
    public boolean shouldBeIgnored(IHudCommand command) {
        return false;
    }

    @Override
    public int getUniqueId() {
        return HudConstants.CommandUniqueIds.HudSpecialGetBtAddress;
    }

    @Override
    public int getBufferSize() {
        return 0x00002;
    }

    @Override
    public int getExtId() {
        return ProtocolDescriptor.TypicalGarminIop.GET_BT_ADDRESS_EXT_ID;
    }

    @Override
    public boolean hasValidResult() {
        return (null != macAddressResponse);
    }

    @Override
    public int responseWaitTimeout() {
        return IHudCommandResponse.WAIT_RESPONSE_DEFAULT_VALUE;
    }

    @Override
    public CommandStatus processResponse(int ackId, long uniqueId, ByteBuffer dataBytes) {
        CommandStatus status = CommandStatus.COMMAND_RECEIVE_FAIL_PARSING_RESPONSE;
        // Any other ack id, or fewer than 6 bytes, yields a parsing failure and leaves the address
        // null.
        if ((ackId == ProtocolDescriptor.TypicalGarminIop.GET_BT_ADDRESS_IOP_BT_ADDR_DATA) && (dataBytes.remaining() >= 6)){
            // 17 characters, made of six two-digit bytes and five colons.
            char[] result = new char[17];
            // Absolute reads from last to first, without moving dataBytes, so bytes 01 02 03 04 05
            // A6 become "A6:05:04:03:02:01".
            for (int i = 5, j = 0; i >= 0; --i) {
                String tmpval = Integer.toHexString((int)dataBytes.get(dataBytes.position() + i) & 0x000000ff);
                // Values below 16 get a leading '0' so that every byte shows two hex digits.
                result[j++] = (tmpval.length() > 1) ? tmpval.charAt(0) : '0';
                result[j++] = (tmpval.length() > 1) ? tmpval.charAt(1) : tmpval.charAt(0);
                if (i > 0) {
                    result[j++] = ':';
                }
            }
            setMacAddressResponse(new String(result).toUpperCase());
            status = CommandStatus.COMMAND_SEND_OK;
        }

        return status;
    }

    public String getMacAddressResponse() {
        return macAddressResponse;
    }

    private void setMacAddressResponse(String macAddressResponse) {
        this.macAddressResponse = macAddressResponse;
    }

    @Override
    public String toString() {
        return "[GetBtAddressCommand]";
    }
}
