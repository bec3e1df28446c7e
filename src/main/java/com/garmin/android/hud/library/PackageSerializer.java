/*
 * Turns one HUD command into a framed byte packet. startCommand stores the command and allocates a
 * zero-filled payload buffer of its getBufferSize, the append, setValue and setBytes methods write
 * into that buffer and share its position, and finishCommand wraps the whole buffer in a header, a
 * checksum byte and framing. startCommand must run first for each command, because the other
 * methods use mCommandBuffer and mCommand, which are null until then.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class PackageSerializer implements IPackageSerializer {

    private static final String TAG = "PackageSerializer"; //$NON-NLS-1$

    private ByteBuffer mCommandBuffer = null;
    private IHudCommand mCommand = null;

    private IEngineLogger log = null;

    public void setLogger(IEngineLogger logger) {
        log = logger;
    }

    @Override
    public boolean append(byte value) {
        // Returns false once the buffer is full instead of letting put throw
        // BufferOverflowException.
        if (mCommandBuffer.remaining() == 0) {
            return false;
        }
        mCommandBuffer.put(value);
        return true;
    }

    @Override
    public boolean append(short value) {
        // Only single digits 0 to 9 are accepted, and 0 is sent as NumericValues.ZERO because a
        // raw 0 byte equals NOTHING_TO_DISPLAY; e.g. 7 writes 0x07, 0 writes 10, and 12 writes
        // nothing and returns false.
        if (value < 0 || value > 9) {
            return false;
        } else if (value == 0) {
            return append(ProtocolDescriptor.NumericValues.ZERO);
        } else {
            return append((byte) value);
        }
    }

    @Override
    public boolean append(boolean information) {
        return append(information ? (byte) 0xFF : (byte) 0x00);
    }

    @Override
    public boolean setValue(int byteIndex, byte newValue) {
        if (byteIndex < 0 || byteIndex > mCommandBuffer.limit()) {
            return false;
        }

        if (byteIndex < mCommandBuffer.position()) {
            mCommandBuffer.put(byteIndex, newValue);
        }
        else /* Reposition the position of the ByteBuffer (add extra bytes if necessary) */ {

            // Otherwise zeros pad from the position up to byteIndex and the value goes last,
            // leaving the position at byteIndex + 1; e.g. position 2 and index 5 write zeros at 2,
            // 3 and 4 and the value at 5.
            ByteBuffer tempBB = ByteBuffer.allocate(byteIndex - mCommandBuffer.position() + 1);

            while (tempBB.position() != tempBB.limit() - 1) {
                tempBB.put((byte) 0);
            }

            if (newValue == 0) {
                tempBB.put(ProtocolDescriptor.NumericValues.ZERO);
            } else {
                tempBB.put(newValue);
            }

            mCommandBuffer.put(tempBB.array());
        }
        return true;
    }

    @Override
    public boolean setBytes(int byteIndex, int length, byte value) {
        if (byteIndex < 0 || length < 0 || length + byteIndex > mCommandBuffer.limit()){
            return false;
        }

        // After the absolute writes the position jumps to the end of the range, even if that moves
        // it backwards, so later appends follow the range; e.g. index 2 and length 3 fill 2..4 and
        // leave the position at 5.
        for (int i = byteIndex; i < byteIndex + length; i++) {
            mCommandBuffer.put(i, value);
        }

        mCommandBuffer.position(byteIndex + length);
        return true;
    }

    @Override
    public boolean setBytes(int byteIndex, ByteBuffer data) {
        if (byteIndex < 0 || data.limit()+byteIndex > mCommandBuffer.limit()){
            return false;
        }
        for (int i = 0; i < data.limit(); i++) {
            mCommandBuffer.put(i + byteIndex, data.get(i));
        }
        mCommandBuffer.position(data.limit() + byteIndex);
        return true;
    }

    @Override
    public byte getValue(int byteIndex) {
        return mCommandBuffer.get(byteIndex);
    }

    @Override
    public boolean startCommand(IHudCommand command) {
        this.mCommand = command;

        if (log != null) {
            log.logI(TAG, "startCommand(commandId: " + mCommand.getUniqueId() + ")");
        }

        mCommandBuffer = ByteBuffer.allocate(mCommand.getBufferSize());
        return true;
    }

    @Override
    public ByteBuffer finishCommand() {
        if (log != null) {
            log.logI(TAG, "finishCommand()");
        }
        // The whole capacity is sent, so payload bytes that were never written stay as the zeros
        // from allocate.
        int finalCommandSize = mCommandBuffer.capacity();
        byte[] commandBufferArray = mCommandBuffer.array();
        mCommandBuffer.clear();

        int extId = mCommand.getExtId();
        byte instrumentId = ProtocolDescriptor.FrameLayout.INSTRUMENT_ID;
        boolean isExtensionIop = true;
        if (extId > 255) { // the extension ID can't be represented by one byte => it doesn't fit on the instrument ID
            instrumentId = ProtocolDescriptor.FrameLayout.INSTRUMENT_ID;
        } else { // the extension ID can be represented by one byte => copy it to the position normally occupied by the instrument ID
            instrumentId = (byte) extId;
            isExtensionIop = false;
        }

        // The extended header is id, length, a 4-byte size and a 2-byte extension id; the short
        // header is id and length; both add one checksum byte, giving payload + 9 or payload + 3.
        int iopPackageAndChkSize = finalCommandSize + (isExtensionIop ? 9 : 3) ;

        ByteBuffer iopPackageAndChkBuffer = ByteBuffer.allocate(iopPackageAndChkSize);

        // --- iop packet
        iopPackageAndChkBuffer.put(instrumentId);
        // Counts the payload plus the 6 extended-header bytes; the cast keeps only the low 8 bits.
        iopPackageAndChkBuffer.put((byte) ((isExtensionIop ? 6 + finalCommandSize : finalCommandSize)));

        if(isExtensionIop) {
            ByteBuffer littleEndianBuffer = ByteBuffer.allocate(4);
            // Writing big-endian and rereading little-endian reverses the bytes, so the value goes
            // out least significant byte first: a size of 8 becomes 08 00 00 00 and extension id
            // 0x1556 becomes 56 15.
            littleEndianBuffer.putInt(finalCommandSize);
            littleEndianBuffer.rewind();
            iopPackageAndChkBuffer.putInt(littleEndianBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt());

            littleEndianBuffer = ByteBuffer.allocate(2);
            littleEndianBuffer.putShort((short) extId);
            littleEndianBuffer.rewind();
            iopPackageAndChkBuffer.putShort(littleEndianBuffer.order(ByteOrder.LITTLE_ENDIAN).getShort());
        }

        for (int i = 0; i < commandBufferArray.length; i++) {
            iopPackageAndChkBuffer.put(commandBufferArray[i]);
        }
        // --- iop packet


        // --- checksum
        int summary = 0;
        byte[] iopPackageBufferAmdChkArray = iopPackageAndChkBuffer.array();
        for (int i = 0; i < iopPackageBufferAmdChkArray.length - 1; i++) {
            summary += iopPackageBufferAmdChkArray[i];
        }
        // Makes all bytes, checksum included, sum to 0 modulo 256; bytes add as signed values and
        // & 0xFF absorbs a negative remainder: for FE 00 the sum is -2, 0x100 + 2 = 258, and 258 &
        // 0xFF = 2.
        int checksum = 0x100 - ((summary) % 0x100);
        iopPackageAndChkBuffer.put((byte) (checksum & 0xFF));
        // --- checksum


        // --- escape and framing
        int appendedSize = 0;
        // Each body byte equal to END_IDENTIFIER is written twice below, so this count sizes the
        // final buffer; the 3 extra bytes are the start byte and the closing END_IDENTIFIER and
        // END_BYTE.
        for (int i = 0; i < iopPackageAndChkSize; i++) {
            if (iopPackageAndChkBuffer.get(i) == ProtocolDescriptor.GenericCommandData.END_IDENTIFIER) {
                appendedSize++;
            }
        }

        ByteBuffer finalBuffer = ByteBuffer.allocate(appendedSize + iopPackageAndChkSize + 3); // start and end frame

        // --- start frame
        finalBuffer.put(ProtocolDescriptor.GenericCommandData.START_IDENTIFIER);

        for (int i = 0; i < iopPackageAndChkSize; i++) {
            finalBuffer.put(iopPackageAndChkBuffer.get(i));
            if (iopPackageAndChkBuffer.get(i) == ProtocolDescriptor.GenericCommandData.END_IDENTIFIER) {
                finalBuffer.put(ProtocolDescriptor.GenericCommandData.END_IDENTIFIER);
            }
        }

        // --- end frame
        finalBuffer.put(ProtocolDescriptor.GenericCommandData.END_IDENTIFIER);
        finalBuffer.put(ProtocolDescriptor.GenericCommandData.END_BYTE);

        return finalBuffer;
    }
}
