/*
 * Defines a protobuf nano message for a purchase receipt: a vendor code in field 1 and token bytes
 * in field 2. Vendor codes are the int constants on the class. mergeFrom stores only those values,
 * so an unlisted code read from the wire leaves vendor as it was. writeTo and getSerializedSize
 * read both fields without null checks, so both must be set before either is called.
 */
package com.garmin.proto.generated;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface MobileAppStore {
    /**
     * PurchaseReceipt - Details about a vendor purchase
     */
    final class PurchaseReceipt extends ExtendableMessageNano<PurchaseReceipt> {

        /**
         * Shared zero-length array, created lazily by emptyArray under double-checked locking.
         */
        private static volatile PurchaseReceipt[] _emptyArray;

        /**
         * Returns the single shared empty array, building it under the library's common lazy-init
         * lock on first use.
         */
        public static PurchaseReceipt[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PurchaseReceipt[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Vendor - Who the token is from
         */
        public static final int APPLE = 0x00;
        public static final int RESEARCH_IN_MOTION = 0x01;
        public static final int GARMIN = 0x03;
        public static final int GOOGLE = 0x04;
        public static final int AMAZON = 0x05;
        public static final int SAMSUNG = 0x06;

        /**
         * One of the vendor constants above, or null if it was never set or the wire value was not
         * in that list.
         */
        public Integer vendor;
        /**
         * Token bytes carried in field 2. Null after clear.
         */
        public byte[] vendorToken;

        public PurchaseReceipt() {
            clear();
        }

        /**
         * Resets both fields to null and marks the cached size stale. Returns this for chaining.
         */
        public PurchaseReceipt clear() {
            vendor = null;
            vendorToken = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Both fields are written with no null check. Field 1 as an int32 varint and field 2
            // as length-prefixed bytes, followed by any retained unknown data.
            output.writeInt32(1, this.vendor);
            output.writeBytes(2, this.vendorToken);
            super.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = super.getSerializedSize();
            // Must add up the same two fields as writeTo, since this total becomes the length
            // prefix when the receipt is nested.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.vendor);
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.vendorToken);
            cachedSize = size;
            return size;
        }

        @Override
        public PurchaseReceipt mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint. Only the listed vendor codes are stored. Any
                    // other value, for example 2, is consumed and dropped rather than kept as
                    // unknown data.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case PurchaseReceipt.APPLE:
                            case PurchaseReceipt.RESEARCH_IN_MOTION:
                            case PurchaseReceipt.GARMIN:
                            case PurchaseReceipt.GOOGLE:
                            case PurchaseReceipt.AMAZON:
                            case PurchaseReceipt.SAMSUNG:
                                this.vendor = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2 (2 << 3 | 2). A later occurrence replaces
                    // the earlier bytes.
                    case 18: {
                        this.vendorToken = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static PurchaseReceipt parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new receipt. Malformed input raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new PurchaseReceipt(), data);
        }

        public static PurchaseReceipt parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new PurchaseReceipt().mergeFrom(input);
        }
    }
}
