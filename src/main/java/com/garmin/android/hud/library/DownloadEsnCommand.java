/*
 * Requests the unit's ESN and parses the reply. serialize() writes one 2-byte loop-data value in
 * little-endian order. processResponse() accepts only the ESN data ack with at least 4 bytes, and
 * stores those bytes reversed, both as an uppercase hex string and as raw bytes. hasValidResult()
 * becomes true once a reply has been parsed.
 */
package com.garmin.android.hud.library;

import com.garmin.android.hud.library.ICommandResponseListener.CommandStatus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class DownloadEsnCommand implements IHudCommand, IHudCommandResponse {
    private String esnResponse = null;
    private ByteBuffer esnData = null;

    public DownloadEsnCommand() {}

    @Override
    public ByteBuffer serialize(IPackageSerializer packageSerializer) {
        packageSerializer.startCommand(this);
        ByteBuffer tmpBuff;

        // putShort writes big-endian; reading the value back as LITTLE_ENDIAN and putting it into
        // a big-endian buffer swaps the bytes. For example, 0x1234 ends up as bytes 34 12.
        ByteBuffer LEBuff = ByteBuffer.allocate(2);
        LEBuff.putShort(ProtocolDescriptor.TypicalGarminIop.DOWNLOAD_ESN_LOOP_DATA);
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
        return HudConstants.CommandUniqueIds.HudSpecialDownloadEsnCommand;
    }

    @Override
    public int getBufferSize() {
        return 0x00002;
    }

    @Override
    public int getExtId() {
        return ProtocolDescriptor.TypicalGarminIop.DOWNLOAD_ESN_EXT_ID;
    }

    @Override
    public boolean hasValidResult() {
        return (null != esnResponse);
    }

    @Override
    public int responseWaitTimeout() {
        return IHudCommandResponse.WAIT_RESPONSE_DEFAULT_VALUE;
    }

    @Override
    public CommandStatus processResponse(int ackId, long uniqueId, ByteBuffer dataBytes) {
        CommandStatus status = CommandStatus.COMMAND_RECEIVE_FAIL_PARSING_RESPONSE;
        // Any other ack id, or fewer than 4 bytes, yields a parsing failure and leaves the ESN
        // null.
        if ((ackId == ProtocolDescriptor.TypicalGarminIop.DOWNLOAD_ESN_IOP_UNIT_ID_DATA) && (dataBytes.remaining() >= 4)){
            char[] result = new char[8];
            // Sized to all remaining bytes, but only the four ESN bytes are put into it, in
            // reversed order.
            esnData = ByteBuffer.allocate(dataBytes.remaining());
            // Absolute get() calls leave dataBytes' position unchanged. The bytes are read from
            // last to first, so 0A 1B 2C 3D becomes "3D2C1B0A".
            for (int i = 3, j = 0; i >= 0; --i) {
                String tmpval = Integer.toHexString((int)dataBytes.get(dataBytes.position() + i) & 0x000000ff);
                // Integer.toHexString gives a single digit for values below 16, so a '0' is
                // written first to keep two characters per byte.
                result[j++] = (tmpval.length() > 1) ? tmpval.charAt(0) : '0';
                result[j++] = (tmpval.length() > 1) ? tmpval.charAt(1) : tmpval.charAt(0);
                esnData.put(dataBytes.get(dataBytes.position() + i));
            }
            setEsn(new String(result).toUpperCase());
            status = CommandStatus.COMMAND_SEND_OK;
        }

        return status;
    }

    public String getEsn() {
        return esnResponse;
    }
    
    public ByteBuffer getEsnData() {
    	return esnData;
    }

    private void setEsn(String esnResponse) {
        this.esnResponse = esnResponse;
    }

    @Override
    public String toString() {
        return "[DownloadEsnCommand]";
    }
}
